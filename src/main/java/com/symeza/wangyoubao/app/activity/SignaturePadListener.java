/*
 * Links the save and clear buttons to the signature pad's state: the buttons are disabled when the
 * pad is cleared and enabled once something is signed.
 */
package com.symeza.wangyoubao.app.activity;

import com.github.gcacace.signaturepad.views.SignaturePad;

final class SignaturePadListener implements SignaturePad.OnSignedListener
{
 final SignaturePadActivity activity;

 SignaturePadListener ( SignaturePadActivity activity )
 {
    this.activity = activity;
 }

 @Override
 public final void onStartSigning ( ) { }

 @Override
 public final void onClear ( )
 {
    // 禁用两个按钮
    activity.saveButton.setEnabled ( false );
    activity.clearButton.setEnabled ( false );
 }

 @Override
 public final void onSigned ( )
 {
    // 启用两个按钮
    activity.saveButton.setEnabled ( true );
    activity.clearButton.setEnabled ( true );
 }
}
