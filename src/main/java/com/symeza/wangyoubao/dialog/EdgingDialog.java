/*
 * Dialog with OK and cancel buttons that shows either a text message or a view from the caller.
 * The show methods record a request code and content, which EdgingClickListener sends back with
 * the button that was hit. Views are looked up in onCreate, which Dialog runs during the first
 * show, so every show method calls super.show before it touches them.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

public final class EdgingDialog extends BaseDialog {
	private String okLabel;
    private String noLabel;
	private TextView contentText;
	private LinearLayout buttonLayout;
    private Button okButton;
    private Button noButton;

	ResultListener listener;
    Object content;
	int requestCode;
	public EdgingDialog(final Context context) {
        super(context);
    }
    /**
     * Makes the dialog non-cancelable, so it closes only through its buttons or dismiss.
     */
    public EdgingDialog(final Context context, final byte flag) {
        super(context);
        setCancelable(false);
    }
    public EdgingDialog setListener(final ResultListener r) {
        listener = r;
        return this;
    }
    /**
     * Labels are applied in onCreate, so they must be set before the first show; a null or empty
     * label keeps the layout's text.
     */
    public EdgingDialog setButtonLabels(String okLabel, String noLabel) {
        this.okLabel = okLabel;
        this.noLabel = noLabel;
        return this;
    }
    /**
     * Replaces the content layout's children with view, and view is the content reported on click.
     */
    public void showView(View view, int requestCode) {
        super.show();
        this.requestCode = requestCode;
        this.content = view;
        buttonLayout.removeAllViews();
        buttonLayout.addView(view);
    }
	/**
	 * Keeps the requestCode from the previous show; use showMessageWithCode when the code matters.
	 */
	public void showMessage(String msg) {
		super.show();
        this.content = msg;
        this.contentText.setText(msg);
	}
    public void showMessageWithCode(String msg, int requestCode) {
        super.show();
        this.requestCode = requestCode;
        this.content = msg;
        this.contentText.setText(msg);
    }
	/**
	 * Empties the content layout after dismissing, so a view passed to showView is released from
	 * this parent.
	 */
	@Override public void dismiss() {
		super.dismiss();
		buttonLayout.removeAllViews();
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog bring up the soft keyboard.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.wq_dialog_edging_ui);
		buttonLayout = (LinearLayout) findViewById(R.id.layout_dialog_edging_content);
		okButton = (Button) findViewById(R.id.btn_dialog_edging_ok);
		noButton = (Button) findViewById(R.id.btn_dialog_edging_no);
		contentText = (TextView) findViewById(R.id.tv_dialog_edging_content);
		okButton.setOnClickListener(clickListener);
		noButton.setOnClickListener(clickListener);
        if (okLabel != null && okLabel.length() > 0) {
            okButton.setText(okLabel);
        }
        if (noLabel != null && noLabel.length() > 0) {
            noButton.setText(noLabel);
        }
	}
    /**
     * Shared by both buttons, which it tells apart by view id.
     */
    View.OnClickListener clickListener = new EdgingClickListener(this);
}
