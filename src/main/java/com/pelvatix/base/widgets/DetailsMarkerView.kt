/*
 * On each highlight, the marker fills its two text views before the base class lays it out. The
 * date label comes from the chart's own x-axis formatter, and the value text comes from a format
 * chosen by type.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.pelvatix.base.R

/**
 * Marker showing the highlighted point's date label and value. type 0 is income, 1 orders and
 * 2 shops.
 */
class DetailsMarkerView(context: Context, private val type: Int) : MarkerView(context, R.layout.item_chart_details) {

    private val dateTv: TextView = findViewById(R.id.mMarkerDateTv)
    private val valueTv: TextView = findViewById(R.id.mMarkerValueTv)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val xAxis = chartView.xAxis
        dateTv.text = xAxis.valueFormatter.getFormattedValue(e.x, xAxis)
        // Any type other than 0 or 1 takes the last branch. Income rounds to two decimals (3.456
        // shows 3.46), and counts truncate (12.9 shows 12).
        valueTv.text = when (type) {
            0 -> String.format("收入：¥%.2f", e.y)
            1 -> "订单：${e.y.toInt()}单"
            else -> "门店：${e.y.toInt()}家"
        }
        // Called last so the base class measures the marker with the new texts.
        super.refreshContent(e, highlight)
    }
}
