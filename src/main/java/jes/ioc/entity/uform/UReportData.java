/*
 * Stores report cell values as a growable list of rows, where each row maps a column id to a
 * CellValue. It also keeps a set of column ids and nested UReportData objects keyed by column. put
 * pads the row list as needed, while both get methods return null for rows past the end.
 * Serialization succeeds only if every stored CellValue is itself serializable.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用来装填报表数据，格式：UReportData[行号][列id]
 *
 */
public class UReportData  implements Serializable  {

	private static final long serialVersionUID = -3245375543179204288L;
	private List<Map<String,CellValue>> valList = new ArrayList<Map<String,CellValue>>();
	private Map<String,UReportData> subData = new HashMap<String,UReportData>();
	private Set<String> colSet = new HashSet<String>();
	
	public void put(int x,String y,CellValue val){
		// Pads with empty rows up to x; writing row 3 into an empty object adds rows 0 to 3, so
		// getSize then returns 4.
		if(x>= valList.size()){
			for(int i=valList.size();i<=x;i++)
				valList.add(new HashMap<String, CellValue>());
		}
		valList.get(x).put(y, val);
	}

	/**
	 * A negative x passes the size check, and valList.get then throws IndexOutOfBoundsException.
	 */
	public CellValue get(int x,String y){
		if(x>= valList.size())
			return null;
		return valList.get(x).get(y);
	}
	
	/**
	 * Returns the live row map, so changes made through it alter this object.
	 */
	public Map<String,CellValue> get(int x){
		if(x>= valList.size())
			return null;
		return valList.get(x);
	}
	
	public void addCol(String col){
		colSet.add(col);
	}
	
	/**
	 * Returns the live set; put never calls addCol, so colSet need not match the keys actually
	 * present in the rows.
	 */
	public Set<String> getColSet(){
		return colSet;
	}
	
	public int getSize(){
		return valList.size();
	}
	
	public Map<String, UReportData> getSubData() {
		return subData;
	}
	
	public void putSubData(String col, UReportData data) {
		subData.put(col, data);
	}

}
