/*
 * Drives the query, export and bulk-import endpoints through the MockMvc instance from
 * UformTestBase: the query page, field and column metadata, filtered paged queries, one record's
 * detail, template export to .xls and the background Excel import. Query tests add f.COLUMN:eq and
 * f.COLUMN:like parameters to a fixed FAL_LOAN request for 2024-06-30. Import tests build
 * workbooks in memory with POI, post them, then poll JES_ONLINE_LOG until the background task logs
 * its completion line, so assertions run only after the import has finished. Most import tests
 * first insert an old row for their institution and date, so the result shows whether the import
 * replaced or kept it.
 */
package jes.ioc.web.c.uform;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import jes.utils.FileUtil;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

/**
 * 查询、导出和批量导入；批量导入用数据日期 2024-10 的各天
 */
public class DataQueryExportTest extends UformTestBase {

	/**
	 * Every endpoint is called by POST with the f parameter; url is given without its leading
	 * slash.
	 */
	private static MockHttpServletRequestBuilder call(String url, String f) {
		return post("/" + url).param("f", f);
	}

	/**
	 * Base request for the first page of 10 FAL_LOAN rows on 2024-06-30; filters is a flat list of
	 * name/value pairs, so query("f.LOAN_TYPE:eq", "02", "f.GB_ORGANKEY:eq", "101") adds two
	 * parameters, and an odd count throws ArrayIndexOutOfBoundsException at filters[i + 1].
	 */
	private static MockHttpServletRequestBuilder query(String... filters) {
		MockHttpServletRequestBuilder b = call("getQueryReportDatas.ajax", "*.0401").param("start", "0").param("limit", "10")
				.param("ssId", "FAL").param("reportKey", "FAL_LOAN").param("dataDate", "2024-06-30")
				.param("f.GB_DATA_DT:eq", "2024-06-30");
		for (int i = 0; i < filters.length; i += 2) {
			b.param(filters[i], filters[i + 1]);
		}
		return b;
	}

	@Test
	public void dataQueryExportPageHoldsTheFormsAndTheInstitutionTree() throws Exception {
		String page = mvc.perform(call("dataQueryExport.do", "*.0401").param("ssId", "FAL"))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();
		// Only FAL_LOAN is listed as a form; FAL_LOAN_GUAR must not appear anywhere in the page.
		assertTrue(page.contains("{reportKey: 'FAL_LOAN', reportName: '贷款信息'}"));
		assertFalse(page.contains("FAL_LOAN_GUAR"));
		assertTrue(page.contains("\"text\":\"总行\""));
		assertTrue(page.contains("\"text\":\"上海分行\""));
		// The page's script passes the chosen tree node's bankId as the f.GB_ORGANKEY:eq filter.
		assertTrue(page.contains("'f.GB_ORGANKEY:eq': v.bankId"));
		assertValidScript(page);
	}

	@Test
	public void getDisplayInfoAnswersFieldsColumnsAndKeys() throws Exception {
		mvc.perform(call("getDisplayInfo.ajax", "*.0401").param("ssId", "FAL").param("reportKey", "FAL_LOAN")
				.param("bankId", "101").param("dataDate", "2024-06-30"))
				.andExpect(jsonPath("$.pkNames[0].colId").value("LOAN_ID"))
				.andExpect(jsonPath("$.columns[0].dataIndex").value("LOAN_ID"))
				.andExpect(jsonPath("$.columns[0].hidden").value(true))
				.andExpect(jsonPath("$.fields[2].name").value("f.LOAN_TYPE:eq"))
				.andExpect(jsonPath("$.fields[2].store.data[0].value").value("个人贷款"))
				.andExpect(jsonPath("$.fields[1].name").value("f.CUST_NAME:like"));
	}

	@Test
	public void getQueryReportDatasFiltersAndShowsDictionaryNames() throws Exception {
		// The date filter alone matches three rows.
		mvc.perform(query()).andExpect(jsonPath("$.count").value(3));
		// A like filter matches part of a name, and LOAN_TYPE comes back as its dictionary name
		// instead of its code.
		mvc.perform(query("f.CUST_NAME:like", "三"))
				.andExpect(jsonPath("$.count").value(1))
				.andExpect(jsonPath("$.reportData[0].LOAN_ID").value("L001"))
				.andExpect(jsonPath("$.reportData[0].LOAN_TYPE").value("个人贷款"));
		mvc.perform(query("f.LOAN_TYPE:eq", "02", "f.GB_ORGANKEY:eq", "101"))
				.andExpect(jsonPath("$.reportData[*].LOAN_ID", contains("L002")))
				.andExpect(jsonPath("$.reportData[0].LOAN_TYPE").value("企业贷款"));
		// An eq filter matches exactly: "0" finds no row, although a like filter on "0" would also
		// match codes such as "01" or "02".
		mvc.perform(query("f.LOAN_TYPE:eq", "0"))
				.andExpect(jsonPath("$.count").value(0));
	}

	@Test
	public void getDetailInfoAnswersOneRecordsValues() throws Exception {
		// The record's key is sent as a JSON body; detailInfo lists values in column order and
		// marks the key column read-only.
		mvc.perform(call("getDetailInfo.ajax", "*.0401").param("ssId", "FAL").param("reportKey", "FAL_LOAN")
				.param("bankId", "101").param("dataDate", "2024-06-30")
				.contentType(MediaType.APPLICATION_JSON).content("{\"LOAN_ID\":\"L002\"}"))
				.andExpect(jsonPath("$.reportName").value("贷款信息"))
				.andExpect(jsonPath("$.detailInfo[0].value").value("L002"))
				.andExpect(jsonPath("$.detailInfo[1].value").value("北京某食品公司"))
				.andExpect(jsonPath("$.detailInfo[2].value").value("企业贷款"))
				.andExpect(jsonPath("$.detailInfo[0].readOnly").value(true));
	}

	@Test
	public void checkConditionTellsWhetherTheTemplateExists() throws Exception {
		// "1" when a template exists for ssId FAL, "2" for NONE, which has none.
		mvc.perform(call("checkCondition.ajax", "FAL.0502").param("ssId", "FAL")).andExpect(content().string("1"));
		mvc.perform(call("checkCondition.ajax", "FAL.0502").param("ssId", "NONE")).andExpect(content().string("2"));
	}

	@Test
	public void exportExcelFillsTheTemplateWithTheInstitutionsRows() throws Exception {
		byte[] xls = mvc.perform(call("exportExcel.do", "FAL.0501").param("ssId", "FAL").param("instId", "101")
				.param("dataDate", "2024-06-30"))
				.andExpect(header().string("Content-Disposition", containsString("_FAL_EXPORT.xls")))
				.andReturn().getResponse().getContentAsByteArray();
		// POI rows are 0-based: row 0 is the title, row 1 the header, data starts at row 2, one
		// row per loan of institution 101.
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
		assertEquals("L001", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("张三", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals(100000, sheet.getRow(2).getCell(3).getNumericCellValue(), 0.001);
		assertEquals("王五", sheet.getRow(2).getCell(7).getStringCellValue());
		assertEquals("L002", sheet.getRow(3).getCell(0).getStringCellValue());
		// The filled title may keep no "$" character.
		assertFalse(sheet.getRow(0).getCell(0).getStringCellValue().contains("$"));
		// Exactly one audit entry at this point, from the first export only; the second export
		// runs after this count.
		assertEquals(1, jdbc().queryForObject("select count(*) from JES_AUDIT_LOG where OPER_TYPE = 'EXCEL导出'", Integer.class).intValue());
		// For instId 100 the sheet keeps its title and header but has no row 2, so no data rows
		// were written.
		xls = mvc.perform(call("exportExcel.do", "FAL.0501").param("ssId", "FAL").param("instId", "100")
				.param("dataDate", "2024-06-30")).andReturn().getResponse().getContentAsByteArray();
		sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
		assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().startsWith("贷款信息（"));
		assertEquals("贷款编号", sheet.getRow(1).getCell(0).getStringCellValue());
		assertNull(sheet.getRow(2));
	}

	/** 各行从首行起依次写入名为 sheetName 的 sheet，null 的格子不建 */
	private static byte[] namedWorkbook(String sheetName, String[]... rows) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(sheetName);
		for (int k = 0; k < rows.length; k++) {
			HSSFRow row = sheet.createRow(k);
			for (int i = 0; i < rows[k].length; i++) {
				// A null leaves the cell missing, which is how tests give an empty value, as for
				// D703's customer name.
				if (null != rows[k][i]) {
					row.createCell(i).setCellValue(rows[k][i]);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	/** 贷款信息 sheet：标题行、表头行，数据从第 3 行起 */
	private static byte[] seniorWorkbook(String[]... rows) throws Exception {
		// Two extra rows for the title and header, e.g. two data rows give four sheet rows with
		// data at indexes 2 and 3.
		String[][] sheetRows = new String[rows.length + 2][];
		sheetRows[0] = new String[] { "贷款信息" };
		sheetRows[1] = new String[] { "贷款编号" };
		System.arraycopy(rows, 0, sheetRows, 2, rows.length);
		return namedWorkbook("贷款信息", sheetRows);
	}

	/** 提交批量导入，等后台任务写完日志，返回该任务的日志 */
	private List<String> seniorImport(byte[] workbook, String ssId, String bankId, String dataDate, String dataCheck) throws Exception {
		// A success of true only means the task was accepted; msg carries the task id that its log
		// lines are keyed by.
		String body = mvc.perform(multipart("/seniorExcelImport.do").file(new MockMultipartFile("file", "loans.xls", null, workbook))
				.param("f", "*.FAL0201").param("ssId", ssId).param("bankId", bankId).param("dataDate", dataDate).param("dataCheck", dataCheck))
				.andExpect(jsonPath("$.success").value(true))
				.andReturn().getResponse().getContentAsString();
		String uuid = JsonPath.read(body, "$.msg");
		String sql = "select CONTENT from JES_ONLINE_LOG where THREAD_ID = ? order by LOG_ID";
		// Polls at most 100 times with 100 ms pauses, about ten seconds, stopping as soon as the
		// task's log holds the completion line.
		for (int i = 0; i < 100 && !jdbc().queryForList(sql, String.class, uuid).contains("导入任务完成！！！"); i++) {
			Thread.sleep(100);
		}
		List<String> log = jdbc().queryForList(sql, String.class, uuid);
		// Reading the log again and requiring the completion line to be last fails the test if
		// polling timed out.
		assertEquals("导入任务完成！！！", log.get(log.size() - 1));
		return log;
	}

	private List<String> loansOf(String bankId, String dataDate) {
		// Ordered by LOAN_ID so the result can be compared with a list in that order.
		return jdbc().queryForList("select LOAN_ID from FAL_LOAN where GB_ORGANKEY = ? and GB_DATA_DT = ? order by LOAN_ID",
				String.class, bankId, dataDate);
	}

	@Test
	public void seniorExcelImportReplacesTheRowsOfTheInstitutionAndDate() throws Exception {
		// D700 must be gone after the import, so it replaces every row of institution 101 for that
		// date, not only rows with the same keys.
		jdbc().update("insert into FAL_LOAN (LOAN_ID, CUST_NAME, GB_DATA_DT, GB_ORGANKEY) values ('D700', '旧数据', '2024-10-31', '101')");
		seniorImport(seniorWorkbook(new String[] { "D701", "钱七", "01", "A01", "1200.50", "4.5", "2024-10-01" },
				new String[] { "D702", "孙八", "02", "C13", "88000", "3.9", "2024-10-02" }), "FAL", "101", "2024-10-31", "Y");
		assertEquals(java.util.Arrays.asList("D701", "D702"), loansOf("101", "2024-10-31"));
		// Imported rows carry GB_DATAFROM "2", and the text "1200.50" is stored as the number
		// 1200.5.
		assertEquals("2", jdbc().queryForObject("select GB_DATAFROM from FAL_LOAN where LOAN_ID = 'D701'", String.class));
		assertEquals(1200.5, jdbc().queryForObject("select LOAN_AMT from FAL_LOAN where LOAN_ID = 'D701'", Double.class), 0.001);
	}

	@Test
	public void seniorExcelImportOfASheetThatBreaksAChecksImportsNothing() throws Exception {
		jdbc().update("insert into FAL_LOAN (LOAN_ID, CUST_NAME, GB_DATA_DT, GB_ORGANKEY) values ('D704', '旧数据', '2024-10-30', '102')");
		// The row has no customer name and the unknown dictionary code "09", so the check fails,
		// the log names each problem and nothing is written, which leaves D704.
		List<String> log = seniorImport(seniorWorkbook(new String[] { "D703", null, "09", "A", "12.345", "4", "2024-10-03" }),
				"FAL", "102", "2024-10-30", "Y");
		assertEquals(java.util.Arrays.asList("D704"), loansOf("102", "2024-10-30"));
		assertThat(log, hasItem(containsString("不能为空")));
		assertThat(log, hasItem(containsString("中未找到值【09】")));
		assertThat(log, hasItem(containsString("数据检查不通过，不进行导入")));
	}

	@Test
	public void seniorExcelImportKeepsTheRowsOfASheetItCannotRead() throws Exception {
		jdbc().update("insert into FAL_LOAN (LOAN_ID, CUST_NAME, GB_DATA_DT, GB_ORGANKEY) values ('D705', '旧数据', '2024-10-29', '102')");
		HSSFWorkbook wb = new HSSFWorkbook();
		// A workbook without a sheet named 贷款信息 still completes the task and leaves D705 in place.
		wb.createSheet("其他");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		seniorImport(out.toByteArray(), "FAL", "102", "2024-10-29", "Y");
		assertEquals(java.util.Arrays.asList("D705"), loansOf("102", "2024-10-29"));
		// The 贷款信息 sheet now exists but holds only D706 at index 2 with no title or header rows;
		// the import logs "导入失败" and D705 is still kept.
		wb.createSheet("贷款信息").createRow(2).createCell(0).setCellValue("D706");
		out.reset();
		wb.write(out);
		List<String> log = seniorImport(out.toByteArray(), "FAL", "102", "2024-10-29", "Y");
		assertEquals(java.util.Arrays.asList("D705"), loansOf("102", "2024-10-29"));
		assertThat(log, hasItem(containsString("导入失败")));
	}

	@Test
	public void seniorExcelImportByColumnNameKeepsTheRowsWhenTheSheetLacksTheKeyColumn() throws Exception {
		jdbc().update("insert into FAL_LOAN (LOAN_ID, CUST_NAME, GB_DATA_DT, GB_ORGANKEY) values ('D707', '旧数据', '2024-10-28', '102')");
		// Setting FAL.EXCEL_GET_COL_MODE to 'N' makes the import find columns by header, written
		// as 客户名称(CUST_NAME); the setting is deleted in finally so later tests use the default.
		jdbc().update("insert into JES_SS_CONFIG values ('FAL.EXCEL_GET_COL_MODE', 'N', '按列名取列')");
		try {
			List<String> log = seniorImport(namedWorkbook("贷款信息", new String[] { "贷款信息" }, new String[] { "客户名称(CUST_NAME)" },
					new String[] { "新客户" }), "FAL", "102", "2024-10-28", "N");
			assertThat(log, hasItem(containsString("Excel中缺少主键列：”LOAN_ID“")));
		} finally {
			jdbc().update("delete from JES_SS_CONFIG where CONFIG_KEY = 'FAL.EXCEL_GET_COL_MODE'");
		}
		// Checked after finally, so the setting is already gone even when the log assertion fails.
		assertEquals(java.util.Arrays.asList("D707"), loansOf("102", "2024-10-28"));
	}

	@Test
	public void seniorExcelImportByColumnNameFillsASubTableAndItsMainTable() throws Exception {
		// Sets up subsystem SUB: SUB_MAIN is a main form and SUB_ITEM a child form whose
		// MAIN_TAB_ID is SUB_MAIN and MAIN_TAB_COL GB_RECORDNUM, with column rows for both and
		// SUB.EXCEL_GET_COL_MODE 'N' for import by column header.
		for (String sql : new String[] {
				"create table SUB_MAIN (OBJCODE VARCHAR2(32), REMARK VARCHAR2(100), GB_DATA_DT VARCHAR2(10), GB_RECORDNUM VARCHAR2(32),"
						+ " GB_ORGANKEY VARCHAR2(32), G_FILL_TELLER VARCHAR2(32), GB_NODE_ID VARCHAR2(10), GB_STATUS_CD VARCHAR2(10),"
						+ " G_OP_DT VARCHAR2(20), GB_CHECK_STAT VARCHAR2(2), ACTIONTYPE VARCHAR2(2), BUOCMONTH VARCHAR2(6),"
						+ " GB_DATAFROM VARCHAR2(2), GB_SEND_STAT VARCHAR2(2))",
				"create table SUB_ITEM (ITEM_ID VARCHAR2(32), ITEM_NAME VARCHAR2(100), GB_SUB_RECORDNUM VARCHAR2(32), GB_RECORDNUM VARCHAR2(32))",
				"insert into T30_REPORT_FORM (REPORT_KEY, REPORT_NAME, SS_ID, BUSS_FLAG, MAIN_TABLE_FLAG, MAIN_TAB_ID, MAIN_TAB_COL,"
						+ " TABLE_NAME, C4, C5, BTN_MODEL) values ('SUB_MAIN', '主表', 'SUB', 'Y', 'Y', null, null, 'SUB_MAIN', null, null, 'NORMAL'),"
						+ " ('SUB_ITEM', '明细', 'SUB', 'Y', 'N', 'SUB_MAIN', 'GB_RECORDNUM', 'SUB_ITEM', '明细', '2,2', 'SUBNORMAL')",
				"insert into T30_REPORT_VERSION (REPORT_KEY, VER_ID, EFFDT, LEFFDT, FIX_ROWS, FIX_COLS, LAYOUT_TYPE) values"
						+ " ('SUB_MAIN', 'SUB_MAIN1', '20140610', '99991231', 1, 0, '0'), ('SUB_ITEM', 'SUB_ITEM1', '20140610', '99991231', 1, 0, '0')",
				"insert into T30_REPORT_COLS (REPORT_KEY, VER_ID, COL_ID, COL_NAME, SORT, DATA_TYPE, PK_FLAG, INIT_VAL, LIST_SORT) values"
						+ " ('SUB_MAIN', 'SUB_MAIN1', 'OBJCODE', '对象代码', 1, 'VARCHAR2', 'Y', null, 0),"
						+ " ('SUB_MAIN', 'SUB_MAIN1', 'ACTIONTYPE', '报送类型', 2, 'VARCHAR2', 'N', 'A', null),"
						+ " ('SUB_MAIN', 'SUB_MAIN1', 'GB_DATAFROM', '数据来源', 3, 'VARCHAR2', 'N', '2', null),"
						+ " ('SUB_MAIN', 'SUB_MAIN1', 'GB_SEND_STAT', '报送状态', 4, 'VARCHAR2', 'N', '0', null),"
						+ " ('SUB_ITEM', 'SUB_ITEM1', 'ITEM_ID', '明细编号', 1, 'VARCHAR2', 'Y', null, 1),"
						+ " ('SUB_ITEM', 'SUB_ITEM1', 'ITEM_NAME', '明细名称', 2, 'VARCHAR2', 'N', null, 2)",
				"insert into JES_SS_CONFIG values ('SUB.EXCEL_GET_COL_MODE', 'N', '按列名取列')" }) {
			jdbc().execute(sql);
		}
		// The sheet is named 明细 like the child form, and its one row holds the main key OBJCODE
		// next to the child columns.
		seniorImport(namedWorkbook("明细", new String[] { "明细" }, new String[] { "对象代码(OBJCODE)", "明细编号(ITEM_ID)", "明细名称(ITEM_NAME)" },
				new String[] { "OBJ1", "I1", "名称一" }), "SUB", "101", "2024-10-27", "N");
		// One import must create the SUB_MAIN row for OBJ1 and the SUB_ITEM row for I1, joined
		// through a shared GB_RECORDNUM.
		assertEquals("OBJ1", jdbc().queryForObject("select OBJCODE from SUB_MAIN where GB_DATA_DT = '2024-10-27'", String.class));
		assertEquals("名称一", jdbc().queryForObject("select ITEM_NAME from SUB_ITEM i, SUB_MAIN m"
				+ " where i.GB_RECORDNUM = m.GB_RECORDNUM and i.ITEM_ID = 'I1'", String.class));
	}

	@Test
	public void seniorExcelImportOfAnEmptyFileFailsAndKeepsNoCachedFile() throws Exception {
		File dir = new File(FileUtil.getJesTempDir());
		// Counting files in the temp directory before and after shows the failed upload left no
		// file behind.
		int files = dir.list().length;
		mvc.perform(multipart("/seniorExcelImport.do").file(new MockMultipartFile("file", "empty.xls", null, new byte[0]))
				.param("f", "*.FAL0201").param("ssId", "FAL"))
				.andExpect(jsonPath("$.msg").value("无法解析导入文件!"));
		assertEquals(files, dir.list().length);
	}

	@Test
	public void exportExcelAnswersAnErrorWhenAFormCannotBeRead() throws Exception {
		// A FAL form with no column rows makes the export answer 500; the row is deleted in
		// finally so other exports are not affected.
		jdbc().update("insert into T30_REPORT_FORM (REPORT_KEY, REPORT_NAME, SS_ID, MAIN_TABLE_FLAG, BUSS_FLAG) values ('FAL_NOCOLS', '无字段', 'FAL', 'Y', 'N')");
		try {
			mvc.perform(call("exportExcel.do", "FAL.0501").param("ssId", "FAL").param("instId", "101").param("dataDate", "2024-06-30"))
					.andExpect(status().isInternalServerError());
		} finally {
			jdbc().update("delete from T30_REPORT_FORM where REPORT_KEY = 'FAL_NOCOLS'");
		}
	}
}
