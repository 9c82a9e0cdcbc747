/*
 * Shows a vertical staggered grid of DesignAdapter items inside a MainActivity and exposes that
 * adapter to callers. The binding is inflated in onCreateView and wired in onViewCreated, which
 * does nothing when the host is not a MainActivity. The menu icon opens the activity's drawer.
 */
package com.f518.ixtafen.draw_magic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.DeviceInfo
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.databinding.FragmentDesignBinding
import com.f518.ixtafen.draw_magic.recycler_view.adapter.DesignAdapter

class DesignFragment : Fragment() {

    private lateinit var mBinding: FragmentDesignBinding
    /**
     * Null until onViewCreated finishes with a MainActivity host; only this class can assign it.
     */
    var adapter: DesignAdapter? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDesignBinding.inflate(inflater, container, false)
        return mBinding.layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as? MainActivity ?: return

        mBinding.menuIcon.setOnClickListener { v -> onActionClick(activity, v) }
        // The activity is passed as both constructor arguments and is also set as the adapter's
        // listener.
        val adapter = DesignAdapter(activity, activity)
        adapter.setListener(activity)
        mBinding.recyclerView.adapter = adapter
        // Tablets get three columns, other devices two.
        val spanCount = if (DeviceInfo.isTablet(activity)) {
            3
        } else {
            2
        }
        mBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount,
            StaggeredGridLayoutManager.VERTICAL)
        this.adapter = adapter
    }

    private fun onActionClick(activity: MainActivity, v: View) {
        activity.openDrawer()
    }

}
