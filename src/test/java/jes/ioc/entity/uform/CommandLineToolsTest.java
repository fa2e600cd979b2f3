/*
 * Tests the command-line tools VerifyConfig and Change against an in-memory H2 database that the
 * class builds from the schema and data scripts. The tools read the database URL from the
 * jes.db.url system property, so createDatabase points it at H2 before any test and restoreSetting
 * puts the earlier value back afterwards. Each VerifyConfig test inserts extra rows into
 * T30_VERIFY_CONFIG where needed, runs VerifyConfig.main, then reads the JS_CODE it wrote through
 * the shared connection.
 */
package jes.ioc.entity.uform;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import jes.ioc.web.c.uform.UformTestBase;

import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 命令行工具 Change 和 VerifyConfig：由设置 jes.db.* 指向测试自建的 H2 库
 */
public class CommandLineToolsTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so
	 * connections the tools open with this URL see the tables and rows that conn created;
	 * MODE=Oracle turns on H2's Oracle compatibility.
	 */
	private static final String URL = "jdbc:h2:mem:tools;MODE=Oracle;DB_CLOSE_DELAY=-1";
	/**
	 * Value of jes.db.url before the tests, or null when it was unset, kept so restoreSetting can
	 * put it back.
	 */
	private static String appUrl;
	private static Connection conn;

	@BeforeClass
	public static void createDatabase() throws Exception {
		appUrl = System.getProperty("jes.db.url");
		// The property must be set before conn opens and before any tool runs, since the tools
		// read it from there.
		System.setProperty("jes.db.url", URL);
		conn = DriverManager.getConnection(URL, "sa", "");
		for (String script : new String[] { "/db/schema.sql", "/db/data.sql" }) {
			RunScript.execute(conn, new InputStreamReader(CommandLineToolsTest.class.getResourceAsStream(script), StandardCharsets.UTF_8));
		}
	}

	@AfterClass
	public static void restoreSetting() throws Exception {
		// System.setProperty throws NullPointerException for a null value, so an unset property is
		// cleared instead.
		if (null == appUrl) {
			System.clearProperty("jes.db.url");
		} else {
			System.setProperty("jes.db.url", appUrl);
		}
		conn.close();
	}

	private String jsCode(String ruleImpId) throws Exception {
		try (ResultSet rs = conn.createStatement().executeQuery(
				"select JS_CODE from T30_VERIFY_CONFIG where RULE_IMP_ID = '" + ruleImpId + "'")) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void verifyConfigWritesTheFrontEndCodeOfTheRules() throws Exception {
		VerifyConfig.main(new String[0]);
		// Each pair is a rule from the data script and the script VerifyConfig must write for it;
		// "请人工处理" is the marker for a rule it leaves to manual handling, and null means no code
		// was written.
		assertEquals("(v==null||v=='')", jsCode("FAL_LOAN_CUST_NAME_NULL"));
		assertEquals("(v!=null&&v.length!=10)", jsCode("FAL_LOAN_START_DT_LEN"));
		assertEquals("(v<=0)", jsCode("FAL_LOAN_GUAR_GUAR_AMT_GT0"));
		assertEquals("请人工处理", jsCode("FAL_LOAN_RATE_MAX"));
		assertEquals(null, jsCode("FAL_LOAN_GUAR_SUM"));
	}

	@Test
	public void verifyConfigWritesComparisonsAndTheFixedRulesAsWorkingScript() throws Exception {
		String[] rules = { "FAL_LOAN_TOTAL_EQ", "FAL_LOAN_RATE_NE", "RULE_TRR_A010101_A0126_LOGIC_MATH",
				"RULE_TRR_B06_B0614_LOGIC_MATH", "RULE_TRR_A020201_A0222_INPARTENUM1" };
		try (Statement st = conn.createStatement()) {
			// Doubled quotes inside the SQL literal store FILTER_SQL as LOAN_TYPE <> '01'.
			st.execute("insert into T30_VERIFY_CONFIG (RULE_IMP_ID, TABLE_NAME, COL_ID, RULE_ID, PARA1, PARA2, FILTER_SQL) values"
					+ " ('" + rules[0] + "', 'FAL_LOAN', 'TOTAL_AMT', 'COMPARE', '=', 'INTEREST', null),"
					+ " ('" + rules[1] + "', 'FAL_LOAN', 'RATE', 'COMPARE', '<>', '0', 'LOAN_TYPE <> ''01'''),"
					+ " ('" + rules[2] + "', 'TRR', 'A0126', 'MATH', null, null, null), ('" + rules[3] + "', 'TRR', 'B0614', 'MATH', null, null, null),"
					+ " ('" + rules[4] + "', 'TRR', 'A0222', 'MATH', null, null, null)");
		}
		VerifyConfig.main(new String[0]);
		assertEquals("(v==f.down('field[name=INTEREST]').value)", jsCode(rules[0]));
		// 表单桩：字段名以字母开头的字段都有值 20
		StringBuilder script = new StringBuilder("var v = '-1', f = {down: function (s) { return /name=[A-Z]/.test(s) ? {value: '20', rawValue: '20'} : null; }};\n");
		for (String rule : rules) {
			script.append("(").append(jsCode(rule)).append(");\n");
		}
		UformTestBase.assertNodeRuns(script.toString());
	}

	@Test
	public void verifyConfigHandsLowercaseConnectorsToManualAndKeepsTheCaseOfListedValues() throws Exception {
		try (Statement st = conn.createStatement()) {
			st.execute("insert into T30_VERIFY_CONFIG (RULE_IMP_ID, TABLE_NAME, COL_ID, RULE_ID, PARA1, PARA2, FILTER_SQL) values"
					+ " ('FAL_LOAN_RATE_AND', 'FAL_LOAN', 'RATE', 'COMPARE', '>', '24', 'LOAN_TYPE = ''01'' and RATE IS NOT NULL'),"
					+ " ('FAL_LOAN_RATE_IN', 'FAL_LOAN', 'RATE', 'COMPARE', '>', '24', 'CUST_NAME in (''ab'',''Cd'')'),"
					+ " ('FAL_LOAN_RATE_NOT_IN', 'FAL_LOAN', 'RATE', 'COMPARE', '>', '24', 'CUST_NAME not in (''ab'')')");
		}
		VerifyConfig.main(new String[0]);
		// A filter joined by lowercase "and" goes to manual handling, while an "in" list becomes
		// == comparisons joined by || and "not in" becomes a != comparison, the listed values
		// keeping their case ('Cd' stays 'Cd').
		assertEquals("请人工处理", jsCode("FAL_LOAN_RATE_AND"));
		assertEquals("(v>24)&&(f.down('field[name=CUST_NAME]').value=='ab'||f.down('field[name=CUST_NAME]').value=='Cd')",
				jsCode("FAL_LOAN_RATE_IN"));
		assertEquals("(v>24)&&(f.down('field[name=CUST_NAME]').value!='ab')", jsCode("FAL_LOAN_RATE_NOT_IN"));
	}

	@Test
	public void changePrintsTheCamelCaseNamesOfTheTableColumns() throws Exception {
		try (Statement st = conn.createStatement()) {
			// The quoted lowercase table name keeps its case in H2, and the view gives Oracle's
			// USER_TAB_COLUMNS columns from INFORMATION_SCHEMA, with ORDINAL_POSITION as
			// COLUMN_ID, for Change to read.
			st.execute("create table \"dis_verify_info\" (VERIFY_ID VARCHAR2(32), RULE_IMP_ID VARCHAR2(100), ERROR_DES VARCHAR2(500))");
			st.execute("create view USER_TAB_COLUMNS as select TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION as COLUMN_ID"
					+ " from INFORMATION_SCHEMA.COLUMNS where TABLE_SCHEMA = SCHEMA()");
		}
		// Change prints its result to System.out, so output goes into a buffer and the old stream
		// is restored in finally even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Change.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Each column name is lowercased with each letter after an underscore capitalised, e.g.
		// ERROR_DES becomes 'errorDes', listed in column order.
		assertEquals("'verifyId', 'ruleImpId', 'errorDes'", printed.toString("UTF-8").trim());
	}
}
