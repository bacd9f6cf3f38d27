/*
 * Shows one shared, centered popup for entering a remark and optionally an angle, with clicks
 * handled by RemarksClickListener. show builds the views and window on first use or when the
 * inflater's context changes. It then sets up the angle row for the requested mode, clears both
 * inputs and displays the popup over the parent. The label texts set here are the exact strings
 * RemarksClickListener compares to choose the downtilt or azimuth range.
 */
package com.symeza.wangyoubao.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

/**
 * 备注PopupWindow
 */
public class RemarksPopup{
    /**
     * PopupWindow
     */
    PopupWindow popupWindow=null;

    private View contentView=null;

    /**
     * These views are package-private so RemarksClickListener can read the inputs, the label and
     * the row visibility; they are reassigned whenever the views are reinflated.
     */
    EditText remarksEdit=null;
    EditText degreeEdit=null;
    TextView degreeLabel=null;
    TableRow degreeRow=null;

    /**
     * One instance is shared by every caller, so its views and field contents persist between
     * shows from the same screen.
     */
    private static RemarksPopup instance = null;

    /**
     * 获取实例对象
     */
    public static synchronized RemarksPopup getInstance() {
        if (instance == null) {
            instance = new RemarksPopup();
        }
        return instance;
    }

    /**
     * Created together with this instance and attached to the ok, abandon and close buttons of
     * each newly inflated view.
     */
    private View.OnClickListener clickListener=new RemarksClickListener(this);

    /**
     * 展示
     * @param mode 0表示只显示 备注 1-显示 备注和方位角；2-显示 备注和倾角
     */
    public final void show(View parent, LayoutInflater in, int mode){
        // Views are inflated with the caller's inflater and reused only while that caller's context stays the same.
        if (popupWindow == null || contentView == null || contentView.getContext() != in.getContext()) {
            contentView = in.inflate(R.layout.wq_popup_remarks, null);
            contentView.findViewById(R.id.popup_remarks_btn_abandon).setOnClickListener(clickListener);
            contentView.findViewById(R.id.popup_remarks_btn_ok).setOnClickListener(clickListener);
            contentView.findViewById(R.id.popup_remarks_close).setOnClickListener(clickListener);
            remarksEdit=(EditText)contentView.findViewById(R.id.popup_remarks_et);
            degreeEdit=(EditText)contentView.findViewById(R.id.popup_remarks_et_jd);
            degreeLabel=(TextView)contentView.findViewById(R.id.popup_remarks_tv_jd);
            degreeRow=(TableRow)contentView.findViewById(R.id.popup_remarks_layout_jd);

            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            ColorDrawable cd = new ColorDrawable(0xb0000000);
            // 产生背景变暗效果
            popupWindow.setBackgroundDrawable(cd);
            // Focusable so the EditText fields inside the popup can take keyboard input.
            popupWindow.setFocusable(true);
            popupWindow.update();
        }
        // Any other mode hides the angle row, which also switches the ok check to requiring a
        // remark.
        if(mode==1||mode==2){
            degreeRow.setVisibility(View.VISIBLE);
            degreeLabel.setText((mode==1)?"方位角：":"下倾角：");
            degreeLabel.setHint((mode==1)?"请输入方位角角度":"请输入下倾角角度");
        }else{
            degreeRow.setVisibility(View.GONE);
        }

        // Both fields are cleared on each show, because the shared instance keeps its views
        // between shows.
        remarksEdit.setText("");
        degreeEdit.setText("");

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
