/*
 * On the first activity created in a process, reads the Play install referrer and passes it to
 * Adjust. An in-memory flag stops repeat work within the process. The checkedInstallReferrer
 * preference stops it across launches, but it is written only after a send, so non-OK or failed
 * attempts retry on the next launch.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.Bundle
import android.os.RemoteException
import androidx.core.content.edit
import com.adjust.sdk.Adjust
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.concurrent.thread

class SdkLifecycleObserver: ActivityLifecycleAdapter() {
    /**
     * Per instance, so it resets with each new process.
     */
    private var referrerChecked = false
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(referrerChecked) return
        referrerChecked = true

        val p = activity.getAdsPreferences()
        if(p.getBoolean("checkedInstallReferrer", false)) return

        // Connection setup runs off the calling thread, and its result arrives through the
        // listener.
        thread {
            val client = InstallReferrerClient.newBuilder(activity).build()
            client.startConnection(object: InstallReferrerStateListener {
                override fun onInstallReferrerServiceDisconnected() {
                }

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Any non-OK code ends the connection without setting the preference.
                    if(responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                        client.endConnection()
                        return
                    }
                        try {
                            // Reading installReferrer may throw RemoteException, which is caught
                            // below.
                            val response = client.installReferrer
                            // The send and preference write run on another thread, so the
                            // endConnection below does not wait for them.
                            thread {
                                // Forwards the install referrer to Adjust once and remembers it
                                Adjust.getDefaultInstance().sendReferrer(response.installReferrer, activity)
                                val p = activity.getAdsPreferences()
                                p.edit {
                                    putBoolean("checkedInstallReferrer", true)
                                }
                            }
                            client.endConnection()
                        } catch (e: RemoteException) {
                            // The preference is not written, so the next launch tries again.
                            e.printStackTrace()
                            client.endConnection()
                        }
                }
            })
        }
    }
}
