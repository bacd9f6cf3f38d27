/*
 * Click listener for the picture grid. The adapter position reaches showPicture unchanged, with no
 * range check here.
 */
package com.symeza.wangyoubao.app.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the tapped grid position to showPicture.
 */
final class PictureItemClickListener implements AdapterView.OnItemClickListener
{
 final PictureBrowsingActivity activity;

 PictureItemClickListener ( PictureBrowsingActivity activity )
 {
  this.activity = activity;
 }

 @Override
 public final void onItemClick ( AdapterView<?> adapterView , View view ,
   int position , long l )
 {
  activity.showPicture ( position );
 }
}
