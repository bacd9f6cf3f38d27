/*
 * Relays system broadcasts into a ServiceCellInfo: screen on and off set the shared screenOn flag,
 * and airplane-mode changes re-read the setting into the service's airplaneMode field; other
 * actions are ignored.
 */
package com.eric.soft.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CellStateReceiver extends BroadcastReceiver {
    private ServiceCellInfo service;

    CellStateReceiver(ServiceCellInfo service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.screenOn = false;
        }else if(Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)){
        	// The new state comes from the system setting, read through the service's stored
        	// context, not from the intent's extras.
        	service.airplaneMode = ServiceCellInfo.isAirplaneModeOn(service.context);
        }
    }
}
