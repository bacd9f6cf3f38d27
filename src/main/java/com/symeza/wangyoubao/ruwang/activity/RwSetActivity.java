/*
 * Lets the user build a station's RRU ID list before saving it as a new check form. The site
 * record arrives as the serializable extra "data". A start value typed by the user fills the
 * adapter with rruCount entries. Single entries are edited in a dialog whose confirmation arrives
 * as a MYDIALOG event, and the OK button saves on a SaveRwThread that reports back through
 * handler.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.ruwang.adapter.RwSetAdapter;
import com.symeza.wangyoubao.ruwang.model.Rw;

public class RwSetActivity extends NetworkActivity {
    /**
     * Read by RruItemClickListener for prefill and by SaveRwThread for the values to save.
     */
    RwSetAdapter adapter;
    private ListView listView;
    RadioButton hasRoomRadio;
    private EditText rruEdit;
    private int rruCount;
    /**
     * Supplies SaveRwThread with the site name, id, position, height and angle fields.
     */
    Rw rw;
    /**
     * Replaced by RruItemClickListener on every tap and read back when the dialog is confirmed.
     */
    EditText dialogEdit;

    // 0: save succeeded, -1: save failed
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(RwSetActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                case -1:
                    Toast.makeText(RwSetActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }

    });

    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.rwset_btn_ok:
                // Saving needs at least one RRU value; a null or empty map stops here.
                if (adapter.getValues() == null || adapter.getValues().size() <= 0) {
                    showCenterToast("请确认起始ID输入是正确的");
                    return;
                }
                showCenterToast("正在保存...");
                // The save runs off the UI thread, and its outcome comes back as what 0 or -1 on
                // handler.
                new SaveRwThread(this).start();
                break;
            case R.id.rwset_btn_rru_ok:
                // Runs before validation, so it also happens when the input is then rejected.
                adapter.fillRange(0, 0);
                // Empty text is caught first because parseInt throws on it. Text that is not a
                // number, or is outside the int range, is rejected before the parse below.
                if (rruEdit.getText().toString().isEmpty()) {
                    showCenterToast("请输入起始ID游标值");
                } else if (!isInt(rruEdit.getText().toString())) {
                    showCenterToast("请确认起始ID输入是正确的");
                } else if (Integer.parseInt(rruEdit.getText().toString()) <= 0) {
                    showCenterToast("起始ID游标值必须大于等于1");
                } else {
                    InputMethodUtil.getInstances().inputMethod(this,rruEdit.getWindowToken());
                    int start = Integer.parseInt(rruEdit.getText().toString());
                    // The validated start and the rruCount from the site record go to the adapter
                    // unchanged.
                    adapter.fillRange(start, rruCount);
                    listView.startLayoutAnimation();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wq_activity_rwset);
        TextView title = (TextView) findViewById(R.id.titleString);
        title.setText("入网设置");
        hasRoomRadio = (RadioButton) findViewById(R.id.rwset_rb_yjf);
        listView = (ListView) findViewById(R.id.rwset_listview);
        rruEdit = (EditText) findViewById(R.id.rwset_et_rru);
        adapter = new RwSetAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        rw = (Rw) getIntent().getSerializableExtra("data");
        // rru_count must be a decimal int string; otherwise parseInt throws and onCreate fails.
        rruCount = Integer.parseInt(rw.getRru_count());
        // Replaces the inline callback from the field initializer, so messages sent after
        // onCreate, including SaveRwThread's, go to RwSetSaveCallback.
        handler = new Handler(new RwSetSaveCallback(this));
    }

    public void onEventMainThread(MyEvents events) {
        switch (events.getMode()) {
            case MYDIALOG:
                if (events.isOK()) {
                    // An empty entry is refused and the stored value is kept; getType() serves as
                    // the adapter position to overwrite.
                    if (dialogEdit.getText().toString().isEmpty()) {
                        showCenterToast("RRUID不能为空");
                    } else {
                        adapter.setValue(dialogEdit.getText().toString(), events.getType());
                    }
                }
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new RruItemClickListener(this);

    public void onTitleListener(View v) {
        finish();
    }

    /**
     * True only when parseInt accepts the whole string: "12a" and "2147483648" give false, while
     * "-3" gives true.
     */
    private static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
