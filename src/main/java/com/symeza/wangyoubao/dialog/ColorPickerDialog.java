/*
 * Shows a popup color picker centred over an anchor view and hands the chosen color back through a
 * ProgressListener. show stores its color, position, callback and anchor in fields, builds the
 * popup when needed, and seeds the picker. The picker reports each change through onColorChanged
 * into selectedColor, and ColorDialogClickListener reads these fields when OK is pressed. Since
 * one instance is shared, each show overwrites the previous call's state.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.listener.ProgressListener;
import com.symeza.wangyoubao.view.holocolorpicker.ColorChangeListener;
import com.symeza.wangyoubao.view.holocolorpicker.ColorPicker;
import com.symeza.wangyoubao.view.holocolorpicker.OpacityBar;
import com.symeza.wangyoubao.view.holocolorpicker.SVBar;

/**
 * Single process-wide instance. The popup and its views are inflated with the context passed to
 * show, and reused while later calls pass the same context.
 */
public final class ColorPickerDialog implements ColorChangeListener {

    private static ColorPickerDialog sInstance = null;

    /**
     * Creates the instance lazily; synchronized so that concurrent first calls cannot create two.
     */
    public static synchronized ColorPickerDialog getInstance() {
        if (sInstance == null) {
            sInstance = new ColorPickerDialog();
        }
        return sInstance;
    }

    /**
     * Package-private so that ColorDialogClickListener can read them; the latest show sets all of
     * them.
     */
    ProgressListener callback;
    int selectedColor;
    int position;
    View anchorView;
    private View contentView;

    private ColorPicker colorPicker;
    PopupWindow popupWindow;

    private View.OnClickListener clickListener = new ColorDialogClickListener(this);

    /**
     * Only records the color; nothing reaches the callback until OK is pressed.
     */
    @Override
    public void onColorChanged(final int newColor) {
        selectedColor = newColor;
    }

    /**
     * from supplies the window for showAtLocation and is the view recolored on OK. animID is
     * stored as the position that is passed back to the callback.
     */
    public void show(Context mContext, final View from, final int color, final int animID, final ProgressListener callback) {
        this.selectedColor = color;
        this.position = animID;
        this.callback = callback;
        this.anchorView = from;

        // Builds the views on the first show from each context. Later calls from the same context
        // just update the color and reposition.
        if (popupWindow == null || contentView == null || contentView.getContext() != mContext) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            contentView = inflater.inflate(R.layout.wq_popup_color, null);
            colorPicker = (ColorPicker) contentView.findViewById(R.id.popup_color_picker);

            View view = contentView.findViewById(R.id.popup_color_close);
            view.setOnClickListener(clickListener);

            view = contentView.findViewById(R.id.popup_color_btn_abandon);
            view.setOnClickListener(clickListener);

            view = contentView.findViewById(R.id.popup_color_btn_ok);
            view.setOnClickListener(clickListener);

            SVBar svBar = (SVBar) contentView.findViewById(R.id.popup_color_svbar);
            OpacityBar opacityBar = (OpacityBar) contentView.findViewById(R.id.popup_color_opacitybar);
            colorPicker.addSVBar(svBar);
            colorPicker.addOpacityBar(opacityBar);
            colorPicker.setOnColorChangedListener(this);
            colorPicker.updateBars();
            // The popup is seven eighths of AppConfig.screenWidth wide; for example, 1080 gives
            // 1080 - 135 = 945. A width of zero or less falls back to MATCH_PARENT.
            int width = AppConfig.screenWidth;
            if (width > 0) width = width - width / 8;
            else width = ViewGroup.LayoutParams.MATCH_PARENT;
            popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.setFocusable(true);
            popupWindow.update();
        }
        // Runs on every show, including reuse, so the picker starts from the caller's color rather
        // than the last pick.
        colorPicker.setColor(selectedColor);
        popupWindow.showAtLocation(from, Gravity.CENTER, 0, 0);
    }
}
