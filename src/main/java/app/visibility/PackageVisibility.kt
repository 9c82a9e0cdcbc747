package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.c1_2
import kotlin.reflect.jvm.internal.impl.descriptors.d1_2

object PackageVisibility : d1_2("package", false) {

    /**
     * The same object yields 0, a c1_2.a.b match yields 1, anything else -1.
     */
    override fun a(visibility: d1_2): Int? {
        if (this === visibility) {
            return 0
        }
        if (c1_2.a.b(visibility)) {
            return 1
        }
        return -1
    }

    override fun b(): String {
        return "public/*package*/"
    }

    override fun d(): d1_2 {
        return c1_2.g_2.c
    }
}
