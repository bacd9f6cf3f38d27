/*
 * Click handler shared by the color popup's buttons. Only OK reports the picked color and position
 * to the callback and paints the anchor view, and every click then closes the popup if it is
 * showing.
 */
package com.symeza.wangyoubao.dialog;

import android.view.View;

import com.symeza.wangyoubao.R;

final class ColorDialogClickListener implements View.OnClickListener {
	final ColorPickerDialog colorDialog;
	ColorDialogClickListener(final ColorPickerDialog colorPickerDialog) {
        colorDialog = colorPickerDialog;
    }
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.popup_color_btn_ok:
			// With no callback, the anchor view is not recolored either.
			if (colorDialog.callback != null) {
                colorDialog.callback.onProgress(colorDialog.position, colorDialog.selectedColor);
                colorDialog.anchorView.setBackgroundColor(colorDialog.selectedColor);
            }
			break;
		}
		if (colorDialog.popupWindow != null && colorDialog.popupWindow.isShowing()) {
            colorDialog.popupWindow.dismiss();
        }
	}
}
