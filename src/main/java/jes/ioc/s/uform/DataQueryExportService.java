/*
 * Serves report forms, grids and data pages. Each request resolves a report through
 * `UReportManager` and a version by data date. Columns chosen by a flag are turned into field or
 * column config maps (`xtype`, `store`, `dataIndex`). Form fields are prefilled and locked when a
 * matching record exists. Data queries run a paged select on the report table, filtered by
 * conditions built from the request parameters. They then replace dictionary codes in list-flagged
 * columns with labels from `DictionaryService`'s cache. A count query applies the same filter
 * without paging.
 */
package jes.ioc.s.uform;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.Report;
import jes.ioc.entity.uform.Version;
import jes.subsystem.s.DictionaryService;
import jes.subsystem.s.JdbcSupportDAO;
import jes.tools.EasyMap;
import jes.utils.JdbcUtil;
import jes.utils.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataQueryExportService {
	
	@Autowired
	private UReportManager uReportManager;
	@Autowired
	private DictionaryService dictionaryService;
	@Autowired
	private JdbcSupportDAO jdbcSupportDAO;
	
	/**
	 * 主键字段信息
	 */
	public List<Map<String,String>> getPkNames(String ssId, String reportKey, String dataDate){
		// Returns null when the report or the dated version is not found, and a possibly empty
		// list of key column types and ids otherwise.
		Report r = uReportManager.getReport(ssId, reportKey); 
		List<Map<String,String>> result =  new LinkedList<Map<String,String>>();
		if(null != r){
			Version v = r.getVersion(dataDate);
			if(null != v){
				List<Col> cols = v.getPkCols();
				for(Col col: cols ){
					result.add( new EasyMap().putValue("type", col.getReleType()).putValue("colId", col.getColId()) ); 
				}
				return result;
			}
		}
		return null;
	}
	
	/**
	 * 表单元素信息
	 */
	public List<Map<String,Object>> getFormInfo(String ssId, String reportKey, String organKey, String dataDate, String flag, Map<String, String> params ){
		Report report = uReportManager.getReport(ssId, reportKey); 
		if(null != report){
			Version v = report.getVersion(dataDate);
			if(null != v){
				List<Col> cols = v.getColsByFlag(flag); 
				// The record is looked up with the request parameters. If one is found, every
				// field is prefilled and made read-only; otherwise fields are empty and editable.
				Map<String, Object> data = uReportManager.getReportRecord(report.getTableName(),cols, params);
				return createFeilds(cols, data);
			}
		}
		return null;
	} 
	
	/**
	 * 表单元素
	 */
	private List<Map<String,Object>> createFeilds(List<Col> cols, Map<String, Object> data){
		List<Map<String,Object>> labels =  new LinkedList<Map<String,Object>>();
		for(Col col :cols){
			// One record decides read-only for all fields. An empty map counts as no record,
			// giving null values and editable fields.
			labels.add( createFeild(col, StringUtil.isEmpty(data)?null:data.get(col.getColId()),  !StringUtil.isEmpty(data)  ) );
		}
		return labels;
	}
	
	/**
	 * 表单元素
	 */
	private Map<String,Object> createFeild(Col col, Object value, boolean readOnly){
		Map<String,Object> field = new HashMap<String,Object>();
		field.put("value", value);  
		field.put("readOnly", readOnly);  
		field.put("fieldLabel", col.getColName()); 
		// Dictionary fields get an ":eq" name suffix, while every other type uses ":like".
		if( Col.RELE_TYPE.dict.name().equals(col.getReleType()) ){
			field.put("name", "f."+col.getColId()+":eq");
			field.put("xtype", "combobox"); 
			field.put("queryMode", "local");
			field.put("displayField", "value");
			field.put("valueField", "key");
			if(!StringUtil.isEmpty(value)){
				try {
					// Shows the dictionary label instead of the stored code. Any failure in the
					// lookup, such as an unknown dictionary, a missing code or a non-string label,
					// keeps the raw value.
					field.put("value", (String)((Map<String,Object>)dictionaryService.getDictMapFromCache(col.getReleValue()).get(value.toString())).get("value" ) );
				} catch (Exception e) {
					field.put("value", value); 
				}
			}
			// Only editable dictionary fields get the option store; read-only ones just display
			// the label.
			if(!readOnly){
				List<Map<String, String>> list = dictionaryService.getDictListFromCache(col.getReleValue());
				Map<String,Object> store = new HashMap<String,Object>();
				store.put("fields", new String[]{"key", "value"}); 
				store.put("data", list );
				field.put("store", store);
			}
		}else if( Col.RELE_TYPE.calendar.name().equals(col.getReleType()) ){
			field.put("name", "f."+col.getColId()+":like");
			field.put("xtype", "datefield"); 
			field.put("format", col.getReleValue());
		}else if( Col.RELE_TYPE.integer.name().equals(col.getReleType()) ||
				Col.RELE_TYPE.num.name().equals(col.getReleType())
				){
			field.put("name", "f."+col.getColId()+":like");
			field.put("xtype", "numberfield");
			field.put("maxLength", col.getColLength());
			// For numeric types `releValue` supplies the decimal precision; for calendar fields it
			// supplies the date format.
			field.put("decimalPrecision", col.getReleValue());
		}else if( Col.RELE_TYPE.textarea.name().equals(col.getReleType()) ){
			field.put("name", "f."+col.getColId()+":like");
			field.put("xtype", "textarea");
			field.put("maxLength", col.getColLength());
		}else{
			field.put("name", "f."+col.getColId()+":like");
			field.put("xtype", "textfield");
			field.put("maxLength", col.getColLength());
		}
		return field;
	}
 
	/**
	 * 活动的列对象
	 */
	public List<Map<String,Object>> getColumns(String ssId, String reportKey, String organKey, String dataDate, String flag ){
		Report r = uReportManager.getReport(ssId, reportKey); 
		if(null != r){
			Version v = r.getVersion(dataDate);
			if(null != v){
				List<Col> cols = v.getColsByFlag(flag); 
				// `getColsByFlag` returns a new list, so appending the key columns does not change
				// the version. Key columns come last and are hidden by `createColumn`. A key
				// column that also carries the flag appears twice.
				cols.addAll(v.getPkCols());
				return createColumns(cols);
			}
		}
		return null;
	}
 
	/**
	 * 创建列对象
	 */
	private List<Map<String,Object>> createColumns(List<Col> cols){
		List<Map<String,Object>> columns =  new LinkedList<Map<String,Object>>();
		for(Col col : cols){
			columns.add( createColumn(col));
		}
		return columns;
	}
	
	/**
	 * 创建列对象
	 */
	private Map<String,Object> createColumn(Col col){
		Map<String,Object> column = new HashMap<String,Object>();
		if( "Y".equals(col.getPkFlag() ) ){
			column.put("hidden", true);
		}
		column.put("text", col.getColName());
		column.put("align", "center");
		column.put("dataIndex", col.getColId());
		column.put("flex", 1);
		return column;
	}

	/**
	 * 取报表数据
	 */
	public List<Map<String, Object>> getQueryReportDatas(int start, int limit, Map<String,String> params) {
		// `makeSqlCondition` receives the parameters and the template containing "${condition}".
		// The resulting statement is wrapped by `getPagingSQL` for the current database type using
		// `start` and `limit`.
		String resultSQL = JdbcUtil.makeSqlCondition(params, "select  * from "+uReportManager.getReport(params.get("ssId"), params.get("reportKey")).getTableName()+" where (1=1) ${condition}");
		String pagingSQL = JdbcUtil.getPagingSQL(JdbcSupportDAO.getDbType(), resultSQL, start, limit);
		List<Map<String, Object>> qDatas =  jdbcSupportDAO.queryForList(pagingSQL);
		
		Report r = uReportManager.getReport(params.get("ssId"), params.get("reportKey")); 
		if(null != r){
			Version version = r.getVersion(params.get("dataDate"));
			if(null != version){
				// Only "list"-flagged dictionary columns are translated. Codes are trimmed before
				// the lookup, and on any lookup failure the raw value is kept.
				List<Col> cols = version.getColsByFlag("list"); 
				for(Map<String, Object> rowData : qDatas){
                    for(Col col : cols){
                       // 码值转换为字典值
                        if( Col.RELE_TYPE.dict.name().equals(col.getReleType()) ){
                            Object value = rowData.get(col.getColId()); 
                            if(!StringUtil.isEmpty(value)){
                                try {
                                    String valueStr = (String)((Map<String,Object>)(dictionaryService.getDictMapFromCache(col.getReleValue()).get(value.toString().trim()))).get("value" );
                                    rowData.put(col.getColId(), valueStr); 
                                } catch (Exception e) { 
                                    rowData.put(col.getColId(), value); 
                                }
                            }
                        }
                    }
                } 
			}
		} 
		
		return qDatas;
	}
	
	/**
	 * 取报表数据笔数
	 */
	public int getQueryReportDataCount(Map<String,String> params) {  
		// Builds the same filtered statement as the data query but without paging, so the count
		// matches the filter used for the pages.
		String resultSQL = JdbcUtil.makeSqlCondition(params, "select  count(*) from "+uReportManager.getReport(params.get("ssId"), params.get("reportKey")).getTableName()+" where (1=1) ${condition}");  
		return jdbcSupportDAO.queryForObject(resultSQL, new Object[0]);
	}
}
