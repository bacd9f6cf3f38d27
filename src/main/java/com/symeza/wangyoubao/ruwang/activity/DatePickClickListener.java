/*
 * Opens a date picker seeded from the activity's year, month and day fields, wiring in a
 * DateSetListener that holds this listener so it can reach the activity.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickClickListener implements View.OnClickListener {
    final RWEditActivity activity;

    DatePickClickListener(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DatePickerDialog picker = new DatePickerDialog(activity, new DateSetListener(this), activity.year, activity.month,
                activity.day);
        picker.show();
    }
}
