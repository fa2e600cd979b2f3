package jes.ioc.entity.uform;

/**
 * This class corresponds to the database table T30_REPORT_COLS
 * 
 */
public class T30ReportCols extends T30ReportColsKey {
	/**
	 * This field corresponds to the database column T30_REPORT_COLS.cOL_ID
	 * 
	 */
	private String colId;

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.cOL_NAME
	 * 
	 */
	private String colName;

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.SORT
	 * 
	 */
	private Short sort;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.data_type
	 * 
	 */
	private String dataType;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.col_length
	 * 
	 */
	private String colLength;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.pk_flag
	 * 
	 */
	private String pkFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.null_flag
	 * 
	 */
	private String nullFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.list_flag
	 * 
	 */
	private String listFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.details_flag
	 * 
	 */
	private String detailFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.edit_flag
	 * 
	 */
	private String editFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.init_flag
	 * 
	 */
	private String initFlag;

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.init_val
	 * 
	 */
	private String initVal;

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.sel_flag
	 * 
	 */
	private String selFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.sort_flag
	 * 
	 */
	private String sortFlag;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.sort_type
	 * 
	 */
	private String sortType;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.rele_type
	 * 
	 */
	private String releType;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.rele_value
	 * 
	 */
	private String releValue;

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.cOL_ID
	 * 
	 */
	public String getColId() {
		// The key columns reportkey and verId are inherited from T30ReportColsKey. colId and the
		// rest are held here.
		return colId;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.cOL_ID
	 * 
	 */
	public void setColId(String colId) {
		this.colId = colId;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.cOL_NAME
	 * 
	 */
	public String getColName() {
		return colName;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.cOL_NAME
	 * 
	 */
	public void setColName(String colName) {
		this.colName = colName;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.SORT
	 * 
	 */
	public Short getSort() {
		// Short wrapper, so it is null when unset and limited to -32768..32767. Copying it into
		// Col.setSort(double) by auto-unboxing throws NullPointerException on null.
		return sort;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.SORT
	 * 
	 */
	public void setSort(Short sort) {
		this.sort = sort;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.data_type
	 * 
	 */
	public String getDataType() {
		// Text code, and Col's field comment lists "0" to "9" with their meanings. Nothing here
		// checks it.
		return dataType;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.data_type
	 * 
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.col_length
	 * 
	 */
	public String getColLength() {
		// Text, not a number, like Col.colLength, so it must be parsed before lengths are
		// compared.
		return colLength;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.col_length
	 * 
	 */
	public void setColLength(String colLength) {
		this.colLength = colLength;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.pk_flag
	 * 
	 */
	public String getPkFlag() {
		// Flags here are text such as y/n, as listed on Col. Case is not normalised, so "Y" and
		// "y" stay different.
		return pkFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.pk_flag
	 * 
	 */
	public void setPkFlag(String pkFlag) {
		this.pkFlag = pkFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.null_flag
	 * 
	 */
	public String getNullFlag() {
		return nullFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.null_flag
	 * 
	 */
	public void setNullFlag(String nullFlag) {
		this.nullFlag = nullFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.list_flag
	 * 
	 */
	public String getListFlag() {
		return listFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.list_flag
	 * 
	 */
	public void setListFlag(String listFlag) {
		this.listFlag = listFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.details_flag
	 * 
	 */
	public String getDetailFlag() {
		// The property is detailFlag while the column is details_flag, so the names differ by one
		// letter.
		return detailFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.details_flag
	 * 
	 */
	public void setDetailFlag(String detailFlag) {
		this.detailFlag = detailFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.edit_flag
	 * 
	 */
	public String getEditFlag() {
		return editFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.edit_flag
	 * 
	 */
	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.init_flag
	 * 
	 */
	public String getInitFlag() {
		return initFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.init_flag
	 * 
	 */
	public void setInitFlag(String initFlag) {
		this.initFlag = initFlag;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.init_val
	 * 
	 */
	public String getInitVal() {
		// The default value is kept as text whatever dataType is. Per Col's comments, initFlag
		// marks whether it applies.
		return initVal;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.init_val
	 * 
	 */
	public void setInitVal(String initVal) {
		this.initVal = initVal;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.sel_flag
	 * 
	 */
	public String getSelFlag() {
		return selFlag;
	}

	/**
	 * This field corresponds to the database column T30_REPORT_COLS.sel_flag
	 * 
	 */
	public void setSelFlag(String selFlag) {
		this.selFlag = selFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.sort_flag
	 * 
	 */
	public String getSortFlag() {
		return sortFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.sort_flag
	 * 
	 */
	public void setSortFlag(String sortFlag) {
		this.sortFlag = sortFlag;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.sort_type
	 * 
	 */
	public String getSortType() {
		// Expected to be asc or desc per Col's comments. Any other text is stored unchanged.
		return sortType;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.sort_type
	 * 
	 */
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.rele_type
	 * 
	 */
	public String getReleType() {
		// Col.RELE_TYPE spells these values in lower case, so "Dict" would not match its
		// constants.
		return releType;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.rele_type
	 * 
	 */
	public void setReleType(String releType) {
		this.releType = releType;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.rele_value
	 * 
	 */
	public String getReleValue() {
		// Per Col's comment, this is a dictionary type or a maximum length depending on releType,
		// so it is kept as text.
		return releValue;
	}

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_COLS.rele_value
	 * 
	 */
	public void setReleValue(String releValue) {
		this.releValue = releValue;
	}
}
