/*
 * Imports an Excel workbook into report tables, one sheet per configured business report, and runs
 * the work through asynRunner while progress lines go to an online log keyed by threadId. For each
 * report the upload method builds insert SQL, finds the sheet named by c4, turns its rows into a
 * ReportData with excelToReportData, optionally validates that with importCheck, deletes the
 * organisation's existing rows for the data date, then builds parameter arrays with
 * buildInsertData and writes them through batch. buildInsertSql and buildInsertData must list
 * columns in the same order: version columns with a non-negative listSort, then fixed system
 * columns. SUBNORMAL reports write a main table plus a child table linked through GB_RECORDNUM.
 */
package jes.ioc.s.uform;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import jes.ioc.entity.uform.CellValue;
import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.Report;
import jes.ioc.entity.uform.ReportData;
import jes.ioc.entity.uform.Version;
import jes.pub.entity.Inst;
import jes.pub.runtime.JesConfig;
import jes.pub.runtime.Login;
import jes.pub.runtime.LoginManager;
import jes.subsystem.dao.InstMapper;
import jes.subsystem.s.AsynRunner;
import jes.subsystem.s.DictionaryService;
import jes.subsystem.s.JdbcSupportDAO;
import jes.subsystem.s.OnlineLogService;
import jes.utils.DateUtil;
import jes.utils.Poi4ExcelUtil;
import jes.utils.StringUtil;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.object.BatchSqlUpdate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Its only fields are the logger and injected services, so concurrent imports share no per-import
 * state here.
 */
@Service
public class SeniorExcelImportService {
	private static final Logger logger = Logger.getLogger(SeniorExcelImportService.class);
	@Autowired
	private AsynRunner 		asynRunner;
	@Autowired
	private OnlineLogService onlineLogService;
	@Autowired
	private UReportManager 	uReportManager;
	@Autowired
	private InstMapper		instMapper;
	@Autowired
	private DictionaryService dictionaryService;
	
	/**
	 * Returns once the job is handed to asynRunner; results appear only as online-log lines under
	 * threadId. When checkFlag is true, a sheet that fails importCheck is skipped without deleting
	 * or inserting anything.
	 */
	public void  excelThreadUpload( final String bankId,final String dataDate,final File file,
										final String ssId,final String threadId,final boolean checkFlag) {
		// The Runnable reads the login captured here for the creator id, rather than looking it up
		// again inside run.
		final Login login = LoginManager.getLogin();
		onlineLogService.insertOnlineLog(threadId, "准备执行数据导入，请稍候！", LoginManager.getUserId());
		asynRunner.run(new Runnable(){
			public void run() {
				String creator 	= login.getUserId();
				InputStream is 		= null;
				Workbook workbook 	= null;
				try {
					// Each id is processed independently; a skipped report does not stop the loop,
					// but an exception thrown during insert ends it.
					List<String> busiReprots = uReportManager.getBussReportIds(ssId);
					is = new FileInputStream(file);
					onlineLogService.insertOnlineLog(threadId, "开始解析文件", creator);
					workbook = WorkbookFactory.create(is);
					
					// One DataSource is shared by every BatchSqlUpdate created in batch for this
					// import.
					DataSource dataSource  	= JdbcSupportDAO.getJdbcTemplate().getDataSource();
					for(String reportId:busiReprots) {
						Report report 	= uReportManager.getReport(ssId, reportId);
						if(StringUtil.isBlank(report.getC4())) {
							logger.debug("忽略主表："+report.getReportKey()+",继续执行下一个");
							continue;
						}
						
						// The SQL is built before the sheet is looked up, so an error in the
						// report's column configuration surfaces even when the sheet is absent.
						Object[] insertSql 	= buildInsertSql(report);
						Sheet sheet 		= workbook.getSheet(report.getC4());
						onlineLogService.insertOnlineLog(threadId, "开始解析表"+report.getC4()+"，请稍候！",LoginManager.getUserId());
						if(null==sheet){
							logger.info("Excel中不存在sheet名为："+report.getC4()+",继续解析下张表");
							onlineLogService.insertOnlineLog(threadId, "Excel中不存在sheet名为："
									+report.getC4()+",继续解析下张表",LoginManager.getUserId());
							continue;
						}
						//处理每张表导入逻辑
						ReportData reportData = excelToReportData(report,sheet,bankId,dataDate,threadId,creator);
						// A null result means excelToReportData has already logged the reason, so
						// the existing rows in the table are left untouched.
						if(null == reportData) {//配置或解析有误（已记日志），本表不清除、不导入
							continue;
						}
						if(checkFlag) {
							onlineLogService.insertOnlineLog(threadId, "开始检查Excel数据"+report.getC4()+"，请稍候！",LoginManager.getUserId());
							List<String> checkMsg = importCheck(report, reportData);
							if(!CollectionUtils.isEmpty(checkMsg)) {
								for(String msg:checkMsg) {
									onlineLogService.insertOnlineLog(threadId, "<span style=\"color:red;\">"+escapeHtml(msg)+"</span>", creator);
								}
								onlineLogService.insertOnlineLog(threadId, "<span style=\"color:red;\">表："+report.getC4()+"，数据检查不通过，不进行导入</span>", creator);
								continue;
							} else
								onlineLogService.insertOnlineLog(threadId, "<span style=\"color:blue;\">文件："
										+escapeHtml(file.getName())+",检查：["+ report.getC4()+ "]成功，开始导入</span>", creator);
						}
						onlineLogService.insertOnlineLog(threadId, "开始清除表"+report.getC4()+" 数据日期为："+dataDate
								+"，填报机构为："+bankId+"的数据。",LoginManager.getUserId());
						// Deletion is keyed by GB_DATA_DT and GB_ORGANKEY, so a re-import replaces
						// the same organisation's data for the same date. A btnModel other than
						// NORMAL or SUBNORMAL deletes nothing before inserting.
						if("NORMAL".equals(report.getBtnModel())) {
							String delSql 	= "delete from " +report.getTableName() + " where GB_DATA_DT=? and GB_ORGANKEY=?";
							deleteTableData(bankId,dataDate,threadId,report,delSql);
							onlineLogService.insertOnlineLog(threadId, "完成清除表"+report.getC4()+" 数据日期为："+dataDate
									+"，填报机构为："+bankId+"的数据.",LoginManager.getUserId());
						} else if("SUBNORMAL".equals(report.getBtnModel())) {
							// Child rows go first because their subquery finds parents through the
							// main table's rows, which the next statement removes.
							String delSql 	= "delete from " +report.getTableName() + " where " + report.getMainTabCol() 
													+ " in ( select "+report.getMainTabCol()+" from " + report.getMainTabId() + " where "
													+" GB_DATA_DT=? and GB_ORGANKEY=? ) ";
							deleteTableData(bankId,dataDate,threadId,report,delSql);
							delSql 	= "delete from " +report.getMainTabId() + " where "
									+"  GB_DATA_DT=? and GB_ORGANKEY=?  ";
							deleteTableData(bankId,dataDate,threadId,report,delSql);
							onlineLogService.insertOnlineLog(threadId, "完成清除表"+report.getC4()+" 数据日期为："+dataDate
									+"，填报机构为："+bankId+"的数据.",LoginManager.getUserId());
						}
						
						try{
							Map<String, List<Object[]>> sqlData = buildInsertData(report,bankId,dataDate,reportData);
							batch(dataSource,insertSql,sqlData,threadId,report.getC4(),5000);
							onlineLogService.insertOnlineLog(threadId, "表:["+report.getC4()+"]导入成功", creator);
						}catch (Exception e) {
							onlineLogService.insertOnlineLog(threadId, "表:<span style=\"color:red;\">["+report.getReportName()+
									"]导入失败.</span>，"+escapeHtml(StringUtil.safeCut(e.getMessage(), 100)), creator);
							logger.error("", e);
							// Rethrowing sends control to the outer catch, which logs the failure
							// and skips every report still left in the list.
							throw e;
						}
					}//--解析完every表数据
					onlineLogService.insertOnlineLog(threadId, "导入任务完成！！！", creator);
				} catch (Exception e) {
					onlineLogService.insertOnlineLog(threadId, 
							"<span style=\"color:red;\"> 导入失败</span>"+(e.getMessage()==null?"":escapeHtml(StringUtil.safeCut(e.getMessage(), 100)))
							, creator);
					logger.error("", e);
				} finally {
					try {
						if (null != workbook) workbook.close();
						if (null != is) is.close();
					} catch (Exception e) {
						logger.error("", e);
					}
				}
			}
			// Parameters go in as dataDate then bankId, matching the order GB_DATA_DT=? and
			// GB_ORGANKEY=? in both callers' SQL. The failure is logged and rethrown so the import
			// stops.
			private void deleteTableData(String bankId,String dataDate,String threadId,Report report,String removeSql) throws Exception {
				try {
					JdbcSupportDAO.getJdbcTemplate().update(removeSql, new Object[] { dataDate, bankId });
				} catch (Exception e) {
					logger.error("", e);
					onlineLogService.insertOnlineLog(threadId, "清除表"+report.getC4()+" 数据日期为："+dataDate
							+"，填报机构为："+bankId+"的数据失败.",LoginManager.getUserId());
					throw e;
				}
			}
		});
	}
	
	/**
	 * Returns null after logging when c5 is missing or malformed, when a required primary-key
	 * column is absent, or when any exception occurs, so partial data is never returned. Otherwise
	 * keys are data-row offsets from the start row and column ids.
	 */
	private ReportData excelToReportData(Report report,Sheet sheet,String bankId,String dataDate,
												String threadId,String creator){
		// "Y" (the default) maps Excel columns by position through listSort; any other value reads
		// the column id from the header text.
		String excelGetColMode = JesConfig.getConfigValue(report.getSsId()+".EXCEL_GET_COL_MODE", "Y");
		
		ReportData reportData = new ReportData();
		Version version = report.getVersion(DateUtil.getToday());
		List<Col> cols  = version.getCols();
		Map<String,Col> columnNameMap = version.getColumnMap();
		
		//list序号映射的列 
		Map<Integer,Col> orderColMap = new HashMap<Integer, Col>();
		for(Col col:cols) {
			if(null == col.getListSort() || col.getListSort()<0) continue;
			orderColMap.put(col.getListSort().intValue(), col);
		}
		//加入主表数据列
		if("SUBNORMAL".equals(report.getBtnModel())) {
			String mainTabId = report.getMainTabId();
			Report busiReport = uReportManager.getReport(report.getSsId(), mainTabId);
			Version busiVersion = busiReport.getVersion(DateUtil.getToday());
			List<Col> busiCols  = busiVersion.getCols();
			for(Col col:busiCols) {
				if(null == col.getListSort() || col.getListSort()<0) continue;
				orderColMap.put(col.getListSort().intValue(), col);
			}
			// Copies the map so merging the main table's columns does not write into the version's
			// own map.
			columnNameMap = new HashMap<String, Col>(columnNameMap);
			columnNameMap.putAll(busiVersion.getColumnMap());
		}
		//记录当前Excel文件中找到的主键列，用于校验Excel是否包含主键列
		Set<String> pkIds  		= new HashSet<String>();
		//当前报表的主键
		String[] primaryKeys 	= report.getPrimaryKeys();
		
		String excelInit 		= report.getC5();
		if(StringUtil.isBlank(excelInit)) {
			logger.error("表"+report.getC4()+"的Excel开始行和结束列没有配置，请在t30_report_form表中的c5字段中配置");
			onlineLogService.insertOnlineLog(threadId, "表"+report.getC4()
					+"Excel的开始行和结束列没有配置，请在t30_report_form表中的c5字段中配置",LoginManager.getUserId());
			return null;
		}
		// c5 holds "startRow,endCol", e.g. "4,20" reads data from sheet row index 4 onward across
		// columns 0 through 20.
		String[] excelStartInit = excelInit.split(",");
		//Excel跳过循环变量定义
		int row  	= 0;
		int col  	= 0;
		int endCol 	= 0;//Excel的结束列
		try{
			row  	= Integer.parseInt(excelStartInit[0]);
			col  	= 0;
			endCol 	= Integer.parseInt(excelStartInit[1]);
		}catch (Exception e) {
			logger.error("Excel的开始行和结束列配置不正确，请在t30_report_form表中的c5字段中配置");
			onlineLogService.insertOnlineLog(threadId, "Excel的开始行和结束列配置不正确，请在t30_report_form表中的c5字段中配置"
					,LoginManager.getUserId());
			return null;
		}
		try {
			// The header is the row just above the first data row; subHeadRow, two rows above, is
			// the fallback when a header cell is blank.
			Row headRow = sheet.getRow(row-1);
			Row subHeadRow = sheet.getRow(row-2);
			// getLastRowNum is the last row's index, so the bound is inclusive; the end column
			// bound below is inclusive too.
			for (int i = row; i <= sheet.getLastRowNum(); i++) {
				Row rowData = sheet.getRow(i);
				if (null == rowData) {
					onlineLogService.insertOnlineLog(threadId, "文件第[" + i + "]行数据为空", creator);
					continue;
				}
				//Excel中实际存在列循环
				for (int j = col; j <= endCol; j++) {
					Cell headCell = headRow.getCell(j);
					//EXCEL 列名
					String excelColName 	= null;
					Col versionCol = null;
					//根据配置获取Excel中列的方式进行获取
					if(!StringUtil.isY(excelGetColMode)) {
						String headText   = "";
						if(null !=headCell && !StringUtil.isBlank(Poi4ExcelUtil.getCellValue(headCell)))
							headText   = Poi4ExcelUtil.getCellValue(headCell);
						else
							headText   = Poi4ExcelUtil.getCellValue(subHeadRow.getCell(j));
						try{
							// Takes the text inside the last parentheses, e.g. "Amount(AMT)" gives
							// "AMT"; when that throws, full-width parentheses are tried, and if
							// they fail too only this column is skipped.
							excelColName = headText.substring(headText.lastIndexOf("(")+1, headText.lastIndexOf(")"));
						}catch(Exception e){
							try{
								excelColName = headText.substring(headText.lastIndexOf("（")+1, headText.lastIndexOf("）"));
							}catch(Exception e1){
								onlineLogService.insertOnlineLog(threadId,"文件第[" + i+ "]未找到里面的列信息",creator);
								continue;
							}
						} 
						
						versionCol = columnNameMap.get(excelColName);
					} else {
						versionCol = orderColMap.get(j);
					}
					
					if(null == versionCol) {
						// Reported only on the first data row so an unmapped column is logged
						// once, not once per row.
						if(i==row){
							onlineLogService.insertOnlineLog(threadId, 
									"<span style=\"color:blue;\">模板信息配置中不存在第：”"
										+j+"列对应的列["+escapeHtml(excelColName)+"]信息配置“,该列将不会被导入！</span>",
								LoginManager.getUserId());
						}
						continue;
					}
					//标识第一行主键
					if(i==row && StringUtil.isY(versionCol.getPkFlag())) {
						pkIds.add(versionCol.getColId());
					}
					
					// A column's initial value counts only when its initFlag is Y.
					String initVal = versionCol.getInitVal();
					if(!StringUtil.isY(versionCol.getInitFlag())) {
						initVal = null;
					}
					Cell cell 			= rowData.getCell(j);
					String cellValue 	= null;
					// A cell is read when it exists or when the column has an initial value.
					if(null != cell || !StringUtil.isBlank(initVal)) {
						String excelValue = Poi4ExcelUtil.getCellValue(cell);
						//处理日期格式
						if("VARCHAR2".equals(versionCol.getDataType())) {
							if(null == excelValue) 
								continue;
							if("calendar".equals(versionCol.getReleType())) {
								// Only numeric cells with a date format are converted; other
								// calendar cells keep cellValue null and later fall back to the
								// raw text.
								if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC 
										&& HSSFDateUtil.isCellDateFormatted(cell)){
									String format = StringUtil.isBlank(versionCol.getReleValue())?"Ymd":versionCol.getReleValue();
									//模板中配置的格式如“Ymd”，转换为Java格式“yyyyMMdd”
									format = format.replace("Y", "yyyy").replace("m", "MM").replace("d", "dd");
									cellValue = DateUtil.formatDateTime(cell.getDateCellValue(), format);
								}
							} else if(!StringUtil.isBlank(excelValue) && 
											("text".equals(versionCol.getReleValue())
												|| "textarea".equals(versionCol.getReleValue()))){
								//多行文本框导入的内容 对内容的回车和换行符的处理
								cellValue = excelValue.replace("\n", " ").replace("\r", " ");
							}
							
							//如果初始值为填报机构ID，则进行处理
							//根据填报机构名称获取填报机构ID
							if("${ORG_ID}".equals(initVal)) {
								Map<String, Inst> banks = Login.getCachedBank(instMapper);
								Inst inst = banks.get(excelValue.trim());
								if(null==inst) {
									if(banks.containsKey(excelValue.trim())) {
										cellValue = excelValue.trim();
									}
								} else {
									cellValue = inst.getInstId();
								}
							} else if(null == cellValue) {
								cellValue = excelValue;
							}
						} else if("INTEGER".equals(versionCol.getDataType()) || "NUMBER".equals(versionCol.getDataType())) {
							cellValue = Poi4ExcelUtil.getCellValue(cell);
							// Removes thousands separators, e.g. "1,234.5" becomes "1234.5".
							if(StringUtil.isNotBlank(cellValue) && cellValue.indexOf(",")>-1){//去掉批量单元格复制的千分位符","
								cellValue = cellValue.replaceAll(",", "");
							}
						} else {
							cellValue = Poi4ExcelUtil.getCellValue(cell);
						}
						// Only non-blank values are stored, trimmed; the CellValue keeps the sheet
						// row index i so validation messages can point at the sheet row.
						if(!StringUtil.isBlank(cellValue))
							reportData.put(i - row, versionCol.getColId(), new CellValue(StringUtil.trim(cellValue),versionCol.getDataType(),i));
					}
				}
				//检查当前的上传文件有没有当前报表的主键列
				if (i == row) {
					for (String pkId : primaryKeys) {
						if (pkId.startsWith("GB_")) {
							//主键列以GB_开头的系统字段
							continue;
						} else if (pkIds.contains(pkId)) {
							continue;
						} else {
							onlineLogService.insertOnlineLog(threadId, "<span style=\"color:blue;\">Excel中缺少主键列：”"+pkId+"“,数据无法导入，请使用正确的Excel模板！</span>",
									LoginManager.getUserId());
							return null;
						}
					}
				}
			}//--行循环
		} catch (Exception e) {
			logger.error("导入Excel失败",e);
			onlineLogService.insertOnlineLog(threadId, "<span style=\"color:blue;\">导入失败，"+escapeHtml(StringUtil.safeCut(e.getMessage(), 100))+"</span>", 
					LoginManager.getUserId());
			return null;//解析中断时不导入不完整的数据
		}
		return reportData;
	}
	
	/**
	 * Runs the MAIN rows and then any SUB rows, logging the running total every number rows and
	 * once more for a remainder.
	 */
	private void batch(DataSource dataSource,Object[] insertSql,
			Map<String, List<Object[]>> sqlData,String threadId,String sheetName,int number) {
		
		int count 				= 0;
		int insertedCount			= 0;
		//映射的列类型
		BatchSqlUpdate updater 	= new BatchSqlUpdate(dataSource,insertSql[0].toString(),(int[])insertSql[1], number);
		
		// A missing MAIN list is treated as empty, which happens when buildInsertData found no
		// rows to group.
		List<Object[]> mainData = sqlData.get("MAIN")==null?new ArrayList<Object[]>():sqlData.get("MAIN");
		for(Object[] data:mainData) {
			updater.update(data);
			count++;
			insertedCount++;
			// The count resets after each full batch, e.g. 12000 rows with number 5000 log at 5000
			// and 10000, then the final flush logs 12000.
			if(count==number) {
				batchLog(threadId,insertedCount,sheetName);
				count = 0;
			}
		}
		// Only a partial batch needs an explicit flush; a full one was already sent by the
		// updater.
		if(count>0) {
			updater.flush();
			batchLog(threadId,insertedCount,sheetName);
		}
		
		List<Object[]> subData = sqlData.get("SUB");
		if(null != subData) {
			count = 0;
			insertedCount	= 0;
			// Child rows use insertSql[2] and [3], which exist only when buildInsertSql ran for a
			// SUBNORMAL report.
			updater = new BatchSqlUpdate(dataSource,insertSql[2].toString(),(int[])insertSql[3], number);
			for(Object[] data:subData) {
				updater.update(data);
				count++;
				insertedCount++;
				if(count==number) {
					batchLog(threadId,insertedCount,sheetName);
					count = 0;
				}
			}
			if(count>0) {
				updater.flush();
				batchLog(threadId,insertedCount,sheetName);
			}
		}
	}
	
	private void batchLog(String threadId,int insCount,String sheetName) {
		String content = "当前文件已导入"+sheetName+"数据"+insCount+"条！";
		onlineLogService.insertOnlineLog(threadId, content, LoginManager.getUserId());
	}
	
	/**
	 * Returns {mainSql, mainTypes} or, for SUBNORMAL, {mainSql, mainTypes, childSql, childTypes}.
	 * Columns follow version order filtered by listSort >= 0, matching the value order built in
	 * buildInsertData.
	 */
	private Object[] buildInsertSql(Report report) {
		Version version = report.getVersion(DateUtil.getToday());
		List<Col> cols 	= version.getCols();
		Object[] subObj = null;
		if("SUBNORMAL".equals(report.getBtnModel())) {
			
			List<Integer> argtypes 	= new ArrayList<Integer>();
			
			StringBuilder sqlCol 	= new StringBuilder();
			StringBuilder sqlVal	= new StringBuilder();
			for(Col col : cols) {
				if(null == col.getListSort() || col.getListSort()<0)
					continue;
				sqlCol.append(",").append(col.getColId());
				sqlVal.append(",?");
				argtypes.add(getArgType(col.getDataType()));
			}
			// The child row ends with its own id and the parent's GB_RECORDNUM, which
			// buildInsertData appends in that order.
			sqlCol.append(",").append("GB_SUB_RECORDNUM");
			sqlCol.append(",").append("GB_RECORDNUM");
			sqlVal.append(",").append("?");
			sqlVal.append(",").append("?");
			argtypes.add(Types.VARCHAR);
			argtypes.add(Types.VARCHAR);
			
			sqlCol.deleteCharAt(0);
			sqlVal.deleteCharAt(0);
			
			String sql = "insert into " + report.getTableName() + "("+sqlCol.toString()+") values ("+sqlVal.toString()+")";
			subObj 		= new Object[]{sql,buildArgtypes(argtypes)};
			
			//换成主表信息进行初始
			report	= uReportManager.getReport(report.getSsId(), report.getMainTabId());
			version = report.getVersion(DateUtil.getToday());
			
			cols	= version.getCols();
		}
		
		List<Integer> argtypes 	= new ArrayList<Integer>();
		StringBuilder sqlCol 	= new StringBuilder();
		StringBuilder sqlVal	= new StringBuilder();
		for(Col col : cols) {
			if(null == col.getListSort() || col.getListSort()<0)
				continue;
			sqlCol.append(",").append(col.getColId());
			sqlVal.append(",?");
			argtypes.add(getArgType(col.getDataType()));
		}
		
		// These twelve system columns must stay in step with the twelve values appended in
		// buildInsertData and the twelve VARCHAR types below.
		sqlCol.append(",").append("GB_DATA_DT");
		sqlCol.append(",").append("GB_RECORDNUM");
		sqlCol.append(",").append("GB_ORGANKEY");
		sqlCol.append(",").append("G_FILL_TELLER");
		sqlCol.append(",").append("GB_NODE_ID");
		sqlCol.append(",").append("GB_STATUS_CD");
		sqlCol.append(",").append("G_OP_DT");
		sqlCol.append(",").append("GB_CHECK_STAT");
		sqlCol.append(",").append("ACTIONTYPE");
		sqlCol.append(",").append("BUOCMONTH");
		sqlCol.append(",").append("GB_DATAFROM");
		sqlCol.append(",").append("GB_SEND_STAT");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");		
		sqlVal.append(",").append("?");
		sqlVal.append(",").append("?");
		
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		argtypes.add(Types.VARCHAR);
		
		sqlCol.deleteCharAt(0);
		sqlVal.deleteCharAt(0);
		
		String sql = "insert into " + report.getTableName() + "("+sqlCol.toString()+") values ("+sqlVal.toString()+")";
		Object[] mainObj 	= null;
		// The child SQL and types are placed after the main pair so batch can find them at indexes
		// 2 and 3.
		if(null != subObj) {
			mainObj	= new Object[]{sql,buildArgtypes(argtypes),subObj[0],subObj[1]};
		} else {
			mainObj	= new Object[]{sql,buildArgtypes(argtypes)};
		}
		
		return mainObj;
	}
	
	/**
	 * Returns "MAIN" rows and, for SUBNORMAL, "SUB" rows. Each array holds the listed column
	 * values in version order followed by the system values, matching buildInsertSql.
	 */
	private Map<String, List<Object[]>> buildInsertData(Report report,String bankId,String dataDate,ReportData reportData){
		Map<String, List<Object[]>> sqlData = new HashMap<String, List<Object[]>>();
		
		if("SUBNORMAL".equals(report.getBtnModel())) {
			
			// Groups data rows by the concatenation of OBJCODE and REMARK; a missing value counts
			// as empty, so rows lacking both share one group.
			Map<String,List<Integer>> pkRows = new HashMap<String,List<Integer>>();
			List<Col> cols	= report.getVersion(DateUtil.getToday()).getCols();
			for(int i=0;i<reportData.getSize();i++) {
				String objKey 	= reportData.get(i, "OBJCODE")==null?"":reportData.get(i, "OBJCODE").getValue();
				String remark 	= reportData.get(i, "REMARK")==null?"":reportData.get(i, "REMARK").getValue();
				List<Integer> rows	= pkRows.get(objKey+remark);
				if(null != rows){
					rows.add(i);
				}else {
					rows = new ArrayList<Integer>();
					rows.add(i);
					pkRows.put(objKey+remark, rows);
				}
			}
			// An empty sheet returns an empty map; batch then inserts nothing.
			if(pkRows.size()==0) {
				return sqlData;
			}
			List<Object[]> mainData  = new ArrayList<Object[]>();
			List<Object[]> subData	 = new ArrayList<Object[]>();
			//主表版本信息
			Version version = uReportManager.getReport(report.getSsId(), report.getMainTabId()).getVersion(DateUtil.getToday());
			List<Col> mainCols = version.getCols();
			// Each group becomes one main row built from its first data row; HashMap gives the
			// groups in no fixed order.
			for(List<Integer> list:pkRows.values()) {
				List<String> data	= new ArrayList<String>();
				for(Col col:mainCols) {
					if(null == col.getListSort() || col.getListSort()<0)
						continue;
					CellValue cell = reportData.get(list.get(0),col.getColId());
					String c 	= null;
					if(null != cell)
						c = cell.getValue();
					data.add(c);
				}
				// A fresh UUID per main row becomes GB_RECORDNUM and is copied into each of the
				// group's child rows to link them.
				String recordNum = StringUtil.getUUID();
				data.add(dataDate);
				data.add(recordNum);//GB_RECORDNUM
				data.add(bankId);
				data.add(LoginManager.getLogin().getUserId());
				data.add("N01");
				data.add("1");
				data.add(DateUtil.getNowTime());
				data.add("0");
				data.add(version.getCol("ACTIONTYPE").getInitVal());
				// Removes dashes from dataDate and keeps the first six characters, the year and
				// month when the date is written year-month-day.
				data.add(StringUtil.safeCut(dataDate.replaceAll("-", ""), 6));
				data.add(version.getCol("GB_DATAFROM").getInitVal());
				data.add(version.getCol("GB_SEND_STAT").getInitVal());
				mainData.add(data.toArray(new Object[0]));
				for(Integer i:list) {
					List<String> subDataTemp	= new ArrayList<String>();
					for(Col col:cols) {
						if(null == col.getListSort() || col.getListSort()<0)
							continue;
						CellValue cell = reportData.get(i,col.getColId());
						String c 	= null;
						if(null != cell)
							c = cell.getValue();
						subDataTemp.add(c);
					}
					// Each child row gets its own UUID for GB_SUB_RECORDNUM, followed by the
					// parent's record number.
					subDataTemp.add(StringUtil.getUUID());
					subDataTemp.add(recordNum);
					subData.add(subDataTemp.toArray(new Object[0]));
				}
			}
			sqlData.put("MAIN", mainData);
			sqlData.put("SUB", subData);
		}else{
			List<Object[]> mainData  = new ArrayList<Object[]>();
			Version version = report.getVersion(DateUtil.getToday());
			List<Col> cols	= version.getCols();
			// NORMAL mode writes one row per data row, each with its own UUID.
			for(int i=0;i<reportData.getSize();i++) {
				List<String> data	= new ArrayList<String>();
				for(Col col:cols) {
					if(null == col.getListSort() || col.getListSort()<0)
						continue;
					CellValue cell = reportData.get(i,col.getColId());
					String c 	= null;
					if(null != cell)
						c = cell.getValue();
					data.add(c);
				}
				String recordNum = StringUtil.getUUID();
				data.add(dataDate);
				data.add(recordNum);
				data.add(bankId);
				data.add(LoginManager.getLogin().getUserId());
				data.add("N01");
				data.add("1");
				data.add(DateUtil.getNowTime());
				data.add("0");
				data.add(version.getCol("ACTIONTYPE").getInitVal());
				data.add(StringUtil.safeCut(dataDate.replaceAll("-", ""), 6));
				data.add(version.getCol("GB_DATAFROM").getInitVal());
				data.add(version.getCol("GB_SEND_STAT").getInitVal());
				mainData.add(data.toArray(new Object[0]));
			}
			sqlData.put("MAIN", mainData);
		}
		return sqlData;
	}
	
	
	/**
	 * Collects every problem instead of stopping at the first, so an empty list means the sheet
	 * passed. Checks required values, integer and decimal format, byte length, and dictionary
	 * membership.
	 */
	public List<String> importCheck(Report report,ReportData data) {
		
		List<String> errMsg = new ArrayList<String>();
		
		// Byte length is measured in this encoding; under GBK a Chinese character counts as two
		// bytes.
		String databaseEncode = JesConfig.getConfigValue("BSYS_DATABASE_ENCODE", "GBK");
		List<Col> cols	= report.getVersion(DateUtil.getToday()).getCols();
		String msg = "第【{0}】行【{1}】列，值【{2}】，";
		for(int i=0;i<data.getSize();i++) {
			Map<String, CellValue> row = data.get(i);
			for(Col col:cols) {
				String colName = col.getColName()+"["+col.getColId()+"]";
				CellValue cell 	= row.get(col.getColId());
				// Missing required values are reported as offset plus the c5 start row (4 if
				// unreadable); other checks use the row stored in the CellValue.
				int rrow	= i
						+(StringUtil.isNotBlank(report.getC5())&&StringUtil.isNumeric(report.getC5().split(",")[0])?
								Integer.parseInt(report.getC5().split(",")[0]): 4);
				// System columns starting with G_ or GB_ are filled by the import, not by the
				// sheet, so they are not checked.
				if(col.getColId().startsWith("G_")||col.getColId().startsWith("GB_"))
					continue;
				if(null == cell) {
					if(StringUtil.isY(col.getNullFlag())) {
						errMsg.add(msg.replace("{0}",	String.valueOf(rrow))
								.replace("{1}",	colName)
								.replace("{2}",	"")+"不能为空");
					}
					continue;
				}
				int crow 		 = cell.getRow();
				String val 		 = cell.getValue();
				// colLen is the first part of colLength, e.g. "18,2" gives 18; 10 when colLength
				// is blank, 1 when its first part is not numeric.
				double colLen	 = 10d;
				if(StringUtil.isNotBlank(col.getColLength())) {
					try {
						colLen	= 
								StringUtil.isNotBlank(col.getColLength()) && StringUtil.isNumeric(col.getColLength().split(",")[0])?
										Integer.parseInt(col.getColLength().split(",")[0]): 1;
					}catch(NumberFormatException e) {
						colLen	 = 10 ;
					}
				}
				
				// The pattern rejects leading zeros and a plus sign, e.g. "-12" passes while "007"
				// and "+5" fail.
				if("INTEGER".equals(cell.getType()) &&
						!matches("^-?(0|[1-9][0-9]*)$", val) ) {
					errMsg.add(msg.replace("{0}",	String.valueOf(crow))
							.replace("{1}",	colName)
							.replace("{2}",	val)+"必须为整数");
				} else if("NUMBER".equals(cell.getType())) {
					if(StringUtil.isNumeric(val)) {
						// The scale comes from releValue, default 2. With colLength "18,2" and
						// scale 2, at most 18-2-1 = 15 integer digits are allowed, and "1.234"
						// fails for three decimals.
						int relev	 = StringUtil.isNotBlank(col.getReleValue()) && StringUtil.isNumeric(col.getReleValue())?
								Integer.parseInt(col.getReleValue()): 2;
						colLen = colLen == relev ? 1 : colLen - relev -1 ;
						String[] number	= val.split("\\.");
						if(number.length>1 && relev<number[1].length()) {
							errMsg.add(msg.replace("{0}",	String.valueOf(crow))
									.replace("{1}",	colName)
									.replace("{2}",	val)
									+"小数位数为【"+number[1].length()+"】，超过最大小位数【"+relev+"】");
						}
						if(colLen<number[0].length()) {
							errMsg.add(msg.replace("{0}",	String.valueOf(crow))
									.replace("{1}",	colName)
									.replace("{2}",	val)
									+"整数位长度为【"+number[0].length()+"】，超过最大长度【"+colLen+"】");
						}
					}else {
						errMsg.add(msg.replace("{0}",	String.valueOf(crow))
								.replace("{1}",	colName)
								.replace("{2}",	val)+"必须为数字");
					}
				} 
				// An encoding failure is only logged and leaves bytes at 0, so the length check
				// below cannot fail.
				int bytes 	= 0;
				try{
					bytes 	= val.getBytes(databaseEncode).length;
				}catch(Exception e) {
					logger.error("字节长度校验失败",e);
				}
				int length	= StringUtil.isNotBlank(col.getColLength()) && StringUtil.isNumeric(col.getColLength().split(",")[0])?
						Integer.parseInt(col.getColLength().split(",")[0]): 1;
				// Applies only when colLen still equals the configured length, i.e. when the
				// NUMBER branch did not adjust it; e.g. length 20 with a 24-byte value fails.
				if(colLen == length && colLen<bytes) {
					errMsg.add(msg.replace("{0}",	String.valueOf(crow))
							.replace("{1}",	colName)
							.replace("{2}",	val)+"长度为【"+bytes+"】，超过最大长度【"+length+"】");
				}
				
				
				//判断字典项是否可用
				
				String relev	 = col.getReleValue();
				// For dict columns the value must be a key of the cached dictionary; an empty or
				// missing dictionary is reported once per cell and ends this cell's checks.
				if("dict".equals(col.getReleType()) && !StringUtil.isBlank(relev)) {
					Map<String, String> dicts = dictionaryService.getDictMapFromCache(relev);
					if(CollectionUtils.isEmpty(dicts)) {
						errMsg.add(msg.replace("{0}",	String.valueOf(crow))
								.replace("{1}",	colName)
								.replace("{2}",	val)+"字典项【"+relev+"】不存在");
						continue;
					}
					if(!dicts.containsKey(val)) {
						errMsg.add(msg.replace("{0}",	String.valueOf(crow))
								.replace("{1}",	colName)
								.replace("{2}",	val)+"字典项【"+relev+"】中未找到值【"+	val+"】");
					}
				}
				
			}
		}
		return errMsg;
	}

	/**
	 * Log lines are stored as HTML, so message text and file names are escaped before being placed
	 * inside spans; null stays null.
	 */
	private static String escapeHtml(String s) {
		if(null == s)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++) {
			char c = s.charAt(i);
			switch(c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The whole value must match, not just a part of it; the pattern is compiled on every call.
	 */
	private boolean matches(String regex,String val) {
		Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(val);
	    return matcher.matches();
	}

	
	/**
	 * NUMBER and INTEGER bind as DOUBLE; every other type, including unknown or null, binds as
	 * VARCHAR.
	 */
	private int getArgType(String dataType) {
		if(isNumberType(dataType))
			return Types.DOUBLE;
		else 
			return Types.VARCHAR;
	}
	
	private boolean isNumberType(String dataType) {
		return "NUMBER".equals(dataType) || "INTEGER".equals(dataType);
	}
	
	/**
	 * Converts the type list into the int[] that BatchSqlUpdate expects, in the same order as the
	 * placeholders.
	 */
	private int[] buildArgtypes(List<Integer> argtypes) {
		int[] arg = new int[argtypes.size()];
		for(int i=0;i<argtypes.size();i++) {
			arg[i] = argtypes.get(i);
		}
		return arg;
	}
	

}
