/*
 * Builds a one-sheet .xls acceptance report with Apache POI and writes it to the task's excel
 * folder, named after the station. Rows are placed top to bottom through the rowIndex cursor:
 * title, info line, headings, one row per element, then a conclusion heading and a merged
 * conclusion block. Up to three signature pictures follow, each with a label.
 */
package com.symeza.wangyoubao.util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import com.symeza.wangyoubao.app.config.StoragePaths;

/**
 * Excel导出
 *
 */
public final class ExcelExporter {

	private static ExcelExporter instance = null;
	private String[] headers;
	/**
	 * Next row to write. It is reset at the start of each export and advanced before each new row
	 * is created.
	 */
	private int rowIndex = 0;

	{
		headers = new String[] { "大项目", "子项目 ", "分项目", "检查结果" };
	}

	/**
	 * Lazily creates the one shared instance; synchronization stops two threads from each creating
	 * one.
	 */
	public static synchronized ExcelExporter getInstance() {
		if (instance == null) {
			instance = new ExcelExporter();
		}
		return instance;
	}

	/**
	 * 导出文件
	 * @param taskname 任务目录名
     * @param stationName 站名
     * @param title 报告标题
     * @param enodeb eNodeb-ID
     * @param constructionUnit 施工单位
     * @param acceptanceDate 验收日期
     * @param conclusion 结论
     * @param elements 导出元素
     * @param image1 建设人员签名照片
     * @param image2 维护人员签名照片
     * @param image3 网优人员签名照片
     */
	public final void exportExcel(String taskname, String stationName, String title, int enodeb, String constructionUnit,
                                  String acceptanceDate, String conclusion,
                                  List<String[]> elements, byte[] image1, byte[] image2, byte[] image3) {
		rowIndex = 0;

        FileOutputStream fout = null;

		try {
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet sheet = wb.createSheet(stationName);
			// With four headings the last column is 4 + 6 = 10, so the merged line spans columns 0
			// to 10.
			sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, headers.length + 6)); // 合并第一行
			sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, headers.length + 6)); // 合并第二行

			HSSFCellStyle style = wb.createCellStyle();
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER); //水平居中
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER); // 垂直居中

			HSSFRow tilerow = sheet.createRow(rowIndex);
			tilerow.setRowStyle(style);

			//建设项目总结验表标题
			HSSFCell cell = tilerow.createCell(0);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setCellValue(new HSSFRichTextString(title));

			//第二行，站名，E-NodeBID
			rowIndex++;
            cell = sheet.createRow(rowIndex).createCell(0);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			// enodeb is an int, so it appears as its decimal digits.
			String info = "站名：" + stationName + "  E-NODEB_ID：" + enodeb + "  施工单位：" + constructionUnit + "  验收日期： "
					+ acceptanceDate;
			cell.setCellValue(new HSSFRichTextString(info));

			rowIndex++;
			// 表头行
			HSSFRow headerRow = sheet.createRow(rowIndex);
			headerRow.setRowStyle(style);

			// Headings fill columns 0 to 3 of row 2.
			for (short i = 0; i < headers.length; i++) {
				HSSFCell cell1 = headerRow.createCell(i);
				cell1.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell1.setCellValue(new HSSFRichTextString(headers[i]));
			}

			// 产生表格内容
			HSSFRow row = null;
			// 将每列参数填入
			for (int i = 0; i < elements.size(); i++) {
				rowIndex++;
				// 行
				row = sheet.createRow(rowIndex);
				
				String[] data = elements.get(i);
				
				for (short j = 0; j < data.length; j++) {
					// 列
					HSSFCell cell1 = row.createCell(j);
					cell1.setCellType(HSSFCell.CELL_TYPE_STRING);
					cell1.setCellValue(new HSSFRichTextString(data[j]));
				}
			}

			//单站现场验证结论 标题
			rowIndex++;
            row = sheet.createRow(rowIndex);
			sheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 0, headers.length + 6));
			cell = row.createCell(0);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setCellValue(new HSSFRichTextString("单站现场验证结论："));

			//单站现场验证结论 内容
			row = sheet.createRow(++rowIndex);
			// Arguments are evaluated left to right. With two elements the conclusion row is 6,
			// the ++ moves rowIndex to 7, and the merge covers rows 6 to 8.
			sheet.addMergedRegion(new CellRangeAddress(rowIndex, ++rowIndex+1, 0, headers.length + 6));
			cell = row.createCell(0);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setCellValue(new HSSFRichTextString(conclusion));

			HSSFPatriarch patriarch = sheet.createDrawingPatriarch(); // 画图的顶级管理器，一个sheet只能获取一个（一定要注意这点）

			//表格结尾建设人员签名照片
			if (image1 != null) {
				// Continuing that example, the first picture spans rows 10 to 16 and columns 1 to
				// 5, with its label at row 13 in column 0. dx2 of 1023 reaches the right edge of
				// column 5.
				rowIndex += 3;
				cell = sheet.createRow(rowIndex + 3).createCell(0);
				cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell.setCellValue(new HSSFRichTextString("建设人员："));
				// 画图的区域
				HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 1023, 100, (short) 1, rowIndex, (short) (headers.length + 1), rowIndex + 6);
				anchor.setAnchorType(3);
				// 插入图片
				patriarch.createPicture(anchor, wb.addPicture(image1, HSSFWorkbook.PICTURE_TYPE_JPEG));
			}

			//表格结尾维护人员签名照片
			if (image2 != null) {
				// Each later block starts 8 rows after the previous one, leaving row +7 free. In
				// the example this picture spans rows 18 to 24, or rows 15 to 21 if image1 was
				// null, since a missing picture just shifts the later ones up.
				rowIndex += 8;
				cell = sheet.createRow(rowIndex + 3).createCell(0);
				// createCell (short column：也就是第几列from 0-255)
				cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell.setCellValue(new HSSFRichTextString("维护人员："));
				// 画图的区域
				HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 1023, 100, (short) 1, rowIndex, (short) (headers.length + 1), rowIndex + 6);
				anchor.setAnchorType(3);
				// 插入图片
				patriarch.createPicture(anchor, wb.addPicture(image2, HSSFWorkbook.PICTURE_TYPE_JPEG));
			}

			//表格结尾网优人员签名照片
			if (image3 != null) {
				rowIndex += 8;
				cell = sheet.createRow(rowIndex + 3).createCell(0);
				// createCell (short column：也就是第几列from 0-255)
				cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell.setCellValue(new HSSFRichTextString("网优人员："));
				// 画图的区域
				HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 1023, 100, (short) 1, rowIndex, (short) (headers.length + 1), rowIndex + 6);
				anchor.setAnchorType(3);
				// 插入图片
				patriarch.createPicture(anchor, wb.addPicture(image3, HSSFWorkbook.PICTURE_TYPE_JPEG));
			}

			//创建文件保存路径
			String excelDirPath = StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getAppDirName()
					+ taskname + "/excel/";
			File excelDir = new File(excelDirPath);
			if (!excelDir.exists()) {
				// The mkdirs result is not checked. If the folder is missing, opening the stream
				// fails and surfaces as the RuntimeException.
				excelDir.mkdirs();
			}
			String savePath = excelDir.getPath();
			String excelPath = savePath + "/" + stationName + ".xls";
			File excelFile = new File(excelPath);

			if (!excelFile.exists()) {
				excelFile.createNewFile();
			}

			//表格写文件
			fout = new FileOutputStream(excelFile);
			wb.write(fout);
		} catch (Exception e) {
            // Any failure is passed on to the caller as an unchecked exception.
            throw new RuntimeException("错误：" + e.getMessage(), e);
		} finally {			
			if(fout!=null){
				// A failure while closing is ignored, so it cannot hide an exception thrown from
				// the try.
				try {
					fout.close();
				} catch (Exception e2) {}
			}
		}
	}
}
