/*
 * Shows a full-screen dialog, anchored at the bottom, that lists dictionary entries and reports
 * the one the user taps. onCreate styles the window, wires the cancel icon and binds a DictAdapter
 * to dictList. setDictList then refills that list. Each row is coloured by comparing its dictCode
 * with selectedData. Tapping a row calls listener.onSelected and then dismisses the dialog. The
 * cancel icon, or any touch that no view consumes, also dismisses it.
 */
package com.pelvatix.order.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.order.R
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse

class BusinessFormatDialog(context: Context) : Dialog(context, R.style.dialogFullscreen), View.OnClickListener {

    /**
     * When this is null, tapping a row still dismisses the dialog but reports nothing.
     */
    var listener: OnFormatSelectListener? = null
    private lateinit var cancelIcon: ImageView
    /**
     * Matched by dictCode at bind time, so set it before the list is populated or refreshed for
     * the highlight to show.
     */
    var selectedData: SelectBusinessFormatResponse.DictData? = null
    private var adapter: DictAdapter? = null
    private var dictList: ArrayList<SelectBusinessFormatResponse.DictData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ye_tai_bottom)
        window!!.run {
            val mLayoutParams: WindowManager.LayoutParams = attributes
            // Plain assignment replaces every existing window flag, so only dim-behind stays set,
            // with the 0.5 dim amount below.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            mLayoutParams.dimAmount = 0.5f
            mLayoutParams.format = PixelFormat.TRANSLUCENT
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = mLayoutParams
        }
        setCanceledOnTouchOutside(true)
        findViewById<FrameLayout>(R.id.mFL).setOnClickListener(EmptyClickListener)
        cancelIcon = findViewById<View>(R.id.mCancelIV) as ImageView
        cancelIcon.setOnClickListener(this)
        // Anything added through setDictList before onCreate runs is cleared here, so supply the
        // list after the dialog is shown.
        dictList.clear()
        adapter = DictAdapter(context)
        val listView = findViewById<ListView>(R.id.mListView)
        listView.adapter = adapter
        adapter?.setItems(dictList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Copies the entries into the list the adapter was given in onCreate; a null list leaves it
     * empty. The refresh is skipped while the adapter is still null.
     */
    fun setDictList(list: ArrayList<SelectBusinessFormatResponse.DictData>?) {
        dictList.clear()
        list?.forEach {
            dictList.add(it)
        }
        adapter?.notifyDataSetChanged()
    }


    // Consumes clicks on the content area so they do not reach onTouchEvent and dismiss the dialog
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    /**
     * Dialog receives only touches that no view in its window consumed, and returning true marks
     * them handled, so even the first ACTION_DOWN on an empty area closes the dialog.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        this.dismiss()
        return true
    }

    override fun onClick(v: View) {
        if (v.id == R.id.mCancelIV) {
            dismiss()
        }
    }

    interface OnFormatSelectListener {
        fun onSelected(dictData: SelectBusinessFormatResponse.DictData)
    }

    /**
     * Declared inner so that rows can read selectedData and listener and call the dialog's
     * dismiss.
     */
    inner class DictAdapter(context: Context) : PagerListAdapter<SelectBusinessFormatResponse.DictData>(context) {
        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_ye_tai_dialog
        }

        override fun obtainItemView(position: Int, convertView: View, parent: ViewGroup): View {
            // The holder is cached in the view tag on first use, so recycled views skip the
            // findViewById lookups.
            var holder = if (convertView.tag == null) null else convertView.tag as GridViewHolder
            if (holder == null) {
                holder = GridViewHolder(convertView)
                convertView.tag = holder
            }
            // Binding errors are only printed, and the view is still returned as it was.
            try {
                val item = getItemAt(position)
                if (item != null) {
                    if (!item.dictLabel.isNullOrEmpty()) {
                        holder.titleView.text = item.dictLabel
                    }
                    // Example: with selectedData.dictCode "A", a row with code "A" turns #5286F2
                    // and other rows #333333. With no selection the text colour is left untouched.
                    selectedData?.apply {
                        if (dictCode == item.dictCode) {
                            holder.selectedIcon.visibility = View.INVISIBLE
                            holder.titleView.setTextColor(Color.parseColor("#5286F2"))
                        } else {
                            holder.selectedIcon.visibility = View.INVISIBLE
                            holder.titleView.setTextColor(Color.parseColor("#333333"))
                        }
                    } ?: run {
                        holder.selectedIcon.visibility = View.INVISIBLE
                    }

                    // Re-set on every bind so that a recycled row reports the item it currently
                    // shows.
                    holder.container.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            listener?.onSelected(item)
                            dismiss()
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return convertView
        }
    }

    /**
     * Built outside the try block in obtainItemView, so a failed cast here propagates instead of
     * being printed.
     */
    private class GridViewHolder(convertView: View) {

        val selectedIcon = convertView.findViewById<View>(R.id.mSelectedIv) as ImageView
        val titleView = convertView.findViewById<View>(R.id.mTitle) as TextView
        val container = convertView.findViewById<View>(R.id.mLL) as RelativeLayout

    }
}
