package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.c1_2
import kotlin.reflect.jvm.internal.impl.descriptors.d1_2

object ProtectedAndPackageVisibility : d1_2("protected_and_package", true) {

    override fun a(visibility: d1_2): Int? {
        if (this == visibility) {
            return 0
        }
        // This one visibility gives null instead of -1; it is checked after equality, so self
        // still yields 0.
        if (visibility === c1_2.b_2.c) {
            return null
        }
        return if (c1_2.a.b(visibility)) 1 else -1
    }

    override fun b(): String {
        return "protected/*protected and package*/"
    }

    override fun d(): d1_2 {
        return c1_2.g_2.c
    }
}
