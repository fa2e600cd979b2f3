/*
 * Exposes rule endpoints for the report forms: checking tables against rules, batch-marking
 * records as verified, tracing the records behind a rule result, and fetching client-side rules.
 * Each method unpacks request parameters and delegates to RuleManagementService. getTraceBackFlag
 * and getTraceBackSql both read a rule's check flag through RuleManagementDAO, and getTraceBackSql
 * runs its traced SQL only when that flag is "Y".
 */
package jes.ioc.web.c.uform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.RuleManagementDAO;
import jes.ioc.s.uform.RuleManagementService;
import jes.subsystem.s.JdbcSupportDAO;
import jes.utils.StringUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RuleManagementController {
	/**
	 * The logger is named after RuleManagementService, so this controller's entries appear under
	 * that category.
	 */
	private static final Logger logger = Logger.getLogger(RuleManagementService.class);
	@Autowired
	private RuleManagementService ruleManagementService;
	@Autowired
	private  RuleManagementDAO ruleManagementDAO;
	/**  
	 * @功能说明：规则校验
	 */
	@ResponseBody
	@RequestMapping(value = "checkByTableName.ajax", params = { "f=FAL.0204" })
	public String checkByTableName(@RequestParam("tableNames") String tableNames,@RequestParam("condictions")String condictions) {
		String[] tableName=tableNames.split(",");
		String[]condiction= condictions.split(",");
		// result stays 0 when check throws, so an exception answers "0", the same as a zero
		// result.
		int result=0;
		try {
			 result = ruleManagementService.check(tableName,condiction);
		} catch (Exception e) {
			logger.error("",e);
		}
		// Zero or negative results answer "0" and positive ones answer "1".
		if(result<=0){
			return "0";
		}
		return "1";
	}

	/**
	 * @称呼 批量添加验证标识
	 *
	 */
	@RequestMapping(value = "batchVerify.ajax", params = { "f=FAL.0205" })
	@ResponseBody
	public String batchVerify(@RequestParam("tableName") String tableName,
									@RequestParam("conditions") String[] conditions,
									@RequestParam("ssId") String ssId,
									@RequestParam Map<String,String> params,
									@RequestParam("recordCount") String recordCount){
		// pkValues is read from the map of all request parameters and parsed from JSON into a list
		// of key maps.
		List<Map<String, Object>> keys = StringUtil.listFromjson(params.get("pkValues"));
		int result = ruleManagementService.verify(tableName,conditions,ssId,keys,recordCount);
		//result<0 表示批量标识失败
		if(result<0){
			return "0";
		}else{
			return "1";
		}
	}

	/**
	 * @功能说明：获取某条规则的 校验成功和校验失败的错误详情列表
	 */
	@ResponseBody
	@RequestMapping(value = "getTraceBackSql.ajax", params = { "f=FAL.0201" })
	public HashMap<String, Object> getTraceBackSql(@RequestParam HashMap<String, String> paramMap) {
		HashMap<String, Object> resultList = new HashMap<String, Object>();
		String ruleImpId = paramMap.get("ruleImpId");
		List<Map<String, Object>> list = new ArrayList<>();
		// The check flag decides whether the rule can be traced at all.
		String checkFlag = ruleManagementDAO.getCheckFlag(ruleImpId);
		String errorMsg = "";
		if (checkFlag != null && checkFlag.equals("Y")){

			// The service builds the SQL from the request parameters; it is logged and then run
			// directly against the JDBC template.
			String sql = ruleManagementService.traceBack(paramMap);
			logger.info(sql);
			list = JdbcSupportDAO.getJdbcTemplate().queryForList(sql);
		}else{
			// A flag other than "Y", including null, returns an empty list together with this
			// message.
			errorMsg = "系统异常！";
			logger.warn("不是记录间校验无法追溯！");
		}
		resultList.put("list", list);
		resultList.put("msg", errorMsg);
		return resultList;
	}
	/**
	 * @功能说明：是否可以追溯
	 */
	@ResponseBody
	@RequestMapping(value = "getTraceBackFlag.ajax",params = { "f=FAL.0201" })
	public String getTraceBackFlag(@RequestParam("ruleimpid") String ruleimpid){
		String flag = ruleManagementDAO.getCheckFlag(ruleimpid);
		// A null flag becomes "", so the client receives empty text instead of no body.
		if (flag==null){
			flag="";
		}
		return flag;

	}
	/**
	 * @称呼 获取前端校验规则
	 *
	 */
	@RequestMapping(value = "getJsRule.ajax", params = { "f=FAL.0201" })
	@ResponseBody
	public Map<String, List<Map<String, String>>> getJsRule(@RequestParam("reportKey") String reportKey, @RequestParam("ssId") String ssId) {
		Map<String,String> paramMap = new HashMap<>();
		paramMap.put("reportKey",reportKey);
		paramMap.put("ssId",ssId);
		return ruleManagementService.getJsRule(paramMap);
	}
}
