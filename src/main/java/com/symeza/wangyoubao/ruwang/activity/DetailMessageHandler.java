/*
 * Receives loaded item lists on the detail screen and passes them to the activity's view builders.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class DetailMessageHandler implements Handler.Callback {
  final RWEditDetailActivity activity;
  
  DetailMessageHandler(final RWEditDetailActivity target)
  {
    activity = target;
  }
  
  @Override
  public final boolean handleMessage(final Message message) {
    switch (message.what) {
      default:
        break;
      // Only this code is acted on. Every message, matched or not, returns true and so counts as
      // handled.
      case 11390977:
        List<?> items = (List<?>)message.obj;
        // arg1 0 goes through initEnbViews with a fresh toggle listener. Any other value goes
        // through showOtherItems.
        if (message.arg1 == 0) {
          // A new toggle listener is built for each such message and holds this handler so it can
          // reach the activity.
          final ExpandToggleListener listener = new ExpandToggleListener(this);
          RWEditDetailActivity.initEnbViews(activity, listener, items);
        } else {
          RWEditDetailActivity.showOtherItems(activity, items);
        }
        break;
    }
    return true;
  }
}
