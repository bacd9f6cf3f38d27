/*
 * Applies one add or delete to the RRU list in gcxjInfo on a background thread, then saves the
 * whole record. A delete also removes the photo data tied to that RRU.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;

import java.util.List;

final class RruSaveThread extends Thread {

	/** 若为真，则是添加RRU，否则为删除RRU */
	private final boolean		adding;
	private final int			rruId;
	private final GcxjFragment	fragment;

	RruSaveThread(GcxjFragment fragment, boolean adding, int rruId) {
		this.fragment = fragment;
		this.adding = adding;
		this.rruId = rruId;
	}

	@Override
	public final void run() {
		// The update flag is set before the edit, even when a delete finds no match.
		SharedPreHandler.getShared(fragment.getActivity()).setBooleanShared(PrefKeys.getInstance().getUpdateGcxjKey(), true);
		List<RRUInfo> list = fragment.gcxjInfo.getRruInfos();
		if (!adding) {// 删除RRU
			for (int i = 0; i < list.size(); ++i) {
				if (list.get(i).getRruId() == rruId) {
					// Only the first record with this id is removed; the break also stops the loop
					// from running on after the list shrinks.
					list.remove(i);
					DatabaseManager.getInstance().deleteDwBitmaps(fragment.getActivity(),
						fragment.gcxjInfo.getEnbId(), rruId, fragment.gcxjInfo.getName(), fragment.gcxjInfo.getSuperType(),
							fragment.gcxjInfo.get_id());// 删除RRU数据时把相应的照片数据也删除
					break;
				}
			}
		} else {// 添加RRU
			RRUInfo info = new RRUInfo();
			info.setRruId(rruId);
			// The new record carries only its id; the other fields keep RRUInfo's defaults.
			list.add(info);
		}

		// A new database handle is opened for each save and closed right after.
		DataBase dataBase = LiteOrm.newInstance(fragment.getActivity(), AppConfig.DB_NAME);
		dataBase.save(fragment.gcxjInfo);
		dataBase.close();
	}

}
