/*
 * Builds SQL text for check results, receipt errors, main report forms and select-list options.
 * Each method hands its fixed statement and the caller's map to JdbcUtil.makeSqlCondition and
 * returns the result. The #{...} markers name map keys such as primeKeyValues, tableName and
 * reportKey, which MyBatis binds as parameters.
 */
package jes.ioc.dao.uform;

import java.util.Map;

import jes.utils.JdbcUtil;

public class UformSqlProvider {
	public String getCheckReslutCount(Map<String, String> map) {
		return JdbcUtil
				.makeSqlCondition(
						map,
						"select count(*) from T30_CHECK_RESULT r left join T30_REPORT_COLS c on r.COL_NAME = c.COL_ID and r.TABLE_NAME = c.REPORT_KEY where BUS_ID = #{primeKeyValues}"
								+ " and r.TABLE_NAME=#{tableName}");
	}

	public String getCheckReslutList(Map<String, String> map) {
		return JdbcUtil.makeSqlCondition(
				map,
				"select r.*,c.COL_NAME AS COLNAME from T30_CHECK_RESULT  r left join t30_verify_config c on c.RULE_IMP_ID=r.RULE_IMP_ID where  r.BUS_ID = #{primeKeyValues}"
						+ " and r.TABLE_NAME=#{tableName}"
						+ " order by r.COL_NAME");
	}
	public String getReceiptCount(Map<String, String> map){
		return JdbcUtil.makeSqlCondition(map,"select count(*) from T3R_PACKAGE_COLS_ERROR e where RECORDNUM  = #{primeKeyValues}"
						+ " and REPORTKEY=#{reportKey}");
	}
	
	public String getReceiptList(Map<String, String> map) {
		return JdbcUtil.makeSqlCondition(map,"select * from T3R_PACKAGE_COLS_ERROR e where RECORDNUM  = #{primeKeyValues}"
						+ " and REPORTKEY=#{reportKey} order by e.COLCNAME");
	}
	public String getMainReportFormCount(Map<String, String> map){
		return JdbcUtil.makeSqlCondition(map,"select count(*) from T30_REPORT_FORM f inner join jes_sub_system s on s.ss_id=f.ss_id where f.MAIN_TABLE_FLAG  ='Y' and f.flag='Y' ${condition} ");
	}

	public String getMainReportForms(Map<String, String> map){
		return JdbcUtil.makeSqlCondition(map,"select f.*,s.SS_NAME from T30_REPORT_FORM f inner join jes_sub_system s on s.ss_id=f.ss_id where f.MAIN_TABLE_FLAG  ='Y' and f.flag='Y' ${condition} ");
	}


	/**
	 * The whole statement comes from the map's selectListSql entry; if that key is absent, null is
	 * passed on as the SQL.
	 */
	public String getSelectInputList(Map<String, String> map){
		return JdbcUtil.makeSqlCondition(map,map.get("selectListSql"));
	}
}
