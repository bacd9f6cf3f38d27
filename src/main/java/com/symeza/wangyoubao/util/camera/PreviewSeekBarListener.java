/*
 * Seek bar listener that zooms the preview to each new progress value, passing false as the second
 * argument of zoomTo. Because fromUser is not checked, it reacts the same way to user drags and to
 * progress set from code.
 */
package com.symeza.wangyoubao.util.camera;

import android.widget.SeekBar;

final class PreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final CameraPreview preview;
    
    PreviewSeekBarListener(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        this.preview.zoomTo(progress, false);
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
