/*
 * Exercises the uform list and detail endpoints through the MockMvc instance `mvc` taken from the
 * base class, plus one direct round trip through `T30ReportColsMapper`. Every request is built by
 * `fal`, so each one carries `f=FAL.0201`; `detail` adds paging and the eight positional filters
 * on top of it. Expected values such as rows L001 to L003, the LOAN_TYPE dictionary and the
 * FAL_LOAN_GUAR child form must already exist in the test database. Assertions read the JSON with
 * JSONPath, or read the tables through `jdbc()`.
 */
package jes.ioc.web.c.uform;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import jes.ioc.dao.uform.T30ReportColsMapper;
import jes.ioc.entity.uform.T30ReportCols;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 表单定义和列表
 */
public class Page4ListControllerTest extends UformTestBase {

	/**
	 * Callers pass the path without a leading slash, because the slash is prefixed here.
	 */
	private static MockHttpServletRequestBuilder fal(String url) {
		return get("/" + url).param("f", "FAL.0201");
	}

	/** getDetail 的请求，filters 依次为 dataDate, orgId, checkStat, nodeId, sendStat, columnId, queryText, queryCombo */
	private static MockHttpServletRequestBuilder detail(int start, int limit, String... filters) {
		// The order of this array gives each filter position its meaning: missing positions are
		// sent as empty strings and positions past the eighth are ignored. For example, detail(0,
		// 1, "2024-06-30", "101") sends dataDate and orgId, and empty values for the other six.
		String[] names = { "dataDate", "orgId", "checkStat", "nodeId", "sendStat", "columnId", "queryText", "queryCombo" };
		// `fields` and `dictTypes` are parallel lists: LOAN_ID has no dictionary and LOAN_TYPE
		// uses the LOAN_TYPE dictionary, which is the pairing that the LOAN_TYPE_NAME assertions
		// depend on.
		MockHttpServletRequestBuilder b = fal("getDetail.ajax").param("tableName", "FAL_LOAN")
				.param("fields", "LOAN_ID", "LOAN_TYPE").param("dictTypes", "", "LOAN_TYPE")
				.param("page", "1").param("start", String.valueOf(start)).param("limit", String.valueOf(limit));
		for (int i = 0; i < names.length; i++) {
			// `param` adds to the same builder and returns it, so the return value can be ignored
			// inside the loop.
			b.param(names[i], i < filters.length ? filters[i] : "");
		}
		return b;
	}

	@Test
	public void listPageIsValidScriptHoldingTheMergedParts() throws Exception {
		String page = mvc.perform(fal("uformPage4List.do").param("ssId", "FAL").param("pageId", "P1"))
				.andExpect(status().isOk())
				.andExpect(content().contentTypeCompatibleWith("text/javascript"))
				.andReturn().getResponse().getContentAsString();
		// `indexOf` returns -1 only when no '$' occurs anywhere in the generated script.
		assertEquals(-1, page.indexOf('$'));
		for (String url : new String[] { "getListColumns.ajax", "getButtons.ajax", "getDetailChildDetail.ajax", "getDetailColumns.ajax" }) {
			// Passing the URL as the assertion message makes a failure name the endpoint that the
			// page lacks.
			assertEquals(url, true, page.contains(url));
		}
		assertValidScript(page);
	}

	@Autowired
	private T30ReportColsMapper columnMapper;

	/**
	 * Every column built here shares the report key FAL_TMP and the version FAL_TMP20140610, so A
	 * and B belong to the same report version and differ only by colId.
	 */
	private T30ReportCols column(String colId, String colName) {
		T30ReportCols col = new T30ReportCols();
		col.setReportkey("FAL_TMP");
		col.setVerId("FAL_TMP20140610");
		col.setColId(colId);
		col.setColName(colName);
		return col;
	}

	@Test
	public void columnDefinitionsAreInsertedUpdatedAndDeletedByTheirKey() throws Exception {
		columnMapper.insert(column("A", "甲"));
		columnMapper.insert(column("B", "乙"));
		// A count of 1 shows that the update by key touches only row A.
		assertEquals(1, columnMapper.updateByPrimaryKey(column("A", "改")));
		// Row B must keep its original name, which proves the update of A left its sibling alone.
		assertEquals("乙", jdbc().queryForObject("select COL_NAME from T30_REPORT_COLS where REPORT_KEY = 'FAL_TMP' and COL_ID = 'B'", String.class));
		// The expected count is 2, so deleting by A's key removes both A and B; the delete
		// therefore matches on more than colId. The null colName plays no part.
		assertEquals(2, columnMapper.deleteByPrimaryKey(column("A", null)));
	}

	@Test
	public void getListColumnsNamesDictionaryColumnsByTheirNameField() throws Exception {
		// Column 2 appears as LOAN_TYPE_NAME while colId keeps LOAN_TYPE. The width is compared as
		// the double 100.0.
		mvc.perform(fal("getListColumns.ajax").param("tableName", "FAL_LOAN"))
				.andExpect(jsonPath("$[0].dataIndex").value("LOAN_ID"))
				.andExpect(jsonPath("$[0].header").value("贷款编号"))
				.andExpect(jsonPath("$[0].width").value(100.0))
				.andExpect(jsonPath("$[2].dataIndex").value("LOAN_TYPE_NAME"))
				.andExpect(jsonPath("$[2].colId").value("LOAN_TYPE"))
				.andExpect(jsonPath("$[2].dictType").value("LOAN_TYPE"));
	}

	@Test
	public void getDetailColumnsGivesDictItemsAndTrees() throws Exception {
		// In edit mode a dict column starts with the entry 请选择 before the first real key 01, and a
		// tree column nests its items under `children`.
		mvc.perform(fal("getDetailColumns.ajax").param("tableName", "FAL_LOAN").param("type", "edit"))
				.andExpect(jsonPath("$[0].columnId").value("LOAN_ID"))
				.andExpect(jsonPath("$[0].READ_ONLY").value("Y"))
				.andExpect(jsonPath("$[2].type").value("dict"))
				.andExpect(jsonPath("$[2].dictItems[0].value").value("请选择"))
				.andExpect(jsonPath("$[2].dictItems[1].key").value("01"))
				.andExpect(jsonPath("$[3].type").value("tree"))
				.andExpect(jsonPath("$[3].dictItems.children[0].id").value("A"))
				.andExpect(jsonPath("$[3].dictItems.children[0].children[0].id").value("A01"))
				.andExpect(jsonPath("$[3].dictItems.children[1].children[0].text").value("农副食品加工业"));
	}

	@Test
	public void getPrimeKeysAnswersTheKeyColumns() throws Exception {
		mvc.perform(fal("getPrimeKeys.ajax").param("tableName", "FAL_LOAN"))
				.andExpect(jsonPath("$", contains("LOAN_ID")));
	}

	@Test
	public void getButtonsLeavesOutTheButtonsNamedInC5() throws Exception {
		// `contains` requires exactly these ids in this order, so FAL_LOAN_GUAR lists only
		// btnAddChild and then btnEditChild. FAL_LOAN returns five buttons, and only the fourth,
		// btnCheck, is checked as logical.
		mvc.perform(fal("getButtons.ajax").param("tableName", "FAL_LOAN_GUAR").param("action", "list")
				.param("type", "list").param("ssId", "FAL"))
				.andExpect(jsonPath("$[*].id", contains("btnAddChild", "btnEditChild")))
				.andExpect(jsonPath("$[0].name").value("新增担保"));
		mvc.perform(fal("getButtons.ajax").param("tableName", "FAL_LOAN").param("action", "list")
				.param("type", "list").param("ssId", "FAL"))
				.andExpect(jsonPath("$", hasSize(5)))
				.andExpect(jsonPath("$[3].id").value("btnCheck"))
				.andExpect(jsonPath("$[3].isLogical").value(true))
				.andExpect(jsonPath("$[0].isLogical").value(false));
	}

	@Test
	public void getDetailPagesFiltersAndNamesDictionaryValues() throws Exception {
		// With start 0 and limit 1, `count` is 2 while `root` holds one row, so `count` is the
		// total number of matches and not the page size. Start 1 then returns the second row,
		// L002.
		mvc.perform(detail(0, 1, "2024-06-30", "101"))
				.andExpect(jsonPath("$.count").value(2))
				.andExpect(jsonPath("$.root", hasSize(1)))
				.andExpect(jsonPath("$.root[0].LOAN_ID").value("L001"))
				.andExpect(jsonPath("$.root[0].LOAN_TYPE_NAME").value("个人贷款"));
		mvc.perform(detail(1, 1, "2024-06-30", "101"))
				.andExpect(jsonPath("$.root[0].LOAN_ID").value("L002"))
				.andExpect(jsonPath("$.root[0].LOAN_TYPE_NAME").value("企业贷款"));
		// Filter positions six and seven (columnId CUST_NAME, queryText 李) narrow the result to
		// L003 alone.
		mvc.perform(detail(0, 10, "2024-06-30", "", "", "", "", "CUST_NAME", "李"))
				.andExpect(jsonPath("$.count").value(1))
				.andExpect(jsonPath("$.root[0].LOAN_ID").value("L003"));
		// queryText is left empty and queryCombo 02 on LOAN_TYPE selects only L002.
		mvc.perform(detail(0, 10, "2024-06-30", "", "", "", "", "LOAN_TYPE", "", "02"))
				.andExpect(jsonPath("$.root[*].LOAN_ID", contains("L002")));
		// The fourth position is nodeId, and N99 matches no row.
		mvc.perform(detail(0, 10, "2024-06-30", "", "", "N99"))
				.andExpect(jsonPath("$.count").value(0));
	}

	@Test
	public void getRecordAnswersOneRowOrNothing() throws Exception {
		// The values come back in the order of `fields`, and an unknown key gives status 200 with
		// an empty body.
		mvc.perform(fal("getRecord.ajax").param("tableName", "FAL_LOAN").param("fields", "LOAN_ID", "CUST_NAME")
				.param("primeKeyNames", "LOAN_ID").param("primeKeyValues", "L003"))
				.andExpect(jsonPath("$.*", contains("L003", "李四")));
		mvc.perform(fal("getRecord.ajax").param("tableName", "FAL_LOAN").param("fields", "LOAN_ID")
				.param("primeKeyNames", "LOAN_ID").param("primeKeyValues", "NONE"))
				.andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	public void getManaRecordFindsTheRowByAColumn() throws Exception {
		// `condition` names the column to search and `conditionValue` gives the value to match.
		mvc.perform(fal("getManaRecord.ajax").param("reportKey", "FAL_LOAN").param("condition", "GB_RECORDNUM")
				.param("conditionValue", "R0002"))
				.andExpect(jsonPath("$.LOAN_ID").value("L002"));
	}

	@Test
	public void getReportFormByKeyAnswersTheFormRow() throws Exception {
		mvc.perform(fal("getReportFormByKey.ajax").param("reportKey", "FAL_LOAN"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.reportKey").value("FAL_LOAN"))
				.andExpect(jsonPath("$.reportName").value("贷款信息"))
				.andExpect(jsonPath("$.column4").value("贷款信息"));
	}

	@Test
	public void getReportFormBopByKeyJoinsTheBopRow() throws Exception {
		mvc.perform(fal("getReportFormBopByKey.ajax").param("reportKey", "FAL_LOAN"))
				.andExpect(jsonPath("$.reportName").value("贷款信息"))
				.andExpect(jsonPath("$.declareKey").value("FAL_LOAN_D"))
				.andExpect(jsonPath("$.manageInfo").value("监管档期"));
	}

	@Test
	public void getDictAnswersTheItemsInOrder() throws Exception {
		mvc.perform(fal("getDict.ajax").param("type", "LOAN_TYPE"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(3)))
				.andExpect(jsonPath("$[0].key").value("01"))
				.andExpect(jsonPath("$[0].value").value("个人贷款"))
				.andExpect(jsonPath("$[0].type").value("LOAN_TYPE"));
	}

	@Test
	public void getDetailChildsAnswersTheChildForms() throws Exception {
		// `contains` is exact, so FAL_LOAN has just one child form.
		mvc.perform(fal("getDetailChilds.ajax").param("reportKey", "FAL_LOAN"))
				.andExpect(jsonPath("$[*].reportKey", contains("FAL_LOAN_GUAR")));
	}

	@Test
	public void getDetailChildDetailAnswersTheChildRowsOfOneRecord() throws Exception {
		// GUAR_TYPE is paired with the GUAR_TYPE dictionary, which yields GUAR_TYPE_NAME; GUAR_ID
		// is returned even though it is not listed in `fields`.
		mvc.perform(fal("getDetailChildDetail.ajax").param("reportKey", "FAL_LOAN_GUAR")
				.param("primeKeyNames", "LOAN_ID").param("primeKeyValues", "L002")
				.param("fields", "GUAR_TYPE").param("dictTypes", "GUAR_TYPE")
				.param("page", "1").param("start", "0").param("limit", "10"))
				.andExpect(jsonPath("$.count").value(1))
				.andExpect(jsonPath("$.root[0].GUAR_ID").value("G002"))
				.andExpect(jsonPath("$.root[0].GUAR_TYPE_NAME").value("抵押"));
	}
}
