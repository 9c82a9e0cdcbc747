/*
 * Nine pen colours, each tying a 1-based index to an ARGB colour and to two drawable resources;
 * the colours are parsed once when the enum loads, and fromIndex maps a stored index back to its
 * entry.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.graphics.Color
import com.f518.ixtafen.draw_magic.R

enum class SpiroColor(val index:Int,val color:Int,val res1:Int,val res2:Int){
    COLOR_1(1,Color.parseColor("#FF6534FF"),R.drawable.ic_quan_s_bi_1,R.drawable.pic_bi1_tanchuang),
    COLOR_2(2,Color.parseColor("#FF02E5FE"),R.drawable.ic_quan_s_bi_2,R.drawable.pic_bi2_tanchuang),
    COLOR_3(3,Color.parseColor("#FFFFA000"),R.drawable.ic_quan_s_bi_3,R.drawable.pic_bi3_tanchuang),
    COLOR_4(4,Color.parseColor("#FF02FA0B"),R.drawable.ic_quan_s_bi_4,R.drawable.pic_bi4_tanchuang),
    COLOR_5(5,Color.parseColor("#FFFFEA00"),R.drawable.ic_quan_s_bi_5,R.drawable.pic_bi5_tanchuang),
    COLOR_6(6,Color.parseColor("#FFD53BF9"),R.drawable.ic_quan_s_bi_6,R.drawable.pic_bi6_tanchuang),
    COLOR_7(7,Color.parseColor("#FFFF2844"),R.drawable.ic_quan_s_bi_7,R.drawable.pic_bi7_tanchuang),
    COLOR_8(8,Color.parseColor("#FF326df5"),R.drawable.ic_quan_s_bi_8,R.drawable.pic_bi8_tanchuang),
    COLOR_9(9,Color.parseColor("#FFFF5B00"),R.drawable.ic_quan_s_bi_9,R.drawable.pic_bi9_tanchuang);

    companion object {
        /**
         * Linear search over values(); an index with no entry, such as 0 or 10, falls back to
         * COLOR_1 instead of failing, so callers always get a colour.
         */
        fun fromIndex(index: Int): SpiroColor {
            return values().find { index == it.index } ?: COLOR_1
        }
    }
}
