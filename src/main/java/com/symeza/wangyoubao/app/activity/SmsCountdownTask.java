/*
 * Each run updates the verification-code button from the owner's countdown. At zero it restores
 * the button text, makes the button clickable, resets the count to 120 and cancels the activity's
 * countdown task.
 */
package com.symeza.wangyoubao.app.activity;

final class SmsCountdownTask implements Runnable
{
 final PasswdCountdownTask owner;

 SmsCountdownTask ( PasswdCountdownTask owner )
 {
  this.owner = owner;
 }

 @Override
 public final void run ( )
 {
  
  owner.activity.codeButton.setText ( owner.countdown + "秒" );
  
  if ( owner.countdown == 0 )
  {
   
   owner.activity.codeButton.setText ( "获取短信验证码" );
   
   owner.activity.codeButton.setClickable ( true );
   
   owner.countdown = 120;
   
   owner.activity.countdownTask.cancel ( );
  }
  
  owner.countdown--;
 }
}
