/*
 * Shows the same update prompt as a dialog, built from a ConfigInfo passed to its constructor
 * rather than from an intent extra. onCreate makes it non-cancelable, sets up a full-screen window
 * and wires the views. The buttons report a popup_window event and close through dismiss, which
 * also runs the PrefsCache removal. As in UpdateActivity, a non-closable config hides every
 * control except the update button, and that button leaves the dialog open.
 */
package com.ixtafen.service.update

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import app.support.PrefsCache
import com.ixtafen.lib.core.manager.SdkAvailability
import com.ixtafen.service.core.EventReporter
import com.ixtafen.service.update.info.ConfigInfo

/**
 * App通用升级更新弹窗
 * 支持可关闭与不可关闭
 * 支持更新链接
 */
class UpdateDialog(context: Context, private val mConfigInfo: ConfigInfo) : Dialog(context, R.style.IxtafenUpdateDialog) {

    /**
     * Holds the radio button's state after the previous click, so the button can act as a toggle.
     */
    private var wasChecked = false

    /**
     * Reports the same event shape as UpdateActivity: target_id says whether the prompt could be
     * closed, and "flags" marks an opt-out.
     */
    private fun reportPopup(popupIdId: String, isDTM: Boolean) {
        if (SdkAvailability.hasDataAcquSdk()) {
            val map = mutableMapOf<String, Any>()
            map["target_key"] = "UpgradeTips"
            map["target_id"] = if (mConfigInfo.hidable) "liberty" else "compulsion"
            map["popup_id"] = popupIdId
            if (isDTM) {
                map["flags"] = "dismiss"
            }
            EventReporter.trackEvent("popup_window", map)
        }
    }

    private fun setupViews() {
        val removeBt = findViewById<RadioButton>(R.id.esuRadioButton)
        val cancelBt = findViewById<TextView>(R.id.esuBtCancel)
        cancelBt.setOnClickListener {
            if (removeBt.isChecked) {
                // A negative value makes IxtafenUpdate.showWithPolicy skip this id from now on.
                IxtafenUpdate.shared.storeInt("esu_days_last_${mConfigInfo.id}", -1)
            }
            reportPopup("unupgrade", removeBt.isChecked)
            dismiss()
        }
        val updateBt = findViewById<TextView>(R.id.esuBtUpdate)
        val titleTv = findViewById<TextView>(R.id.esuTvTitle)
        val contentTv = findViewById<TextView>(R.id.esuTvContent)
        val closeIv = findViewById<ImageView>(R.id.esuIvClose)
        setPressAlphaEffect(cancelBt)
        setPressAlphaEffect(updateBt)
        setPressAlphaEffect(closeIv)
        closeIv.setOnClickListener {
            // Goes through cancel, so the icon also runs the opt-out check and the report.
            cancelBt.callOnClick()
        }
        updateBt.setOnClickListener {
            reportPopup("upgrade", false)
            openUrl(mConfigInfo.url)
            // A forced prompt is not dismissed after the link opens.
            if (mConfigInfo.hidable) {
                dismiss()
            }
        }

        removeBt.setOnClickListener {
            // A RadioButton cannot be unchecked by a click: on a second click it stays checked,
            // this line unchecks it, and wasChecked returns to false.
            if (wasChecked) {
                removeBt.isChecked = !removeBt.isChecked
            }
            wasChecked = removeBt.isChecked
        }

        removeBt.text = mConfigInfo.removeButton
        if (!mConfigInfo.hidable) {
            removeBt.visibility = View.GONE
            cancelBt.visibility = View.GONE
            closeIv.visibility = View.GONE
        }
        cancelBt.text = mConfigInfo.closeButton
        updateBt.text = mConfigInfo.redirectButton
        titleTv.text = mConfigInfo.title
        contentTv.text = HtmlCompat.fromHtml(mConfigInfo.content + "<br/>",
            HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Lets long content scroll inside the text view.
        contentTv.movementMethod = ScrollingMovementMethod()
    }

    private fun setImmersiveMode() {
        // Called from onCreate after setContentView, where the window is in place.
        window!!.let { window ->
            //1.让内容延伸到系统栏区域
            WindowCompat.setDecorFitsSystemWindows(window, false)

            val version = Build.VERSION.SDK_INT
            // Leaves the window without a background drawable of its own, so only the layout
            // draws.
            window.setBackgroundDrawable(null)
            // FLAG_FULLSCREEN hides the status bar for this window; the flags set below hide
            // navigation too.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // 2. 兼容刘海的设备，也就是全面屏手机
            if (version >= Build.VERSION_CODES.P) {
                val layoutParams: WindowManager.LayoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        }
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun openUrl(referer: String) {
        // An empty url does nothing, so the update button then only reports and, for a closable
        // prompt, dismisses.
        if (referer.isEmpty()) {
            return
        }
        try {
            val uri = Uri.parse(referer)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The dialog's context need not be an activity, and starting an activity from such a
            // context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // A link with no app to handle it is caught here and only printed.
            e.printStackTrace()
        }
    }

    private fun setPressAlphaEffect(view: View) {
        // Returns false for every event, so the alpha change never consumes the touch and click
        // listeners still fire.
        view.setOnTouchListener { v, event ->
            return@setOnTouchListener when (event.action) {
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                    v.alpha = 0.7f
                    false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.alpha = 1.0f
                    false
                }
                else -> false
            }
        }
    }

    override fun dismiss() {
        // This releases the prefs file opened as IxtafenUpdate.shared, and it runs on every button
        // path.
        PrefsCache.remove("ixtafen_update")
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esu_update_layout)
        // Blocks back and outside taps, so the dialog closes only through its buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setImmersiveMode()
        setupViews()
    }
}
