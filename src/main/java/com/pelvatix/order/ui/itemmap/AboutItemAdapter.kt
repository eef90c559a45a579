/*
 * Binds each ItemMap into a row of the given layout, writing its key into one TextView and its
 * value into another; the layout must contain both ids.
 */
package com.pelvatix.order.ui.itemmap

import android.content.Context
import android.widget.TextView
import com.pelvatix.base.ui.adapter.CommonAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.order.R
import com.pelvatix.order.data.protocol.response.ItemMap

class AboutItemAdapter(mContext: Context, datas: List<ItemMap>, layoutId: Int) :
        CommonAdapter<ItemMap>(mContext, datas, layoutId) {

    /**
     * Views are looked up on every bind rather than cached.
     */
    override fun convert(holder: ViewHolder, item: ItemMap) {

        holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).apply {

            text = item.key
        }

        holder.convertView.findViewById<TextView>(R.id.mItemValueTv).apply {

            text = item.value
        }
    }
}
