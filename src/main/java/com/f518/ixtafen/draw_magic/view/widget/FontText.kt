/*
 * A TextView that switches its typeface to a font loaded from the app's assets in every
 * constructor, so the font applies whether the view is built in code or inflated from XML.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class FontText : TextView{

    constructor(context: Context?) : super(context){
        // Each instance loads its own Typeface from the asset; createFromAsset throws if the asset
        // path cannot be found.
        this.typeface = Typeface.createFromAsset(resources.assets, "font/chalkboardse.ttc")
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        this.typeface = Typeface.createFromAsset(resources.assets, "font/chalkboardse.ttc")
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        this.typeface = Typeface.createFromAsset(resources.assets, "font/chalkboardse.ttc")
    }
}
