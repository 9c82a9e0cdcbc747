/*
 * Groups debug items under a title and exposes them as a read-only List over an internal list,
 * with its own adapter, divider and expansion state. Items enter through insertItem or appendItem
 * or the add aliases, which set each child's depth one below the group. The depth setter then
 * keeps the divider and children in step when the group itself moves, and addToJson nests the
 * children's output under the title.
 */
package com.ixtafen.debugger.item

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.debugger.recycler.SimpleGroupAdapter
import org.json.JSONObject

class GroupInfo @JvmOverloads constructor(
    var title: String,
    suspended: Boolean = false,
    locked: Boolean = false,
    adapter: RecyclerView.Adapter<*>? = null
) : DebugItem(null), List<DebugItem> {

    val divider: DividerInfo = DividerInfo()

    private val items: ArrayList<DebugItem> = arrayListOf()

    var isExpanded: Boolean = false
        set(value) {
            // A locked group ignores later changes and stays in the state chosen at construction.
            if (isLocked) return
            field = value
        }

    init {
        // runs before the locked flag is stored, so a locked group starts expanded
        isExpanded = locked || suspended
    }

    val isLocked: Boolean = locked

    val adapter: RecyclerView.Adapter<*> = adapter
        ?: SimpleGroupAdapter(this)

    override fun get(index: Int): DebugItem {
        return items[index]
    }

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun iterator(): MutableIterator<DebugItem> {
        return items.iterator()
    }

    override fun listIterator(): MutableListIterator<DebugItem> {
        return items.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<DebugItem> {
        return items.listIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<DebugItem> {
        return items.subList(fromIndex, toIndex)
    }

    override fun lastIndexOf(element: DebugItem): Int {
        return items.lastIndexOf(element)
    }

    fun insertItem(index: Int, info: DebugItem) {
        info.depth = depth + 1
        items.add(index, info)
    }

    fun appendItem(info: DebugItem): Boolean {
        info.depth = depth + 1
        return items.add(info)
    }

    override fun addToJson(parent: JSONObject) {
        val child = JSONObject()
        for (item in this) {
            item.addToJson(child)
        }
        // Children go into a fresh object; a later group with the same title replaces an earlier
        // one in the parent.
        parent.put(title, child)
    }

    fun add(index: Int, element: DebugItem) {
        insertItem(index, element)
    }

    override val size: Int get() = items.size

    /**
     * Matches by each item's own equals against a String, which GroupInfo and SimpleValueInfo
     * compare with their title or content.
     */
    operator fun contains(tag: String): Boolean = items.any { it.equals(tag) }

    override fun contains(element: DebugItem): Boolean = items.contains(element)

    override fun indexOf(element: DebugItem): Int = items.indexOf(element)

    override fun containsAll(elements: Collection<DebugItem>): Boolean = items.containsAll(elements)

    override fun equals(other: Any?): Boolean {
        // Groups are equal by title alone, and a String equal to the title also matches.
        return if (other is String) {
            other == title
        } else other is GroupInfo && this.title == other.title
    }

    override fun onBind(view: View) {
        // no action
    }

    /**
     * The group contributes only an empty View, which onBind leaves untouched.
     */
    override fun createView(parent: ViewGroup): View = View(parent.context)

    fun add(element: DebugItem): Boolean {
        return appendItem(element)
    }
}
