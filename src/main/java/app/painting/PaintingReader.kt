package app.painting

import java.nio.ByteBuffer

/**
 * Reads a bundled painting file: the canvas width and height (ints), its density (float), then
 * the encoded strokes up to the end, in that order.
 */
class PaintingReader(data: ByteArray) {
    private val buffer = ByteBuffer.wrap(data)

    fun readSize(): Int = buffer.int

    fun readDensity(): Float = buffer.float

    fun readData(): ByteArray = ByteArray(buffer.remaining()).also { buffer.get(it) }
}
