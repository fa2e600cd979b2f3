/*
 * Serves the JSON behind a generic report list page: column and button definitions, primary keys,
 * dictionaries, paged rows of a report table and of its child detail tables, and single records.
 * Most endpoints copy request parameters into a map and hand it to a MyBatis mapper. Paging uses
 * RowBounds(start, limit), while a separate count query over the same map supplies the total, and
 * both come back under "root" and "count". The column and button endpoints rename the mapper's
 * upper-case database keys into the names the client expects and drop the originals, and listPage
 * puts ContentProvider's generated markup into the model.
 */
package jes.ioc.web.c.uform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.T30ReportBtnsMapper;
import jes.ioc.dao.uform.T30ReportColsMapper;
import jes.ioc.dao.uform.T30ReportformMapper;
import jes.ioc.entity.uform.Report;
import jes.ioc.entity.uform.T30Reportform;
import jes.ioc.s.uform.ContentProvider;
import jes.ioc.s.uform.UReportManager;
import jes.pub.model.TreeModel;
import jes.pub.model.TreeNodeModel;
import jes.subsystem.s.DictionaryService;
import jes.tools.EasyMap;
import jes.utils.StringUtil;

import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class Page4ListController {

	@Autowired
	private ContentProvider contentProvider;
	@Autowired
	private T30ReportColsMapper columnMapper;
	@Autowired
	private T30ReportBtnsMapper buttonMapper;
	@Autowired
	private T30ReportformMapper formMapper;
	@Autowired
	private DictionaryService dictionaryService;
	@Autowired
	private UReportManager uReportManager;
	
	@RequestMapping(value="getManaRecord.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public Object getManaRecord(@RequestParam("reportKey") String reportKey, @RequestParam("condition") String condition, 
			@RequestParam("conditionValue") String conditionValue) {		
		// The keys tableName, condition and conditionValue are the names the mapper receives, so
		// renaming them means changing the mapper as well.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("tableName", reportKey);
		paramMap.put("condition", condition);
		paramMap.put("conditionValue", conditionValue);
		return formMapper.getManaRecord(paramMap);
	}
	
	
	//根据reportKey获取报表表单定义
		@RequestMapping(value="getReportFormByKey.ajax", params={"f=FAL.0201"})
		@ResponseBody
		public Object getReportFormByKey(@RequestParam("reportKey") String reportKey) {		
				// Looks up the report form definition by its key as the primary key.
				return formMapper.selectByPrimaryKey(reportKey);
		}

	@RequestMapping(value="getDict.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public List<Map<String, String>> getDict(@RequestParam("type") String type) {
		// Dictionary entries are read from DictionaryService's cache for the given type.
		return dictionaryService.getDictListFromCache(type);
	}

	@RequestMapping(value="getDetailChilds.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public List<T30Reportform> getDetailChilds(@RequestParam("reportKey") String reportKey) {
		return formMapper.getDetailChilds(reportKey);
	}

	@RequestMapping(value="getDetailChildDetail.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public Map<String, Object> getDetailChildDetail(@RequestParam("reportKey") String reportKey,
											 @RequestParam("primeKeyNames") String[] primeKeyNames,
											 @RequestParam("primeKeyValues") String[] primeKeyValues,
											 @RequestParam("fields") String[] fields,
											 @RequestParam("dictTypes") String[] dictTypes,
											 @RequestParam("page") int page,
											 @RequestParam("start") int start,
											 @RequestParam("limit") int limit) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		// fields and dictTypes are parallel arrays, and dictTypes must be at least as long as
		// fields or the loop throws; for example fields [A,B] with dictTypes [X,""] give
		// [{field:A,dictType:X},{field:B,dictType:""}].
		List<Map<String, String>> fieldList = new LinkedList<Map<String, String>>();
		for (int i = 0; i < fields.length; i++) {
			Map<String, String> f = new HashMap<String, String>();
			f.put("field", fields[i]);
			f.put("dictType", dictTypes[i]);
			fieldList.add(f);
		}
		paramMap.put("fields", fieldList);

		//表名
		paramMap.put("reportKey", reportKey);

		// Each name/value pair identifies one primary key column of the parent row whose child
		// detail rows are listed, and primeKeyValues must be at least as long as primeKeyNames.
		List<Map<String, String>> primeKeysList = new LinkedList<Map<String, String>>();
		for (int i = 0; i < primeKeyNames.length; i++) {
			Map<String, String> pk = new HashMap<String, String>();
			pk.put("name", primeKeyNames[i]);
			pk.put("value", primeKeyValues[i]);
			primeKeysList.add(pk);
		}
		paramMap.put("primeKeyList", primeKeysList);

		// RowBounds skips start rows and returns at most limit rows, so start=20 and limit=10 give
		// rows 21 to 30. The count query takes the same map without bounds, so the client can work
		// out the total number of pages.
		List<Map<String, Object>> records = formMapper.getDetailChildDetail(paramMap, new RowBounds(start, limit));
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("root", records);
		resultMap.put("count", formMapper.getDetailChildDetailCount(paramMap));
		return resultMap;
	}


    /**
     * 列表查询
     * @param reportKey 表名
     * @param dataDate 数据时间
     * @param orgId 机构ID
     * @param checkStat 审核状态
     * @param nodeId 树结节点ID
     * @param sendStat 发送状态
     * @param columnId 列ID
     * @param queryText 查询条件的值
     * @param queryCombo 查询条件的字段
     * @param fields 字段数组
     * @param dictTypes 字典数组
     * @param start 起始行数
     * @param limit 每页行数
     * @return 数据集
     */
	@RequestMapping(value="getDetail.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public Map<String, Object> getDetail(@RequestParam("tableName") String reportKey,
		 										 @RequestParam("dataDate") String dataDate,
		 										 @RequestParam("orgId") String orgId,
		 										 @RequestParam("checkStat") String checkStat,
		 										 @RequestParam("nodeId") String nodeId,
		 										 @RequestParam("sendStat") String sendStat,
		 										 @RequestParam("columnId") String columnId,
		 										 @RequestParam("queryText") String queryText,
		 										 @RequestParam("queryCombo") String queryCombo,
											 	 @RequestParam("fields") String[] fields,
											 	 @RequestParam("dictTypes") String[] dictTypes,
											 	 @RequestParam("page") int page,
											 	 @RequestParam("start") int start,
											 	 @RequestParam("limit") int limit) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		// Fields are paired with their dictionary types exactly as in getDetailChildDetail.
		List<Map<String, String>> fieldList = new LinkedList<Map<String, String>>();
		for (int i = 0; i < fields.length; i++) {
			Map<String, String> f = new HashMap<String, String>();
			f.put("field", fields[i]);
			f.put("dictType", dictTypes[i]);
			fieldList.add(f);
		}
		paramMap.put("fields", fieldList);
		// The filters are passed through unchanged, empty strings included, and how each one
		// narrows the rows is decided by the mapper's query.
		paramMap.put("tableName", reportKey);
		paramMap.put("dataDate", dataDate);
		paramMap.put("orgId", orgId);
		paramMap.put("checkStat", checkStat);
		paramMap.put("nodeId", nodeId);
		paramMap.put("sendStat", sendStat);
		paramMap.put("columnId", columnId);
		paramMap.put("queryText", queryText);
		paramMap.put("queryCombo", queryCombo);
		List<Map<String, Object>> records = formMapper.getDetail(paramMap, new RowBounds(start, limit));
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("root", records);
		resultMap.put("count", formMapper.getDetailCount(paramMap));
		return resultMap;
	}

    /**
     * 列表页面
     * @param ssId 子系统Id
     * @param pageId 页面Id
     * @return 无jsp
     */
	@RequestMapping(value="uformPage4List.do", params={"f=FAL.0201"})
	public String listPage(ModelMap model, @RequestParam("ssId") String ssId,
			@RequestParam("pageId") String pageId) {
		// "nojsp" is the view name returned, and the page body is whatever fragment
		// ContentProvider builds for this ssId and pageId.
		model.put("content", contentProvider.listFragment(ssId, pageId));
		return "nojsp";
	}
	
	@RequestMapping(value="getRecord.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public Map<String, Object> getRecord(@RequestParam("tableName") String tableName,
			@RequestParam("fields") String[] fields,
			@RequestParam("primeKeyNames") String[] primeKeyNames,
			@RequestParam("primeKeyValues") String[] primeKeyValues) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		List<Map<String, String>> primeKeysList = new LinkedList<Map<String, String>>();
		for (int i = 0; i < primeKeyNames.length; i++) {
			Map<String, String> pk = new HashMap<String, String>();
			pk.put("name", primeKeyNames[i]);
			pk.put("value", primeKeyValues[i]);
			primeKeysList.add(pk);
		}
		// Unlike getDetailChildDetail, the keys go under "primeKeys" and fields are passed as the
		// raw array rather than field/dictType maps.
		paramMap.put("tableName", tableName);
		paramMap.put("fields", fields);
		paramMap.put("primeKeys", primeKeysList);
		
		return formMapper.getRecord(paramMap);
	}
	
	//获取列表的列定义
	@RequestMapping(value="getListColumns.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public List<Map<String, Object>> getListColumns(@RequestParam("tableName") String tableName) {
		List<Map<String, Object>> columns = columnMapper.getListColumns(tableName);
		for (Map<String, Object> c : columns) {
			// COL_ID must be non-null. A column with a dictionary type is bound to its "_NAME"
			// companion, so COL_ID "org" with DICT_TYPE "ORG" gives dataIndex "ORG_NAME", and with
			// no type it gives "ORG".
			String colId = ((String)c.get("COL_ID")).toUpperCase();
			String dictType = (String)c.get("DICT_TYPE");
			if (StringUtil.isBlank(dictType)) {
				c.put("dataIndex", colId);
			} else {
				c.put("dataIndex", colId + "_NAME");
			}
			c.put("colId", colId);
			c.put("header", c.get("COL_NAME"));
			c.put("dictType", dictType);
			// A width is sent only when DISPLAY_WIDTH is present, converted to a double.
			BigDecimal displayWidth = (BigDecimal)c.get("DISPLAY_WIDTH");
			if (null != displayWidth) {
				c.put("width", displayWidth.doubleValue());
			}
			// The original keys are removed so each renamed value appears only once in the JSON,
			// and other columns from the mapper stay as they came.
			c.remove("COL_NAME");
			c.remove("COL_ID");
			c.remove("DICT_TYPE");
		}
		return columns;
	}
	
	@RequestMapping(value="getDetailColumns.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public List<Map<String, Object>> getDetailColumns(@RequestParam("tableName") String tableName, @RequestParam("type") String type) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("tableName", tableName);
		paramMap.put("type", type);
		List<Map<String, Object>> columns = columnMapper.getDetailColumns(paramMap);
		renamePropertiesForJson(columns);
		return columns;
	}
	
	@RequestMapping(value="getPrimeKeys.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public List<String> getPrimeKeys(@RequestParam("tableName") String tableName) {
		return columnMapper.getPrimeKeys(tableName);
	}
	
	@RequestMapping(value="getButtons.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public List<Map<String, Object>> getButtons(@RequestParam("tableName") String tableName,
			@RequestParam("action") String action, @RequestParam("type") String type,@RequestParam("ssId") final String ssId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("tableName", tableName);
		paramMap.put("action", action);
		paramMap.put("type", type);
		paramMap.put("ssId",ssId);
		List<Map<String,Object>> btns=buttonMapper.getButtons(paramMap);
		// The report's C5 text lists button ids to hide. Matching uses indexOf, so any id found
		// inside C5 is hidden; C5 "SAVE_ALL", for example, also hides a button with id "SAVE".
		Report report=this.uReportManager.getReport(ssId, tableName);
		// Hidden buttons are collected and removed after the loop, because removing them inside
		// the for-each would throw ConcurrentModificationException.
		List<Map<String,Object>> removeBtns=new ArrayList<Map<String,Object>>();
		// 报表C5中列出的按钮不显示
		for (Map<String,Object> map : btns) {
			if (report != null && StringUtil.isNotBlank(report.getC5())) {
				if (report.getC5().indexOf(
						StringUtil.convertToStr(map.get("BTN_ID"))) >= 0) {
					removeBtns.add(map);
					continue;
				}
			}
			map.put("name", map.get("BTN_NAME"));
			map.put("id", map.get("BTN_ID"));
			// IS_LOGICAL must be a non-null string, and "true" in any letter case gives true.
			map.put("isLogical", ((String) map.get("IS_LOGICAL")).equalsIgnoreCase("true"));
			map.remove("BTN_NAME");
			map.remove("BTN_ID");
			map.remove("IS_LOGICAL");
		}
		if(removeBtns.size()>0) btns.removeAll(removeBtns);
		return btns;
	}

	/**
	 * json数据的名称转换
	 */
	@SuppressWarnings("unchecked")
	private void renamePropertiesForJson(List<Map<String, Object>> columns) {
		// Rewrites each column map in place and returns nothing.
		for (Map<String, Object> c : columns) {
			c.put("name", c.get("COL_NAME"));
			c.put("columnId", ((String)c.get("COL_ID")).toUpperCase());
			c.put("type", c.get("RELE_TYPE"));
			c.put("typeValue", c.get("RELE_VALUE"));
			if ("dict".equals(c.get("type"))) {
				// The cached list is copied before the "请选择" placeholder with an empty key is put
				// at index 0, so the cached dictionary is not modified.
				List<Map<String, String>> dictItems = new ArrayList<Map<String, String>>(
						dictionaryService.getDictListFromCache((String)c.get("typeValue")));
				dictItems.add(0, new EasyMap().putValue("key", "").putValue("value", "请选择"));
				c.put("dictItems", dictItems);
			} else if ("tree".equals(c.get("type"))) {
				// Each dictionary item becomes a tree node; a non-blank v1 names its parent node
				// and a blank v1 passes null as the parent.
				List<Map<String, String>> dictItems = dictionaryService.getDictListFromCache((String)c.get("typeValue"));
				TreeModel tree = new TreeModel();
				for (Map<String, String> dictItem : dictItems) {
					TreeNodeModel node = new TreeNodeModel();
					node.setId(dictItem.get("key"));
					node.setText(dictItem.get("value"));
					tree.addNode(node, (StringUtil.isNotBlank(dictItem.get("v1"))) ? dictItem.get("v1"):null);
				}
				c.put("dictItems", tree);
			}
			
			c.remove("COL_NAME");
			c.remove("COL_ID");
			c.remove("RELE_TYPE");
			c.remove("RELE_VALUE");
		}
	}

	/**
	 * 根据Key获取分行表的报表信息
	 *
	 * @param reportKey 	报表Key
	 */
	@RequestMapping(value="getReportFormBopByKey.ajax", params={"f=FAL.0201"})
	@ResponseBody
	public T30Reportform getReportFormBopByKey(@RequestParam("reportKey") String reportKey){
		return formMapper.selectFormBopByPrimaryKey(reportKey);
	}

}
