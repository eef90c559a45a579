/*
 * Generic ListView adapter over a fixed list and one item layout. getView gets a holder from
 * ViewHolder.get and has the subclass bind the item at that position through convert.
 */
package com.pelvatix.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class CommonAdapter<T>(private var mContext: Context, private var datas: List<T>, private val layoutId: Int) : BaseAdapter() {
    private var inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * The position doubles as the id, so ids are stable only while the list order stays the same.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): T = datas[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuse of convertView is left to ViewHolder.get; this adapter only binds data and returns
        // the holder's view.
        val holder = ViewHolder.get(mContext, convertView, parent, layoutId, position)
        convert(holder, getItem(position))
        return holder.itemView
    }

    /**
     * 此方法用于向视图上填充数据
     * @param holder 复用View的Holder
     * @param item 此位置上的数据
     */
    abstract fun convert(holder: ViewHolder, item: T)
}
