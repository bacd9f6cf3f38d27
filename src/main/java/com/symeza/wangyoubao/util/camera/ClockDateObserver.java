/*
 * Content observer that holds a DigitalClockDate; its Handler is created on the constructing
 * thread, which therefore needs a Looper.
 */
package com.symeza.wangyoubao.util.camera;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockDateObserver extends ContentObserver
{
    final DigitalClockDate date;
    
    public ClockDateObserver(final DigitalClockDate date) {
        super(new Handler());
        this.date = date;
    }
    
    @Override
    public final void onChange(final boolean selfChange) {
    }
}
