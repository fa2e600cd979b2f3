/*
 * Builds SQL text for lookups: makeSqlCondition turns each request parameter named f.COLUMN:eq or
 * f.COLUMN:like that has a non-blank value into an " and" clause and puts all the clauses where
 * ${condition} stands, and getPagingSQL appends a MySQL LIMIT window or a standard OFFSET/FETCH
 * window.
 */
package jes.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jes.pub.runtime.DBType;
import jes.subsystem.s.JdbcSupportDAO;

/**
 * SQL 工具
 */
public class JdbcUtil {

	/** 过滤参数名：f.列名:eq 或 f.列名:like */
	private static final Pattern FILTER = Pattern.compile("^f\\.([A-Za-z0-9_]+):(eq|like)$");

	/** 用请求参数中的过滤条件替换 sql 中的 ${condition} */
	public static String makeSqlCondition(Map<String, String> params, String sql) {
		if (null == sql || !sql.contains("${condition}")) {
			return sql;
		}
		StringBuilder cond = new StringBuilder();
		if (null != params) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				Matcher m = FILTER.matcher(e.getKey());
				// Keys that do not match the pattern, such as start or limit, are skipped, and so
				// are blank values, so they add no clause.
				if (!m.matches() || StringUtil.isBlank(e.getValue())) {
					continue;
				}
				// Single quotes are doubled so the value stays one literal: O'Neil becomes
				// O''Neil.
				String value = e.getValue().trim().replace("'", "''");
				if (DBType.mysql.equals(JdbcSupportDAO.getDbType())) {
					value = value.replace("\\", "\\\\"); // MySQL 字符串中反斜杠是转义符
				}
				if ("eq".equals(m.group(2))) {
					cond.append(" and ").append(m.group(1)).append(" = '").append(value).append("'");
				} else {
					// Example: f.CUST_NAME:like with " 三 " gives " and CUST_NAME like '%三%'".
					cond.append(" and ").append(m.group(1)).append(" like '%").append(value).append("%'");
				}
			}
		}
		return sql.replace("${condition}", cond.toString());
	}

	/** 分页 SQL */
	public static String getPagingSQL(DBType dbType, String sql, int start, int limit) {
		if (DBType.mysql.equals(dbType)) {
			return sql + " limit " + start + ", " + limit;
		}
		return sql + " offset " + start + " rows fetch next " + limit + " rows only";
	}
}
