/*
 * Shows the details of one cell, chosen by the ID and JIndex intent extras. onCreate creates the
 * handler before it starts CellDetailLoadThread. loadCellDetail stores the CellQuery result in
 * cellInfo and posts that same map to the handler.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.gis.cell.CellQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AW_CellDetailActivity extends BaseActivity {

	
	String cellId = "";
	int cellIndex = 0;
	Handler handler = null;
	ListView listView = null;
	Map<String,Object> cellInfo = new HashMap<String,Object>();
	List<Map<String,Object>> cellList = new ArrayList<Map<String,Object>>();
	
	/** Loads the cell details and posts them to the handler. */
	void loadCellDetail() {
		this.cellInfo = CellQuery.getCellDetail(this.getBaseContext(), this.cellId, this.cellIndex);
		this.handler.obtainMessage(708609, this.cellInfo).sendToTarget();
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);     
	    setContentView(R.layout.aw_cell_detail);
	    this.handler = new Handler(new CellDetailHandler(this));
	    this.listView = (ListView) this.findViewById(R.id.listV);
	    this.cellId = this.getIntent().getStringExtra("ID");
	    // JIndex defaults to 0 when it is absent, while a missing ID extra leaves cellId null
	    // rather than the empty initial value.
	    this.cellIndex = this.getIntent().getIntExtra("JIndex", 0);
	    new CellDetailLoadThread(this).start();	    
	}
}
