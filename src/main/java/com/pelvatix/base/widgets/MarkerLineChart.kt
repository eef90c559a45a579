/*
 * Draws up to three markers over each highlighted point of a line chart, overriding the chart's
 * own marker drawing. Markers are set through the three public properties, and any left null is
 * skipped.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart

/**
 * Line chart that draws its position, round and details markers at each highlighted value.
 */
class MarkerLineChart(context: Context, attrs: AttributeSet?) : LineChart(context, attrs) {

    var detailsMarkerView: DetailsMarkerView? = null
    var positionMarker: PositionMarker? = null
    var roundMarker: RoundMarker? = null

    /**
     * True once the chart holds data.
     */
    fun hasData(): Boolean = data != null

    override fun drawMarkers(canvas: Canvas) {
        for (highlight in highlighted) {
            // Highlights with no matching entry in the current data are skipped, so no marker is
            // drawn for them.
            val entry = data.getEntryForHighlight(highlight) ?: continue
            val pos = getMarkerPosition(highlight)
            // List order is drawing order, so the details marker lands on top. Each marker is
            // refreshed with the entry before it draws at the point's pixel position.
            for (marker in listOf(positionMarker, roundMarker, detailsMarkerView)) {
                marker?.refreshContent(entry, highlight)
                marker?.draw(canvas, pos[0], pos[1])
            }
        }
    }
}
