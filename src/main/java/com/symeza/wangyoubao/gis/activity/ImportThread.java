/*
 * Runs in the background when OK is pressed. It picks the table and its column arrays from the
 * spinner position, checks that every required database column has a CSV column chosen, and
 * converts the choices into CSV header positions. It then either posts the existing-table case to
 * the activity's handler or imports the file directly.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.Spinner;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.cell.CellQuery;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ImportThread extends Thread {
	final ButtonClickListener owner;
	ImportThread(ButtonClickListener owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		owner.activity.findViewById(R.id.gc_path);
		AW_DataImportActivity activity = owner.activity;
		String[] columnsNames = {};//获取存储必须字段的数组值
		Spinner spinner = (Spinner) activity.findViewById(R.id.csv_spinner);//数据库表选择下拉框
		String[] cols = {};
		//判断spinner当前选择项
		String tableName = "";
		// Positions 0 to 3 select gsm_cell, tds_cell, lte_cell and lte_guihua; any other position
		// leaves the table name and both arrays empty.
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			cols = activity.getResources().getStringArray(R.array.tables_gsm_col);
			columnsNames = activity.getResources().getStringArray(R.array.necessary_cols_gsm);
			tableName = "gsm_cell";
			break;
		case 1:
			cols = activity.getResources().getStringArray(R.array.tables_td_col);
			columnsNames = activity.getResources().getStringArray(R.array.necessary_cols_td);
			tableName = "tds_cell";
			break;
		case 2:
			cols = activity.getResources().getStringArray(R.array.tables_lte_col);
			columnsNames = activity.getResources().getStringArray(R.array.necessary_cols_lte);
			tableName = "lte_cell";
			break;
		case 3:
			cols = activity.getResources().getStringArray(R.array.tables_lte2_col);
			columnsNames = activity.getResources().getStringArray(R.array.necessary_cols_lte2);
			tableName = "lte_guihua";
		}
		List<String> necessaryColNames = new ArrayList<String>();
		for (String string : columnsNames) {
			necessaryColNames.add(string);
		}
		int[] indexs = new int[activity.selectCols.size()];
		for (int i = 0; i < activity.selectCols.size(); i++) {//数据检测，确保数据库中用到字段都选择了内容
			Map<String, Object> selectMap = activity.selectCols.get(i);
			String fileColName = (String) selectMap.get("SelectColName");//选择框中选择的值
			String dbColName = (String) selectMap.get("ColName");//数据库对应的值
			// At the first required column with no CSV column chosen, the col_notall text is
			// posted under message code 708609 and nothing is imported.
			if ((fileColName == null) && (necessaryColNames.contains(dbColName))) {
				activity.handler.obtainMessage(708609, activity.getString(R.string.col_notall)).sendToTarget();
				return;
			}
			// indexs follows selectCols order. With headers [A, B, C], a slot mapped to C gets 2,
			// and an unmapped optional slot gets -1.
			indexs[i] = activity.csvHeaders.indexOf(fileColName);//数字数组，精确指定导入对应的位置，存取的是csv header对应fileName的位置下标
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity.getBaseContext(), "gis_display.db");
		// For an existing table, the handler receives the spinner label, table name, column array
		// and positions under code 704521; otherwise the file at the trimmed path is imported at
		// once.
		if (dbHelper.tableExists(tableName)) {//判断数据库中是否存在
			Object[] object = { (String) spinner.getSelectedItem(), tableName, cols, indexs };
			activity.handler.obtainMessage(704521, object).sendToTarget();//表已存在，交由handler处理
		} else {
			TextView gcPathTiew2 = (TextView) activity.findViewById(R.id.gc_path);//获取左边导入文件路径
			CellQuery.importCsv(activity.getBaseContext(), tableName, cols, indexs, gcPathTiew2.getText().toString().trim());
		}
	}
}
