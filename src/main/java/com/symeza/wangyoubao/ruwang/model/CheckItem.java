package com.symeza.wangyoubao.ruwang.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

/**
 * 一个检查项的结果；_id 为检查项编号（如 1011）
 */
@Table("checkItem")
public class CheckItem extends BaseModel {
	private static final long serialVersionUID = 1L;

	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private int _id;
	private boolean passed;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}
}
