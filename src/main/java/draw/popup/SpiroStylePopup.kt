/*
 * Shows a full-width popup holding a four-column grid of SpiroStyle choices built by
 * SpiroStyleAdapter. The adapter reports a click through onViewEvent, which casts the data to
 * SpiroStyle, passes it to the given listener and dismisses the popup. The grid is measured at
 * screen width once at build time, and showAt places the popup below an anchor view.
 */
package draw.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.f518.ixtafen.draw_magic.recycler_view.adapter.SpiroStyleAdapter
import com.f518.ixtafen.draw_magic.spiro.SpiroStyle
import adapter.OnItemClickListener
import app.view.ViewEventListener

/**
 * 风格选择的弹窗
 * [SpiroStyle]
 */
class SpiroStylePopup(context: Context, style: Int, private val listener: OnItemClickListener<SpiroStyle>):PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT), ViewEventListener {

    private var style = style
    private val recyclerView = RecyclerView(context)
    init {
        recyclerView.setBackgroundColor(Color.parseColor("#E53E1562"))
        val padding = (5*context.resources.displayMetrics.density).toInt()
        recyclerView.setPadding(padding, padding, padding, padding)
        // The popup registers itself as the adapter's ViewEventListener, so clicks route back
        // through onViewEvent.
        val adapter = SpiroStyleAdapter(context, style)
        adapter.setListener(this)
        val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        contentView = recyclerView
        // Height spec 0 is UNSPECIFIED, so the grid is measured at its natural height for a
        // screen-wide popup with WRAP_CONTENT height.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), 0)

        isOutsideTouchable = false
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
    }

    fun onStyleSelected(data: SpiroStyle, position: Int, v: View, vararg extra: Any) {
        listener.onItemClick(data, position, v, extra)
        dismiss()
    }


    /**
     * The cast assumes the adapter only reports SpiroStyle items; extra is spread again so the
     * varargs pass through as separate values.
     */
    override fun onViewEvent(data: Any, position: Int, v: View, vararg extra: Any) {
        onStyleSelected(data as SpiroStyle, position, v, *extra)
    }

    fun showAt(anchor: View) {
        // The y offset is anchor.bottom, the anchor's bottom edge in its parent's coordinates,
        // measured down from the top gravity.
        showAtLocation(anchor, Gravity.TOP, 0, anchor.bottom)
    }

}
