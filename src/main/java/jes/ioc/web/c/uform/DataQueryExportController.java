/*
 * Spring MVC controller for the data query and export screen, with every mapping declared with
 * params f=*.0401. dataFill builds the page by merging a Velocity-style script template with the
 * subsystem's report names and its authority organisation tree, then returns the "nojsp" view with
 * the script in the model. The ajax endpoints then serve the grid: getDisplayInfo gives the field,
 * column and primary-key metadata for one report, bank and date, getQueryReportDatas gives one
 * page of rows with the total count, and getDetailInfo gives a single record plus the report name.
 */
package jes.ioc.web.c.uform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.CommonDao;
import jes.ioc.s.uform.DataQueryExportService;
import jes.ioc.s.uform.UReportManager;
import jes.subsystem.s.InstTreeService;
import jes.tools.EasyMap;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DataQueryExportController {

	@Autowired
	private CommonDao commonDao;

	@Autowired
	private DataQueryExportService queryExportService;
	
	@Autowired
	private InstTreeService instTreeService;
	
	@Autowired
	private UReportManager uReportManager;
	
	@RequestMapping(value = "dataQueryExport.do", params = "f=*.0401")
	public String dataFill(ModelMap model,
			@RequestParam(value = "ssId") String ssId) {
		// Template context keys: ssId, reporttableList and organList, which the script template
		// reads by these names.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ssId", ssId);
		params.put("reporttableList", commonDao.getReportNamesBySsId(ssId));
		params.put("organList", instTreeService.makeAuthorityTree(ssId));
		// The merged script text is placed under "content", and the "nojsp" view name returns it
		// without a JSP page.
		model.put("content", TextTemplateUtil.mergingByClassPath("vm/uform/page/dataQueryExport.js",
				params));
		return "nojsp";
	}

	@RequestMapping(value = "getDisplayInfo.ajax", params = { "f=*.0401" })
	public @ResponseBody
	Object getDisplayInfo(@RequestParam("ssId") String ssId,
			@RequestParam("reportKey") String reportKey,
			@RequestParam("bankId") String bankId,
			@RequestParam("dataDate") String dataDate) {
		// The "list" mode with a null map asks for grid fields; getDetailInfo calls the same
		// method with "detail" and a body map.
		List<Map<String, Object>> formInfo = queryExportService.getFormInfo(ssId, reportKey,
				bankId, dataDate, "list", null);
		List<Map<String, Object>> columns = queryExportService.getColumns(ssId, reportKey,
				bankId, dataDate, "list");
		List<Map<String, String>> pkNames = queryExportService.getPkNames(ssId, reportKey, dataDate);
		// The chained putValue calls build one object holding fields, columns and pkNames for the
		// client.
		return new EasyMap().putValue("fields", formInfo).putValue("columns",
				columns).putValue("pkNames", pkNames);
	}

	@ResponseBody
	@RequestMapping(value = "getQueryReportDatas.ajax", params = { "f=*.0401" })
	public Map<String, Object> getQueryReportDatas(
			@RequestParam("start") int start, @RequestParam("limit") int limit,
			@RequestParam Map<String, String> map) {
		// The map binds every request parameter, start and limit included, so the page query and
		// the count query see the same filters.
		List<Map<String, Object>> queryReportDatas = queryExportService.getQueryReportDatas(start, limit, map);
		// The total is counted separately from the page, so start=20, limit=10 returns at most ten
		// rows while count can be, say, 57.
		int queryReportDataCount = queryExportService.getQueryReportDataCount(map);
		
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("count", queryReportDataCount);
		result.put("reportData", queryReportDatas);
		return result;
	}

	@RequestMapping(value = "getDetailInfo.ajax", params = { "f=*.0401" })
	public @ResponseBody
	Object getDetailInfo(@RequestParam("ssId") String ssId,
							@RequestParam("reportKey") String reportKey,
							@RequestParam("bankId") String bankId,
							@RequestParam("dataDate") String dataDate, 
							@RequestBody Map<String,String> map) {
		
		// Unlike the list call, the filter map comes from the JSON request body, while the other
		// four values come from query parameters.
		List<Map<String, Object>> detailInfo = queryExportService.getFormInfo(ssId, reportKey, bankId, dataDate, "detail", map);
		// The report name comes from the report definition, not from the row data.
		String reportName =  uReportManager.getReport(ssId, reportKey).getReportName();
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("reportName", reportName);
		result.put("detailInfo", detailInfo);
		return result;
	}


}
