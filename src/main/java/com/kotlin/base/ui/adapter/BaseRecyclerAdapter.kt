package com.kotlin.base.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView

/**
 * RecyclerView adapter over a list of items; a tap on a row reports that row's item to the click
 * listener.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(val mContext: Context) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = mutableListOf()

    private var itemClickListener: OnItemClickListener<T>? = null

    /**
     * A subclass overriding this must call super, or its rows get no click listener.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener {
            // The listener is read at click time, so one set after binding still gets the tap.
            itemClickListener?.onItemClick(data[position], position)
        }
    }

    override fun getItemCount(): Int = data.size

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        itemClickListener = listener
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }
}
