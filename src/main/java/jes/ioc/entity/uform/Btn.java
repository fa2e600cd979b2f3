/*
 * Serializable holder for one button definition of a fill-in form. Every field is a String with a
 * plain getter and setter, and there are no checks, defaults or derived values, so each property
 * stays null until it is set. Report keeps these objects in its btns list next to its own btnModel
 * string.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;

/**
 * 填报定义——按钮
 * 
 */
public class Btn implements Serializable {
	/**
	 * Fixed serialization id, so objects serialized before a field is added can still be read
	 * afterwards.
	 */
	private static final long serialVersionUID = 7843983285320978676L;
	
	private String btnModel;
	private String btnId;
	/**
	 * The code is kept as text, so "01" and "1" are different values and any comparison must match
	 * the exact string.
	 */
	private String logicType;//按钮逻辑类型 00 null，01 	区间过滤查询 , 02  形态表 ,03 列表表
	/**
	 * Free-form text read together with logicType; this class neither parses nor validates it.
	 */
	private String logicTypePara; //按钮逻辑类型参数
	private String listHead;
	private String listColumn;
	private String tab;
	private String btnPara;
	private String btnName;
	/**
	 * The node* fields are independent strings with no rule linking them; setting one leaves the
	 * others unchanged.
	 */
	private String nodeFill;
	private String nodeCheck;
	private String nodeAudit;
	private String nodeQuery;
	private String nodeMod;
	private String nodeMod2;
	private String nodeMod2Audit;
	/**
	 * Shares its name with the ssId field of Report, but nothing here ties the two values
	 * together.
	 */
	private String ssId;
	
	public String getBtnModel() {
		return btnModel;
	}
	public void setBtnModel(String btnModel) {
		this.btnModel = btnModel;
	}
	public String getBtnId() {
		return btnId;
	}
	public void setBtnId(String btnId) {
		this.btnId = btnId;
	}
	public String getLogicType() {
		return logicType;
	}
	public void setLogicType(String logicType) {
		this.logicType = logicType;
	}
	public String getLogicTypePara() {
		return logicTypePara;
	}
	public void setLogicTypePara(String logicTypePara) {
		this.logicTypePara = logicTypePara;
	}
	public String getListHead() {
		return listHead;
	}
	public void setListHead(String listHead) {
		this.listHead = listHead;
	}
	public String getListColumn() {
		return listColumn;
	}
	public void setListColumn(String listColumn) {
		this.listColumn = listColumn;
	}
	public String getTab() {
		return tab;
	}
	public void setTab(String tab) {
		this.tab = tab;
	}
	public String getBtnPara() {
		return btnPara;
	}
	public void setBtnPara(String btnPara) {
		this.btnPara = btnPara;
	}
	public String getBtnName() {
		return btnName;
	}
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	public String getNodeFill() {
		return nodeFill;
	}
	public void setNodeFill(String nodeFill) {
		this.nodeFill = nodeFill;
	}
	public String getNodeCheck() {
		return nodeCheck;
	}
	public void setNodeCheck(String nodeCheck) {
		this.nodeCheck = nodeCheck;
	}
	public String getNodeAudit() {
		return nodeAudit;
	}
	public void setNodeAudit(String nodeAudit) {
		this.nodeAudit = nodeAudit;
	}
	public String getNodeQuery() {
		return nodeQuery;
	}
	public void setNodeQuery(String nodeQuery) {
		this.nodeQuery = nodeQuery;
	}
	public String getNodeMod() {
		return nodeMod;
	}
	public void setNodeMod(String nodeMod) {
		this.nodeMod = nodeMod;
	}
	public String getNodeMod2() {
		return nodeMod2;
	}
	public void setNodeMod2(String nodeMod2) {
		this.nodeMod2 = nodeMod2;
	}
	public String getNodeMod2Audit() {
		return nodeMod2Audit;
	}
	public void setNodeMod2Audit(String nodeMod2Audit) {
		this.nodeMod2Audit = nodeMod2Audit;
	}
	public String getSsId() {
		return ssId;
	}
	public void setSsId(String ssId) {
		this.ssId = ssId;
	}
}
