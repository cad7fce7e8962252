/*
 * fastjson fills this holder from each back-end reply through its setters, and AppAction compares
 * getCode with SUCCESS to choose the success or the failure callback.
 */
package com.obveria.network.entity;

/**
 * 后台的一次应答：code 为 1 表示成功，obj 是数据的 JSON 文本
 */
public class BaseJsonEntity {
	public static final int SUCCESS = 1;

	private int code;
	private String message;
	private String obj;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}
}
