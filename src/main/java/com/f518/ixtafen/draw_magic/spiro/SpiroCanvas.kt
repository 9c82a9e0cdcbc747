/*
 * Ten canvas upgrade levels, each fixing the canvas size, pen count, pen line width, marker count
 * and price. Pen count and width stop changing from LEVEL_8 on, while size, markers and price keep
 * rising.
 */
package com.f518.ixtafen.draw_magic.spiro

enum class SpiroCanvas(
        val canvasSize: Int,
        /**画笔数量*/
        val penCount: Int,
        /**画笔宽度*/
        val lineWidth: Int,
        val markerCount: Int,
        val price: Int) {

    LEVEL_1(100, 4, 100, 3, 0),
    LEVEL_2(140, 6, 84, 4, 400),
    LEVEL_3(196, 8, 71, 5, 1_000),
    LEVEL_4(275, 10, 60, 6, 2_200),
    LEVEL_5(385, 12, 51, 7, 4_500),
    LEVEL_6(538, 14, 43, 8, 8_250),
    LEVEL_7(753, 16, 36, 9, 12_000),
    LEVEL_8(1054, 18, 30, 10, 16_000),
    LEVEL_9(1476, 18, 30, 11, 22_000),
    LEVEL_10(2066, 18, 30, 12, 30_000);

    companion object {
        val levels = arrayOf(LEVEL_1,LEVEL_2,LEVEL_3,LEVEL_4,LEVEL_5,LEVEL_6,LEVEL_7,LEVEL_8,LEVEL_9,LEVEL_10)
    }
}
