/*
 * Adapter that lists MaskPicture items from MaskPictureService in a staggered grid, inflating
 * ItemHomeBinding rows with an equal margin on every side. Binding and click dispatch come from
 * BaseAdapter2, so each holder reports clicks to this adapter, whose inherited onClick forwards
 * them to the listener given to setListener. reloadItems queries the service again and redraws the
 * whole list.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.DeviceInfo
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.databinding.ItemHomeBinding
import com.f518.ixtafen.draw_magic.recycler_view.holder.DesignHolder
import listeners.ColorSelectListener

class DesignAdapter(private val context: Context, private var listener5: ColorSelectListener?) : BaseAdapter2<MaskPicture, DesignHolder>() {
    private var items: OptList<MaskPicture> = MaskPictureService().list()
    private val padding: Int = (context.resources.displayMetrics.density * 8).toInt()
    private val isCompact: Boolean

    init {
        this.isCompact = DeviceInfo.isTablet(context)
    }

    override fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesignHolder {
        val binding = ItemHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The margin is 8 dp in pixels, e.g. 16 px at density 2.
        params.setMargins(padding, padding, padding, padding)
        binding.root.layoutParams = params
        return DesignHolder(binding).apply {
            setClickListener(this@DesignAdapter)
        }
    }

    /**
     * Replaces the list with a fresh query and calls notifyDataSetChanged, since no per-item
     * differences are computed.
     */
    fun reloadItems() {
        items = MaskPictureService().list()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

}
