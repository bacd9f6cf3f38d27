/*
 * Saves one whole GcxjInfo record on a background thread through the DatabaseManager instance,
 * using the application context held in AppConfig; a null record is skipped.
 */
package com.symeza.wangyoubao.weihu;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

/**
 *
 * 保存单站信息线程
 */
public final class SaveInfoThread extends Thread
{
  private GcxjInfo info;

  public SaveInfoThread(GcxjInfo gcxjInfo)
  {
    this.info = gcxjInfo;
  }

  @Override
  public final void run()
  {
    if (this.info != null)
    {
      DatabaseManager manager = DatabaseManager.getInstance();
      manager.saveObject(AppConfig.appContext, this.info);
    }
  }
}
