/*
 * Holds one version record of a report as a plain mutable bean. Every field is private, may be
 * null, and is reached only through its getter and setter. Values are stored exactly as set, with
 * no checks, defaults or conversion. The fix, mix and layout fields serve only the extensions
 * named in their own comments. Callers fill it one field at a time, and no call order is needed.
 */
package jes.ioc.entity.uform;

/**
 * 
 * 模型版本
 *
 */
public class T30ReportVersion{

	private String verId;
	private String reportkey;
	private String effdt;
	/**
	 * Spelled reportkey with a lower-case k, unlike reportKey in T30Reportform, so bean property
	 * mapping sees two different property names.
	 */
	private String leffdt;
	/**
	 * Short wrappers keep null distinct from zero and hold values from -32768 to 32767.
	 */
	private Short fixRows;   ///报表定制扩展专用的固定行数
	private Short fixCols;   ///报表定制扩展专用的固定列数
	private Short mixRows;   ///期间类多字段行列设置扩展专用
	/**
	 * Unlike mixRows this is an Integer, so it can hold counts above Short's 32767 limit; its
	 * getter and setter keep that wider type.
	 */
	private Integer mixCols; ///期间类多字段行列设置扩展专用
	/**
	 * The setter accepts any string, and nothing here limits it to the values listed or treats
	 * null as 0.
	 */
	private String layoutType;   ///图层扩展专用，标明报表是不是用图层方式存的，为0或者空时用旧的单元格方式，为1时用图层方式
	
	public String getVerId() {
		return verId;
	}
	public void setVerId(String verId) {
		this.verId = verId;
	}
	public String getReportkey() {
		return reportkey;
	}
	public void setReportkey(String reportkey) {
		this.reportkey = reportkey;
	}
	public String getEffdt() {
		return effdt;
	}
	public void setEffdt(String effdt) {
		this.effdt = effdt;
	}
	public String getLeffdt() {
		return leffdt;
	}
	public void setLeffdt(String leffdt) {
		this.leffdt = leffdt;
	}
	
	public Short getFixRows() {
		return fixRows;
	}
	public void setFixRows(Short fixRows) {
		this.fixRows = fixRows;
	}
	public Short getFixCols() {
		return fixCols;
	}
	public void setFixCols(Short fixCols) {
		this.fixCols = fixCols;
	}
	public Short getMixRows() {
		return mixRows;
	}
	public void setMixRows(Short mixRows) {
		this.mixRows = mixRows;
	}
	public Integer getMixCols() {
		return mixCols;
	}
	public void setMixCols(Integer mixCols) {
		this.mixCols = mixCols;
	}
	public String getLayoutType() {
		return layoutType;
	}
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	
	
}
