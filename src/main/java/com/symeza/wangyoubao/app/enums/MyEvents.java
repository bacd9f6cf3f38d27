package com.symeza.wangyoubao.app.enums;

/**
 * EventBus 事件：模式、类型、附带对象、是否确定
 */
public class MyEvents {
	private ModeEnum mode;
	private int type;
	private Object object;
	private boolean isOK;

	public MyEvents(ModeEnum mode, int type) {
		this(mode, type, null, false);
	}

	public MyEvents(ModeEnum mode, int type, Object object) {
		this(mode, type, object, false);
	}

	public MyEvents(ModeEnum mode, int type, Object object, boolean isOK) {
		this.mode = mode;
		this.type = type;
		this.object = object;
		this.isOK = isOK;
	}

	public ModeEnum getMode() {
		return mode;
	}

	public int getType() {
		return type;
	}

	public Object getObject() {
		return object;
	}

	public boolean isOK() {
		return isOK;
	}
}
