/*
 * Form submission reply whose success flag and message are fixed at construction, with an optional
 * result payload set later, serialized to JSON through StringUtil.jsonFromObject.
 */
package jes.pub.model;

import jes.utils.StringUtil;

/**
 * 表单提交结果 {success, msg, result}
 */
public class EasyResult4FormSubmit {

	private boolean success;
	private String msg;
	private Object result;

	public EasyResult4FormSubmit(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * Jackson reads the getters, so the JSON has the keys success, msg and result.
	 */
	public String toJson() {
		return StringUtil.jsonFromObject(this);
	}
}
