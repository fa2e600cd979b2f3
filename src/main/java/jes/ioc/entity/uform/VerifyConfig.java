/*
 * Rebuilds the JS_CODE column of T30_VERIFY_CONFIG as JavaScript conditions, working from each
 * rule's stored SQL-like parameters, and then writes a hard-coded set of rule expressions over the
 * top. main reads every rule joined with its report column. It turns PARA1/PARA2, or PARA1 read
 * according to RULE_ID, into a parameter condition, and FILTER_SQL into a filter condition. It
 * joins the two with && and queues one parameterised update per rule. Rules the parsers cannot
 * translate get the manual marker string as their code instead. The batch runs first, the fixed
 * updates second, and one commit ends the transaction, so for a rule id present in both, the fixed
 * code is what remains.
 */
package jes.ioc.entity.uform;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jes.pub.runtime.JesConfig;

import org.apache.log4j.Logger;

public class VerifyConfig {

	private static final Logger logger = Logger.getLogger(VerifyConfig.class);
	
	/**
	 * Connection settings are read once when the class loads, and all four are passed straight to
	 * DriverManager in main.
	 */
	private static final String DBDRIVER = JesConfig.getSetting("jes.db.driver");
	private static final String DBURL = JesConfig.getSetting("jes.db.url");
	private static final String DBUSER = JesConfig.getSetting("jes.db.user");
	private static final String DBPASS = JesConfig.getSetting("jes.db.password");
	
	/**
	 * A filter containing either connector with spaces around it is not parsed and goes to manual
	 * handling.
	 */
	private static String[] andor = new String[] { " AND ", " OR " };
	/**
	 * Order matters here: the two-character operators come before "=", ">" and "<", so that "A >=
	 * 5" is found as ">=" rather than as "=". analysePara and analyseFilterSql refer to "<>" and
	 * "=" by index 3 and 4, so any reordering must update those indexes.
	 */
	private static String[] operators = new String[] { "!=", ">=", "<=", "<>", "=", ">", "<" };
	/**
	 * Any of these characters in an unquoted parameter value sends the rule to manual handling,
	 * and a negative number such as -5 is caught too.
	 */
	private static String[] arithmeticOperators = new String[] { "+", "-", "*", "/" };
	private static String isnotnull = " IS NOT NULL";
	private static String isnull = " IS NULL";
	private static String notin = " NOT IN ";
	private static String in = " IN ";
	/**
	 * Marker stored as JS_CODE, and returned by the analyse methods, when a rule cannot be
	 * translated automatically; main compares results against it with equals.
	 */
	private static String manual = "请人工处理";

	/**
	 * Joins each rule to its report column, so that RELE_TYPE is available to choose the value
	 * property.
	 */
	private static String select = "select v.*, c.RELE_TYPE from T30_VERIFY_CONFIG v, T30_REPORT_COLS c where v.TABLE_NAME=c.report_key and v.COL_ID=c.COL_ID";
	/**
	 * Parameter 1 is the generated JavaScript and parameter 2 the rule id, both bound by addBatch.
	 */
	private static String update = "update T30_VERIFY_CONFIG set JS_CODE=? where RULE_IMP_ID=?";
	
	private static String selectCols = "select * from T30_REPORT_COLS";
	
	/**
	 * Literal updates run after the generated batch, so they replace whatever code was generated
	 * for these rule ids. Inside the literals, doubled quotes stand for single quotes, and the
	 * '||'&&'||' pieces are SQL concatenation that leaves && between the parts of the stored
	 * expression.
	 */
	private static String[] fixedRules = new String[] {
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=A0113]'').value)-Number(f.down(''field[name=A0114]'').value)-Number(f.down(''field[name=A0122]'').value))' where rule_imp_id='RULE_TRR_A010101_A0116_LOGIC_MATH_FIR' ",//     1 
	"update t30_verify_config set js_code ='Number(v)<0&&(f.down(''field[name=BUOCMONTH]'').value.substr(5, 2)==12'||'&&'||'Number(f.down(''field[name=A0108]'').value)>50)' where rule_imp_id='RULE_TRR_A010101_A0126_LOGIC_MATH' ",//          2
	"update t30_verify_config set js_code ='Number(v)<0&&(f.down(''field[name=BUOCMONTH]'').value.substr(5, 2)==12'||'&&'||'Number(f.down(''field[name=A0108]'').value)>50)' where rule_imp_id='RULE_TRR_A010101_A0127_LOGIC_MATH' ",//          3
	"update t30_verify_config set js_code ='Number(v)<0&&(f.down(''field[name=BUOCMONTH]'').value.substr(5, 2)==12'||'&&'||'Number(f.down(''field[name=A0108]'').value)>50)' where rule_imp_id='RULE_TRR_A010101_A0128_LOGIC_MATH_LT' ",//       4
	"update t30_verify_config set js_code ='(Number(v)>Number(f.down(''field[name=A0128]'').value))&&(f.down(''field[name=BUOCMONTH]'').value.substr(5, 2)==12'||'&&'||'Number(f.down(''field[name=A0108]'').value)>50)' where rule_imp_id='RULE_TRR_A010101_A0128_LOGIC_MATH_GT' ",//           5
	"update t30_verify_config set js_code ='Number(v)<-100'                                               where rule_imp_id='RULE_TRR_A0102_A0135_LOGIC_MATH_LT' ",//   6
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0118]'').value)-Number(f.down(''field[name=B0112]'').value)-(Number(f.down(''field[name=B0113]'').value)-Number(f.down(''field[name=B0114]'').value)))' where rule_imp_id='RULE_TRR_B01_B0115_LOGIC_MATH1' ",//          7
	"update t30_verify_config set js_code ='(Number(v)==null||Number(v)=='''')&&(Number(f.down(''field[name=B0106]'').value)==null||Number(f.down(''field[name=B0106]'').value)=='''')' where rule_imp_id='RULE_TRR_B01_B0107_LOGIC_MATH2' ",//             8
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0116]'').value)+Number(f.down(''field[name=B0117]'').value))'                        where rule_imp_id='RULE_TRR_B01_B0115_LOGIC_MATH2' ",//          9
	"update t30_verify_config set js_code ='Number(v)!=0&&(Number(f.down(''field[name=B0106]'').value)==null||Number(f.down(''field[name=B0106]'').value)=='''')'        where rule_imp_id='RULE_TRR_B01_B0120_LOGIC_MATH2' ",//         10
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0218]'').value)-Number(f.down(''field[name=B0212]'').value)-(Number(f.down(''field[name=B0213]'').value)-Number(f.down(''field[name=B0214]'').value)))' where rule_imp_id='RULE_TRR_B02_B0215_LOGIC_MATH1' ",           //  11
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0216]'').value)+Number(f.down(''field[name=B0217]'').value))'                        where rule_imp_id='RULE_TRR_B02_B0215_LOGIC_MATH2' ",//           12
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0316]'').value)-Number(f.down(''field[name=B0310]'').value)-(Number(f.down(''field[name=B0311]'').value)-Number(f.down(''field[name=B0312]'').value)))&&(Number(v)!=(Number(f.down(''field[name=B0314]'').value)+Number(f.down(''field[name=B0315]'').value)))' where rule_imp_id='RULE_TRR_B03_B0313_LOGIC_MATH' ",//           13
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0415]'').value)-Number(f.down(''field[name=B0409]'').value)-(Number(f.down(''field[name=B0410]'').value)-Number(f.down(''field[name=B0411]'').value)))&&(Number(v)!=(Number(f.down(''field[name=B0413]'').value)+Number(f.down(''field[name=B0414]'').value)))' where rule_imp_id='RULE_TRR_B04_B0412_LOGIC_MATH' ",     //    14
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=A0202]'').value)-Number(f.down(''field[name=A0203]'').value)-Number(f.down(''field[name=A0211]'').value))'                                           where rule_imp_id='RULE_TRR_A0201_A0205_LOGIC_MATH_FIR' ",//           15
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=A0206]'').value)+Number(f.down(''field[name=A0207]'').value)+Number(f.down(''field[name=A0208]'').value)+Number(f.down(''field[name=A0209]'').value)+Number(f.down(''field[name=A0210]'').value))' where rule_imp_id='RULE_TRR_A0201_A0205_LOGIC_MATH_SEC' ",//            16
	"update t30_verify_config set js_code ='Number(v)<-100' where rule_imp_id='RULE_TRR_A0203_A0233_LOGIC_MATH_1' ",//                                                                                       17
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=D0407]'').value)-Number(f.down(''field[name=D0406]'').value)-Number(f.down(''field[name=D0409]'').value))' where rule_imp_id='RULE_TRR_D04_D0410_LOGIC_MATH' ",//    18
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=A0117]'').value)+Number(f.down(''field[name=A0118]'').value)+Number(f.down(''field[name=A0119]'').value)+Number(f.down(''field[name=A0120]'').value)+Number(f.down(''field[name=A0121]'').value))' where rule_imp_id='RULE_TRR_A010101_A0116_LOGIC_MATH_SEC' ",//           19
	"update t30_verify_config set js_code ='(Number(v)+Number(f.down(''field[name=B0509]'').value)+Number(f.down(''field[name=B0510]'').value))!=(Number(f.down(''field[name=B0515]'').value)+Number(f.down(''field[name=B0511]'').value))'||'&&'||'Number(v)!=(Number(f.down(''field[name=B0513]'').value)+Number(f.down(''field[name=B0514]'').value))' where rule_imp_id='RULE_TRR_B05_B0512_LOGIC_MATH' ",//        20 
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=B0617]'').value)-Number(f.down(''field[name=B0611]'').value)-(Number(f.down(''field[name=B0612]'').value)-Number(f.down(''field[name=B0613]'').value)))'||'&&'||'Number(v)!=(Number(f.down(''field[name=B0615]'').value)+Number(f.down(''field[name=B0616]'').value))' where rule_imp_id='RULE_TRR_B06_B0614_LOGIC_MATH' ",  //       21
	"update t30_verify_config set js_code ='(Number(v)+Number(f.down(''field[name=C0110]'').value)+Number(f.down(''field[name=C0111]'').value))!=(Number(f.down(''field[name=C0116]'').value)+Number(f.down(''field[name=C0112]'').value))'||'&&'||'Number(v)!=(Number(f.down(''field[name=C0114]'').value)+Number(f.down(''field[name=C0115]'').value))' where rule_imp_id='RULE_TRR_C01_C0113_LOGIC_MATH' ",//    22 
	"update t30_verify_config set js_code ='Number(v)!=((Number(f.down(''field[name=D0109]'').value)+Number(f.down(''field[name=D0111]'').value))-(Number(f.down(''field[name=D0107]'').value)+Number(f.down(''field[name=D0108]'').value))-Number(f.down(''field[name=D0112]'').value))' where rule_imp_id='RULE_TRR_D01_D0113_LOGIC_MATH' ",//           23
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=D0210]'').value)+Number(f.down(''field[name=D0212]'').value)-(Number(f.down(''field[name=D0208]'').value)+Number(f.down(''field[name=D0209]'').value))-Number(f.down(''field[name=D0213]'').value))' where rule_imp_id='RULE_TRR_D02_D0214__LOGIC_MATH' ",//           24
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=D0308]'').value)-Number(f.down(''field[name=D0307]'').value)-Number(f.down(''field[name=D0310]'').value))'                                             where rule_imp_id='RULE_TRR_D03_D0309__LOGIC_MATH' ",//           25 
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=H0120]'').value)-Number(f.down(''field[name=H0114]'').value)-(Number(f.down(''field[name=H0115]'').value)-Number(f.down(''field[name=H0116]'').value)))'||'&&'||'Number(v)!=(Number(f.down(''field[name=H0118]'').value)+Number(f.down(''field[name=H0119]'').value))' where rule_imp_id='RULE_TRR_H01_H0117_LOGIC_MATH' ",//        26 
	"update t30_verify_config set js_code ='Number(v)!=((Number(f.down(''field[name=D0509]'').value)+Number(f.down(''field[name=D0511]'').value))-(Number(f.down(''field[name=D0507]'').value)+Number(f.down(''field[name=D0508]'').value))-Number(f.down(''field[name=D0512]'').value))' where rule_imp_id='RULE_TRR_D0502_D0513_LOGIC_MATH' ",//    27
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=D0708]'').value)-Number(f.down(''field[name=D0707]'').value)-Number(f.down(''field[name=D0709]'').value))' where rule_imp_id='RULE_TRR_D07_D0710_LOGIC_MATH' ",//    28
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=F0109]'').value)-Number(f.down(''field[name=F0108]'').value)-Number(f.down(''field[name=F0111]'').value))' where rule_imp_id='RULE_TRR_F01_F0112_LOGIC_MATH' ",//    29
	"update t30_verify_config set js_code ='Number(v)!=(Number(f.down(''field[name=H0221]'').value)-Number(f.down(''field[name=H0215]'').value)-(Number(f.down(''field[name=H0216]'').value)-Number(f.down(''field[name=H0217]'').value)))'||'&&'||'Number(v)!=(Number(f.down(''field[name=H0219]'').value)+Number(f.down(''field[name=H0220]'').value))' where rule_imp_id='RULE_TRR_H02_H0218_LOGIC_MATH' ",//        30
	"update t30_verify_config set js_code ='(Number(v)==null||Number(v)=='''')&&f.down(''field[name=BUOCMONTH]'').value.substr(5, 2)==12'||'&&'||'Number(f.down(''field[name=A0108]'').value)>50' where rule_imp_id='RULE_TRR_A010101_A0126_ISNOTNULL' ",//          31
	"update t30_verify_config set js_code ='Number(v)!=1'||'&&'||'Number(v)!=3'||'&&'||'Number(f.down(''field[name=A0108]'').value)>=10'||'&&'||'Number(f.down(''field[name=A0108]'').value)<=50' where rule_imp_id='RULE_TRR_A010101_A0105_LOGIC_INPARTENUM_LT' ",//  32
	"update t30_verify_config set js_code ='Number(v)!=1'||'&&'||'Number(v)!=2'||'&&'||'Number(f.down(''field[name=A0108]'').value)>=50'||'&&'||'Number(f.down(''field[name=A0108]'').value)<=100' where rule_imp_id='RULE_TRR_A010101_A0105_LOGIC_INPARTENUM_GT' ",//  33
	"update t30_verify_config set js_code ='Number(v)!=1'||'&&'||'Number(v)!=3'||'&&'||'Number(f.down(''field[name=A0225]'').value)>=10'||'&&'||'Number(f.down(''field[name=A0225]'').value)<=50'  where rule_imp_id='RULE_TRR_A020201_A0222_INPARTENUM1' ",//     34
	"update t30_verify_config set js_code ='Number(v)!=1'||'&&'||'Number(v)!=2'||'&&'||'Number(f.down(''field[name=A0225]'').value)<=100'||'&&'||'Number(f.down(''field[name=A0225]'').value)>50'  where rule_imp_id='RULE_TRR_A020201_A0222_INPARTENUM2' "};//   35
	
	public static void main(String[] args) {
		Connection conn = null;
		try {
			Class.forName(DBDRIVER);
			conn = DriverManager.getConnection(DBURL, DBUSER, DBPASS);
			// Auto-commit is off so that the batch and the fixed updates form one transaction,
			// committed only at the end.
			conn.setAutoCommit(false);

			Statement stmt = conn.createStatement();
			ResultSet rst = stmt.executeQuery(select);
			
			// One prepared update is reused for every rule; rows are only queued here and are sent
			// by executeBatch after the loop.
			PreparedStatement ps = conn.prepareStatement(update);
			String paraCond = "";
			String filterCond = "";
			String condition = "";
			String ruleId = "";
			while (rst.next()) {
				// The three conditions are reset for each row so nothing carries over from the
				// previous rule when a branch leaves one of them unset.
				paraCond = "";
				filterCond = "";
				condition = "";
				
				String rule_imp_id = rst.getString("RULE_IMP_ID");
				String para1 = rst.getString("PARA1");
				String para2 = rst.getString("PARA2");

				String rele_type = rst.getString("RELE_TYPE");
				
				// For a calendar column, rawValue replaces value in every generated field
				// reference, including references to other fields.
				String valueProperty = "value";
				if ("calendar".equals(rele_type)) {
					valueProperty = "rawValue";
				}
				// ---------------------------------------------------------------- 逻辑校验
				// ------------------------------------------------------ 逻辑校验的参数
				if (null != para1 && !"".equals(para1) && null != para2
						&& !"".equals(para2)) {
					// With both parameters present, PARA1 is the operator and PARA2 the operand,
					// so ">=" and "50" give "(v>=50)".
					paraCond = analysePara(para1, para2, valueProperty);
					if (manual.equals(paraCond)) {
						// An untranslatable parameter stores the marker and skips the filter step;
						// the printed line ends in 1 here and in 2 for the filter step, showing
						// which step gave up.
						addBatch(ps, paraCond, rule_imp_id);
						System.out.println(paraCond + 1);
						continue;
					}
				// ------------------------------------------------- 逻辑校验的非参数
				} else {
					// Otherwise the rule kind decides how PARA1 is read, and any other RULE_ID
					// leaves paraCond empty.
					ruleId = rst.getString("RULE_ID");
					if ("LEN".equals(ruleId)) {
						paraCond = analyseLen(para1);
					} else if ("NOTPARTENUM".equals(ruleId)) {
						paraCond = analyseNotpartenum(para1);
					} else if ("MATH".equals(ruleId)) {
						paraCond = analyseMath(para1);
					}
				}
				// -------------------------------------------------------------- 业务校验
				// ------------------------------------------------------ 业务校验的参数
				String filterSql = rst.getString("FILTER_SQL");
				if (null != filterSql && !"".equals(filterSql)) {
					// Filter conditions test other fields of the form rather than v.
					filterCond = analyseFilterSql(filterSql, valueProperty);
					if (manual.equals(filterCond)) {
						addBatch(ps, filterCond, rule_imp_id);
						System.out.println(filterCond + 2);
						continue;
					}
				}
				// With both parts the result is "param&&filter", for example
				// "(v>=50)&&(f.down('field[name=A0108]').value==1)". With only one part, that part
				// is used alone. With neither, no update is queued, so the rule's existing JS_CODE
				// is left untouched.
				if (!"".equals(paraCond)) {
					condition = paraCond;
					if (!"".equals(filterCond)) {
						condition = condition + "&&" + filterCond;
					}
				} else if (!"".equals(filterCond)) {
					condition = filterCond;
				} else {
					continue;
				}
				System.out.println(condition);
				// ----------------------------------------------------------- 更新数据库
				addBatch(ps, condition, rule_imp_id);
			}
			
			// Must run before the fixed rules so that their values win for shared rule ids.
			ps.executeBatch();
			
			for (int i = 0; i < fixedRules.length; i++) {
				stmt.execute(fixedRules[i]);
			}
			// Reached only if every step above succeeded; any exception jumps to the catch, which
			// logs it and does not commit.
			conn.commit();

			ps.close();
			stmt.close();
			rst.close();

		} catch (Exception e) {
			logger.error("", e);
		} finally {
			try {
				// The connection is closed whether the run succeeded or failed.
				if (null != conn) conn.close();
			} catch (SQLException e) {
				logger.error("", e);
			}
		}
	}
	
	/**
	 * Binds the condition and the rule id in the order the update statement expects and queues the
	 * row; nothing runs until executeBatch.
	 */
	private static void addBatch(PreparedStatement ps, String condition, String rule_imp_id) throws SQLException {
		ps.setString(1, condition);
		ps.setString(2, rule_imp_id);
		ps.addBatch();
	}

	/**
	 * Looks only for the upper-case IS NOT NULL or IS NULL, since indexOf is case-sensitive.
	 * Otherwise it returns an empty string, which main treats as no parameter condition.
	 */
	private static String analyseMath(String para) {
		if (0 <= para.indexOf(isnotnull.trim())) {
			return "(v!=null&&v!='')";
		} else if (0 <= para.indexOf(isnull.trim())) {
			return "(v==null||v=='')";
		} 
		return "";
	}
	
	/**
	 * Turns a comma list into an OR of equalities on v, stripping parentheses from each item, so
	 * "(1, 3)" becomes "(v==1||v==3)". Items are copied as written, so quoted strings stay quoted.
	 */
	private static String analyseNotpartenum(String para) {
		StringBuilder sb = new StringBuilder("(");
		String[] spara = para.split(",");
		for (int i = 0; i < spara.length; i++) {
			sb.append("v==").append(spara[i].trim().replace("(", "").replace(")", ""));
			if (i < spara.length - 1) 
				sb.append("||");
		}
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Builds one length test per comma-separated item and joins them with &&. The result is true
	 * only when v is non-null and its length matches none of the items: "11,18" becomes
	 * "(v!=null&&v.length!=11&&v!=null&&v.length!=18)".
	 */
	private static String analyseLen(String para) {
		StringBuilder sb = new StringBuilder("(");
		String[] spara = para.split(",");
		for (int i = 0; i < spara.length; i++) {
			sb.append("v!=null&&v.length!=").append(spara[i].trim());
			if (i < spara.length - 1) 
				sb.append("&&");
		}
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Maps SQL "=" and "<>" to JavaScript "==" and "!="; other operators pass through unchanged.
	 */
	private static String analysePara(String operator, String value, String valueProperty) {
		if (operators[4].equals(operator)) {
			operator = "==";
		} else if (operators[3].equals(operator)) {
			operator = "!=";
		}
		// A value containing a quote is taken as a literal and skips both checks below, so "="
		// with "'Y'" gives "(v=='Y')".
		if (-1 == value.indexOf("'")) {
			for (int i = 0; i < arithmeticOperators.length; i++) {
				if (0 <= value.indexOf(arithmeticOperators[i]))
					return manual;
			}
			
			// A parse failure leaves dvalue null, which is the signal that the value names a
			// column.
			Double dvalue = null;
			try {
				dvalue = Double.parseDouble(value);
			} catch (Exception e) {}
			
			// 非数值时视为字段名
			if (null == dvalue) {
				// For example, ">" with "A0108" and "value" gives
				// "(v>f.down('field[name=A0108]').value)".
				return "(v" + operator + "f.down('field[name=" + value + "]')." + valueProperty + ")";
			}
		} 
			
		// Numbers and quoted literals are inlined as written, so "=" with "100" gives "(v==100)".
		return "(v" + operator + value + ")";
	}
	
	/**
	 * Translates a single SQL predicate on another column into a JavaScript test on that form
	 * field, and returns the marker for anything it cannot match.
	 */
	private static String analyseFilterSql(String filterSql, String valueProperty) {
		// 业务校验的参数
		filterSql = filterSql.trim();

		// 包含上述"or"或"and"的转交人工
		for (int i = 0; i < andor.length; i++) {
			// Matches only when the connector is past position 0, and upper-casing makes
			// lower-case "and" and "or" count too.
			if (0 < filterSql.toUpperCase().indexOf(andor[i])) {
				return manual;
			}
		}

		// 1 处理is null和is not null的情况
		if (0 < filterSql.toUpperCase().indexOf(isnotnull)) {
			// The column name is the first whitespace-separated token, so "A0126 is not null"
			// tests A0126 for being neither null nor empty.
			return "(f.down('field[name=" + filterSql.split("\\s")[0].trim() + "]')." + valueProperty + "!=null&&f.down('field[name=" + filterSql.split("\\s")[0].trim() + "]')." + valueProperty + "!='')";
		} else if (0 < filterSql.toUpperCase().indexOf(isnull)) {
			return "(f.down('field[name=" + filterSql.split("\\s")[0].trim() + "]')." + valueProperty + "==null||f.down('field[name=" + filterSql.split("\\s")[0].trim() + "]')." + valueProperty + "=='')";

		} else {
			String comparison = null;
			// 3 处理各种比较情况
			for (int i = 0; i < operators.length; i++) {
				// The first operator found past position 0 wins. comparison keeps that operator
				// and everything after it, with all whitespace removed.
				if (0 < filterSql.indexOf(operators[i])) {
					comparison = filterSql.substring(filterSql.indexOf(operators[i])).replaceAll("\\s", "");
					// 4 处理=号情况
					if (4 == i)
						comparison = comparison.replace("=", "==");
					else if (3 == i)
						comparison = comparison.replace("<>", "!=");
					// For example, "A0108 = 1" passes the first four operators and matches "=" at
					// index 4. Its comparison becomes "==1", giving
					// "(f.down('field[name=A0108]').value==1)".
					return "(f.down('field[name=" + filterSql.split(operators[i])[0].trim() + "]')." + valueProperty + comparison + ")";
				}
			}
			// 5 处理not in情况
			if (0 < filterSql.toUpperCase().indexOf(notin)) {
				StringBuffer sb = new StringBuffer("(");
				// The (?i) flag makes the split case-insensitive, matching the upper-cased test
				// above, and the column name is upper-cased for the field lookup.
				String[] strs = filterSql.split("(?i)" + notin);
				String colid = strs[0].trim().toUpperCase();
				strs = strs[1].replace("(", "").replace(")", "").trim().split(",");
				for (int i = 0; i < strs.length; i++) {
					// Each listed value becomes an inequality joined by &&, so the filter holds
					// when the field equals none of them.
					sb.append("f.down('field[name=" + colid + "]')." + valueProperty + "!=").append(strs[i].trim());
					if (i < strs.length - 1)
						sb.append("&&");
				}
				sb.append(")");
				return sb.toString();
			}
			// 6 处理in情况
			else if (0 < filterSql.toUpperCase().indexOf(in)) {
				StringBuffer sb = new StringBuffer("(");
				String[] strs = filterSql.split("(?i)" + in);
				String colid = strs[0].trim().toUpperCase();
				strs = strs[1].replace("(", "").replace(")", "").trim().split(",");
				for (int i = 0; i < strs.length; i++) {
					// Each value becomes an equality joined by ||, so "B0106 in (1, 2)" gives
					// "(f.down('field[name=B0106]').value==1||f.down('field[name=B0106]').value==2)".
					sb.append("f.down('field[name=" + colid + "]')." + valueProperty + "==").append(strs[i].trim());
					if (i < strs.length - 1)
						sb.append("||");
				}
				sb.append(")");
				return sb.toString();
			}
			// 转交人工处理
			else {
				// Predicates that match none of the forms above, such as a LIKE test, go to manual
				// handling.
				return manual;
			}
		}	
	}
}
