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
      // Only this message code is handled. Others fall through, but the method still reports them
      // handled.
      case 11390977:
        List<?> items = (List<?>)message.obj;
        // arg1 0 goes through access$4100 with a fresh toggle listener. Any other value goes
        // through access$4400.
        if (message.arg1 == 0) {
          final ExpandToggleListener listener = new ExpandToggleListener(this);
          RWEditDetailActivity.access$4100(activity, listener, items);
        } else {
          RWEditDetailActivity.access$4400(activity, items);
        }
        break;
    }
    return true;
  }
}
