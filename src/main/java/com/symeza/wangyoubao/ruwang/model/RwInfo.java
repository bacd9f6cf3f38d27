package com.symeza.wangyoubao.ruwang.model;

import com.symeza.wangyoubao.app.respon.BaseRespon;

import java.util.List;

/**
 * 入网任务列表的服务器应答 {rs, msg, datas:[Rw]}
 */
public class RwInfo extends BaseRespon {
	private List<Rw> datas;

	public List<Rw> getDatas() {
		return datas;
	}
}
