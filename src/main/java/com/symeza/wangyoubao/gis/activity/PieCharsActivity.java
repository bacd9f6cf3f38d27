/*
 * Shows statistics for one saved drive-test log, whose path arrives as the path intent extra.
 * onCreate starts the activity itself on a background thread. In run, each sample's metric is
 * loaded and sorted by color threshold through addSignal into signalsByType, and samples are also
 * tallied per network type. run then sends message 0 to a handler built on PieChartHandler. The
 * two static builders turn these results into percent slices, one per threshold or one per network
 * type. onTitleListener opens a dialog that switches between the occupancy and threshold views
 * through SdcardCheckListener.
 */
package com.symeza.wangyoubao.gis.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.config.MathUtil;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.gis.cell.SignalFileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 路测指标统计图
 */
@SuppressLint("UseSparseArrays")
public class PieCharsActivity extends NetworkActivity implements Runnable {
	private String path;
	/**
	 * Keyed first by metric slot (0 for RSRP or level, 1 for LTE SINR), then by color key. Each
	 * PageInfo counts the samples in that range and holds the range's color value as its index.
	 */
	HashMap<Integer, HashMap<Integer, PageInfo>> signalsByType;
	/**
	 * Statistics for slot 0 go in the Lte fields and those for slot 1 in the Other fields,
	 * whatever the network is; for a TD or GSM log the Lte fields hold the level.
	 */
	int maxLte, minLte, avgLte, maxOther, minOther, avgOther;
	/**
	 * Counts start at 1 because a slot's first sample sets the sum without incrementing the count.
	 * For example, values -90 and -100 give sum -190, count 2 and average -95, and a slot with no
	 * samples averages 0.
	 */
	private long sumLte, sumOther, countLte = 1, countOther = 1;
	FrameLayout rsrpLayout, sinrLayout;
	/**
	 * Decides which option the mode dialog preselects: occupancy when true, threshold otherwise.
	 */
	boolean occupancyMode;
	RadioGroup modeGroup;
	/**
	 * During run these hold per-network sample counts, which are then replaced by each network's
	 * percent of all samples.
	 */
	double lteRatio = 0.00, tdRatio = 0.00, gsmRatio = 0.00;
	Handler handler = new Handler(new PieChartHandler(this));
	/**
	 * Network of the first sample (0 LTE, 1 TD, 2 GSM); it decides which metric fields run reads
	 * from every sample.
	 */
	int networkType = 0;

	/**
	 * Builds one pie slice per threshold, labelled with its share of all samples in percent.
	 */
	static List<org.xclcharts.a.c> getThresholdPieData(HashMap<Integer, PageInfo> pageInfos) {
		// The total is summed while the slices are built, so percents can only be worked out in
		// the second loop. Slices follow HashMap iteration order, not threshold order.
		int total = 0;
		Iterator<Map.Entry<Integer, PageInfo>> iterator = pageInfos.entrySet().iterator();
		List<org.xclcharts.a.c> pieData = new ArrayList<org.xclcharts.a.c>();
		while (iterator.hasNext()) {
			Map.Entry<Integer, PageInfo> entry = iterator.next();
			PageInfo pageInfo = entry.getValue();
			total += pageInfo.getTotal();
			pieData.add(new org.xclcharts.a.c("≥" + entry.getKey(), String.valueOf(pageInfo.getTotal()),
					pageInfo.getTotal(), pageInfo.getIndex()));
		}
		// the last slice takes up the rounding difference so that all slices add up to 100
		double difference = -100.0;
		// For example, counts 1 and 2 give total 3 and percents 33.333… and 66.666…, labelled
		// 33.33% and 66.67%. Percents are not rounded before summing here, so the last slice
		// absorbs only a floating-point remainder.
		for (int i = 0; i < pieData.size(); i++) {
			double percent = MathUtil.getInstance().safeDivide(pieData.get(i).c() * 100.0, total);
			difference += percent;
			if (i == pieData.size() - 1 && difference != 0.0) {
				percent -= difference;
			}
			pieData.get(i).a(new StringBuilder(String.valueOf(MathUtil.getInstance().roundTo(percent, 2))).append("%")
					.toString());
			pieData.get(i).a(percent);
		}
		return pieData;
	}

	/**
	 * Adds one sample to the color bucket of its slot and updates that slot's sum, count, min and
	 * max. There are three cases: the slot's first sample, where a new map is made and the stats
	 * are seeded; a new color key in a known slot; and a repeated key, where the existing count
	 * goes up by one.
	 */
	private void addSignal(ColorInfo info, int type, int value) {
		if (signalsByType.get(type) == null) {
			HashMap<Integer, PageInfo> pageInfos = new HashMap<Integer, PageInfo>();
			PageInfo pageInfo = new PageInfo(PieCharsActivity.this);
			pageInfo.setIndex(info.getColorValue());
			pageInfo.setTotal(1);
			if (type == 0) {
				// A slot's first sample seeds sum, max and min, and its count stays at the initial
				// 1.
				sumLte = value;
				maxLte = value;
				minLte = value;
			} else {
				sumOther = value;
				maxOther = value;
				minOther = value;
			}
			pageInfos.put(info.getColorKey(), pageInfo);
			signalsByType.put(type, pageInfos);
		} else if (signalsByType.get(type).get(info.getColorKey()) == null) {
			PageInfo pageInfo = new PageInfo(PieCharsActivity.this);
			pageInfo.setIndex(info.getColorValue());
			pageInfo.setTotal(1);
			if (type == 0) {
				countLte++;
				sumLte = sumLte + value;
				if (maxLte < value)
					maxLte = value;
				if (minLte > value)
					minLte = value;
			} else {
				countOther++;
				sumOther = sumOther + value;
				if (maxOther < value)
					maxOther = value;
				if (minOther > value)
					minOther = value;
			}
			signalsByType.get(type).put(info.getColorKey(), pageInfo);
		} else {
			PageInfo currentInfo = signalsByType.get(type).get(info.getColorKey());
			currentInfo.setTotal(currentInfo.getTotal() + 1);
			if (type == 0) {
				countLte++;
				sumLte = sumLte + value;
				if (maxLte < value)
					maxLte = value;
				if (minLte > value)
					minLte = value;
			} else {
				countOther++;
				sumOther = sumOther + value;
				if (maxOther < value)
					maxOther = value;
				if (minOther > value)
					minOther = value;
			}
			// The PageInfo was updated in place, so putting it back leaves the map's contents
			// unchanged.
			signalsByType.get(type).put(info.getColorKey(), currentInfo);
		}
	}

	/**
	 * Builds one pie slice per network type, labelled with its share in percent.
	 */
	static List<org.xclcharts.a.c> getNetworkPieData(PieCharsActivity activity) {
		List<org.xclcharts.a.c> pieData = new ArrayList<org.xclcharts.a.c>();
		// A network with a zero share gets no slice, so the list holds zero to three slices; if it
		// is empty, the loop below does nothing.
		if (activity.lteRatio > 0.0) {
			pieData.add(new org.xclcharts.a.c("LTE", String.valueOf(activity.lteRatio), activity.lteRatio,
					Color.rgb(26, 181, 238)));
		}
		if (activity.tdRatio > 0.0) {
			pieData.add(new org.xclcharts.a.c(" TD", String.valueOf(activity.tdRatio), activity.tdRatio,
					Color.rgb(0, 139, 139)));
		}
		if (activity.gsmRatio > 0.0) {
			pieData.add(new org.xclcharts.a.c("GSM", String.valueOf(activity.gsmRatio), activity.gsmRatio,
					Color.rgb(255, 127, 80)));
		}
		// the last slice takes up the rounding difference so that all slices add up to 100
		double difference = -100.0;
		for (int i = 0; i < pieData.size(); i++) {
			// Shares are rounded before summing. For example, three shares of 33.333… become 33.33
			// each, leaving a difference of -0.01 at the last slice, which becomes 33.34 so the
			// labels add up to 100.
			double percent = MathUtil.getInstance().roundTo(pieData.get(i).c(), 2);
			difference += percent;
			if (i == pieData.size() - 1 && difference != 0.0) {
				percent -= difference;
			}
			pieData.get(i).a(new StringBuilder(String.valueOf(MathUtil.getInstance().roundTo(percent, 2))).append("%")
					.toString());
			pieData.get(i).a(percent);
		}
		return pieData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_pie);
		((TextView) findViewById(R.id.titleString)).setText("指标统计");
		rsrpLayout = (FrameLayout) findViewById(R.id.pie_layout_rsrp);
		sinrLayout = (FrameLayout) findViewById(R.id.pie_layout_sinr);
		path = getIntent().getStringExtra("path");
		// Without a path nothing is loaded and the handler gets no message; only the toast
		// appears.
		if (path == null || path.isEmpty()) {
			showCenterToast("暂无数据信息!");
		} else {
			showProgress();
			// run executes on this plain thread, so its results reach the UI only through handler
			// message 0.
			new Thread(this).start();
		}
	}

	public void onTitleListener(final View v) {
		switch (v.getId()) {
		case R.id.titleBar_left:
			finish();
			break;
		case R.id.titleBar_right:
			// The radio group is inflated once from a shared layout, relabelled for the two modes,
			// and reused by later dialogs.
			if (modeGroup == null) {
				modeGroup = (RadioGroup) LayoutInflater.from(this).inflate(R.layout.wq_view_sdcard, null);
				((RadioButton) modeGroup.findViewById(R.id.sdcard_external)).setText("占用比");
				((RadioButton) modeGroup.findViewById(R.id.sdcard_in)).setText("阀值比");
			}
			if (occupancyMode) {
				((RadioButton) modeGroup.findViewById(R.id.sdcard_external)).setChecked(true);
			} else {
				((RadioButton) modeGroup.findViewById(R.id.sdcard_in)).setChecked(true);
			}
			// The dialog's result is handed to SdcardCheckListener.
			EdgingDialog dialog = new EdgingDialog(this);
			dialog.setButtonLabels("确定切换", "取消").setListener(new SdcardCheckListener(this))
					.showView(modeGroup, 1);
			break;
		}
	}

	@Override
	public void run() {
		// signalsByType is created afresh before any addSignal call, which relies on it being
		// non-null.
		SignalFileManager.init();
		List<Signal> signals = SignalFileManager.loadSignals(path);
		signalsByType = new HashMap<Integer, HashMap<Integer, PageInfo>>();
		ArrayList<ColorInfo> colorInfos;
		if (signals != null && signals.size() > 0) {
			for (int i = 0; i < signals.size(); i++) {
				Signal signal = signals.get(i);
				// Only the first sample sets networkType. For example, a log that starts with LTE
				// reads RSRP and SINR from every sample, whatever that sample's own network.
				if (i == 0) {
					if (signal.getNetType().contains("LTE")) {
						networkType = 0;
					} else if (signal.getNetType().contains("TD")) {
						networkType = 1;
					} else {
						networkType = 2;
					}
				}
				// LTE logs fill slot 0 with RSRP and slot 1 with SINR; TD and GSM logs fill only
				// slot 0 with their level.
				if (networkType == 0) {
					if (!signal.getLteRsrp().isEmpty()) {
						colorInfos = DatabaseManager.getInstance().getSelectedColors(this, networkType, 0,
								Integer.parseInt(signal.getLteRsrp()));
						if (colorInfos != null && colorInfos.size() > 0) {
							addSignal(colorInfos.get(0), 0, Integer.parseInt(signal.getLteRsrp()));
						}
					}
					if (!signal.getLteSinr().isEmpty()) {
						colorInfos = DatabaseManager.getInstance().getSelectedColors(this, networkType, 1,
								Integer.parseInt(signal.getLteSinr()));
						if (colorInfos != null && colorInfos.size() > 0) {
							addSignal(colorInfos.get(0), 1, Integer.parseInt(signal.getLteSinr()));
						}
					}
				} else {
					if (networkType == 1) {
						if (!signal.getTdLevel().isEmpty()) {
							colorInfos = DatabaseManager.getInstance().getSelectedColors(this, networkType, 0,
									Integer.parseInt(signal.getTdLevel()));
							if (colorInfos != null && colorInfos.size() > 0) {
								addSignal(colorInfos.get(0), 0, Integer.parseInt(signal.getTdLevel()));
							}
						}
					} else {
						if (!signal.getGsmLevel().isEmpty()) {
							colorInfos = DatabaseManager.getInstance().getSelectedColors(this, networkType, 0,
									Integer.parseInt(signal.getGsmLevel()));
							if (colorInfos != null && colorInfos.size() > 0) {
								addSignal(colorInfos.get(0), 0, Integer.parseInt(signal.getGsmLevel()));
							}
						}
					}
				}
				// Network shares, unlike the metrics, use each sample's own type. Anything
				// matching neither LTE nor TD counts as GSM.
				if (signal.getNetType().contains("LTE")) {
					lteRatio++;
				} else if (signal.getNetType().contains("TD")) {
					tdRatio++;
				} else {
					gsmRatio++;
				}
			}
			// Counts become percents of all samples; for example, 3 LTE samples out of 4 give
			// 75.0.
			lteRatio = MathUtil.getInstance().safeDivide(lteRatio * 100, signals.size());
			gsmRatio = MathUtil.getInstance().safeDivide(gsmRatio * 100, signals.size());
			tdRatio = MathUtil.getInstance().safeDivide(tdRatio * 100, signals.size());
		}
		// Dividing the long sum truncates toward zero; for example, -190 over 3 gives -63.
		avgLte = (int) (sumLte / countLte);
		avgOther = (int) (sumOther / countOther);
		// Sent even when the log has no signals, so the handler also runs with empty results.
		handler.sendEmptyMessage(0);
	}
}
