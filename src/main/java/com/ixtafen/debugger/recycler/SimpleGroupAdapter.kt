/*
 * Flattens a list of items into one RecyclerView list in which each GroupInfo shows a header row
 * and, while expanded, its child adapter's rows followed by a divider row. getItemViewType,
 * onBindViewHolder and recountItems walk the list in the same order, so a flat position resolves
 * to the same item in each. Child adapters report changes through InnerAdapterDataObserver, which
 * offsets them by the header position held in positionByGroup.
 */
package com.ixtafen.debugger.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.debugger.R
import com.ixtafen.debugger.item.DebugItem
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.ItemInfo

/**
 * package: com.ixtafen.debugger.recycler
 * description: 支持GroupInfo的RecyclerView的适配器
 */
class SimpleGroupAdapter(list: Collection<DebugItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Cached flat row count: it starts at 0 and changes only when recountItems runs.
     */
    private var itemCount = 0
    private val items = list
    /**
     * Flat index of each group's header, filled in as getItemViewType walks past the group. A
     * group already present here has its observer registered.
     */
    private val positionByGroup = HashMap<DebugItem, Int>(list.size)
    /**
     * Per item, maps a raw view type to its index in viewTypeList, so the same pair always yields
     * the same view type.
     */
    private var typeIndexes = HashMap<DebugItem, HashMap<Int, Int>>()
    private var viewTypeList = ArrayList<Pair<DebugItem, Int>>()
    /**
     * Shared by all plain ItemInfo rows: items with equal type values get one view type, created
     * by whichever item registered it first.
     */
    private var groupViewTypes = HashMap<Int, Int>(0)

    /**
     * Moves each child position past the group header: child position 2 of a group whose header
     * sits at 5 becomes 8.
     */
    inner class InnerAdapterDataObserver(private val group: GroupInfo) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            val index = positionByGroup[group] ?: return
            notifyItemRangeChanged(index + positionStart + 1, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val index = positionByGroup[group] ?: return
            // The header row is rebound too, since its expansion arrow may have changed.
            notifyItemChanged(index)
            notifyItemRangeInserted(index + positionStart + 1, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            val index = positionByGroup[group] ?: return
            for (i in 0 until itemCount) {
                notifyItemMoved(index + fromPosition + 1 + i, index + toPosition + 1 + i)
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            val index = positionByGroup[group] ?: return
            notifyItemChanged(index)
            notifyItemRangeRemoved(index + positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            val index = positionByGroup[group] ?: return
            notifyItemRangeChanged(index + positionStart + 1, itemCount, payload)
        }
    }


    init {
        // Only inserts, removals and full refreshes change counts, so only these recount,
        // including those forwarded by InnerAdapterDataObserver.
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                recountItems()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                recountItems()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                recountItems()
            }
        })
    }

    /**
     * Each top-level item counts once, and an expanded group adds its child rows plus one divider.
     * A nested SimpleGroupAdapter is recounted first so its cached count is current. Example: a
     * plain item, an expanded group with 2 children and another plain item give 3 + 2 + 1 = 6.
     */
    fun recountItems() {
        var count = items.size
        for (item in items) {
            if (item is GroupInfo && item.isExpanded) {
                val adapter = item.adapter
                if (adapter is SimpleGroupAdapter) {
                    adapter.recountItems()
                }
                count += adapter.itemCount + 1
            }
        }
        itemCount = count
    }

    override fun getItemCount() = itemCount

    /**
     * Consumes one position per row in the layout recountItems counts. In the six-row example,
     * position 4 passes the plain item (4 to 3), the header (3 to 2) and two children (2 to 0),
     * then returns -2 for the divider.
     */
    override fun getItemViewType(position: Int): Int {
        var itemPosition = position
        for (baseItem in items) {
            if (baseItem is GroupInfo) {
                if (!positionByGroup.containsKey(baseItem)) {
                    baseItem.adapter.registerAdapterDataObserver(InnerAdapterDataObserver(baseItem))
                }
                // Because itemPosition counts down from position as rows are passed, position
                // minus itemPosition is this group's header index.
                positionByGroup[baseItem] = position - itemPosition

                if (itemPosition-- == 0) {
                    return -1
                }

                if (baseItem.isExpanded) {
                    val adapter = baseItem.adapter
                    val count = adapter.itemCount
                    if (itemPosition < count) {
                        val rawType = adapter.getItemViewType(itemPosition)
                        // Raw types listed in ItemInfo.indents from a nested SimpleGroupAdapter
                        // are returned unchanged instead of being remapped.
                        if (adapter is SimpleGroupAdapter && ItemInfo.indents.contains(rawType)) return rawType

                        // Other child types get a viewTypeList index keyed by group and raw type,
                        // so onCreateViewHolder can ask that group's adapter for the holder.
                        val map = typeIndexes.getOrPut(baseItem) { HashMap() }
                        return map.getOrPut(rawType) {
                            viewTypeList.size.also {
                                viewTypeList.add(baseItem to rawType)
                            }
                        }
                    }
                    itemPosition -= count
                    if (itemPosition == 0) {
                        return -2
                    }
                    itemPosition--
                }
            } else if (itemPosition-- == 0) {
                // Plain ItemInfo rows share view types by their type value, while any other item
                // gets a map of its own keyed by 0.
                val rawType: Int
                val map: HashMap<Int, Int>
                if (baseItem is ItemInfo) {
                    rawType = baseItem.type
                    map = groupViewTypes
                } else {
                    rawType = 0
                    map = typeIndexes.getOrPut(baseItem) { HashMap() }
                }
                return map.getOrPut(rawType) {
                    viewTypeList.size.also {
                        viewTypeList.add(baseItem to rawType)
                    }
                }
            }
        }
        return 0
    }

    /**
     * Repeats the walk of getItemViewType. A child row is bound by the child adapter at its local
     * position, a divider by the group's divider, and a plain item by its own bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemPosition = position
        for (baseItem in items) {
            if (baseItem is GroupInfo) {
                // A holder that is not a GroupHolder is left unbound here.
                if (itemPosition == 0) {
                    (holder as? GroupHolder)?.bind(baseItem)
                    return
                }
                itemPosition--
                if (baseItem.isExpanded) {
                    val adapter = baseItem.adapter
                    val itemCount = adapter.itemCount
                    if (itemPosition < itemCount) {
                        @Suppress("UNCHECKED_CAST")
                        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, itemPosition)
                        return
                    }
                    itemPosition -= itemCount
                    if (itemPosition == 0) {
                        baseItem.divider.bind(holder.itemView)
                        return
                    }
                    itemPosition--
                }
            } else {
                if (itemPosition == 0) {
                    baseItem.bind(holder.itemView)
                    return
                }
                itemPosition--
            }
        }
    }

    // Negative view types are the built-in layouts; non-negative ones index viewTypeList.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -5 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.debugger_item_bool, parent, false)
                DefaultHolder(view)
            }
            -4 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.debugger_item_value, parent, false)
                DefaultHolder(view)
            }
            -3 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.debugger_item_simple, parent, false)
                DefaultHolder(view)
            }
            -2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.debugger_divider_line, parent, false)
                DefaultHolder(view)
            }
            -1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.debugger_item_group, parent, false)
                GroupHolder(view)
            }
            in 0 until viewTypeList.size -> {
                val pair = viewTypeList[viewType]
                val group = pair.first
                when (group) {
                    is GroupInfo -> {
                        group.adapter.onCreateViewHolder(parent, pair.second)
                    }
                    else -> {
                        val view = group.createView(parent)
                        DefaultHolder(view)
                    }
                }
            }

            else -> {
                val view = View(parent.context)
                DefaultHolder(view)
            }
        }
    }
}
