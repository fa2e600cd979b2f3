/*
 * Loads report definitions for the form layer and keeps them in REPORT_CACHE, which is registered
 * when the class loads. getReport builds a Report from the mapper: its versions, with columns and
 * the verifications for each column, its buttons and its sorted primary-key names. The other
 * methods read a business type's report ids and a report's sub-reports, fetch a single record
 * selected by its key columns, and check whether given names are a report's primary keys.
 */
package jes.ioc.s.uform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.RuleManagementDAO;
import jes.ioc.dao.uform.UReportMapper;
import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.DataParams;
import jes.ioc.entity.uform.Report;
import jes.ioc.entity.uform.Verify;
import jes.ioc.entity.uform.Version;
import jes.tools.ObjectBuilder;
import jes.utils.CacheUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UReportManager {

	private static final Logger logger = Logger.getLogger(UReportManager.class);

	/**
	 * 报表缓存
	 */
	public static String REPORT_CACHE = "REPORT_CACHE";

	static {
		// This runs at class load, so the cache is registered before any instance can call
		// getReport.
		CacheUtil.registerCache(REPORT_CACHE, "报表信息缓存");
	}
	@Autowired
	private UReportMapper uReportMapper;

	@Autowired
	private RuleManagementDAO ruleManagementDAO;

	/**
	 * 根据业务类型，得到报表列表。
	 * 
	 * @param bussId
	 * @return
	 */
	public List<String> getBussReportIds(String bussId) {
		return this.uReportMapper.getBussReportIds(bussId);
	}

	/**
	 * 根据SSID和报表ID，得到报表信息
	 * 
	 * @param ssId
	 * @param reportKey
	 * @return
	 */
	public Report getReport(final String ssId, final String reportKey) {
		CacheUtil.useBy(REPORT_CACHE, ssId);
		return (Report) CacheUtil.getCacheValue(REPORT_CACHE, reportKey, new ObjectBuilder() {
			// The builder assembles the Report from the mapper. When the report row is absent, it
			// logs the ssId and reportKey pair and yields null.
			public Object getObject() {
				Report report = uReportMapper.getReport(ssId, reportKey);
				if (null == report) {
					logger.error("【" + ssId + "】子系统中报表【" + reportKey + "】不存在");
					return null;
				}
				report.setVersions(getVersions(reportKey));
				report.setBtns(uReportMapper.getBtns(ssId, report.getBtnModel()));
				report.setPrimaryKeys(getPrimaryKeys(reportKey));
				return report;
			}
		});
	}

	/**
	 * 获得所有的版本
	 * 
	 * @param reportKey
	 * @return
	 */
	private List<Version> getVersions(String reportKey) {
		// All data for the report is read in three queries and stitched together in memory.
		// Verifications are keyed by verId and colId joined with a tab, such as "V1\tAMT", so each
		// column can pick up its own list.
		List<Version> versions = this.uReportMapper.getVersions(reportKey);
		List<Col> cols = this.uReportMapper.getCols(reportKey);
		Map<String, List<Col>> colsMap = new HashMap<String, List<Col>>();
		List<Verify> verifys = this.uReportMapper.getVerifys(reportKey);
		Map<String, List<Verify>> verifyMap = new HashMap<String, List<Verify>>();
		String verKey;
		List<Verify> verifyList = null;
		for (Verify verify : verifys) {
			verKey = verify.getVerId() + "\t" + verify.getColId();
			verifyList = null;
			if (verifyMap.containsKey(verKey)) {
				verifyList = verifyMap.get(verKey);
			} else {
				verifyList = new ArrayList<Verify>();
				verifyMap.put(verKey, verifyList);
			}
			verifyList.add(verify);
		}

		List<Col> colList = null;
		for (Col col : cols) {
			verKey = col.getVerId();
			colList = null;
			if (colsMap.containsKey(verKey)) {
				colList = colsMap.get(verKey);
			} else {
				colList = new ArrayList<Col>();
				colsMap.put(verKey, colList);
			}
			colList.add(col);
			// A column without verifications gets null rather than an empty list.
			col.setVerifys(verifyMap.get(verKey + "\t" + col.getColId()));
		}

		for (Version version : versions) {
			// A version with no columns gets null for both cols and the column map.
			version.setCols(colsMap.get(version.getVerId()));
			version.setColumnMap(colsMap.get(version.getVerId()));
		}

		return versions;
	}

	/**
	 * 根据表名、指定的字段列表和主键值，得到一条记录
	 * 
	 * @param tableName
	 * @param cols
	 * @param record
	 * @return
	 */
	public Map<String, Object> getReportRecord(String tableName, List<Col> cols, Map<String, String> record) {
		// When no key values are supplied, no query runs and the result is null.
		if (null == record) {
			return null;
		}
		
		DataParams dataParams = new DataParams();
		dataParams.setTableName(tableName);
		String colId;
		// Every column is selected, but only columns flagged "Y" as primary key become filters,
		// with values taken from record; a key missing from record filters on null.
		for(Col col : cols) {
			colId = col.getColId();
			dataParams.addCol(colId);
			//如果是主键确定记录的唯一性
			if("Y".equals(col.getPkFlag())) {
				dataParams.addFilter(colId, record.get(colId));
			}
		}
		return uReportMapper.getReportRecord(dataParams);
	}

	/**
	 * 得到报表的主键字段列表
	 * 
	 * @param reportKey
	 * @return
	 */
	public String[] getPrimaryKeys(String reportKey) {
		List<String> primaryKeyList = ruleManagementDAO.getPrimaryKey(reportKey);
		String[] primaryKeys = new String[primaryKeyList.size()];
		primaryKeyList.toArray(primaryKeys);
		// The keys are sorted with Arrays.sort, the same ordering RuleWarnService applies when it
		// concatenates composite keys.
		Arrays.sort(primaryKeys);
		return primaryKeys;
	}

	/**
	 * 表名是已配置的报表、各字段都是它的主键时为真；请求中的表名、主键名拼进SQL之前以此核对
	 * 
	 * @param reportKey
	 * @param keyNames
	 * @return
	 */
	public boolean isReportPrimaryKeys(String reportKey, List<String> keyNames) {
		List<String> primaryKeys = Arrays.asList(getPrimaryKeys(reportKey));
		// A report with no primary keys gives false; an empty keyNames list for a report that has
		// keys gives true.
		return !primaryKeys.isEmpty() && primaryKeys.containsAll(keyNames);
	}

	/**
	 * 根据SSID和报表ID，得到子报表列表
	 * 
	 * @param ssId
	 * @param reportKey
	 * @return
	 */
	public List<String> getSubReports(String ssId, String reportKey) {
		return this.uReportMapper.getSubReports(ssId, reportKey);
	}
}
