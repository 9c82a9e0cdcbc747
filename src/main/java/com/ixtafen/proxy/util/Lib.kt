/*
 * Checks whether each optional dependency is present. Every entry runs its loader lambda once
 * during enum initialization, and isSupport records whether that ran without throwing. require()
 * then fails with the entry's message when the check failed.
 */
package com.ixtafen.proxy.util

import com.anythink.core.api.ATSDK

enum class Lib(private val message: String, loadClz: () -> Unit) {
    EwEventSDK("未集成com.ixtafen:ew-analytics-event依赖库", {
    }),
    EwConfigSDK("未集成com.ixtafen:ew-analytics-config依赖库", {
    }),
    Adjust("未集成com.adjust.sdk:adjust-android依赖库", {
    }),
    Yifan("未集成com.fineboost.sdk:dataacqu依赖库", {
    }),
    Umeng("未集成com.umeng.umsdk:common依赖库", {
    }),
    TopOn("未集成com.topon.libs:anythink_core依赖库", {
        ATSDK::class.java
    }),
    IxtafenAdCard("未集成com.ixtafen.ad:card依赖库", {
    }),
    IxtafenFeedback("未集成com.ixtafen.android:feedback依赖库", {
    }),
    IxtafenRate("未集成com.ixtafen.dialog:rate依赖库", {
    }),
    Debugger("未集成com.ixtafen.glibrary:debugger依赖库", {
    });

    val isSupport: Boolean

    init {
        // Any Throwable, such as NoClassDefFoundError, marks the entry unsupported.
        isSupport = try {
            loadClz()
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun require() {
        require(isSupport) {
            message
        }
    }
}
