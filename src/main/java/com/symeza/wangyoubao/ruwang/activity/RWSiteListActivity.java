/*
 * Lists the entry-network sites of one station type (0 macro, 1 indoor, from the "stationType"
 * extra) and lets the user add, delete, search and upload them. Local rows come from
 * StationCheckedForm records through loadSites, which worker threads run before posting the row
 * maps to handler. A search sends a paged GET request; its answer arrives in onEventMainThread,
 * which parses an RwInfo and starts a load thread. The add panel collects a name, an eNB number
 * and RRU entries, saves them through StationCheckDb.saveForm and reloads. Listener and thread
 * objects all receive the activity and share items, pageNum, siteKeyword and dataLoaded with it.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.InputMethodUtil;
import com.android.zwq.ftp.UtilChinese;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.LocationApplication;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.service.BDGPSService;
import com.symeza.wangyoubao.app.service.UploadService;
import com.symeza.wangyoubao.ruwang.adapter.RwListAdapter;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.ruwang.model.Rw;
import com.symeza.wangyoubao.ruwang.model.RwInfo;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入网站点列表
 * 
 */
public class RWSiteListActivity extends NetworkActivity {

    /**
     * 站点类型 0:宏站 1:室分
     */
    int stationType = 0;
    
    /**
     * Passed to adapter.setData together with items; onActivityResult sets it back to false before
     * a refresh.
     */
    boolean initialLoad;
    
    /**
     * 列表更新广播接收者
     */
    private BroadcastReceiver updateReceiver;

    /**
     * onCreate clears the application's enabled flag. onResume resyncs only when the flag is set,
     * so the resume right after creation syncs nothing unless something sets the flag in between.
     */
    private LocationApplication app;
    /**
     * 是否已收到平台站点列表结果
     */
    private boolean dataLoaded;

    /**
     * 返回结果
     */
    RwInfo rwInfo;

    /**
     * loadSites and addSiteFromPanel post these same values as literals, so a changed constant
     * needs the matching literal changed too.
     */
    private final int msgToast = 179163137;
    private final int msgList = 179163139;
    private final int msgAdd = 179163141;
    private final int msgUpdate = 179163143;

    /**
     * Created in onCreate around SiteListMessageHandler. Worker threads and the static helpers
     * post their results through it.
     */
    Handler handler = null;

    /**
     * 列表
     */
    ListView listView = null;

    /**
     * 搜索框
     */
    EditText searchEdit;

    /**
     * 关键字
     */
    String siteKeyword = "";

    /**
     * 当前页码
     */
    int pageNum = 1;

    /**
     * 适配器数据源
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    RwListAdapter adapter;

    /**
     * 平台返回的RW站点列表
     */
    List<Rw> rwList = new ArrayList<Rw>();

    /**
     * The receiver is built in the constructor so it already exists when onCreate registers it and
     * when onDestroy unregisters it.
     */
    public RWSiteListActivity() {
        super();
        updateReceiver = new UploadStatusReceiver(this);
    }

    /**
     * 从本地数据库读取当前类型的站点，生成列表数据后通知主线程
     */
    static void loadSites(RWSiteListActivity activity) {
        Context context = activity.getBaseContext();
        int stationType = activity.stationType;
        List<Map<String, Object>> stations = new ArrayList<Map<String, Object>>();
        // Only records whose "type" column equals the current stationType are read, so macro and
        // indoor lists never mix.
        QueryBuilder builder = new QueryBuilder(StationCheckedForm.class)
                .where(WhereBuilder.create().equals("type", Integer.valueOf(stationType)));
        LiteOrm orm = LiteOrm.newInstance(context, AppConfig.DB_NAME);
        List forms;
        // The ORM instance is closed in finally, so a failing query still releases the database
        // before the exception propagates.
        try {
            forms = orm.query(builder);
        } finally {
            orm.close();
        }
        // Each record becomes one row map. Every row starts with isSelect false, which the upload
        // loops depend on when they cast that value. rruNumber is the size of the RRU list, so the
        // list is expected to be non-null.
        for (int i = 0; i < forms.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            stations.add(map);
            StationCheckedForm form = (StationCheckedForm) forms.get(i);
            map.put("enbId", form.getEnbId());
            map.put("name", form.getName());
            map.put("type", form.getType());
            map.put("hasRoom", form.isHasRoom());
            map.put("rru", form.getRruInfos());
            map.put("rruNumber", form.getRruInfos().size());
            map.put("isSelect", false);
            map.put("isLoad", form.isLoad());
            map.put("upload", form.getUpload());
            // Upload state 0, 1 and 2 select a label and a colour resource. Any other value leaves
            // strUpload and colorUpload unset for that row.
            switch (form.getUpload()) {
            case 0:
                map.put("strUpload", "未上传");
                map.put("colorUpload", context.getResources().getColor(R.color.red));
                break;
            case 1:
                map.put("strUpload", "有修改");
                map.put("colorUpload", context.getResources().getColor(R.color.yellow));
                break;
            case 2:
                map.put("strUpload", "已上传");
                map.put("colorUpload", context.getResources().getColor(R.color.title_green));
                break;
            default:
                break;
            }
        }
        // Posted with the same value as msgList and arg1 set to 0, carrying the freshly built
        // rows.
        Message message = activity.handler.obtainMessage(179163139, stations);
        message.arg1 = 0;
        message.sendToTarget();
    }

    /**
     * 网络请求，搜索或加载更多
     */
    final void cancelRequests() {
        // Builds the search URL from the base string, the saved department and login id, the
        // station label, and then site_name when the keyword is Chinese or site_id otherwise. For
        // example, keyword "12345" on page 2 ends with "&site_id=12345&page_size=10&page_num=2".
        String station = stationType == 0 ? "宏站" : "室分";
        boolean chinese = UtilChinese.getInstance().isChinese(siteKeyword);
        String url = new StringBuilder(getString(R.string.URL_RW)).append(SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getDepartKey(), "")).append("&user_id=")
                .append(SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")).append("&station=").append(urlEncode(station))
                .append(chinese ? "&site_name=" : "&site_id=").append(urlEncode(siteKeyword)).append("&page_size=10&page_num=").append(pageNum).toString();
        sendGetRequest("正在搜索...", url, EnumRequest.NET_RW_LIST.toInt());
    }

    /**
     * 清空并隐藏新增站点面板
     */
    static void resetAddPanel(RWSiteListActivity activity) {
        View panel = activity.findViewById(R.id.site_add_panel);
        Spinner spinner = (Spinner) panel.findViewById(R.id.csv_spinner);
        TextView nameView = (TextView) panel.findViewById(R.id.rwst_name_edit);
        TextView enbView = (TextView) panel.findViewById(R.id.rwst_enb_edit);
        ViewGroup bbuPanel = (ViewGroup) activity.findViewById(R.id.bbu_panel);
        spinner.setSelection(0);
        nameView.setText("");
        enbView.setText("");
        // Only the last RRU input survives; its text is not cleared here. A panel with no children
        // is left unchanged.
        if (bbuPanel.getChildCount() > 0) {
            // 只保留最后一个输入框
            View lastChild = bbuPanel.getChildAt(bbuPanel.getChildCount() - 1);
            bbuPanel.removeAllViews();
            bbuPanel.addView(lastChild);
        }
        activity.findViewById(R.id.site_add_panel).setVisibility(View.GONE);
    }

    /**
     * 根据新增面板的输入保存站点
     */
    static void addSiteFromPanel(RWSiteListActivity activity) {
        boolean hasRoom = false;
        View panel = activity.findViewById(R.id.site_add_panel);
        Spinner spinner = (Spinner) panel.findViewById(R.id.csv_spinner);
        TextView nameView = (TextView) panel.findViewById(R.id.rwst_name_edit);
        TextView enbView = (TextView) panel.findViewById(R.id.rwst_enb_edit);
        List<String> rruList = new ArrayList<String>();
        ViewGroup bbuPanel = (ViewGroup) activity.findViewById(R.id.bbu_panel);
        // Each child's text is trimmed; blank and repeated entries are dropped. Entries "a", " ",
        // "a", "b" give the list [a, b].
        for (int i = 0; i < bbuPanel.getChildCount(); i++) {
            String rru = ((TextView) bbuPanel.getChildAt(i).findViewById(R.id.rwst_enb_edit)).getText()
                    .toString().trim();
            if (!rru.equals("") && !rruList.contains(rru)) {
                rruList.add(rru);
            }
        }
        // Spinner position 0 marks the site as having a room; every other position leaves hasRoom
        // false.
        if (spinner.getSelectedItemPosition() == 0) {
            hasRoom = true;
        }
        String name = nameView.getText().toString().trim();
        String enbText = enbView.getText().toString().trim();
        // A parse failure leaves enb at -1, so a non-numeric or negative eNB, or an empty name,
        // saves nothing, posts no message and starts no reload.
        int enb = -1;
        try {
            enb = Integer.parseInt(enbText);
        } catch (Exception e) {
        }
        if (!"".equals(name) && enb >= 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", name);
            map.put("enb", enb);
            map.put("hasRoom", hasRoom);
            map.put("type", activity.stationType);
            map.put("RRUList", rruList);
            map.put("user", activity.getUser());
            // A positive row id counts as success and posts the add message. Anything else posts a
            // toast message with the failure string. Either way the list reload thread then
            // starts.
            if (StationCheckDb.saveForm(activity.getBaseContext(), map) > 0L) {
                activity.handler.sendEmptyMessage(179163141);
            } else {
                activity.handler.obtainMessage(179163137, Integer.valueOf(R.string.rw_addsite_failed))
                        .sendToTarget();
            }
            new SiteListUpdateThread(activity).start();
        }
    }

    /**
     * 按钮点击事件
     */
    public void onBtnListener(View v) {
        InputMethodUtil.getInstances().inputMethod(this, searchEdit.getWindowToken());
        switch (v.getId()) {
        case R.id.btn_add://新增站点
            findViewById(R.id.site_add_panel).setVisibility(View.VISIBLE);//打开添加对话框
            break;
        case R.id.search_btn_ok://搜索
            findViewById(R.id.site_add_panel).setVisibility(View.GONE);//隐藏新增对话框
            // An empty saved login id is treated as a guest, who may not search or upload.
            if (SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "").isEmpty()) {
                showCenterToast("游客身份暂无权限搜索!");
                return;
            }
            if (searchEdit.getText().toString().isEmpty()) {
                showCenterToast("请输入EnbID或基站名称");
                return;
            }
            InputMethodUtil.getInstances().inputMethod(this, searchEdit.getWindowToken());
            siteKeyword = searchEdit.getText().toString();
            // A new search always restarts at page 1, whatever page earlier scrolling had reached.
            pageNum = 1;
            cancelRequests();
            break;
        case R.id.btn_upload:
            if (SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "").isEmpty()) {
                showCenterToast("游客身份暂无权限上传!");
                return;
            }
            // 上传任务
            if (items == null || items.size() <= 0) {
                showCenterToast("上传失败，当前列表为空!");
            } else {
                // 先判断是否有选中的item
                boolean flag = false;
                // The first pass only checks whether any row is selected; it stops at the first
                // true.
                for (int i = 0; i < items.size(); i++) {// 判断list中有没有select的item
                    // The cast needs every row to carry isSelect; loadSites always sets it
                    // to false.
                    flag = (Boolean) items.get(i).get("isSelect");
                    if (flag) {// 有,结束
                        break;
                    }
                }
                if (!flag) {// 没选中任何项目,提示选择
                    showCenterToast("请选择要上传的选项!");
                    return;
                }
                ArrayList<Integer> enbIds = new ArrayList<Integer>();
                // The second pass collects the selected enbIds. A selected row whose isLoad is
                // false stops the whole upload with a toast, and no service call is made for any
                // row.
                for (int i = 0; i < items.size(); i++) {
                    flag = (Boolean) items.get(i).get("isSelect");
                    if (flag) {// select
                        //下载完成的可以上传
                        if (!(Boolean) items.get(i).get("isLoad")) {
                            showCenterToast(items.get(i).get("name") + "不可上传");
                            return;
                        } else {
                            enbIds.add((Integer) items.get(i).get("enbId"));
                        }
                    }
                }

                // 进行上传
                showCenterToast("正在上传中...");
                Intent intent = new Intent(RWSiteListActivity.this, UploadService.class);
                // The upload service gets TYPE 1001 with the id list. onDestroy later sends TYPE
                // 1002 to the same service.
                intent.putExtra("TYPE", 1001);
                intent.putIntegerArrayListExtra("enbId", enbIds);
                startService(intent);
            }
            break;
        case R.id.search_layout_close:
            finish();
            break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context-menu info carries the long-pressed row position, which the delete thread
        // uses to find the site.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
        case R.id.deleteTeam:
            // 删除选中项目
            new SiteDeleteThread(this, info).start();
            break;
        }
        return true;
    }

    /**
     * 编辑页返回有改变时，重新加载列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the edit screen's result 101. Items and the adapter are emptied first, so the
        // list shows nothing until the refresh thread posts new rows.
        if (requestCode == 101 && resultCode == 101) {
            items.clear();
            initialLoad = false;//重置状态位
            adapter.setData(items, initialLoad);
            new SiteListRefreshThread(this).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建子项菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The delete entry is offered only while the rows are local. After a platform list
        // response sets dataLoaded, long-press shows no delete.
        if (!dataLoaded) {// 收到平台列表结果后不显示删除菜单
            getMenuInflater().inflate(R.menu.list_menu_delete, menu);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (LocationApplication) getApplication();
        app.setEnabled(false);
        setContentView(R.layout.rw_site_list);
        // Defaults to 0, the macro station list, when the extra is missing.
        stationType = getIntent().getIntExtra("stationType", 0);

        handler = new Handler(new SiteListMessageHandler(this));

        // 搜索
        searchEdit = (EditText) findViewById(R.id.search_et_content);// 搜索框
        // For indoor sites the last RRU input gets the RRU-count hint, so that box asks for a
        // number rather than an id.
        if (stationType == 1) {// 室分
            searchEdit.setHint(R.string.hint_search_sf);
            ViewGroup c = (ViewGroup) findViewById(R.id.bbu_panel);// 射频数量容器
            if (c.getChildCount() > 0) {// 最后一个数量输入框
                ((TextView) c.getChildAt(c.getChildCount() - 1).findViewById(R.id.rwst_enb_edit)).setHint(R.string.rwst_rrucount_hint);
            }
        } else {// 宏站
            searchEdit.setHint(R.string.hint_search_hz);
        }

        listView = (ListView) findViewById(R.id.listV);
        // Registering the list makes a long-press call onCreateContextMenu, and the chosen item
        // then goes to onContextItemSelected.
        registerForContextMenu(listView);// 注册上下文菜单的View组件
        // 选择列表项
        listView.setOnItemClickListener(new SiteItemClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        RruPanelClickListener rruPanelListener = new RruPanelClickListener(this, inflater);
        // 滚动到底部加载更多站点
        listView.setOnScrollListener(new SiteListScrollListener(this));

        findViewById(R.id.ok_btn).setOnClickListener(rruPanelListener);// 完成
        findViewById(R.id.bbu_add_btn).setOnClickListener(rruPanelListener);// 添加RRU数量输入框
        
        // 加载开始
        new SiteListReloadThread(this).start();

        // 启动定位
        Intent intent = new Intent(this, BDGPSService.class);
        // Location starts with type 2; onDestroy sends type 0 to the same service.
        intent.putExtra("type", 2);
        startService(intent);

        // 注册广播监听
        registerReceiver(updateReceiver, new IntentFilter("com.zwq.wyb.list.update"));
    }

    @Override
    protected void onDestroy() {
        // 通知上传服务
        Intent intent = new Intent(RWSiteListActivity.this, UploadService.class);
        intent.putExtra("TYPE", 1002);
        startService(intent);
        // 释放广播
        unregisterReceiver(updateReceiver);
        // 通知定位服务
        Intent serviceIntent = new Intent(RWSiteListActivity.this, BDGPSService.class);
        serviceIntent.putExtra("type", 0);
        startService(serviceIntent);
        super.onDestroy();
    }

    public void onEventMainThread(MyEvents event) {
        switch (event.getMode()) {
        case NETWORK:// 网络请求结果
            if (event.getType() == EnumRequest.NET_RW_LIST.toInt()) {
                // Set on any list response, even a failed one, which also hides the delete menu
                // from then on.
                dataLoaded = true;
                rwInfo = parseResponse((String) event.getObject(), RwInfo.class);//初始化站点备案实体
                // On success a progress view is shown and the load thread builds rows from rwInfo.
                // On failure the keyword is reset. A first-page search that had a keyword also
                // clears the adapter. A later page only reports that no more data exists.
                if (rwInfo != null && rwInfo.isRs()) {
                    showProgress();
                    new SiteListLoadThread(this).start();
                } else {
                    if (pageNum == 1) {
                        if (siteKeyword.isEmpty()) {
                            siteKeyword = "";
                            showCenterToast("暂无数据!");
                        } else {
                            adapter.setData(null, false);
                            siteKeyword = "";
                            showCenterToast("暂无数据!");
                        }
                    } else {
                        siteKeyword = "";
                        showCenterToast(pageNum == 1 ? "暂无数据!" : "已经没有数据了!");
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen resyncs only when the application flag is enabled, and
        // dataLoaded and the keyword are reset first so the delete menu returns.
        if (app.isEnabled()) {
            dataLoaded = false;
            siteKeyword = "";
            new SiteListSyncThread(this).start();
        }
    }
    
}
