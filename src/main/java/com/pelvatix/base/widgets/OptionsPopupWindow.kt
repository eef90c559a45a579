/*
 * Shows a PopupWindow that lists option titles in a RecyclerView and reports which one is tapped.
 * The init block sizes the window from the option count and inflates the content layout. It then
 * fills an OptionAdapter with a copy of options and wires a click handler that calls listener and
 * then dismisses the window.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.pelvatix.base.R
import com.pelvatix.base.rx.RxUtils
import com.kotlin.base.ui.adapter.BaseRecyclerAdapter

class OptionsPopupWindow(context: Context, private val options: List<Option>, private val listener: ((option: Option) -> Unit)?) : PopupWindow(context) {

    companion object {
        class Option(val title: String)
    }

    class OptionAdapter(context: Context) : BaseRecyclerAdapter<Option, OptionViewHolder>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_option_in_home_page_option_item, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = data[position]
            holder.titleView.text = item.title

            // INVISIBLE rather than GONE keeps the divider's space, so the last row has the same
            // height as the others.
            if (position == itemCount - 1) {
                holder.dividerView.visibility = View.INVISIBLE
            } else {
                holder.dividerView.visibility = View.VISIBLE
            }
        }
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tvTitle)
        val dividerView: View = itemView.findViewById<View>(R.id.vLine)
    }

    init {
        width = RxUtils.dpToPx(128f)
        // The height is 46 dp per row plus 12 dp; for example, 3 options give 150 dp before
        // conversion.
        height = RxUtils.dpToPx(46f * options.size + 12)
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        contentView = View.inflate(context, R.layout.dialog_more_option_in_home_page, null)

        val rlvOptions = contentView.findViewById<RecyclerView>(R.id.rlvOptions)
        rlvOptions.layoutManager = LinearLayoutManager(context)
        val adapter = OptionAdapter(context)
        // toMutableList hands the adapter a new list, so later changes to the adapter's data do
        // not touch options.
        adapter.data = options.toMutableList()
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<Option> {
            override fun onItemClick(item: Option, position: Int) {
                listener?.invoke(item)
                // Dismissal follows the callback, so listener runs while the window is still
                // showing.
                dismiss()
            }
        })
        rlvOptions.adapter = adapter
    }

}
