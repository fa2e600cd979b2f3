/*
 * Row-indexed store of cell values, each row being a map from key to CellValue; rows are added
 * only when written.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填报，报表数据
 * 
 */
public class ReportData implements Serializable {
	private static final long serialVersionUID = -3245375543179204288L;
	
	private List<Map<String, CellValue>> valList;// 按行存放的单元格值

	public ReportData() {
		valList = new ArrayList<Map<String, CellValue>>();
	}

	/**
	 * Pads with empty rows up to index i, so put(3, ...) on an empty store creates rows 0 to 3 and
	 * getSize then returns 4. A negative i throws.
	 */
	public void put(int i, String key, CellValue val) {
		if (i >= valList.size()) {
			for (int j = valList.size(); j <= i; j++) {
				valList.add(new HashMap<String, CellValue>());
			}
		}
		valList.get(i).put(key, val);
	}

	/**
	 * An index past the end gives null rather than throwing.
	 */
	public CellValue get(int i, String key) {
		if (i >= valList.size()) {
			return null;
		}
		return valList.get(i).get(key);
	}

	public Map<String, CellValue> get(int i) {
		if (i >= valList.size()) {
			return null;
		}
		return valList.get(i);
	}

	public int getSize() {
		return valList.size();
	}
}
