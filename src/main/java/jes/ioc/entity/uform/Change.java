/*
 * Standalone utility run through main. It connects with the driver, URL, user and password read
 * from JesConfig when the class loads, and lists the columns of one table from Oracle's
 * user_tab_columns view in column order. It turns each column name into a camel-case property name
 * and prints them all as one quoted, comma-separated line. The static typemap pairs Oracle type
 * names such as NUMBER with a Java type name and a JDBC type name.
 */
package jes.ioc.entity.uform;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.pub.runtime.JesConfig;
import jes.tools.EasyMap;

import org.apache.log4j.Logger;

public class Change {
	private static final Logger logger = Logger.getLogger(Change.class);
	private static final String DBDRIVER = JesConfig.getSetting("jes.db.driver");
	
	private static final String DBURL = JesConfig.getSetting("jes.db.url");
	private static final String DBUSER = JesConfig.getSetting("jes.db.user");
	private static final String DBPASS = JesConfig.getSetting("jes.db.password");
	
	/**
	 * Keyed by the Oracle type name in upper case exactly as written; any other type, such as
	 * DATE, looks up as null.
	 */
	private static final Map<String, Map<String, String>> typemap = new HashMap<String, Map<String, String>>();

	static {
		typemap.put("VARCHAR2", new EasyMap()
		.putValue("javaType", "String")
		.putValue("jdbcType", "VARCHAR"));
		typemap.put("CHAR", new EasyMap()
		.putValue("javaType", "String")
		.putValue("jdbcType", "VARCHAR"));
		typemap.put("NUMBER", new EasyMap()
		.putValue("javaType", "Double")
		.putValue("jdbcType", "DECIMAL"));
		
		typemap.put("CLOB", new EasyMap()
		.putValue("javaType", "String")
		.putValue("jdbcType", "CLOB"));
		
		typemap.put("BLOB", new EasyMap()
		.putValue("javaType", "byte[]")
		.putValue("jdbcType", "BLOB"));
	}

	public static void main(String[] args) {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		String table = "dis_verify_info";
		
		List<Map> list = new ArrayList<Map>();
		
		try {
			Class.forName(DBDRIVER);
			con = DriverManager.getConnection(DBURL, DBUSER, DBPASS);
			stmt = con.createStatement();
			// The order by column_id keeps the printed names in the table's column order; the
			// table name must equal the stored dictionary name for any rows to come back.
			String sql = "select * from user_tab_columns where table_name ='"+table+"' order by column_id";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				Map t = new HashMap();
				String colName = rs.getString("COLUMN_NAME");
				// 列名转为驼峰形式，如 AA_BB_CC -> aaBbCc
				String[] arrCol = colName.split("_");
				String sufCol = "";
				// The loop starts at 1 so the first segment stays all lower case. For VERIFY_ID
				// the split gives VERIFY and ID, sufCol becomes "Id" and the value is "verifyId".
				// An empty segment, as between two underscores, makes substring throw; the catch
				// logs it, and only the rows read before it are printed.
				for (int i=1;i<arrCol.length;i++) {
					sufCol += arrCol[i].substring(0, 1).toUpperCase()+arrCol[i].substring(1).toLowerCase();
				}
				
				t.put("key", colName);
				t.put("value", arrCol[0].toLowerCase()+sufCol);
				list.add(t);
			}
		} catch (Exception e) {
			// Errors are only logged, so the printing below still runs with whatever was
			// collected, possibly nothing.
			logger.error("", e);
		} finally {
			try {
				if (null != stmt) stmt.close();
				if (null != rs) rs.close();
				if (null != con) con.close();
			} catch (Exception e) {
				logger.error("", e);
			}
		}
		
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (Map m : list) {
			sb.append("'"+m.get("value")+"'");
			// A separator goes after every entry except the last, so three names print as 'a',
			// 'b', 'c'; an empty list prints an empty line.
			if (i < list.size()-1) {
				sb.append(", ");
			}
			i ++;
		}
		System.out.println(sb.toString());
	}
}
