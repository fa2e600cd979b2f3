/*
 * Reads runtime settings from the classpath file jes.properties, loaded once at class
 * initialization, and subsystem parameters from the JES_SS_CONFIG table. Table lookups go through
 * the static JdbcTemplate of JdbcSupportDAO, so they work only after that bean has been
 * constructed.
 */
package jes.pub.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import jes.subsystem.s.JdbcSupportDAO;

/**
 * 系统配置：子系统参数取自 JES_SS_CONFIG 表，运行设置取自类路径下的 jes.properties
 */
public class JesConfig {

	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = JesConfig.class.getResourceAsStream("/jes.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("jes.properties", e);
		}
	}

	/** jes.properties 中的设置，系统属性优先 */
	public static String getSetting(String key) {
		// A JVM system property with the same key overrides the file; null when neither defines
		// the key.
		return System.getProperty(key, SETTINGS.getProperty(key));
	}

	public static boolean isDevEnv() {
		// Boolean.parseBoolean gives false for anything but true ignoring case, including a
		// missing setting.
		return Boolean.parseBoolean(getSetting("jes.dev"));
	}

	/** JES_SS_CONFIG 中 key 的值，没有时为 null */
	public static String getConfigValue(String key) {
		List<String> values = JdbcSupportDAO.getJdbcTemplate().queryForList(
				"select CONFIG_VALUE from JES_SS_CONFIG where CONFIG_KEY = ?", String.class, key);
		// Only the first row is used if the key appears more than once.
		return values.isEmpty() ? null : values.get(0);
	}

	public static String getConfigValue(String key, String defaultValue) {
		String value = getConfigValue(key);
		return null == value ? defaultValue : value;
	}
}
