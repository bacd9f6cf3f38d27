/*
 * Shows site inspection records of one super type and lets the user search the server for sites by
 * ID or name, page by page. The user can also add a site by hand, open a record, delete one by
 * long press and send selected signed records to UploadService. Loading, syncing and adding are
 * posted to a background HandlerThread through workerHandler, while handler runs
 * GcxjHandlerCallback on the main thread. Network replies arrive in onEventMainThread, which fills
 * infoList and then sends message 204 to handler. searchSites and the reply branch share pageNum
 * and searchKeyword to drive paging, and listLoaded marks that the list holds network search
 * results.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.InputMethodUtil;
import com.android.zwq.ftp.UtilChinese;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.service.UploadService;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.ruwang.model.Rw;
import com.symeza.wangyoubao.ruwang.model.RwInfo;
import com.symeza.wangyoubao.weihu.adapter.GcxjAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程巡检上传信息下载
 */
public class GcxjActivity extends NetworkActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Bound to the thread started in onCreate, whose looper onDestroy quits, so posts after that
     * point do not run.
     */
    Handler workerHandler;
    /**
     * Created in onCreate on the main thread, so its callback runs there; onEventMainThread sends
     * it 204 after list replies.
     */
    Handler handler;
    private EditText searchEdit;
    EditText siteNameEdit;
    EditText enbEdit;
    EditText rruCountEdit;
    ListView listView;
    GcxjAdapter adapter;
    /**
     * Null until a page-1 search reply creates it; that reply clears it, and later pages append to
     * it.
     */
    ArrayList<GcxjInfo> infoList;

    /**
     * Set true when a list reply arrives; onActivityResult resets it when it triggers a reload,
     * and long press offers deletion only while it is false.
     */
    private boolean listLoaded;
    /**
     * 点击选中的信息对象
     */
    GcxjInfo currentInfo;
    /**
     * 长按选中的信息对象
     */
    GcxjInfo operateInfo;
    /**
     * 超级类型，0 为工参巡检
     */
    int infoType = 0;
    /**
     * 当前搜索关键字
     */
    String searchKeyword = "";
    /**
     * Next page to request: a search click resets it to 1, and each non-empty reply adds one.
     */
    private int pageNum = 1;

    /**
     * 滚动监听
     */
    private AbsListView.OnScrollListener scrollListener = new GcxjScrollListener(this);
    Runnable loadRunnable = new LoadListRunnable(this);
    private Runnable syncRunnable = new SyncInfoRunnable(this);
    Runnable executeRunnable = new ExecuteOperationRunnable(this);

    /**
     * onCheckedChanged sets it to "LTE", "TD" or "GSM" from the gcxj_rg group.
     */
    String networkType = "LTE";
    // 网络制式 默认 LTE
    private RadioGroup.OnCheckedChangeListener checkedListener = new TypeCheckedListener(this);

    /**
     * Registered in onCreate for "com.wyb.gcxj.list.update" and unregistered in onDestroy.
     */
    private BroadcastReceiver changeStateReceiver = new ChangeStateReceiver(this);


    /**
     * infoList must already exist; the page-1 branch of onEventMainThread creates or clears it.
     * Every record from one call gets the same city and nearly the same creation time.
     */
    private void addSites(List<Rw> rws) {
        String cityValue = getStoredOtherValue();
        for (Rw rw : rws) {
            // Runs before getRruInfos is read below, so the record receives the converted RRU
            // data.
            rw.toSetRRuCoun();
            // 转换RRU信息
            GcxjInfo info = new GcxjInfo();
            // A site ID that is not a plain integer, such as "A12" or null, leaves the enb ID at
            // its default, and the record is still added.
            try {
                info.setEnbId(Integer.parseInt(rw.getSite_id()));
            } catch (Exception e) {
            }
            info.setName(rw.getSite_name());
            info.setUser(cityValue);
            info.setDateLong(System.currentTimeMillis());
            info.setRruInfos(rw.getRruInfos());
            info.setSuperType(this.infoType);
            infoList.add(info);
        }
    }

    /**
     * 搜索任务
     */
    final void searchSites() {
        // The field choice uses searchKeyword while the value sent is the edit box text; both hold
        // the same text when a search starts from the search button. For example "1234" is sent as
        // site_id=1234, while a Chinese name is sent as site_name.
        boolean isChinese = UtilChinese.getInstance().isChinese(searchKeyword);
        // The department value is appended straight after the URL_RW string with no parameter name
        // added here. The user id, a fixed encoded station value, the encoded keyword, page size
        // 10 and pageNum follow.
        String url = new StringBuilder(getString(R.string.URL_RW)).append(
                SharedPreHandler.getShared(this).getStringShared(
                        PrefKeys.getInstance().getDepartKey(), ""))
                .append("&user_id=")
                .append(SharedPreHandler.getShared(this).getStringShared(
                        PrefKeys.getInstance().getLoginIdKey(), "")).append("&station=")
                .append(urlEncode("宏站")).append(isChinese ? "&site_name="
                        : "&site_id=").append(urlEncode(searchEdit.getText().toString()))
                .append("&page_size=").append(10).append("&page_num=").append(pageNum).toString();

        // The reply is handled by the NET_RW_LIST branch of onEventMainThread.
        sendGetRequest("正在搜索...", url, EnumRequest.NET_RW_LIST.toInt());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GcxjSignActivity sets the stored update flag checked here when it submits.
        if (requestCode == 101) {
            // Reloads when the list shows search results or a record was signed. The flag is
            // cleared first so the same change does not reload twice, and listLoaded goes back to
            // false because loadRunnable refills the list.
            if (listLoaded || SharedPreHandler.getShared(this).getBooleanShared(
                    PrefKeys.getInstance().getUpdateGcxjKey(), false)) {
                SharedPreHandler.getShared(this).setBooleanShared(
                        PrefKeys.getInstance().getUpdateGcxjKey(), false);
                listLoaded = false;
                workerHandler.post(loadRunnable);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back closes the add-site panel if it is open, and leaves the activity only when the
        // panel is hidden.
        if (findViewById(R.id.site_add_panel).getVisibility() == View.VISIBLE) {
            findViewById(R.id.site_add_panel).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void onBtnListener(final View view) {
        InputMethodUtil.getInstances().inputMethod(this, view.getWindowToken());
        switch (view.getId()) {
            case R.id.btn_add:
                findViewById(R.id.site_add_panel).setVisibility(View.VISIBLE);
                break;
            case R.id.ok_btn:
                // Checks stop at the first empty field. Only the exact text "0" is refused as a
                // count, so "00" passes this check.
                if (siteNameEdit.getText().toString().isEmpty()) {
                    showCenterToast("站名不能为空!");
                    break;
                }
                if (enbEdit.getText().toString().isEmpty()) {
                    showCenterToast("enb不能为空!");
                    break;
                }
                if (rruCountEdit.getText().toString().isEmpty()) {
                    showCenterToast("RRU数量不能为空!");
                    break;
                }
                if (rruCountEdit.getText().toString().equals("0")) {
                    showCenterToast("RRU数量必须大于0!");
                    break;
                }
                // Adding the site is posted to the background thread.
                workerHandler.post(new AddSiteRunnable(this));
                break;
            case R.id.search_btn_ok:
                findViewById(R.id.site_add_panel).setVisibility(View.GONE);

                searchKeyword = searchEdit.getText().toString();
                if (searchKeyword == null || searchKeyword.isEmpty()) {
                    showCenterToast("请输入EnbID或基站名称");
                } else {
                    // A new search starts again at page 1, so its reply replaces infoList instead
                    // of appending to it.
                    pageNum = 1;
                    searchSites();
                }
                break;
            case R.id.btn_upload:
                if (infoList == null || infoList.size() <= 0) {
                    showCenterToast("上传失败，当前列表为空!");
                    break;
                }

                // Only a null selection is refused here; an empty selection passes and starts the
                // service with an empty ids list.
                if (adapter.getSelectedItems() == null) {
                    showCenterToast("请选择要上传的选项!");
                    break;
                }
                ArrayList<Integer> ids = new ArrayList<Integer>();
                ArrayList<GcxjInfo> items = adapter.getSelectedItems();
                GcxjInfo info;
                for (int i = 0; i < items.size(); i++) {
                    info = items.get(i);
                    // An unsigned record anywhere in the selection stops the upload before the
                    // service starts.
                    if (!info.isLoad()) {
                        showCenterToast(info.getName() + "未签名");
                        return;
                    }
                    ids.add(info.get_id());
                }
                showCenterToast("正在上传中...");
                Intent intent = new Intent(GcxjActivity.this, UploadService.class);
                // The service is started with TYPE 2001, this super type and the ids of the
                // selected records.
                intent.putExtra("TYPE", 2001);
                intent.putExtra("superType", this.infoType);
                intent.putIntegerArrayListExtra("ids", ids);
                startService(intent);
                break;
            case R.id.search_layout_close:
                this.finish();
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.gcxj_rb_lte:
                this.networkType = "LTE";
                break;

            case R.id.gcxj_rb_td:
                this.networkType = "TD";
                break;

            case R.id.gcxj_rb_gsm:
                this.networkType = "GSM";
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wq_gcxj_activity);

        // The thread lives until onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("gcxjThread");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        handler = new Handler(new GcxjHandlerCallback(this));
        // 控件引用
        searchEdit = (EditText) findViewById(R.id.search_et_content);
        siteNameEdit = (EditText) findViewById(R.id.rwst_name_edit);
        enbEdit = (EditText) findViewById(R.id.rwst_enb_edit);
        rruCountEdit = (EditText) findViewById(R.id.rwst_number);
        listView = (ListView) findViewById(R.id.listV);
        // 初始化
        adapter = new GcxjAdapter(GcxjActivity.this, getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        ((RadioGroup) findViewById(R.id.gcxj_rg)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.gcxj_radiogroup)).setOnCheckedChangeListener(checkedListener);
        workerHandler.post(loadRunnable);
        // 监听广播
        registerReceiver(changeStateReceiver, new IntentFilter("com.wyb.gcxj.list.update"));
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering or starting the service is swallowed, so the looper is
        // still quit and super.onDestroy still runs.
        try {
            unregisterReceiver(changeStateReceiver);
            Intent intent = new Intent(this, UploadService.class);
            intent.putExtra("TYPE", 2002);
            intent.putExtra("superType", this.infoType);
            startService(intent);
        } catch (Exception e) {
        }
        workerHandler.getLooper().quit();

        super.onDestroy();
    }

    public void onEventMainThread(MyEvents event) {
        // Only NET_RW_LIST network replies are handled; every other event falls through.
        switch (event.getMode()) {
            case NETWORK:
                int type = event.getType();
                if (type == EnumRequest.NET_RW_LIST.toInt()) {
                    // 从网络下载
                    listLoaded = true;
                    String resultStr = (String) event.getObject();
                    RwInfo info = parseResponse(resultStr, RwInfo.class);
                    if (info == null || !info.isRs()) {
                        // A first-page search with no result clears the adapter and the keyword.
                        // This break leaves the switch, so message 204 is not sent in this case.
                        if (pageNum == 1 && !searchKeyword.isEmpty()) {
                            adapter.setData(null, false);
                            searchKeyword = "";
                            showCenterToast("暂无数据!");
                            break;
                        }
                        searchKeyword = "";
                        // Without a keyword, or past page 1, the current list stays as it is and
                        // the message depends on the page: "暂无数据!" on page 1, "已经没有数据了!" after it.
                        showCenterToast(pageNum == 1 ? "暂无数据!" : "已经没有数据了!");
                    } else {
                        List<Rw> list = info.getDatas();
                        if (list == null || list.size() <= 0) {
                            if (pageNum == 1 && !searchKeyword.isEmpty()) {
                                adapter.setData(null, false);
                                searchKeyword = "";
                                showCenterToast("暂无数据!");
                                break;
                            }
                            searchKeyword = "";
                            showCenterToast(pageNum == 1 ? "暂无数据!" : "已经没有数据了!");
                        } else {
                            // Page 1 replaces the list and later pages append to it, so two full
                            // pages of 10 give 20 records.
                            if (pageNum == 1) {
                                if (infoList == null) {
                                    infoList = new ArrayList<GcxjInfo>();
                                } else {
                                    infoList.clear();
                                }
                            }
                            addSites(list);
                            // Only a non-empty page moves pageNum forward, so after an empty reply
                            // the next request asks for the same page.
                            pageNum++;
                        }
                    }
                    // Reached for every NET_RW_LIST reply except the two first-page search cases
                    // that break out earlier.
                    handler.sendEmptyMessage(204);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        findViewById(R.id.site_add_panel).setVisibility(View.GONE);
        // The position indexes infoList directly, so the adapter must show that list in the same
        // order.
        currentInfo = infoList.get(position);
        // Clears the search keyword and the search box before the sync work is posted.
        searchEdit.setText("");
        searchKeyword = "";
        showProgress();
        // Sync runs on the background thread once currentInfo holds the clicked record.
        workerHandler.post(syncRunnable);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        findViewById(R.id.site_add_panel).setVisibility(View.GONE);
        // Deletion is offered only while listLoaded is false. Returning true in both cases
        // consumes the long press, so it does not also fire a click.
        if (!listLoaded) {
            // operateInfo keeps the pressed record after this method returns, ready for when the
            // dialog is answered.
            operateInfo = infoList.get(position);
            new EdgingDialog(this).setButtonLabels("删除", "取消").setListener(new GcxjDataListener(this))
                    .showMessage(operateInfo.getName());
        }
        return true;
    }
}
