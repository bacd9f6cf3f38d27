/*
 * Runs the home screen: a left menu drawer wraps the main content, a paged grid holds up to five
 * configurable shortcuts, and a list shows second-level functions for the selected category. In
 * onCreate a permission map is parsed from a stored JSON string, and most launches check it first.
 * Some entries also require a stored login id; without one they show the login prompt. The GPS and
 * cell-info services are started in onCreate and stopped in onDestroy. The activity is on the
 * EventBus only between onResume and onPause, and events received then can reroute to login or
 * rebuild the grid.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.util.SharedPreHandler;
import com.eric.soft.service.ServiceCellInfo;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.config.ConfigLoader;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.gridview.PagedDragDropGrid;
import com.symeza.wangyoubao.app.gridview.util.Item;
import com.symeza.wangyoubao.app.menu.MenuDrawer;
import com.symeza.wangyoubao.app.menu.MenuDrawerCompat;
import com.symeza.wangyoubao.app.menu.Position;
import com.symeza.wangyoubao.app.menu.ui.DrawerFactory;
import com.symeza.wangyoubao.app.service.BDGPSService;
import com.symeza.wangyoubao.app.service.UploadService;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.gis.activity.AW_GISMapActivity;
import com.symeza.wangyoubao.guihua.ui.DesignListActivity;
import com.symeza.wangyoubao.ruwang.activity.RWSiteListActivity;
import com.symeza.wangyoubao.shigong.ui.SfWorkActivity;
import com.symeza.wangyoubao.util.update.UpdateCallback;
import com.symeza.wangyoubao.util.update.UpdateChecker;
import com.symeza.wangyoubao.web.activity.BookWebActivity;
import com.symeza.wangyoubao.weihu.activity.CellInfoActivity;
import com.symeza.wangyoubao.weihu.ui.GcxjActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the grid's item click listener, which is set in onCreate, so taps on grid tiles arrive
 * in onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The category button that is currently highlighted. onListener uses it to ignore a second tap
     * on the same button and to restore the old button's background.
     */
    private View selectedView;
    Context context;
    /**
     * Created once in onCreate. On API 20 and above it is cast to MenuDrawerCompat to refresh its
     * layout after the content changes.
     */
    private MenuDrawer menuDrawer;
    private Resources resources;
    private com.symeza.wangyoubao.app.adapter.MainListAdapter functionAdapter;
    private ListView listView;
    ArrayList<com.symeza.wangyoubao.app.adapter.MenuItem2> functionItems = new ArrayList<>();
    private PagedDragDropGrid gridView;
    private com.symeza.wangyoubao.app.gridview.util.GridItemAdapter gridAdapter;
    private View contentView;
    /**
     * Maps permission id strings to values, and a non-null value for an id grants that feature. It
     * is filled in onCreate, so every other method that reads it assumes onCreate has already run.
     */
    private HashMap<String, String> permissionMap;
    private final String smartTestPackage = "com.cmdi.nettestapp";
    private final String complaintPackage = "com.android.funo.complaint";
    /**
     * Refreshed in each onResume, but only when permission "40" is present. A null value makes
     * onListenerBottom offer the install dialog instead of launching the complaint app.
     */
    private PackageInfo complaintPackageInfo = null;
    /**
     * While this is true, each onResume posts pendingTask again. restoreFirstFunc clears it.
     */
    boolean firstResume = true;

    /**
     * Posted on handler 333 ms after onResume while firstResume is still true.
     */
    private Runnable pendingTask = new MainMessageTask(this);


    /**
     * Turns the five persisted shortcut slots into grid items. Slots holding a negative value are
     * empty, and items whose arrID key is missing from permissionMap are dropped. The survivors
     * are written back packed to the front. Example: slots [3,-1,0,-1,-1] with arrID[0] not
     * permitted give items [3] and slots [3,-1,-1,-1,-1]. An addItem with id 5 then fills slot 1,
     * giving items [3,5] plus the 添加控件 entry.
     */
    private List<Item> buildFunctionItems(Item addItem) {
        // items is a field reused on every call and is also the list returned, so an adapter
        // holding an earlier result sees it cleared and refilled.
        items.clear();
        TypedArray res = resources.obtainTypedArray(R.array.functionDrawable);
        String[] itemNames = resources.getStringArray(R.array.functionName);
        // 数组key
        String[] arrIDKey = getResources().getStringArray(R.array.arrID);
        // 保存各功能位的配置
        com.symeza.wangyoubao.util.prefs.AppConfig config = new com.symeza.wangyoubao.util.prefs.AppConfig(this);
        // 默认只有五个
        String[] functionStrings = {"functionOne", "functionTwo",
                "functionThree", "functionFour", "functionFive"};

        int versionCode;
        for (int i = 0; i < functionStrings.length; i++) {
            // A stored value of 0 or more is used directly as an index into arrID, functionName
            // and functionDrawable, so it must stay within all three arrays.
            versionCode = config.getVersionCode(functionStrings[i]);
            if (versionCode >= 0) {
                if (permissionMap.get(arrIDKey[versionCode]) == null) {
                    continue;
                }
                items.add(new Item(versionCode, itemNames[versionCode], res
                        .getResourceId(versionCode, 0)));
            }
        }
        // Recycled only after the loop, because every getResourceId call above needs the typed
        // array open.
        res.recycle();

        // Rewriting every slot compacts the ids and clears any slot whose item was filtered out,
        // so the next call reads the same list.
        for (int i = 0; i < functionStrings.length; i++) {
            if (i < items.size()) {
                config.putInt(functionStrings[i], items.get(i).getId());
            } else {
                config.putInt(functionStrings[i], -1);
            }
        }
        if (addItem != null) {
            // Only the first empty slot receives the new id. The item is appended to the list
            // whether or not a slot was found.
            for (int i = 0; i < functionStrings.length; i++) {
                if (config.getVersionCode(functionStrings[i]) < 0) {
                    config.putInt(functionStrings[i], addItem.getId());
                    break;
                }
            }
            items.add(addItem);
        }

        // The add entry appears only when four or fewer items exist, so a grid with five shortcuts
        // offers no way to add more.
        if (items.size() <= 4) {
            items.add(new Item("添加控件"));
        }
        return items;
    }


    /**
     * 公用跳转Activity方法
     *
     * @param target 目标Activity
     * @param bundle 附加参数，可为null
     */
    void startActivityWithExtras(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * 切换第2级功能项
     *
     * @param iconResIds 图标资源ID
     * @param names      名称
     */
    private void refreshFunctionItems(int[] iconResIds, String[] names) {
        functionItems.clear();
        for (int i = 0; i < names.length; i++) {
            com.symeza.wangyoubao.app.adapter.MenuItem2 item = new com.symeza.wangyoubao.app.adapter.MenuItem2(
                    iconResIds[i], names[i]);
            functionItems.add(item);
        }
        functionAdapter.setItems(functionItems);
    }


    private void toggleMenuDrawer() {
        if (menuDrawer == null) {
            return;
        }
        // States 0 and 1 open the menu; every other state closes it.
        int drawerState = menuDrawer.getDrawerState();
        if (drawerState == 0
                || drawerState == 1) {
            menuDrawer.openMenu();
        } else {
            menuDrawer.closeMenu();
        }
    }

    /**
     * 恢复上次选中的一级功能
     */
    void restoreFirstFunc() {
        firstResume = false;
        switch (new com.symeza.wangyoubao.util.prefs.AppConfig(this).getFirstFunc()) {
            case 0:
                onListener(findViewById(R.id.process_ghsj));
                break;
            case 1:
                onListener(findViewById(R.id.process_rwys));
                break;
            case 2:
                onListener(findViewById(R.id.process_yhwh));
                break;
            case 3:
                onListener(findViewById(R.id.process_gis));
                break;
            default:
                onListener(findViewById(R.id.process_ghsj));
                break;
        }
    }

    /**
     * The code 2 passed here matches the MYDIALOG type 2 branch in onEventMainThread, which opens
     * LoginActivity when the event reports OK.
     */
    private void showLoginPrompt() {
        EdgingDialog dialog = new EdgingDialog(this);
        dialog.setButtonLabels("进入登陆", "取消")
                .showMessageWithCode("您当前是游客身份无权限访问\n\n是否进行登陆？", 2);
    }

    /**
     * Request 101 comes from the add tile in onClick. A result code of 101 must carry the chosen
     * Item under "data". The grid is rebuilt, given a fresh adapter list that persists the new
     * item, and then reset, in that order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == 101) {
            Item item = (Item) data.getSerializableExtra("data");
            gridView.rebuildGrid();
            gridAdapter.setItems(buildFunctionItems(item));
            gridView.setDataSource(gridAdapter);
            gridView.reset();
            if (Build.VERSION.SDK_INT >= 20) {
                ((MenuDrawerCompat) menuDrawer).refreshLayout();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The tag is stored under the R.id.topgridview key and is unboxed to int, so every tile
        // needs an Integer tag there.
        int tag = (int) v.getTag(R.id.topgridview);
        switch (tag) {
            case -1: //添加控件
                Intent intent = new Intent(MainActivity.this,AddFunctionActivity.class);
                MainActivity.this.startActivityForResult(intent, 101);
                break;
            case 0: // 勘察设计
                startActivityWithExtras(DesignListActivity.class, null);
                break;
            case 1: // 施工
                startActivityWithExtras(SfWorkActivity.class, null);
                break;
            // Cases 2 and 3 open the same site list and differ only in stationType, 0 or 1.
            case 2:
            {
                Bundle bundle = new Bundle();
                bundle.putInt("stationType", 0);
                startActivityWithExtras(RWSiteListActivity.class, bundle);
            }
            break;
            case 3:
            {
                Bundle bundle = new Bundle();
                bundle.putInt("stationType", 1);
                startActivityWithExtras(RWSiteListActivity.class, bundle);
            }
            break;
            case 4: //全网小区管理
                startActivityWithExtras(CellInfoActivity.class, null);
                break;
            case 5:
            	// This case needs a stored login id first, then permission "30". A guest gets the
            	// login prompt instead of the no-permission toast.
            	SharedPreHandler sph = SharedPreHandler.getShared(MainActivity.this);
               PrefKeys.getInstance();
               String userId = sph.getStringShared(PrefKeys.getLoginIdKey(), "");
               if (userId.isEmpty()) {
                   showLoginPrompt();
                   return;
               }
                if (permissionMap.get("30") != null) {
                    startActivityWithExtras(BookWebActivity.class, null);
                } else {
                    showCenterToast("无权限访问!");
                }
                break;
            case 6:  //GIS地图
                Bundle bundle = new Bundle();
                bundle.putBoolean("showsignal", true);
                startActivityWithExtras(AW_GISMapActivity.class, bundle);
                break;
            case 7:  //勘查巡检
                startActivityWithExtras(GcxjActivity.class, null);
                break;
            // Tag 8 is accepted but does nothing, unlike unknown tags, which show a toast.
            case 8:
                break;
            default:
                showCenterToast("正在完善中...");
                break;
        }
    }

    /**
     * Created only when the flag read in onCreate is false, just before MainUpdateThread starts.
     */
    UpdateChecker downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = MainActivity.this;
        //检测更新
        SharedPreHandler sph = SharedPreHandler.getShared(this);
        PrefKeys.getInstance();
        // The update check runs only while the stored flag under the sub-token key is false.
        if (!sph.getBooleanShared(PrefKeys.getSubTokenKey(), false)) {
            downloadDialog = new UpdateChecker(
                    this);
            new MainUpdateThread(this).start();
        }
        contentView = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.wq_activity_main, null);
        View menuView = LayoutInflater.from(this).inflate(
                R.layout.wq_main_menu, null);
        // No setContentView call follows, so the findViewById lookups below rely on the drawer
        // having attached contentView to this activity.
        menuDrawer = DrawerFactory.getInstance().createDrawer(this,
                Position.LEFT, contentView, menuView);
        // ConfigLoader is initialised before the stored menu JSON is parsed into permissionMap. An
        // empty string is passed when nothing is stored.
        ConfigLoader.init();
        SharedPreHandler pre2 = SharedPreHandler.getShared(this);
        PrefKeys.getInstance();
        String json = pre2.getStringShared(PrefKeys.getMenuIdKey(), "");
        permissionMap = ConfigLoader.loadPermissions(json);
        // 有相应权限且已登录时才启动上传服务
        if (permissionMap.get("12") != null || permissionMap.get("1304") != null) {
            SharedPreHandler pre3 = SharedPreHandler.getShared(this);
            PrefKeys.getInstance();
            String mobile = pre3.getStringShared(PrefKeys.getLoginIdKey(), "");
            if (!mobile.isEmpty()) {
                Intent intent = new Intent(this, UploadService.class);
                startService(intent);
            }
        }

        new com.symeza.wangyoubao.app.menu.ui.MenuClickListener(menuView, MainActivity.this,
                menuDrawer);
        listView = (ListView) this.findViewById(R.id.main_listview);
        functionAdapter = new com.symeza.wangyoubao.app.adapter.MainListAdapter(this);
        listView.setAdapter(functionAdapter);
        listView.setOnItemClickListener(itemClickListener);

        // 获取系统内置的资源管理器
        resources = getResources();
        // 版本号获取
        if (com.symeza.wangyoubao.app.AppConfig.versionName.equals("Unkonw")) { // 判断版本号获取错误
            Intent intent = new Intent(
                    "com.ui.finish");
            sendBroadcast(intent);
        }
        View viewByID1 = this.findViewById(R.id.main_titlebar);
        ((TextView) viewByID1.findViewById(R.id.appVersion))
                .setText(com.symeza.wangyoubao.app.AppConfig.versionName);


        gridView = (PagedDragDropGrid) findViewById(R.id.activity_main_gridview);
        // Runs after resources and permissionMap are set, because buildFunctionItems reads both.
        gridAdapter = new com.symeza.wangyoubao.app.gridview.util.GridItemAdapter(this, gridView, buildFunctionItems(null));
        gridView.setDataSource(gridAdapter);
        gridView.setItemClickListener(this);
        gridView.setBackgroundColor(Color.LTGRAY);




        // Both services started here are stopped in onDestroy, so their lifetime follows this
        // activity.
        Intent gpsIntent = new Intent(this, BDGPSService.class);
        startService(gpsIntent);
        Intent cellInfoIntent = new Intent(this, ServiceCellInfo.class);
        startService(cellInfoIntent);

    }

    @Override
    protected void onDestroy() {
        Intent cellInfoIntent = new Intent(this, ServiceCellInfo.class);
        stopService(cellInfoIntent);
        Intent gpsIntent = new Intent(this, BDGPSService.class);
        stopService(gpsIntent);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread by EventBus, but only while the activity is registered between
     * onResume and onPause. For MYDIALOG, types -1 and 2 with OK both go to LoginActivity and
     * finish this screen. Any mode without its own case rebuilds the grid from the persisted slots
     * without adding an item.
     */
    public void onEventMainThread(MyEvents event) {
        switch (event.getMode()) {
            case MYDIALOG:
                if (event.getType() == -1) {
                    if (event.isOK()) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.finish();
                    }
                } else if (event.getType() == 2) {
                    if (event.isOK()) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.finish();
                    }
                }
                break;
            // A guest's side-menu tap (OTHER -1) gets the login prompt.
            case OTHER:
                showLoginPrompt();
                break;
            default:
                gridView.rebuildGrid();
                gridAdapter.setItems(buildFunctionItems(null));
                gridView.setDataSource(gridAdapter);
                gridView.reset();
                if (Build.VERSION.SDK_INT >= 20) {
                    ((MenuDrawerCompat) menuDrawer).refreshLayout();
                }
                break;
        }
    }


    /**
     * Back with the drawer in a state other than 4 or 8 needs two presses within 2000 ms to exit.
     * For example, a press at 10 000 ms stores the time and shows a toast; a second at 11 500 ms
     * gives 1 500 < 2000 and kills the process, while one at 12 500 ms gives 2 500 and only resets
     * the time. States 4 and 8 close the menu instead. Repeated key events are ignored, and the
     * method always returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 退出程序
                if (menuDrawer != null) {
                    int drawerState = menuDrawer.getDrawerState();
                    if (drawerState != 4
                            && drawerState != 8) {
                        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                            finish();
                            System.exit(0);
                            android.os.Process
                                    .killProcess(android.os.Process.myPid());
                        } else {
                            lastBackPressTime = System.currentTimeMillis();
                            Toast.makeText(this,
                                    getResources().getString(R.string.app_exit),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        menuDrawer.closeMenu();
                    }
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleMenuDrawer();
        }
        return false;
    }

    /**
     * Each category builds its icon array by checking one permission id per entry. The normal icon
     * is used when the id is present, the _undo icon otherwise. The category index is then saved
     * for restoreFirstFunc. The GIS button returns early, so it never changes the highlighted
     * button or saves an index.
     */
    public void onListener(View v) {
        if (selectedView != null) {
            if (selectedView == v) {
                return;
            }
        }
        com.symeza.wangyoubao.util.prefs.AppConfig appConfig = new com.symeza.wangyoubao.util.prefs.AppConfig(this);
        switch (v.getId()) {
            case R.id.process_ghsj:
                int[] iconResIds0 = {
                        permissionMap
                                .get("1001") != null ? R.drawable.icon_main_two_sj
                                : R.drawable.icon_main_two_sj_undo,
                        permissionMap
                                .get("1002") != null ? R.drawable.icon_main_two_sfgc
                                : R.drawable.icon_main_two_sfgc_undo};

                String[] names0 = resources
                        .getStringArray(R.array.ghsj);
                refreshFunctionItems(iconResIds0, names0);
                appConfig.setFirstFunc(0);
                break;
            case R.id.process_rwys:
                int[] iconResIds1 = {
                        permissionMap
                                .get("1201") != null ? R.drawable.icon_main_two_ktsq
                                : R.drawable.icon_main_two_ktsq_undo,
                        permissionMap.get("1202") != null ? R.drawable.icon_main_two_xnys
                                : R.drawable.icon_main_two_xnys_undo};
                String[] names1 = resources
                        .getStringArray(R.array.rwys);
                refreshFunctionItems(iconResIds1, names1);
                appConfig.setFirstFunc(1);
                break;
            case R.id.process_yhwh:
                int[] iconResIds2 = {
                        permissionMap.get("1301") != null ? R.drawable.icon_main_two_jzxh
                                : R.drawable.icon_main_two_jzxh_undo,
                        permissionMap.get("1303") != null ? R.drawable.icon_main_two_xhcs
                                : R.drawable.icon_main_two_xhcs_undo,
                        permissionMap.get("1304") != null ? R.drawable.icon_main_two_gcxj
                                : R.drawable.icon_main_two_gcxj_undo};
                String[] names2 = resources
                        .getStringArray(R.array.yhwh);

                refreshFunctionItems(iconResIds2, names2);
                appConfig.setFirstFunc(2);
                break;
            case R.id.process_gis:{
              SharedPreHandler sph = SharedPreHandler.getShared(MainActivity.this);
             PrefKeys.getInstance();
             String userId = sph.getStringShared(PrefKeys.getLoginIdKey(), "");
             if (userId.isEmpty()) {
                 showLoginPrompt();
                 return;
             }
            if (permissionMap.get("20") != null) {
                Intent intent = new Intent(this, AW_GISMapActivity.class);
                startActivity(intent);
            } else {
                showCenterToast("无权限访问!");
            }
              return;
            }
        }
        // Reached only by the three list categories, after the list has been refilled.
        listView.startLayoutAnimation();

        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.drawable_radio_btn_main);
        }
        selectedView = v;
        v.setBackgroundResource(R.drawable.process_bg);
        if (Build.VERSION.SDK_INT >= 20) {
            ((MenuDrawerCompat) menuDrawer).refreshLayout();
        }
    }

    @Override
    protected void onPause() {
        try {
            // Exceptions are swallowed so that super.onPause always runs.
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {
        }
        super.onPause();
    }


    /**
     * Handles the title-bar menu button and the two external-app buttons. SmartTest's installation
     * is checked on every tap. The complaint app relies on complaintPackageInfo cached in
     * onResume, so an install made while this screen stays resumed is not seen until the next
     * onResume.
     */
    public void onListenerBottom(View v) {
        switch (v.getId()) {
            case R.id.titleBar_left: // 菜单
                toggleMenuDrawer();
                break;
            case R.id.activity_main_layout_SmartTest: //SmartTest
                if (permissionMap.get("50") == null) {
                    showCenterToast("无权限访问!");
                    return;
                }
                PackageInfo smartTestPackageInfo = null;
                try {
                    PackageManager packageManager = getPackageManager();
                    smartTestPackageInfo = packageManager.getPackageInfo(smartTestPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    smartTestPackageInfo = null;
                }
                if (smartTestPackageInfo == null) {
                    EdgingDialog dialog = new EdgingDialog(this);
                    dialog.setListener(new SmartTestDownloadListener(this))
                            .showMessage("当前手机未安装\t“SmartTest”\t模块,\n\n是否现在安装？");
                    return;
                }
                Intent intent = new Intent();
                // Launches a fixed component of the SmartTest package.
                ComponentName componentName = new ComponentName("com.cmdi.nettestapp", "com.cmdi.nettestapp.ui.activity.FirstStartInput");
                intent.setComponent(componentName);
                startActivity(intent);
                break;
            case R.id.activity_main_layout_complaint: //complaint
                if (permissionMap.get("40") == null) {
                    showCenterToast("无权限访问!");
                    return;
                }
                if (complaintPackageInfo == null) {
                    EdgingDialog dialog = new EdgingDialog(this);
                    dialog.setListener(new ComplaintDownloadListener(this))
                            .showMessage("当前手机未安装\t“投诉系统”\t模块,\n\n是否现在安装？");
                    return;
                }
                Intent intent3 = new Intent();
                ComponentName componentName1 = new ComponentName("com.android.funo.complaint", "com.android.funo.complaint.ui.LoadingActivity");
                intent3.setComponent(componentName1);
                startActivity(intent3);
                break;


        }
    }

    @Override
    protected void onResume() {
        try {
            // Registration errors are ignored so the rest of onResume still runs.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        if (permissionMap
                .get("40") != null) {
            PackageManager packageManager = getPackageManager();
            try {
                complaintPackageInfo = packageManager.getPackageInfo(complaintPackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
                complaintPackageInfo = null;
            }
            // Shows the _yes icon only when permission "40" is present and the complaint package
            // was found.
            findViewById(R.id.activity_main_view_complaint).
                    setBackgroundResource(complaintPackageInfo != null ?
                            R.drawable.icon_main_complaint_yes : R.drawable.icon_main_complaint);
        } else {
            findViewById(R.id.activity_main_view_complaint).setBackgroundResource(R.drawable.icon_main_complaint);
        }
        if (firstResume) {
            // Posted 333 ms later on handler. It repeats on each resume until restoreFirstFunc
            // clears firstResume.
            handler.postDelayed(pendingTask, 333);
        }
        super.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the page stored by onSaveInstanceState under the same key and hands it to the grid
        // to apply after layout.
        int currentPage = savedInstanceState.getInt(currentPageKey);
        gridView.setPageWhenLaidOut(currentPage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putInt(currentPageKey, gridView.getCurrentPage());

        super.onSaveInstanceState(outState);
    }

    UpdateCallback dialogCallback = new MainPeriodicCheckListener(this);
    /**
     * Starts at 0, so the first back press always gives a difference over 2000 ms and only shows
     * the exit toast.
     */
    private long lastBackPressTime = 0;
    private String currentPageKey = "CURRENT_PAGE_KEY";
    /**
     * Created with the activity on the thread that constructs it. It runs pendingTask, and its
     * messages go to MainMessageCallback.
     */
    Handler handler = new Handler(new MainMessageCallback(this));
    /**
     * Shared list reused and returned by buildFunctionItems.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Click listener for the second-level function list, attached in onCreate.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MainItemClickListener(this);
}
