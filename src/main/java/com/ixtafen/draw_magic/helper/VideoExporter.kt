/*
 * Replays a Work's recorded brush actions point by point and encodes each intermediate drawing as
 * a frame of an MP4, producing a time-lapse of the painting. run does all the work: it writes
 * through FrameEncoderMp4 at 18 frames per second to a temporary file beside path, reports
 * progress as a fraction of all points, and renames the file to path on success. Drawing builds up
 * on canvasBitmap and, for multi-canvas works, multiCanvasBitmap, and every frame composes these
 * layers with the background color, the optional background bitmap and the watermark. setCancelled
 * stops the replay at the next per-point check.
 */
package com.ixtafen.draw_magic.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import com.ixtafen.img_loader.DiskCache
import com.ixtafen.util.EwLog
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.BaseBrush
import com.f518.ixtafen.draw_magic.brush.EraserBrush
import com.f518.ixtafen.draw_magic.brush.databean.BaseAction
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.widget.BrushType
import app.util.AppFlags
import listeners.ExportListener
import java.io.File
import java.util.ArrayList

class VideoExporter(private val context: Context, private val path: String, private val listener: ExportListener, private val background: Bitmap?, work: Work) : Runnable {
    private val actions: ArrayList<BaseAction> = work.paintingDataObj
    private val width: Int = work.width
    private val height: Int = work.height
    private val bgColor: Int = work.bgColor
    private val density: Float = work.density
    private val canvasBitmap: Bitmap = Bitmap.createBitmap(work.width, work.height, Bitmap.Config.ARGB_8888)
    private val canvas = Canvas(canvasBitmap)
    private val watermark: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.watermark)
    /**
     * This layer exists only for multi-canvas works; it is passed to each brush's per-point draw
     * call next to canvas and is drawn under canvasBitmap in every frame.
     */
    private val multiCanvasBitmap: Bitmap? = if (work.isMultiCanvas) Bitmap.createBitmap(work.width, work.height, Bitmap.Config.ARGB_8888) else null
    private val multiCanvas: Canvas? = multiCanvasBitmap?.let { Canvas(it) }
    private var cancelled = false

    init {
        DiskCache.flush()
    }

    private fun release() {
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    override fun run() {
        EwLog.log("VideoHelperTag", "run", "開始")
        // Encoding goes to path.temp, so path itself only appears once finish has succeeded.
        val tempPath = "$path.temp"
        val f = File(tempPath)
        if (!f.parentFile.exists()) {
            f.parentFile.mkdirs()
        }
        // The total point count is the progress denominator; the division runs only inside the
        // point loop, so a work with no points never divides by zero.
        var totalPoints = 0
        for (action in actions) {
            totalPoints += action.points.size
        }
        // The watermark is stamped only when AppFlags.isVip() returns false.
        val needWaterMask = !AppFlags.isVip()

        val baseSize: Point
        baseSize = Point(width, height)

        val matrix = Matrix()
        lateinit var encoder: FrameEncoderMp4
        try {
            encoder = FrameEncoderMp4.FrameEncoderBuilder(baseSize, tempPath)
                    .setFrameRate(18)
                    .build()
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onError()
            return
        }
        // baseSize is built from width and height just above, so this scale is skipped and matrix
        // stays identity unless the two differ.
        if (baseSize.x != width || baseSize.y != height) {
            matrix.setScale(baseSize.x.toFloat() / width, baseSize.y.toFloat() / height)
        }
        // The watermark sits flush with the right edge and 10 dp above the bottom; e.g. a
        // 1080x1920 frame, a 200x60 watermark and density 3 give x 880 and y 1830.
        val waterMaskX = baseSize.x.toFloat() - watermark.width
        val waterMaskY = baseSize.y - watermark.height - 10 * density

        val bgMatrix = Matrix()
        if (background != null) {
            // Scales the background uniformly so its width matches the work width, e.g. a 540 px
            // wide background is scaled 2x on both axes.
            bgMatrix.setScale(width.toFloat() / background.width, width.toFloat() / background.width)
        }

        var curCount = 0.0f
        for (action in actions) {
            // Actions with an unknown brush number, or for which no brush instance can be made,
            // are skipped.
            val type = BrushType.fromNumber(action.number) ?: continue
            val brush = BaseBrush.getInstanceBrush(context, type.brushCls, width, height, density) ?: continue
            brush.setBgColor(bgColor)
            brush.setAction(action)
            brush.setCurDensity(density)
            if (brush is EraserBrush) {
                brush.isReplay()
            }
            for (point in action.points) {
                // On cancel the encoder is finished and the temp file deleted, and run returns
                // without onExported; onError fires only if finish throws.
                if (cancelled) {
                    try {
                        encoder.finish()
                    } catch (e: Exception) {
                        listener.onError()
                    }

                    if (f.exists()) {
                        f.delete()
                    }
                    release()
                    return
                }

                brush.addPoint(point)
                brush.draw(canvas, multiCanvas)
                try {
                    // Frame layers in order: bgColor fill, multi-canvas layer, main canvas,
                    // background bitmap, then watermark; if beginFrame returns null, all drawing
                    // is skipped but endFrame still receives the null.
                    val frameBitmap = encoder.beginFrame()
                    frameBitmap?.drawColor(bgColor)
                    if (multiCanvasBitmap != null && frameBitmap != null) {
                        frameBitmap.drawBitmap(multiCanvasBitmap, matrix, null)
                    }
                    frameBitmap?.drawBitmap(canvasBitmap, matrix, null)
                    if (background != null && frameBitmap != null) {
                        frameBitmap.drawBitmap(background, bgMatrix, null)
                    }
                    if (needWaterMask && frameBitmap != null) {
                        frameBitmap.drawBitmap(watermark, waterMaskX, waterMaskY, null)
                    }
                    encoder.endFrame(frameBitmap)
                } catch (e: Exception) {
                    try {
                        encoder.release()
                    } catch (e: Exception) {

                    }
                    f.delete()
                    listener.onError()
                    return
                }

                curCount++
                listener.onProgress(curCount / totalPoints)
            }

            // After the last point the stroke is ended and drawn once more, and one extra frame is
            // encoded so that the ended stroke is captured.
            brush.endPoints()
            brush.draw(canvas)
            try {
                val frameBitmap = encoder.beginFrame()
                frameBitmap?.drawColor(bgColor)
                if (multiCanvasBitmap != null && frameBitmap != null) {
                    frameBitmap.drawBitmap(multiCanvasBitmap, matrix, null)
                }
                frameBitmap?.drawBitmap(canvasBitmap, matrix, null)
                if (background != null && frameBitmap != null) {
                    frameBitmap.drawBitmap(background, bgMatrix, null)
                }
                if (needWaterMask && frameBitmap != null) {
                    frameBitmap.drawBitmap(watermark, waterMaskX, waterMaskY, null)
                }
                encoder.endFrame(frameBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    encoder.release()
                } catch (e: Exception) {

                }
                f.delete()
                listener.onError()
                return
            }

        }

        try {
            encoder.finish()
        } catch (e: Exception) {
            f.delete()
            listener.onError()
            return
        }

        // The temp file becomes path; onExported is skipped if cancellation was set after the last
        // point check.
        f.renameTo(File(path))
        if (!cancelled) {
            listener.onExported(path)
        }
        release()
    }
}
