/*
 * Offers to unlock a mask picture by video or VIP, showing a preview sized to the picture's aspect
 * ratio. Video reports action 34 and VIP reports action 35, each with the picture, and every click
 * then closes the dialog. The video button starts active if a BRUSH_UNLOCK reward video is ready.
 * Otherwise the dialog listens for a VIDEO ad load to activate it, and stops listening then or on
 * dismiss.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads.AdListener
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.img_loader.ImageCache
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.view.PreMeasureView
import com.f518.ixtafen.draw_magic.widget.MaskPictureRunnable
import app.util.DeviceInfo

class UnlockMaskPictureDialog(context: Context, private val picture: MaskPicture) : BaseDialog(context), View.OnClickListener,
    AdListener {

    private val videoButton: View

    init {
        val container = View.inflate(context, R.layout.dialog_unlock_mask, null)

        val img = container.findViewById<PreMeasureView>(R.id.img)
        // The conversion to float keeps the fraction, so a 1000x1500 picture gives 1.5 rather than
        // 1.
        val ratio = picture.height.toFloat() / picture.width
        // Tall pictures get a narrower preview. For example, a 1000x2000 picture has ratio 2.0,
        // and at density 3.0 the width becomes 172*3*1.5/2 = 387 px. At ratio 1.5 or below, the
        // layout's own width is kept.
        if (ratio > 1.5f) {
            img.layoutParams.width = (172 * context.resources.displayMetrics.density * 1.5f / ratio).toInt()
        }
        img.setRatio(picture.width, picture.height)
        ImageCache.submit(MaskPictureRunnable(picture, img))

        videoButton = container.findViewById(R.id.video)
        videoButton.setOnClickListener(this)
        container.findViewById<View>(R.id.vip).setOnClickListener(this)
        container.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val density = context.resources.displayMetrics.density
        if (RewardVideo.BRUSH_UNLOCK.hasAd()) {
            videoButton.isActivated = true
        } else {
            videoButton.isActivated = false
            AdManager.getShowNotifier().addListener(this)
        }

        val w = if (DeviceInfo.isTablet(context)) 360 else 300
        addContentView(
            container,
            ViewGroup.LayoutParams((w * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        setOnDismissListener { AdManager.getShowNotifier().removeListener(this) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.video -> {
                val currentListener = getCurrentListener()
                if (currentListener != null) {
                    currentListener.onAction(34, picture)
                }
            }
            R.id.vip -> {
                val currentListener = getCurrentListener()
                if (currentListener != null) {
                    currentListener.onAction(35, picture)
                }
            }
        }
        dismiss()
    }

    /**
     * Only VIDEO loads matter. The update runs on the main thread, and the listener is removed so
     * it fires once.
     */
    override fun onAdLoadSuccess(adType: AdType) {
        if (adType == AdType.VIDEO) {
            MainHandler.runOnMainThread {
                videoButton.isActivated = true
                AdManager.getShowNotifier().removeListener(this)
            }
        }
    }


}
