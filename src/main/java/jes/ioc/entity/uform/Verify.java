/*
 * Carries one inter-table validation rule as a serializable bean whose fields are all strings. The
 * fields cover identity and grouping, the target table and columns, SQL and script text, five
 * positional parameters and several flags. Every value is stored exactly as set. The class neither
 * runs the SQL or script text nor checks that flags hold particular values. Because every field is
 * a String, the whole object can be written through Java serialization.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;

/**
 * 表间校验 规则
 *
 */
public class Verify implements Serializable{

	/**
	 * A fixed UID keeps instances serialized earlier readable after compatible class changes;
	 * changing it makes those instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4327898385425413327L;
	private String ruleId;
	private String ruleName;
	private String ruleType;
	/**
	 * Held as text, and nothing here ties it to whether jsCode or jsCode2 is filled.
	 */
	private String jsFlag;
	private String paraFlag;
	/**
	 * SQL text is kept as an opaque string, with no parsing, parameter binding or execution in
	 * this class; the same holds for traceSql and filterSql.
	 */
	private String demoSql;
	/**
	 * Script text is stored unmodified and never evaluated here.
	 */
	private String jsCode;
	private String traceSql;
	private String ruleImpId;
	private String ssId;
	private String tableName;
	private String keyColId;
	private String colId;
	private String ruleDes;
	/**
	 * para1 to para5 are positional slots declared out of order, and each has its own independent
	 * accessor, so nothing enforces that they are filled in sequence.
	 */
	private String para1;
	private String filterSql;
	private String regType;
	/**
	 * A string rather than a boolean, so null, empty and other values all remain distinct and must
	 * be interpreted by the caller.
	 */
	private String enable;
	private String para2;
	private String para3;
	private String ruleGroupId;
	private String colName;
	/**
	 * Free text, and no range or set of levels is checked.
	 */
	private String errorLevel;
	private String para4;
	private String para5;
	private String tabsVerifyFlag;
	/**
	 * A string id like the one in T30ReportVersion, but this class holds no reference to any
	 * version object.
	 */
	private String verId;
	/**
	 * A second script slot kept independently of jsCode, and setting one never affects the other.
	 */
	private String jsCode2;

	public String getRuleId() {
		return ruleId;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public String getRuleType() {
		return ruleType;
	}
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
	public String getJsFlag() {
		return jsFlag;
	}
	public void setJsFlag(String jsFlag) {
		this.jsFlag = jsFlag;
	}
	public String getParaFlag() {
		return paraFlag;
	}
	public void setParaFlag(String paraFlag) {
		this.paraFlag = paraFlag;
	}
	public String getDemoSql() {
		return demoSql;
	}
	public void setDemoSql(String demoSql) {
		this.demoSql = demoSql;
	}
	public String getJsCode() {
		return jsCode;
	}
	public void setJsCode(String jsCode) {
		this.jsCode = jsCode;
	}
	public String getTraceSql() {
		return traceSql;
	}
	public void setTraceSql(String traceSql) {
		this.traceSql = traceSql;
	}
	public String getRuleImpId() {
		return ruleImpId;
	}
	public void setRuleImpId(String ruleImpId) {
		this.ruleImpId = ruleImpId;
	}
	public String getSsId() {
		return ssId;
	}
	public void setSsId(String ssId) {
		this.ssId = ssId;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getKeyColId() {
		return keyColId;
	}
	public void setKeyColId(String keyColId) {
		this.keyColId = keyColId;
	}
	public String getColId() {
		return colId;
	}
	public void setColId(String colId) {
		this.colId = colId;
	}
	public String getRuleDes() {
		return ruleDes;
	}
	public void setRuleDes(String ruleDes) {
		this.ruleDes = ruleDes;
	}
	public String getPara1() {
		return para1;
	}
	public void setPara1(String para1) {
		this.para1 = para1;
	}
	public String getFilterSql() {
		return filterSql;
	}
	public void setFilterSql(String filterSql) {
		this.filterSql = filterSql;
	}
	public String getRegType() {
		return regType;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getPara2() {
		return para2;
	}
	public void setPara2(String para2) {
		this.para2 = para2;
	}
	public String getPara3() {
		return para3;
	}
	public void setPara3(String para3) {
		this.para3 = para3;
	}
	public String getRuleGroupId() {
		return ruleGroupId;
	}
	public void setRuleGroupId(String ruleGroupId) {
		this.ruleGroupId = ruleGroupId;
	}
	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	public String getErrorLevel() {
		return errorLevel;
	}
	public void setErrorLevel(String errorLevel) {
		this.errorLevel = errorLevel;
	}
	public String getPara4() {
		return para4;
	}
	public void setPara4(String para4) {
		this.para4 = para4;
	}
	public String getPara5() {
		return para5;
	}
	public void setPara5(String para5) {
		this.para5 = para5;
	}
	public String getTabsVerifyFlag() {
		return tabsVerifyFlag;
	}
	public void setTabsVerifyFlag(String tabsVerifyFlag) {
		this.tabsVerifyFlag = tabsVerifyFlag;
	}
	public String getVerId() {
		return verId;
	}
	public void setVerId(String verId) {
		this.verId = verId;
	}
	public String getJsCode2() {
		return jsCode2;
	}
	public void setJsCode2(String jsCode2) {
		this.jsCode2 = jsCode2;
	}
}
