/*
 * Handles the import screen's buttons by view id, editing the activity's shared column lists in
 * place. Add copies the queued pendingCols names into selectCols from the cursor onward, delete
 * clears the slot at the cursor, and up and down swap that slot's CSV column with a neighbour and
 * move the cursor with it. Each edit then refreshes both list adapters so the lists redraw from
 * the changed maps. Browse opens the file browser under request code 708609, OK starts an
 * ImportThread, and stop sets the CellQuery.cancelled flag.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.gis.cell.CellQuery;

import java.util.Map;

final class ButtonClickListener implements View.OnClickListener {
	final AW_DataImportActivity activity;
	ButtonClickListener(AW_DataImportActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_browser:// 浏览文件目录
			// Opens the browser at <root>/data in "write" mode; the chosen path returns to the
			// activity's onActivityResult.
			Intent intent = new Intent(activity, AW_BrowserActivity.class);
			StoragePaths.getInstance();
			String baseRootDir = String.valueOf(StoragePaths.getRootPath());// 获取基础的存储目录
			String rootDir = baseRootDir + "/data";// 组合存储目录
			intent.putExtra("DefaultPath", rootDir);
			intent.putExtra("BrowserType", "write");
			activity.startActivityForResult(intent, 708609);
			break;
		case R.id.btn_ok2:// 导入数据
			new ImportThread(this).start();//导入线程
			break;
		case R.id.btn_add:// 插入一列
			ListView lv_SelectCol;
			BaseAdapter adapter;
			// With no pending columns queued, add does nothing.
			if (activity.pendingCols.size() > 0) {// 待选择列表不是空白，则执行插入，否则无效
				// Slots left from the cursor to the end, capped by the pending count. With 10
				// slots, cursor 7 and 5 pending, 3 slots get filled from the first 3 pending
				// names, the cursor moves to 10 and all 5 pending entries are cleared.
				int addSize = activity.selectCols.size() - activity.selectIndex;
				if (addSize >= activity.pendingCols.size()) {//确定可以插入的列数量
					addSize = activity.pendingCols.size();
				}
				// 循环执行多列的插入，但是插入的列数受限于待选择列的数量
				for (int i = 0; i < addSize; i++) {
					Map<String, Object> pendingColMap = activity.pendingCols.get(i);//获取待选择集合某一个map
					Map<String, Object> selectColMap = activity.selectCols.get(activity.selectIndex + i);//获取选择框中map的值
					String oldColName = (String) selectColMap.get("SelectColName");
					selectColMap.put("SelectColName", String.valueOf(pendingColMap.get("ColName")));//设置新值
					// The new name is recorded once, and the name it replaced is dropped from the
					// used list.
					if (!activity.usedColNames.contains(pendingColMap.get("ColName"))) {
						activity.usedColNames.add(String.valueOf(pendingColMap.get("ColName")));
					}
					if (activity.usedColNames.contains(oldColName)) {
						activity.usedColNames.remove(oldColName);
					}
				}
				activity.selectIndex += addSize;
				activity.pendingCols.clear();
				lv_SelectCol = (ListView) this.activity.findViewById(R.id.select_col_list);
				adapter = (BaseAdapter) lv_SelectCol.getAdapter();
				if (adapter != null) {// 更新选择框的数据
					adapter.notifyDataSetChanged();
				}
				ListView lv_AllCol = (ListView) this.activity.findViewById(R.id.all_col_list);
				adapter = (BaseAdapter) lv_AllCol.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.btn_delete:// 删除一列
			ListView lv_SelectColDel;
			BaseAdapter adapterDel;
			// Delete needs at least one used name and a cursor that points at a real slot.
			if (activity.usedColNames.size() > 0 && activity.selectCols.size() > activity.selectIndex) {
				Map<String, Object> selectMap = activity.selectCols.get(activity.selectIndex);
				String OldColName = (String) selectMap.get("SelectColName");
				selectMap.put("SelectColName", null);
				if (OldColName != null) {
					activity.usedColNames.remove(OldColName);
				}
				activity.selectIndex++;
				// The cursor wraps after the last slot; with 4 slots, cursor 3 goes to 4 and then
				// back to 0.
				activity.selectIndex = activity.selectIndex >= activity.selectCols.size() ? 0 : activity.selectIndex;
				lv_SelectColDel = (ListView) activity.findViewById(R.id.select_col_list);
				adapterDel = (BaseAdapter) lv_SelectColDel.getAdapter();
				if (adapterDel != null) {
					adapterDel.notifyDataSetChanged();
				}
				ListView lv_AllCollist = (ListView) activity.findViewById(R.id.all_col_list);
				adapterDel = (BaseAdapter) lv_AllCollist.getAdapter();
				if (adapterDel != null) {
					adapterDel.notifyDataSetChanged();
				}
			}
			break;
		case R.id.btn_goup: {// 选择列上移
			ListView lv_SelectColUp;
			BaseAdapter adapterUp;
			// Up needs a slot above the cursor and a cursor inside the list.
			if (activity.selectIndex != 0 && activity.selectIndex < activity.selectCols.size()) {
				//选择集合中选择索引和其前面一个进行交换
				Map<String, Object> selectColMap = activity.selectCols.get(activity.selectIndex);
				Map<String, Object> selectColMapPre = activity.selectCols.get(activity.selectIndex - 1);
				String colNameNow = (String)selectColMap.get("SelectColName");
				String colNamePre = (String)selectColMapPre.get("SelectColName");
				// Only the SelectColName values swap, so the database columns keep their order and
				// just the CSV assignment moves.
				selectColMap.put("SelectColName", colNamePre);
				selectColMapPre.put("SelectColName", colNameNow);
				activity.selectIndex--;
				activity.selectIndex = activity.selectIndex <= 0 ? 0 : activity.selectIndex;
				lv_SelectColUp = (ListView) activity.findViewById(R.id.select_col_list);
				adapterUp = (BaseAdapter) lv_SelectColUp.getAdapter();
				if (adapterUp != null) {
					adapterUp.notifyDataSetChanged();
				}
				ListView lv_AllCollistUp = (ListView) activity.findViewById(R.id.all_col_list);
				adapterUp = (BaseAdapter) lv_AllCollistUp.getAdapter();
				if (adapterUp != null) {
					adapterUp.notifyDataSetChanged();
				}
			}
			break;
		}
		case R.id.btn_godown: {// 选择列下移
			ListView lv_SelectColDown;
			BaseAdapter adapterDown;
			// Down needs a slot below; a cursor at the last slot or past the end does nothing.
			if (activity.selectIndex < activity.selectCols.size() - 1) {
				Map<String, Object> selectColMap = activity.selectCols.get(activity.selectIndex);
				Map<String, Object> selectColMapNext = activity.selectCols.get(activity.selectIndex + 1);
				String selectColName = (String) selectColMap.get("SelectColName");
				selectColMap.put("SelectColName", (String) selectColMapNext.get("SelectColName"));
				selectColMapNext.put("SelectColName", selectColName);
				activity.selectIndex++;
				activity.selectIndex = activity.selectIndex >= activity.selectCols.size() ? (activity.selectCols.size() - 1)
						: activity.selectIndex;
				lv_SelectColDown = (ListView) activity.findViewById(R.id.select_col_list);
				adapterDown = (BaseAdapter) lv_SelectColDown.getAdapter();
				if (adapterDown != null) {
					adapterDown.notifyDataSetChanged();
				}
				ListView lv_AllColDown = (ListView) activity.findViewById(R.id.all_col_list);
				adapterDown = (BaseAdapter) lv_AllColDown.getAdapter();
				if (adapterDown != null) {
					adapterDown.notifyDataSetChanged();
				}
			}
			break;
		}
		case R.id.btn_stop:// 取消
			// Sets a static flag on CellQuery rather than stopping any thread directly.
			CellQuery.cancelled = true;//退出导入操作
			break;
		}
	}
}
