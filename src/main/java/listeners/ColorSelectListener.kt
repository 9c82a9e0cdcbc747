package listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when an item of a list adapter is picked: its position, the adapter, the item's view type
 * and the item itself.
 */
interface ColorSelectListener {
    fun onItemSelected(position: Int, adapter: RecyclerView.Adapter<*>, type: Int = 0, data: Any? = null)
}
