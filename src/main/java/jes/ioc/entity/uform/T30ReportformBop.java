/*
 * Extends the report definition bean with six string fields, grouped as declare and manage pairs,
 * so one object carries both sets alongside every inherited field. The subclass overrides nothing,
 * so inherited getters and setters behave exactly as in T30Reportform. Values are stored as set;
 * nothing checks that a declare field and its manage partner are both present.
 */
package jes.ioc.entity.uform;

/**
 * 报表维护
 */
public class T30ReportformBop extends T30Reportform {

	private String declareKey;//申报档期模板序列
	private String manageKey;//监管档期模板序列
	private String declareCols;//申报档期需要保留的列
	private String manageCols;//监管档期需要保留的列
	private String declareInfo;//申报档期的基本字段
	private String manageInfo;//监管档期的基本字段
	public String getDeclareKey() {
		return declareKey;
	}
	public void setDeclareKey(String declareKey) {
		this.declareKey = declareKey;
	}
	public String getManageKey() {
		return manageKey;
	}
	public void setManageKey(String manageKey) {
		this.manageKey = manageKey;
	}
	public String getDeclareCols() {
		return declareCols;
	}
	public void setDeclareCols(String declareCols) {
		this.declareCols = declareCols;
	}
	public String getManageCols() {
		return manageCols;
	}
	public void setManageCols(String manageCols) {
		this.manageCols = manageCols;
	}
	public String getDeclareInfo() {
		return declareInfo;
	}
	public void setDeclareInfo(String declareInfo) {
		this.declareInfo = declareInfo;
	}
	public String getManageInfo() {
		return manageInfo;
	}
	public void setManageInfo(String manageInfo) {
		this.manageInfo = manageInfo;
	}
	
	
}
