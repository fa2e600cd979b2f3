/*
 * Exercises the data-entry endpoints through MockMvc: adding, editing and deleting FAL_LOAN rows
 * and their FAL_LOAN_GUAR children, rule-check results, receipt and audit lists, formula
 * calculation, Excel import and the select-input lookup. Helpers build the requests: fal posts
 * with a fixed f value, newLoan fills a whole loan form for institution 101, child fills a
 * guarantee form pointing at its loan, and pk builds the key list the delete endpoints take.
 * Assertions read rows, T30_CHECK_RESULT and JES_AUDIT_LOG back through jdbc(), and each test uses
 * loan ids of its own so the tests sharing the database do not collide.
 */
package jes.ioc.web.c.uform;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 数据填报；本类的记录用 B 开头的编号、数据日期 2024-07-31
 */
public class DataTansactionControllerTest extends UformTestBase {

	private static MockHttpServletRequestBuilder fal(String url) {
		return post("/" + url).param("f", "FAL.0201");
	}

	private MockHttpServletRequestBuilder newLoan(String loanId, String custName, String loanAmt) {
		// columnIds and columnTypes are parallel lists, one type per column in the same order, and
		// each value is a parameter named by its column id; LOAN_TYPE is always "01" and RATE "5".
		return fal("new.ajax").param("tableName", "FAL_LOAN").param("ssId", "FAL")
				.param("columnIds", "LOAN_ID", "CUST_NAME", "LOAN_TYPE", "LOAN_AMT", "RATE", "GB_DATA_DT", "GB_ORGANKEY")
				.param("columnTypes", "text", "text", "dict", "num", "num", "calendar", "text")
				.param("LOAN_ID", loanId).param("CUST_NAME", custName).param("LOAN_TYPE", "01")
				.param("LOAN_AMT", loanAmt).param("RATE", "5").param("GB_DATA_DT", "2024-07-31").param("GB_ORGANKEY", "101");
	}

	private Map<String, Object> loan(String loanId) {
		return jdbc().queryForMap("select * from FAL_LOAN where LOAN_ID = ?", loanId);
	}

	private int count(String sql, Object... args) {
		return jdbc().queryForObject(sql, Integer.class, args);
	}

	private static String pk(String column, String... values) {
		// Example: pk("LOAN_ID", "B104", "B105") gives
		// [{"id":"LOAN_ID","value":"('B104','B105')"}].
		return "[{\"id\":\"" + column + "\",\"value\":\"('" + String.join("','", values) + "')\"}]";
	}

	@Test
	public void newInsertsWithInitValuesAuditsAndChecks() throws Exception {
		mvc.perform(newLoan("B101", "新客户", "1000"))
				.andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.msg").value("记录添加成功"));
		Map<String, Object> row = loan("B101");
		// The endpoint fills system columns: operation type, operator admin, node N01, a
		// 32-character record number and a 19-character operation time.
		assertEquals("新增", row.get("G_OP_TYPE"));
		assertEquals("admin", row.get("G_OP_ORS"));
		assertEquals("N01", row.get("GB_NODE_ID"));
		assertEquals(32, ((String) row.get("GB_RECORDNUM")).length());
		assertEquals(19, ((String) row.get("G_OP_DT")).length());
		// "1" after every check passes; B103 below, with an empty name, gets "2".
		assertEquals("1", row.get("GB_CHECK_STAT"));
		assertEquals(1, count("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = 'B101' and OPER_TYPE = '数据填报新增'"));
	}

	@Test
	public void newWithAnExistingKeyInsertsNothing() throws Exception {
		mvc.perform(newLoan("B102", "第一次", "1000"));
		// The second insert with the same key is refused, so the first name stays and there is
		// only one audit entry.
		mvc.perform(newLoan("B102", "第二次", "2000"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("该记录已存在!"));
		assertEquals("第一次", loan("B102").get("CUST_NAME"));
		assertEquals(1, count("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = 'B102'"));
	}

	@Test
	public void editUpdatesAuditsAndRechecks() throws Exception {
		mvc.perform(newLoan("B103", "", "1000"));
		// The empty CUST_NAME fails a rule, so the check status is "2".
		assertEquals("2", loan("B103").get("GB_CHECK_STAT"));
		// primeKeyNames and primeKeyValues pick the row to update; after the fix the status goes
		// back to "1" and the record's check results are removed.
		mvc.perform(fal("edit.ajax").param("tableName", "FAL_LOAN").param("ssId", "FAL")
				.param("columnIds", "LOAN_ID", "CUST_NAME").param("columnTypes", "text", "text")
				.param("LOAN_ID", "B103").param("CUST_NAME", "补上名称")
				.param("primeKeyNames", "LOAN_ID").param("primeKeyValues", "B103"))
				.andExpect(jsonPath("$.success").value(true));
		Map<String, Object> row = loan("B103");
		assertEquals("补上名称", row.get("CUST_NAME"));
		assertEquals("修改", row.get("G_OP_TYPE"));
		assertEquals("1", row.get("GB_CHECK_STAT"));
		assertEquals(0, count("select count(*) from T30_CHECK_RESULT where BUS_ID = 'B103'"));
		assertEquals(1, count("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = 'B103' and OPER_TYPE = '数据填报修改'"));
	}

	@Test
	public void editDeleteMarksTheRowsDeleted() throws Exception {
		mvc.perform(newLoan("B104", "甲", "1000"));
		mvc.perform(newLoan("B105", "乙", "1000"));
		// A key with a space must be marked like the others, so the key list is not split on
		// whitespace.
		mvc.perform(newLoan("B1 05", "键中有空格", "1000"));
		mvc.perform(fal("editDelete.ajax").param("ssId", "FAL").param("reportKey", "FAL_LOAN")
				.param("pkValues", pk("LOAN_ID", "B104", "B105", "B1 05")).param("actionType", "D")
				.param("actionDesc", "重复录入").param("orgId", "101").param("dataDate", "2024-07-31"))
				.andExpect(content().string("1"));
		assertEquals(3, count("select count(*) from FAL_LOAN where LOAN_ID in ('B104','B105','B1 05') and ACTIONTYPE = 'D' and ACTIONDESC = '重复录入'"));
		// The audit query looks only at B104 and B105, one 已上报报文删除 entry each.
		assertEquals(2, count("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY in ('B104','B105') and OPER_TYPE = '已上报报文删除'"));
	}

	@Test
	public void deleteReportDataDeletesTheRecordAndItsChildren() throws Exception {
		mvc.perform(newLoan("B106", "丙", "1000"));
		// A child guarantee that must be removed with its loan.
		jdbc().update("insert into FAL_LOAN_GUAR (GUAR_ID, LOAN_ID, GUAR_AMT) values ('BG106', 'B106', 10)");
		mvc.perform(fal("deleteReportData.ajax").param("reportKey", "FAL_LOAN").param("ssId", "FAL")
				.param("pkValues", pk("LOAN_ID", "B106")))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(0, count("select count(*) from FAL_LOAN where LOAN_ID = 'B106'"));
		assertEquals(0, count("select count(*) from FAL_LOAN_GUAR where LOAN_ID = 'B106'"));
		// The audit rows carry the whole key list text ('B106') instead of the bare id, and there
		// are two of them.
		assertEquals(2, count("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = '(''B106'')' and OPER_TYPE = '数据删除'"));
	}

	@Test
	public void deleteReportDatasLeavesEtlRowsUnlessEnabled() throws Exception {
		mvc.perform(newLoan("B107", "人工", "1000"));
		mvc.perform(newLoan("B108", "采集", "1000"));
		mvc.perform(newLoan("B1 07", "键中有空格", "1000"));
		// B108 gets GB_DATAFROM '1', and the first delete must leave it and its guarantee while
		// B107 and B1 07 go.
		jdbc().update("update FAL_LOAN set GB_DATAFROM = '1' where LOAN_ID = 'B108'");
		jdbc().update("insert into FAL_LOAN_GUAR (GUAR_ID, LOAN_ID, GUAR_AMT) values ('BG107', 'B107', 10)");
		jdbc().update("insert into FAL_LOAN_GUAR (GUAR_ID, LOAN_ID, GUAR_AMT) values ('BG108', 'B108', 10)");
		mvc.perform(fal("deleteReportDatas.ajax").param("tableName", "FAL_LOAN").param("ssId", "FAL")
				.param("pkValues", pk("LOAN_ID", "B107", "B108", "B1 07")))
				.andExpect(content().string("记录删除成功！"));
		assertEquals(0, count("select count(*) from FAL_LOAN where LOAN_ID in ('B107', 'B1 07')"));
		assertEquals(0, count("select count(*) from FAL_LOAN_GUAR where LOAN_ID = 'B107'"));
		assertEquals(1, count("select count(*) from FAL_LOAN where LOAN_ID = 'B108'"));
		assertEquals(1, count("select count(*) from FAL_LOAN_GUAR where LOAN_ID = 'B108'"));
		// With FAL.ENABLE_DELETE_ETL set to 'Y' the same delete removes B108 and its child;
		// finally resets it to 'N' for other tests.
		jdbc().update("update JES_SS_CONFIG set CONFIG_VALUE = 'Y' where CONFIG_KEY = 'FAL.ENABLE_DELETE_ETL'");
		try {
			mvc.perform(fal("deleteReportDatas.ajax").param("tableName", "FAL_LOAN").param("ssId", "FAL")
					.param("pkValues", pk("LOAN_ID", "B108")));
		} finally {
			jdbc().update("update JES_SS_CONFIG set CONFIG_VALUE = 'N' where CONFIG_KEY = 'FAL.ENABLE_DELETE_ETL'");
		}
		assertEquals(0, count("select count(*) from FAL_LOAN where LOAN_ID = 'B108'"));
		assertEquals(0, count("select count(*) from FAL_LOAN_GUAR where LOAN_ID = 'B108'"));
	}

	private MockHttpServletRequestBuilder child(String url, String guarId, String loanId, String amt) {
		// ftableName names the parent table and LOAN_ID links the guarantee to its loan.
		return fal(url).param("tableName", "FAL_LOAN_GUAR").param("ftableName", "FAL_LOAN").param("ssId", "FAL")
				.param("columnIds", "GUAR_ID", "LOAN_ID", "GUAR_NAME", "GUAR_AMT")
				.param("columnTypes", "text", "text", "text", "num")
				.param("GUAR_ID", guarId).param("LOAN_ID", loanId).param("GUAR_NAME", "担保人").param("GUAR_AMT", amt);
	}

	@Test
	public void newChildInsertsAndAChildRuleFailureMarksTheParent() throws Exception {
		mvc.perform(newLoan("B109", "丁", "1000"));
		mvc.perform(child("newChild.ajax", "BG109", "B109", "100")).andExpect(jsonPath("$.success").value(true));
		assertEquals(1, count("select count(*) from FAL_LOAN_GUAR where GUAR_ID = 'BG109' and LOAN_ID = 'B109'"));
		// After a passing child the loan's status is "0"; a child with GUAR_AMT 0 fails a rule,
		// turns the loan "2" and records a result with the loan as BUS_ID and the guarantee as
		// SON_BUS_ID.
		assertEquals("0", loan("B109").get("GB_CHECK_STAT"));
		mvc.perform(child("newChild.ajax", "BG110", "B109", "0"));
		assertEquals("2", loan("B109").get("GB_CHECK_STAT"));
		assertEquals(1, count("select count(*) from T30_CHECK_RESULT where BUS_ID = 'B109' and SON_BUS_ID = 'BG110'"));
		// A duplicate child key is refused and leaves the loan's status as it was.
		mvc.perform(child("newChild.ajax", "BG110", "B109", "100"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("该记录已存在!"));
		assertEquals("2", loan("B109").get("GB_CHECK_STAT"));
		mvc.perform(newLoan("B115", "庚", "1000"));
		// A guarantee id containing a single quote is still inserted, and its failing amount still
		// marks the loan "2".
		mvc.perform(child("newChild.ajax", "BG'115", "B115", "0")).andExpect(jsonPath("$.success").value(true));
		assertEquals("2", loan("B115").get("GB_CHECK_STAT"));
	}

	@Test
	public void editChildUpdatesTheChildRowAndRechecksIt() throws Exception {
		mvc.perform(newLoan("B111", "戊", "1000"));
		mvc.perform(child("newChild.ajax", "BG111", "B111", "0"));
		assertEquals("2", loan("B111").get("GB_CHECK_STAT"));
		// Raising the amount to 300 clears the child's failure: the loan returns to "0" and no
		// result is left for BG111.
		mvc.perform(child("editChild.ajax", "BG111", "B111", "300").param("primeKeyNames", "GUAR_ID").param("primeKeyValues", "BG111"))
				.andExpect(jsonPath("$.msg").value("记录修改成功"));
		assertEquals(300, jdbc().queryForObject("select GUAR_AMT from FAL_LOAN_GUAR where GUAR_ID = 'BG111'", Integer.class).intValue());
		assertEquals("0", loan("B111").get("GB_CHECK_STAT"));
		assertEquals(0, count("select count(*) from T30_CHECK_RESULT where SON_BUS_ID = 'BG111'"));
	}

	@Test
	public void getCheckResultListListsTheRecordsRuleFailures() throws Exception {
		// Empty name and zero amount break two rules, the two results the list must return.
		mvc.perform(newLoan("B112", "", "0"));
		mvc.perform(fal("getCheckResultList.ajax").param("start", "0").param("limit", "10").param("tableName", "FAL_LOAN")
				.param("arrayPrimeKeyNames", "LOAN_ID").param("arrayPrimeKeyValues", "B112"))
				.andExpect(jsonPath("$.count").value(2))
				.andExpect(jsonPath("$.checkreslut[*].RULE_IMP_ID", containsInAnyOrder("FAL_LOAN_CUST_NAME_NULL", "FAL_LOAN_LOAN_AMT_GT0")))
				.andExpect(jsonPath("$.checkreslut[*].COLNAME", hasItem("客户名称")));
	}

	@Test
	public void getReceiptListListsTheFeedbackErrors() throws Exception {
		// count is the total of 2 while limit 1 keeps one entry in the page; L001 comes from the
		// data script.
		mvc.perform(fal("getReceiptList.ajax").param("start", "0").param("limit", "1")
				.param("primeKeyValues", "L001").param("reportKey", "FAL_LOAN"))
				.andExpect(jsonPath("$.count").value(2))
				.andExpect(jsonPath("$.receiptlist", hasSize(1)))
				.andExpect(jsonPath("$.receiptlist[0].COLCNAME").value("客户名称"));
	}

	@Test
	public void getOperLogListShowsTheAuditTrailWithUserNames() throws Exception {
		mvc.perform(newLoan("B113", "己", "1000"));
		// The audit entry shows the user's display name next to its operation type.
		mvc.perform(fal("getOperLogList.ajax").param("start", "0").param("limit", "10").param("tableName", "FAL_LOAN")
				.param("arrayPrimeKeyNames", "LOAN_ID").param("arrayPrimeKeyValues", "B113"))
				.andExpect(jsonPath("$.count").value(1))
				.andExpect(jsonPath("$.operloglist[0].OPER_TYPE").value("数据填报新增"))
				.andExpect(jsonPath("$.operloglist[0].USER_CNAME").value("系统管理员"));
	}

	@Test
	public void uformCalcEvaluatesFormulasThatDependOnFormulas() throws Exception {
		// TOTAL_AMT (1050) comes from a formula that uses INTEREST (50), so INTEREST must be
		// evaluated first; CUST_NAME is not a formula and is left out of the answer.
		mvc.perform(fal("uformCalc.ajax").param("ssId", "FAL").param("reportKey", "FAL_LOAN").param("dataDate", "2024-07-31")
				.contentType(MediaType.APPLICATION_JSON).content("{\"LOAN_AMT\":\"1000\",\"RATE\":\"5\",\"CUST_NAME\":\"x\"}"))
				.andExpect(jsonPath("$.INTEREST").value(50))
				.andExpect(jsonPath("$.TOTAL_AMT").value(1050))
				.andExpect(jsonPath("$.CUST_NAME").doesNotExist());
	}

	private static byte[] workbook(String custName, String guarName) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet main = wb.createSheet("loan");
		// Row 0 of the loan sheet holds column ids as headers, and each data row is one loan.
		row(main, 0, "LOAN_ID", "CUST_NAME", "LOAN_TYPE", "LOAN_AMT", "START_DT");
		row(main, 1, "B114", custName, "02", "9000", "2024-07-01");
		row(main, 2, "B116", custName, "02", "100", "2024-07-01");
		HSSFSheet guar = wb.createSheet("guar");
		// The guarantee sheet starts with a title row, then headers, then data.
		row(guar, 0, "担保信息");
		row(guar, 1, "GUAR_ID", "GUAR_NAME", "GUAR_AMT", "GB_RECORDNUM_ROW");
		// GB_RECORDNUM_ROW is the loan sheet's spreadsheet row number: "2" is index 1, B114, which
		// is how BG114 ends up with LOAN_ID B114.
		row(guar, 2, "BG114", guarName, "500", "2");
		row(guar, 3, "BG116", guarName, "50", "3");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	private static void row(HSSFSheet sheet, int index, String... values) {
		HSSFRow row = sheet.createRow(index);
		for (int i = 0; i < values.length; i++) {
			// Every cell is written as a string, numbers included, e.g. "9000".
			row.createCell(i).setCellValue(values[i]);
		}
	}

	private MockHttpServletRequestBuilder importExcel(byte[] content, String opType) {
		// The file goes in the filePath field; orgId 102 and gbDataDt are written onto imported
		// rows, as the assertions below show.
		return multipart("/reportImportExcel.do").file(new MockMultipartFile("filePath", "loans.xls", null, content))
				.param("f", "FAL.0201.import").param("gbDataDt", "2024-07-31").param("orgId", "102")
				.param("tableName", "FAL_LOAN").param("ssId", "FAL").param("opType", opType);
	}

	@Test
	public void reportImportExcelAddsThenUpdatesRowsAndChildren() throws Exception {
		mvc.perform(importExcel(workbook("导入客户", "导入担保"), "add")).andExpect(content().string("{\"success\":\"suc\"}"));
		Map<String, Object> row = loan("B114");
		assertEquals("导入客户", row.get("CUST_NAME"));
		assertEquals("102", row.get("GB_ORGANKEY"));
		assertEquals("2024-07-31", row.get("GB_DATA_DT"));
		assertEquals("Excel导入", row.get("G_OP_TYPE"));
		assertEquals("B114", jdbc().queryForObject("select LOAN_ID from FAL_LOAN_GUAR where GUAR_ID = 'BG114'", String.class));
		assertEquals(1, count("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = 'B114' and OPER_TYPE = 'Excel导入新增'"));

		// With B116 and BG116 deleted, a second add must succeed while B114 already exists and
		// must bring back BG116, leaving both guarantees.
		jdbc().update("delete from FAL_LOAN_GUAR where GUAR_ID = 'BG116'");
		jdbc().update("delete from FAL_LOAN where LOAN_ID = 'B116'");
		mvc.perform(importExcel(workbook("导入客户", "导入担保"), "add")).andExpect(content().string("{\"success\":\"suc\"}"));
		assertEquals(2, count("select count(*) from FAL_LOAN_GUAR where GUAR_ID in ('BG114', 'BG116')"));
		// update mode rewrites existing loans and their guarantees and sets G_OP_TYPE to 修改.
		mvc.perform(importExcel(workbook("改过的客户", "改过的担保"), "update")).andExpect(content().string("{\"success\":\"suc\"}"));
		assertEquals("改过的客户", loan("B114").get("CUST_NAME"));
		assertEquals("修改", loan("B114").get("G_OP_TYPE"));
		assertEquals("改过的担保", jdbc().queryForObject("select GUAR_NAME from FAL_LOAN_GUAR where GUAR_ID = 'BG114'", String.class));
	}

	@Test
	public void reportImportExcelChecksWhetherARowExistsByItsWholeKey() throws Exception {
		jdbc().execute("create table PAIR_T (K1 VARCHAR2(10), K2 VARCHAR2(10), NAME VARCHAR2(20))");
		// PAIR_T has the two-column key K1, K2; the existing row (A, X) and the imported row (A,
		// "") share only K1, so the new row is inserted only if existence is checked on both keys.
		jdbc().update("insert into PAIR_T values ('A', 'X', '已有')");
		jdbc().update("insert into T30_REPORT_FORM (REPORT_KEY, REPORT_NAME, SS_ID, BUSS_FLAG, MAIN_TABLE_FLAG, TABLE_NAME, BTN_MODEL)"
				+ " values ('PAIR_T', '双主键', 'PAIR', 'Y', 'Y', 'PAIR_T', 'NORMAL')");
		jdbc().update("insert into T30_REPORT_VERSION (REPORT_KEY, VER_ID, EFFDT, LEFFDT, FIX_ROWS, FIX_COLS, LAYOUT_TYPE)"
				+ " values ('PAIR_T', 'PAIR_T20140610', '20140610', '99991231', 1, 0, '0')");
		jdbc().update("insert into T30_REPORT_COLS (REPORT_KEY, VER_ID, COL_ID, COL_NAME, SORT, DATA_TYPE, PK_FLAG) values"
				+ " ('PAIR_T', 'PAIR_T20140610', 'K1', '键一', 1, 'VARCHAR2', 'Y'), ('PAIR_T', 'PAIR_T20140610', 'K2', '键二', 2, 'VARCHAR2', 'Y'),"
				+ " ('PAIR_T', 'PAIR_T20140610', 'NAME', '名称', 3, 'VARCHAR2', 'N')");
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("pair");
		row(sheet, 0, "K1", "K2", "NAME");
		row(sheet, 1, "A", "", "新行");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		mvc.perform(multipart("/reportImportExcel.do").file(new MockMultipartFile("filePath", "pair.xls", null, out.toByteArray()))
				.param("f", "FAL.0201.import").param("gbDataDt", "2024-07-31").param("orgId", "102")
				.param("tableName", "PAIR_T").param("ssId", "PAIR").param("opType", "add"))
				.andExpect(content().string("{\"success\":\"suc\"}"));
		assertEquals(1, count("select count(*) from PAIR_T where NAME = '新行'"));
	}

	@Test
	public void reportImportExcelOfANonWorkbookFails() throws Exception {
		// Bytes that are not a workbook give the failure answer.
		mvc.perform(importExcel("not a workbook".getBytes("UTF-8"), "add")).andExpect(content().string("{\"failure\":\"fail\"}"));
	}

	@Test
	public void getSelectInputPageIsScriptWithTheConfiguredColumns() throws Exception {
		String page = mvc.perform(fal("getSelectInputPage.do").param("tableName", "FAL_LOAN").param("columnId", "GB_ORGANKEY"))
				.andExpect(content().string(containsString("{text: '机构名称', dataIndex: 'INST_NAME', flex: 1}")))
				.andExpect(content().string(containsString("from JES_INST")))
				.andReturn().getResponse().getContentAsString();
		assertValidScript(page);
	}

	@Test
	public void getSelectInputListPagesAndFilters() throws Exception {
		// sqlStr carries the query with its ${condition} placeholder; count is the total of 3
		// while limit 2 keeps two entries in the list.
		String sql = "select INST_ID, INST_NAME from JES_INST where (1=1) ${condition}";
		mvc.perform(fal("getSelectInputList.ajax").param("start", "0").param("limit", "2").param("sqlStr", sql))
				.andExpect(jsonPath("$.count").value(3))
				.andExpect(jsonPath("$.selectList", hasSize(2)));
		// Under JdbcUtil.makeSqlCondition this filter becomes " and INST_NAME like '%上海%'", which
		// matches only institution 102.
		mvc.perform(fal("getSelectInputList.ajax").param("start", "0").param("limit", "10").param("sqlStr", sql)
				.param("f.INST_NAME:like", "上海"))
				.andExpect(jsonPath("$.count").value(1))
				.andExpect(jsonPath("$.selectList[0].INST_ID").value("102"));
	}
}
