/*
 * Runs on the main thread after the report-unlock video paid out: the reward is reported.
 */
package com.f518.ixtafen.draw_magic.activity

import com.f518.ixtafen.draw_magic.ad.RewardVideo

class ReportUnlockTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        RewardVideo.UNLOCK_REPORT.getReward()
    }
}
