package com.symeza.wangyoubao.app.enums;

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
 */
public enum ModeEnum {
	
	/** 等待 */
	LOADING,
	/** 会话对话框 */
	MYDIALOG,
	/** 菜单 */
	MENU,
	/** 计划任务 */
	TASK,
	/** 其它 */
	OTHER,
	/** 网络连接 */
	NETWORK,
	/** 错误 */
	ERROR,
	/** 对话框消失 */
	DISMISS
}
