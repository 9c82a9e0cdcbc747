package com.ixtafen.draw_magic.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * Encodes frames drawn on a Canvas into an H.264 MP4 file with the device's video encoder.
 * beginFrame gives the canvas of the next frame, endFrame hands its pixels to the encoder as
 * YUV 4:2:0 through an input buffer, finish closes the file; release frees the encoder without
 * finishing. Frames are timed at the frame rate, not by when they were drawn. (The encoder's input
 * Surface is not used: it must be drawn by hardware, and lockCanvas on it may fail.)
 */
class FrameEncoderMp4 private constructor(size: Point, path: String, private val frameRate: Int, bitRate: Int) {
    // The encoder wants even sizes: 1081 x 1921 is encoded as 1080 x 1920.
    private val width = size.x and 1.inv()
    private val height = size.y and 1.inv()
    private val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    private val canvas = Canvas(frame)
    private val pixels = IntArray(width * height)
    private val codec: MediaCodec
    private val muxer: MediaMuxer
    private val bufferInfo = MediaCodec.BufferInfo()
    private var trackIndex = -1
    private var muxerStarted = false
    private var queuedFrames = 0L
    private var writtenFrames = 0L
    private var released = false

    init {
        val format = MediaFormat.createVideoFormat(MIME_TYPE, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        codec = MediaCodec.createEncoderByType(MIME_TYPE)
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Exception) {
            codec.release()
            throw e
        }
    }

    /**
     * The canvas of the next frame; it still shows the last frame, so draw it whole.
     */
    fun beginFrame(): Canvas? = canvas

    fun endFrame(canvas: Canvas?) {
        if (canvas == null) return
        frame.getPixels(pixels, 0, width, 0, 0, width, height)
        val index = inputIndex()
        val image = codec.getInputImage(index)
        if (image != null) {
            image.planes.forEachIndexed { p, plane -> writePlane(plane.buffer, 0, plane.rowStride, plane.pixelStride, p) }
        } else {
            // Without an Image of the buffer it is filled as planar 4:2:0: the Y rows, then U, then V.
            val buffer = codec.getInputBuffer(index)!!
            writePlane(buffer, 0, width, 1, 0)
            writePlane(buffer, width * height, width / 2, 1, 1)
            writePlane(buffer, width * height * 5 / 4, width / 2, 1, 2)
        }
        codec.queueInputBuffer(index, 0, width * height * 3 / 2, queuedFrames++ * 1_000_000L / frameRate, 0)
        drain(false)
    }

    // Plane 0 is Y for every pixel, planes 1 (U) and 2 (V) take every second pixel of every second
    // row (BT.601, video range).
    private fun writePlane(buffer: ByteBuffer, offset: Int, rowStride: Int, pixelStride: Int, plane: Int) {
        val step = if (plane == 0) 1 else 2
        for (y in 0 until height / step) {
            for (x in 0 until width / step) {
                val c = pixels[y * step * width + x * step]
                val r = c shr 16 and 0xff
                val g = c shr 8 and 0xff
                val b = c and 0xff
                val value = when (plane) {
                    0 -> (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                    1 -> (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                    else -> (112 * r - 94 * g - 18 * b + 128 shr 8) + 128
                }
                buffer.put(offset + y * rowStride + x * pixelStride, value.toByte())
            }
        }
    }

    // A free input buffer; while the encoder holds all of them, its output is moved on first.
    private fun inputIndex(): Int {
        while (true) {
            val index = codec.dequeueInputBuffer(TIMEOUT_US)
            if (index >= 0) return index
            drain(false)
        }
    }

    /**
     * Writes the frames still in the encoder and closes the file.
     */
    fun finish() {
        codec.queueInputBuffer(inputIndex(), 0, 0, queuedFrames * 1_000_000L / frameRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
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
