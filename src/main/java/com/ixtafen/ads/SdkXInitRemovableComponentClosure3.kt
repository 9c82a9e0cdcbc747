/*
 * A no-argument task that initializes the VerifyHelper singleton with the captured context.
 */
package com.ixtafen.ads

import android.content.Context
import com.yifants.sdk.purchase.VerifyHelper

internal class SdkXInitRemovableComponentClosure3(private val context: Context) : () -> Unit {

    override fun invoke() {
        VerifyHelper.getInstance().init(context)
    }
}
