/*
 * Serves the ajax and upload endpoints that read and change rows of configured report tables, plus
 * an Excel import and a generated lookup page. Insert and update endpoints build parallel
 * column-name and value lists with setupColumnNameAndValue, which also fills in configured
 * defaults. They hand these to DataTansactionService, then pass a WHERE fragment built from
 * primary-key values to RuleManagementService.check, logging any failure but still reporting
 * success. Child-table endpoints also set GB_CHECK_STAT to "0" on the matching parent-table row
 * and call newSonDataCkeck. Report metadata such as primary keys, columns and sub-reports comes
 * from UReportManager, looked up by ssId and table or report key.
 */
package jes.ioc.web.c.uform;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import jes.ioc.dao.uform.T30ReportColsMapper;
import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.UReportData;
import jes.ioc.s.uform.DataTansactionService;
import jes.ioc.s.uform.RuleManagementService;
import jes.ioc.s.uform.UReportManager;
import jes.pub.model.EasyResult4FormSubmit;
import jes.pub.runtime.DBType;
import jes.subsystem.s.JdbcSupportDAO;
import jes.tools.EasyMap;
import jes.uform.mvel.engine.Engine;
import jes.utils.DateUtil;
import jes.utils.StringUtil;
import jes.utils.TextTemplateUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Keeps no per-request state; the only fields are the logger and injected collaborators, which are
 * shared by every request.
 */
@Controller
public class DataTansactionController {
	private static final Logger logger = Logger
		.getLogger(DataTansactionController.class);
	
	@Autowired private DataTansactionService dataTansactionService;
	
	/**
	 * Supplies the per-table column configuration that setupColumnNameAndValue reads for INIT_FLAG
	 * and INIT_VAL defaults.
	 */
	@Autowired private T30ReportColsMapper columnMapper;
	
	@Autowired private RuleManagementService ruleManagementService;
	/**
	 * Looks up report definitions by ssId and key; callers use getReport(...) without a null
	 * check.
	 */
	@Autowired private UReportManager uReportManager;
	
	/** 记录删除 */
	@RequestMapping(value="editDelete.ajax", params="f=FAL.0201")
	@ResponseBody
	public String  editDelete(@RequestParam HashMap<String, String> map){
		
		// Skips the delete and returns "0" when isReportPrimaryKeys rejects reportKey with an
		// empty key list; otherwise the endpoint always answers "1".
		if(!uReportManager.isReportPrimaryKeys(map.get("reportKey"), new ArrayList<String>())) return "0";//表名须是已配置的报表
		dataTansactionService.editDelete(map);
		
		//增加删除操作校验
		String orgId = map.get("orgId");
		String dataDate = map.get("dataDate");
		String reportKey = map.get("reportKey");
		String[] sql=new String[1];
		String[] tableNames=new String[1];
		tableNames[0]=reportKey;
		// Filters the rule check on data date and organisation key, each prefixed by the table
		// name; values go through escapeSqlValue, so an orgId of a'b becomes 'a''b'.
		sql[0]=" "+reportKey+".GB_DATA_DT='"+escapeSqlValue(dataDate)+"' and "+reportKey+".GB_ORGANKEY='"+escapeSqlValue(orgId)+"'";
		// The delete has already run, so a failing rule check is only logged and the response
		// stays "1".
		try {
			ruleManagementService.check(tableNames, sql);
		} catch (Exception e) {
			logger.error("",e);
		}
		
		return "1";
	}
	
	/** 节点删除 */
	@RequestMapping(value="deleteReportData.ajax", params="f=FAL.0201")
	@ResponseBody
	public Map<String, Object> deleteReportData(
			@RequestParam("reportKey") String reportKey,
			@RequestParam("pkValues") String pkValues,
			@RequestParam("ssId") String ssId
		) {
		// One parameter map serves every delete; only reportKey is swapped between the parent and
		// each child table.
		Map paramsMap = new HashMap();
		// Sub-reports are read before the parent rows are deleted.
		List<String> childReports = uReportManager.getSubReports(ssId, reportKey);//是否有子表
		// The parsed pkValues list is reused unchanged for every child table, so child rows are
		// matched on the parent's key values.
		List keysList = StringUtil.listFromjson(pkValues);
		paramsMap.put("pkValues", keysList);
		paramsMap.put("ssId", ssId);
		paramsMap.put("reportKey", reportKey);
		dataTansactionService.deleteReportData(paramsMap);//删除主表
		if(childReports!=null&&childReports.size()>0){
			for(String sonTableKey:childReports){//存在子表
				// Replaces reportKey so the next deleteReportData call targets the child table
				// with the same pkValues and ssId.
				paramsMap.remove("reportKey");
				paramsMap.put("reportKey", sonTableKey);
				dataTansactionService.deleteReportData(paramsMap);
			}
		}
		return new SuccessMessage("记录删除成功");
	}

	/**
	 * Inner map returned as the JSON body, always with success=true and msg; the two-argument
	 * constructor also puts obj.
	 */
	class SuccessMessage extends HashMap<String,Object>{
		public SuccessMessage(String msg ){
			this.put("success", true);
			this.put("msg",msg);
		}
		public SuccessMessage(String msg ,Object obj){
			this.put("success", true);
			this.put("msg",msg);
			this.put("obj", obj);
		}
	}
	
	/** SQL批量删除 */
	@RequestMapping(value="deleteReportDatas.ajax", params="f=FAL.0201")
	@ResponseBody
	public String deleteReportDatas(
			@RequestParam("tableName") String tableName,
			@RequestParam Map<String,String> map,
			@RequestParam("ssId") String ssId
		) {
		// pkValues comes from the full parameter map and is parsed from JSON into a list of maps
		// before the batch delete.
		List<Map<String, Object>> keysList = StringUtil.listFromjson(map.get("pkValues"));
		dataTansactionService.deleteReportDatas(ssId,tableName, keysList);
		return "记录删除成功！";
	}
		
	/** 记录添加 */
	@RequestMapping(value="new.ajax", params="f=FAL.0201")
	@ResponseBody
	public EasyResult4FormSubmit insert( HttpServletRequest request,
			@RequestParam("tableName") String tableName,
			@RequestParam("columnIds") String[] columnIds,
			@RequestParam("columnTypes") String[] columnTypes) {
		
		// columnNames and values are parallel lists: position i in one belongs to position i in
		// the other, and every later index lookup relies on that.
		List<String> columnNames = new ArrayList();
		List<Object> values = new ArrayList();
		Map<String, String> tableInfo = setupColumnNameAndValue(request, tableName, "new", columnIds, columnTypes, columnNames, values);
		// Appended after the defaults, so the operation type is always the last column and marks
		// the row as an insert.
		columnNames.add("G_OP_TYPE");
		values.add("新增");
		
		Map params = new HashMap();
		params.put("tableName", tableName);
		params.put("columnIds", columnNames);
		params.put("values", values);//列的value
		String ssId = request.getParameter("ssId");
		String[] pkColumns = uReportManager.getReport(ssId, tableName).getPrimaryKeys();//主键字段
		// Records where each primary-key column sits in columnNames, or -1 if it was neither
		// submitted nor defaulted; columns [A,B,C] with keys [C,A] give [2,0].
		int[] pkColumnIndexs = new int[pkColumns.length];//每个主键在字段数组中的索引
		int pkColumnIndex = 0;
		for(String pkColumn:pkColumns){
			int index = columnNames.indexOf(pkColumn);
			pkColumnIndexs[pkColumnIndex++] = index;
		}	
		try{
			 String errorInfo = dataTansactionService.insertData(params,ssId,pkColumnIndexs);
			 // Only the exact duplicate-record message counts as failure; any other return value,
			 // including null, goes on as success.
			 if("该记录已存在!".equals(errorInfo)) return new EasyResult4FormSubmit(false, errorInfo);
		}catch(Exception e){
			// Insert errors become a failed form result carrying the error detail, and the rule
			// check is skipped.
			logger.warn("添加记录失败！",e);
			return new EasyResult4FormSubmit(false, "添加记录失败"+StringUtil.getErrorDetailMessage(e));
		}
		
		//增加校验规则调用
		String[] tableNames=new String[1]; //规则表名
		String[] sql=new String[1];     //与前置表关联的字段，例如：XD02.C7_C1_2='001',
		// tableInfo holds only the tableName passed in, so this equals tableName.
		tableNames[0]= tableInfo.get("tableName");
		sql[0]="";
		for(int i=0;i<pkColumns.length;i++){
			// With keys ID and CD whose values are 7 and x, this builds "T.ID='7' and T.CD='x' and
			// " and then appends " 1=1" to close the trailing "and".
			sql[0]=sql[0]+tableName+"."+pkColumns[i]+"='"+escapeSqlValue(values.get(pkColumnIndexs[i]))+"' and ";
		}
		sql[0]=sql[0]+" 1=1";
		// A rule-check error is logged only; the insert is kept and success is returned.
		try {
			ruleManagementService.check(tableNames, sql);
		} catch (Exception e) {
			logger.error("",e);
		}
		
		EasyResult4FormSubmit successResult = new EasyResult4FormSubmit(true, "记录添加成功");
		Map resultObj = new HashMap(); 
		// The success result echoes the table name, column names and values that were inserted.
		resultObj.put("params", params);
		successResult.setResult(resultObj);
		return successResult;
	}
	
	/** 前置表子表添加 */
	@RequestMapping(value="newChild.ajax", params="f=FAL.0201")
	@ResponseBody
	public EasyResult4FormSubmit insertChild( HttpServletRequest request,
			@RequestParam("tableName") String tableName,
			@RequestParam("ftableName") String ftableName,
			@RequestParam("columnIds") String[] columnIds,
			@RequestParam("columnTypes") String[] columnTypes) {
		List<String> columnNames = new ArrayList();
		List<Object> values = new ArrayList();
		// Unlike insert, no G_OP_TYPE column is added and the returned tableInfo is ignored.
		setupColumnNameAndValue(request, tableName, "new", columnIds, columnTypes, columnNames, values);
		Map params = new HashMap();
		params.put("tableName", tableName);
		params.put("columnIds", columnNames);
		params.put("values", values);//列的value
		String ssId = request.getParameter("ssId");
		String[] pkColumns = uReportManager.getReport(ssId, tableName).getPrimaryKeys();//主键字段
		int[] pkColumnIndexs = new int[pkColumns.length];//每个主键在字段数组中的索引
		int pkColumnIndex = 0;
		for(String pkColumn:pkColumns){
			int index = columnNames.indexOf(pkColumn);
			pkColumnIndexs[pkColumnIndex++] = index;
		}	
		// Declared outside the try because the returned string is later split into key values for
		// the child check.
		String errorInfo = null;
		try{
			  errorInfo = dataTansactionService.insertData(params,ssId,pkColumnIndexs);
			  if("该记录已存在!".equals(errorInfo)) return new EasyResult4FormSubmit(false, errorInfo);
		}catch(Exception e){
			logger.warn("添加记录失败！",e);
			return new EasyResult4FormSubmit(false, "添加记录失败"+StringUtil.getErrorDetailMessage(e));
		}
		/**
		 * 子表报标更新校验状态字段为0
		 */
		List<Map<String, Object>> cols=arraysToMapList(columnNames.toArray(new String[0]), values.toArray());
		// Parent key columns; each parent key value is taken from the child column that has the
		// same name.
		String[] updataCols=uReportManager.getReport(ssId, ftableName).getPrimaryKeys();
		List items = new LinkedList();//要修改的数据
		List primeKeys = new ArrayList();//主键
			// The parent update changes a single column, GB_CHECK_STAT, to "0".
			items.add(new EasyMap().putValue("name", "GB_CHECK_STAT").putValue("value","0"));
			// Keys are collected in child-column order; if no child column shares a name with a
			// parent key, primeKeys stays empty.
			for(Map<String, Object> col:cols){
				for(String updataCol:updataCols){
					if(updataCol.equals(col.get("name"))){
						primeKeys.add(new EasyMap().putValue("name",updataCol).putValue("value",  col.get("value")));	
					}
				}
			}
			Map updateparams = new HashMap();
			updateparams.put("tableName", ftableName);
			updateparams.put("items", items);
			updateparams.put("primeKeys", primeKeys);
		// Not wrapped in try, so an exception here goes to Spring after the child row has already
		// been inserted.
		dataTansactionService.updateData(updateparams, ssId);
		
		/**
		 * 增加前置表子表校验
		 */
		String[] pkValues=errorInfo.split("_");
		//参数：校验表名父表报文名字 主键  子表报文名字
		ruleManagementService.newSonDataCkeck(tableName, pkColumns, pkValues, ftableName);
		
		EasyResult4FormSubmit successResult = new EasyResult4FormSubmit(true, "记录添加成功");
		Map resultObj = new HashMap(); 
		resultObj.put("params", params);
		successResult.setResult(resultObj);
		return successResult;
	}
	
	/** 前置表子表修改 */
	@RequestMapping(value="editChild.ajax", params="f=FAL.0201")
	@ResponseBody
	public EasyResult4FormSubmit editChild(HttpServletRequest request,@RequestParam("tableName") String tableName,@RequestParam("ftableName") String ftableName, @RequestParam("columnIds") String[] columnIds, @RequestParam("columnTypes") String[] columnTypes, @RequestParam("primeKeyNames") String[] primeKeyNames,@RequestParam("primeKeyValues") String[] primeKeyValues) {
		List<String> columnNames = new ArrayList();
		List<Object> values = new ArrayList();
		// tableInfo is only logged here.
		Map<String, String> tableInfo = setupColumnNameAndValue(request, tableName, "edit", columnIds, columnTypes, columnNames, values);
		logger.info(tableInfo);
		List<Map<String, Object>> items = arraysToMapList(columnNames.toArray(new String[0]),values.toArray());
		// Pairs primeKeyNames[i] with primeKeyValues[i]; the count follows primeKeyNames.
		List<Map<String, Object>> primeKeys = arraysToMapList(primeKeyNames, primeKeyValues);
		String ssId = request.getParameter("ssId");
		Map params = new HashMap();
		params.put("tableName", tableName);
		params.put("items", items);
		params.put("primeKeys", primeKeys);
		try{
			 dataTansactionService.updateData(params, ssId);
		}catch(Exception e){
			logger.warn("修改记录失败！",e);
			return new EasyResult4FormSubmit(false, "修改记录失败！"+StringUtil.getErrorDetailMessage(e));
		}
		
		/**
		 * 子表报标更新校验状态字段为0
		 */
		String[] updataCols=uReportManager.getReport(ssId, ftableName).getPrimaryKeys();
		List parentItems = new LinkedList();//要修改的数据
		List parentKeys = new ArrayList();//主键
			parentItems.add(new EasyMap().putValue("name", "GB_CHECK_STAT").putValue("value","0"));
			// Parent key values are found only among the edited columns, so a parent key column
			// missing from the form gives no key entry.
			for(Map<String, Object> col:items){
				for(String updataCol:updataCols){
					if(updataCol.equals(col.get("name"))){
						parentKeys.add(new EasyMap().putValue("name",updataCol).putValue("value",  col.get("value")));	
					}
				}
			}
			Map updateparams = new HashMap();
			updateparams.put("tableName", ftableName);
			updateparams.put("items", parentItems);
			updateparams.put("primeKeys", parentKeys);
		 dataTansactionService.updateData(updateparams, ssId);
		
		/**
		 * 增加前置表子表校验
		 */
		//参数：校验表名父表报文名字 主键  子表报文名字
		ruleManagementService.newSonDataCkeck(tableName,primeKeyNames, primeKeyValues, ftableName);
		return new EasyResult4FormSubmit(true, "记录修改成功");
	}
	
	/** 记录修改*/
	@RequestMapping(value="edit.ajax", params="f=FAL.0201")
	@ResponseBody
	public EasyResult4FormSubmit edit(HttpServletRequest request,@RequestParam("tableName") String tableName, @RequestParam("columnIds") String[] columnIds, @RequestParam("columnTypes") String[] columnTypes, @RequestParam("primeKeyNames") String[] primeKeyNames,@RequestParam("primeKeyValues") String[] primeKeyValues) {
		
		// Refuses the edit before any write unless primeKeyNames are accepted by
		// isReportPrimaryKeys for this table.
		if(!uReportManager.isReportPrimaryKeys(tableName, Arrays.asList(primeKeyNames))) return new EasyResult4FormSubmit(false, "修改记录失败!");
		List<String> columnNames = new ArrayList();
		List<Object> values = new ArrayList();
		setupColumnNameAndValue(request, tableName, "edit", columnIds, columnTypes, columnNames, values);
		// Marks the row as edited; added after defaults, so it is the last item.
		columnNames.add("G_OP_TYPE");
		values.add("修改");
		List<Map<String, Object>> items = arraysToMapList(columnNames.toArray(new String[0]),values.toArray());
		List<Map<String, Object>> primeKeys = arraysToMapList(primeKeyNames, primeKeyValues);
		String ssId = request.getParameter("ssId");
		Map params = new HashMap();
		params.put("tableName", tableName);
		params.put("items", items);
		params.put("primeKeys", primeKeys);
		try{
			 dataTansactionService.updateData(params, ssId);
		}catch(Exception e){
			logger.warn("修改记录失败！",e);
			return new EasyResult4FormSubmit(false, "修改记录失败!"+StringUtil.getErrorDetailMessage(e));
		}
		
		//增加校验规则调用
		String[] tableNames=new String[1]; //规则表名
		String[] sql=new String[1];     //与前置表关联的字段，例如：XD02.C7_C1_2='001',
		tableNames[0]=tableName;
		sql[0]="";
		// The filter uses the request's key values, which identify the row as it was before the
		// update.
		for(int i=0;i<primeKeyNames.length;i++){
			sql[0]=sql[0]+tableName+"."+primeKeyNames[i]+"='"+escapeSqlValue(primeKeyValues[i])+"' and ";
		}
		sql[0]=sql[0]+" 1=1";
		try {
			ruleManagementService.check(tableNames, sql);
		} catch (Exception e) {
			logger.error("",e);
		}
		return new EasyResult4FormSubmit(true, "记录修改成功");
	}

	/** 转成SQL字符串字面量内容，单引号加倍 */
	private String escapeSqlValue(Object value) {
		// String.valueOf turns null into "null"; doubling quotes turns a'b into a''b, fit for use
		// inside '...'.
		return String.valueOf(value).replace("'", "''");
	}

	/** 把参数以K-V的形式传递给相应组装方法 */
	private Map<String, String> setupColumnNameAndValue(HttpServletRequest request, String tableName, String type, String[] columnIds, String[] columnTypes, List<String> columnNames, List<Object> values){
		
		// Returned map holds only tableName; the real outputs are the caller's columnNames and
		// values lists, filled in place.
		Map<String, String> tableInfo = new HashMap();
		tableInfo.put("tableName", tableName);
		
		Map params = new HashMap();
		params.put("tableName", tableName);
		params.put("type", type);
		// The type ("new" or "edit") picks which column defaults apply; each row has COL_ID,
		// INIT_VAL and INIT_FLAG.
		List<Map<String, String>> initColumns = this.columnMapper.getInitColumns(params);
		
		// Submitted columns come first, in request order; columnTypes must be at least as long as
		// columnIds.
		for(int index=0; index < columnIds.length; index++) {
			String colId = columnIds[index];
			columnNames.add(colId);
			values.add(getTypedParameter(request, colId, columnTypes[index]));
		}
		
		for(Map colInfo:initColumns){//所有配置的字段
			
			String colId = (String)colInfo.get("COL_ID");
			Object colValue = colInfo.get("INIT_VAL");
			// A default is added only when INIT_FLAG is "Y" and the column was not submitted, so
			// submitted values win and the column is not listed twice.
			if("Y".equals(colInfo.get("INIT_FLAG")) && !columnNames.contains(colId)) {
				columnNames.add(colId);
				// The translation map is fetched again for each defaulted column.
				Map<String, String> transledMap = dataTansactionService.translateInitValue();
				// INIT_VAL is looked up as a key; a value with no translation is stored as
				// configured.
				String transledValue = transledMap.get(colValue);
				if(transledValue == null){//如果是‘&’这样的初始字段，不会被翻译掉。就用原来的值
					transledValue=(String)colValue;
				}
				values.add(transledValue);
			}
		}
		
		return tableInfo;
		
	}
	
	/** 组装Map */
	private List<Map<String, Object>> arraysToMapList(String[] cols,Object[] values) {
		List<Map<String,Object>> result = new ArrayList();
		// Walks cols.length entries, so values must have at least as many elements; each entry
		// becomes {name, value}.
		for(int index=0; index<cols.length; index++) {
			Map map = new HashMap();
			map.put("name", cols[index]);
			map.put("value", values[index]);
			result.add(map);
		}
		
		return result;
	}

	/** 转换参数方法 */
	private Object getTypedParameter(HttpServletRequest request,String key,String type) {
		
		try {
			// Both branches read the raw string; a blank value becomes null unless the database
			// type is Oracle, where the blank string is kept.
			if("text".equals(type) || "textarea".equals(type) || "dict".equals(type)){
				String s = ServletRequestUtils.getStringParameter(request, key);
				return StringUtil.isBlank(s)&&!DBType.oracle.equals(JdbcSupportDAO.getDbType())?null:s;
			}else{
				String parameter = ServletRequestUtils.getStringParameter(request, key);
				if(StringUtil.isBlank(parameter) && !DBType.oracle.equals(JdbcSupportDAO.getDbType())){
					parameter = null;
				}
				return parameter;
			}
		}catch (ServletRequestBindingException e) {
			// A binding failure stores null for the column instead of failing the request.
			logger.warn("parameter type conversion failed - use null instead",e);
			return null;
		}
	}
	
	@RequestMapping(value="getCheckResultList.ajax", params="f=FAL.0201")
	@ResponseBody
	public Map<String, Object> getCheckResultList( @RequestParam("start") int start, @RequestParam("limit") int limit, @RequestParam HashMap<String, String> map, @RequestParam("arrayPrimeKeyValues") String arrayPrimeKeyValues, @RequestParam("arrayPrimeKeyNames") String arrayPrimeKeyNames) {

		// Names and values arrive as comma-separated strings and are joined by getJoinKeyName into
		// one key string that overwrites any primeKeyValues request parameter.
		String[] arrayPrimeKeyNames_arry = arrayPrimeKeyNames.split(",");
		String[] arrayPrimeKeyValues_arry = arrayPrimeKeyValues.split(",");
		map.put("primeKeyValues", getJoinKeyName(arrayPrimeKeyNames_arry, arrayPrimeKeyValues_arry));

		Map result = new HashMap();
		// Total count and the start/limit page are read separately from the same filter map.
		int count = dataTansactionService.getCheckResultCount(map);
		List<Map<String, Object>> checkResult = dataTansactionService.getCheckResultList(start, limit,map);
		result.put("count", count);
		result.put("checkreslut", checkResult);
		return result;
	}

	@RequestMapping(value="getReceiptList.ajax", params="f=FAL.0201")
	@ResponseBody
	public Map<String, Object> getReceiptList( @RequestParam("start") int start, @RequestParam("limit") int limit, @RequestParam HashMap<String, String> map) {

		Map result = new HashMap();
		int count = dataTansactionService.getReceiptCount(map);
		List<Map<String, Object>> receipt = dataTansactionService.getReceiptList(start, limit,map);
		result.put("count", count);
		result.put("receiptlist", receipt);
		return result;
	}
	
	@RequestMapping(value="getOperLogList.ajax", params="f=FAL.0201")
	@ResponseBody
	public Map<String, Object> getOperLogList( @RequestParam("start") int start, @RequestParam("limit") int limit, @RequestParam HashMap<String, String> map, @RequestParam("arrayPrimeKeyValues") String[] arrayPrimeKeyValues, @RequestParam("arrayPrimeKeyNames") String[] arrayPrimeKeyNames) {

		Map result = new HashMap();
		// Here Spring binds the key names and values as arrays, then they are joined the same way
		// as in getCheckResultList.
		map.put("primeKeyValues", getJoinKeyName(arrayPrimeKeyNames, arrayPrimeKeyValues));
		int count = dataTansactionService.getOperLogCount(map);
		List<Map<String, Object>> operlog = dataTansactionService.getOperLogList(start, limit,map);
		result.put("count", count);
		result.put("operloglist", operlog);
		return result;
	}
	
	/**
	 * 页面公式元素计算
	 * @param ssId	子系统UID。
	 * @param reportKey	报表key。
	 * @param dataDate	数据日期。
	 * @param goCalcDatas	需要计算的键值对。
	 * @return	需要展现的键值对，只有带公式的列会进行返回。
	 */
	@RequestMapping(value="uformCalc.ajax",params="f=FAL.0201")
	@ResponseBody	
	public Map<String, Object> uformCalc(@RequestParam("ssId")String ssId, @RequestParam("reportKey")String reportKey, 
			 @RequestParam("dataDate")String dataDate, @RequestBody Map<String, Object> goCalcDatas) {
		Map<String, Object> goShowDatas = new HashMap<String, Object>();
		// Only columns flagged "detail" in the report version in force on dataDate take part.
		List<Col> cols = uReportManager.getReport(ssId, reportKey).getVersion(dataDate).getColsByFlag("detail");
			
		List<Col> jsCalcColList = new ArrayList<Col>();
		for (Col col : cols) {
			if (!StringUtil.isBlank(col.getJsCalcCode())) {
				jsCalcColList.add(col);
			}
			
			Object objval = goCalcDatas.get(col.getColId());
			//如果是数字类型，需要转换，否则会结果无法页面展现，有些特性无法计算。
			if(null != objval && !"".equals(objval) && Col.RELE_TYPE.num.name().equals(col.getReleType())){
                goCalcDatas.put(col.getColId(), new BigDecimal(objval.toString()));
			}
		}
		
		//10次已经非常可以了，大多用户如果公式没写好（非法循环）只有报错了。
		for (int i = 0; i <= 10; i++) {
			if(0 < jsCalcColList.size()){
				// Iterating backwards lets remove() drop the current column without skipping the
				// next one.
				for(int index =jsCalcColList.size()-1;index>=0;index--){
					Col col = jsCalcColList.get(index);
					String jsCalcCode = col.getJsCalcCode();
					try {
						// The result is written to both maps so later formulas can read it as
						// input.
						Object express = Engine.express(jsCalcCode, goCalcDatas);
						goShowDatas.put(col.getColId(), express);
						goCalcDatas.put(col.getColId(), express);
						jsCalcColList.remove(col);
					} catch (Exception e) {
						
					}
				}
			}
		}
		// Holds only formula columns that evaluated without error; formulas still failing after
		// every pass are left out.
		return goShowDatas;
	}
	
	/**
	 * 按主键名排序后用"_"连接联合主键的值
	 * @param arrayPrimeKeyNames 主键key集合
	 * @param arrayPrimeKeyNames_val 主键value集合
	 * @return String
	 */
	public String getJoinKeyName(String[] arrayPrimeKeyNames,String[] arrayPrimeKeyNames_val) {
		// A sorted copy fixes the output order, while the original array is still used to find
		// each value's index.
		String[] keynames_s = arrayPrimeKeyNames.clone();
		Arrays.sort(keynames_s);
		List<String> keynames_list = Arrays.asList(arrayPrimeKeyNames);
		StringBuffer values = new StringBuffer();
		// Names [B,A] with values [2,1] sort to [A,B] and yield "1_2"; a repeated name reuses the
		// value at its first occurrence.
		for (String key : keynames_s) {
			values.append(arrayPrimeKeyNames_val[keynames_list.indexOf(key)])
					.append("_");
		}
		// Drops the trailing "_"; with no key names the buffer is empty and this throws
		// StringIndexOutOfBoundsException.
		values.deleteCharAt(values.length() - 1);
		return values.toString();
	}

	//批量导入
	@ResponseBody
	@RequestMapping(value="reportImportExcel.do", params="f=FAL.0201.import")
	public String importExcel(HttpServletResponse response,@RequestParam("filePath") MultipartFile file,
			@RequestParam("gbDataDt") String gbDataDt,
			@RequestParam("orgId") String orgId,
			@RequestParam("tableName") String tableName,
			@RequestParam("ssId") String ssId,
			@RequestParam("opType") String opType){
		
		String fileFullName = file.getOriginalFilename();
		Map map = new HashMap();
		InputStream xlsFile = null;
		try {
			xlsFile = file.getInputStream();
			// Batch statements run on the DataSource of the shared JdbcSupportDAO template.
			DataSource dataSource = JdbcSupportDAO.getJdbcTemplate().getDataSource();
			// Columns come from the report version in force today, not from gbDataDt.
			List<Col> reportCols = uReportManager.getReport(ssId, tableName).getVersion(DateUtil.getToday2()).getCols();
			
			//excel中取数据
			UReportData ureportData = dataTansactionService.excelToReportData(xlsFile,orgId,gbDataDt,reportCols, ssId);
			Object[] sqlArr = null;
			List objArr = null;
			// A null result from the Excel parse is reported as failure without running any SQL.
			if(null == ureportData) {
				map.put("failure", "fail");//fail
				return StringUtil.jsonFromObject(map);
			} else {
				// opType "add" builds inserts; any other value builds updates.
				if("add".equals(opType)) {
					sqlArr = dataTansactionService.buildInsertSql(reportCols, ssId);
					objArr = dataTansactionService.buildInsertData(reportCols, orgId, gbDataDt, ureportData, ssId);//批量新增数据
				}else {
					sqlArr =  dataTansactionService.buildUpdateSql(reportCols, ureportData, ssId);//更新update的sql
					objArr = dataTansactionService.buildUpdateData(reportCols, orgId, gbDataDt, ureportData, ssId);//批量修改数据
				}
				
				// A null statement array is reported as failure.
				if(sqlArr != null) {
					dataTansactionService.batch(dataSource, sqlArr, objArr);//批量执行sql
					map.put("success", "suc");//suc
				} else 
					map.put("failure", "fail");//fail
			}
		} catch (Exception ex) {
			// Any exception in parsing, building or batching is logged and reported as failure.
			logger.error("", ex);
			logger.warn(fileFullName,ex);
			map.put("failure", "fail");//fail
		} finally {
			try {
				// The upload stream is closed in every case; a close error is only logged.
				if(null != xlsFile) xlsFile.close();
			} catch (Exception e) {
				logger.error("", e);
			}
		}
		// The JSON body holds either success "suc" or failure "fail".
		return StringUtil.jsonFromObject(map);
	}
	
	
	/** 动态获取数据 */
	@RequestMapping(value="getSelectInputPage.do", params="f=FAL.0201")
	@ResponseBody
	public String getSelectInputPage( @RequestParam("tableName") String tableName, @RequestParam("columnId")String columnId,@RequestParam Map requestParam ) {
		// Config columns used below: V2 query, V3 field list, V4 captions, V5 initial columns.
		Map configInfo = dataTansactionService.getConfigInfo(tableName,columnId);
		Map params = new HashMap();
		List<String> columns = new ArrayList();
		String fieldName = null;
		StringBuffer temp = new StringBuffer();
		// With no config the page template is merged with empty parameters.
		if(!StringUtil.isEmpty(configInfo)) {
			params.put("sql", configInfo.get("V2"));
			if(!StringUtil.isEmpty(configInfo.get("V3"))) {
				fieldName = configInfo.get("V3").toString();
				// Quotes and brackets are stripped before splitting, so ['B','C','D'] gives B, C
				// and D.
				String[] fields = configInfo.get("V3").toString().replaceAll("'|\\[|\\]", "").split(",");//B,C,D
				String[] captions = configInfo.get("V4") == null ? new String[]{}: configInfo.get("V4").toString().replaceAll("'|\\[|\\]", "").split(",");
				//rows存放控件信息
				for(int index = 0; index< fields.length; index++) {
					Map row = new HashMap();
					// A caption is used when one exists at the same position; otherwise the field
					// name is the column title.
					if(index < captions.length) {
						row.put("text", captions[index]);
					}else {
						row.put("text", fields[index]);
					}
					row.put("dataIndex", fields[index]);
					// Only the first three fields get a search textfield and spacer in the toolbar
					// text.
					if(index < 3) 
						temp.append("'").append(row.get("text")).append("：',{").append("xtype : 'textfield',name : '").append(row.get("dataIndex")).append("',width : 100},{xtype:'tbspacer',width:10},");
					// Each field is rendered through the column template and collected for the
					// page.
					columns.add(TextTemplateUtil.mergingByClassPath("/vm/uform/page/column.js", row));
				}
			}else {
				logger.warn("jes_dev_info表类型为SELECT_INPUT的信息配置有误！");
			}
			// fields carries the raw V3 text, quotes and brackets included.
			params.put("fields", fieldName);
			params.put("tar", temp.toString());
			params.put("columnList", columns);
			params.put("initCols", configInfo.get("V5"));
		}
		
		return TextTemplateUtil.mergingByClassPath("vm/uform/page/selectInputPage.js", params);
	}
	
	@RequestMapping(value="getSelectInputList.ajax", params="f=FAL.0201")
	@ResponseBody
	public Map<String, Object> getSelectInputList( @RequestParam("start") int start, @RequestParam("limit") int limit, @RequestParam HashMap<String, String> map, @RequestParam("sqlStr") String sqlStr) {

		Map result = new HashMap();
		// The query text comes from the sqlStr request parameter; count and the start/limit page
		// are fetched separately.
		int count = dataTansactionService.getSelectInputCount(sqlStr, map);
		List<HashMap<String, String>> receipt = dataTansactionService.getSelectInputList(sqlStr, map, start, limit);
		result.put("count", count);
		result.put("selectList", receipt);
		return result;
	}
}
