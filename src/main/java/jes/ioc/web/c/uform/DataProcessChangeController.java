/*
 * Spring MVC controller with two ajax endpoints, both mapped with params f=FAL.0201, that hand the
 * request parameters to DataProcessChangeService.submitData and turn the returned row count into a
 * short status string for the page. The first prefixes the status with the system's four-eyes
 * setting. The second splits comma-separated selections and picks the array or single-value
 * submitData overload.
 */
package jes.ioc.web.c.uform;

import java.util.HashMap;

import jes.ioc.s.uform.DataProcessChangeService;
import jes.pub.runtime.JesConfig;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/*
 * 一二审处理
 */
@Controller
public class DataProcessChangeController {
	@Autowired
	private DataProcessChangeService dataProcessService;
	private final static Logger logger = Logger
			.getLogger(DataProcessChangeController.class);

	// 录入二审
	@RequestMapping(value = "dataProcessChangeSec.ajax", params = "f=FAL.0201")
	@ResponseBody
	public String submitDataProcessSec(@RequestParam HashMap<String, String> map) {
		String result = null;
		try {
			// The config key is built from ssId twice, so ssId "A" reads "A.A_FOUR_EYES",
			// defaulting to "N" when unset.
			String ssId = map.get("ssId");
			String mode = JesConfig.getConfigValue(ssId + "." + ssId
					+ "_FOUR_EYES", "N");
			// The reply is "<mode>,<status>", for example "N,1" when rows were processed or "Y,0"
			// when none were.
			result = mode + ",";
			// 二审数据处理
			int count = dataProcessService.submitData(map);
			if (count > 0) {
				result += "1";
			} else {
				result += "0";
			}
		} catch (Exception e) {
			logger.error("submitDataProcessSec", e);
			// Status "2" marks any exception thrown during the read or the submit.
			result += "2";
		}
		return result;
	}

	@RequestMapping(value = "dataProcessSubmitFir.ajax", params = "f=FAL.0201")
	@ResponseBody
	public String dataProcessSubmit(@RequestParam HashMap<String, String> map) {
		String reportTables = map.get("reportTables");// 获取reportKey
		String organkeys = map.get("organkeys");
		String gbNodeIds = map.get("gbNodeIds");
		String dataDates = map.get("dataDates");
		try {
			// An empty reportTables returns "0" without calling the service; a missing one fails
			// on length() and is answered with "2" below.
			if (reportTables.length() > 0) {
				String[] reportTableArr = reportTables.split(",");
				String[] organArr = organkeys.split(",");
				String[] dataDateArr = dataDates.split(",");
				String[] gbNodeArr = gbNodeIds.split(",");
				int count = 0;
				// Several selected tables go to the array overload with the other three lists
				// split the same way; one table passes the raw strings unchanged.
				if (reportTableArr.length > 1) {
					count = dataProcessService.submitData(reportTableArr,
							dataDateArr, organArr, gbNodeArr, map);
				} else {
					count = dataProcessService.submitData(reportTables, dataDates,
							organkeys, gbNodeIds, map);
				}
				if (count > 0) {
					return "1";
				} else {
					// A zero count is reported as a user-facing message rather than a numeric
					// code.
					return "请选择该节点有数据的记录操作！";
				}
			} else {
				return "0";
			}
		} catch (Exception e) {
			logger.error("removeFileById(String ids)", e);
			return "2";
		}
	}
}
