/*
 * Task that flags removal when either restriction check is true, then starts IxtafenAdCard and
 * marks SdkX initialized.
 */
package com.ixtafen.ads

import android.content.Context
import com.ixtafen.ad.card.IxtafenAdCard
import config.AppConfig

internal class SdkXInitRemovableComponentClosure2x1(private val context: Context, private val name: String) : () -> Unit {

    override fun invoke() {
        if (isRestricted() || isRegionRestricted()) {
            AppConfig.setRemoved(true)
            IxtafenAdCard.setRemovable(true)
        }

        // 进行默认的组件初始化
        IxtafenAdCard.start(context, name, SdkX.getChannel())
        // This is set only after start returns, so a throwing start leaves it unset.
        SdkX.setInitialized(true)
        log("IxtafenAdCard inited")
    }
}
