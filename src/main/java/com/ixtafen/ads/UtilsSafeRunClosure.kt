/*
 * A singleton callback whose invoke has an empty body, so one object serves every caller.
 */
package com.ixtafen.ads

// 空操作，作为默认回调使用
internal object UtilsSafeRunClosure : () -> Unit {
    override fun invoke() { }
}
