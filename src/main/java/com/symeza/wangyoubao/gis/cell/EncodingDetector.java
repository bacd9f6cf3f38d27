/*
 * Guesses a charset name from a file's first bytes by checking for byte-order marks. A file
 * starting EF BB BF gives "utf-8", FF FE gives "unicode", FE FF gives "utf-16be", FF FF gives
 * "utf-16le", and anything else gives "gbk". A missing file returns an empty string. On a read
 * error the initial "utf-8" is returned.
 */
package com.symeza.wangyoubao.gis.cell;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class EncodingDetector {
	/**
	 * 判断文件的编码格式
	 * @param path 文件路径
	 * @return 文件编码格式，文件不存在时返回空字符串
	 */
	public static String detectEncoding(String path){		
		String code = "utf-8"; 
		File file=new File(path);	
		if(!file.exists()){
			return "";
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			byte[] head = new byte[4];
			// Bytes past the end of a short file stay zero, so an empty file matches no mark and
			// is reported as "gbk".
			fis.read(head);
			if(head[0] == (byte) 0xef 
					&& head[1] == (byte) 0xbb 
					&& head[2] == (byte) 0xbf){
				
				code="utf-8";
				
			}else if(head[0] == (byte) 0xff 
					&& head[1] == (byte) 0xfe){ 
				
				code="unicode"; 
				
			}else if(head[0] == (byte) 0xfe 
					&& head[1] == (byte) 0xff){ 
				
				code="utf-16be"; 
				
			}else if(head[0] == (byte) 0xff 
					&& head[1] == (byte) 0xff){ 
				
				code="utf-16le"; 
				
			}
			else{
				
				code="gbk"; 
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			
		}finally{
			if(fis != null){
				try {
					fis.close();					
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}
		return code;
	}
}
