/*
 * Non-cancelable loading indicator. On show, it spins a single ImageView and starts FrameTicker,
 * which sends a frame index to frameHandler every 1500 ms; LoadingFrameCallback then swaps the
 * image among three drawables. dismiss stops both the ticker and the spin. The back key dismisses
 * the dialog, and if it was shown, also posts a DISMISS event on the default EventBus.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

public final class LoadingDialog extends BaseDialog implements DialogInterface.OnKeyListener {

	private Animation rotateAnimation;
	private boolean shown;
	private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
        setOnKeyListener(this);
    }

    /**
     * Loads the rotation once and reuses it. Starting resets the frame to 0 and removes any
     * pending tick before it posts a new one, so repeated shows never run two tickers.
     */
    private void updateAnimation(final boolean start) {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.iv_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
        }
        if (start) {
            loadingImage.startAnimation(rotateAnimation);
            loadingImage.setVisibility(View.VISIBLE);
            frameIndex = 0;
            frameHandler.removeCallbacks(frameTicker);
            frameHandler.postDelayed(frameTicker, 1500);
        } else if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
    }

	@Override
    public void dismiss() {
        // Removing the ticker first stops further frame messages before the view is hidden.
        frameHandler.removeCallbacks(frameTicker);
        super.dismiss();
        shown = false;
        updateAnimation(false);
	}

    /**
     * Package-private so that FrameTicker and LoadingFrameCallback can share this state.
     * frameHandler is bound to the looper of the thread that constructs the dialog.
     */
    int frameIndex = 0;
    Handler frameHandler = new Handler(new LoadingFrameCallback(this));
    ImageView loadingImage;

    boolean increasing = true;
    Runnable frameTicker = new FrameTicker(this);

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        loadingImage = new ImageView(context);
        loadingImage.setBackgroundResource(R.drawable.loading_1);
        setContentView(loadingImage);
	}

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (shown) {
                EventBus.getDefault().post(
                        new MyEvents(ModeEnum.DISMISS, -1));
            }
            dismiss();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public void show() {
        try {
            super.show();
            shown = true;
            updateAnimation(true);
        } catch (Exception e) {
        }
    }

}
