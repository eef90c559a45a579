/*
 * Pager adapter for the price tabs. Position 0 builds a DirectPriceFragment and any other position
 * builds an UnDirectPriceFragment. Both are given the shop detail under the "data" key. The page
 * count and titles come from the titles list, so each position needs a matching title.
 */
package com.pelvatix.order.ui.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.order.ui.fragment.DirectPriceFragment
import com.pelvatix.order.ui.fragment.UnDirectPriceFragment

class PriceTabAdapter(fm: FragmentManager, private val shopDetail: QueryShopInfoResponse.ShopDetailInfo?, private val titles: ArrayList<String>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // A new Bundle is made per call, so fragments recreated by the state adapter never share
        // one arguments object. shopDetail may be null.
        val bundle = Bundle()
        bundle.putSerializable("data", shopDetail)
        when (position) {
            0 -> {
                val directPriceFragment = DirectPriceFragment()
                directPriceFragment.arguments = bundle
                return directPriceFragment
            }
            else -> {
                val unDirectPriceFragment = UnDirectPriceFragment()
                unDirectPriceFragment.arguments = bundle
                return unDirectPriceFragment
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
