/*
 * Serializable model of one form column. Most fields are strings or numbers with plain accessors,
 * and their codes are described beside each field but not validated here. The one computed member,
 * getJsVerify, filters the column's verification rules down to those flagged for JS and returns
 * reduced copies of them, leaving the stored list as it was.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列模型
 * 
 */
public class Col implements Serializable {
	private static final long serialVersionUID = 654394837091189055L;
	/**
	 * The constant names calendar, text and dict match values listed for releType, but releType is
	 * a plain String and nothing here converts between the two.
	 */
	public static enum RELE_TYPE {
		calendar, text, dict, textarea, num, integer
	}
	
	private String reportKey;//国家标识
	private String verId;//版本号
	private String colId;//编码
	private String colName;//名称
	/**
	 * A primitive, so an unset sort reads as 0.0, while listSort is a Double and reads as null
	 * until it is set.
	 */
	private double sort;//行号
	private String dataType;//89	dtype	 0: 文本型，1：整数型，2：小数型，3：日期型，4：日期时间型，5：日期段型，6：附件，7：字典，8：String，9：文本框
	private String colLength;//列长度	
	private String pkFlag;//90	pk_flag	主键	 y：是，n：否
	private String nullFlag;//91	null_flag	是否为空	 y：是，n：否
	private String listFlag;//92	list_flag	显示在列表	 y：是，n：否
	private String detailFlag;//93	details_flag	显示在详情	 y：是，n：否
	private String editFlag;//94	edit_flag	编辑	 y：是，n：否
	private String initFlag;//95	init_flag	默认值标志	 y：是，n：否
	private String initVal;//96	init_val	默认值
	private String hideFlag;//97	hide_flag	是否隐藏(仅对日期时间型)	 y：是，n：否
	private String sortFlag;//98	sort_flag	是否排序	 y：是，n：否
	private String sortType;//99	sort_type	排序方式	 asc：正序，desc：逆序
	private String releType;//100	rele_type	联动方式	 字典：dict，输入：text,日历：calendar
	private String releValue;//102	rele_value	联动字典类型/最大长度
	private String reportFlag;//103	Report_Flag	参与统计	
	private String selMark;//	0：主标签, 1：普通标签
	private String naFlag;
	
	private String newFlag;//新加列
	private String editInitFlag;//编辑时默认值
	private Double listSort;//列表排序
	
	private String showflag;//扩展用字段
	/**
	 * showseq and displayWidth are primitives too and read as 0.0 when never set.
	 */
	private double showseq;//列表中显示的顺序
	private double displayWidth;
	
	private String jsCalcCode;//JS计算代码
	
	/**
	 * May be null; the getter returns the same list the setter stored, so changes made through it
	 * affect this Col.
	 */
	private List<Verify> verifys;
	
	/**
	 * Builds a new list on every call; a null verifys gives an empty list, not null.
	 */
	public List<Verify> getJsVerify() {
		List<Verify> jsVerifys = new ArrayList<Verify>();
		if (null != this.verifys) {
			for (Verify v : this.verifys) {
				// Only the exact text "Y" selects a rule, so "y" or null is skipped; putting the
				// constant first keeps a null flag from throwing.
				if ("Y".equals(v.getJsFlag())) {
					// Only colId, jsCode, jsCode2 and ruleDes are copied into a fresh Verify.
					// Other fields stay as a new Verify sets them, and editing the result does not
					// touch the stored rules.
					Verify jv = new Verify();
					
					jv.setColId(v.getColId());
					jv.setJsCode(v.getJsCode());
					jv.setJsCode2(v.getJsCode2());
					jv.setRuleDes(v.getRuleDes());
					
					jsVerifys.add(jv);
				}
			}
		}
		
		return jsVerifys;
	}
	
	public String getReportKey() {
		return reportKey;
	}
	public void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}
	public String getVerId() {
		return verId;
	}
	public void setVerId(String verId) {
		this.verId = verId;
	}
	public String getColId() {
		return colId;
	}
	public void setColId(String colId) {
		this.colId = colId;
	}
	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	public double getSort() {
		return sort;
	}
	public void setSort(double sort) {
		this.sort = sort;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getColLength() {
		return colLength;
	}
	public void setColLength(String colLength) {
		this.colLength = colLength;
	}
	public String getPkFlag() {
		return pkFlag;
	}
	public void setPkFlag(String pkFlag) {
		this.pkFlag = pkFlag;
	}
	public String getNullFlag() {
		return nullFlag;
	}
	public void setNullFlag(String nullFlag) {
		this.nullFlag = nullFlag;
	}
	public String getListFlag() {
		return listFlag;
	}
	public void setListFlag(String listFlag) {
		this.listFlag = listFlag;
	}
	public String getDetailFlag() {
		return detailFlag;
	}
	public void setDetailFlag(String detailFlag) {
		this.detailFlag = detailFlag;
	}
	public String getEditFlag() {
		return editFlag;
	}
	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}
	public String getInitFlag() {
		return initFlag;
	}
	public void setInitFlag(String initFlag) {
		this.initFlag = initFlag;
	}
	public String getInitVal() {
		return initVal;
	}
	public void setInitVal(String initVal) {
		this.initVal = initVal;
	}
	public String getHideFlag() {
		return hideFlag;
	}
	public void setHideFlag(String hideFlag) {
		this.hideFlag = hideFlag;
	}
	public String getSortFlag() {
		return sortFlag;
	}
	public void setSortFlag(String sortFlag) {
		this.sortFlag = sortFlag;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	public String getReleType() {
		return releType;
	}
	public void setReleType(String releType) {
		this.releType = releType;
	}
	public String getReleValue() {
		return releValue;
	}
	public void setReleValue(String releValue) {
		this.releValue = releValue;
	}
	public String getReportFlag() {
		return reportFlag;
	}
	public void setReportFlag(String reportFlag) {
		this.reportFlag = reportFlag;
	}
	public String getSelMark() {
		return selMark;
	}
	public void setSelMark(String selMark) {
		this.selMark = selMark;
	}
	public String getNaFlag() {
		return naFlag;
	}
	public void setNaFlag(String naFlag) {
		this.naFlag = naFlag;
	}
	public String getNewFlag() {
		return newFlag;
	}
	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}
	public String getEditInitFlag() {
		return editInitFlag;
	}
	public void setEditInitFlag(String editInitFlag) {
		this.editInitFlag = editInitFlag;
	}
	public Double getListSort() {
		return listSort;
	}
	public void setListSort(Double listSort) {
		this.listSort = listSort;
	}
	public String getShowflag() {
		return showflag;
	}
	public void setShowflag(String showflag) {
		this.showflag = showflag;
	}
	public double getShowseq() {
		return showseq;
	}
	public void setShowseq(double showseq) {
		this.showseq = showseq;
	}
	public double getDisplayWidth() {
		return displayWidth;
	}
	public void setDisplayWidth(double displayWidth) {
		this.displayWidth = displayWidth;
	}
	public List<Verify> getVerifys() {
		return verifys;
	}
	public void setVerifys(List<Verify> verifys) {
		this.verifys = verifys;
	}
	public String getJsCalcCode() {
		return jsCalcCode;
	}
	public void setJsCalcCode(String jsCalcCode) {
		this.jsCalcCode = jsCalcCode;
	}
}
