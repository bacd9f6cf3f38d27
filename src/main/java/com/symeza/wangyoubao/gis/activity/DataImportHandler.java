/*
 * Applies results posted by the worker threads to the import screen on the handler's thread,
 * switching on the message code. The codes cover filling allCols, filling selectCols, choosing a
 * preset from the file name, confirming an import over an existing table, and showing a toast.
 * Both list cases refill the activity's shared lists in place. ColumnLoadThread posts its column
 * list before its path on the same queue, so the header list is set before a preset is chosen.
 */
package com.symeza.wangyoubao.gis.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.symeza.wangyoubao.R;

import java.io.File;
import java.util.List;

final class DataImportHandler implements Handler.Callback {
	final AW_DataImportActivity activity;
	DataImportHandler(AW_DataImportActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 704513:
			List list1 = (List) msg.obj;
			activity.allCols.clear();
			activity.allCols.addAll(list1); 
			// An adapter is created only for the first non-empty list; later loads reuse it
			// because it holds a reference to allCols.
			if (activity.allCols.size() > 0) {
				ListView lv_list = (ListView) activity.findViewById(R.id.all_col_list);
				lv_list.setVisibility(View.VISIBLE);
				BaseAdapter md = (BaseAdapter) lv_list.getAdapter();
				if (md == null) {
					lv_list.setAdapter(new AllColumnAdapter(activity, activity.getBaseContext(), activity.allCols));
				} else {
					md.notifyDataSetChanged();
				}
			} else {
				// An empty header list empties the rows the list view shows.
				BaseAdapter md = (BaseAdapter) ((ListView) activity.findViewById(R.id.all_col_list)).getAdapter();
				if (md != null) {
					md.notifyDataSetChanged();
				}
				// Returning false marks the message as not handled, so the Handler's own
				// handleMessage also runs.
				return false;
			}
			break;
		case 704517:
			List list2 = (List) msg.obj;
			activity.selectCols.clear();
			activity.selectCols.addAll(list2);
			if (activity.selectCols.size() > 0) {
				ListView lv_list2 = (ListView) activity.findViewById(R.id.select_col_list);
				lv_list2.setVisibility(View.VISIBLE);
				// A new non-empty selection moves the highlight back to the first row, which
				// SelectedColumnAdapter marks by comparing positions with selectIndex.
				activity.selectIndex = 0;
				BaseAdapter md2 = (BaseAdapter) lv_list2.getAdapter();
				if (md2 == null) {
					lv_list2.setAdapter(new SelectedColumnAdapter(activity, activity.getBaseContext(), activity.selectCols));
				} else {
					md2.notifyDataSetChanged();
				}
			} else {
				return false;
			}
			break;
		case 704519:
			String path = (String) msg.obj;
			Spinner spinner = (Spinner) activity.findViewById(R.id.csv_spinner);
			String fn = new File(path).getName();
			// The name tests run in order, so the first marker found decides the index. A name
			// with none of the markers leaves the spinner unchanged.
			if (fn.contains("gsm_cm_cell")) {
				// If the spinner is already on the matching index, the preset is loaded directly;
				// otherwise only the selection is moved.
				if (spinner.getSelectedItemPosition() == 0) {
					activity.loadPresetColumns(0);
				} else {
					spinner.setSelection(0);
				}
			} else if (fn.contains("tds_cm_cell")) {
				if (spinner.getSelectedItemPosition() == 1) {
					activity.loadPresetColumns(1);
				} else {
					spinner.setSelection(1);
				}
			} else if (fn.contains("tdl_cm_cell")) {
				if (spinner.getSelectedItemPosition() == 2) {
					activity.loadPresetColumns(2);
				} else {
					spinner.setSelection(2);
				}
			} else if (fn.contains("qsmzq_zdk_tdl")) {
				if (spinner.getSelectedItemPosition() == 3) {
					activity.loadPresetColumns(3);
				} else {
					spinner.setSelection(3);
				}
			}
			break;
		case 704521:
			// objs[0] prefixes the message. CsvImportThread reads [1] as String, [2] as String[] and
			// [3] as int[].
			Object[] objs = (Object[]) msg.obj;
	        Context context = this.activity;
	        Object title = objs[0] + this.activity.getString(R.string.table_exist);
	        ImportConfirmListener listener = new ImportConfirmListener(this, objs);
	        // No dialog is shown while the activity is finishing, and the request is dropped in
	        // that case.
	        if (!((Activity) context).isFinishing()) {
	        	String message = title instanceof Integer ? context.getString(((Integer) title).intValue())
	        			: title.toString();
	        	new AlertDialog.Builder(context).setTitle(android.R.string.dialog_alert_title).setMessage(message)
	        			.setPositiveButton(android.R.string.ok, listener)
	        			.setNegativeButton(android.R.string.cancel, null).show();
	        }
			break;
		case 708609:
			Toast.makeText(activity.getBaseContext(), String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
			break;
		}
		return true;
	}
}
