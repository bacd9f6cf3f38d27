/*
 * Shows and edits the performance-test rows of one GcxjInfo record. Each XncsInfo becomes a row
 * view in contentLayout whose Integer tag is the item id, and each row button carries the row view
 * as its tag so onClick can find its row. Dialog listeners and LocationReceiver write results back
 * into info and save it, while added and deleted rows go through refreshItem. Rows are first built
 * by handler message 0, about 555 ms after onCreateView, and the building name passes through a
 * shared preference key that onResume reads back.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.util.MyToast;
import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.PictureBrowsingActivity;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.dialog.ListDialog;
import com.symeza.wangyoubao.dialog.PingDialog;
import com.symeza.wangyoubao.dialog.RsDialog;
import com.symeza.wangyoubao.shigong.ui.SfCameraActivity;
import com.symeza.wangyoubao.util.TimeFormatter;
import com.symeza.wangyoubao.weihu.EditTextWatcher;
import com.symeza.wangyoubao.weihu.SaveInfoThread;
import com.symeza.wangyoubao.weihu.ui.BuildingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class SurveyFragment extends Fragment implements View.OnClickListener {
    /**
     * Set when rows have just been built or when a camera or photo-browse screen has been opened.
     * loadPhotos starts a PerformanceTestThread only while this is true, and within this class
     * only onCreate clears it.
     */
    boolean resultPending;
    private Button nameButton;
    ViewGroup contentLayout;
    EditText latText;
    EditText lonText;
    DisplayImageOptions imageOptions;
    List<XncsInfo> items;
    GcxjInfo info;
    /**
     * Messages go to SurveyMessageCallback: 0 builds the rows, while 1 and 2 show or hide a row's
     * thumbnail.
     */
    Handler handler = new Handler(new SurveyMessageCallback(this));
    ArrayList<String> floors = null;
    private BroadcastReceiver locationReceiver = new LocationReceiver(this);

    /**
     * Inflates one row, tags it with position (an item id, not a child index), appends it to
     * contentLayout and wires its buttons to this fragment. item is null for a new blank row,
     * which leaves the text fields empty and the floor button text unchanged.
     */
    private View createItemView(LayoutInflater inflater, int position, XncsInfo item) {
        View itemView = inflater.inflate(R.layout.wq_item_xncs, contentLayout, false);
        itemView.setTag(Integer.valueOf(position));
        contentLayout.addView(itemView);
        View deleteButton = itemView.findViewById(R.id.btn_detele);
        deleteButton.setTag(itemView);
        deleteButton.setOnClickListener(this);
        // The thumbnail starts hidden, and handler message 1 shows it. onClick uses its visibility
        // to decide whether a photo needs a building name and address first.
        itemView.findViewById(R.id.camera_btn_iv).setVisibility(View.GONE);
        View cameraButton = itemView.findViewById(R.id.camera_btn);
        cameraButton.setTag(R.id.idViews, itemView);
        cameraButton.setOnClickListener(this);
        Button floorButton = (Button) itemView.findViewById(R.id.btn_xncs_lc);
        floorButton.setTag(itemView);
        floorButton.setOnClickListener(this);
        if (item != null) {
            floorButton.setText("楼层" + item.getLc());
        }
        View rsButton = itemView.findViewById(R.id.btn_xncs_rs);
        rsButton.setTag(itemView);
        rsButton.setOnClickListener(this);
        View signalButton = itemView.findViewById(R.id.btn_xncs_sl);
        signalButton.setTag(itemView);
        signalButton.setOnClickListener(this);
        View pingButton = itemView.findViewById(R.id.btn_xncs_ping);
        pingButton.setTag(itemView);
        pingButton.setOnClickListener(this);
        // The measurement fields are read-only; only the RS and Ping dialog listeners fill them.
        itemView.findViewById(R.id.et_xncs_rsrp).setEnabled(false);
        itemView.findViewById(R.id.et_xncs_sinr).setEnabled(false);
        itemView.findViewById(R.id.et_xncs_cgi).setEnabled(false);
        itemView.findViewById(R.id.et_xncs_ping).setEnabled(false);
        EditText addressText = (EditText) itemView.findViewById(R.id.et_xncs_jtwz);
        addressText.setText(item != null ? item.getJtAdd() : "");
        // Each editable field is tagged with the record id under IDgroup and the row id under
        // IDchild. Each also gets its own EditTextWatcher with a different type number.
        addressText.setTag(R.id.IDgroup, Integer.valueOf(info.get_id()));
        addressText.setTag(R.id.IDchild, Integer.valueOf(position));
        addressText.addTextChangedListener(new EditTextWatcher(getActivity(), addressText, 1));
        EditText upText = (EditText) itemView.findViewById(R.id.et_xncs_up);
        upText.setText(item != null ? item.getSlLoad() : "");
        upText.setTag(R.id.IDgroup, Integer.valueOf(info.get_id()));
        upText.setTag(R.id.IDchild, Integer.valueOf(position));
        upText.addTextChangedListener(new EditTextWatcher(getActivity(), upText, 3));
        EditText downText = (EditText) itemView.findViewById(R.id.et_xncs_down);
        downText.setText(item != null ? item.getSlDown() : "");
        downText.setTag(R.id.IDgroup, Integer.valueOf(info.get_id()));
        downText.setTag(R.id.IDchild, Integer.valueOf(position));
        downText.addTextChangedListener(new EditTextWatcher(getActivity(), downText, 4));
        return itemView;
    }

    /**
     * Points items at the rows of info as they are now, after floors were added or deleted.
     */
    final void initData() {
        items = info.getXncsInfos();
    }

    private void loadPhotos() {
        if (this.resultPending) {
            new PerformanceTestThread(this).start();
        }
    }

    /**
     * Starts a FloorSaveThread for the row id, with add true for a new row and false for a deleted
     * one. The lock covers only creating and starting the thread, not the save itself.
     */
    void refreshItem(int position, boolean add) {
        synchronized (this) {
            new FloorSaveThread(this, add, position).start();
        }
    }

    /**
     * When append is false and saved items exist, this rebuilds every saved row. Otherwise it adds
     * one blank row after the last one and saves it through refreshItem.
     */
    void populateItems(LayoutInflater inflater, boolean append) {
        if (items != null && items.size() > 0 && !append) {
            for (int i = 0; i < items.size(); i++) {
                XncsInfo item = items.get(i);
                // Rows of saved items use the item id as their tag, so a tag need not equal the
                // row's child position.
                View itemView = createItemView(inflater, item.getId(), item);
                ((EditText) itemView.findViewById(R.id.et_xncs_rsrp)).setText(item.getRsrp());
                ((EditText) itemView.findViewById(R.id.et_xncs_sinr)).setText(item.getSinr());
                ((EditText) itemView.findViewById(R.id.et_xncs_cgi)).setText(item.getCgi());
                ((EditText) itemView.findViewById(R.id.et_xncs_ping)).setText(item.getPing());
            }
            // Marking results as pending makes loadPhotos look up thumbnails for the rows just
            // built.
            this.resultPending = true;
            loadPhotos();
            return;
        }
        // The new id is the last row's tag plus one, so tags 1, 2, 3 give 4. With no rows, or a
        // last tag of 0, the child count is used instead, so an empty list gives id 1.
        Integer position = Integer.valueOf(0);
        if (contentLayout.getChildCount() > 0) {
            position = (Integer) contentLayout.getChildAt(contentLayout.getChildCount() - 1).getTag();
        }
        if (position.intValue() == 0) {
            position = Integer.valueOf(contentLayout.getChildCount());
        }
        createItemView(inflater, position.intValue() + 1, null);
        refreshItem(position.intValue() + 1, true);
    }

    /**
     * The floor list is built once and then reused: -2B, -1B, then 1F to 50F, which is 52 entries.
     * The choice is handled by FloorSelectListener with the button and the row.
     */
    private void showFloorPicker(View floorButton, View itemView) {
        if (this.floors == null) {
            this.floors = new ArrayList<>();
            this.floors.add("-2B");
            this.floors.add("-1B");
            int i = 1;
            while (i < 51) {
                StringBuilder sb = new StringBuilder(String.valueOf(i));
                this.floors.add(sb.append("F").toString());
                i += 1;
            }
        }
        new ListDialog(getActivity()).setListener(new FloorSelectListener(this, floorButton, itemView))
                .showItemsWithTitle(this.floors, "楼层选择");
    }

    private void showToast(String message) {
        MyToast.getInstance(getActivity()).showCommon(message, 17);
    }

    private void registerLocationReceiver() {
        // Unregistering first keeps a repeated tap on the locate button from registering the same
        // receiver twice.
        unregisterLocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(String.valueOf(AppConfig.packageName) + ".GPSInfoService");
        getActivity().registerReceiver(this.locationReceiver, filter);
    }

    final void unregisterLocationReceiver() {
        // Android throws when asked to unregister a receiver that is not registered. The exception
        // is swallowed because this runs both before registering and after LocationReceiver has
        // already removed itself.
        try {
            getActivity().unregisterReceiver(this.locationReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onClick(View v) {
        InputMethodUtil.getInstances().inputMethod(getActivity(), this.contentLayout.getWindowToken());
        switch (v.getId()) {
            case R.id.camera_btn:
                View itemView = (View) v.getTag(R.id.idViews);
                String buildingName = this.nameButton.getText().toString();
                String floorName = ((Button) itemView.findViewById(R.id.btn_xncs_lc)).getText().toString();
                String jtAddress = ((EditText) itemView.findViewById(R.id.et_xncs_jtwz)).getText().toString();
                // A building name and a specific address are required only while the row's
                // thumbnail is hidden. Rows that already show a photo skip both checks.
                if (itemView.findViewById(R.id.camera_btn_iv).getVisibility() == View.GONE) {
                    if (buildingName.isEmpty()) {
                        showToast("请先选择楼宇/小区");
                        break;
                    } else if (jtAddress.isEmpty()) {
                        showToast("请输入具体位置");
                        break;
                    }
                }
                Integer itemId = (Integer) itemView.getTag();
                XncsBitmap photoData = new XncsBitmap();
                photoData.setUser(this.info.getUser());
                // Photos with superType 0 go under the building directory. Any other superType
                // adds the floor directory before the record name and suffix.
                if (this.info.getSuperType() == 0) {
                    photoData.setPath(new StringBuilder(String.valueOf(StoragePaths.getInstance().getBasePath())).append(StoragePaths.getInstance().getBuildingDir()).append("/").append(this.info.getName()).append(StoragePaths.getInstance().getPathSuffix()).toString());
                } else {
                    photoData.setPath(new StringBuilder(String.valueOf(StoragePaths.getInstance().getBasePath())).append(StoragePaths.getInstance().getBuildingDir()).append(StoragePaths.getInstance().getFloorDir()).append("/").append(this.info.getName()).append(StoragePaths.getInstance().getPathSuffix()).toString());
                }
                photoData.setSuperType(this.info.getSuperType());
                // The file name joins the eNB id, the row id, the fixed label and a compact time
                // stamp, and ends in .jpg.
                photoData.setName(String.valueOf(this.info.getEnbId()) + "-" + itemId + "-性能测试" + TimeFormatter.getInstance().formatCompactTime() + ".jpg");
                photoData.setItemId(itemId.intValue());
                photoData.setLastId(this.info.get_id());
                photoData.setEnb(this.info.getEnbId());
                photoData.setTitle(this.info.getName());
                Intent intent = new Intent(getActivity(), SfCameraActivity.class);
                intent.putExtra("data", photoData);
                intent.putExtra("type", 2);
                intent.putExtra("ly", new StringBuilder(String.valueOf(buildingName)).append("\n").append(floorName).append("\n").append(jtAddress).toString());
                intent.putExtra("lonlat", "经度:" + this.info.getLonXncs() + "\n纬度:" + this.info.getLatXncs());
                this.resultPending = true;
                startActivityForResult(intent, 101);
                break;
            case R.id.et_xncs_name:
                // A building can be chosen only while both coordinates are shown. BuildingActivity
                // receives them as text.
                if (this.lonText.getText().toString().isEmpty() || this.latText.getText().toString().isEmpty()) {
                    showToast("当前无经纬度,请定位后再试!");
                    break;
                } else {
                    Intent buildingIntent = new Intent(getActivity(), BuildingActivity.class);
                    buildingIntent.putExtra("lat", this.latText.getText().toString());
                    buildingIntent.putExtra("lon", this.lonText.getText().toString());
                    startActivity(buildingIntent);
                    break;
                }
            case R.id.btn_add:
                populateItems(getActivity().getLayoutInflater(), true);
                break;
            case R.id.check_ok_lonlat:
                showToast("正在定位!");
                // LocationReceiver unregisters after the first fix it accepts, so each tap takes
                // one new fix.
                registerLocationReceiver();
                break;
            case R.id.camera_btn_iv:
                String photoPath = (String) v.getTag();
                String[] pathParts = photoPath.split("/");
                FragmentActivity activity = getActivity();
                Intent browseIntent = new Intent(activity, PictureBrowsingActivity.class);
                String fileName2 = pathParts[pathParts.length - 1];
                // urlPath is the full photo path from the tag with every occurrence of the file
                // name removed. name drops the last 18 characters, so a 30-character file name
                // keeps its first 12, and a name of 17 characters or fewer gives an empty string.
                browseIntent.putExtra("urlPath", photoPath.replace(fileName2, ""));
                browseIntent.putExtra("name", fileName2.length() > 17 ? fileName2.substring(0, fileName2.length() - 18) : "");
                browseIntent.putExtra("type", 3);
                // This request is started on the activity, so Android delivers its result to the
                // activity and not to this fragment.
                getActivity().startActivityForResult(browseIntent, 101);
                this.resultPending = true;
                break;
            case R.id.btn_detele:
                // The row is removed only after confirmation, in FloorDeleteConfirmListener.
                View targetView = (View) v.getTag();
                activity = getActivity();
                EdgingDialog deleteDialog = new EdgingDialog(activity);
                deleteDialog.setButtonLabels("删除", "取消").setListener(new FloorDeleteConfirmListener(this, targetView)).showMessage("是否删除" + ((Button) targetView.findViewById(R.id.btn_xncs_lc)).getText() + "?");
                break;
            case R.id.btn_xncs_lc:
                showFloorPicker(v, (View) v.getTag());
                break;
            case R.id.btn_xncs_rs:
                View rsView = (View) v.getTag();
                activity = getActivity();
                new RsDialog(activity).setListener(new CgiResultListener(this, rsView)).showDialog();
                break;
            case R.id.btn_xncs_ping:
                View pingView = (View) v.getTag();
                activity = getActivity();
                new PingDialog(activity).setListener(new PingResultListener(this, pingView)).showDialog();
                break;
            case R.id.btn_xncs_sl:
                showToast("正在完善中!");
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record arrives as a serializable argument under the key data, and items points at
        // its row list.
        this.info = (GcxjInfo) getArguments().getSerializable("data");
        this.items = this.info.getXncsInfos();
        // Thumbnails are cached neither in memory nor on disk, and are decoded as RGB_565. The
        // drawables cover loading, an empty path and failure.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.options_refresh)
                .showImageForEmptyUri(R.drawable.options_images)
                .showImageOnFail(R.drawable.options_wrong)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.resultPending = false;
        // Registering here lets a location fix arrive as soon as the fragment starts, before any
        // tap on the locate button.
        registerLocationReceiver();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wq_fragment_xncs, null);
        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        this.nameButton = (Button) rootView.findViewById(R.id.et_xncs_name);
        this.nameButton.setOnClickListener(this);
        this.contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);
        this.lonText = (EditText) rootView.findViewById(R.id.et_xncs_lon);
        this.latText = (EditText) rootView.findViewById(R.id.et_xncs_lat);
        rootView.findViewById(R.id.check_ok_lonlat).setOnClickListener(this);
        this.lonText.setText(this.info.getLonXncs());
        this.latText.setText(this.info.getLatXncs());
        this.nameButton.setText(this.info.getNameXncs());
        // Writing the record's building name to the shared key makes the first onResume read back
        // the same name, so nothing is saved then.
        SharedPreHandler.getShared(getActivity()).setStrShared(PrefKeys.getInstance().getBuildingKey(), this.info.getNameXncs());
        // Rows are built by handler message 0 after 555 ms instead of here.
        this.handler.sendEmptyMessageDelayed(0, 555);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Clearing the key means a later read finds an empty name instead of this record's name.
        SharedPreHandler.getShared(getActivity()).setStrShared(PrefKeys.getInstance().getBuildingKey(), "");
        unregisterLocationReceiver();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The shown building name is always taken from the shared key. If the key now holds a
        // different name from info's, info takes that name and is saved once, and the next resume
        // finds the two equal.
        this.nameButton.setText(SharedPreHandler.getShared(getActivity()).getStringShared(PrefKeys.getInstance().getBuildingKey(), ""));
        if (!this.nameButton.getText().toString().equals(this.info.getNameXncs())) {
            this.info.setNameXncs(this.nameButton.getText().toString());
            new SaveInfoThread(this.info).start();
        }
        loadPhotos();
        super.onResume();
    }
}
