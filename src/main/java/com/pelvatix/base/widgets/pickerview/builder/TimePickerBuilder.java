package com.pelvatix.base.widgets.pickerview.builder;

import android.content.Context;

import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener;
import com.pelvatix.base.widgets.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a TimePickerView. setType takes six flags: year, month, day, hour, minute, second.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must be set before show(). Only the first three flags are read; any of them true gives a
     * date picker, otherwise a time picker.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * The calendars are kept, not copied, so later changes to them move the range.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * For a date picker both range calendars must also be set, as show() reads them directly.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener, type, startDate, endDate);
    }
}
