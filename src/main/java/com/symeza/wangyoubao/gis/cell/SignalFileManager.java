package com.symeza.wangyoubao.gis.cell;

import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.config.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信号测试日志文件：存储根目录下的信号测试目录里（不与基站数据库同放，地图按文件名前缀在那里找数据库），每个日志一个csv文件（UTF-8），
 * 第一行为表头，其后每行一个测量点，字段顺序同表头。
 */
public final class SignalFileManager {
	private static final String HEAD = "时间,经度,纬度,网络类型,ENB,TAC,PCI,CID,CI,RSRP,RSRQ,SINR,TD_CI,TD_LAC,TD_PCC,GSM_CI,GSM_LAC,GSM_RXL";
	private static final String LOG_DIR = "/信号测试";
	private static File dir;

	/** 定位日志目录，不存在时创建 */
	public static void init() {
		dir = new File(StoragePaths.getInstance().getRootPath() + LOG_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 本地日志文件名列表，按名称排序 */
	public static ArrayList<String> loadSignals() {
		ArrayList<String> names = new ArrayList<String>();
		String[] files = dir.list();
		if (files != null) {
			for (String name : files) {
				if (name.endsWith(".csv")) {
					names.add(name);
				}
			}
		}
		Collections.sort(names);
		return names;
	}

	/** 读取一个日志文件中的测量点 */
	public static List<Signal> loadSignals(String name) {
		List<Signal> signals = new ArrayList<Signal>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(dir, name)), "UTF-8"));
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				String[] v = line.split(",", -1);
				if (v.length < 18) {
					continue;
				}
				Signal signal = new Signal();
				signal.setTime(v[0]);
				signal.setLon(v[1]);
				signal.setLat(v[2]);
				signal.setNetType(v[3]);
				signal.setEnb(v[4]);
				signal.setTac(v[5]);
				signal.setPci(v[6]);
				signal.setCid(v[7]);
				signal.setEnbCid(v[8]);
				signal.setRsrp(v[9]);
				signal.setRsrq(v[10]);
				signal.setSinr(v[11]);
				signal.setTdCid(v[12]);
				signal.setTdLac(v[13]);
				signal.setTdSign(v[14]);
				signal.setGsmCid(v[15]);
				signal.setGsmLac(v[16]);
				signal.setGsmSign(v[17]);
				signals.add(signal);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return signals;
	}

	/** 将测量点写入日志文件，返回写入的文本（亦为上传内容） */
	public static StringBuffer exportSignals(List<Signal> signals, String name) {
		StringBuffer sb = new StringBuffer(HEAD).append("\n");
		for (Signal s : signals) {
			String[] v = { s.getTime(), s.getLongitude(), s.getLatitude(), s.getNetType(), s.getLteEnb(),
					s.getLteTac(), s.getLtePci(), s.getLteCid(), s.getLteCi(), s.getLteRsrp(), s.getLteRsrq(), s.getLteSinr(),
					s.getTdCi(), s.getTdLac(), s.getTdLevel(), s.getGsmCi(), s.getGsmLac(), s.getGsmLevel() };
			for (int i = 0; i < v.length; i++) {
				sb.append(i > 0 ? "," : "").append(v[i]);
			}
			sb.append("\n");
		}
		File file = new File(dir, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			file.delete();
		}
		return sb;
	}
}
