/*
 * Lets the user enter building rows (building name and floor number), save new rows into the
 * project record, and photograph or browse the photos of saved rows. Stored rows come from the
 * SfgcInfo passed as argument "data". onCreateView posts message 0, and YbgcMessageHandler answers
 * it by calling showFloors, which draws the rows and starts a YbgcPhotoLoader whose results the
 * same handler turns into thumbnails. The photoLoading flag is shared with the loader: it is set
 * after stored rows are drawn and before leaving for the camera or browser, and the loader clears
 * it, so onResume rescans only when it is flagged.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.util.MyToast;
import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.PictureBrowsingActivity;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.shigong.bean.SfBitMap;
import com.symeza.wangyoubao.shigong.bean.SfYBGC;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;
import com.symeza.wangyoubao.shigong.ui.SfCameraActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇及楼层信息的录入与拍照
 * <br>对应wq_fragment_rru布局
 * */
public final class YbgcFragment extends Fragment implements View.OnClickListener {

    /**
     * The project record: its name becomes part of every photo folder, and the whole object is
     * written back to the database on submit.
     */
    SfgcInfo info;
    List<SfYBGC> floors;// 本地已有的楼宇数据
    private List<SfYBGC> submittedFloors;//准备保存到本地的楼宇数据
    /**
     * Holds one inflated row per building. Row i matches floors entry i only while just the stored
     * rows are shown, in list order, and the loader's arg1 indices rely on that.
     */
    ViewGroup container;
    DisplayImageOptions imageOptions;
    boolean photoLoading;
    private Button addButton;// 添加按钮

    Handler handler = new Handler(new YbgcMessageHandler(this));

    // 检查是否有拍照图片
    private void loadPhotos() {
        // Scans only when a caller has set the flag; the loader resets it when done.
        if (photoLoading) {
            new YbgcPhotoLoader(this).start();
        }
    }

    /**
     * 显示本地存储的楼宇列表
     * @param editable 楼宇名字和楼层号是否可编辑
     * */
    final void showFloors(LayoutInflater inflater, boolean editable) {
        // Editable mode always appends a single blank row. An empty or null stored list does the
        // same even when editable is false, so there is one row to fill in.
        if (floors == null || floors.size() <= 0 || editable) {
            addFloorView(inflater, true);
        } else {
            for (int i = 0 ; i < floors.size(); i++) {
                SfYBGC data = floors.get(i);
                View view = addFloorView(inflater, editable);
                // Stored rows cannot be deleted and their fields are disabled; camera_btn checks
                // for the disabled number field before it allows a photo.
                view.findViewById(R.id.btn_detele).setVisibility(View.GONE);
                ((EditText)view.findViewById(R.id.et_ybgcName)).setText(data.getName());
                ((EditText)view.findViewById(R.id.et_ybgcNumbers)).setText(data.getNumber());
            }

            // The scan starts only after the rows exist, so the indices it posts find them.
            photoLoading = true;
            loadPhotos();
        }
    }

    private void showToast(String msg) {
        MyToast.getInstance(getActivity()).showCommon(msg, Gravity.CENTER);
    }

    /**
     * 在外层布局中增加楼宇信息输入布局
     * @param editable 楼宇名字和楼层号是否可编辑
     * */
    private View addFloorView(LayoutInflater inflater, boolean editable) {
        // The row is inflated with attachToRoot false and added by hand, so this method returns
        // the row itself. The delete and camera buttons carry that row as their tag, so onClick
        // can read its fields.
        View view = inflater.inflate(R.layout.wq_sfgc_ybgc_item, container, false);
        container.addView(view);
        view.findViewById(R.id.btn_detele).setTag(view);
        view.findViewById(R.id.btn_detele).setOnClickListener(this);
        view.findViewById(R.id.et_ybgcName).setEnabled(editable);
        view.findViewById(R.id.et_ybgcNumbers).setEnabled(editable);
        if (editable) {
            // New rows have no photos yet, so their thumbnail stays hidden.
            view.findViewById(R.id.camera_btn_iv).setVisibility(View.GONE);
        }
        view.findViewById(R.id.camera_btn).setTag(view);
        view.findViewById(R.id.camera_btn).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any button.
        InputMethodUtil.getInstances().inputMethod(getActivity(), container.getWindowToken());
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // Every row in the container, stored ones included, is read into submittedFloors.
                // An empty field, or a name already seen in this pass, aborts the whole submit and
                // nothing is saved.
                if (submittedFloors == null) {
                    submittedFloors = new ArrayList<>();
                } else {
                    submittedFloors.clear();
                }
                for (int i = 0; i < container.getChildCount(); i++) {
                    View itemView = container.getChildAt(i);
                    String name = ((EditText)itemView.findViewById(R.id.et_ybgcName)).getText().toString();
                    if (name.isEmpty()) {
                        showToast("楼宇名称不可为空!");
                        return;
                    }
                    if (((EditText)itemView.findViewById(R.id.et_ybgcNumbers)).getText().toString().isEmpty()) {
                        showToast("楼层号不可为空!");
                        return;
                    }
                    boolean isRepeat = false;//是否有重复的楼宇名
                    for (int j = 0; j < submittedFloors.size(); j++) {
                        if (submittedFloors.get(j).getName().equals(name)) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (isRepeat) {//楼宇名字重复，不提交
                        showToast("楼宇名称重复!");
                        return;
                    }
                    SfYBGC newFloor = new SfYBGC();
                    newFloor.setName(name);
                    newFloor.setNumber(((EditText)itemView.findViewById(R.id.et_ybgcNumbers)).getText().toString());
                    submittedFloors.add(newFloor);
                }
                if (floors == null) {
                    floors = new ArrayList<>();
                } else {// 排除之前已经保存的楼宇
                    for (int i = 0; i < floors.size(); i++) {
                        String name = floors.get(i).getName();
                        for (int j = 0; j < submittedFloors.size(); j++) {
                            if (name.equals(submittedFloors.get(j).getName())) {
                                submittedFloors.remove(j);
                                break;
                            }
                        }
                    }
                }

                if (submittedFloors.size() > 0) {
                    // 更新数据库
                    for (int i = 0; i < submittedFloors.size(); i++) {
                        floors.add(submittedFloors.get(i));
                    }
                    // floors is the list that info returned, now extended, and the whole info
                    // object is persisted.
                    info.setYbgcInfo(floors);
                    DatabaseManager.getInstance().updateObject(getActivity(), info);

                    // 重新加载本地数据
                    container.removeAllViews();
                    // The rows were just cleared; message 0 rebuilds them from floors as read-only
                    // stored rows, which also starts a photo scan.
                    handler.sendEmptyMessage(0);
                    showToast("提交成功!");
                } else {
                    showToast("无新增工程!");
                }

                break;
            case R.id.btn_add://添加楼宇布局
                // With editable true, showFloors always takes the single-blank-row branch, so this
                // appends one new row after the existing ones.
                showFloors(getActivity().getLayoutInflater(), true);
                break;
            case R.id.btn_detele://删除已添加的楼宇布局
                // The tag was set to the row view in addFloorView.
                container.removeView((View) v.getTag());
                break;
            case R.id.camera_btn://拍照
                View view = (View)v.getTag();
                if (((EditText)view.findViewById(R.id.et_ybgcName)).getText().toString().isEmpty()) {
                    showToast("楼宇名称不可为空!");
                    return;
                }
                if (((EditText)view.findViewById(R.id.et_ybgcNumbers)).getText().toString().isEmpty()) {
                    showToast("楼层号不可为空!");
                    return;
                }
                // A still-enabled number field marks a row that has not been submitted. Only
                // stored rows, whose fields showFloors disables, can be photographed.
                if (((EditText)view.findViewById(R.id.et_ybgcNumbers)).isEnabled()) {
                    showToast("请先提交基础信息后再拍照!");
                    return;
                }
                SfBitMap data = new SfBitMap();
                data.setType(2);
                data.setUser(info.getUser());
                data.setLyName(((EditText)view.findViewById(R.id.et_ybgcName)).getText().toString());
                data.setFloor(((EditText)view.findViewById(R.id.et_ybgcNumbers)).getText().toString());
                data.setTitle(info.getName());
                StoragePaths.init();
                String rootDir = "" + StoragePaths.getRootDir();
                StoragePaths.init();
                // This folder is the one YbgcPhotoLoader scans for this building name, so a photo
                // saved there is found on the next scan.
                data.setPath(rootDir + StoragePaths.getBaseDir() + "/" + data.getTitle() + "/ybgc/"
                        + data.getLyName() + "/");

                Intent intent = new Intent(getActivity(), SfCameraActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("data", data);
                // Started on the activity with request code 101, so any result goes to the
                // activity rather than this fragment. Setting photoLoading makes onResume rescan
                // on return.
                getActivity().startActivityForResult(intent, 101);
                photoLoading = true;
                break;
            case R.id.camera_btn_iv://打开图片浏览界面
                // The tag is the file path set by YbgcMessageHandler. Removing its last segment
                // leaves the folder, for example /r/ybgc/A/A-1.jpg becomes /r/ybgc/A/.
                String path = (String)v.getTag();
                String[] temp = path.split("/");
                Intent intent1 = new Intent(getActivity(), PictureBrowsingActivity.class);
                intent1.putExtra("urlPath", path.replace(temp[temp.length - 1], ""));
                intent1.putExtra("name", "");
                intent1.putExtra("type", 1);
                getActivity().startActivityForResult(intent1, 101);
                photoLoading = true;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a SfgcInfo under "data" in the arguments. floors may be null; showFloors and
        // submit both handle that case.
        info = (SfgcInfo) getArguments().getSerializable("data");
        floors = info.getYbgcInfo();

        // Thumbnails are cached neither in memory nor on disk, are decoded as RGB_565 and follow
        // EXIF orientation.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.options_refresh)
                .showImageForEmptyUri(R.drawable.options_images)
                .showImageOnFail(R.drawable.options_wrong)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Starts unset, so the first onResume does not scan; showFloors sets it once stored rows
        // are drawn.
        photoLoading = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wq_fragment_rru, null);
        addButton = ((Button)rootView.findViewById(R.id.btn_add));
        addButton.setOnClickListener(this);
        addButton.setText("✚其他楼层");
        rootView.findViewById(R.id.btn_submit).setOnClickListener(this);
        this.container = (ViewGroup) rootView.findViewById(R.id.layout_content);

        // Stored rows are drawn later through the handler (what 0), 555 ms after the view is
        // created, rather than here.
        handler.sendEmptyMessageDelayed(0, 555);
        return rootView;
    }

    @Override
    public void onResume() {
        // After a return from the camera or browser the flag is set, so the rows are rescanned and
        // their thumbnails refreshed.
        loadPhotos();
        super.onResume();
    }
}
