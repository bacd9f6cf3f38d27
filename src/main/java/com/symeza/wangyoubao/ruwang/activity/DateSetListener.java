/*
 * Stores a picked date in RWEditActivity's fields, shows it in dateView and persists it for the
 * station's enbId.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

import java.util.Date;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickClickListener pickListener;

    DateSetListener(DatePickClickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int j, int k) {
        pickListener.activity.year = i;
        pickListener.activity.month = j;
        pickListener.activity.day = k;
        // DatePicker months are zero-based, so the text adds 1 while the java.util.Date
        // constructor takes j unchanged and the year less 1900.
        pickListener.activity.dateView.setText(String.format("%d年%d月%d日", pickListener.activity.year, pickListener.activity.month + 1, pickListener.activity.day));
        StationCheckDb.updateDate(pickListener.activity, pickListener.activity.enbId, new Date((i - 1900), (j), k));
    }
}
