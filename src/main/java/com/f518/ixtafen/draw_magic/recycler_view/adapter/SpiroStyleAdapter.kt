/*
 * Lists SpiroStyle.enabledStyles as cells inflated from ItemSpiroStyleBinding. Each cell is bound
 * with whether the SPIRO_UNLOCK_STYLE reward video has an ad and with the balance given to the
 * constructor. Both values are read only once, so a later change in ad availability or balance
 * shows up only in a new adapter.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.databinding.ItemSpiroStyleBinding
import com.f518.ixtafen.draw_magic.recycler_view.holder.SpiroStyleHolder
import com.f518.ixtafen.draw_magic.spiro.SpiroStyle

class SpiroStyleAdapter(
    private val context: Context,
    private val balance: Int
) : BaseAdapter2<SpiroStyle, SpiroStyleHolder>() {
  private val styles = SpiroStyle.enabledStyles
  /**
   * Checked once when the adapter is built and shared by every bound row.
   */
  private val hasRewardAd = RewardVideo.SPIRO_UNLOCK_STYLE.hasAd()

  override fun getItem(position: Int) = styles[position]

  override fun onBindViewHolder(holder: SpiroStyleHolder, position: Int) {
    holder.bind(getItem(position), hasRewardAd, balance)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpiroStyleHolder {
    // Uses the constructor's context rather than the parent's, and attaches to the parent later.
    val binding = ItemSpiroStyleBinding.inflate(LayoutInflater.from(context), parent, false)
    val holder = SpiroStyleHolder(binding)
    holder.setClickListener(this)
    return holder
  }

  override fun getItemCount() = styles.size
}
