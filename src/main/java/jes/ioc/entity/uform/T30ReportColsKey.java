package jes.ioc.entity.uform;

/**
 * This class corresponds to the database table T30_REPORT_COLS
 * 
 */
public class T30ReportColsKey {
	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.REPORTKEY
	 * 
	 */
	private String reportkey;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.ver_ID
	 * 
	 */
	private String verId;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.REPORTKEY
	 * 
	 */
	public String getReportkey() {
		// Neither this class nor T30ReportCols overrides equals or hashCode, so two objects with
		// the same reportkey and verId compare unequal and hash apart.
		return reportkey;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.REPORTKEY
	 * 
	 */
	public void setReportkey(String reportkey) {
		this.reportkey = reportkey;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.ver_ID
	 * 
	 */
	public String getVerId() {
		return verId;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.ver_ID
	 * 
	 */
	public void setVerId(String verId) {
		this.verId = verId;
	}
}
