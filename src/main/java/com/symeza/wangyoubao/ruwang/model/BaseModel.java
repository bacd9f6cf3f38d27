package com.symeza.wangyoubao.ruwang.model;

import java.io.Serializable;

/**
 * 本地保存的实体的基类
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
