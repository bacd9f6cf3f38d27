/*
 * Runs off the UI thread to turn one station's stored check results into an exported spreadsheet.
 * It reads enbId from the activity's intent and flattens the three-level structure from
 * StationCheckDb.getCheckMaps into four-column rows. It then passes those rows, the form's three
 * signatures and the activity's text fields to ExcelExporter. On success it writes the upload
 * state and marks the activity modified. Every outcome, including an exception, ends with a
 * message of the toast code on activity.handler, which MessageCallback shows as a long toast.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.os.Message;

import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.symeza.wangyoubao.util.ExcelExporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CheckFormSaveThread extends Thread {
    final RWEditActivity activity;

    CheckFormSaveThread(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Intent intent = activity.getIntent();
            // A missing extra yields 0, which goes on to the database lookups unchanged.
            int enbId = intent.getIntExtra("enbId", 0);
            // Both names stay empty unless at least one child row exists, and the emptiness of rel
            // alone decides between exporting and the nothing-selected message below.
            String rel = "";
            String rel2 = "";
            List<Map<String, List<Map<String, Object>>>> childLists = (List) StationCheckDb.getCheckMaps(activity.getBaseContext(), enbId);
            List<String[]> dataList = new ArrayList<String[]>();
            for (int i = 0; i < childLists.size(); i++) {
                // Outer index i is a category, each OneList entry is a group, and each group's
                // ChildList holds the rows that become spreadsheet lines.
                List<Map<String, Object>> groupList = childLists.get(i).get("OneList");
                for (int j = 0; j < groupList.size(); j++) {
                    List<Map<String, Object>> childList = (List<Map<String, Object>>) groupList.get(j).get(
                            "ChildList");

                    for (int k = 0; k < childList.size(); k++) {
                        Map<String, Object> mapSon = childList.get(k);
                        String[] columnTexts = new String[4];

                        // Only a group's first row recomputes the names and gets a category label,
                        // so later rows leave column 0 null and the names from the last group
                        // processed are the ones used.
                        if (k == 0) {
                            rel2 = (((Integer) mapSon.get("type")) == 0 ? "/宏站-"
                                    : "/室分-")
                                    + enbId + "-" + mapSon.get("enbName");
                            // An enbId of 111111 selects a different sheet-name prefix.
                            rel = (enbId == 111111 ? "应急开站表-"
                                    : "现场验证表-")
                                    + mapSon.get("enbName");
                            // The label depends only on the outer index: 0 and 1 get their own
                            // labels, and every index from 2 up shares the third.
                            if (i == 0)
                                columnTexts[0] = "站点完整性";
                            else if (i == 1)
                                columnTexts[0] = "机房安全";
                            else
                                columnTexts[0] = "设备安全";
                        }
                        columnTexts[1] = String.valueOf(mapSon.get("twoTag"));
                        columnTexts[2] = String.valueOf(mapSon.get("threeTag"));

                        // Column 3 holds a check mark only for passed rows and stays null
                        // otherwise; a missing isPassed value fails on unboxing and is reported
                        // through the catch.
                        if ((Boolean) mapSon.get("isPassed"))
                            columnTexts[3] = String.valueOf("√");
                        dataList.add(columnTexts);
                    }

                }
            }
            if (rel.length() > 0) // 创建工作表
            {
                StationCheckedForm form = StationCheckDb.getForm(activity, enbId);
                String title = "福建LTE基站单站验证之现场验证表";
                if (form.isHasRoom())
                    title += "(有机房)";
                else
                    title += "(无机房)";
                ExcelExporter.getInstance()
                        .exportExcel(rel2, rel,
                                title,
                                enbId, activity.constructionUnitEdit.getText().toString(), activity.dateView.getText().toString(),
                                activity.checkpointsEdit.getText().toString(), dataList, form.getJiansheSign(),
                                form.getWeihuSign(),
                                form.getWangyouSign());
                // Upload state 1 is written only after the export call returns without throwing.
                StationCheckDb.updateUploadState(activity, enbId, 1);// 修改工作状态
                RWEditActivity.setModified(activity);
                Message msg = activity.handler.obtainMessage();
                msg.what = 179163139;
                msg.obj = "保存成功...";
                activity.handler.sendMessage(msg);
            } else {
                Message msg = activity.handler.obtainMessage();
                msg.what = 179163139;
                msg.obj = "未选择保存项目...";
                activity.handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any failure, including a missing or mistyped map value, is shown with the
            // exception's message as the toast text, which can be null.
            Message msg = activity.handler.obtainMessage();
            msg.what = 179163139;
            msg.obj = e.getMessage();
            activity.handler.sendMessage(msg);
        }
    }
}
