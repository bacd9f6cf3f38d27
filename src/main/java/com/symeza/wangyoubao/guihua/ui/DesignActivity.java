/*
 * Collects a site design form, fills it from a DesignInfo passed in the intent extra "data" when
 * one exists, and on the next button copies the form back into that object and opens
 * SystemMaticActivity with it. onCreate finds the views, reads seven string arrays into choice
 * lists, and lists the seven picker views in the same order, so a category index from 0 to 6 picks
 * both the choices and the view WheelPopup is shown for. Click handling sets the static category
 * index just before showOptionDialog reads it. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.dialog.WheelPopup;
import com.symeza.wangyoubao.guihua.adapter.TextHolder;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import java.util.ArrayList;
import java.util.List;

/** 
 * 得到任务信息
 */
public class DesignActivity extends BaseActivity implements
		View.OnClickListener{
	
	private ImageButton typeButton, newButton, tianxianButton, planLetButton, fbxtButton, cellButton;
	/**
	 * One list of choices per picker category, in the order the string arrays are read in
	 * onCreate; its index matches categoryViews and selectedCategory.
	 */
	List<List<TextHolder>> optionGroups = new ArrayList<List<TextHolder>>();
	private List<TextHolder> groupOptions = new ArrayList<TextHolder>();
	private Button nextButton;
	private DesignInfo designInfo;
	/**
	 * Starts true and becomes false only when no DesignInfo arrived in the intent; false turns on
	 * the empty-field and duplicate checks in the next handler.
	 */
	private boolean checkExisting = true;
	private TextHolder currentOption;
	/**
	 * Picker views indexed 0 to 6 as let, type, new, tianxian, planLet, fbxt, cell, the same order
	 * as optionGroups.
	 */
	ArrayList<TextView> categoryViews = new ArrayList<TextView>();
	/**
	 * Static, so it is shared by every instance of this activity; onClick sets it right before
	 * showOptionDialog reads it.
	 */
	static int selectedCategory;
	private TextView typeView, newView, tianxianView, planLetView, fbxtView, cellView;
	private EditText nameEdit, dressEdit, avgEdit, dataBigEdit,
				dataSmallEdit, smallEvnEdit, lteEdit, gsmEdit, tdEdit;
	private EditText lonEdit, lanEdit, threeNumberEdit, sttwNumberEdit;
	private TextView nameLabel, dressLabel, lanlonLabel, planLetTitle, 
			enowLabel, ewlanLabel,threeNumberLabel, sttwNumberLabel;
	private TextView avgLabel, dataLabel, smallEvnLabel, lteLabel, gsmLabel, tdLabel;;
	private ImageButton enowYesButton, enowNoButton, ewlanYesButton, ewlanNoButton;
	/**
	 * 0 means the yes button is shown selected and 1 the no button; both start at 0.
	 */
	private int enowChoice, ewlanChoice;
	private ImageButton letButton;
	private TextView letView;
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Copies every form field into designInfo, then checks it; any failed check shows a toast
		// and breaks out, so nothing is opened, while the fields copied before the failure stay
		// set on the object.
		case R.id.next:
			designInfo.setProjectsName(nameEdit
					.getText().toString());
			designInfo.setLocation(dressEdit.getText().toString());
			// Blank coordinates become 0; e.g. "" gives 0.0, " 12.5 " is trimmed to 12.5, and
			// "abc" throws and stops here with a toast.
			try {
				String lonStr = lonEdit.getText().toString().trim();
				designInfo.setLon(Double.valueOf(lonStr.equals("") ? "0" : lonStr));
				String lanStr = lanEdit.getText().toString().trim();
				designInfo.setLat(Double.valueOf(lanStr.equals("") ? "0" : lanStr));
			} catch (NumberFormatException e) {
				Toast.makeText(this, "经纬度格式不正确", Toast.LENGTH_LONG).show();
				break;
			}
			
			// Picker values are saved as the text each view now shows, whether it came from a
			// choice, from prefill, or from the layout.
			designInfo.setOtherFacility(letView.getText().toString());
			designInfo.setBuildScheme1(typeView.getText().toString());
			designInfo.setBuildScheme2(newView.getText().toString());
			designInfo.setBuildScheme3(tianxianView.getText().toString());
			designInfo.setBuildScheme4(planLetView.getText().toString());
			designInfo.setBuildScheme5(fbxtView.getText().toString());
			designInfo.setBuildScheme6(cellView.getText().toString());
			
			// Signal and cell fields are stored as raw strings with no parsing or checks.
			designInfo.setAverageLevel(avgEdit.getText().toString());
			designInfo.setStrongestLevel(dataBigEdit.getText().toString());
			designInfo.setWeakestLevel(dataSmallEdit.getText().toString());
			designInfo.setCoverageLocation(smallEvnEdit.getText().toString());
			designInfo.setLteCid(lteEdit.getText().toString());
			designInfo.setGsmCid(gsmEdit.getText().toString());
			designInfo.setTdCid(tdEdit.getText().toString());
			
			designInfo.setCurrentCombiner(enowChoice);
			designInfo.setWlanCombiner(ewlanChoice);
			
			// These strings are not trimmed, so "" gives 0 but " 3" fails to parse; a value beyond
			// int range also throws and shows the toast.
			try {
				String threeNumberStr = threeNumberEdit.getText().toString();
				designInfo.setTribandNumber(threeNumberStr.equals("") ? 0 : Integer.valueOf(threeNumberStr));
				String sttwNumberStr = sttwNumberEdit.getText().toString();
				designInfo.setOtherNumber(sttwNumberStr.equals("") ? 0 : Integer.valueOf(sttwNumberStr));
			} catch (NumberFormatException e) {
				Toast.makeText(this, "数量格式不正确", Toast.LENGTH_LONG).show();
				break;
			}
			
			// Only new items, with no extra passed in, are checked: name and location must be
			// non-empty and hasDesignInfo must report no stored match; items opened from an extra
			// skip all three checks.
			if (!checkExisting) {
				if (designInfo.getProjectsName().isEmpty()) {
					Toast.makeText(this, "项目名称不能为空!", Toast.LENGTH_LONG).show();
					break;
				}
				if (designInfo.getLocation().isEmpty()) {
					Toast.makeText(this, "站详址不能为空!", Toast.LENGTH_LONG).show();
					break;
				}
				if (DatabaseManager.getInstance().hasDesignInfo(this, designInfo)) {
					Toast.makeText(this, "当前项目已存在", Toast.LENGTH_LONG).show();
					break;
				}
			}
			// The same object, now filled from the form, is passed on under the key "data", the
			// key this activity itself reads in onCreate.
			Intent intent = new Intent(this, SystemMaticActivity.class);
			intent.putExtra("data", designInfo);
			startActivity(intent);
			break;
			
		// Each picker has a text view and an image button; both ids map to one category index, so
		// tapping either opens the same choices.
		case R.id.getrooominfo_basedata_edittext_let:
			selectedCategory = 0;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_basedata_imagebutton_let:
			selectedCategory = 0;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_textview_type:
			selectedCategory = 1;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_imagebutton_type:
			selectedCategory = 1;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_textview_new:
			selectedCategory = 2;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_imagebutton_new:
			selectedCategory = 2;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_textview_tianxian:
			selectedCategory = 3;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_imagebutton_tianxian:
			selectedCategory = 3;
			showOptionDialog();
			break;
		case R.id.getrooominfo_plan_textview_let:
			selectedCategory = 4;
			showOptionDialog();
			break;
			
		case R.id.getrooominfo_plan_imagebutton_let:
			selectedCategory = 4;
			showOptionDialog();
			break;
		case R.id.getrooominfo_plan_textview_fbxt:
			selectedCategory = 5;
			showOptionDialog();
			break;
		case R.id.getrooominfo_plan_imagebutton_fbxt:
			selectedCategory = 5;
			showOptionDialog();
			break;
		case R.id.getrooominfo_plan_textview_cell:
			selectedCategory = 6;
			showOptionDialog();
			break;
		case R.id.getrooominfo_plan_imagebutton_cell:
			selectedCategory =6;
			showOptionDialog();
			break;
			
		// These two pairs act as radio groups: the chosen side gets the yes drawable and the other
		// side the no drawable.
		case R.id.getrooominfo_hlinfo_imagebutton_enow_yes:
			enowChoice = 0;
			enowYesButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
			enowNoButton.setBackgroundResource(R.drawable.radiobutton_select_no);
			break;
			
		case R.id.getrooominfo_hlinfo_imagebutton_enow_no:
			enowChoice = 1;
			enowYesButton.setBackgroundResource(R.drawable.radiobutton_select_no);
			enowNoButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
			break;
			
		case R.id.getrooominfo_hlinfo_imagebutton_ewlan_yes:
			ewlanChoice = 0;
			ewlanYesButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
			ewlanNoButton.setBackgroundResource(R.drawable.radiobutton_select_no);
			break;
			
		case R.id.getrooominfo_hlinfo_imagebutton_ewlan_no:
			ewlanChoice = 1;
			ewlanYesButton.setBackgroundResource(R.drawable.radiobutton_select_no);
			ewlanNoButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Copies the text of each choice in the current category into an array for the wheel popup,
	 * which is shown for that category's view. Categories 0 and 4 get fixed titles; every other
	 * category uses its first choice as the title. The listener is built with this activity.
	 */
	private void showOptionDialog() {
		String[] options = new String[optionGroups.get(selectedCategory).size()];
		for (int i = 0; i < optionGroups.get(selectedCategory).size(); i++) {
			options[i] = optionGroups.get(selectedCategory).get(i).text;
		}
		WheelPopup.getInstance().show(
				this,
				categoryViews.get(selectedCategory),
				options,
				selectedCategory == 0 ? "LET是否与其他设备共站"
						: selectedCategory == 4 ? "天线安装环境" : options[0],
				new DesignValueListener(this));
	}

	/**
	 * Views must be found before the prefill block at the end writes into them, and both
	 * optionGroups and categoryViews must be built before any click can reach showOptionDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_design);
		nextButton=(Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		nameLabel=(TextView) findViewById(R.id.getrooominfo_basedata_textview_name);
		dressLabel=(TextView) findViewById(R.id.getrooominfo_basedata_textview_dress);
		lanlonLabel=(TextView) findViewById(R.id.getrooominfo_basedata_textview_lanlon);
		planLetTitle=(TextView) findViewById(R.id.getrooominfo_plan_textview_titile_let);
		avgLabel=(TextView) findViewById(R.id.getrooominfo_dpcheck_textview_avg);
		dataLabel=(TextView) findViewById(R.id.getrooominfo_dpcheck_textview_data);
		smallEvnLabel=(TextView) findViewById(R.id.getrooominfo_dpcheck_textview_smallevn);
		lteLabel=(TextView) findViewById(R.id.getrooominfo_dpcheck_textview_lte);
		gsmLabel=(TextView) findViewById(R.id.getrooominfo_dpcheck_textview_gsm);
		tdLabel=(TextView) findViewById(R.id.getrooominfo_dpcheck_textview_td);
		enowLabel=(TextView) findViewById(R.id.getrooominfo_hlinfo_textview_enow);
		threeNumberLabel=(TextView) findViewById(R.id.getrooominfo_hlinfo_textview_threenumber);
		ewlanLabel=(TextView) findViewById(R.id.getrooominfo_hlinfo_textview_ewlan);
		sttwNumberLabel=(TextView) findViewById(R.id.getrooominfo_hlinfo_textview_sttwnumber);
		
		ArrayList<TextView> labelViews = new ArrayList<TextView>();
		labelViews.add(nameLabel);
		labelViews.add(dressLabel);
		labelViews.add(lanlonLabel);
		labelViews.add(planLetTitle);
		labelViews.add(avgLabel);
		labelViews.add(dataLabel);
		labelViews.add(smallEvnLabel);
		labelViews.add(lteLabel);
		labelViews.add(gsmLabel);
		labelViews.add(tdLabel);
		labelViews.add(enowLabel);
		labelViews.add(threeNumberLabel);
		labelViews.add(ewlanLabel);
		labelViews.add(sttwNumberLabel);
		// 标签最后一个字符标红
		for (TextView label : labelViews) {
			SpannableStringBuilder builder = new SpannableStringBuilder(label
					.getText().toString());
			builder.setSpan(span, label.getText().toString().length() - 1,
					label.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			label.setText(builder);
		}
		
		nameEdit=(EditText) findViewById(R.id.getrooominfo_basedata_edittext_name);
		dressEdit=(EditText) findViewById(R.id.getrooominfo_basedata_edittext_dress);
		lonEdit=(EditText) findViewById(R.id.getrooominfo_basedata_edittext_lon);
		lanEdit=(EditText) findViewById(R.id.getrooominfo_basedata_edittext_lan);
		avgEdit=(EditText) findViewById(R.id.getrooominfo_dpcheck_edittext_avg);
		dataBigEdit=(EditText) findViewById(R.id.getroominfo_dpcheck_edittext_data_big);
		dataSmallEdit=(EditText) findViewById(R.id.getroominfo_dpcheck_edittext_data_small);
		smallEvnEdit=(EditText) findViewById(R.id.getrooominfo_dpcheck_edittext_smallevn);
		lteEdit=(EditText) findViewById(R.id.getrooominfo_dpcheck_edittext_lte);
		gsmEdit=(EditText) findViewById(R.id.getrooominfo_dpcheck_edittext_gsm);
		tdEdit=(EditText) findViewById(R.id.getrooominfo_dpcheck_edittext_td);
		threeNumberEdit=(EditText) findViewById(R.id.getrooominfo_hlinfo_deittext_threenumber);
		sttwNumberEdit=(EditText) findViewById(R.id.getrooominfo_hlinfo_deittext_sttwnumber);	
	
		enowYesButton=(ImageButton) findViewById(R.id.getrooominfo_hlinfo_imagebutton_enow_yes);
		enowNoButton=(ImageButton) findViewById(R.id.getrooominfo_hlinfo_imagebutton_enow_no);
		ewlanYesButton=(ImageButton) findViewById(R.id.getrooominfo_hlinfo_imagebutton_ewlan_yes);
		ewlanNoButton=(ImageButton) findViewById(R.id.getrooominfo_hlinfo_imagebutton_ewlan_no);
		
		enowYesButton.setOnClickListener(this);
		enowNoButton.setOnClickListener(this);
		ewlanYesButton.setOnClickListener(this);
		ewlanNoButton.setOnClickListener(this);
			
		letButton = (ImageButton) findViewById(R.id.getrooominfo_basedata_imagebutton_let);
		letButton.setOnClickListener(this);
		
		typeButton = (ImageButton) findViewById(R.id.getrooominfo_plan_imagebutton_type);
		typeButton.setOnClickListener(this);
		
		newButton = (ImageButton) findViewById(R.id.getrooominfo_plan_imagebutton_new);
		newButton.setOnClickListener(this);
		
		tianxianButton = (ImageButton) findViewById(R.id.getrooominfo_plan_imagebutton_tianxian);
		tianxianButton.setOnClickListener(this);
		
		planLetButton = (ImageButton) findViewById(R.id.getrooominfo_plan_imagebutton_let);
		planLetButton.setOnClickListener(this);
		
		fbxtButton = (ImageButton) findViewById(R.id.getrooominfo_plan_imagebutton_fbxt);
		fbxtButton.setOnClickListener(this);
		
		cellButton = (ImageButton) findViewById(R.id.getrooominfo_plan_imagebutton_cell);
		cellButton.setOnClickListener(this);
		
		// Row order here fixes the category numbers used in onClick: row 0 is the let array, rows
		// 1 to 6 the plan arrays.
		String[][] options = new String[][] { getResources().getStringArray(R.array.getrooominfo_basedata_let),
				getResources().getStringArray(R.array.getrooominfo_plan_type),
				getResources().getStringArray(R.array.getrooominfo_plan_new),
				getResources().getStringArray(R.array.getrooominfo_plan_tianxian),
				getResources().getStringArray(R.array.getrooominfo_plan_let),
				getResources().getStringArray(R.array.getrooominfo_plan_fbxt),
				getResources().getStringArray(R.array.getrooominfo_plan_cell)};
		for (int j = 0; j < options.length; j++) {
			// A new list for each row, so each category keeps its own choices instead of every row
			// appending to one shared list.
			groupOptions = new ArrayList<TextHolder>();
			for (int i = 0; i < options[j].length; i++) {
				currentOption = new TextHolder();
				currentOption.text = options[j][i];
				groupOptions.add(currentOption);
			}
			optionGroups.add(groupOptions);
		}
		
		letView = (TextView) findViewById(R.id.getrooominfo_basedata_edittext_let);
		typeView = (TextView) findViewById(R.id.getrooominfo_plan_textview_type);
		newView = (TextView) findViewById(R.id.getrooominfo_plan_textview_new);
		tianxianView = (TextView) findViewById(R.id.getrooominfo_plan_textview_tianxian);
		planLetView = (TextView) findViewById(R.id.getrooominfo_plan_textview_let);
		fbxtView = (TextView) findViewById(R.id.getrooominfo_plan_textview_fbxt);
		cellView = (TextView) findViewById(R.id.getrooominfo_plan_textview_cell);
		
		letView.setOnClickListener(this);
		typeView.setOnClickListener(this);
		newView.setOnClickListener(this);
		tianxianView.setOnClickListener(this);
		planLetView.setOnClickListener(this);
		fbxtView.setOnClickListener(this);
		cellView.setOnClickListener(this);
		
		// Added in the same order as the string arrays above, so index i names the view for
		// optionGroups index i.
		categoryViews.add(letView);
		categoryViews.add(typeView);
		categoryViews.add(newView);
		categoryViews.add(tianxianView);
		categoryViews.add(planLetView);
		categoryViews.add(fbxtView);
		categoryViews.add(cellView);
		
		// A missing extra means a new item; a present one means an existing item whose form is
		// filled from it below.
		designInfo = (DesignInfo) getIntent().getSerializableExtra("data");
		
		if (designInfo == null) {
			checkExisting = false;
			designInfo = new DesignInfo(); // 没有传递信息时，表明需要新建任务
		} 
		else {
			// Name and location are disabled when given, so an existing item keeps them, and the
			// duplicate check is skipped for it.
			if (designInfo.getProjectsName() != null) {
				nameEdit.setText(designInfo.getProjectsName());
				nameEdit.setEnabled(false);
			}
			if (designInfo.getLocation() != null) {
				dressEdit.setText(designInfo.getLocation());
				dressEdit.setEnabled(false);
			}
			// Zero coordinates are left blank; saving a blank field turns it back into 0, so 0
			// comes back unchanged.
			if (designInfo.getLon()!= 0) 
				lonEdit.setText(designInfo.getLon()+"");
			if (designInfo.getLat() != 0) 
				lanEdit.setText(designInfo.getLat()+"");			
			// Picker views keep their layout text when the stored value is null or empty.
			if (designInfo.getOtherFacility() != null 
					&& !designInfo.getOtherFacility().equals("")) {
				letView.setText(designInfo.getOtherFacility());
			}
			if (designInfo.getBuildScheme1() != null 
					&& !designInfo.getBuildScheme1().equals("")) {
				typeView.setText(designInfo.getBuildScheme1());
			}
			if (designInfo.getBuildScheme2() != null 
					&& !designInfo.getBuildScheme2().equals("")) {
				newView.setText(designInfo.getBuildScheme2());
			}
			if (designInfo.getBuildScheme3() != null 
					&& !designInfo.getBuildScheme3().equals("")) {
				tianxianView.setText(designInfo.getBuildScheme3());
			}
			if (designInfo.getBuildScheme4() != null 
					&& !designInfo.getBuildScheme4().equals("")) {
				planLetView.setText(designInfo.getBuildScheme4());
			}
			if (designInfo.getBuildScheme5() != null 
					&& !designInfo.getBuildScheme5().equals("")) {
				fbxtView.setText(designInfo.getBuildScheme5());
			}
			if (designInfo.getBuildScheme6() != null 
					&& !designInfo.getBuildScheme6().equals("")) {
				cellView.setText(designInfo.getBuildScheme6());
			}
			
			if (designInfo.getAverageLevel() != null 
					&& !designInfo.getAverageLevel().equals("")) {
				avgEdit.setText(designInfo.getAverageLevel());
			}
			if (designInfo.getStrongestLevel() != null 
					&& !designInfo.getStrongestLevel().equals("")) {
				dataBigEdit.setText(designInfo.getStrongestLevel());
			}
			if (designInfo.getWeakestLevel() != null 
					&& !designInfo.getWeakestLevel().equals("")) {
				dataSmallEdit.setText(designInfo.getWeakestLevel());
			}
			if (designInfo.getCoverageLocation() != null 
					&& !designInfo.getCoverageLocation().equals("")) {
				smallEvnEdit.setText(designInfo.getCoverageLocation());
			}
			if (designInfo.getLteCid() != null 
					&& !designInfo.getLteCid().equals("")) {
				lteEdit.setText(designInfo.getLteCid());
			}
			if (designInfo.getGsmCid() != null 
					&& !designInfo.getGsmCid().equals("")) {
				gsmEdit.setText(designInfo.getGsmCid());
			}
			if (designInfo.getTdCid() != null 
					&& !designInfo.getTdCid().equals("")) {
				tdEdit.setText(designInfo.getTdCid());
			}
				 
			// A stored 0 keeps enowChoice at its default 0; any other value is treated as the no
			// side and stored as 1.
			if (designInfo.getCurrentCombiner() == 0) {
				enowYesButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
				enowNoButton.setBackgroundResource(R.drawable.radiobutton_select_no);
			} else {
				enowChoice = 1;
				enowYesButton.setBackgroundResource(R.drawable.radiobutton_select_no);
				enowNoButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
			}
			if ( designInfo.getWlanCombiner() == 0) { 
				ewlanYesButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
				ewlanNoButton.setBackgroundResource(R.drawable.radiobutton_select_no);
			} else {
				ewlanChoice = 1;
				ewlanYesButton.setBackgroundResource(R.drawable.radiobutton_select_no);
				ewlanNoButton.setBackgroundResource(R.drawable.radiobutton_select_yes);
			}
			// Counts of 0 are left blank, and a blank count is saved as 0 again.
			if (designInfo.getTribandNumber() != 0 ) 
				threeNumberEdit.setText(designInfo.getTribandNumber()+"");
			if (designInfo.getOtherNumber() != 0) 
			sttwNumberEdit.setText(designInfo.getOtherNumber() +"");
		}
		
		// Paired with unregisterReceiver in onDestroy; the receiver object already exists here
		// because the field is set during construction.
		registerReceiver(refreshReceiver, new IntentFilter("com.wyb.ui"));
	}
	
	private BroadcastReceiver refreshReceiver = new DesignFinishReceiver(this);
		
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	
	/**
	 * Finishes this activity; the view argument is not used.
	 */
	public void onTitleListener(View view) {
		finish();
	}
}
