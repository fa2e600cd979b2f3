/*
 * Mutable bean for one audit record: subsystem id, operation type, object, object key, content,
 * operating user and timestamp, all as strings. AuditLogMapper.insertSelective reads these
 * properties by name, so any field left null is left out of the insert.
 */
package jes.pub.entity;

/**
 * 审计日志 JES_AUDIT_LOG
 */
public class AuditLog {

	private String ssId;
	private String operType;
	private String operObject;
	private String operObjectKey;
	private String operContent;
	private String operUser;
	/**
	 * Held as text rather than a date, and no format is enforced here.
	 */
	private String operDateTime;

	public String getSsId() {
		return ssId;
	}

	public void setSsId(String ssId) {
		this.ssId = ssId;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getOperObject() {
		return operObject;
	}

	public void setOperObject(String operObject) {
		this.operObject = operObject;
	}

	public String getOperObjectKey() {
		return operObjectKey;
	}

	public void setOperObjectKey(String operObjectKey) {
		this.operObjectKey = operObjectKey;
	}

	public String getOperContent() {
		return operContent;
	}

	public void setOperContent(String operContent) {
		this.operContent = operContent;
	}

	public String getOperUser() {
		return operUser;
	}

	public void setOperUser(String operUser) {
		this.operUser = operUser;
	}

	public String getOperDateTime() {
		return operDateTime;
	}

	public void setOperDateTime(String operDateTime) {
		this.operDateTime = operDateTime;
	}
}
