/*
 * Records a suppressed exception with Throwable.addSuppressed when the runtime API level is at
 * least 19, and otherwise defers to the base helper. The level is read once by reflection.
 */
package app.compat.suppress

import util.throwable.ThrowableHelper

open class ThrowableSuppressor : ThrowableHelper() {
    private object SdkVersionHolder {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (e: Throwable) { null }?.takeIf { it > 0 }
    }
    private fun isSdkAtLeast(apiLevel: Int): Boolean {
        val v = SdkVersionHolder.sdkInt
        // An unreadable or non-positive level counts as new enough, so addSuppressed is used.
        return v == null || v >= apiLevel
    }
    override fun addSuppressedSafe(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) cause.addSuppressed(exception)
        else super.addSuppressedSafe(cause, exception)
    }
}
