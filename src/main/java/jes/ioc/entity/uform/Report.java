package jes.ioc.entity.uform;

import java.io.Serializable;
import java.util.List;

import jes.utils.DateUtil;
import jes.utils.StringUtil;

/**
 * 表模型
 * 
 */
public class Report implements Serializable {
	/**
	 * Changing this value makes previously serialized Report objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1900295387410776385L;
	
	private String reportKey;//国家标识
	private String reportName;//名称
	private String ssId;//业务条线标识
	/**
	 * Codes are two-character text such as "01". Nothing here validates them.
	 */
	private String regType;//ii_type	注册类型	 01：清算系统注册,02:可查询清算系统接口注册
	private String regReportId;//	REG_REPORT_ID	注册表标识
	private String flag; //可用标识#
	private String baseUnit;//#采集单位
	private String descr;//描述
	/**
	 * Stored as text. Only the listed words carry meaning, and no check is made here.
	 */
	private String frequency;//	报送频率 DAY 日报送;WEEK 周报送;MONTH 月报送;QUARTER 季报送;YEAR 年报送;HALFYEAR 半年报送
	private String isrowfixup;//	是否修复规则校验错误	 Y/N
	private String canForceSubmit;//	是否可以强制提交	 Y/N
	private String needTotalVerify;//# 是否需要校验合计项	 Y/N
	private String bussFlag;//# 是否需要进行业务校验	 Y/N
	private String mainTableFlag;//是否有主子表
	private String mainTabId;//主子表关联列
	private String mainTabCol;//主表
	private String subTabCol;//子表
	private String tableName;//表名
	/**
	 * decimals, rounding and tolerance are kept as text and never parsed or range-checked in this
	 * class.
	 */
	private String decimals;//小数位数
	private String rounding;//取值进位
	private String tolerance;//取值容差

	private String modifier;//#最后修改人	
	private String modifydate;//#最后修改时间	
	private String creator;//#创建人	
	private String createdate;//#创建时间	
	private String principaluser; //#主要接收用户	
	private String c1; //#主填接收用户	
	private String c2; //#非主填接收用户	
	private String c3;// 非业务校验报送人	
	private String c4;// #业务校验报送人	
	private String c5;// #不用
	
	private String btnModel; //#按钮模板
	
	/**
	 * May be null, which getVersion treats as having no version. List order decides which version
	 * wins when ranges overlap.
	 */
	private List<Version> versions;
	private List<Btn> btns;
	/**
	 * The array is stored and returned as is, so callers share it with this object.
	 */
	private String[] primaryKeys;//主键列
	
	/**
	 * 根据日期获取版本信息，日期为空时取当天
	 */
	public Version getVersion(String day) {
		// A null list returns null at once, even for a blank day.
		if (null != versions) {
			if (StringUtil.isBlank(day)) {
				// A blank day is replaced by DateUtil.getToday(), so the same argument can give a
				// different version on another day.
				day = DateUtil.getToday();
			}
			// The first matching version in list order is returned, and later overlapping ones are
			// never reached.
			for (Version v : versions) {
				// The start is inclusive and the end exclusive, using plain String comparison.
				// With effdt "100" and leffdt "200", days "100" and "150" match and "200" does
				// not. Text order only follows date order when day and both bounds share one
				// fixed-width format, since "99" sorts after "100". A null effdt or leffdt throws
				// NullPointerException.
				if (0 <= day.compareTo(v.getEffdt()) && 0 > day.compareTo(v.getLeffdt())) {
					return v;
				}
			}
		}
		// Null when versions is empty or no range covers the day.
		return null;
	}
	/**
	 * @return the reportKey
	 */
	public String getReportKey() {
		return reportKey;
	}
	/**
	 * @param reportKey the reportKey to set
	 */
	public void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}
	/**
	 * @return the reportName
	 */
	public String getReportName() {
		return reportName;
	}
	/**
	 * @param reportName the reportName to set
	 */
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	/**
	 * @return the ssId
	 */
	public String getSsId() {
		return ssId;
	}
	/**
	 * @param ssId the ssId to set
	 */
	public void setSsId(String ssId) {
		this.ssId = ssId;
	}
	/**
	 * @return the regType
	 */
	public String getRegType() {
		return regType;
	}
	/**
	 * @param regType the regType to set
	 */
	public void setRegType(String regType) {
		this.regType = regType;
	}
	/**
	 * @return the regReportId
	 */
	public String getRegReportId() {
		return regReportId;
	}
	/**
	 * @param regReportId the regReportId to set
	 */
	public void setRegReportId(String regReportId) {
		this.regReportId = regReportId;
	}
	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}
	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * @return the baseUnit
	 */
	public String getBaseUnit() {
		return baseUnit;
	}
	/**
	 * @param baseUnit the baseUnit to set
	 */
	public void setBaseUnit(String baseUnit) {
		this.baseUnit = baseUnit;
	}
	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}
	/**
	 * @param descr the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}
	/**
	 * @return the frequency
	 */
	public String getFrequency() {
		return frequency;
	}
	/**
	 * @param frequency the frequency to set
	 */
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	/**
	 * @return the isrowfixup
	 */
	public String getIsrowfixup() {
		return isrowfixup;
	}
	/**
	 * @param isrowfixup the isrowfixup to set
	 */
	public void setIsrowfixup(String isrowfixup) {
		this.isrowfixup = isrowfixup;
	}
	/**
	 * @return the canForceSubmit
	 */
	public String getCanForceSubmit() {
		return canForceSubmit;
	}
	/**
	 * @param canForceSubmit the canForceSubmit to set
	 */
	public void setCanForceSubmit(String canForceSubmit) {
		this.canForceSubmit = canForceSubmit;
	}
	/**
	 * @return the needTotalVerify
	 */
	public String getNeedTotalVerify() {
		return needTotalVerify;
	}
	/**
	 * @param needTotalVerify the needTotalVerify to set
	 */
	public void setNeedTotalVerify(String needTotalVerify) {
		this.needTotalVerify = needTotalVerify;
	}
	/**
	 * @return the bussFlag
	 */
	public String getBussFlag() {
		return bussFlag;
	}
	/**
	 * @param bussFlag the bussFlag to set
	 */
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
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * @return the decimals
	 */
	public String getDecimals() {
		return decimals;
	}
	/**
	 * @param decimals the decimals to set
	 */
	public void setDecimals(String decimals) {
		this.decimals = decimals;
	}
	/**
	 * @return the rounding
	 */
	public String getRounding() {
		return rounding;
	}
	/**
	 * @param rounding the rounding to set
	 */
	public void setRounding(String rounding) {
		this.rounding = rounding;
	}
	/**
	 * @return the tolerance
	 */
	public String getTolerance() {
		return tolerance;
	}
	/**
	 * @param tolerance the tolerance to set
	 */
	public void setTolerance(String tolerance) {
		this.tolerance = tolerance;
	}
	/**
	 * @return the modifier
	 */
	public String getModifier() {
		return modifier;
	}
	/**
	 * @param modifier the modifier to set
	 */
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
	/**
	 * @return the modifydate
	 */
	public String getModifydate() {
		return modifydate;
	}
	/**
	 * @param modifydate the modifydate to set
	 */
	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}
	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}
	/**
	 * @param creator the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	/**
	 * @return the createdate
	 */
	public String getCreatedate() {
		return createdate;
	}
	/**
	 * @param createdate the createdate to set
	 */
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	/**
	 * @return the principaluser
	 */
	public String getPrincipaluser() {
		return principaluser;
	}
	/**
	 * @param principaluser the principaluser to set
	 */
	public void setPrincipaluser(String principaluser) {
		this.principaluser = principaluser;
	}
	/**
	 * @return the c1
	 */
	public String getC1() {
		return c1;
	}
	/**
	 * @param c1 the c1 to set
	 */
	public void setC1(String c1) {
		this.c1 = c1;
	}
	/**
	 * @return the c2
	 */
	public String getC2() {
		return c2;
	}
	/**
	 * @param c2 the c2 to set
	 */
	public void setC2(String c2) {
		this.c2 = c2;
	}
	/**
	 * @return the c3
	 */
	public String getC3() {
		return c3;
	}
	/**
	 * @param c3 the c3 to set
	 */
	public void setC3(String c3) {
		this.c3 = c3;
	}
	/**
	 * @return the c4
	 */
	public String getC4() {
		return c4;
	}
	/**
	 * @param c4 the c4 to set
	 */
	public void setC4(String c4) {
		this.c4 = c4;
	}
	/**
	 * @return the c5
	 */
	public String getC5() {
		return c5;
	}
	/**
	 * @param c5 the c5 to set
	 */
	public void setC5(String c5) {
		this.c5 = c5;
	}
	/**
	 * @return the btnModel
	 */
	public String getBtnModel() {
		return btnModel;
	}
	/**
	 * @param btnModel the btnModel to set
	 */
	public void setBtnModel(String btnModel) {
		this.btnModel = btnModel;
	}
	/**
	 * @return the versions
	 */
	public List<Version> getVersions() {
		// Returns the live list, so changes through it affect getVersion.
		return versions;
	}
	/**
	 * @param versions the versions to set
	 */
	public void setVersions(List<Version> versions) {
		this.versions = versions;
	}
	/**
	 * @return the btns
	 */
	public List<Btn> getBtns() {
		return btns;
	}
	/**
	 * @param btns the btns to set
	 */
	public void setBtns(List<Btn> btns) {
		this.btns = btns;
	}
	/**
	 * @return the primaryKeys
	 */
	public String[] getPrimaryKeys() {
		return primaryKeys;
	}
	/**
	 * @param primaryKeys the primaryKeys to set
	 */
	public void setPrimaryKeys(String[] primaryKeys) {
		this.primaryKeys = primaryKeys;
	}
}
