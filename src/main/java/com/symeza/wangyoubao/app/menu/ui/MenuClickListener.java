/*
 * Handles the side menu. The constructor registers itself on the menu rows, fills the user name
 * and login name from shared preferences, and parses the stored menu-id string into a map whose
 * keys gate the upload, download and map rows. Each click runs its row's action, such as starting
 * an activity, posting a login event on EventBus or opening a dialog, and then closes the drawer.
 * The sdcard row passes its dialog result to SdcardSwitchListener, which reads the context field.
 */
package com.symeza.wangyoubao.app.menu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.util.MyToast;
import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.DownDbActivity;
import com.symeza.wangyoubao.app.activity.UploadActivity;
import com.symeza.wangyoubao.app.config.ConfigLoader;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.menu.MenuDrawer;
import com.symeza.wangyoubao.app.menu.MenuDrawerCompat;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.util.update.UpdateDialog;
import com.symeza.wangyoubao.web.activity.BookWebActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public final class MenuClickListener implements View.OnClickListener,View.OnTouchListener{
	private MenuDrawer drawer;
	/**
	 * Parsed from the stored menu-id preference; a gated row runs only when its key maps to a
	 * non-null value.
	 */
	private HashMap<String,String> modules;
	/**
	 * Package-private so SdcardSwitchListener can use it for its toast and SwitchTask.
	 */
	Context context;
	public MenuClickListener(View menu,Context context,MenuDrawer drawer) {
		super();
		menu.findViewById(R.id.menu_layout_upload).setOnClickListener(this);
		menu.findViewById(R.id.menu_layout_help).setOnClickListener(this);
		menu.findViewById(R.id.menu_layout_feedback).setOnClickListener(this);
		menu.findViewById(R.id.menu_layout_share).setOnClickListener(this);
		menu.findViewById(R.id.menu_layout_down).setOnClickListener(this);
		menu.findViewById(R.id.menu_layout_map).setOnClickListener(this);
		menu.findViewById(R.id.menu_layout_sdcard).setOnClickListener(this);
		// When the sub-token flag is set, the exit and update rows are hidden and get no click
		// listener.
		if (SharedPreHandler.getShared(context).getBooleanShared(PrefKeys.getInstance().getSubTokenKey(), false)) {
			menu.findViewById(R.id.menu_layout_exit).setVisibility(View.GONE);
			menu.findViewById(R.id.menu_layout_updata).setVisibility(View.GONE);
		}else {
			menu.findViewById(R.id.menu_layout_exit).setOnClickListener(this);
			menu.findViewById(R.id.menu_layout_updata).setOnClickListener(this);
		}
		// The scroll listener is attached only on SDK 20 and above, so onMenuScroll never fires
		// below that.
		if (Build.VERSION.SDK_INT >= 20) {
			menu.findViewById(R.id.sv_menu).setOnTouchListener(this);
		}
		TextView uname=(TextView) menu.findViewById(R.id.menu_userName);
		uname.setText(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getUsernameKey(),""));
		TextView phone=(TextView) menu.findViewById(R.id.menu_phone);
		phone.setText(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginNameKey(), ""));
		this.context=context;
		this.drawer=drawer;
		ConfigLoader.getInstance();
		modules = ConfigLoader.parseMap(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getMenuIdKey(), ""));
	};
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_layout_upload:
			String loginId=SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "");
			// An empty stored login id posts MyEvents with ModeEnum.OTHER and -1 instead of
			// opening anything; only a logged-in user reaches the permission check.
			if (loginId.isEmpty()) {
				EventBus.getDefault().post(new MyEvents(ModeEnum.OTHER,-1));
			}else {
				if (modules.get("12")!=null) {
					context.startActivity(new Intent(context, UploadActivity.class));
				}else {
					MyToast.getInstance(context).showCommon("无权限访问!", Gravity.CENTER);
				}
			}
			break;
		case R.id.menu_layout_updata:
			new UpdateDialog().showUpdateDialog(context);
			break;
		case R.id.menu_layout_help:
			Intent intent=new Intent(context, BookWebActivity.class);
			// The help URL is the base URL resource followed by the help path resource, passed
			// under the "Url" extra.
			intent.putExtra("Url", context.getString(R.string.URL) + context.getString(R.string.URL_HELP));
			context.startActivity(intent);
			break;
		case R.id.menu_layout_feedback:
			Toast.makeText(context, "功能正在完善中...", Toast.LENGTH_SHORT).show();
			break;
		case R.id.menu_layout_sdcard:
			RadioGroup view=(RadioGroup) LayoutInflater.from(context).inflate(R.layout.wq_view_sdcard, null);
			// The external option is hidden when no external card exists, and the radio matching
			// the current storage choice is pre-checked. Confirming without a change therefore
			// leaves the root path as it is.
			if (!StoragePaths.getInstance().hasExternalSdcard()) {
				view.findViewById(R.id.sdcard_external).setVisibility(View.GONE);
			}
			if (StoragePaths.getInstance().isExternalSdcard()) {
				((RadioButton) view.findViewById(R.id.sdcard_external)).setChecked(true);
			}else {
				((RadioButton) view.findViewById(R.id.sdcard_in)).setChecked(true);
			}
			new EdgingDialog(context).setButtonLabels("确定切换", "取消")
			.setListener(new SdcardSwitchListener(this)).showView(view, 1);
			break;
		case R.id.menu_layout_share:
			Intent intent1 = new Intent(Intent.ACTION_SEND);
			intent1.setType("text/plain");
			intent1.putExtra(Intent.EXTRA_SUBJECT, "Share");
			intent1.putExtra(Intent.EXTRA_TEXT,context.getResources().getString(R.string.menu_share_info));
			context.startActivity(Intent.createChooser(intent1, context.getResources().getString(R.string.menu_share)));
			break;
		case R.id.menu_layout_down:
			// Unlike upload, the module key is checked before login, so a permitted entry opens
			// even with an empty login id.
			if (modules.get("30")!=null) {
				context.startActivity(new Intent(context, BookWebActivity.class));
			}else {
				String loginId1=SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "");
				if (loginId1.isEmpty()) {
					EventBus.getDefault().post(new MyEvents(ModeEnum.OTHER,-1));
				}else {
					MyToast.getInstance(context).showCommon("无权限访问!", Gravity.CENTER);
				}
			}
			break;
		case R.id.menu_layout_map:
			if (modules.get("888888")!=null) {
				Intent intent2 = new Intent(context,DownDbActivity.class);
				context.startActivity(intent2);
			}else {
				String loginId1=SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "");
				if (loginId1.isEmpty()) {
					EventBus.getDefault().post(new MyEvents(ModeEnum.OTHER,-1));
				}else {
					MyToast.getInstance(context).showCommon("无权限访问!", Gravity.CENTER);
				}
			}
			break;
		case R.id.menu_layout_exit:
			// Only shows the confirm dialog with code -1; no listener is attached here.
			new EdgingDialog(context).setButtonLabels("确定退出", "取消")
			.showMessageWithCode("您确定要退出登录？", -1);
			break;
		default:
			break;
		}
		// Runs after every case, including the default, so any click on a registered view closes
		// the drawer.
		drawer.closeMenu();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Each move event notifies the drawer, which must be a MenuDrawerCompat or the cast
		// throws. Returning false lets the scroll view still scroll.
		if (event.getAction()==MotionEvent.ACTION_MOVE) {
			((MenuDrawerCompat)drawer).onMenuScroll();
		}
		return false;
	}
}
