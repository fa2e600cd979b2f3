/*
 * Carries the settings of one report definition as a mutable bean, and is the base type that
 * T30ReportformBop extends. Each value is a nullable String or wrapper, held exactly as set, with
 * no validation, defaults or cross-field checks. Flags are therefore free text, and fields that
 * belong together are not kept consistent by this class. State lives only in the private fields,
 * so getters and setters can be called in any order.
 */
package jes.ioc.entity.uform;

/**
 * 报表维护
 */
public class T30Reportform {

	/**
	 * Spelled reportKey, whereas T30ReportVersion uses reportkey, so code that copies between the
	 * two by property name will not match them.
	 */
	private String reportKey;
	private String reportName;
	/**
	 * ssId and ssName are stored separately, and nothing here keeps the name in step with the id.
	 */
	private String ssId;
	private String regType;
	private String regReportId;
	/**
	 * Like the other flag fields below, this is a String rather than a boolean, so null, empty and
	 * any other text all stay distinct.
	 */
	private String flag;
	private String baseUnit;
	private String descr;
	private String frequency;
	private String isrowfixup;
	private String canForceSubmit;
	private String needTotalVerify;
	private String bussFlag;
	private String mainTableFlag;  //是否有主子表：0无，1有
	/**
	 * These three fields sit beside mainTableFlag, but nothing here clears or checks them when
	 * that flag is 0 or null.
	 */
	private String mainTabId;
	private String mainTabCol;
	private String subTabCol;
	private String tableName;
	/**
	 * An Integer wrapper, so an unset value is null rather than 0; reading it into an int unboxes
	 * and throws NullPointerException when null.
	 */
	private Integer decimals;
	/**
	 * Kept as text next to decimals; this class applies no rounding itself.
	 */
	private String rounding;
	/**
	 * A Long, so values up to 9223372036854775807 fit; as with decimals, null means unset and
	 * unboxing it throws NullPointerException.
	 */
	private Long tolerance;
	private String modifier;
	/**
	 * Date fields are plain strings, and no format is enforced or parsed here.
	 */
	private String modifydate;
	private String creator;
	private String createdate;
	private String principaluser;
	/**
	 * column1 to column5 are generic spare slots; this class gives them no meaning and treats them
	 * all the same.
	 */
	private String column1;
	private String column2;
	private String column3;
	private String column4;
	private String column5;
	/**
	 * Declared last but given the first accessors; declaration order has no effect on the bean's
	 * behaviour.
	 */
	private String ssName;
	
	public String getSsName() {
		return ssName;
	}
	public void setSsName(String ssName) {
		this.ssName = ssName;
	}
	public String getReportKey() {
		return reportKey;
	}
	public void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public String getSsId() {
		return ssId;
	}
	public void setSsId(String ssId) {
		this.ssId = ssId;
	}
	public String getRegType() {
		return regType;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	public String getRegReportId() {
		return regReportId;
	}
	public void setRegReportId(String regReportId) {
		this.regReportId = regReportId;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getBaseUnit() {
		return baseUnit;
	}
	public void setBaseUnit(String baseUnit) {
		this.baseUnit = baseUnit;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getIsrowfixup() {
		return isrowfixup;
	}
	public void setIsrowfixup(String isrowfixup) {
		this.isrowfixup = isrowfixup;
	}
	public String getCanForceSubmit() {
		return canForceSubmit;
	}
	public void setCanForceSubmit(String canForceSubmit) {
		this.canForceSubmit = canForceSubmit;
	}
	public String getNeedTotalVerify() {
		return needTotalVerify;
	}
	public void setNeedTotalVerify(String needTotalVerify) {
		this.needTotalVerify = needTotalVerify;
	}
	public String getBussFlag() {
		return bussFlag;
	}
	public void setBussFlag(String bussFlag) {
		this.bussFlag = bussFlag;
	}
	public String getMainTableFlag() {
		return mainTableFlag;
	}
	public void setMainTableFlag(String mainTableFlag) {
		this.mainTableFlag = mainTableFlag;
	}
	public String getMainTabId() {
		return mainTabId;
	}
	public void setMainTabId(String mainTabId) {
		this.mainTabId = mainTabId;
	}
	public String getMainTabCol() {
		return mainTabCol;
	}
	public void setMainTabCol(String mainTabCol) {
		this.mainTabCol = mainTabCol;
	}
	public String getSubTabCol() {
		return subTabCol;
	}
	public void setSubTabCol(String subTabCol) {
		this.subTabCol = subTabCol;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public Integer getDecimals() {
		return decimals;
	}
	public void setDecimals(Integer decimals) {
		this.decimals = decimals;
	}
	public String getRounding() {
		return rounding;
	}
	public void setRounding(String rounding) {
		this.rounding = rounding;
	}
	public Long getTolerance() {
		return tolerance;
	}
	public void setTolerance(Long tolerance) {
		this.tolerance = tolerance;
	}
	public String getModifier() {
		return modifier;
	}
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
	public String getModifydate() {
		return modifydate;
	}
	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getPrincipaluser() {
		return principaluser;
	}
	public void setPrincipaluser(String principaluser) {
		this.principaluser = principaluser;
	}
	public String getColumn1() {
		return column1;
	}
	public void setColumn1(String column1) {
		this.column1 = column1;
	}
	public String getColumn2() {
		return column2;
	}
	public void setColumn2(String column2) {
		this.column2 = column2;
	}
	public String getColumn3() {
		return column3;
	}
	public void setColumn3(String column3) {
		this.column3 = column3;
	}
	public String getColumn4() {
		return column4;
	}
	public void setColumn4(String column4) {
		this.column4 = column4;
	}
	public String getColumn5() {
		return column5;
	}
	public void setColumn5(String column5) {
		this.column5 = column5;
	}
	

}
