/*
 * Turns the flags and range passed from TimePickerBuilder into a new platform dialog each time
 * show is called. One Calendar is shared by setDate, both dialog callbacks and the dialogs'
 * starting values, so a pick or a setDate seeds the next show. Each pick updates that calendar
 * first and then passes its Date to the listener.
 */
package com.pelvatix.base.widgets.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A date picker dialog when the type shows year, month or day, otherwise a 24-hour time picker
 * dialog. The range bounds the dates only. A pick is kept, so the next show starts from it.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * Starts at the current time when the view is built.
     */
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setDate(Calendar date) {
        // Only the instant is copied, so the caller's Calendar stays separate.
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    public void show() {
        // Needs a non-null type with at least three flags. For example,
        // {false,false,false,true,true,false} opens the time dialog.
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                // Month is zero-based in both the dialog and Calendar. The hour and minute already
                // held in date are kept.
                date.set(year, month, day);
                listener.onTimeSelect(date.getTime(), view, 0);
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            // Both range calendars must be set, because a null one throws here.
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
            dialog.show();
        } else {
            new TimePickerDialog(context, (view, hour, minute) -> {
                // Only the hour and minute change; the day and the seconds stay.
                date.set(Calendar.HOUR_OF_DAY, hour);
                date.set(Calendar.MINUTE, minute);
                listener.onTimeSelect(date.getTime(), view, 0);
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
        }
    }
}
