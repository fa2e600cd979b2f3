/*
 * Tests the check, warn and flow endpoints by inserting FAL_LOAN rows with `loan`, calling an
 * endpoint through `call`, and then reading the state columns, T30_CHECK_RESULT, T30_WARN_RESULT
 * and JES_AUDIT_LOG directly through `jdbc()`. Each test uses its own loan ids, and the bulk tests
 * use their own institution and date, so counts and bulk moves pick up only that test's rows.
 * Tests that switch shared settings (T30_VERIFY_CONFIG, JES_SS_CONFIG, the `jes.login.user` system
 * property) restore them in `finally`, because other tests depend on the defaults.
 */
package jes.ioc.web.c.uform;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 校验规则和流程；本类的记录用 C 开头的编号，数据日期 2024-08 的各天
 */
public class RuleAndFlowTest extends UformTestBase {

	/**
	 * The `f` value differs by endpoint: FAL.0204 for check and warn, FAL.0205 for batch verify,
	 * and FAL.0201 for the rest.
	 */
	private static MockHttpServletRequestBuilder call(String url, String f) {
		return post("/" + url).param("f", f);
	}

	private void loan(String loanId, String custName, String loanAmt, String dataDate, String orgId) {
		// Every row starts with LOAN_TYPE 01, node N01, status 1, check state 0 and operator
		// admin; only the id, name, amount, date and institution vary, and the name may be null.
		jdbc().update("insert into FAL_LOAN (LOAN_ID, CUST_NAME, LOAN_TYPE, LOAN_AMT, GB_DATA_DT, GB_ORGANKEY, GB_NODE_ID, "
				+ "GB_STATUS_CD, GB_CHECK_STAT, G_OP_ORS) values (?, ?, '01', ?, ?, ?, 'N01', '1', '0', 'admin')",
				loanId, custName, loanAmt, dataDate, orgId);
	}

	private Map<String, Object> row(String loanId) {
		return jdbc().queryForMap("select * from FAL_LOAN where LOAN_ID = ?", loanId);
	}

	private int audits(String loanId, String operType) {
		return jdbc().queryForObject("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = ? and OPER_TYPE = ?", Integer.class, loanId, operType);
	}

	private int results(String busId) {
		return jdbc().queryForObject("select count(*) from T30_CHECK_RESULT where BUS_ID = ?", Integer.class, busId);
	}

	private MockHttpServletRequestBuilder check(String loanId) {
		// The loan id is placed between quotes in a TABLE.COLUMN='value' predicate, and the
		// parameter is spelled `condictions`.
		return call("checkByTableName.ajax", "FAL.0204").param("tableNames", "FAL_LOAN")
				.param("condictions", "FAL_LOAN.LOAN_ID='" + loanId + "'");
	}

	@Test
	public void checkMarksABadRecordAndClearsItOnceMended() throws Exception {
		// A null name and the amount -5 each break a rule, which gives two results and check state
		// 2. Once both are mended, a second check sets state 1 and removes the results.
		loan("C101", null, "-5", "2024-08-31", "101");
		mvc.perform(check("C101")).andExpect(content().string("1"));
		assertEquals("2", row("C101").get("GB_CHECK_STAT"));
		assertEquals(2, results("C101"));
		jdbc().update("update FAL_LOAN set CUST_NAME = '已补', LOAN_AMT = 10 where LOAN_ID = 'C101'");
		mvc.perform(check("C101")).andExpect(content().string("1"));
		assertEquals("1", row("C101").get("GB_CHECK_STAT"));
		assertEquals(0, results("C101"));
	}

	@Test
	public void checkMarksAParentWhoseChildBreaksAChildRule() throws Exception {
		loan("C102", "有担保", "100", "2024-08-31", "101");
		// The child guarantee with amount -1 marks the parent, and the result row records the
		// parent id in BUS_ID and the child id in SON_BUS_ID.
		jdbc().update("insert into FAL_LOAN_GUAR (GUAR_ID, LOAN_ID, GUAR_AMT) values ('CG102', 'C102', -1)");
		mvc.perform(check("C102")).andExpect(content().string("1"));
		assertEquals("2", row("C102").get("GB_CHECK_STAT"));
		assertEquals(1, jdbc().queryForObject("select count(*) from T30_CHECK_RESULT where BUS_ID = 'C102' and SON_BUS_ID = 'CG102'", Integer.class).intValue());
	}

	@Test
	public void checkKeepsTheResultsOfOtherTables() throws Exception {
		loan("C104", null, "10", "2024-08-31", "101");
		// A result filed under another table, FAL_LOAN_D, must survive a recheck of FAL_LOAN, so
		// results are cleared per table.
		jdbc().update("insert into T30_CHECK_RESULT (SS_ID, TABLE_NAME, BUS_ID, RULE_IMP_ID) values ('FAL', 'FAL_LOAN_D', 'C104', 'X')");
		mvc.perform(check("C104")).andExpect(content().string("1"));
		assertEquals(1, jdbc().queryForObject("select count(*) from T30_CHECK_RESULT where BUS_ID = 'C104' and TABLE_NAME = 'FAL_LOAN_D'", Integer.class).intValue());
	}

	@Test
	public void checkOfATableWithoutRulesOnlySetsTheState() throws Exception {
		loan("C103", null, "-5", "2024-08-31", "101");
		// Rules stay disabled only for this one call, and `finally` switches them back on even if
		// the expectation fails.
		jdbc().update("update T30_VERIFY_CONFIG set ENABLE = '0' where TABLE_NAME = 'FAL_LOAN'");
		try {
			mvc.perform(check("C103")).andExpect(content().string("1"));
		} finally {
			jdbc().update("update T30_VERIFY_CONFIG set ENABLE = '1' where TABLE_NAME = 'FAL_LOAN'");
		}
		// With rules off, the amount -5 still ends in state 1 and no results.
		assertEquals("1", row("C103").get("GB_CHECK_STAT"));
		assertEquals(0, results("C103"));
	}

	@Test
	public void batchVerifyChecksTheChosenRecords() throws Exception {
		loan("C201", null, "10", "2024-08-31", "101");
		loan("C202", "好记录", "10", "2024-08-31", "101");
		// A key containing a space checks that the parenthesized, quoted list in `pkValues` is
		// split without breaking ids apart.
		loan("C2 03", null, "10", "2024-08-31", "101");
		mvc.perform(call("batchVerify.ajax", "FAL.0205").param("tableName", "FAL_LOAN").param("conditions", "x")
				.param("ssId", "FAL").param("recordCount", "3")
				.param("pkValues", "[{\"id\":\"LOAN_ID\",\"value\":\"('C201','C202','C2 03')\"}]"))
				.andExpect(content().string("1"));
		// C201 and "C2 03" have null names, so they get state 2, while C202 has a name and gets 1.
		// C201 breaks only the name rule, so it has exactly one result.
		assertEquals("2", row("C201").get("GB_CHECK_STAT"));
		assertEquals("1", row("C202").get("GB_CHECK_STAT"));
		assertEquals("2", row("C2 03").get("GB_CHECK_STAT"));
		assertEquals(1, results("C201"));
	}

	@Test
	public void getTraceBackSqlFindsTheRowsOfACrossRecordRuleOnly() throws Exception {
		// A cross-record rule returns an empty `msg` and the related guarantee rows. A
		// single-record rule returns the message 系统异常！ and an empty list.
		mvc.perform(call("getTraceBackSql.ajax", "FAL.0201").param("ruleImpId", "FAL_LOAN_GUAR_SUM").param("tableName", "FAL_LOAN")
				.param("orgId", "101").param("dataDt", "2024-06-30").param("busId", "L002"))
				.andExpect(jsonPath("$.msg").value(""))
				.andExpect(jsonPath("$.list[*].GUAR_ID", contains("G002")));
		mvc.perform(call("getTraceBackSql.ajax", "FAL.0201").param("ruleImpId", "FAL_LOAN_LOAN_AMT_GT0").param("tableName", "FAL_LOAN")
				.param("orgId", "101").param("dataDt", "2024-06-30").param("busId", "L002"))
				.andExpect(jsonPath("$.msg").value("系统异常！"))
				.andExpect(jsonPath("$.list", hasSize(0)));
	}

	@Test
	public void getTraceBackFlagAnswersTheFlagOrNothing() throws Exception {
		// This endpoint takes the lowercase parameter name `ruleimpid`, and an unknown rule gives
		// an empty body.
		mvc.perform(call("getTraceBackFlag.ajax", "FAL.0201").param("ruleimpid", "FAL_LOAN_GUAR_SUM")).andExpect(content().string("Y"));
		mvc.perform(call("getTraceBackFlag.ajax", "FAL.0201").param("ruleimpid", "NONE")).andExpect(content().string(""));
	}

	@Test
	public void getJsRuleBuildsTheEnumCodeFromTheDictionary() throws Exception {
		// The code first rules out null and empty values and then adds one `!=` test for each
		// dictionary key, in the order 01, 02, 03.
		mvc.perform(call("getJsRule.ajax", "FAL.0201").param("reportKey", "FAL_LOAN").param("ssId", "FAL"))
				.andExpect(jsonPath("$.LOAN_TYPE[0].RULE_ID").value("ENUM"))
				.andExpect(jsonPath("$.LOAN_TYPE[0].JS_CODE2")
						.value("this.value!=null&&this.value!=''&&this.value!='01'&&this.value!='02'&&this.value!='03'"));
	}

	@Test
	public void warnByTableNameFillsTheWarnResults() throws Exception {
		// The amount 2000000 triggers FAL_LOAN_LOAN_AMT_WARN and gives warn status 2, while 20
		// gives 1; the date 2024-08-30 is used by no other test.
		loan("C601", "大额", "2000000", "2024-08-30", "101");
		loan("C602", "小额", "20", "2024-08-30", "101");
		mvc.perform(call("warnByTableName.ajax", "FAL.0204").param("tableNames", "FAL_LOAN")
				.param("condictions", "FAL_LOAN.GB_DATA_DT='2024-08-30'"))
				.andExpect(content().string("1"));
		assertEquals("2", row("C601").get("GB_WARN_STATUS"));
		assertEquals("1", row("C602").get("GB_WARN_STATUS"));
		assertEquals("FAL_LOAN_LOAN_AMT_WARN", jdbc().queryForObject(
				"select RULE_IMP_ID from T30_WARN_RESULT where BUS_ID = 'C601'", String.class));
	}

	private MockHttpServletRequestBuilder move(String loanId, String btnType, String node) {
		// `gbNodeId` must be the row's current node, and `pkValues` uses the same JSON form as the
		// batch check.
		return call("dataProcessChangeSec.ajax", "FAL.0201").param("ssId", "FAL").param("tableName", "FAL_LOAN")
				.param("btnType", btnType).param("gbNodeId", node).param("reasonBack", "")
				.param("pkValues", "[{\"id\":\"LOAN_ID\",\"value\":\"('" + loanId + "')\"}]");
	}

	@Test
	public void dataProcessChangeSecMovesAlongTheFlowAndAudits() throws Exception {
		loan("C701", "流程", "10", "2024-08-31", "101");
		// The reply reads "flag,moved": here it is N with four-eyes off, and the second test gets
		// Y with it on. An audit at N01 replies N,0 and leaves the node unchanged.
		mvc.perform(move("C701", "submit", "N01")).andExpect(content().string("N,1"));
		Map<String, Object> r = row("C701");
		assertEquals("N02", r.get("GB_NODE_ID"));
		assertEquals("2", r.get("GB_STATUS_CD"));
		assertEquals("提交", r.get("G_OP_TYPE"));
		mvc.perform(move("C701", "sendback", "N02")).andExpect(content().string("N,1"));
		assertEquals("N01", row("C701").get("GB_NODE_ID"));
		assertEquals(2, jdbc().queryForObject("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY = 'C701' and OPER_TYPE in ('提交','退回')", Integer.class).intValue());
		mvc.perform(move("C701", "audit", "N01")).andExpect(content().string("N,0"));
		assertEquals("N01", row("C701").get("GB_NODE_ID"));
		// A key containing a space must still move from N01 to N02.
		loan("C7 04", "键中有空格", "10", "2024-08-31", "101");
		mvc.perform(move("C7 04", "submit", "N01"));
		assertEquals("N02", row("C7 04").get("GB_NODE_ID"));
	}

	@Test
	public void fourEyesKeepsAUserFromRecheckingTheirOwnSubmission() throws Exception {
		loan("C702", "四眼", "10", "2024-08-31", "101");
		// With four-eyes on, a recheck by the user who submitted leaves the row at N02 and writes
		// no 复核 audit entry.
		jdbc().update("update JES_SS_CONFIG set CONFIG_VALUE = 'Y' where CONFIG_KEY = 'FAL.FAL_FOUR_EYES'");
		try {
			mvc.perform(move("C702", "submit", "N01")).andExpect(content().string("Y,1"));
			mvc.perform(move("C702", "recheck", "N02"));
			assertEquals("N02", row("C702").get("GB_NODE_ID"));
			assertEquals(0, audits("C702", "复核"));
			// A bulk submit with four-eyes on still logs one 提交 entry for the row.
			loan("C703", "四眼批量", "10", "2024-08-28", "102");
			mvc.perform(call("dataProcessSubmitFir.ajax", "FAL.0201").param("reportTables", "FAL_LOAN").param("organkeys", "102")
					.param("gbNodeIds", "N01").param("dataDates", "2024-08-28").param("btnType", "submit")
					.param("ssId", "FAL").param("itemId", "LOAN_ITEM").param("reasonBack", "")).andExpect(content().string("1"));
			assertEquals(1, audits("C703", "提交"));
			// Once the login user is switched to checker, the same recheck is carried out and
			// moves the row to N03.
			System.setProperty("jes.login.user", "checker");
			mvc.perform(move("C702", "recheck", "N02"));
			assertEquals("N03", row("C702").get("GB_NODE_ID"));
			assertEquals(1, audits("C702", "复核"));
		} finally {
			// Both settings are reset even if an assertion fails, so later tests run as the
			// default user with four-eyes off.
			System.clearProperty("jes.login.user");
			jdbc().update("update JES_SS_CONFIG set CONFIG_VALUE = 'N' where CONFIG_KEY = 'FAL.FAL_FOUR_EYES'");
		}
	}

	private MockHttpServletRequestBuilder submitAll(String btnType, String node) {
		// Institution 102 and date 2024-08-29 select the bulk rows, and `node` is the node those
		// rows must currently be at.
		return call("dataProcessSubmitFir.ajax", "FAL.0201").param("reportTables", "FAL_LOAN").param("organkeys", "102")
				.param("gbNodeIds", node).param("dataDates", "2024-08-29").param("btnType", btnType)
				.param("ssId", "FAL").param("itemId", "LOAN_ITEM").param("reasonBack", "");
	}

	@Test
	public void dataProcessSubmitFirMovesAllRowsOfTheInstitutionAndDate() throws Exception {
		loan("C801", "批量一", "10", "2024-08-29", "102");
		loan("C802", "批量二", "10", "2024-08-29", "102");
		// C803 belongs to institution 101, so the bulk submit must leave it at N01.
		loan("C803", "别的机构", "10", "2024-08-29", "101");
		mvc.perform(submitAll("submit", "N01")).andExpect(content().string("1"));
		assertEquals("N02", row("C801").get("GB_NODE_ID"));
		assertEquals("N02", row("C802").get("GB_NODE_ID"));
		assertEquals("N01", row("C803").get("GB_NODE_ID"));
		assertEquals(2, jdbc().queryForObject("select count(*) from JES_AUDIT_LOG where OPER_OBJECT_KEY in ('C801','C802') and OPER_TYPE = '提交'", Integer.class).intValue());
		// After the submit, no row for 102 on 2024-08-29 remains at N01, so the endpoint replies
		// with this message instead of 1.
		mvc.perform(submitAll("audit", "N01")).andExpect(content().string("请选择该节点有数据的记录操作！"));
	}
}
