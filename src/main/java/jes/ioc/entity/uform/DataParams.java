/*
 * Mutable holder for a query's table name, column names and filter pairs. The constructor creates
 * both lists, so getCols and getFilters never return null and hand back the live lists that addCol
 * and addFilter append to.
 */
package jes.ioc.entity.uform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jes.tools.EasyMap;

/**
 * 查询参数：表名、列及过滤条件
 */
public class DataParams {
	private String tableName;
	private List<String> cols;
	private List<Map<String, String>> filters;

	public DataParams() {
		cols = new ArrayList<String>();
		filters = new ArrayList<Map<String, String>>();
	}

	/**
	 * Each call appends a map with entries "key" and "value"; duplicates are kept in call order.
	 */
	public void addFilter(String col, String val) {
		filters.add(new EasyMap().putValue("key", col).putValue("value", val));
	}

	public void addCol(String col) {
		cols.add(col);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<String> getCols() {
		return cols;
	}

	public List<Map<String, String>> getFilters() {
		return filters;
	}
}
