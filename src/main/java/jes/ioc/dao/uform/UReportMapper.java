/*
 * Loads report-form configuration through annotated MyBatis selects: report keys, one report
 * header, its template versions, buttons, column definitions and enabled verification rules. Each
 * query maps rows onto entity properties with an explicit @Result list, so renaming a column or a
 * property means changing the SQL and the mapping together. Lookups chain through keys. Keys from
 * getBussReportIds or getSubReports feed getReport, getVersions and getCols. The header's btnModel
 * and tableName properties come from the BTN_MODEL and TABLE_NAME columns that getBtns and
 * getVerifys filter on. Every annotated query only reads.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import jes.ioc.entity.uform.Btn;
import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.DataParams;
import jes.ioc.entity.uform.Report;
import jes.ioc.entity.uform.Verify;
import jes.ioc.entity.uform.Version;

import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;

/**
 * Placeholders #{0} and #{1} bind the first and second method arguments by position, so in each
 * two-argument method ss_id must come first; swapped arguments query the wrong columns without any
 * error. For example, getSubReports("S1", "R1") returns forms in subsystem S1 whose MAIN_TAB_ID is
 * R1, sorted by REPORT_KEY. The first three queries keep only BUSS_FLAG='Y' rows, and the two key
 * lists come back empty, not null, when nothing matches.
 */
public interface UReportMapper {
	// 取复合表(业务表存储数据主表信息) **/
	@Select("select REPORT_KEY from T30_REPORT_FORM where BUSS_FLAG = 'Y' and SS_ID=#{0} order by REPORT_KEY")
	public List<String> getBussReportIds(String ss_id);

	// 取子报表 ---
	@Select("select REPORT_KEY from T30_REPORT_FORM where MAIN_TAB_ID = #{1} and SS_ID=#{0} and BUSS_FLAG='Y' order by REPORT_KEY")
	public List<String> getSubReports(String ss_id, String reportKey);

	/** 取报表头信息 */
	@Select("select * from T30_REPORT_FORM where SS_ID=#{0} and REPORT_KEY=#{1} and BUSS_FLAG='Y'")
	@Results({
			// getReport returns a single Report, so MyBatis gives null when no row matches and
			// throws when SS_ID and REPORT_KEY match more than one flagged row. DECIMALS and
			// TOLERANCE are read as Double, so a NULL column leaves the property null rather than
			// 0. MODIFYDATE and CREATEDATE are mapped to String, so callers get text, not date
			// objects. BTN_MODEL and MAIN_TAB_ID are the values that getBtns and getSubReports
			// filter on.
			@Result(property = "reportKey", column = "REPORT_KEY", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "reportName", column = "REPORT_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ssId", column = "SS_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "regType", column = "REG_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "regReportId", column = "REG_REPORT_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "flag", column = "FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "baseUnit", column = "BASE_UNIT", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "descr", column = "DESCR", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "frequency", column = "FREQUENCY", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "isrowfixup", column = "ISROWFIXUP", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "canForceSubmit", column = "CAN_FORCE_SUBMIT", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "needTotalVerify", column = "NEED_TOTAL_VERIFY", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "bussFlag", column = "BUSS_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "mainTableFlag", column = "MAIN_TABLE_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "mainTabId", column = "MAIN_TAB_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "mainTabCol", column = "MAIN_TAB_COL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "subTabCol", column = "SUB_TAB_COL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "tableName", column = "TABLE_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "decimals", column = "DECIMALS", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "rounding", column = "ROUNDING", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "tolerance", column = "TOLERANCE", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "modifier", column = "MODIFIER", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "modifydate", column = "MODIFYDATE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "creator", column = "CREATOR", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "createdate", column = "CREATEDATE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "principaluser", column = "PRINCIPALUSER", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "c1", column = "C1", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "c2", column = "C2", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "c3", column = "C3", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "c4", column = "C4", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "c5", column = "C5", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "btnModel", column = "BTN_MODEL", javaType = String.class, jdbcType = JdbcType.VARCHAR) })
	public Report getReport(String ss_id, String reportKey);

	// 取报表模板 **/
	@Select("select * from T30_REPORT_VERSION where report_key=#{0}")
	@Results({
			// Versions are selected by report key alone, with no SS_ID or BUSS_FLAG filter and no
			// ORDER BY, so list order is whatever the database returns; nothing here picks the
			// version in force by EFFDT or LEFFDT, which stay strings. The two BLOB templates are
			// read whole into byte arrays and VM_TEMPLATE is read from a CLOB into a String, so
			// each returned row holds its full templates in memory.
			@Result(property = "reportKey", column = "REPORT_KEY", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "verId", column = "VER_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "effdt", column = "EFFDT", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "leffdt", column = "LEFFDT", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "execlTamplate", column = "EXECL_TAMPLATE", javaType = byte[].class, jdbcType = JdbcType.BLOB),
			@Result(property = "htmlTemplate", column = "HTML_TEMPLATE", javaType = byte[].class, jdbcType = JdbcType.BLOB),
			@Result(property = "fixRows", column = "FIX_ROWS", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "fixCols", column = "FIX_COLS", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "mixRows", column = "MIX_ROWS", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "mixCols", column = "MIX_COLS", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "layoutType", column = "LAYOUT_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "vmTemplate", column = "VM_TEMPLATE", javaType = String.class, jdbcType = JdbcType.CLOB) })
	public List<Version> getVersions(String reportKey);

	// 取BTN **/
	@Select("select * from T30_REPORT_BTNS where SS_ID=#{0} and BTN_MODEL=#{1}")
	@Results({
			// Buttons are matched on subsystem plus BTN_MODEL, the same column a Report header
			// carries, and an empty list comes back when the model has none. All the NODE_*
			// columns and the parameter columns stay raw strings; nothing in this mapping
			// interprets them.
			@Result(property = "btnModel", column = "BTN_MODEL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "btnId", column = "BTN_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "logicType", column = "LOGIC_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "logicTypePara", column = "LOGIC_TYPE_PARA", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "listHead", column = "LIST_HEAD", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "listColumn", column = "LIST_COLUMN", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "tab", column = "TAB", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "btnPara", column = "BTN_PARA", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "btnName", column = "BTN_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeFill", column = "NODE_FILL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeCheck", column = "NODE_CHECK", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeAudit", column = "NODE_AUDIT", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeQuery", column = "NODE_QUERY", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeMod", column = "NODE_MOD", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeMod2", column = "NODE_MOD2", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nodeMod2Audit", column = "NODE_MOD2_AUDIT", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ssId", column = "SS_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR) })
	public List<Btn> getBtns(String ss_id, String btnModel);

	// 取列名 **/
	@Select("select * from T30_REPORT_COLS where REPORT_KEY=#{0} order by sort")
	@Results({
			// Columns come sorted by SORT across every VER_ID of the report, because the query
			// does not filter by version, so a caller wanting one version's columns has to filter
			// on verId. The hideFlag property is filled from the SEL_FLAG column, and this pairing
			// must be kept if either name changes. Positions and widths (sort, listSort, showseq,
			// displayWidth) arrive as Double: a SORT of 3 becomes 3.0, and NULL stays null.
			@Result(property = "reportKey", column = "REPORT_KEY", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "verId", column = "VER_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "colId", column = "COL_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "colName", column = "COL_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "sort", column = "SORT", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "dataType", column = "DATA_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "colLength", column = "COL_LENGTH", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "pkFlag", column = "PK_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "nullFlag", column = "NULL_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "listFlag", column = "LIST_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "detailFlag", column = "DETAIL_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "editFlag", column = "EDIT_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "initFlag", column = "INIT_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "initVal", column = "INIT_VAL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "hideFlag", column = "SEL_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "sortFlag", column = "SORT_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "sortType", column = "SORT_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "releType", column = "RELE_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "releValue", column = "RELE_VALUE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "reportFlag", column = "REPORT_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "selMark", column = "SEL_MARK", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "naFlag", column = "NA_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "newFlag", column = "NEW_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "editInitFlag", column = "EDIT_INIT_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "listSort", column = "LIST_SORT", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "showflag", column = "SHOWFLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "showseq", column = "SHOWSEQ", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "displayWidth", column = "DISPLAY_WIDTH", javaType = Double.class, jdbcType = JdbcType.DECIMAL),
			@Result(property = "jsCalcCode", column = "JS_CALC_CODE", javaType = String.class, jdbcType = JdbcType.VARCHAR) })
	public List<Col> getCols(String reportKey);

	/** 取Verify**/
	@Select("select c.*,d.RULE_NAME,d.RULE_TYPE,d.JS_FLAG,d.PARA_FLAG,d.DEMO_SQL,d.JS_CODE as JS_CODE2, d.TRACE_SQL from T30_VERIFY_CONFIG c, T30_RULE_DF d where d.RULE_ID = c.RULE_ID and c.ENABLE='1' and c.TABLE_NAME = #{0}")
	@Results({
			// The comma join on RULE_ID acts as an inner join, so a config row whose rule has no
			// T30_RULE_DF entry is dropped. Only ENABLE='1' rows are kept, and the only other
			// filter is TABLE_NAME, with no SS_ID. The rule's JS_CODE is aliased JS_CODE2 so that
			// it does not collide with JS_CODE from c.*. As a result jsCode holds c.JS_CODE and
			// jsCode2 holds d.JS_CODE. RULE_NAME, RULE_TYPE, JS_FLAG, PARA_FLAG, DEMO_SQL and
			// TRACE_SQL come from the rule definition; every other property comes from the config
			// row.
			@Result(property = "ruleImpId", column = "RULE_IMP_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ssId", column = "SS_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "tableName", column = "TABLE_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "keyColId", column = "KEY_COL_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "colId", column = "COL_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ruleId", column = "RULE_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ruleDes", column = "RULE_DES", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "para1", column = "PARA1", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "filterSql", column = "FILTER_SQL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "regType", column = "REG_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "enable", column = "ENABLE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "para2", column = "PARA2", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "para3", column = "PARA3", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ruleGroupId", column = "RULE_GROUP_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "colName", column = "COL_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "errorLevel", column = "ERROR_LEVEL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "para4", column = "PARA4", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "para5", column = "PARA5", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "tabsVerifyFlag", column = "TABS_VERIFY_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "jsCode", column = "JS_CODE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "verId", column = "VER_ID", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ruleName", column = "RULE_NAME", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "ruleType", column = "RULE_TYPE", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "jsFlag", column = "JS_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "paraFlag", column = "PARA_FLAG", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "demoSql", column = "DEMO_SQL", javaType = String.class, jdbcType = JdbcType.VARCHAR),
			@Result(property = "jsCode2", column = "JS_CODE2", javaType = String.class, jdbcType = JdbcType.VARCHAR) ,
			@Result(property = "traceSql", column = "TRACE_SQL", javaType = String.class, jdbcType = JdbcType.VARCHAR) ,})
	public List<Verify> getVerifys(String tableName);

	/**取表单行记录**/
	public Map<String, Object> getReportRecord(DataParams dataParams);

}
