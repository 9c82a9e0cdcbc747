package com.ixtafen.draw_magic.helper

import android.graphics.Canvas
import android.graphics.Point
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface

/**
 * Encodes frames drawn on a Canvas into an H.264 MP4 file with the device's video encoder.
 * beginFrame gives the canvas of the next frame, endFrame sends it to the encoder, finish closes
 * the file; release frees the encoder without finishing. Frames are timed at the frame rate, not
 * by when they were drawn.
 */
class FrameEncoderMp4 private constructor(size: Point, path: String, private val frameRate: Int, bitRate: Int) {
    private val codec: MediaCodec
    private val surface: Surface
    private val muxer: MediaMuxer
    private val bufferInfo = MediaCodec.BufferInfo()
    private var trackIndex = -1
    private var muxerStarted = false
    private var writtenFrames = 0L
    private var released = false

    init {
        // The encoder wants even sizes: 1081 x 1921 is encoded as 1080 x 1920.
        val width = size.x and 1.inv()
        val height = size.y and 1.inv()
        val format = MediaFormat.createVideoFormat(MIME_TYPE, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        codec = MediaCodec.createEncoderByType(MIME_TYPE)
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            surface = codec.createInputSurface()
            codec.start()
            muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Exception) {
            codec.release()
            throw e
        }
    }

    /**
     * The canvas of the next frame; what it showed before is undefined, so draw it whole.
     */
    fun beginFrame(): Canvas? = surface.lockCanvas(null)

    fun endFrame(canvas: Canvas?) {
        if (canvas == null) return
        surface.unlockCanvasAndPost(canvas)
        drain(false)
    }

    /**
     * Writes the frames still in the encoder and closes the file.
     */
    fun finish() {
        codec.signalEndOfInputStream()
        drain(true)
        release()
    }

    fun release() {
        if (released) return
        released = true
        try {
            codec.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        codec.release()
        surface.release()
        try {
            if (muxerStarted) muxer.stop()
        } finally {
            muxer.release()
        }
    }

    // Moves the encoded output into the file; at the end of stream waits until the encoder is empty.
    private fun drain(endOfStream: Boolean) {
        while (true) {
            val index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!endOfStream) return
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    check(!muxerStarted) { "format changed twice" }
                    trackIndex = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                    muxerStarted = true
                }
                index >= 0 -> {
                    val data = codec.getOutputBuffer(index)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // The codec config went into the track format when the muxer started.
                        bufferInfo.size = 0
                    }
                    if (bufferInfo.size != 0 && data != null && muxerStarted) {
                        bufferInfo.presentationTimeUs = writtenFrames * 1_000_000L / frameRate
                        data.position(bufferInfo.offset)
                        data.limit(bufferInfo.offset + bufferInfo.size)
                        muxer.writeSampleData(trackIndex, data, bufferInfo)
                        writtenFrames++
                    }
                    codec.releaseOutputBuffer(index, false)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    class FrameEncoderBuilder(private val size: Point, private val path: String) {
        private var frameRate = 30

        fun setFrameRate(frameRate: Int): FrameEncoderBuilder {
            this.frameRate = frameRate
            return this
        }

        /**
         * Throws when the device has no usable H.264 encoder or the file cannot be opened.
         */
        fun build(): FrameEncoderMp4 {
            // About 0.4 bit per pixel and frame: 1080 x 1080 at 18 fps gives 8.4 Mbit/s.
            return FrameEncoderMp4(size, path, frameRate, size.x * size.y * frameRate * 4 / 10)
        }
    }

    companion object {
        private const val MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val TIMEOUT_US = 10_000L
    }
}
