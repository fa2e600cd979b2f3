/*
 * Database kinds; JdbcSupportDAO picks one from the jes.db.type setting by exact constant name.
 */
package jes.pub.runtime;

/**
 * 数据库类型
 */
public enum DBType {
	oracle, mysql
}
