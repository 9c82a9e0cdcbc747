/*
 * Builds the home screen of a MainActivity: a staggered grid of works with two tabs, a button that
 * opens CreateCanvasDialog, and a more-games button that stays hidden until CardAdManager reports
 * an ad. onViewCreated sets up the grid, the optional native-ad wrapper and the click handlers.
 * refresh later reloads works and ads and checks for an ad again. Clicks go through onClick, which
 * matches the view against the binding's views.
 */
package com.f518.ixtafen.draw_magic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.f518.ixtafen.draw_magic.AppSettings
import app.util.DeviceInfo
import com.ixtafen.ad.card.CardAdManager
import com.ixtafen.event.EwEventSDK
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.databinding.FragmentHomeBinding
import com.ixtafen.draw_magic.dialog.CreateCanvasDialog
import com.f518.ixtafen.draw_magic.recycler_view.adapter.HomeAdapter

class HomeFragment : Fragment(), View.OnClickListener {

    private lateinit var mBinding: FragmentHomeBinding
    /**
     * refresh reads this, so it must only be called after onViewCreated has run with a
     * MainActivity host.
     */
    private lateinit var adapter: HomeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return mBinding.layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as? MainActivity ?: return
        // Three columns on tablets, two otherwise; the same count is handed to the native-ad
        // wrapper.
        val spanCount = if (DeviceInfo.isTablet(activity)) {
            3
        } else {
            2
        }

        mBinding.addButton.setOnClickListener(this)
        mBinding.moreGameButton.setOnClickListener(this)
        mBinding.demosLayout.setOnClickListener(this)
        mBinding.mineLayout.setOnClickListener(this)
        mBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount,
            StaggeredGridLayoutManager.VERTICAL)
        adapter = HomeAdapter(activity, activity)
        // Outside the legacy version, the grid shows the wrapper around the adapter, and the
        // adapter keeps a reference to it so refresh can reload ads. In the legacy version, the
        // plain adapter is shown.
        if (!AppSettings.INSTANCE.isLegacyVersion) {
            val wrapAdapter = NativeAdWrapAdapter.Builder(activity, adapter, R.layout.item_ad_home)
                .setSpanCount(spanCount)
                .build()
            adapter.nativeAdAdapter = wrapAdapter
            mBinding.recyclerView.adapter = wrapAdapter
        } else {
            mBinding.recyclerView.adapter = adapter
        }

        view.findViewById<View>(R.id.menu_icon)
            .setOnClickListener { view -> onMenuClick(activity, view) }
        // The demos tab starts selected, so a first tap on it changes nothing.
        mBinding.demosLayout.isSelected = true
        CardAdManager.queryHasAd(context) { b -> onLoadResult(b) }

        // Both buttons are made square using the grid's item width.
        val width = HomeAdapter.getItemWidth(activity)
        mBinding.addButton.layoutParams.width = width
        mBinding.addButton.layoutParams.height = width
        mBinding.moreGameButton.layoutParams.width = width
        mBinding.moreGameButton.layoutParams.height = width
    }

    fun refresh() {
        if (activity !is MainActivity) return
        adapter.loadWorks()
        adapter.nativeAdAdapter?.reload()
        // The ad is queried again only while the more-games button is still hidden; once it is
        // visible, no new query is made.
        if (mBinding.moreGameButton.visibility != View.VISIBLE) {
            CardAdManager.queryHasAd(context) { b -> onRefreshResult(b) }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val activity = activity as? MainActivity ?: return
        when (v) {
            mBinding.addButton -> {
                val dialog = CreateCanvasDialog(activity).setListener(activity)
                dialog.show()
                EwEventSDK.yifanPlatform.logEvent(activity, "button_click", mapOf("button_id" to "new_work"))
            }
            mBinding.moreGameButton -> {
                EwEventSDK.yifanPlatform.logEvent(activity, "button_click", mapOf("button_id" to "more_game"))
                CardAdManager.showAd(activity)
            }
            mBinding.demosLayout -> {
                // Each tab branch acts only when its tab is not already selected. It then selects
                // that tab, deselects the other and switches showPersonal.
                if (!mBinding.demosLayout.isSelected) {
                    mBinding.demosLayout.isSelected = true
                    mBinding.mineLayout.isSelected = false
                    adapter.showPersonal = false
                }
            }
            mBinding.mineLayout -> {
                if (!mBinding.mineLayout.isSelected) {
                    mBinding.mineLayout.isSelected = true
                    mBinding.demosLayout.isSelected = false
                    adapter.showPersonal = true
                }
            }
        }
    }

    private fun onMenuClick(activity: MainActivity, v: View) {
        activity.openDrawer()
    }

    private fun onLoadResult(b: Boolean) {
        if (b) {
            // The visibility change is posted through MainHandler rather than applied inside the
            // callback; a false result leaves the button as it is.
            MainHandler.postRunnable {
                mBinding.moreGameButton.visibility = View.VISIBLE
            }
        }
    }

    private fun onRefreshResult(b: Boolean) {
        if (b) {
            MainHandler.postRunnable {
                mBinding.moreGameButton.visibility = View.VISIBLE
            }
        }
    }

}
