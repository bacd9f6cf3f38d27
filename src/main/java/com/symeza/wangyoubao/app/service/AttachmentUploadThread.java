/*
 * Each run sends at most one attachment-registration request. It picks a branch by upload type and
 * loads the matching record, either through the station form lookup or through DatabaseManager. It
 * then builds a query string on the RUL_RWFJ resource that carries the stored login id, attach
 * name, site id, site name, remote file path, and an attach_type equal to the type. The string
 * goes to HttpRequester.sendRequest with the type and an id, and nothing is sent when the lookup
 * yields null or an empty list. The types come in pairs that differ in remote path prefix: 0/7 and
 * 1/6 use PATH_RWYS_HZ versus PATH_RWYS_SF, while 3/8, 4/9 and 5/10 use PATH_GCXJ versus
 * PATH_GCTZ.
 */
package com.symeza.wangyoubao.app.service;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;

import java.util.ArrayList;

/**
 * 普通文件上传线程
 * 
 */
final class AttachmentUploadThread extends Thread {
	/**
	 * Supplies string resources, the application context for lookups, and urlEncode for each query
	 * value.
	 */
	final UploadService service;
	/**
	 * Selects the switch branch in run and is also sent as attach_type; a value with no case, such
	 * as 2, makes run do nothing.
	 */
	private final int type;
	/**
	 * Record id for the bitmap and sign lookups, and the id passed to sendRequest for every type
	 * except 0 and 7.
	 */
	private final int infoId;
	/**
	 * Station form key for types 0, 1, 6 and 7; types 0 and 7 also pass it to sendRequest in place
	 * of infoId.
	 */
	private final int stationId;

	/**
	 * The station id comes before the info id in this parameter list.
	 */
	AttachmentUploadThread(UploadService _service, final int uptype,
			final int stationId, final int _infoId) {
		service = _service;
		type = uptype;
		infoId = _infoId;
		this.stationId = stationId;
	}

	@SuppressWarnings("static-access")
	@Override
	public final void run() {
		// Every case begins its query with RUL_RWFJ followed directly by the saved login id, or by
		// an empty string when none is stored.
		switch (type) {
		case 0:
			// A null form ends the case without any request or progress report.
			StationCheckedForm scf = UploadService.queryStationForm(service, this.stationId);
			if (scf != null) {
				String loclName;
				// Station id 111111 gets the fixed name with no station name or .xls suffix; any
				// other id gets 现场验证表- plus the station name plus .xls.
				if (this.stationId == 111111) {
					loclName = "应急开站表-";
				} else {
					loclName = "现场验证表-" + scf.getName() + ".xls";
				}
				// The remote path is the prefix + name + "_" + enbId + "/" + local name, so name A
				// with enbId 7 gives the prefix + A_7/现场验证表-A.xls.
				String remoteFileName = service
						.getString(R.string.PATH_RWYS_HZ) + scf.getName() + "_"
						+ scf.getEnbId() + "/" + loclName;
				HttpRequester.getInstance().sendRequest(
						service,
						service.getApplicationContext().getString(
								R.string.RUL_RWFJ)
								+ SharedPreHandler
										.getShared(
												service.getApplicationContext())
										.getStringShared(
												PrefKeys.getInstance().getLoginIdKey(),
												"")
								+ "&attach_name="
								+ service.urlEncode(loclName)
								+ "&site_id="
								+ scf.getEnbId()
								+ "&site_name="
								+ service.urlEncode(scf.getName())
								+ "&attach_file="
								+ service
										.urlEncode(remoteFileName)
								+ "&attach_type=0",
						type, this.stationId);
			}
			break;
		case 1:
			// Type 1 needs both the station form, for site id and name, and the BitmapInfo for
			// infoId; if either is missing the request is skipped.
			StationCheckedForm ccsk = UploadService.queryStationForm(service, this.stationId);
			if (ccsk != null) {
				BitmapInfo bi = DatabaseManager.getInstance().getBitmapInfo(
						service.getApplicationContext(), this.infoId);
				if (bi != null) {
					// Only the part after the PATH_RWYS_HZ prefix goes through urlEncode: for form
					// A, enbId 7 and picture p.jpg, attach_file is the prefix followed by the
					// encoded A_7/p.jpg.
					HttpRequester.getInstance().sendRequest(
							service,
							service.getApplicationContext().getString(
									R.string.RUL_RWFJ)
									+ SharedPreHandler
											.getShared(
													service.getApplicationContext())
											.getStringShared(
													PrefKeys.getInstance().getLoginIdKey(),
													"") + "&attach_name="
									+ service.urlEncode(bi.getName())
									+ "&site_id=" + ccsk.getEnbId()
									+ "&site_name="
									+ service.urlEncode(ccsk.getName())
									+ "&attach_file="
									+ service
											.getString(R.string.PATH_RWYS_HZ)
									+ service.urlEncode(ccsk.getName()
											+ "_"
											+ ccsk.getEnbId()
											+ "/"
											+ bi.getName()) + "&attach_type=1",
							type, this.infoId);
				}
			}
			break;
		case 3:
			// Type 3 needs no station form, because its site id and name come from the
			// DwBitmapInfo's enb and title.
			DwBitmapInfo dbmf = DatabaseManager.getInstance()
					.getDwBitmapInfo(service.getApplicationContext(), infoId);
			if (dbmf != null) {
				HttpRequester.getInstance().sendRequest(
						service,
						service.getApplicationContext().getString(
								R.string.RUL_RWFJ)
								+ SharedPreHandler
										.getShared(
												service.getApplicationContext())
										.getStringShared(
												PrefKeys.getInstance().getLoginIdKey(),
												"") + "&attach_name="
								+ service.urlEncode(dbmf.getName())
								+ "&site_id=" + dbmf.getEnb() + "&site_name="
								+ service.urlEncode(dbmf.getTitle())
								+ "&attach_file="
								+ service
										.getString(R.string.PATH_GCXJ)
								+ service.urlEncode(dbmf.getTitle() + "_"
										+ dbmf.getEnb() + "/"
										+ dbmf.getName()) + "&attach_type=3",
						type, this.infoId);
			}
			break;
		case 4:
			// Same shape as type 3, but reads an XncsBitmap record by infoId.
			XncsBitmap xb = DatabaseManager.getInstance().getXncsBitmap(
					service.getApplicationContext(), infoId);
			if (xb != null) {
				HttpRequester.getInstance().sendRequest(
						service,
						service.getApplicationContext().getString(
								R.string.RUL_RWFJ)
								+ SharedPreHandler
										.getShared(
												service.getApplicationContext())
										.getStringShared(
												PrefKeys.getInstance().getLoginIdKey(),
												"") + "&attach_name="
								+ service.urlEncode(xb.getName())
								+ "&site_id=" + xb.getEnb() + "&site_name="
								+ service.urlEncode(xb.getTitle())
								+ "&attach_file="
								+ service
										.getString(R.string.PATH_GCXJ)
								+ service.urlEncode(xb.getTitle() + "_" + xb.getEnb()
										+ "/" + xb.getName()) + "&attach_type=4",
						type, this.infoId);
			}
			break;
		case 5:
			// Flag 0 selects the records for type 5; only the first list element is used.
			ArrayList<GcxjInfo> xjSign = DatabaseManager.getInstance()
					.getGcxjInfos(service.getApplicationContext(), this.infoId,
							0);
			if (xjSign != null && xjSign.size() > 0) {
				GcxjInfo gi = xjSign.get(0);
				if (gi != null) {
					// The attachment name is always sign.jpg, filed under PATH_GCXJ + name_enbId/.
					HttpRequester.getInstance().sendRequest(
							service,
							service.getApplicationContext().getString(
									R.string.RUL_RWFJ)
									+ SharedPreHandler
											.getShared(
													service.getApplicationContext())
											.getStringShared(
													PrefKeys.getInstance().getLoginIdKey(),
													"") + "&attach_name="
									+ service.urlEncode("sign.jpg")
									+ "&site_id=" + gi.getEnbId() + "&site_name="
									+ service.urlEncode(gi.getName())
									+ "&attach_file="
									+ service
											.getString(R.string.PATH_GCXJ)
									+ service.urlEncode(gi.getName()
											+ "_"
											+ gi.getEnbId()
											+ "/sign.jpg") + "&attach_type=5",
							type, infoId);
				}
			}
			break;
		case 6:
			// The variables scf, dbmf, xb and xjSign are scoped to the whole switch block, so
			// later cases reassign them, each before reading.
			scf = UploadService.queryStationForm(service, this.stationId);
			if (scf != null) {
				BitmapInfo zlsf = DatabaseManager.getInstance().getBitmapInfo(
						service.getApplicationContext(), this.infoId);
				if (zlsf != null) {
					// Same as type 1 except for the PATH_RWYS_SF prefix.
					HttpRequester.getInstance().sendRequest(
							service,
							service.getApplicationContext().getString(
									R.string.RUL_RWFJ)
									+ SharedPreHandler
											.getShared(
													service.getApplicationContext())
											.getStringShared(
													PrefKeys.getInstance().getLoginIdKey(),
													"") + "&attach_name="
									+ service.urlEncode(zlsf.getName())
									+ "&site_id=" + scf.getEnbId()
									+ "&site_name="
									+ service.urlEncode(scf.getName())
									+ "&attach_file="
									+ service
											.getString(R.string.PATH_RWYS_SF)
									+ service.urlEncode(scf.getName()
											+ "_"
											+ scf.getEnbId()
											+ "/"
											+ zlsf.getName())
									+ "&attach_type=6", type,
							this.infoId);
				}
			}
			break;
		case 7:
			// Same as type 0 except for the PATH_RWYS_SF prefix and attach_type=7; it also sends
			// stationId.
			scf = UploadService.queryStationForm(service, this.stationId);
			if (scf != null) {
				String loclName;
				if (this.stationId == 111111) {
					loclName = "应急开站表-";
				} else {
					loclName = "现场验证表-" + scf.getName() + ".xls";
				}
				String remoteFileName = service
						.getString(R.string.PATH_RWYS_SF) + scf.getName() + "_"
						+ scf.getEnbId() + "/" + loclName;
				HttpRequester.getInstance().sendRequest(
						service,
						service.getApplicationContext().getString(
								R.string.RUL_RWFJ)
								+ SharedPreHandler
										.getShared(
												service.getApplicationContext())
										.getStringShared(
												PrefKeys.getInstance().getLoginIdKey(),
												"") + "&attach_name="
								+ service.urlEncode(loclName) + "&site_id="
								+ scf.getEnbId() + "&site_name="
								+ service.urlEncode(scf.getName())
								+ "&attach_file="
								+ service.urlEncode(remoteFileName)
								+ "&attach_type=7",
						type, this.stationId);
			}
			break;
		case 8:
			// Same lookup as type 3, filed under PATH_GCTZ.
			dbmf = DatabaseManager.getInstance().getDwBitmapInfo(
					service.getApplicationContext(), infoId);
			if (dbmf != null) {
				HttpRequester.getInstance().sendRequest(
						service,
						service.getApplicationContext().getString(
								R.string.RUL_RWFJ)
								+ SharedPreHandler
										.getShared(
												service.getApplicationContext())
										.getStringShared(
												PrefKeys.getInstance().getLoginIdKey(),
												"") + "&attach_name="
								+ service.urlEncode(dbmf.getName())
								+ "&site_id=" + dbmf.getEnb() + "&site_name="
								+ service.urlEncode(dbmf.getTitle())
								+ "&attach_file="
								+ service
										.getString(R.string.PATH_GCTZ)
								+ service.urlEncode(dbmf.getTitle() + "_"
										+ dbmf.getEnb() + "/"
										+ dbmf.getName()) + "&attach_type=8",
						type, this.infoId);
			}
			break;
		case 9:
			// Same as type 4, filed under PATH_GCTZ.
			xb = DatabaseManager.getInstance().getXncsBitmap(
					service.getApplicationContext(), infoId);
			if (xb != null) {
				HttpRequester.getInstance().sendRequest(
						service,
						service.getApplicationContext().getString(
								R.string.RUL_RWFJ)
								+ SharedPreHandler
										.getShared(
												service.getApplicationContext())
										.getStringShared(
												PrefKeys.getInstance().getLoginIdKey(),
												"") + "&attach_name="
								+ service.urlEncode(xb.getName())
								+ "&site_id=" + xb.getEnb() + "&site_name="
								+ service.urlEncode(xb.getTitle())
								+ "&attach_file="
								+ service
										.getString(R.string.PATH_GCTZ)
								+ service.urlEncode(xb.getTitle() + "_" + xb.getEnb()
										+ "/" + xb.getName())
								+ "&attach_type=9", type,
						this.infoId);
			}
			break;
		case 10:
			// Same as type 5, but asks for the list with flag 1 and files sign.jpg under
			// PATH_GCTZ.
			xjSign = DatabaseManager.getInstance().getGcxjInfos(
					service.getApplicationContext(), this.infoId, 1);
			if (xjSign != null && xjSign.size() > 0) {
				GcxjInfo gi = xjSign.get(0);
				if (gi != null) {
					HttpRequester.getInstance().sendRequest(
							service,
							service.getApplicationContext().getString(
									R.string.RUL_RWFJ)
									+ SharedPreHandler
											.getShared(
													service.getApplicationContext())
											.getStringShared(
													PrefKeys.getInstance().getLoginIdKey(),
													"") + "&attach_name="
									+ service.urlEncode("sign.jpg")
									+ "&site_id=" + gi.getEnbId()
									+ "&site_name="
									+ service.urlEncode(gi.getName())
									+ "&attach_file="
									+ service
											.getString(R.string.PATH_GCTZ)
									+ service.urlEncode(gi.getName()
											+ "_"
											+ gi.getEnbId()
											+ "/sign.jpg") + "&attach_type=10",
							type, this.infoId);
				}
			}
			break;
		// Types with no case, including 2, end the thread without a request.
		default:
			break;
		}
	}

}
