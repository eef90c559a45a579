package com.pelvatix.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Holder of one list row's view, kept in the view's tag so a recycled row reuses it.
 */
class ViewHolder(val convertView: View) {

    val itemView: View get() = convertView

    companion object {
        /**
         * Returns the holder of convertView, or inflates layoutId into a new row when there is none.
         */
        fun get(context: Context, convertView: View?, parent: ViewGroup, layoutId: Int, position: Int): ViewHolder {
            // A non-null tag must be a ViewHolder, or the cast throws ClassCastException; a null
            // tag inflates a new row.
            return convertView?.tag as ViewHolder?
                    ?: ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)).also { it.convertView.tag = it }
        }
    }
}
