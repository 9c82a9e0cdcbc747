package adapter

import android.view.View

/**
 * Click on an item of a list: the item, its position, the clicked view and extra arguments.
 */
interface OnItemClickListener<T> {
    fun onItemClick(data: T, position: Int, view: View, vararg args: Any)
}
