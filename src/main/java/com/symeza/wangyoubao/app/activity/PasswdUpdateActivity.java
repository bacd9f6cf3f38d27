/*
 * Lets a user reset a password in two network steps: first request a verification code for the
 * entered account, then send the account, the code and the new password twice as GET query
 * parameters. Both requests go through sendGetRequest, tagged with an EnumRequest value. Replies
 * come back to onEventMainThread as MyEvents, and the event type picks which branch runs. A
 * successful code request disables the code button and schedules a PasswdCountdownTask on the
 * shared Timer once a second. A successful reset shows a dialog, and onDestroy cancels both the
 * task and the timer.
 */
package com.symeza.wangyoubao.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.respon.BaseRespon;
import com.symeza.wangyoubao.dialog.EdgingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

/**
 * 功能描述: 重置密码界面
 */
public class PasswdUpdateActivity extends NetworkActivity {
	/**用户输入:帐号/验证码/密码/确认密码*/
	private EditText userInput,codeInput,passwordInput,confirmInput;
	/**定时器*/
	private Timer timer;
	/**获取验证码*/
	Button codeButton;
	/**验证码定时器*/
	PasswdCountdownTask countdownTask;

	/**
	 * URL-encodes one user value as UTF-8 so characters such as & or = cannot break the query
	 * string; for example "a&b" becomes "a%26b". UTF-8 support is required on every Java platform,
	 * so the catch only converts the checked exception into an unchecked one.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Dispatches on the clicked view's id; any id other than the two handled buttons does nothing.
	 */
	public void onBtnListener(View view) {
		switch (view.getId()) {
		case R.id.passwd_btn_code:
			// Only emptiness of the account is checked here. The encoded account is appended
			// directly after the URL_LOGIN_CODE string, followed by &type=1.
			if (userInput.getText().toString().isEmpty())showCenterToast("请输入帐号!");
			else {
				InputMethodUtil.getInstances().inputMethod(this, userInput.getWindowToken());//隐藏输入法
				sendGetRequest("获取中...",getString(R.string.URL_LOGIN_CODE)+encodeParam(userInput.getText().toString())+"&type=1",EnumRequest.NET_LOGIN_CODE.toInt());
			}
			break;
		case R.id.passwd_btn_ok:
			// The checks run in order and stop at the first failure, so at most one toast shows.
			// The mismatch test runs last, only after all four fields are known to be non-empty,
			// and it compares exactly, so trailing spaces count.
			if (userInput.getText().toString().isEmpty())showCenterToast("请输入帐号!");
			else if (codeInput.getText().toString().isEmpty())showCenterToast("请输入验证码!");
			else if (passwordInput.getText().toString().isEmpty())showCenterToast("请输入密码!");
			else if (confirmInput.getText().toString().isEmpty())showCenterToast("请输入确定密码!");
			else if (!confirmInput.getText().toString().equals(passwordInput.getText().toString()))showCenterToast("密码与确认密码不一致!");
			else {
				InputMethodUtil.getInstances().inputMethod(this, userInput.getWindowToken());//隐藏输入法
				// Each value is encoded separately, while the parameter names and the & separators
				// stay raw.
				StringBuffer buffer=new StringBuffer()
				.append("login_name=").append(encodeParam(userInput.getText().toString()))
				.append("&verifycode=").append(encodeParam(codeInput.getText().toString()))
				.append("&password1=").append(encodeParam(passwordInput.getText().toString()))
				.append("&password2=").append(encodeParam(confirmInput.getText().toString()));
				sendGetRequest("修改中...", getString(R.string.URL_PASSWD_UPDATE)+buffer, EnumRequest.NET_PASSWD_UPDATE.toInt());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_passupdate);
		((TextView) findViewById(R.id.titleString)).setText("密码修改");
		codeButton=(Button) findViewById(R.id.passwd_btn_code);
		userInput=(EditText) findViewById(R.id.passwd_et_user);
		codeInput=(EditText) findViewById(R.id.passwd_et_code);
		passwordInput=(EditText) findViewById(R.id.passwd_et_passwd);
		confirmInput=(EditText) findViewById(R.id.passwd_et_passwd2);
		// Created once per activity; the code reply schedules countdown ticks on it, and onDestroy
		// cancels it.
		timer = new Timer();
	}

	@Override
	protected void onDestroy() {
		// Both are cancelled so that no countdown tick runs after the activity is gone.
		if (countdownTask!=null)countdownTask.cancel();
		if (timer!=null)timer.cancel();
		super.onDestroy();
	}

	public void onTitleListener(View view) {
		finish();
	}
	
	public void onEventMainThread(MyEvents events) {
		switch (events.getMode()) {
		case NETWORK:
			// The event type is the int passed to sendGetRequest, so it tells which request
			// replied. A null parse result or a false isRs leaves the screen unchanged.
			if(events.getType()==EnumRequest.NET_PASSWD_UPDATE.toInt()){//修改密码
				BaseRespon respon = parseResponse(events.getObject().toString(), BaseRespon.class);
				if (respon!=null&&respon.isRs()) {
					new EdgingDialog(this).setButtonLabels("确定返回", "取消").showMessage("恭喜您密码修改成功!");
				}
			}
			else if (events.getType()==EnumRequest.NET_LOGIN_CODE.toInt())//获取验证码
			{
				BaseRespon respon = parseResponse(events.getObject().toString(), BaseRespon.class);
				if (respon!=null&&respon.isRs()) {
					codeButton.setClickable(false);
					countdownTask = new PasswdCountdownTask(this);//定时任务
					// A delay of 0 and a period of 1000 ms make the first tick run at once and the
					// following ones every second.
					timer.schedule(countdownTask,0,1000);
				}
			}
			break;
		case MYDIALOG:
			// Finishes only when the dialog event reports OK.
			if (events.isOK()) {
				finish();
			}
			break;
		case ERROR:
			// Every ERROR event shows this same toast, whichever request failed.
			showCenterToast("请求出现问题!");
			break;
		default:
			break;
		}
	}
}
