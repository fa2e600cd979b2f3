package jes.ioc.entity.uform;

/**
 * This class corresponds to the database table T30_REPORT_BTNS
 * 
 */
public class T30ReportBtnsKey {
	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.REPORTKEY
	 * 
	 */
	private String reportkey;

	/**
	 * This field corresponds to the database column T30_REPORT_BTNS.BTN_ID
	 * 
	 */
	private String btnId;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.REPORTKEY
	 * 
	 */
	public String getReportkey() {
		// Neither this class nor T30ReportBtns overrides equals or hashCode, so two objects with
		// the same reportkey and btnId compare unequal and hash apart.
		return reportkey;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.REPORTKEY
	 * 
	 */
	public void setReportkey(String reportkey) {
		this.reportkey = reportkey;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_BTNS.BTN_ID
	 * 
	 */
	public String getBtnId() {
		return btnId;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_BTNS.BTN_ID
	 * 
	 */
	public void setBtnId(String btnId) {
		this.btnId = btnId;
	}
}
