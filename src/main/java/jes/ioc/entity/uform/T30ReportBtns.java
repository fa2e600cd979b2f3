package jes.ioc.entity.uform;

/**
 * This class corresponds to the database table T30_REPORT_BTNS
 * 
 */
public class T30ReportBtns extends T30ReportBtnsKey {
	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.LOGIC_TYPE
	 * 
	 */
	private String logicType;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.togic_type_para
	 * 
	 */
	private String togicTypePara;

	/**
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB_HEAD
	 * 
	 */
	private String tabHead;

	/**
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB_BODY
	 * 
	 */
	private String tabBody;

	/**
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB
	 * 
	 */
	private String tab;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.BTN_PARA
	 * 
	 */
	private String btnPara;

	/**
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.BTN_ACTION
	 * 
	 */
	private String btnAction;

	/**
	 * 逻辑类型：01 取得表数据 , 02 查询 , 03 列表表:system,business(区间过滤，01)
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.LOGIC_TYPE
	 * 
	 */
	public String getLogicType() {
		// The key columns reportkey and btnId are inherited from T30ReportBtnsKey. This class
		// holds only the other columns.
		return logicType;
	}

	/**
	 * 逻辑类型：01 取得表数据 , 02 查询，...
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.LOGIC_TYPE
	 * 
	 */
	public void setLogicType(String logicType) {
		this.logicType = logicType;
	}

	/**
	 * 逻辑类型：参数，如果是列表则是表名:system(fex_lst_test),business(fex_lst_test)(字段名:字段值),...
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.togic_type_para
	 * 
	 */
	public String getTogicTypePara() {
		// Stored as the raw compound text described above. Nothing in this class parses it.
		return togicTypePara;
	}

	/**
	 * 逻辑类型：参数，如果是列表则是表名:system(fex_lst_test),business(fex_lst_test)(字段名:字段值),...
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.togic_type_para
	 * 
	 */
	public void setTogicTypePara(String togicTypePara) {
		this.togicTypePara = togicTypePara;
	}

	/**
	 * 表头:表名(字段:字段名)，例如：fex_lst_test(id:ID)(flow_id:合同编号)...
	 * 
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB_HEAD
	 * 
	 */
	public String getTabHead() {
		// Raw text in the table(field:label) form shown above. It is not parsed or checked here.
		return tabHead;
	}

	/**
	 * 表头:表名(字段:字段名)，例如：fex_lst_test(id:ID)(flow_id:合同编号)...
	 * 
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB_HEAD
	 * 
	 */
	public void setTabHead(String tabHead) {
		this.tabHead = tabHead;
	}

	/**
	 * 返回结果
	 * 
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB_BODY
	 * 
	 */
	public String getTabBody() {
		return tabBody;
	}

	/**
	 * 返回结果
	 * 
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB_BODY
	 * 
	 */
	public void setTabBody(String tabBody) {
		this.tabBody = tabBody;
	}

	/**
	 * 表:
	 * 
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB
	 * 
	 */
	public String getTab() {
		return tab;
	}

	/**
	 * 表:
	 * 
	 * This field corresponds to the database column T30_REPORT_BTNS.TAB
	 * 
	 */
	public void setTab(String tab) {
		this.tab = tab;
	}

	/**
	 * BTN-PARA:按钮参数：POST至服务端的参数
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.BTN_PARA
	 * 
	 */
	public String getBtnPara() {
		// Kept exactly as set. Its parameter layout is not checked here.
		return btnPara;
	}

	/**
	 * BTN-PARA:按钮参数：POST至服务端的参数
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.BTN_PARA
	 * 
	 */
	public void setBtnPara(String btnPara) {
		this.btnPara = btnPara;
	}

	/**
	 * btn_action:按钮动作，如查看流程图，明细,返回flow_id:fex_lst_flow_deta.flow_id,...
	 * input是输入项，tab是表头表尾，span是纯表头
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.BTN_ACTION
	 * 
	 */
	public String getBtnAction() {
		// Raw text. The input, tab and span forms described above are not told apart in this
		// class.
		return btnAction;
	}

	/**
	 * btn_action:按钮动作，如查看流程图，明细,返回flow_id:fex_lst_flow_deta.flow_id,...
	 * input是输入项，tab是表头表尾，span是纯表头
	 * 
	 * This field corresponds to the database column
	 * T30_REPORT_BTNS.BTN_ACTION
	 * 
	 */
	public void setBtnAction(String btnAction) {
		this.btnAction = btnAction;
	}
}
