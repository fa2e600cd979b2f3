/*
 * Runs configured data-quality rules against business tables and records each failing row in
 * T30_WARN_RESULT. warn takes each table with its SQL condition, clears that table's earlier
 * results, inserts one result row per rule violation for the master table and then for its child
 * tables, and sets GB_WARN_STATUS to '1' for checked rows and to '2' for rows with any stored
 * result. newSonDataCkeck does the same for one child record, whose key values are bound as
 * parameters. getJsRule groups rules by column for checks in the browser and turns ENUM rules into
 * JavaScript conditions. Composite keys are sorted and joined with '_' so that the BUS_ID and
 * SON_BUS_ID values written by one statement compare equal in the next.
 */
package jes.ioc.s.uform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.RuleManagementDAO;
import jes.ioc.dao.uform.RuleWarnMapperDAO;
import jes.pub.runtime.JesConfig;
import jes.subsystem.s.DictionaryService;
import jes.subsystem.s.JdbcSupportDAO;
import jes.utils.StringUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RuleWarnService {
	@Autowired
	private RuleManagementDAO ruleManagementDAO;

	@Autowired
	private RuleWarnMapperDAO ruleWarnMapperDAO;

	@Autowired
	private DictionaryService dictionaryService;
	private static final Logger logger = Logger.getLogger(RuleWarnService.class);

	/**
	 * 得到表名与主键名的映射信息
	 */
	private Map<String, String> getPKMap() {
		Map<String, String> pkMap = new HashMap<String, String>();
		for (Map<?, ?> item : ruleManagementDAO.getTablePK()) {
			// Each DAO row maps REPORT_KEY to COL_ID, so only one key column per table survives;
			// when a table has several rows, the last row read wins.
			pkMap.put((String) item.get("REPORT_KEY"), (String) item.get("COL_ID"));
		}
		return pkMap;
	}

	/**
	 * 执行表数据校验
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int warn(String[] tableNames, String[] conditions) {

		// conditions must have at least as many entries as tableNames, and conditions[n] is an SQL
		// fragment appended after " and " to every statement for that table. The method returns 1
		// when all tables finish, or -1 as soon as a master-table rule throws, which leaves the
		// later rules and tables unprocessed.
		for (int n = 0; n < tableNames.length; n++) {
			String tableName = tableNames[n];
			String condition = conditions[n];

			// 插入审核结果
			String conditionSql = " and " + condition;
			// Child tables are read up front but are only checked when the master table has rules.
			List<String> sontables = ruleManagementDAO.getsonTables(tableName);
			// sql2 first marks every row matching the condition as checked ('1'); further down it
			// is reassigned to mark failures.
			String sql2 = " update " + tableName + " set GB_WARN_STATUS='1' where 1=1 " + conditionSql;
			{
				// 得到单表校验规则
				Map<String, String> ruleSearch = new HashMap<String, String>();
				ruleSearch.put("table_name", tableName);
				List<?> rules = ruleWarnMapperDAO.getTableRule(ruleSearch);
				// A table without rules still gets its rows marked '1', and its child tables are
				// skipped.
				if (rules == null || rules.size() == 0)// 没有单表校验规则时只更新状态
				{
					JdbcSupportDAO.getJdbcTemplate().update(sql2);
					continue;
				}

				// 得到该表主键字段
				String key_col_ids = (String) ((Map<?, ?>) rules.get(0)).get("KEY_COL_ID");
				StringBuffer key_col_nulls = new StringBuffer();
				StringBuffer key_col_Name = new StringBuffer();
				// Composite keys are sorted so the concatenation order is fixed. For table T with
				// KEY_COL_ID "B,A", key_col_nulls becomes "T.A is null and T.B is null " (trimming
				// 4 chars drops the final "and "), and key_col_Name becomes "T.A||'_'||T.B"
				// (trimming the 7-char "||'_'||").
				if (key_col_ids.contains(",")) {
					String[] col_ids = key_col_ids.split(",");
					Arrays.sort(col_ids);
					for (String col_id : col_ids) {
						key_col_nulls.append(tableName + "." + col_id + " is null and ");
						key_col_Name.append(tableName + "." + col_id + "||'_'||");
					}
					key_col_nulls.delete(key_col_nulls.length() - 4, key_col_nulls.length());
					key_col_Name.delete(key_col_Name.length() - 7, key_col_Name.length());
				} else {
					key_col_nulls.append(tableName + "." + key_col_ids + " is null");
					key_col_Name.append(tableName + "." + key_col_ids);
				}

				for (int i = 0; i < rules.size(); i++) {
					Map ruleInfo = (Map) rules.get(i);
					// 执行校验 begin***********
					String sql = "";
					try {
						// 将之前校验不通过的先删除重新入库
						if (i == 0) {
							// This runs once, before the first rule, and deletes earlier results
							// for every key in scope so that repeated runs do not stack
							// duplicates; a row whose key parts are all null maps to ' '.
							// Child-table results are also stored under this master table name and
							// master BUS_ID, so this delete clears them too.
							String qDels = " delete from T30_WARN_RESULT where bus_id in ("
									+ "select case when " + key_col_nulls.toString() + " then ' ' else "
									+ key_col_Name.toString() + " end as BUS_ID from " + tableName + " where 1=1 " + conditionSql
									+ ") and TABLE_NAME='" + tableName + "'";
							int delRows = JdbcSupportDAO.getJdbcTemplate().update(StringUtil.makeTruthString(qDels, ruleInfo));
							if (JesConfig.isDevEnv()) {
								logger.info("[删除结果表记录：" + delRows + "条] 执行SQL：" + qDels);
							}
						}

						String RULE_ID = (String) ruleInfo.get("RULE_ID");
						// The rule definition's DEMO_SQL is the predicate that selects failing
						// rows. It is resolved against ruleInfo first and then stored back into
						// that same DAO map under demoSql and condiction, for use by the outer
						// template.
						Map<?, ?> ruledf = ruleManagementDAO.getRuleDF(RULE_ID);
						String demoSql = StringUtil.makeTruthString((String) ruledf.get("DEMO_SQL"), ruleInfo);
						ruleInfo.put("demoSql", demoSql);
						ruleInfo.put("condiction", conditionSql);
						// The statement inserts one result row per failing row. Its ${...}
						// placeholders are resolved from ruleInfo, and BUS_ID is the key
						// expression built above.
						sql = " insert into T30_WARN_RESULT(ss_id,table_name,org_id,data_dt,bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) "
								+ "select '${SS_ID}' AS SS_ID,'${TABLE_NAME}' as TABLE_NAME,gb_organkey AS ORG_ID,GB_DATA_DT AS DATA_DT,"
								+ key_col_Name.toString() // 单一KEY或联合KEY
								+ " as BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID,"
								+ "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " + " from ${TABLE_NAME} "
								+ " where (${demoSql}) " + conditionSql;
						sql = StringUtil.makeTruthString(sql, ruleInfo);
						JdbcSupportDAO.getJdbcTemplate().update(sql);

						if (JesConfig.isDevEnv()) {
							logger.info("校验时 执行 的SQL:" + sql);
						}
					} catch (DataAccessException e) {
						logger.warn("", e);
						return -1;
					} catch (Exception e) {
						logger.warn("", e);
						return -1;
					}
					// 执行校验 end&&&&&&&&&&&
				}

				// 将主表状态置为1
				JdbcSupportDAO.getJdbcTemplate().update(sql2);

				// 校验子表
				for (String sonTable : sontables) {
					// Child rules run without a delete of their own and outside the try block, so
					// an exception here propagates to the caller instead of producing -1.
					Map<String, String> sonRuleSearch = new HashMap<String, String>();
					sonRuleSearch.put("table_name", sonTable);
					List<?> sonRules = ruleWarnMapperDAO.getTableRule(sonRuleSearch);
					if (sonRules == null || sonRules.size() == 0)// 子表没有校验规则时跳过
					{
						continue;
					}
					Map<?, ?> ruleInfo = (Map<?, ?>) sonRules.get(0);
					// 得到该表主键字段
					String key_col_id = (String) ruleInfo.get("KEY_COL_ID");
					StringBuffer sonkey_col_Name = new StringBuffer();
					// A single-key child table keeps the ${KEY_COL_ID} placeholder, which each
					// rule's map fills in; composite keys are spelled out in the same way as the
					// master key.
					if (key_col_id.contains(",")) {
						String[] col_ids = key_col_id.split(",");
						Arrays.sort(col_ids);
						for (String col_id : col_ids) {
							sonkey_col_Name.append(sonTable + "." + col_id + "||'_'||");
						}
						sonkey_col_Name.delete(sonkey_col_Name.length() - 7, sonkey_col_Name.length());
					} else {
						sonkey_col_Name.append(sonTable + "." + "${KEY_COL_ID}");
					}
					for (Map sonRule : (List<Map>) sonRules) {
						// 执行校验 begin***********
						String RULE_ID = (String) sonRule.get("RULE_ID");
						Map<?, ?> ruledf = ruleManagementDAO.getRuleDF(RULE_ID);
						String demoSql = StringUtil.makeTruthString((String) ruledf.get("DEMO_SQL"), sonRule);
						sonRule.put("condiction", conditionSql);
						// The master table is right-joined to the child on the master key
						// expression, rewritten with the child table name: "T.A||'_'||T.B" becomes
						// "S.A||'_'||S.B". replaceAll reads tableName as a regex and replaces
						// every match. Each failing child row produces a result under the master
						// table name, with BUS_ID taken from the master and SON_BUS_ID from the
						// child.
						String sonSql = " insert into T30_WARN_RESULT(ss_id,table_name,org_id,data_dt,bus_id,son_bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) "
								+ "select '${SS_ID}' AS SS_ID,'" + tableName + "' as TABLE_NAME," + tableName
								+ ".gb_organkey AS ORG_ID," + tableName + ".GB_DATA_DT AS DATA_DT," + key_col_Name.toString() // 单一KEY或联合KEY
								+ " as BUS_ID," + sonkey_col_Name.toString()
								+ " as SON_BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID,"
								+ "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " + " from " + tableName
								+ " right join ${TABLE_NAME} on " + key_col_Name.toString() + "="
								+ key_col_Name.toString().replaceAll(tableName, sonTable) + " where (" + demoSql + ") "
								+ conditionSql;
						sonSql = StringUtil.makeTruthString(sonSql, sonRule);
						JdbcSupportDAO.getJdbcTemplate().update(sonSql);
					}
				}
				// 更新主表
				sql2 = " update " + tableName + " set GB_WARN_STATUS='2' where " + key_col_ids
						+ " in (select distinct bus_id from " + "T30_WARN_RESULT where table_name='" + tableName + "')";
				// With a single key, the plain column is compared with bus_id. With a composite
				// key, the same '_'-joined expression the inserts wrote is compared instead, so
				// status '2' lands only on rows with at least one stored result.
				if (key_col_ids.contains(",")) {
					sql2 = " update " + tableName + " set GB_WARN_STATUS='2' where " + key_col_Name.toString()
							+ " in (select distinct bus_id from " + "T30_WARN_RESULT where table_name='" + tableName + "')";
				}
				int num = JdbcSupportDAO.getJdbcTemplate().update(sql2);
				if (JesConfig.isDevEnv()) {
					logger.info("[主表校验失败记录：" + num + "条]  执行SQL：" + sql2);
				}
			}
		}
		return 1;
	}

	/**
	 * 导入数据单独校验子表数据
	 * 
	 * @param sontable
	 * @param sonKeys
	 * @param pkValue
	 * @param tableName
	 */
	public void newSonDataCkeck(String sontable, String[] sonKeys, String[] pkValue, String tableName) {

		// 得到表名与主键名的映射信息
		Map<String, String> sonRuleSearch = new HashMap<String, String>();
		sonRuleSearch.put("table_name", sontable);
		// pk_id is the master table's key column from getPKMap. The child table must carry a
		// column of the same name, because the join below equates the two.
		String pk_id = getPKMap().get(tableName);
		// 得到单表校验规则
		List<?> rules = ruleWarnMapperDAO.getTableRule(sonRuleSearch);

		String key_col_ids = "";
		// 子表主键字段从子表规则中取得
		if (rules != null && rules.size() > 0) {
			// When the rule list is empty, key_col_ids stays empty and the rule loop does not
			// iterate, so only the final status update runs.
			key_col_ids = (String) ((Map<?, ?>) rules.get(0)).get("KEY_COL_ID");
		}

		StringBuffer key_col_nulls = new StringBuffer();
		StringBuffer key_col_Name = new StringBuffer();
		if (key_col_ids.contains(",")) {
			String[] col_ids = key_col_ids.split(",");
			Arrays.sort(col_ids);
			for (String col_id : col_ids) {
				key_col_nulls.append(col_id + " is null and ");
				key_col_Name.append(sontable + "." + col_id + "||'_'||");
			}

			key_col_nulls.delete(key_col_nulls.length() - 4, key_col_nulls.length());
			key_col_Name.delete(key_col_Name.length() - 7, key_col_Name.length());
		} else {
			key_col_nulls.append("${KEY_COL_ID}" + " is null ");
			key_col_Name.append(sontable + "." + "${KEY_COL_ID}");
		}

		StringBuffer sonKeyCondition = new StringBuffer();
		// This builds "S.k1=? and S.k2=?" from sonKeys, and trimming 5 chars drops the last " and
		// ". sonKeys needs at least one entry, and pkValue supplies one bound value per key, in
		// the same order.
		for (int k = 0; k < sonKeys.length; k++) {
			sonKeyCondition.append(sontable + "." + sonKeys[k] + "=? and ");
		}
		sonKeyCondition.delete(sonKeyCondition.length() - 5, sonKeyCondition.length());

		for (int i = 0; i < rules.size(); i++) {
			Map<?, ?> ruleInfo = (Map<?, ?>) rules.get(i);
			// 执行校验 begin***********
			if (i == 0) {
				// Before the first rule, earlier results are cleared whose SON_BUS_ID matches this
				// child record, limited to the master table name.
				String qDels = " delete from T30_WARN_RESULT where son_bus_id in ("
						+ "select case when " + key_col_nulls.toString() + " then ' ' else " + key_col_Name.toString()
						+ " end as BUS_ID from " + sontable + " where " + sonKeyCondition.toString() + ") and TABLE_NAME='" + tableName + "'";
				int delRows = JdbcSupportDAO.getJdbcTemplate().update(StringUtil.makeTruthString(qDels, ruleInfo), (Object[]) pkValue);
				if (JesConfig.isDevEnv()) {
					logger.info("子表校验删除结果表SQL：" + StringUtil.makeTruthString(qDels, ruleInfo));
					logger.info("删除子表错误记录：" + delRows + "条！");
				}
			}

			String RULE_ID = (String) ruleInfo.get("RULE_ID");
			Map<?, ?> ruledf = ruleManagementDAO.getRuleDF(RULE_ID);
			String demoSql = StringUtil.makeTruthString((String) ruledf.get("DEMO_SQL"), ruleInfo);
			// 子表直接更新主表flag，关联条件用主表主键，插入结果表的son_bus_id为子表关联字段，bus_id为主表键
			String sql = " insert into T30_WARN_RESULT(ss_id,table_name,org_id,data_dt,bus_id,son_bus_id,col_name,rule_imp_id,rule_id,error_level,error_des) "
					+ "select '${SS_ID}' AS SS_ID,'" + tableName + "' as TABLE_NAME," + tableName + ".gb_organkey AS ORG_ID,"
					+ tableName + ".GB_DATA_DT AS DATA_DT," + tableName + "." + pk_id + " as BUS_ID,"
					+ key_col_Name.toString() // 单一KEY或联合KEY
					+ " as SON_BUS_ID,'${COL_ID}' as COL_NAME,'${RULE_IMP_ID}' as RULE_IMP_ID,'${RULE_ID}' as RULE_ID,"
					+ "'${ERROR_LEVEL}' as ERROR_LEVEL,'${RULE_DES}' as ERROR_DES " + " from " + tableName
					+ " right join ${TABLE_NAME} on " + tableName + "." + pk_id + "=" + sontable + "." + pk_id + " where ("
					+ demoSql + ") and " + sonKeyCondition.toString();
			sql = StringUtil.makeTruthString(sql, ruleInfo);
			logger.info("查询子表错误SQL：" + sql);
			JdbcSupportDAO.getJdbcTemplate().update(sql, (Object[]) pkValue);
		}

		// 最后:更新主表状态
		String updateSql = " update " + tableName + " set GB_WARN_STATUS='2' where " + pk_id
				+ " in (select distinct bus_id from " + "T30_WARN_RESULT where table_name='" + tableName + "'"
				+ " and son_bus_id=?" + ")";
		logger.info("子表校验失败后更新主表状态SQL：" + updateSql);
		JdbcSupportDAO.getJdbcTemplate().update(updateSql, String.join("_", pkValue));
	}

	/**
	 * Groups the DAO's rules by COL_ID in the order they are read. ENUM rules have JS_CODE2
	 * rewritten in place, and the returned lists hold the same map objects the DAO returned.
	 */
	public Map<String, List<Map<String, String>>> getJsRule(Map<String, String> map) {
		Map<String, List<Map<String, String>>> _jsRules = new HashMap<String, List<Map<String, String>>>();
		List<Map<String, String>> jsRules = ruleWarnMapperDAO.getJsRule(map);
		for (Map<String, String> rule : jsRules) {
			List<Map<String, String>> vals = null;
			String colId = rule.get("COL_ID");
			if (_jsRules.containsKey(colId)) {
				vals = _jsRules.get(colId);
			} else {
				vals = new ArrayList<Map<String, String>>();
				_jsRules.put(colId, vals);
			}
			vals.add(rule);

			/*
			 * 单项校验前端校验处理，枚举校验表字段
			 */
			if ("ENUM".equals(rule.get("RULE_ID"))) {
				// PARA1 names the dictionary once its single quotes are stripped. JS_CODE2 becomes
				// any existing precondition joined by && with one inequality per dictionary key:
				// precondition "x>0" with keys 01 and 02 gives
				// "x>0&&this.value!='01'&&this.value!='02'".
				List<Map<String, String>> dictList = dictionaryService.getDictListFromCache(rule.get("PARA1").replaceAll("'", ""));
				// 前置条件处理
				String jsCode2 = rule.get("JS_CODE2");
				StringBuilder sb = new StringBuilder(StringUtil.isBlank(jsCode2) ? "" : jsCode2 + "&&");
				int idx = 0;
				for (Map<String, String> dict : dictList) {
					String code = dict.get("key");
					sb.append("this.value!='").append(code).append("'");
					if (idx < dictList.size() - 1) {
						sb.append("&&");
					}
					idx++;
				}
				rule.put("JS_CODE2", sb.toString());
			}
		}
		return _jsRules;
	}
}
