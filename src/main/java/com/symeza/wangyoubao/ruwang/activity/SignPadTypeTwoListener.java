/*
 * Starts SignaturePadActivity for the station's enbId with type 2 and isGps true, expecting a
 * result under request code 101.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.app.activity.SignaturePadActivity;

final class SignPadTypeTwoListener implements View.OnClickListener {
    final RWEditActivity activity;

    SignPadTypeTwoListener(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SignaturePadActivity.class);
        intent.putExtra("enbId", activity.enbId);
        intent.putExtra("isGps", true);
        intent.putExtra("type", 2);
        // Code 101 is shared by all three signature types; only the type extra tells them apart.
        activity.startActivityForResult(intent, 101);
    }
}
