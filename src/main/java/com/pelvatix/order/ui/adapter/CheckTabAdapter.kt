/*
 * Pager adapter whose page count follows the titles list. Position 0 yields an UnCheckFragment
 * with an empty argument Bundle. Every other position yields a CheckFragment with no arguments.
 */
package com.pelvatix.order.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.pelvatix.order.ui.fragment.CheckFragment
import com.pelvatix.order.ui.fragment.UnCheckFragment

class CheckTabAdapter(fm: FragmentManager, context: Context, private val titles: ArrayList<String>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        when (position) {
            0 -> {
                val unCheckFragment = UnCheckFragment()
                unCheckFragment.arguments = bundle
                return unCheckFragment
            }
            else -> {
                // With more than two titles, every page after the first is a CheckFragment.
                return CheckFragment()
            }
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
