package com.pelvatix.base.widgets.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called with the picked date or time, the picker view it was picked on, and a position that is
 * always 0 for a date or time picker.
 */
public interface OnTimeSelectListener {

    /**
     * date comes from Calendar.getTime, so each pick passes a new Date.
     */
    void onTimeSelect(Date date, View v, int position);
}
