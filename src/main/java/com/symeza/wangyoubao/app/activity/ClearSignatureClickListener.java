/*
 * Click handler that wipes the activity's signature pad, dropping every stroke drawn so far.
 */
package com.symeza.wangyoubao.app.activity;

import android.view.View;

final class ClearSignatureClickListener implements View.OnClickListener
{
 final SignaturePadActivity activity;

 ClearSignatureClickListener ( SignaturePadActivity activity )
 {
    this.activity = activity;
 }

 @Override
 public final void onClick ( View view )
 {
    // 清空当前手写画板
    activity.signaturePad.clear ( );
 }
}
