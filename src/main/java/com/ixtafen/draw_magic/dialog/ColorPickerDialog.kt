/*
 * Shows a colour picker in one of two modes, chosen by customColors. With customColors set, saved
 * foreground custom colours appear as tappable swatches, and the cancel button, relabelled OK,
 * reports a changed colour. Otherwise the video button is styled for the next follow type or,
 * failing that, is activated when an ad is available. currentColor follows the picker through
 * onValueChanged and is compared with initialColor, so a colour is sent only when it changed.
 * Results leave through getCurrentListener()?.onAction with a numeric code, and every handled
 * click dismisses the dialog.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtafen.common.DialogUtil
import com.ixtafen.common.FollowType
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Interstitial
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.color_picker.ColorChangeListener
import com.f518.ixtafen.draw_magic.color_picker.ColorPicker
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.ixtafen.draw_magic.helper.EventHelper
import com.f518.ixtafen.draw_magic.view.widget.ForeCustomColorView

class ColorPickerDialog(context: Context,
                        private val initialColor: Int,
                        private val customColors: Boolean
): BaseDialog(context), View.OnClickListener, ColorChangeListener {

    /**
     * Starts equal to initialColor and is replaced by onValueChanged.
     */
    private var currentColor: Int = initialColor
    /**
     * Non-null only when the video button was restyled for a follow target; onClick uses it to
     * choose the request code.
     */
    private var followType: FollowType? = null

    init {
        val contentView = View.inflate(context, R.layout.dialog_color_picker, null)

        val colorPicker = contentView.findViewById<ColorPicker>(R.id.color_picker)
        colorPicker.setIndicatorCircleOnly(true)
        colorPicker.setListener(this)
        colorPicker.setPrevColor(currentColor)
        colorPicker.setDefaultColor(initialColor)
        val density = context.resources.displayMetrics.density

        val vip = contentView.findViewById<View>(R.id.vip)
        val video = contentView.findViewById<View>(R.id.video)
        if (customColors) {
            // This local list shadows the constructor flag; an empty list hides the vip view
            // entirely.
            val customColors = ColorService().listFgCustomColor()
            if (customColors.isEmpty())
                vip.visibility = View.GONE
            else
                showCustomColors(contentView, customColors)
            contentView.findViewById<TextView>(R.id.cancel).text = "OK"
            video.visibility = View.GONE
            // In this mode no click listener is set on video or vip, so only cancel and the
            // swatches respond.
            vip.layoutParams.width = (200 * density).toInt()
        } else {
            followType = DialogUtil.nextFollowType(context)
            val ivVideo = contentView.findViewById<ImageView>(R.id.video_icon)
            val tvVideo = contentView.findViewById<TextView>(R.id.video_text)
            when (followType) {
                FollowType.FACEBOOK -> {
                    ivVideo.setImageResource(R.drawable.facebook)
                    val c = android.graphics.Color.parseColor("#475993")
                    // An empty state set matches every state, so the tint is the single colour c
                    // whether the view is pressed, enabled or neither.
                    ivVideo.imageTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(c))
                    video.backgroundTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(c))
                    tvVideo.setTextColor(c)
                    tvVideo.text = "Facebook"
                }
                FollowType.YOUTUBE -> {
                    ivVideo.setImageResource(R.drawable.youtube)
                    val c = android.graphics.Color.parseColor("#F24343")
                    ivVideo.imageTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(c))
                    video.backgroundTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(c))
                    tvVideo.setTextColor(c)
                    tvVideo.text = "Youtube"
                }
                else -> {
                    // Any other follow type is treated as none, so a later video click sends 12
                    // instead of 20.
                    followType = null
                    // Marks the button activated when either the rewarded video or the
                    // interstitial reports an ad.
                    video.isActivated = RewardVideo.BRUSH_COLOR.hasAd() || Interstitial.BRUSH_COLOR.hasAd(false)
                }
            }

            contentView.findViewById<View>(R.id.video).setOnClickListener(this)
            contentView.findViewById<View>(R.id.vip).setOnClickListener(this)
        }
        EventHelper.logPurchaseDisplay("brush_color", EventHelper.PurchaseDisplay.PURCHASE_BTN)
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val lp = ViewGroup.LayoutParams((316 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        addContentView(contentView, lp)
    }

    /**
     * Zero-width views with weight 1 share the leftover width equally; three swatches get four
     * spacers, which gives equal gaps at both ends and between them.
     */
    private fun addSpacer(layout: LinearLayout) {
        val sp = LinearLayout.LayoutParams(0, 1)
        sp.weight = 1f;
        val v = View(context)
        v.layoutParams = sp
        layout.addView(v)
    }

    private fun showCustomColors(contentView: View, customColors: OptList<Color>) {
        // INVISIBLE rather than GONE keeps the vip view's space in the layout while the swatch row
        // is shown.
        contentView.findViewById<View>(R.id.vip).visibility = View.INVISIBLE
        val layout = contentView.findViewById<LinearLayout>(R.id.colors)
        layout.visibility = View.VISIBLE
        val listener = View.OnClickListener { onCustomColorClick(it) }
        val size = (40 * context.resources.displayMetrics.density).toInt()
        addSpacer(layout)
        for (i in 0 until customColors.size) {
            val color = customColors[i]
            val lp = LinearLayout.LayoutParams(size, size)
            val view = ForeCustomColorView(context)
            view.layoutParams = lp
            view.setColor(color.color)
            // The Color model is stored as the tag so that the shared click listener can get it
            // back in onCustomColorClick.
            view.tag = color
            view.setOnClickListener(listener)
            layout.addView(view)
            addSpacer(layout)
        }
    }

    /**
     * A view whose tag is not a Color sends nothing but still dismisses the dialog.
     */
    private fun onCustomColorClick(view: View) {
        (view.tag as? Color)?.let {
            getCurrentListener()?.onAction(11, it)
        }
        dismiss()
    }

    override fun onValueChanged(color: Int) {
        this.currentColor = color
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.video -> {
                val requestCode = if (followType != null) 20 else 12
                // The colour is passed only when the user moved the picker away from initialColor;
                // otherwise the code is sent alone.
                if (currentColor != initialColor)
                    getCurrentListener()?.onAction(requestCode, currentColor)
                else
                    getCurrentListener()?.onAction(requestCode)
            }
            R.id.vip -> {
                getCurrentListener()?.onAction(13)
                EventHelper.logPurchaseDisplay("brush_color", EventHelper.PurchaseDisplay.PURCHASE_BTN_CLICK)
            }
            R.id.cancel -> {
                if (customColors) {
                    if (currentColor != initialColor)
                        getCurrentListener()?.onAction(10, currentColor)
                }
            }
        }
        dismiss()
    }
}
