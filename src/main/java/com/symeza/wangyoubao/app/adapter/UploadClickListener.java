/*
 * Handles clicks on an upload row's button by starting UploadService with TYPE -1 and the ids that
 * UploadAdapter stored on the button.
 */
package com.symeza.wangyoubao.app.adapter;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.service.UploadService;

final class UploadClickListener implements View.OnClickListener {
    final UploadAdapter adapter;
    UploadClickListener(UploadAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, UploadService.class);
        intent.putExtra("TYPE", -1);
        // The casts need the tags to be Integer values; anything else throws ClassCastException.
        intent.putExtra("enbId", (Integer) view.getTag(R.id.IDgroup));
        intent.putExtra("ids", (Integer) view.getTag(R.id.IDchild));
        adapter.context.startService(intent);
    }
}
