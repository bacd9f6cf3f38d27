/*
 * Reads and loads cell-site data in the shared gis_display.db database through DatabaseHelper, and
 * returns rows as lists of string-keyed maps for display. Lookups pick one of four tables
 * (gsm_cell, tds_cell, lte_cell or lte_guihua), either from a caller-given table name or from a
 * numeric code. In that code, each pair from 0 to 5 names one table and 6 to 13 all name
 * lte_guihua. Display queries pair each column value with a title from a string-array resource, so
 * each title array must line up by index with its column array. importCsv fills a table from a CSV
 * file and reports progress by broadcast, and the static cancelled flag lets another thread stop
 * it between lines.
 */
package com.symeza.wangyoubao.gis.cell;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods, and each call fetches the helper afresh with getInstance instead of
 * keeping it in a field.
 */
public final class CellQuery {

    /**
     * Finds cells whose coordinates fall in a small box around latlng and whose identifier
     * resembles cellcode, with iSearch choosing the table. Each row becomes one map holding
     * ChildList (Title/Value pairs in resource order), JIndex set to iSearch, Point set to latlng,
     * CellTitle when a name column is listed, and each listed column's value under its column
     * name. An iSearch above 13 returns an empty list without touching the database.
     */
    public static List<Map<String, Object>> queryCellsNear(Context ct, String cellcode, String lac, LatLng latlng,
            int iSearch) {
        List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
        if (iSearch <= 13) {
            String[] tabColumn = null;
            String[] tTitle = null;
            String strTable = null;
            String where = "";
            String[] whereArgs = null;
            String order_by = " order by CI asc";
            // Half-width of the box in degrees: latlng at longitude 120.0, latitude 30.0 gives LON
            // from 119.99999 to 120.00001 and LAT from 29.99999 to 30.00001.
            double offsetLng = 0.00001;
            double offsetLat = 0.00001;
            DatabaseHelper dh = null;
            switch (iSearch) {
            case 0:
            case 1:
                tTitle = ct.getResources().getStringArray(R.array.tables_gsm);
                tabColumn = ct.getResources().getStringArray(R.array.tables_gsm_col);
                where = "CI like ? and LAC=? and LON>=? and LAT>=? and LON<=? and LAT<=?";
                // Drops the last character of cellcode and matches any CI starting with the rest,
                // so "12345" becomes "1234%"; cellcode must be non-empty here, or substring
                // throws.
                whereArgs = new String[] { cellcode.substring(0, cellcode.length() - 1) + "%", String.valueOf(lac),
                        String.valueOf(latlng.longitude - offsetLng), String.valueOf(latlng.latitude - offsetLat),
                        String.valueOf(latlng.longitude + offsetLng), String.valueOf(latlng.latitude + offsetLat) };
                order_by = " order by CI asc";
                strTable = "gsm_cell";
                break;
            case 2:
            case 3:
                tTitle = ct.getResources().getStringArray(R.array.tables_td);
                tabColumn = ct.getResources().getStringArray(R.array.tables_td_col);
                where = "CI like ? and LAC=? and LON>=? and LAT>=? and LON<=? and LAT<=?";
                // Same prefix match, LAC test and box as the GSM branch, applied to tds_cell.
                whereArgs = new String[] { cellcode.substring(0, cellcode.length() - 1) + "%", String.valueOf(lac),
                        String.valueOf(latlng.longitude - offsetLng), String.valueOf(latlng.latitude - offsetLat),
                        String.valueOf(latlng.longitude + offsetLng), String.valueOf(latlng.latitude + offsetLat) };
                order_by = " order by CI asc";
                strTable = "tds_cell";
                break;
            case 4:
            case 5:
                tTitle = ct.getResources().getStringArray(R.array.tables_lte);
                tabColumn = ct.getResources().getStringArray(R.array.tables_lte_col);
                // A code with more than three dash-separated parts is cut to its third part, so
                // "460-00-12345-1" gives "12345"; with three or fewer parts the whole code is
                // used. Either way it is matched anywhere inside CI, with no LAC filter.
                String[] splitted = cellcode.split("-");
                String mmeID = cellcode;
                if (splitted.length > 3)
                    mmeID = splitted[2];
                where = "CI like ? and LON>=? and LAT>=? and LON<=? and LAT<=?";
                whereArgs = new String[] { "%" + mmeID + "%", String.valueOf(latlng.longitude - offsetLng),
                        String.valueOf(latlng.latitude - offsetLat), String.valueOf(latlng.longitude + offsetLng),
                        String.valueOf(latlng.latitude + offsetLat) };
                order_by = " order by CI asc";
                strTable = "lte_cell";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                tTitle = ct.getResources().getStringArray(R.array.tables_lte2);
                tabColumn = ct.getResources().getStringArray(R.array.tables_lte2_col);
                where = "eNodeB_ID= ?";
                whereArgs = new String[] { String.valueOf(cellcode) };
                order_by = " order by eNodeB_ID asc";
                strTable = "lte_guihua";
                break;
            }

            dh = DatabaseHelper.getInstance(ct, "gis_display.db");
            if (dh.tableExists(strTable)) {
                Cursor cursor = dh.query(strTable, null, where, whereArgs, order_by);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        Map<String, Object> mapList = new HashMap<String, Object>();
                        listAll.add(mapList);
                        List<Map<String, Object>> listArr = new ArrayList<Map<String, Object>>();
                        mapList.put("ChildList", listArr);
                        mapList.put("JIndex", iSearch);
                        mapList.put("Point", latlng);
                        for (int i = 0; i < tTitle.length; i++) {
                            Map<String, Object> mapObj = new HashMap<String, Object>();
                            listArr.add(mapObj);
                            String strVal = "";
                            // A column listed in the resource but absent from the table gives
                            // index -1 and keeps the empty string, as does a NULL value.
                            int colindex = cursor.getColumnIndex(tabColumn[i]);
                            if (colindex >= 0) {
                                strVal = cursor.getString(colindex);
                            }
                            if (strVal == null) {
                                strVal = "";
                            }
                            mapObj.put("Title", tTitle[i]);
                            mapObj.put("Value", strVal);
                            // CellTitle takes whichever of CELLNAME or eNodeB_NAME the column list
                            // holds; if both were listed, the later one wins.
                            if ("CELLNAME".equals(tabColumn[i]) || "eNodeB_NAME".equals(tabColumn[i])) {
                                mapList.put("CellTitle", mapObj.get("Value"));
                            }
                            // The raw value is also stored under its column name, so callers can
                            // read a field directly without scanning ChildList.
                            mapList.put(tabColumn[i], strVal);
                        }
                    }
                }
                cursor.close();
            }
        }
        return listAll;
    }

    /**
     * Returns the distinct non-blank values of one column. Each entry has Title and a 1-based
     * Index counted over kept values only. For rows "A", NULL, "B", the result is the no_limit
     * entry, then A with 1, then B with 2. A blank table or column name, a missing table or no
     * rows gives an empty list.
     */
    public static List<Map<String, Object>> queryDistinctColumn(Context ct, String strTable, String distinctCol,
            String where) {
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        if (strTable == null || strTable.equals("") || distinctCol == null || distinctCol.trim().length() == 0) {
            return mapList;
        }
        DatabaseHelper dh = DatabaseHelper.getInstance(ct, "gis_display.db");
        if (dh.tableExists(strTable)) {
            // The column, table and where text go into the SQL as given, so callers must pass
            // valid SQL fragments; where is added only when non-empty.
            String sql = "select distinct " + distinctCol + " from " + strTable;
            if (where != null && where.length() > 0) {
                sql += " where " + where;
            }
            Cursor cursor = dh.rawQuery(sql);
            if (cursor.getCount() > 0) {
                int index = 0;
                while (cursor.moveToNext()) {
                    String val = cursor.getString(0);
                    if (val == null || val.trim().equals(""))
                        continue;
                    index++;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("Title", cursor.getString(0));
                    map.put("Index", index);
                    mapList.add(map);
                }
                // The no_limit entry has no Index and is put first only when the query returned
                // rows. If every row was blank, the list holds just this entry.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Title", ct.getString(R.string.no_limit));
                mapList.add(0, map);
            }
            cursor.close();
        }
        return mapList;
    }

    /**
     * Returns rows of tableName whose LON and LAT lie strictly inside mapBounds, read as minimum
     * longitude, maximum longitude, minimum latitude, maximum latitude, with only the columns in
     * tCol. mapBounds needs at least four entries, and any bound equal to exactly 0 returns an
     * empty list.
     */
    public static List<Map<String, Object>> queryPointsInBounds(Context ct, String tableName, String[] tCol,
            String where, double[] mapBounds) {
        List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
        if (tableName == null || tableName.equals("") || tCol == null || tCol.length == 0 || mapBounds == null
                || mapBounds[0] == 0 || mapBounds[1] == 0 || mapBounds[2] == 0 || mapBounds[3] == 0) {
            return menus;
        }
        DatabaseHelper dh = DatabaseHelper.getInstance(ct, "gis_display.db");
        if (dh.tableExists(tableName)) {
            // where is appended right after the bounds clause with no separator, so it must be
            // empty or begin with a connector such as " and ".
            Cursor cursor = dh.query(tableName,
                    tCol,
                    "LON>? and LON<? and LAT>? and LAT<?" + where,
                    new String[] { String.valueOf(mapBounds[0]), String.valueOf(mapBounds[1]),
                            String.valueOf(mapBounds[2]), String.valueOf(mapBounds[3]) }, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    for (int i = 0; i < tCol.length; i++) {
                        if (tCol[i].equals("LON") || tCol[i].equals("LAT")) {
                            // Values are read by their position in tCol: LON and LAT as doubles,
                            // DIRECTION as a float, and anything else as a string with NULL turned
                            // into an empty string.
                            map.put(tCol[i], cursor.getDouble(i));
                        } else if (tCol[i].equals("DIRECTION")) {
                            map.put(tCol[i], cursor.getFloat(i));
                        } else {
                            map.put(tCol[i], cursor.getString(i) == null ? "" : cursor.getString(i));
                        }
                    }
                    // tCol must include LAT and LON, because their boxed values are unboxed here
                    // to build Point.
                    double lat = (Double) map.get("LAT");
                    double lon = (Double) map.get("LON");
                    map.put("Point", new LatLng(lat, lon));
                    menus.add(map);
                }
            }
            cursor.close();
        }
        return menus;

    }

    /**
     * Searches cells by filters in tCol and returns at most 100 rows with a non-blank name. Each
     * row has typed columns, Point, Title set to the name, and a 1-based Index. tCol is read by
     * position: 0 CITY, 1 AREA, 2 table name, 3 type, 4 eNodeB_STATE, 5 part of the name. It needs
     * at least six entries, and null or empty entries are skipped.
     */
    public static List<Map<String, Object>> searchCells(Context ct, String[] tCol) {
        List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
        DatabaseHelper dh = DatabaseHelper.getInstance(ct, "gis_display.db");
        // Shared equality filters are built once and used for every table; each value is quoted
        // after sqlEscape doubles its single quotes.
        StringBuffer where = new StringBuffer();
        if (tCol[0] != null && !tCol[0].equals("")) {
            where.append("CITY='" + sqlEscape(tCol[0]) + "'");
        }
        if (tCol[1] != null && !tCol[1].equals("")) {
            // A length over 2 serves as a non-empty test, since any earlier clause is longer than
            // two characters.
            if (where.length() > 2) {
                where.append(" and ");
            }
            where.append("AREA='" + sqlEscape(tCol[1]) + "'");
        }
        // eNodeB_STATE is in the shared clause, so when set it is applied to every searched table,
        // not only lte_guihua.
        if (tCol[4] != null && !tCol[4].equals("")) {
            if (where.length() > 2) {
                where.append(" and ");
            }
            where.append("eNodeB_STATE='" + sqlEscape(tCol[4]) + "'");
        }
        // With no table named, the four tables are searched in turn and the count i runs across
        // all of them, so 100 hits in gsm_cell leave none for the rest.
        if (tCol[2] == null || "".equals(tCol[2])) {
            String[] tableList = new String[] { "gsm_cell", "tds_cell", "lte_cell", "lte_guihua" };
            String[] columns = new String[] { "_id", "LON", "LAT", "CELLNAME", "DIRECTION", "JXXQJ", "DXQJ",
                    "LINEHIGH" };
            int i = 0;
            for (int j = 0; j < tableList.length; j++) {
                // Each table starts from a fresh copy of the shared clause, so the per-table type
                // and name filters do not pile up.
                String whereCurr = where.toString();
                // lte_guihua, last in the list, has its own column set and filters on eNodeB_TYPE
                // and eNodeB_NAME; the other three use XYTYPE and CELLNAME. In both column sets
                // the name is at position 3, which the read loop relies on.
                if (j == tableList.length - 1) {
                    columns = new String[] { "_id", "LON", "LAT", "eNodeB_NAME", "DIRECTION", "XQJ", "LINEHIGH" };
                    if (tCol[3] != null && !tCol[3].equals("")) {
                        if (where.length() > 2) {
                            whereCurr += " and ";
                        }
                        whereCurr += "eNodeB_TYPE='" + sqlEscape(tCol[3]) + "'";
                    }
                    if (tCol[5] != null && !tCol[5].equals("")) {
                        if (whereCurr.length() > 2) {
                            whereCurr += " and ";
                        }
                        whereCurr += "eNodeB_NAME like '%" + sqlEscape(tCol[5]) + "%'";
                    }
                } else {
                    if (tCol[3] != null && !tCol[3].equals("")) {
                        // The type test checks the shared clause, while the name test checks
                        // whereCurr. So with only a type "A" and a name "x" given, the result is
                        // "XYTYPE='A' and CELLNAME like '%x%'".
                        if (where.length() > 2) {
                            whereCurr += " and ";
                        }
                        whereCurr += "XYTYPE='" + sqlEscape(tCol[3]) + "'";
                    }
                    if (tCol[5] != null && !tCol[5].equals("")) {
                        if (whereCurr.length() > 2) {
                            whereCurr += " and ";
                        }
                        whereCurr += "CELLNAME like '%" + sqlEscape(tCol[5]) + "%'";
                    }
                }
                if (dh.tableExists(tableList[j])) {
                    Cursor cursor = dh.query(tableList[j], columns, whereCurr, null, null);
                    if (cursor.getCount() > 0) {
                        // moveToNext runs before the cap test, and the loop ends once i reaches
                        // 100. Rows whose name at position 3 is blank are skipped and not counted.
                        while (cursor.moveToNext() && i < 100) {
                            String values = cursor.getString(3);
                            if (values == null || values.trim().equals("")) {
                                continue;
                            } else {
                                i++;
                                Map<String, Object> map = new HashMap<String, Object>();
                                for (int c = 0; c < columns.length; c++) {
                                    if (columns[c].equals("LON") || columns[c].equals("LAT")) {
                                        map.put(columns[c], cursor.getDouble(c));
                                    } else if (columns[c].equals("DIRECTION")) {
                                        map.put(columns[c], cursor.getFloat(c));
                                    } else {
                                        map.put(columns[c], cursor.getString(c) == null ? "" : cursor.getString(c));
                                    }
                                }
                                double lat = (Double) map.get("LAT");
                                double lon = (Double) map.get("LON");
                                map.put("Point", new LatLng(lat, lon));
                                // Title repeats the name column, so lists can show it without
                                // knowing which name column the table uses.
                                map.put("Title", cursor.getString(3) == null ? "" : cursor.getString(3));
                                map.put("Index", i);
                                menus.add(map);
                            }
                        }
                    } // 查询有结果
                    cursor.close();
                }
            }
        } else {
            // 搜索单表
            if (dh.tableExists(tCol[2])) {
                // When a table is named, only that table is searched. lte_guihua gets the eNodeB
                // column set and filters; any other name gets the CELLNAME column set, which that
                // table must contain.
                String[] columns = new String[] { "_id", "LON", "LAT", "CELLNAME", "DIRECTION", "JXXQJ", "DXQJ",
                        "LINEHIGH" };
                String where_curr = where.toString();

                String tableName = tCol[2];
                if ("lte_guihua".equals(tableName)) { // 单表的话就不需要另外的表名字段列名了
                    columns = new String[] { "_id", "LON", "LAT", "eNodeB_NAME", "DIRECTION", "XQJ", "LINEHIGH" };
                    if (tCol[3] != null && !tCol[3].equals("")) {
                        if (where.length() > 2) {
                            where_curr += " and ";
                        }
                        where_curr += "eNodeB_TYPE='" + sqlEscape(tCol[3]) + "'";
                    }
                    if (tCol[5] != null && !tCol[5].equals("")) {
                        if (where_curr.length() > 2) {
                            where_curr += " and ";
                        }
                        where_curr += "eNodeB_NAME like '%" + sqlEscape(tCol[5]) + "%'";
                    }
                } else {
                    if (tCol[3] != null && !tCol[3].equals("")) {
                        if (where.length() > 2) {
                            where_curr += " and ";
                        }
                        where_curr += "XYTYPE='" + sqlEscape(tCol[3]) + "'";
                    }
                    if (tCol[5] != null && !tCol[5].equals("")) {
                        if (where_curr.length() > 2) {
                            where_curr += " and ";
                        }
                        where_curr += "CELLNAME like '%" + sqlEscape(tCol[5]) + "%'";
                    }
                }
                // Same 100-row cap and blank-name skip as the multi-table branch, with the count
                // starting at zero for this one table.
                int i = 0;
                Cursor cursor = dh.query(tableName, columns, where_curr, null, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext() && i < 100) {
                        String values = cursor.getString(3);
                        if (values == null || values.trim().equals("")) {
                            continue;
                        } else {
                            i++;
                            Map<String, Object> map = new HashMap<String, Object>();
                            for (int c = 0; c < columns.length; c++) {
                                if (columns[c].equals("LON") || columns[c].equals("LAT")) {
                                    map.put(columns[c], cursor.getDouble(c));
                                } else if (columns[c].equals("DIRECTION")) {
                                    map.put(columns[c], cursor.getFloat(c));
                                } else {
                                    map.put(columns[c], cursor.getString(c) == null ? "" : cursor.getString(c));
                                }
                            }
                            double lat = (Double) map.get("LAT");
                            double lon = (Double) map.get("LON");
                            map.put("Point", new LatLng(lat, lon));
                            map.put("Title", cursor.getString(3) == null ? "" : cursor.getString(3));
                            map.put("Index", i);
                            menus.add(map);
                        }
                    }
                }
                cursor.close();
            }
        }
        return menus;
    }

    /**
     * Loads one row by _id from the table picked by jcode, using the same code-to-table mapping as
     * queryCellsNear. Returns a map whose ChildList holds Title/Value pairs in resource order,
     * plus CellTitle from the name column. ChildList is always present; it stays empty when jcode
     * is above 13, the table is missing or no row matches.
     */
    public static Map<String, Object> getCellDetail(Context ct, String id, int jcode) {
        Map<String, Object> ret = new HashMap<String, Object>();
        List<Map<String, Object>> ChildList = new ArrayList<Map<String, Object>>();
        ret.put("ChildList", ChildList);
        if (jcode <= 13) {
            String[] tableColumn = null;
            String[] tTitle = null;
            String strTable = null;
            switch (jcode) {
            case 0:
            case 1:
                tTitle = ct.getResources().getStringArray(R.array.tables_gsm);
                tableColumn = ct.getResources().getStringArray(R.array.tables_gsm_col);
                strTable = "gsm_cell";
                break;
            case 2:
            case 3:
                tTitle = ct.getResources().getStringArray(R.array.tables_td);
                tableColumn = ct.getResources().getStringArray(R.array.tables_td_col);
                strTable = "tds_cell";
                break;
            case 4:
            case 5:
                tTitle = ct.getResources().getStringArray(R.array.tables_lte);
                tableColumn = ct.getResources().getStringArray(R.array.tables_lte_col);
                strTable = "lte_cell";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                tTitle = ct.getResources().getStringArray(R.array.tables_lte2);
                tableColumn = ct.getResources().getStringArray(R.array.tables_lte2_col);
                strTable = "lte_guihua";
                break;
            }

            DatabaseHelper dh = DatabaseHelper.getInstance(ct, "gis_display.db");
            if (dh.tableExists(strTable)) {
                Cursor cursor = dh.query(strTable, null, "_id=?", new String[] { id }, null);
                if (cursor.getCount() > 0) {
                    // Only the first matching row is read.
                    cursor.moveToNext();
                    for (int i = 0; i < tTitle.length; i++) {
                        Map<String, Object> child = new HashMap<String, Object>();
                        ChildList.add(child);
                        // Unlike queryCellsNear, there is no check on the column index, so every
                        // column named in the resource array must exist in the table.
                        String strVal = cursor.getString(cursor.getColumnIndex(tableColumn[i]));
                        if (strVal == null) {
                            strVal = "";
                        }
                        child.put("Title", tTitle[i]);
                        child.put("Value", strVal);
                        if ("CELLNAME".equals(tableColumn[i]) || "eNodeB_NAME".equals(tableColumn[i])) {
                            ret.put("CellTitle", child.get("Value"));
                        }
                    }
                }
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Looks up a cell's name and, for GSM, its bcchPD value. The defaults are an empty name and
     * bcch -1, which stay when nothing matches or tableName is neither lte_cell nor gsm_cell.
     */
    public static Map<String, Object> getCellInfo(Context ct, String tableName, int code1, int code2) {
        DatabaseHelper dh = DatabaseHelper.getInstance(ct, "gis_display.db");
        Map<String, Object> cellinfo = new HashMap<>();
        cellinfo.put("name", "");
        cellinfo.put("bcch", -1);
        if (tableName.equals("lte_cell")) {
            // For LTE, code1 and code2 are joined with a dash and matched anywhere in CI, so 12345
            // and 1 give "%12345-1%"; only the first match is used.
            Cursor cursor = dh.getReadableDatabase().query(tableName, new String[] { "CELLNAME" }, "CI like?",
                    new String[] { "%" + code1 + "-" + code2 + "%" }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                cellinfo.put("name", cursor.getString(0) == null ? "" : cursor.getString(0));
            }
            cursor.close();
        } else if (tableName.equals("gsm_cell")) {
            // LAC / CI
            Cursor cursor = dh.getReadableDatabase().query(tableName,
                    new String[] { "CELLNAME", "bcchPD" },
                    "CI =? AND LAC =?",
                    new String[] { "" + code2, "" + code1 },
                    null,
                    null,
                    null);
            // code1 is the LAC and code2 the CI; the argument array lists code2 first because CI
            // comes first in the selection.
            if (cursor != null && cursor.moveToFirst()) {
                cellinfo.put("name", cursor.getString(0) == null ? "" : cursor.getString(0));
                cellinfo.put("bcch", cursor.getInt(1));
            }
            cursor.close();
        }
        return cellinfo;
    }

    /**
     * Replaces tableName with the contents of a CSV file. The table is dropped if present and
     * recreated with an autoincrement _id plus one VARCHAR(32) column per dbcol entry. Each data
     * line is then inserted inside a single transaction, with excol[i] giving the CSV field index
     * for dbcol[i].
     */
    public static void importCsv(Context ct, String tableName, String[] dbcol, int[] excol, String path) {
        DatabaseHelper dh = null;
        Intent intent = new Intent("com.example.soft.update_progress");
        // Clears any earlier cancel request so a new import runs. Another thread sets cancelled to
        // stop it, and the volatile flag makes that write visible to this loop.
        cancelled = false;
        BufferedReader in = null;
        SQLiteDatabase db = null;
        try {
            dh = DatabaseHelper.getInstance(ct, "gis_display.db");
            File file = new File(path);
            String chartset = EncodingDetector.detectEncoding(path);
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), chartset));
            long total = file.length();
            long temFileLength = 0;
            String line = null;
            int timeFlag = 0;
            // The first line is read and discarded as a header. An empty file ends the loop at
            // once, but the table is still dropped and recreated empty.
            line = in.readLine();
            // One percent of the file size, used as the step between progress broadcasts. For a
            // file under 100 bytes this is 0, and every line broadcasts.
            long progressLength = total / 100;
            // The drop and create happen before the transaction begins, so the old rows are gone
            // even if the import later fails.
            if (dh.tableExists(tableName)) {
                dh.dropTable(tableName);
            }
            StringBuffer creatsql = new StringBuffer();
            creatsql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < dbcol.length; i++) {
                creatsql.append(", " + dbcol[i] + " VARCHAR(32)");
            }
            dh.createTable(tableName, creatsql.toString());
            db = dh.getWritableDatabase();
            // All inserts share one transaction. It commits only if setTransactionSuccessful is
            // reached; otherwise endTransaction in the finally block rolls it back.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            long startTime = new java.util.Date().getTime();
            while ((line = in.readLine()) != null) {
                if (cancelled == true) {
                    break;
                }
                // The running count adds each line's characters without the line terminator, so it
                // trails the byte size and the percentages are estimates.
                temFileLength += line.length();
                if (temFileLength > timeFlag * progressLength) {
                    ++timeFlag;
                    // A total of 1,000,000 with 250,000 read gives 25; the next broadcast waits
                    // until the count passes the next one-percent step.
                    int progress = (int) (temFileLength * 100 / total); // 计算进度

                    long after = new java.util.Date().getTime();
                    long curr = after - startTime;
                    if (curr == 0)
                        curr = 1000; // ms
                    // Speed is in characters per millisecond. For 250,000 read in 5,000 ms, speed
                    // is 50, left is 750,000, lasttime is 15 seconds, so Minute is 0 and Seconds
                    // 15. A zero elapsed time is taken as 1000 ms, and a speed under 1 as 1, so
                    // neither division is by zero.
                    long speed = temFileLength / curr;// bytes/ms
                    if (speed <= 0)
                        speed = 1;
                    long left = total - temFileLength;
                    long lasttime = (left / speed) / 1000;
                    int minute = (int) (lasttime / 60);
                    int seconds = (int) (lasttime % 60);
                    intent.putExtra("Progress", progress);
                    intent.putExtra("Minute", minute);
                    intent.putExtra("Seconds", seconds);
                    ct.sendBroadcast(intent);
                }
                // values is reused across lines and cleared, so no field carries over from the
                // previous row.
                values.clear();
                String[] temp = splitCsvLine(line);
                int i = 0;
                for (i = 0; i < dbcol.length; i++) {
                    // A negative or out-of-range excol entry leaves that column unset, so it
                    // stores NULL; excol must be at least as long as dbcol.
                    if (excol[i] >= 0 && excol[i] < temp.length) {
                        values.put(dbcol[i], temp[excol[i]]);
                    }
                }
                db.insert(tableName, null, values);
                Log.i("DataImport", String.valueOf(i));
            }
            // Also reached after a cancel breaks the loop, so the rows read before the cancel are
            // committed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Goes out with the final broadcast, so the screen can tell a failed import apart.
            intent.putExtra("Error", e.getMessage());
        } finally {
            // The null and inTransaction checks cover failures before beginTransaction, such as a
            // missing file, where no transaction was started.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            // Runs on every exit path, after the transaction is ended and before the reader is
            // closed.
            DatabaseHelper.release();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Progress 101 is sent on every exit path, including cancel and failure, and lies past
            // the 0..100 range that marks progress while reading. A failure also carries "Error".
            intent.putExtra("Progress", 101);
            ct.sendBroadcast(intent);
        }
    }

    // set to true to stop a running import
    public static volatile boolean cancelled = false;

    /**
     * Checks sqlite_master for a table with the trimmed name, so surrounding spaces are ignored; a
     * null name gives false without opening the database.
     */
    public static boolean tableExists(Context ct, String tablename) {
        if (tablename == null) {
            return false;
        }
        boolean exists = false;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(ct, "gis_display.db").getReadableDatabase();
            // The name is passed as a bound argument, so it is compared as a literal value.
            String selectstr = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(selectstr, new String[] { tablename.trim() });
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    exists = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            // a failed lookup counts as a missing table
        }
        return exists;
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // For example, it's becomes it''s, which SQLite reads back as it's inside a single-quoted
        // literal.
        return value.replace("'", "''");
    }

    // splits one CSV line on commas outside double quotes; the quote characters are dropped
    private static String[] splitCsvLine(String line) {
        // For a,"b,c",d the fields are a, b,c and d. A doubled quote toggles twice and adds
        // nothing, a trailing comma adds an empty last field, and an empty line yields one empty
        // field.
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int k = 0; k < line.length(); k++) {
            char ch = line.charAt(k);
            if (ch == '"') {
                quoted = !quoted;
            } else if (ch == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        // The last field is added after the loop, since no comma follows it.
        fields.add(field.toString());
        return fields.toArray(new String[fields.size()]);
    }
}
