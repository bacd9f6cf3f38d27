/*
 * Serializable user record from a login response, read through getters whose names differ from the
 * snake_case fields.
 */
package com.symeza.wangyoubao.app.respon;

import java.io.Serializable;

public class LoginRespon implements Serializable{
	private String user_id;
	private String login_name;
	private String user_name;
	private String phone;
	private String menu_ids;
	private String depart_codes;

	public final String getLoginId() {
		return this.user_id;
	}

	public final String getLoginName() {
		return this.login_name;
	}

	public final String getUsername() {
		return this.user_name;
	}

	public final String getPhone() {
		return this.phone;
	}

	/**
	 * The menu and department getters return an empty string when the field is null; the other
	 * getters may return null.
	 */
	public final String getMenuId() {
		return this.menu_ids == null ? "" : this.menu_ids;
	}

	public final String getDepart() {
		return this.depart_codes == null ? "" : this.depart_codes;
	}
}
