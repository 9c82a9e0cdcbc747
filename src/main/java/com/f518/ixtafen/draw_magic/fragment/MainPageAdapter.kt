/*
 * Supplies the three ViewPager2 pages, 0 home, 1 design and 2 divine, with any other position
 * falling back to home; each fragment is built once with the adapter and the same instance is
 * returned every time.
 */
package com.f518.ixtafen.draw_magic.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity){

    val designFragment = DesignFragment()
    private val divineFragment = DivineFragment()
    val homeFragment = HomeFragment()

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                homeFragment
            }
            1 -> {
                designFragment
            }
            2 -> {
                divineFragment
            }
            else -> homeFragment
        }
    }

}
