/*
 * Hosts a screen whose divine button launches ZbMagicActivity and whose menu icon opens the drawer
 * of the hosting MainActivity. Both views route to the fragment's own onClick. That method drops
 * rapid repeat taps through ClickGuard and ignores clicks when the host is not a MainActivity.
 */
package com.f518.ixtafen.draw_magic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.ClickGuard
import com.ixtafen.event.EwEventSDK
import com.ixtafen.transmit.TransmitActivity
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.ZbMagicActivity

class DivineFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_divine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.divine).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_icon).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The filter runs before the host check, so a guarded tap reaches neither branch.
        if (ClickGuard.INSTANCE.isRapidClick) return
        val activity = activity as? MainActivity ?: return
        when (v?.id) {
            R.id.divine -> {
                // The tap is logged on two event platforms, one before and one after the settings
                // change and the launch.
                EwEventSDK.yifanPlatform.logEvent(activity, "button_click", (mapOf("button_id" to "main_draw")))

                AppSettings.INSTANCE.recordState.addFlags(1)
                AppSettings.INSTANCE.unlockState.add(1)
                activity.startActivity(ZbMagicActivity::class.java)
                EwEventSDK.umengPlatform.logEvent(activity, "home_divine")
            }
            R.id.menu_icon -> {
                activity.openDrawer()
            }
        }
    }

}
