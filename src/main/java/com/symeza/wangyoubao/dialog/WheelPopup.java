/*
 * Shows one shared bottom popup holding a wheel picker, a title, a confirm button and a clean
 * button; WheelClickListener turns their clicks into a single listener call. show stores the
 * listener, resets selectedIndex, builds the views with the caller's context when none exist,
 * fills the wheel through TimeWheelManager and shows the popup at the bottom of the parent.
 * Because the dismiss listener drops the window and views, every show after a dismiss builds them
 * again.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.view.time.TimeWheelManager;

/**
 * 底部PopupWindow
 */
public final class WheelPopup{
    /**
     * PopupWindow
     */
    PopupWindow popupWindow=null;

    private View contentView=null;

    ResultListener listener=null;

    private  Button cleanButton=null;

    private TextView titleText=null;

    /**
     * Reset to 0 by each show and passed as the first argument of the listener call.
     */
    int selectedIndex=0;

    private static WheelPopup instance=null;

    /**
     * 获取实例对象
     */
    public static synchronized WheelPopup getInstance() {
        if (instance == null) {
            instance = new WheelPopup();
        }
        return instance;
    }

    private View.OnClickListener clickListener=new WheelClickListener(this);

    public final void show(Context in_context, View parent, String[] items, String in_title, ResultListener in_listener){
        selectedIndex=0;
        // Replaced on each show, so only the most recent caller receives the result.
        listener=in_listener;

        // Inflated with the caller's context and released again when the popup is dismissed.
        if (popupWindow == null || contentView == null) {
            contentView = LayoutInflater.from(in_context).inflate(R.layout.wq_view_wheel_other, null);
            titleText=(TextView)contentView.findViewById(R.id.wheel_title_tv);
            contentView.findViewById(R.id.wheel_title_btn).setOnClickListener(clickListener);
            cleanButton=(Button)contentView.findViewById(R.id.wheel_title_clean);
            cleanButton.setOnClickListener(clickListener);

            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            ColorDrawable cd = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing these makes the next show reinflate with its own context instead of
                    // keeping views tied to an earlier one.
                    popupWindow = null;
                    contentView = null;
                    titleText = null;
                    cleanButton = null;
                }
            });

            popupWindow.update();
        }

        titleText.setText(in_title);
        cleanButton.setVisibility(View.VISIBLE);

        // initWheel is given this call's items on each show, including when the views were just
        // built.
        TimeWheelManager.getInstance().initWheel(contentView, items);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }
}
