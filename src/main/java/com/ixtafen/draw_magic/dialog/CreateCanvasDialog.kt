/*
 * Lets the user choose a canvas aspect ratio from three preset views and a background colour from
 * a horizontal list, then reports both. The ratio views are mutually exclusive, and each one sets
 * a preset name and a ratio float. The colour adapter calls onItemSelected, which repaints all
 * three previews. Pressing ok logs the preset name and sends action 5 with the selected Color and
 * the ratio; any other button dismisses without sending. The defaults are the 1:1 view and
 * whatever colour the adapter reports as selected.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.event.EwEventSDK
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.recycler_view.adapter.BgColorAdapter
import com.f518.ixtafen.draw_magic.view.widget.RatioCanvasSelectView
import listeners.ColorSelectListener
import app.util.DeviceInfo

class CreateCanvasDialog(
    context: Context
): BaseDialog(context), View.OnClickListener, ColorSelectListener {

    private val ratioViews: Array<RatioCanvasSelectView>
    private var ratio: Float = 0f
    /**
     * Set from the adapter in init, before any click can read it.
     */
    private lateinit var selectedColor: Color
    private var presetName = "new_11"

    init {
        val contentView = View.inflate(context, R.layout.dialog_create, null)
        val ratio45 = contentView.findViewById<RatioCanvasSelectView>(R.id.ratio45)
        val ratio916 = contentView.findViewById<RatioCanvasSelectView>(R.id.ratio916)
        val ratio11 = contentView.findViewById<RatioCanvasSelectView>(R.id.ratio11)
        ratioViews = arrayOf(ratio45, ratio916, ratio11)
        ratio = 1f
        ratio11.isSelected = true

        val density = context.resources.displayMetrics.density
        // A pixel width shared by the dialog and the colour adapter; 300 dp at density 3.0 is 900
        // px.
        val width = ((if (DeviceInfo.isTablet(context)) 360 else  300) * density).toInt()
        ratio45.setOnClickListener(this)
        ratio916.setOnClickListener(this)
        ratio11.setOnClickListener(this)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = BgColorAdapter(
            context,
            this,
            width
        )
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Scrolls so that the preselected colour is visible when the dialog opens.
        recyclerView.scrollToPosition(adapter.getSelectedIndex())

        contentView.findViewById<View>(R.id.ok).setOnClickListener(this)
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(this)

        selectedColor = adapter.getSelectedColor()
        ratio11.setColor(selectedColor.color)
        val lp = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        addContentView(contentView, lp)

        EwEventSDK.yifanPlatform.addDefaultEventParameters(context,
            "area_id",
            "create")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ratio45, R.id.ratio916, R.id.ratio11 -> {
                ratioViews.forEach {
                    // The identity comparison selects only the clicked view and clears the other
                    // two.
                    it.isSelected = view === it
                }
                (view as RatioCanvasSelectView).let {
                    it.setColor(selectedColor.color)
                    when (it.id) {
                        R.id.ratio45 -> {
                            presetName = "new_45"
                            // 0.8 equals 4/5 and 0.5625 equals 9/16, matching the view ids ratio45
                            // and ratio916.
                            ratio = 0.8f
                        }
                        R.id.ratio916 -> {
                            presetName = "new_916"
                            ratio = 0.5625f
                        }
                        R.id.ratio11 -> {
                            presetName = "new_11"
                            ratio = 1f
                        }
                    }
                }
            }
            R.id.ok -> {
                EwEventSDK.umengPlatform.logEvent(context, presetName)
                EwEventSDK.yifanPlatform.logEvent(context, "button_click"
                , mapOf("button_id" to presetName))
                getCurrentListener()?.onAction(5, selectedColor, ratio)
                dismiss()
            }
            else -> dismiss()
        }
    }

    override fun onItemSelected(
        position: Int,
        adapter: RecyclerView.Adapter<*>,
        type: Int,
        item: Any?
    ) {
        ratioViews.forEach {
            // Because forEach is inline, this return leaves onItemSelected itself, so a non-Color
            // item changes nothing, while a Color is applied to every preview view.
            val color = item as? Color ?: return
            selectedColor = color
            it.setColor(color.color)
        }
    }
}
