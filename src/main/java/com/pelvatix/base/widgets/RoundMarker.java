/*
 * Chart marker that inflates item_chart_round and adds no behavior of its own to MarkerView.
 */
package com.pelvatix.base.widgets;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.pelvatix.base.R;

public class RoundMarker extends MarkerView {

    public RoundMarker(Context context) {
        super(context, R.layout.item_chart_round);
    }

}
