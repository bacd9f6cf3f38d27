/*
 * Builds the column-mapping rows for one table type off the UI thread and posts them to the
 * activity's handler as message 704517. Each row holds a column name from the string array picked
 * by tableIndex. Columns also found in csvHeaders are preselected and recorded in usedColNames.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DataImportTablesThread extends Thread
{
    final AW_DataImportActivity activity;

    private final int tableIndex;

    /** Constructor-------- */
    DataImportTablesThread(AW_DataImportActivity a,int tableIndex) {
        this.activity = a;
        this.tableIndex = tableIndex;
    }
    @Override
    public void run(){
        String[] tables = {};
        // Indexes 0 to 3 pick an array; any other index keeps the empty array, so an empty list is
        // posted.
        switch (tableIndex)
        {
            case 0: tables = activity.getResources().getStringArray(R.array.tables_gsm); break;
            case 1: tables = activity.getResources().getStringArray(R.array.tables_td); break;
            case 2: tables = activity.getResources().getStringArray(R.array.tables_lte); break;
            case 3: tables = activity.getResources().getStringArray(R.array.tables_lte2); break;
        }

        List<Map<String, Object>> tablelist = new ArrayList<Map<String, Object>>();
        for(String s: tables)
        {
            Map<String, Object> cmap = new HashMap<String, Object>();
            cmap.put("ColName", s);
            // For columns {"A","B"} with "B" among the headers, the rows are {ColName=A} and
            // {ColName=B, SelectColName=B}, and "B" enters usedColNames once.
            if(activity.csvHeaders.contains(s))  //指定
            {
                cmap.put("SelectColName", s);
                if(!activity.usedColNames.contains(s))
                {activity.usedColNames.add(s);}
            }
            tablelist.add(cmap);
        }

        activity.handler.obtainMessage(704517, tablelist).sendToTarget();
    }
}
