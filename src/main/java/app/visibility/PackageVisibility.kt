/*
 * Defines a package-level visibility for Kotlin's descriptor model that ranks above private and
 * below all others, displays as public with a package marker, and normalizes to protected.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {

    /**
     * The same object yields 0, a private visibility yields 1, anything else -1.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) {
            return 0
        }
        if (Visibilities.INSTANCE.isPrivate(visibility)) {
            return 1
        }
        return -1
    }

    override fun getInternalDisplayName(): String {
        return "public/*package*/"
    }

    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }
}
