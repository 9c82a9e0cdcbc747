/*
 * Defines a combined protected-and-package visibility for Kotlin's descriptor model that can be
 * compared with every visibility except internal and normalizes to protected.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {

    override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) {
            return 0
        }
        if (visibility === Visibilities.Internal.INSTANCE) {
            // Null marks internal as not comparable with this visibility, so neither one ranks
            // higher.
            return null
        }
        return if (Visibilities.INSTANCE.isPrivate(visibility)) 1 else -1
    }

    override fun getInternalDisplayName(): String {
        return "protected/*protected and package*/"
    }

    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }
}
