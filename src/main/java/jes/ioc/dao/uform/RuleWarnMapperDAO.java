/*
 * Reads warning rules from t30_warn_config. It uses the same column list and the same 1=1 default
 * for a null FILTER_SQL as the queries over T30_VERIFY_CONFIG.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;

/**
 * @descriptionuform dao
 */
public interface RuleWarnMapperDAO {

    /**
     * Returns only the ENABLE='1' rows of the table.
     */
    @Select({"SELECT RULE_IMP_ID,SS_ID,TABLE_NAME,KEY_COL_ID,COL_ID,RULE_ID,RULE_DES,PARA1," +
            "case when FILTER_SQL is null then '1=1' else FILTER_SQL end as FILTER_SQL," +
            "REG_TYPE,ENABLE,PARA2,PARA3,RULE_GROUP_ID,COL_NAME,ERROR_LEVEL,PARA4,PARA5",
            " from t30_warn_config WHERE ENABLE='1' and TABLE_NAME=#{table_name,jdbcType=VARCHAR} "})
    List<Map<String,String>> getTableRule(Map<String,String> map);



    /**
     * Has no ENABLE filter, so a disabled rule is still returned. It yields null when no row
     * matches, and MyBatis throws if more than one row matches.
     */
    @Select({"SELECT RULE_IMP_ID,SS_ID,TABLE_NAME,KEY_COL_ID,COL_ID,RULE_ID,RULE_DES,PARA1,case when FILTER_SQL is null then '1=1' else FILTER_SQL end as FILTER_SQL,REG_TYPE,ENABLE,PARA2,PARA3,RULE_GROUP_ID,COL_NAME,ERROR_LEVEL,PARA4,PARA5",
            " from t30_warn_config WHERE TABLE_NAME=#{table_name,jdbcType=VARCHAR} and rule_imp_id=#{rule_imp_id,jdbcType=VARCHAR}"})
    Map<String,String> getRule(Map<String,String> map);

    /**
     * 获取js-rule
     *
     * @param map 过滤dict(包括reportKey and ssIds)
     * @return 规则集合
     */
    @Select("select c.COL_ID, c.RULE_ID, c.PARA1, c.RULE_DES, c.JS_CODE, d.JS_CODE as JS_CODE2 " +
            "from t30_warn_config c, T30_RULE_DF d " +
            "where d.RULE_ID = c.RULE_ID and c.ENABLE='1' and d.JS_FLAG='Y' and " +
            "c.TABLE_NAME = #{reportKey} and SS_ID = #{ssId}")
    List<Map<String, String>> getJsRule(Map<String, String> map);
}
