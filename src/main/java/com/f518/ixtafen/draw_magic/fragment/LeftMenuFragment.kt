/*
 * Runs the navigation drawer's menu: onViewCreated binds the menu rows to this fragment and shows
 * the saved vibration state, onClick sends each row to a dialog, the share flow, the purchase
 * screen, a legal page or the vibration toggle, and onResume keeps the premium row in step with
 * the VIP flag. Actions call back into MainActivity, mostly to close the drawer, so clicks do
 * nothing under any other host.
 */
package com.f518.ixtafen.draw_magic.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.AppFlags
import app.util.ShareHelper
import app.ads.AdTracker
import com.ixtafen.draw_magic.dialog.BirthdayDialog
import com.ixtafen.draw_magic.dialog.RateDialog
import com.ixtafen.event.EwEventSDK
import com.ixtafen.sdkx.SdkX
import com.ixtafen.transmit.TransmitActivity
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.activity.BaseActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity

class LeftMenuFragment : Fragment(), View.OnClickListener {
    private var vibrator: Vibrator? = null
    /**
     * Both lateinit views are set in onViewCreated, which runs before onResume and any click.
     */
    private lateinit var vipView: View
    private lateinit var vibrateView: View


    override fun onClick(v: View?) {
        // Stops when the fragment is detached or the host is not MainActivity, since every branch
        // needs one or both.
        val context = context ?: return
        val activity = activity as? MainActivity ?: return
        when (v?.id) {
            R.id.menu_rate -> {
                RateDialog(activity).setListener(activity).show()
                activity.closeDrawer()
            }
            R.id.menu_share -> {
                val link = getString(R.string.share_link)
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(null, link))
                BaseActivity.setSkipFlag(true)
                ShareHelper.share(5, context, commonText = link)
            }
            R.id.menu_feedback -> AdTracker.showFeedback()
            R.id.menu_terms -> {
                SdkX.showTerms(activity)
                activity.closeDrawer()
            }
            R.id.menu_policy -> {
                SdkX.showPrivatePolicy(activity)
                activity.closeDrawer()
            }
            R.id.menu_vip -> {
                EwEventSDK.umengPlatform.logEvent(activity, "enter_premium")
                activity.addSendFlag(4)
                activity.startActivity(PurchaseActivity::class.java)
                activity.closeDrawer()
                EwEventSDK.yifanPlatform.logEvent(activity, "button_click", mapOf("button_id" to "main_premium"))
            }
            R.id.menu_vibrate -> {
                AppSettings.INSTANCE.vibrateSwitch.let {
                    // Flips the stored switch, then reads it back for both the selected state and
                    // the buzz, so the view follows what was saved; it vibrates only when the
                    // switch turns on.
                    it.save(!(it.load() as Boolean))
                    vibrateView.isSelected = it.load() as Boolean
                    if (it.load() as Boolean) {
                        vibrate()
                    }
                }
            }
            R.id.menu_birthday -> {
                BirthdayDialog(activity).setListener(activity).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onResume() {
        super.onResume()
        val isVip = AppFlags.isVip()
        // Acts only when the row is out of step: VIP with the row visible hides it, non-VIP with
        // the row gone shows it.
        if (isVip == (vipView.visibility == View.VISIBLE)) {
            vipView.visibility = if (AppFlags.isVip()) View.GONE else View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vipView = view.findViewById(R.id.menu_vip)
        vibrateView = view.findViewById(R.id.vibrate)
        view.findViewById<View>(R.id.root).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_vip).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_vibrate).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_feedback).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_rate).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_share).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_policy).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_terms).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_birthday).setOnClickListener(this)
        vibrateView.isSelected = AppSettings.INSTANCE.vibrateSwitch.load() as Boolean
        // Only the legacy version forces the vibration row visible; otherwise the layout's
        // visibility stands.
        if (AppSettings.INSTANCE.isLegacyVersion) {
            view.findViewById<View>(R.id.menu_vibrate).visibility = View.VISIBLE
        }
    }

    /**
     * Fetches the vibrator from the host activity once and caches it in vibrator; returns silently
     * when there is no activity or the service is not a Vibrator.
     */
    fun vibrate() {
        val vib = vibrator ?: ((activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.also {
            vibrator = it
        } ?: return)
        // From Android O a 50 ms one-shot at amplitude 25 (range 1–255) is used; older releases
        // use the plain 50 ms call, both tagged as game audio usage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib.vibrate(VibrationEffect.createOneShot(50, 25), AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build())
        } else {
            vib.vibrate(50, AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build())
        }
    }
}
