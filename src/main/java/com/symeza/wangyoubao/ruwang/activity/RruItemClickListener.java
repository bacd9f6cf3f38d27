/*
 * Opens an edit dialog for the tapped RRU entry, prefilled with the adapter's value at that
 * position.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.dialog.EdgingDialog;

final class RruItemClickListener implements AdapterView.OnItemClickListener {
    final RwSetActivity activity;

    RruItemClickListener(RwSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh EditText is inflated for each tap and stored on the activity, where
        // onEventMainThread reads it on confirmation; the hint shows the one-based position while
        // the zero-based position goes to showView.
        activity.dialogEdit = (EditText) activity.getLayoutInflater().inflate(R.layout.wq_dialog_edittext, null);
        activity.dialogEdit.setHint("请输入第" + (position + 1) + "个RRUID值");
        activity.dialogEdit.setText(activity.adapter.getValues().get(position));
        new EdgingDialog(activity).setButtonLabels("确定修改", "取消").showView(activity.dialogEdit, position);
    }
}
