/*
 * Spring repository whose constructor stores a JdbcTemplate and the database type in static
 * fields. Static callers such as JesConfig and OnlineLogService can use them once the bean exists.
 */
package jes.subsystem.s;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import jes.pub.runtime.DBType;
import jes.pub.runtime.JesConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * JDBC 支持：作为 bean 注入，也可静态取得 JdbcTemplate 和数据库类型
 */
@Repository
public class JdbcSupportDAO {

	/**
	 * Static, so each construction overwrites it; null before the first one.
	 */
	private static JdbcTemplate jdbcTemplate;
	private static DBType dbType;

	@Autowired
	public JdbcSupportDAO(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
		// valueOf throws IllegalArgumentException unless the setting is exactly oracle or mysql,
		// and NullPointerException when it is unset.
		dbType = DBType.valueOf(JesConfig.getSetting("jes.db.type"));
	}

	public static JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public static DBType getDbType() {
		return dbType;
	}

	public List<Map<String, Object>> queryForList(String sql) {
		return jdbcTemplate.queryForList(sql);
	}

	public Integer queryForObject(String sql, Object[] args) {
		// Expects exactly one row with one column, otherwise Spring throws
		// IncorrectResultSizeDataAccessException.
		return jdbcTemplate.queryForObject(sql, Integer.class, args);
	}
}
