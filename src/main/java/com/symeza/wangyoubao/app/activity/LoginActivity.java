/*
 * Runs the login screen. On creation it sizes the form, blanks the stored session preferences and
 * stops the cell-info and GPS services. A login tap sends a GET request carrying the URL-encoded
 * account and password. The guest button writes a fixed identity and opens MainActivity. The reply
 * comes back through onEventMainThread as a MyEvents tagged with the NET_LOGIN code, and a
 * successful Login result fills the preferences before MainActivity starts.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.InputMethodUtil;
import com.eric.soft.service.ServiceCellInfo;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.respon.Login;
import com.symeza.wangyoubao.app.service.BDGPSService;

public class LoginActivity extends NetworkActivity {

    private EditText userEdit, codeEdit;
    private RelativeLayout loginLayout;

    public void onBtnListener(View v) {
        // Every button passes the account field's window token to InputMethodUtil before the
        // switch on the view id.
        InputMethodUtil.getInstances().inputMethod(LoginActivity.this, userEdit.getWindowToken());
        switch (v.getId()) {
            case R.id.login_btn_ok:
                // The checks stop at the first blank field, so only one toast shows and no request
                // goes out. isEmpty does not trim, so a field holding only spaces passes.
                if (userEdit.getText().toString().isEmpty()) {
                    showCenterToast("请输入帐号");
                    break;
                }
                if (codeEdit.getText().toString().isEmpty()) {
                    showCenterToast("请输入密码或验证码");
                    break;
                }
                // The encoded account is appended directly after the URL resource. The request
                // code NET_LOGIN is what onEventMainThread matches the reply against.
                sendGetRequest("登录中...", getString(R.string.URL_LOGIN)
                                + urlEncode(userEdit.getText().toString()) + "&password=" + urlEncode(codeEdit.getText().toString()),
                        EnumRequest.NET_LOGIN.toInt());
                break;
            case R.id.login_btn_tourist:
                // Guest entry never contacts the server. It stores only a name and a fixed menu-id
                // list, so the other keys stay blank from onCreate.
                SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginNameKey(), "游客");
                SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getMenuIdKey(), "12,1201,1202,13,1301,40");
                startActivityMaybeFinish(MainActivity.class, true);
                break;
            case R.id.login_btn_nopasswd:
                // Unlike the login and guest paths, this passes false to startActivityMaybeFinish.
                startActivityMaybeFinish(PasswdUpdateActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wq_activity_login);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        ViewGroup.LayoutParams params = loginLayout.getLayoutParams();
        // Integer division leaves the form nine tenths of the screen, minus any remainder: a 1920
        // height gives 1920 - 192 = 1728.
        params.height = AppConfig.screenHeight - (AppConfig.screenHeight / 10);
        loginLayout.setLayoutParams(params);
        userEdit = (EditText) findViewById(R.id.login_et_user);
        codeEdit = (EditText) findViewById(R.id.login_et_code);

        // Every opening of this screen blanks these keys, dropping values from any earlier
        // session, including the GPS longitude, latitude and type.
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginNameKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginIdKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getPasswordKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getDepartKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getMenuIdKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getUsernameKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getPhoneKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLonGpsKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLatGpsKey(), "");
        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getTypeGpsKey(), "");

        stopService(new Intent(this, ServiceCellInfo.class));
        stopService(new Intent(this, BDGPSService.class));

        // The broadcast is sent only when AppConfig.deviceId equals the literal "Unkonw".
        if (AppConfig.deviceId.equals("Unkonw")) {
            sendBroadcast(new Intent("com.ui.finish"));
        }
    }

    public void onEventMainThread(MyEvents event) {
        switch (event.getMode()) {
            case NETWORK:
                // Replies with other request codes, and events in any mode other than NETWORK, are
                // ignored.
                if (event.getType() == EnumRequest.NET_LOGIN.toInt()) {
                    Login login = parseResponse(event.getObject().toString(), Login.class);
                    // A null or failed result leaves the preferences blank and keeps this screen
                    // open, with no message shown here.
                    if (login != null && login.isRs()) {
                        // The name and password are read from the fields when the reply arrives,
                        // so edits made while the request was pending are what get stored.
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginNameKey(), userEdit.getText().toString());
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getPasswordKey(), codeEdit.getText().toString());
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getDepartKey(), login.getDatas().getDepart());
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginIdKey(), login.getDatas().getLoginId());
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getMenuIdKey(), login.getDatas().getMenuId());
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getUsernameKey(), login.getDatas().getUsername());
                        SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getPhoneKey(), login.getDatas().getPhone());
                        startActivityMaybeFinish(MainActivity.class, true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
