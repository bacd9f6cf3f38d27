/*
 * Shows and edits the acceptance-check record of one site, picked by the "enbId" intent extra.
 * onCreate fills the construction-unit box, the checkpoints box and the check date from
 * StationCheckDb, attaches listener objects that each hold this activity, then clicks the first
 * tab. The static helpers take the activity as an argument so those listeners and threads can load
 * a tab's check items, start a save thread, or mark the record changed. Background work reports
 * back through handler. On back, result 101 tells the site list to reload.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.symeza.wangyoubao.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 入网任务编辑页面
 * 
 */
public class RWEditActivity extends BaseActivity implements Runnable {
	/**
     * 日期
     */
    TextView dateView;
    
    /**
     * 施工单位
     */
    EditText constructionUnitEdit;

    /**
     * 验收点
     */
    EditText checkpointsEdit;
    
    /**
     * 建设方代表签字
     */
    ImageView constructionSignView;
    
    /**
     * 维护方代表签字
     */
    ImageView maintenanceSignView;

    /**
     * 网优方代表签字
     */
    ImageView customerSignView;
    
    /**
     * Set in onCreate from the "enbId" extra, with -1 when the extra is absent. loadCheckItems
     * reads the extra again itself and falls back to 0 instead.
     */
    int enbId;
    
    /**
     * 当前选择日期
     */
    int year = 2015, month = 0, day = 1;
    
    /**
     * -1 未选择分栏，否则为当前选中分栏按钮的id
     */
    int checkType = -1;
    
    ExpandableListView listView = null;
    
    /**
     * Created in onCreate on the main thread, so run(), loadCheckItems and worker threads post to
     * the main looper through it. It must exist before any of them run.
     */
    Handler handler = null;
    
    /**
     * 适配器数据源
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    
    /**
     * 数据是否有改变
     */
    boolean modified = false;

    /**
     * 按当前选中的分栏加载对应的检查项列表
     */
    static void loadCheckItems(RWEditActivity activity) {
        // The value comes from the launching intent, not from the enbId field, so both resolve to
        // the same site only while the extra is present.
        int enbId = activity.getIntent().getIntExtra("enbId", 0);
        List<Map<String, Object>> groups = StationCheckDb.getCheckMaps(activity.getBaseContext(), enbId);
        List<?> oneList = new ArrayList<Object>();
        // Tabs map to groups by position (whole site 0, room 1, device 2), so getCheckMaps must
        // return at least three groups. With no tab selected (-1) an empty list is posted.
        switch (activity.checkType) {
        case R.id.rw_site_whole_check:
            oneList = (List<?>) groups.get(0).get("OneList");
            break;
        case R.id.rw_room_safe_check:
            oneList = (List<?>) groups.get(1).get("OneList");
            break;
        case R.id.rw_device_safe_check:
            oneList = (List<?>) groups.get(2).get("OneList");
            break;
        default:
            break;
        }
        // The chosen group's "OneList" is sent as the message object, so the list update happens
        // on the handler's thread and not on the caller's.
        activity.handler.obtainMessage(179163137, oneList).sendToTarget();
    }

    /**
     * The thread is given the activity so it can read the edited fields while it saves.
     */
    static void startEditFormThread(RWEditActivity activity) {
        new CheckFormSaveThread(activity).start();
    }

    /**
     * Only ever raises the flag; nothing here clears it, so one change for the life of the screen
     * makes onBackPressed report a result.
     */
    static void setModified(RWEditActivity activity) {
        activity.modified = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The sign pad's result is handled only when both codes are 101 and data is present.
    	// "type" picks the view: 1 construction, 2 maintenance, 3 network-optimisation. A missing
    	// type falls back to 1, and any other value changes no view.
    	if (requestCode == 101 && resultCode == 101 && data != null) {
    		byte[] bytes = data.getByteArrayExtra("bytes");
    		int type = data.getIntExtra("type", 1);
    		switch (type) {
    		case 1://建设方
    			constructionSignView.setBackgroundResource(R.drawable.icon_signaturn);
    			constructionSignView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    			break;
    		case 2://维护方
    			maintenanceSignView.setBackgroundResource(R.drawable.icon_signaturn);
    			maintenanceSignView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    			break;
    		case 3://网优方
    			customerSignView.setBackgroundResource(R.drawable.icon_signaturn);
    			customerSignView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    			break;
    		}
        	
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
    	// RWSiteListActivity reloads its rows only when it gets result code 101, so an unmodified
    	// record returns nothing and the list stays as it is.
    	if (modified) {
    		//有改变返回结果通知列表项，已改变--适配器更新
    		setResult(101);
    	}
    	finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rw_edit_view);

        //数据唯一标识符enbId
        enbId = getIntent().getIntExtra("enbId", -1);
        handler = new Handler(new MessageCallback(this));//main callback

        //施工单位
        constructionUnitEdit = (EditText) findViewById(R.id.rwst_sgdw);//施工单位
        constructionUnitEdit.setText(StationCheckDb.getCompany2(this, enbId));
        //验收点
        checkpointsEdit = (EditText) findViewById(R.id.rwst_checkpoints);//验收点
        checkpointsEdit.setText(StationCheckDb.getResults2(this, enbId));

        //验收日期
        dateView = (TextView) findViewById(R.id.rwst_ysrq);
        StationCheckedForm form = StationCheckDb.getForm(RWEditActivity.this, enbId);
        // A stored time of 0 (the epoch) is read as "no date saved". The form then takes today's
        // date, though only in memory here.
        if (form.getDate().getTime() == 0) {
        	//无数据，默认为当前日期
        	form.setDate(new Date());//当前日期
            dateView.setText(DateUtils.formatWithPattern(new Date().getTime(), "yyyy年M月d日"));//格式化
            year = new Date().getYear() + 1900;
            month = new Date().getMonth();
            day = new Date().getDate();
        } else {
        	//初始化为数据库中日期
        	dateView.setText(DateUtils.formatWithPattern(form.getDate().getTime(), "yyyy年M月d日"));//设置日期显示
        	// The deprecated Date getters give year minus 1900 and a zero-based month. A stored
        	// 2015-03-09 gives year 2015, month 2, day 9, the same scheme as the field defaults
        	// (month 0 = January).
        	year = form.getDate().getYear() + 1900;
        	month = form.getDate().getMonth();
        	day = form.getDate().getDate();
        }
        dateView.setOnClickListener(new DatePickClickListener(this));//选择验收日期

        //问题列表
        listView = (ExpandableListView) findViewById(R.id.listV);//问题列表项视图
        listView.setGroupIndicator(null);//箭头

        //项目验收与验收签字面板切换
        PanelSwitchClickListener panelSwitchListener = new PanelSwitchClickListener(this);
        findViewById(R.id.rw_project_check).setOnClickListener(panelSwitchListener);//项目验收
        findViewById(R.id.rw_sign).setOnClickListener(panelSwitchListener);//验收签字
        
        //签字
        constructionSignView = (ImageView) findViewById(R.id.imageview_rw_jiansheSign);//建设方代表
        maintenanceSignView = (ImageView) findViewById(R.id.imageview_rw_weihuSign);//维护方代表
        customerSignView = (ImageView) findViewById(R.id.imageview_rw_wangyouSign);//网优方代表
        
        //签字板
        constructionSignView.setOnClickListener(new SignPadTypeOneListener(this));
    	maintenanceSignView.setOnClickListener(new SignPadTypeTwoListener(this));
    	customerSignView.setOnClickListener(new SignPadTypeThreeListener(this));
    	
    	//输入框焦点改变回调
        constructionUnitEdit.setOnFocusChangeListener(new EnbIdFocusListener(this));
        checkpointsEdit.setOnFocusChangeListener(new RruFocusListener(this));

      //分栏按钮监听
        TabSwitchListener tabSwitchListener = new TabSwitchListener(this);
        findViewById(R.id.rw_site_whole_check).setOnClickListener(tabSwitchListener);//整体验收
        findViewById(R.id.rw_room_safe_check).setOnClickListener(tabSwitchListener);//室内验收
        findViewById(R.id.rw_device_safe_check).setOnClickListener(tabSwitchListener);//设备安全
        // This comes after all three tab listeners are set, so the simulated click runs
        // TabSwitchListener and the whole-site tab is selected on entry.
        findViewById(R.id.rw_site_whole_check).performClick();//点击“整体验收”

        //完成按钮
        ((Button) findViewById(R.id.btn_compelete)).setOnClickListener(new SaveClickListener(this));
    }
    
    @Override
    public void run() {//加载验收表单并通知主线程
		// The form is read on the thread that runs this Runnable. The result goes back as message
		// 179163138 so the UI is touched only on the handler's thread.
		StationCheckedForm form = StationCheckDb.getForm(this, enbId);
		Message message = handler.obtainMessage();
		message.obj = form;
		message.what = 179163138;
		handler.sendMessage(message);
    }
    
}
