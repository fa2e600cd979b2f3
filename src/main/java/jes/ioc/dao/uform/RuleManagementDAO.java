/*
 * MyBatis mapper of read-only queries over rule settings in T30_VERIFY_CONFIG, rule definitions in
 * T30_RULE_DF, and report form and column metadata. Each method is a standalone SELECT with no
 * shared state, so calls can come in any order. Rows come back as maps keyed by column name.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;

/**
 * @descriptionuform dao
 */
public interface RuleManagementDAO {

    /**
     * Returns only the ENABLE='1' rules of one table. A null FILTER_SQL comes back as the
     * always-true text 1=1, so every row carries a condition string.
     */
    @Select({"SELECT RULE_IMP_ID,SS_ID,TABLE_NAME,KEY_COL_ID,COL_ID,RULE_ID,RULE_DES,PARA1," +
            "case when FILTER_SQL is null then '1=1' else FILTER_SQL end as FILTER_SQL," +
            "REG_TYPE,ENABLE,PARA2,PARA3,RULE_GROUP_ID,COL_NAME,ERROR_LEVEL,PARA4,PARA5",
            " from T30_VERIFY_CONFIG WHERE ENABLE='1' and TABLE_NAME=#{table_name,jdbcType=VARCHAR} "})
    List<Map<String, Object>> getTableRule(Map<String, String> map);


    /**
     * Returns one definition row, or null when no row has this RULE_ID.
     */
    @Select("select RULE_ID,RULE_NAME,RULE_TYPE,JS_FLAG,PARA_FLAG,DEMO_SQL from t30_rule_df where rule_id=#{rule_id,jdbcType=VARCHAR}")
    Map<String, Object> getRuleDF(String rule_id);

    /**
     * The placeholder gbOrgankey differs in case from the parameter gbOrganKey. MyBatis binds a
     * lone simple argument whatever the placeholder is named.
     */
    @Select("select REPORTCODE from vi_fal_data_deal where gb_organkey=#{gbOrgankey,jdbcType=VARCHAR}")
    List<String> getReportKey(String gbOrganKey);

    /**
     * 通过table_name、rule_imp_id获得 rule_id ,参数1、3、5；规则描述；过滤条件（默认1=1）；字段名（中文）
     */
    @Select({"SELECT RULE_IMP_ID,SS_ID,TABLE_NAME,KEY_COL_ID,COL_ID,RULE_ID,RULE_DES,PARA1," +
            "case when FILTER_SQL is null then '1=1' else FILTER_SQL end as FILTER_SQL," +
            "REG_TYPE,ENABLE,PARA2,PARA3,RULE_GROUP_ID,COL_NAME,ERROR_LEVEL,PARA4,PARA5",
            " from T30_VERIFY_CONFIG WHERE TABLE_NAME=#{table_name,jdbcType=VARCHAR} and rule_imp_id=#{rule_imp_id,jdbcType=VARCHAR}"})
    Map<String, String> getRule(Map<String, String> map);

    /**
     * 获取js-rule
     *
     * @param map 过滤dict(包括reportKey and ssIds)
     * @return 规则集合
     */
    @Select("select c.COL_ID, c.RULE_ID, c.PARA1, c.RULE_DES, c.JS_CODE, d.JS_CODE as JS_CODE2 " +
            "from T30_VERIFY_CONFIG c, T30_RULE_DF d " +
            "where d.RULE_ID = c.RULE_ID and c.ENABLE='1' and d.JS_FLAG='Y' and " +
            "c.TABLE_NAME = #{reportKey} and SS_ID = #{ssId}")
    List<Map<String, String>> getJsRule(Map<String, String> map);

    /**
     * Pairs every report form's TABLE_NAME with its SS_ID, with no filter.
     */
    @Select("select TABLE_NAME,SS_ID from t30_report_form ")
    List<Map<String, String>> getSsidMap();

    /**
     * Only forms with main_table_flag='N'; each MAIN_TAB_ID is the value getsonTables filters on.
     */
    @Select("select TABLE_NAME,MAIN_TAB_ID from t30_report_form where main_table_flag='N'")
    List<Map<String, String>> getSonTableMap();

    /**
     * DISTINCT collapses repeated REPORT_KEY and COL_ID pairs into one entry each.
     */
    @Select("select distinct REPORT_KEY,COL_ID from t30_report_cols where pk_flag='Y'")
    List<Map<String, String>> getTablePK();

    @Select("select TABLE_NAME from t30_report_form where main_tab_id=#{main_tab_id,jdbcType=VARCHAR}")
    List<String> getsonTables(String main_tab_id);

    /**
     * Single-value lookup that returns null when no config row has this RULE_IMP_ID.
     */
    @Select("select TABS_VERIFY_FLAG from T30_VERIFY_CONFIG where RULE_IMP_ID=#{ruleImpId,jdbcType=VARCHAR}")
    public String getCheckFlag(String ruleImpId);

    @Select("select * from t30_rule_df where rule_id=#{ruleId,jdbcType=VARCHAR}")
    public Map<String, String> getRuleDf(String ruleId);

    @Select("select * from t30_verify_config where rule_imp_id=#{ruleImpId,jdbcType=VARCHAR}")
    public Map<String, Object> getT30VerifyConfig(String ruleImpId);

    @Select("select COL_ID from t30_report_cols where pk_flag='Y' AND REPORT_KEY=#{reportKey,jdbcType=VARCHAR}")
    List<String> getPrimaryKey(String reportKey);
}
