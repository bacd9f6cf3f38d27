/*
 * Validates and submits RemarksPopup input when its ok button is clicked, and closes the popup
 * after a submit or for any other button. When the angle row is shown, only the angle is required,
 * and its range is chosen from the label text that RemarksPopup set; otherwise a non-empty remark
 * is required. A valid entry is posted on the default EventBus as a MYDIALOG event with code 1 and
 * the remark and angle texts, in that order.
 */
package com.symeza.wangyoubao.dialog;

import android.view.Gravity;
import android.view.View;

import com.android.volley.util.MyToast;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

final class RemarksClickListener implements View.OnClickListener{
    final RemarksPopup popup;

    RemarksClickListener(RemarksPopup in){
        popup=in;
    }

    @Override
    public final void onClick(View v) {
        if(v.getId()==R.id.popup_remarks_btn_ok){ //点击确定按钮
            // Each failed check shows a toast and returns before the dismiss at the end, so the
            // popup stays open with its input intact.
            try{
                // While the angle row is visible, the remark is never checked and may be empty.
                if(popup.degreeRow.getVisibility()==View.VISIBLE){
                    //判断方位角
                    if(popup.degreeEdit.getText().toString().isEmpty()){
                        MyToast.getInstance(AppConfig.appContext).showCommon(popup.degreeLabel.getHint().toString(), Gravity.CENTER);
                        return;
                    }else if( popup.degreeLabel.getText().toString().equals("下倾角：")&&
                            (Float.parseFloat(popup.degreeEdit.getText().toString())>90||Float.parseFloat(popup.degreeEdit.getText().toString())<-90)){

                        // The range is inclusive: -90 and 90 pass, while 90.5 is rejected.
                        MyToast.getInstance(AppConfig.appContext).showCommon("错误:下倾角范围值-90度~90度", Gravity.CENTER);
                        return;
                    }else if(popup.degreeLabel.getText().toString().contains("方位角")&&
                            (Float.parseFloat(popup.degreeEdit.getText().toString())<0||Float.parseFloat(popup.degreeEdit.getText().toString())>360)){
                        // Matched with contains, so the mode 1 label "方位角：" hits; 0 and 360 pass,
                        // while 361 is rejected.
                        MyToast.getInstance(AppConfig.appContext).showCommon("错误:方位角范围值0度~360度", Gravity.CENTER);
                        return;
                    }
                }else{
                    if(popup.remarksEdit.getText().toString().isEmpty()){
                        MyToast.getInstance(AppConfig.appContext).showCommon("请输入备注内容", Gravity.CENTER);
                        return;
                    }
                }

                EventBus.getDefault().post(
                        new MyEvents(ModeEnum.MYDIALOG, 1, new String[]{
                                popup.remarksEdit.getText().toString(), popup.degreeEdit.getText().toString()
                        })
                );

            }catch (Exception e){
                // Non-numeric degree text makes parseFloat throw. Nothing is posted, and the popup
                // stays open for correction.
                System.out.println("错误:"+e.getMessage());
                MyToast.getInstance(AppConfig.appContext).showCommon(popup.degreeLabel.getHint().toString(), Gravity.CENTER);
                return;
            }
        }

        // Reached after a posted entry and for the abandon and close buttons, which skip all
        // checks.
        if (popup.popupWindow != null && popup.popupWindow.isShowing()) {
            popup.popupWindow.dismiss();
        }
    }
}
