/*
 * Runs configured data-quality rules against report tables by building SQL text at runtime and
 * recording each failing record in T30_CHECK_RESULT. check and verify follow the same path for
 * each selected set of rows. They read the table's rule rows through RuleManagementDAO and build a
 * business-key expression from KEY_COL_ID. They delete the old results once, insert one result row
 * per failing record per rule, set GB_CHECK_STAT to '1', and repeat the inserts for child tables
 * with the parent key as BUS_ID. They then set GB_CHECK_STAT to '2' where results exist.
 * newSonDataCkeck does the same for one child record using bound parameters, getJsRule prepares
 * client-side rule scripts, and traceBack fills a trace SQL template.
 */
package jes.ioc.s.uform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.RuleManagementDAO;
import jes.pub.runtime.DBType;
import jes.pub.runtime.JesConfig;
import jes.subsystem.s.DictionaryService;
import jes.subsystem.s.JdbcSupportDAO;
import jes.utils.StringUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean whose public methods run inside a Spring-managed transaction because of the
 * class-level annotation.
 */
@Service
@Transactional
public class RuleManagementService {
    /**
     * Source of every rule configuration, rule definition (DEMO_SQL), child-table list and table
     * primary-key list used below.
     */
    @Autowired
    private RuleManagementDAO ruleManagementDAO;
    /**
     * Used only by getJsRule to expand ENUM rules into their dictionary keys.
     */
    @Autowired
    private DictionaryService dictionaryService;
    private static final Logger logger = Logger.getLogger(RuleManagementService.class);

    /**
     * Builds a lookup from report table code (REPORT_KEY) to its primary-key column (COL_ID); if
     * two rows share a REPORT_KEY the later one overwrites the earlier. It is rebuilt from the DAO
     * on every call, so newSonDataCkeck always sees current data.
     */
    private Map<String, String> getPKMap() {
        Map<String, String> pkMap = new HashMap<String, String>();
        List<Map<String, String>> tablepk = ruleManagementDAO.getTablePK();
        for (Map<String, String> map : tablepk) {
            pkMap.put(map.get("REPORT_KEY"), map.get("COL_ID"));
        }
        return pkMap;
    }


    /**
     * tableCodes and colIds are paired by index, so colIds needs at least as many entries as
     * tableCodes; each colIds entry is an SQL predicate appended after " and ", e.g. "ID='7'"
     * becomes " and ID='7'". Returns 1 when every table is processed, or -1 as soon as a delete,
     * rule lookup or result insert throws; failures in the child-table or status steps are not
     * caught and propagate to the caller.
     */
    public int check(String[] tableCodes, String[] colIds) {
        // dbNum 1 marks MySQL, where key parts are joined with CONCAT; any other database uses the
        // || operator.
        int dbNum = 0;
        if (DBType.mysql.equals(JdbcSupportDAO.getDbType()))
            dbNum = 1;
        for (int k = 0; k < tableCodes.length; k++) {
            String table_code = tableCodes[k];
            String columnId = colIds[k];
            String condiction = " and " + columnId;
            // Child tables are fetched before the main rules run and are used after the main
            // status update.
            List<String> sontables = ruleManagementDAO.getsonTables(table_code);
            // Marks every row selected by the condition as checked ('1'); rows with errors are set
            // to '2' at the end of the iteration.
            String sql = " update " + table_code + " set GB_CHECK_STAT='1'" + " where 1=1 " + condiction;
            Map<String, String> ruleInfoSearch = new HashMap<>();
            ruleInfoSearch.put("table_name", table_code);
            List<Map<String, Object>> ruleinfo = ruleManagementDAO.getTableRule(ruleInfoSearch);
            // A table without rule rows only gets status '1' and skips result deletion, inserts
            // and child tables.
            if (ruleinfo == null || ruleinfo.size() == 0) {//若表无规则配置，仅更新校验状态
                JdbcSupportDAO.getJdbcTemplate().update(sql);
                continue;
            }
            // The key columns of the first rule row are used for all rules of this table, so every
            // rule row of a table is expected to carry the same KEY_COL_ID.
            String ruleImpKeycolIds = (String) ruleinfo.get(0).get("KEY_COL_ID");//主表多主键字段
            StringBuffer keyNullExpress = new StringBuffer();
            StringBuffer keyExpress = new StringBuffer();
            // Composite key: columns are sorted so the same set always yields the same BUS_ID
            // form. For KEY_COL_ID "B,A" on table T this gives "T.A||'_'||T.B", or
            // "CONCAT(T.A,'_',T.B)" on MySQL, plus "T.A is null and T.B is null ".
            if (ruleImpKeycolIds.contains(",")) {
                String[] keycolIdsArr = ruleImpKeycolIds.split(",");
                Arrays.sort(keycolIdsArr);
                if (dbNum != 0) keyExpress.append("CONCAT(");
                for (String ruleImpKeycolId : keycolIdsArr) {
                    keyNullExpress.append(table_code + "." + ruleImpKeycolId + " is null and ");
                    if (dbNum != 0)
                        keyExpress.append(table_code + ".").append(ruleImpKeycolId).append(",'_',");
                    else
                        keyExpress.append(table_code + "." + ruleImpKeycolId + "||'_'||");
                }
                // Removes the trailing "and " (4 characters) left by the loop; the space before it
                // remains.
                keyNullExpress.delete(keyNullExpress.length() - 4, keyNullExpress.length());
                if (dbNum != 0) {
                    // Removes the trailing ",'_'," (5 characters) before closing CONCAT; the
                    // non-MySQL branch removes the 7-character "||'_'||".
                    keyExpress.delete(keyExpress.length() - 5, keyExpress.length());
                    keyExpress.append(")");
                } else
                    keyExpress.delete(keyExpress.length() - 7, keyExpress.length());
            } else {
                // Single key column: BUS_ID is the column itself, e.g. "T.ID".
                keyNullExpress.append(table_code + "." + ruleImpKeycolIds + " is null");
                keyExpress.append(table_code + "." + ruleImpKeycolIds);
            }
            // One pass per rule row; each pass reuses the key expressions built above.
            for (int i = 0; i < ruleinfo.size(); i++) {
                Map<String, Object> ruleImpConfig = ruleinfo.get(i);
                //1.表校验结果 只删除一次
                try {
                    // Deleting only on the first rule clears all earlier results for the selected
                    // rows once; deleting per rule would remove rows inserted by the preceding
                    // rules. Rows whose key columns are all null map to ' '.
                    if (i == 0) {//会先删除该记录下的所有错误
                        String deletesql = " delete from T30_CHECK_RESULT where bus_id in " +
                                "(select case when " + keyNullExpress.toString() + " then ' ' else " + keyExpress.toString() + " end as BUS_ID from " + table_code + " where 1=1 " + condiction + ") and TABLE_NAME='" + table_code + "'";
                        // The delete text is passed through makeTruthString with the first rule
                        // row's map before running.
                        int update = JdbcSupportDAO.getJdbcTemplate().update(StringUtil.makeTruthString(deletesql, ruleImpConfig));
                        if (JesConfig.isDevEnv()) {
                            logger.info("[删除结果表记录：" + update + "条]" + " 执行SQL：" + deletesql);
                        }
                    }
                    String rule_id = (String) ruleImpConfig.get("RULE_ID");
                    Map<String, Object> ruleConfig = ruleManagementDAO.getRuleDF(rule_id);
                    // The rule definition's DEMO_SQL is filled from this rule row's values and
                    // stored as demoSql, which the insert template below reads through ${demoSql}.
                    // It must be stored before that template is built.
                    ruleImpConfig.put("demoSql", StringUtil.makeTruthString((String) ruleConfig.get("DEMO_SQL"), ruleImpConfig));
                    ruleImpConfig.put("condiction", condiction);
                    // Copies every row matching the rule's predicate and the condition into the
                    // result table, one row per failing record. BUS_ID uses the same key
                    // expression as the delete and status updates, so those statements find these
                    // rows.
                    String insertSql = StringUtil.makeTruthString(" insert into T30_CHECK_RESULT(ss_id,table_name,org_id,data_dt,bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) " +
                            "select '${SS_ID}' AS SS_ID,'${TABLE_NAME}' as TABLE_NAME,gb_organkey AS ORG_ID,GB_DATA_DT AS DATA_DT," +
                            keyExpress.toString() +
                            " as BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID," +
                            "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " +
                            " from ${TABLE_NAME} " +
                            " where (${demoSql}) " + condiction, ruleImpConfig);//插日志
                    // Runs the filled insert; the result row count is not checked.
                    JdbcSupportDAO.getJdbcTemplate().update(insertSql);
                    if (JesConfig.isDevEnv()) {
                        logger.info("校验时 执行 的SQL:" + insertSql);
                    }
                } catch (DataAccessException e) {
                    // Any failure aborts the whole call with -1: remaining rules, the status
                    // updates and all later tables are skipped.
                    logger.warn("", e);
                    return -1;
                } catch (Exception e) {
                    logger.warn("", e);
                    return -1;
                }
            }
            //2.更新主表状态
            //2.1更新首次校验主表
            JdbcSupportDAO.getJdbcTemplate().update(sql);
            //2.2更新子表方案失败的主表
            for (String son_table : sontables) {
                // Child rules are looked up by the child table's code; a child without rules is
                // skipped.
                Map<String, String> sonRuleInfoSearch = new HashMap<>();
                sonRuleInfoSearch.put("table_name", son_table);
                List<Map<String, Object>> sonRuleinfo = ruleManagementDAO.getTableRule(sonRuleInfoSearch);
                if (sonRuleinfo == null || sonRuleinfo.size() == 0) {
                    continue;
                }
                // The child key comes from the child's first rule row, independent of the parent
                // key.
                String sonKeycolIds = (String) sonRuleinfo.get(0).get("KEY_COL_ID");//子表多主键字段
                StringBuffer sonKeyExpress = new StringBuffer();
                // Same composite-key construction as the parent, without a null check. A single
                // child key stays as the ${KEY_COL_ID} placeholder, which is filled from each
                // child rule row.
                if (sonKeycolIds.contains(",")) {
                    String[] sonKeycolIdsArr = sonKeycolIds.split(",");
                    Arrays.sort(sonKeycolIdsArr);
                    if (dbNum != 0) sonKeyExpress.append("CONCAT(");
                    for (String sonKeycolId : sonKeycolIdsArr) {
                        if (dbNum != 0) sonKeyExpress.append(son_table + ".").append(sonKeycolId).append(",'_',");
                        else
                            sonKeyExpress.append(son_table + "." + sonKeycolId + "||'_'||");
                    }
                    if (dbNum != 0) {
                        sonKeyExpress.delete(sonKeyExpress.length() - 5, sonKeyExpress.length());
                        sonKeyExpress.append(")");
                    } else
                        sonKeyExpress.delete(sonKeyExpress.length() - 7, sonKeyExpress.length());
                } else sonKeyExpress.append(son_table + ".${KEY_COL_ID}");
                // Child failures are recorded under the parent table: TABLE_NAME and BUS_ID come
                // from the parent row, while SON_BUS_ID identifies the child row. The join assumes
                // the child table carries the parent's key columns under the same names. The
                // parent key expression is copied with the table name swapped, e.g. "P.ID" joins
                // to "C.ID".
                for (Map<String, Object> sonRuleConfig : sonRuleinfo) {
                    String sonRuleId = (String) sonRuleConfig.get("RULE_ID");
                    Map<String, Object> ruleDFMap = ruleManagementDAO.getRuleDF(sonRuleId);
                    // The child rule's DEMO_SQL is filled here and spliced directly into the
                    // insert text, not through a ${demoSql} entry.
                    String sonDemoSql = StringUtil.makeTruthString((String) ruleDFMap.get("DEMO_SQL"), sonRuleConfig);
                    sonRuleConfig.put("condiction", condiction);
                    String sonInsertSql = StringUtil.makeTruthString(" insert into T30_CHECK_RESULT(ss_id,table_name,org_id,data_dt,bus_id,son_bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) " +
                            "select '${SS_ID}' AS SS_ID,'" + table_code + "' as TABLE_NAME," + table_code + ".gb_organkey AS ORG_ID," + table_code + ".GB_DATA_DT AS DATA_DT" +
                            "," + keyExpress.toString() +
                            " as BUS_ID," + sonKeyExpress.toString() +
                            " as SON_BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID," +
                            "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " +
                            " from " + table_code + " right join ${TABLE_NAME} on " +
                            keyExpress.toString() + "=" + keyExpress.toString().replaceAll(table_code, son_table)
                            + " where (" + sonDemoSql + ") " + condiction, sonRuleConfig);//插日志
                    JdbcSupportDAO.getJdbcTemplate().update(sonInsertSql);
                }
            }
            // Sets status '2' on any row of the table whose key appears in the results for this
            // table. The update is not limited by the condition, so rows with results from earlier
            // runs are also set. A single key compares the bare column.
            String sql2 = " update " + table_code + " set GB_CHECK_STAT='2'" + " where " + ruleImpKeycolIds +
                    " in (select distinct bus_id from t30_check_result where table_name='" + table_code + "')";
            // A composite key is compared through the same concatenated expression stored as
            // BUS_ID.
            if (ruleImpKeycolIds.contains(","))
                sql2 = " update " + table_code + " set GB_CHECK_STAT='2'" + " where " + keyExpress.toString() +
                        " in (select distinct bus_id from t30_check_result where table_name='" + table_code + "')";
            // The returned count is only logged, in development mode.
            int re = JdbcSupportDAO.getJdbcTemplate().update(sql2);
            if (JesConfig.isDevEnv()) {
                logger.info("[主表校验失败记录：" + re + "条] " + " 执行SQL：" + sql2);
            }
        }
        // Reached only when no caught failure occurred for any table.
        return 1;
    }

    /**
     * Checks len records of one table, one record at a time. Each ruleimpId entry names a key
     * column ("id") and a bracketed, quoted value list ("value"). Every list needs at least len
     * values. Record k is selected by the k-th value of every column. Returns 1 on success or -1
     * when a rule step throws.
     */
    public int verify(String table_code, String[] tableCodes, String ss_id, List<Map<String, Object>> ruleimpId, String len) {
        int dbNum = 0;
        if (DBType.mysql.equals(JdbcSupportDAO.getDbType()))
            dbNum = 1;
        // A non-numeric len throws NumberFormatException before any SQL runs.
        int recordCount = Integer.parseInt(len);
        List<String[]> ruleImpKeyId = new ArrayList<>();
        List<String> ruleImpIds = new ArrayList<>();
        // Strips the first and last characters and all single quotes, then splits on commas with
        // surrounding spaces. For example, "['a', 'b']" becomes ["a","b"].
        for (Map<String, Object> map : ruleimpId) {
            ruleImpIds.add(map.get("id").toString());
            ruleImpKeyId.add(map.get("value").toString().substring(1, map.get("value").toString().length() - 1)
                    .replaceAll("'", "").trim().split("\\s*,\\s*"));
        }
        // Example: ids COL1 and COL2 with values [a,b] and [x,y] give, for k=1, " and T.COL1 = 'b'
        // and T.COL2 = 'y'".
        for (int k = 0; k < recordCount; k++) {
            StringBuffer condictions = new StringBuffer();
            for (int b = 0; b < ruleImpIds.size(); b++) {
                condictions.append(" and " + table_code + "." + ruleImpIds.get(b) + " = '" + ruleImpKeyId.get(b)[k] + "'");
            }
            String condiction = condictions.toString();
            String sql = " update " + table_code + " set GB_CHECK_STAT='1'" + " where 1=1 " + condiction;
            Map<String, String> ruleInfoSearch = new HashMap<>();
            ruleInfoSearch.put("table_name", table_code);
            // Rule rows are reread for every record, so each record gets fresh maps.
            List<Map<String, Object>> ruleinfo = ruleManagementDAO.getTableRule(ruleInfoSearch);
            if (ruleinfo == null || ruleinfo.size() == 0) {//若表无规则配置，仅更新校验状态
                JdbcSupportDAO.getJdbcTemplate().update(sql);
                continue;
            }
            // Key expressions are rebuilt per record with the same rules as in check: sorted
            // columns, '_' separators, CONCAT on MySQL.
            String ruleImpKeycolIds = (String) ruleinfo.get(0).get("KEY_COL_ID");
            StringBuffer keyNullExpress = new StringBuffer();
            StringBuffer keyExpress = new StringBuffer();
            if (ruleImpKeycolIds.contains(",")) {
                String[] keycolIdsArr = ruleImpKeycolIds.split(",");
                Arrays.sort(keycolIdsArr);
                if (dbNum != 0) keyExpress.append("CONCAT(");
                for (String ruleImpKeycolId : keycolIdsArr) {
                    keyNullExpress.append(table_code + "." + ruleImpKeycolId + " is null and ");
                    if (dbNum != 0)
                        keyExpress.append(table_code + ".").append(ruleImpKeycolId).append(",'_',");
                    else
                        keyExpress.append(table_code + "." + ruleImpKeycolId + "||'_'||");
                }
                keyNullExpress.delete(keyNullExpress.length() - 4, keyNullExpress.length());
                if (dbNum != 0) {
                    keyExpress.delete(keyExpress.length() - 5, keyExpress.length());
                    keyExpress.append(")");
                } else
                    keyExpress.delete(keyExpress.length() - 7, keyExpress.length());
            } else {
                keyNullExpress.append(table_code + "." + ruleImpKeycolIds + " is null");
                keyExpress.append(table_code + "." + ruleImpKeycolIds);
            }
            // Same rule loop as check. The only difference is that the delete is also limited to
            // this ss_id.
            for (int i = 0; i < ruleinfo.size(); i++) {
                Map<String, Object> ruleImpConfig = ruleinfo.get(i);
                //1.删除当前表的校验记录，只删除一次
                try {
                    // Delete once per record, before the first rule inserts, so this run's new
                    // results survive.
                    if (i == 0) {
                        String deletesql = " delete from T30_CHECK_RESULT where bus_id in " +
                                "(select case when " + keyNullExpress.toString() + " then ' ' else " + keyExpress.toString() + " end as BUS_ID from " + table_code + " where 1=1 " + condiction + ") and SS_ID='" + ss_id + "' and TABLE_NAME='" + table_code + "'";
                        int update = JdbcSupportDAO.getJdbcTemplate().update(StringUtil.makeTruthString(deletesql, ruleImpConfig));
                        if (JesConfig.isDevEnv()) {
                            logger.info("[删除结果表记录：" + update + "条]" + " 执行SQL：" + deletesql);
                        }
                    }
                    String rule_id = (String) ruleImpConfig.get("RULE_ID");
                    Map<String, Object> ruleConfig = ruleManagementDAO.getRuleDF(rule_id);
                    // demoSql must be in the map before the insert template below is filled.
                    ruleImpConfig.put("demoSql", StringUtil.makeTruthString((String) ruleConfig.get("DEMO_SQL"), ruleImpConfig));
                    ruleImpConfig.put("condiction", condiction);

                    String insertSql = StringUtil.makeTruthString(" insert into T30_CHECK_RESULT(ss_id,table_name,org_id,data_dt,bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) " +
                            "select '${SS_ID}' AS SS_ID,'${TABLE_NAME}' as TABLE_NAME,gb_organkey AS ORG_ID,GB_DATA_DT AS DATA_DT," +
                            keyExpress.toString() +
                            " as BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID," +
                            "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " +
                            " from ${TABLE_NAME} " +
                            " where (${demoSql}) " + condiction, ruleImpConfig);//插日志
                    JdbcSupportDAO.getJdbcTemplate().update(insertSql);
                    if (JesConfig.isDevEnv()) {
                        logger.info("校验时 执行 的SQL:" + insertSql);
                    }
                } catch (DataAccessException e) {
                    // Any failure returns -1 at once, leaving the remaining records unprocessed.
                    logger.warn("", e);
                    return -1;
                } catch (Exception e) {
                    logger.warn("", e);
                    return -1;
                }
            }
            //2.更新当前表
            JdbcSupportDAO.getJdbcTemplate().update(sql);
            //3.校验子表规则
            List<String> sontables = ruleManagementDAO.getsonTables(table_code);
            // Unlike check, child tables are fetched after the main rules have run; each child's
            // rules are recorded under the parent, as in check.
            for (String son_table : sontables) {
                Map<String, String> sonRuleInfoSearch = new HashMap<>();
                sonRuleInfoSearch.put("table_name", son_table);
                List<Map<String, Object>> sonRuleinfo = ruleManagementDAO.getTableRule(sonRuleInfoSearch);
                if (sonRuleinfo == null || sonRuleinfo.size() == 0) {
                    continue;
                }
                // Child key columns come from the child's own first rule row.
                String sonKeycolIds = (String) sonRuleinfo.get(0).get("KEY_COL_ID");//子表多主键字段
                StringBuffer sonKeyExpress = new StringBuffer();
                if (sonKeycolIds.contains(",")) {
                    String[] sonKeycolIdsArr = sonKeycolIds.split(",");
                    Arrays.sort(sonKeycolIdsArr);
                    if (dbNum != 0) sonKeyExpress.append("CONCAT(");
                    for (String sonKeycolId : sonKeycolIdsArr) {
                        if (dbNum != 0) sonKeyExpress.append(son_table + ".").append(sonKeycolId).append(",'_',");
                        else
                            sonKeyExpress.append(son_table + "." + sonKeycolId + "||'_'||");
                    }
                    if (dbNum != 0) {
                        sonKeyExpress.delete(sonKeyExpress.length() - 5, sonKeyExpress.length());
                        sonKeyExpress.append(")");
                    } else
                        sonKeyExpress.delete(sonKeyExpress.length() - 7, sonKeyExpress.length());
                } else sonKeyExpress.append(son_table + ".${KEY_COL_ID}");
                // One insert per child rule, joined to the parent on the parent's key columns
                // renamed to the child table.
                for (Map<String, Object> sonRuleConfig : sonRuleinfo) {
                    String sonRuleId = (String) sonRuleConfig.get("RULE_ID");
                    Map<String, Object> ruleDFMap = ruleManagementDAO.getRuleDF(sonRuleId);
                    String sonDemoSql = StringUtil.makeTruthString((String) ruleDFMap.get("DEMO_SQL"), sonRuleConfig);
                    sonRuleConfig.put("condiction", condiction);
                    String sonInsertSql = StringUtil.makeTruthString(" insert into T30_CHECK_RESULT(ss_id,table_name,org_id,data_dt,bus_id,son_bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) " +
                            "select '${SS_ID}' AS SS_ID,'" + table_code + "' as TABLE_NAME," + table_code + ".gb_organkey AS ORG_ID," + table_code + ".GB_DATA_DT AS DATA_DT" +
                            "," + keyExpress.toString() +
                            " as BUS_ID," + sonKeyExpress.toString() +
                            " as SON_BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID," +
                            "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " +
                            " from " + table_code + " right join ${TABLE_NAME} on " +
                            keyExpress.toString() + "=" + keyExpress.toString().replaceAll(table_code, son_table)
                            + " where (" + sonDemoSql + ") " + condiction, sonRuleConfig);//插日志
                    // Child inserts are not wrapped in the try block, so their failures propagate
                    // instead of returning -1.
                    JdbcSupportDAO.getJdbcTemplate().update(sonInsertSql);
                }
            }
            //4.更新主表状态
            String sql2 = " update " + table_code + " set GB_CHECK_STAT='2'" + " where " + ruleImpKeycolIds +
                    " in (select distinct bus_id from t30_check_result where table_name='" + table_code + "')";
            // The status update covers every row of the table with results, not just record k.
            if (ruleImpKeycolIds.contains(","))
                sql2 = " update " + table_code + " set GB_CHECK_STAT='2'" + " where " + keyExpress.toString() +
                        " in (select distinct bus_id from t30_check_result where table_name='" + table_code + "')";
            int re = JdbcSupportDAO.getJdbcTemplate().update(sql2);
            if (JesConfig.isDevEnv()) {
                logger.info("[主表校验失败记录：" + re + "条]  " + "执行SQL：" + sql2);
            }
        }
        // All records were processed without a caught failure.
        return 1;
    }

    /**
     * Revalidates one child record, found by keys[i] = value[i] bound as JDBC parameters, and
     * records failures under mainTableCode. The parent key column comes from getPKMap and must
     * exist with the same name in the child table for the join. keys and value must have the same
     * length, and an empty keys array makes the trailing-"and" removal throw
     * StringIndexOutOfBoundsException.
     */
    public void newSonDataCkeck(String tableCode, String[] keys, String[] value, String mainTableCode) {
        Map<String, String> ruleCheckInfo = new HashMap<>();
        ruleCheckInfo.put("table_name", tableCode);
        String ruleImpPK = getPKMap().get(mainTableCode);
        List<Map<String, Object>> ruleinfo = ruleManagementDAO.getTableRule(ruleCheckInfo);
        // With no rule rows the key stays empty, the single-key branch runs, and only the final
        // status update executes.
        String ruleImpKeycolIds = "";
        if (ruleinfo != null && ruleinfo.size() > 0) {
            ruleImpKeycolIds = (String) ruleinfo.get(0).get("KEY_COL_ID");
        }
        StringBuffer keyNullCondition = new StringBuffer();
        StringBuffer keyExpress = new StringBuffer();
        if (ruleImpKeycolIds.contains(",")) {
            String[] keycolIdsArr = ruleImpKeycolIds.split(",");
            Arrays.sort(keycolIdsArr);
            for (String ruleImpKeycolId : keycolIdsArr) {
                // Unlike check and verify, the null test uses unqualified column names.
                keyNullCondition.append(ruleImpKeycolId + " is null and ");
                keyExpress.append(tableCode + "." + ruleImpKeycolId + "||'_'||");
            }
            keyNullCondition.delete(keyNullCondition.length() - 4, keyNullCondition.length());//去掉多余and
            keyExpress.delete(keyExpress.length() - 7, keyExpress.length());//去掉多余||'_'||
            // The expression is first built with || and then rewritten for MySQL, e.g.
            // "C.A||'_'||C.B" becomes "CONCAT(C.A,'_',C.B)".
            if (DBType.mysql.equals(JdbcSupportDAO.getDbType()))//MySQL中||是逻辑或，改用CONCAT拼接
                keyExpress = new StringBuffer("CONCAT(" + keyExpress.toString().replace("||'_'||", ",'_',") + ")");
        } else {
            // A single key stays as ${KEY_COL_ID}, filled from the rule row map when the SQL is
            // resolved.
            keyNullCondition.append("${KEY_COL_ID} is null ");
            keyExpress.append(tableCode + ".${KEY_COL_ID}");
        }
        StringBuffer valueString = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            // Keys [A,B] give "C.A=? and C.B=?" once the trailing " and " (5 characters) is
            // removed.
            valueString.append(tableCode + "." + keys[i] + "=? and ");
        }
        valueString.delete(valueString.length() - 5, valueString.length());
        for (int i = 0; i < ruleinfo.size(); i++) {
            Map<String, Object> ruleImpConfig = ruleinfo.get(i);
            //表校验结果 只删除一次
            if (i == 0) {
                // Deletes the parent's results whose SON_BUS_ID matches this child record. It runs
                // only before the first rule, so later rules' inserts are kept.
                String sql = " delete from T30_CHECK_RESULT where son_bus_id in " +
                        "(select case when " + keyNullCondition.toString() +
                        " then ' ' else " + keyExpress.toString() + " end as BUS_ID from " + tableCode + " where " + valueString.toString() + ") and TABLE_NAME='" + mainTableCode + "'";
                // value supplies the ? placeholders of the record predicate in order.
                int update = JdbcSupportDAO.getJdbcTemplate().update(StringUtil.makeTruthString(sql, ruleImpConfig), (Object[]) value);
                if (JesConfig.isDevEnv()) {
                    logger.info("子表校验删除结果表SQL：" + StringUtil.makeTruthString(sql, ruleImpConfig));
                    logger.info("删除子表错误记录：" + update + "条！");
                }
            }
            String rule_id = (String) ruleImpConfig.get("RULE_ID");
            Map<String, Object> ruleDFMap = ruleManagementDAO.getRuleDF(rule_id);
            String demoSql = StringUtil.makeTruthString((String) ruleDFMap.get("DEMO_SQL"), ruleImpConfig);
            // BUS_ID is the parent's primary-key column, SON_BUS_ID the child key expression. The
            // child rows are joined to the parent on that primary-key column.
            String insertSql = StringUtil.makeTruthString(" insert into T30_CHECK_RESULT(ss_id,table_name,org_id,data_dt,bus_id,son_bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) " +
                    "select '${SS_ID}' AS SS_ID,'" + mainTableCode + "' as TABLE_NAME," + mainTableCode + ".gb_organkey AS ORG_ID," + mainTableCode + ".GB_DATA_DT AS DATA_DT," +
                    mainTableCode + "." + ruleImpPK +
                    " as BUS_ID," + keyExpress.toString() +
                    " as SON_BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID," +
                    "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " +
                    " from " + mainTableCode + " right join ${TABLE_NAME} on " +
                    mainTableCode + "." + ruleImpPK + "=" + tableCode + "." + ruleImpPK
                    + " where (" + demoSql + ") and " + valueString.toString(), ruleImpConfig);//插日志
            logger.info("查询子表错误SQL：" + insertSql);
            // The same record values are bound again for the insert's predicate.
            JdbcSupportDAO.getJdbcTemplate().update(insertSql, (Object[]) value);
        }
        // Marks the parent '2' when a result exists for this child record. The values are joined
        // with "_", e.g. [a,b] becomes "a_b", which matches the child key when value holds the
        // sorted key columns' values in that order.
        String updateSql = " update " + mainTableCode + " set GB_CHECK_STAT='2'" + " where " + ruleImpPK +
                " in (select distinct bus_id from t30_check_result where table_name='" + mainTableCode + "' and son_bus_id=?)";
        logger.info("子表校验失败后更新主表状态SQL：" + updateSql);
        JdbcSupportDAO.getJdbcTemplate().update(updateSql, String.join("_", value));
    }

    /**
     * Groups the rule rows by COL_ID, keeping DAO order within each column. ENUM rules have
     * JS_CODE2 rewritten to an expression that is true when this.value differs from every
     * dictionary key.
     */
    public Map<String, List<Map<String, String>>> getJsRule(Map<String, String> reportInfo) {
        Map<String, List<Map<String, String>>> ruleMap = new HashMap<>();
        List<Map<String, String>> maps = ruleManagementDAO.getJsRule(reportInfo);
        for (Map<String, String> map : maps) {
            List<Map<String, String>> ruleList;
            String colID = map.get("COL_ID");
            // The first rule for a column creates its list; later rules for the same column append
            // to it.
            if (ruleMap.containsKey(colID)) {
                ruleList = ruleMap.get(colID);
            } else {
                ruleList = new ArrayList<>();
                ruleMap.put(colID, ruleList);
            }
            // The row is added before JS_CODE2 is rewritten, so the stored map carries the
            // rewritten script.
            ruleList.add(map);
            if ("ENUM".equals(map.get("RULE_ID"))) {
                // PARA1 holds the dictionary group code, possibly quoted; the quotes are removed
                // before the cache lookup.
                String groupCode = map.get("PARA1").replaceAll("'", "");
                List<Map<String, String>> list = dictionaryService.getDictListFromCache(groupCode);
                // A nonblank existing JS_CODE2 is kept and joined to the key tests. For example,
                // "x" with keys 1 and 2 gives "x&&this.value!='1'&&this.value!='2'".
                String validateScript = StringUtil.isBlank(map.get("JS_CODE2")) ? "" : map.get("JS_CODE2") + "&&";
                StringBuilder scriptBuilder = new StringBuilder(validateScript);
                int index = 0;
                for (Map<String, String> dict : list) {
                    String key = dict.get("key");
                    scriptBuilder.append("this.value!='").append(key).append("'");
                    // "&&" goes only between key tests, never after the last one.
                    if (index < list.size() - 1) scriptBuilder.append("&&");
                    index++;
                }
                map.put("JS_CODE2", scriptBuilder.toString());
            }
        }
        return ruleMap;
    }

    /**
     * Builds, but does not run, the trace SQL stored for a rule implementation. The request values
     * are added to the rule's config map, overwriting entries with the same names, before
     * TRACE_SQL is filled.
     */
    public String traceBack(HashMap<String, String> condMap) {
        String table_code = condMap.get("tableName");
        // The table name is quoted so it fills the template as an SQL string literal, e.g. T1
        // becomes 'T1'.
        String quotedTableName = "'" + table_code + "'";
        String ruleImpId = condMap.get("ruleImpId");
        String orgId = condMap.get("orgId");
        String dataDt = condMap.get("dataDt");
        String busId = condMap.get("busId");
        Map<String, Object> ruleImpMap = ruleManagementDAO.getT30VerifyConfig(ruleImpId);
        String traceSql = (String) ruleImpMap.get("TRACE_SQL");
        ruleImpMap.put("tableName", quotedTableName);
        ruleImpMap.put("busId", busId);
        ruleImpMap.put("dataDt", dataDt);
        ruleImpMap.put("orgId", orgId);
        return StringUtil.makeTruthString(traceSql, ruleImpMap);
    }
}
