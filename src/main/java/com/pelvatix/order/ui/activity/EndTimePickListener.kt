/*
 * Click handler that opens an hour-and-minute picker for an end time. The picker is preset to the
 * stored end time, or to 23:59 when there is none. A pick writes the zero-padded "HH:mm" text into
 * both the TimeAddPriceRes model and the referenced TextView, so the two stay equal. The views are
 * read through Ref holders at click time.
 */
package com.pelvatix.order.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.pelvatix.base.utils.ViewUtil
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.order.data.protocol.response.TimeAddPriceRes

import java.util.Calendar

import kotlin.jvm.internal.Ref

internal class EndTimePickListener(private val endTimeRef: Ref.ObjectRef<TextView>,
                                   private val editTextRef: Ref.ObjectRef<EditText>,
                                   private val timeAdapter: AddSpecialPriceActivity.TimeAdapter,
                                   private val objectRef: Ref.ObjectRef<*>,
                                   private val index: Int,
                                   private val timeAddPriceRes: TimeAddPriceRes) : View.OnClickListener {

    override fun onClick(v: View?) {
        val rangeEnd = Calendar.getInstance()
        rangeEnd.add(Calendar.YEAR, 99)
        val selectedDate = Calendar.getInstance()
        // The picker's context comes from the referenced EditText, so that holder's element must
        // be set before the first click.
        val timePickerView = TimePickerBuilder(editTextRef.element.context, OnTimeSelectListener { date, _, _ ->
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                // Single digits get a leading zero, so 9 hours and 5 minutes become "09" and "05",
                // giving "09:05".
                val hourQuantity = if (hour < 10) "0$hour" else "" + hour
                val minuteQuantity = if (minute < 10) "0$minute" else "" + minute
                timeAddPriceRes.endTime = "$hourQuantity:$minuteQuantity"
                endTimeRef.element.text = "$hourQuantity:$minuteQuantity"
            }
        })
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setRangeDate(selectedDate, rangeEnd)
                .build()
        // The date is set after build but before show, so the picker opens on the stored value;
        // for example "18:30" presets hour 18 and minute 30.
        val endTime = timeAddPriceRes.endTime
        if (!endTime.isNullOrEmpty()) {
            if (endTime.contains(":")) {
                val hour = endTime.split(":")[0].toInt()
                val minute = endTime.split(":")[1].toInt()
                selectedDate.set(Calendar.HOUR_OF_DAY, hour)
                selectedDate.set(Calendar.MINUTE, minute)
            } else {
                selectedDate.set(Calendar.HOUR_OF_DAY, 23)
                selectedDate.set(Calendar.MINUTE, 59)
            }
        } else {
            selectedDate.set(Calendar.HOUR_OF_DAY, 23)
            selectedDate.set(Calendar.MINUTE, 59)
        }
        timePickerView.setDate(selectedDate)
        timePickerView.show()
        // The soft keyboard of the referenced EditText is dismissed once the picker is showing.
        ViewUtil.hideSoftKeyboard(editTextRef.element)
    }
}
