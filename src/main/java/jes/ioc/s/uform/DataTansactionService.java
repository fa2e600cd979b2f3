/*
 * Handles the rows of report tables that users fill in by hand or import from Excel. It flags or
 * deletes rows by primary key, inserts or updates single records through mappers, and writes an
 * audit row for each change. For an Excel import, excelToReportData parses the workbook into
 * UReportData, with sheet 0 for the main report and sheets 1..n for its sub reports.
 * buildInsertSql or buildUpdateSql then returns {main SQL, audit SQL, int[] types, sub SQL list},
 * and buildInsertData or buildUpdateData returns argument lists: index 0 for main rows, 1 for
 * audit rows, 2.. for each sub report. batch runs these two outputs together, so both must be
 * built from the same cols and sub report order. The class also serves paged lookups and the
 * select-input configuration and count queries.
 */
package jes.ioc.s.uform;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.sql.DataSource;

import jes.ioc.dao.uform.DataTansactionDao;
import jes.ioc.dao.uform.GeneralMapper;
import jes.ioc.dao.uform.T30ReportColsMapper;
import jes.ioc.dao.uform.T30ReportformMapper;
import jes.ioc.entity.uform.CellValue;
import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.T30ReportCols;
import jes.ioc.entity.uform.T30ReportColsKey;
import jes.ioc.entity.uform.UReportData;
import jes.ioc.entity.uform.Version;
import jes.pub.entity.AuditLog;
import jes.pub.runtime.JesConfig;
import jes.pub.runtime.LoginManager;
import jes.subsystem.dao.AuditLogMapper;
import jes.subsystem.s.JdbcSupportDAO;
import jes.utils.DateUtil;
import jes.utils.JdbcUtil;
import jes.utils.Poi4ExcelUtil;
import jes.utils.StringUtil;

import org.apache.ibatis.session.RowBounds;
import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.object.BatchSqlUpdate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose only instance fields are injected collaborators, so one instance can be
 * shared across requests; per-call data lives in locals and in the maps and lists passed in.
 */
@SuppressWarnings({"unchecked", "rawtypes" })
@Service
public class DataTansactionService {
    // Runs the single-record delete, insert and update driven by a parameter map.
    @Autowired
    private GeneralMapper generalMapper;

    // Target of insertAuditLog, which is the audit path for single-record operations; the batch
    // paths write jes_audit_log with plain SQL instead.
    @Autowired
    private AuditLogMapper auditLogMapper;

    // Backs the paged check-result, receipt, operation-log and select-input queries and their
    // counts.
    @Autowired
    private DataTansactionDao dataTansactionDao;
    // Supplies report versions, primary key lists and the ordered sub report keys that the Excel
    // import depends on.
    @Autowired
    private UReportManager uReportManager;

    // Used by buildInsertData to test whether a row with the same full primary key already exists.
    @Autowired
    private T30ReportformMapper formMapper;

    // Gives the primary key columns of a table and the column definitions of sub reports for the
    // fixed version id built from VERSIONDATE.
    @Autowired
    private T30ReportColsMapper t30ReportColsMapper;

    private static final Logger logger = Logger.getLogger(DataTansactionService.class);
    /**
     * 版本日期
     */
    public static final String VERSIONDATE = "20140610";

    // Marks records as deleted by updating a status column rather than removing rows, then writes
    // one audit row per record. paraMap "pkValues" is JSON, a list of {id, value}, where each
    // value holds the list of values for that key column. The n-th entry of every key's array
    // together identifies record n.
    public void editDelete(final Map<String, String> paraMap) {
        String ssId = paraMap.get("ssId");
        String reportKey = paraMap.get("reportKey");
        List<Map<String, Object>> pkValues = StringUtil.listFromjson(paraMap.get("pkValues"));
        StringBuffer sbWhere = new StringBuffer();
        // 要修改记录的主键值
        final List pkValueList = new ArrayList<String[]>();
        List pkNames = new ArrayList<String>();
        for (Map<String, Object> pk : pkValues) {
            String key = pk.get("id").toString();
            pkNames.add(key);
            // Drops the first and last characters, the list brackets; with the quote removal and
            // split below, "['A1', 'B2']" becomes "'A1', 'B2'", then "A1, B2", then ["A1", "B2"].
            String value = pk.get("value").toString().substring(1, pk.get("value").toString().length() - 1);
            sbWhere.append(" and " + key + " = ? ");
            // The arrays are positional: record n takes element n from each key's array, so every
            // array must be at least as long as the first one.
            pkValueList.add(value.replaceAll("'", "").trim().split("\\s*,\\s*"));
        }
        String sql = null;
        // 主键值之前需要绑定的修改字段值
        final List<String> setValues = new ArrayList<String>();
        // 执行删除标志修改
        if ("ZJJC".equals(ssId)) {
            // This branch sets a fixed flag value and binds no SET parameters, so setValues stays
            // empty and primary key values start at parameter 1.
            sql = "UPDATE " + reportKey + " SET G_ACTIONTYPE = '3'" + " where (1=1)" + sbWhere.toString();
        }
        else if ("COT".equals(ssId)) {
            // For the other branches the two SET placeholders come before the WHERE placeholders,
            // which is why setValues binds them first.
            sql = "UPDATE " + reportKey + " SET OPER_TYPE_CODE = ?,REASON_CODE=? where (1=1)" + sbWhere.toString();
            setValues.add(paraMap.get("actionType"));
            setValues.add(paraMap.get("actionDesc"));
        }
        else {
            sql = "UPDATE " + reportKey + " SET ACTIONTYPE = ?,ACTIONDESC=? where (1=1)" + sbWhere.toString();
            setValues.add(paraMap.get("actionType"));
            setValues.add(paraMap.get("actionDesc"));
        }

        // One batch entry per record; idx selects the record across all key arrays.
        JdbcSupportDAO.getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {

            public void setValues(PreparedStatement ps, int idx) throws SQLException {

                for (int k = 0; k < setValues.size(); k++) {
                    ps.setString(k + 1, setValues.get(k));
                }
                for (int k = 0; k < pkValueList.size(); k++) {
                    // Key parameters are offset by the number of SET parameters. With two SET
                    // values, key k binds at position k + 3.
                    ps.setString(setValues.size() + k + 1, ((String[]) pkValueList.get(k))[idx]);
                }
            }

            public int getBatchSize() {
                // The batch size is the value count of the first key; each other key array must
                // have at least that many values.
                return ((String[]) pkValueList.get(0)).length;
            }
        });

        // 插入日志表
        String[] pkNameArray = new String[pkNames.size()];
        pkNames.toArray(pkNameArray);
        // 默认以主键key的字母排序一样，对应相应的pkvalueList
        Arrays.sort(pkNameArray);

        final String operContent = paraMap.get("actionDesc");
        final String operDateTime = DateUtil.getNowTime();
        // Requires a logged-in user; the same user and timestamp go on every audit row of this
        // batch.
        final String operUser = LoginManager.getLogin().getUserId();
        // OPER_TYPE is a literal in the SQL, so only six parameters are bound per row.
        String auditSql = "insert into jes_audit_log(OPER_OBJECT,SS_ID,OPER_TYPE,OPER_OBJECT_KEY,OPER_CONTENT,OPER_DATE_TIME,OPER_USER) values("
                        + "?,?,'已上报报文删除',?,?,?,?) ";
        JdbcSupportDAO.getJdbcTemplate().batchUpdate(auditSql, new BatchPreparedStatementSetter() {

            public void setValues(PreparedStatement ps, int idx) throws SQLException {
                String id = "";
                for (int i = 0; i < pkValueList.size(); i++) {
                    // Maps the sorted name back to its original position. With pkNames [ORG, DT],
                    // the sorted order is [DT, ORG], so i=0 reads pkValueList[1][idx] and the key
                    // comes out as "<DT value>_<ORG value>".
                    id += ((String[]) pkValueList.get(pkNames.indexOf(pkNameArray[i])))[idx];
                    if (i != pkValueList.size() - 1) {
                        id += "_";
                    }
                }
                ps.setString(1, reportKey);
                ps.setString(2, ssId);
                ps.setString(3, id);
                ps.setString(4, operContent);
                ps.setString(5, operDateTime);
                ps.setString(6, operUser);
            }

            public int getBatchSize() {
                return ((String[]) pkValueList.get(0)).length;
            }
        });

    }

    /**
     * 删除数据
     * 
     * @param paraMap 要删除参数
     */
    public void deleteReportData(Map<String, Object> paraMap) {

        // The mapper performs the delete with the whole map; the rest of the method only builds
        // the audit entry from the same map.
        generalMapper.deleteReportData(paraMap);

        String ssId = (String) paraMap.get("ssId");
        String reportKey = (String) paraMap.get("reportKey");
        List pkValues = (List) paraMap.get("pkValues");
        StringBuilder sbId = new StringBuilder();
        Map map = null;
        // Each pk entry is a map whose "value" is appended with no separator, so keys "A" and "B"
        // give the audit key "AB".
        for (Object object : pkValues) {
            map = (Map) object;
            sbId.append(map.get("value"));
        }
        // The audit content is the pkValues list's toString, a readable dump of every id/value
        // map.
        insertAuditLog(ssId, reportKey, "数据删除", sbId.toString(), pkValues.toString());

    }

    /**
     * 插入数据
     * 
     * @param paraMap 要插入的参数
     * @return pk
     */
    @Transactional
    public String insertData(Map<String, Object> paraMap, String ssId, int[] indexs) {
        // Inserts one record unless a record with the same primary key values exists, and returns
        // either the joined key or a "record exists" message that the caller must tell apart.
        // indexs are positions in the values list of the key columns and must contain at least one
        // index, because the trailing separator is always removed.
        StringBuffer sbId = new StringBuffer();

        // 判断指定记录是否已存在
        String tableName = String.valueOf(paraMap.get("tableName"));
        // Primary key column names come from the column metadata of the target table, not from the
        // request.
        List<String> primeKeys = t30ReportColsMapper.getPrimeKeys(tableName);
        List<String> columnIds = (List<String>) paraMap.get("columnIds");
        List<String> values = (List<String>) paraMap.get("values");
        // getRecordByKey returns null when a primary key column is missing from columnIds; the
        // check then passes and the insert proceeds without a duplicate test.
        List recordList = getRecordByKey(tableName, primeKeys, columnIds, values);
        if (!StringUtil.isEmpty(recordList) && recordList.size() > 0) {
            sbId.append("该记录已存在!");
            return sbId.toString();
        }

        // Runs inside the transaction together with the audit insert, so under Spring's default
        // rules a runtime exception from the audit write rolls the insert back.
        generalMapper.insertData(paraMap);

        // 记录操作日志
        // 获取主健字段
        List valuesList = (List) paraMap.get("values");
        // Builds the key from the given positions. With values ["001","2014-06-10","x"] and indexs
        // {0,1}, it gives "001_2014-06-10" after the last underscore is removed.
        for (int index : indexs) {
            sbId.append(valuesList.get(index)).append("_");
        }
        sbId.deleteCharAt(sbId.length() - 1);
        insertAuditLog(ssId, (String) paraMap.get("tableName"), "数据填报新增", sbId.toString(), paraMap.toString());
        return sbId.toString();
    }

    /**
     * 更新数据
     * 
     * @param paraMap 要更新的参数
     */
    @Transactional
    public void updateData(Map<String, Object> paraMap, String ssId) {
        // The mapper updates first; "primeKeys" in paraMap must be a list of {name, value} maps
        // that is then reused to build the audit key.
        generalMapper.updateData(paraMap);

        // 记录操作日志
        // 获取主健字段
        ArrayList primeKeys = (ArrayList) paraMap.get("primeKeys");
        StringBuffer sbId = new StringBuffer();
        // 排序，保证日志中的主键key_vals的对应
        Collections.sort(primeKeys, new Comparator<Map<String, String>>() {

            // Sorting by "name" reorders the list inside paraMap itself. This happens after the
            // update ran, so it only affects the audit key and the logged map dump.
            public int compare(Map<String, String> o1, Map<String, String> o2) {

                return o1.get("name").compareTo(o2.get("name"));
            }
        });
        // A single key logs its bare value. Several keys are joined in name order: {ORG:"A"},
        // {DT:"20140610"} gives "20140610_A".
        if (null == primeKeys || primeKeys.size() <= 1) {
            sbId.append((String) ((Map) primeKeys.get(0)).get("value"));
        }
        else {
            for (Object object : primeKeys) {
                Map map = (Map) object;
                sbId.append(map.get("value") + "_");
            }
            sbId.deleteCharAt(sbId.length() - 1);
        }

        insertAuditLog(ssId, (String) paraMap.get("tableName"), "数据填报修改", sbId.toString(), paraMap.toString());
    }

    /**
     * 插入日志信息
     * 
     * @param p_ssId 工程名称代码
     * @param p_operObject 业务对象
     * @param p_operType 操作类型
     * @param p_operObjectKey 操作对象名称
     * @param p_operContent 操作内容
     */
    public int insertAuditLog(String p_ssId, String p_operObject, String p_operType, String p_operObjectKey, String p_operContent) {
        // Fills the audit entity from the arguments plus the current login user and time, and
        // returns whatever the mapper's insertSelective returns. LoginManager.getLogin() must have
        // a logged-in user.
        AuditLog ent = new AuditLog();
        ent.setSsId(p_ssId);
        ent.setOperType(p_operType);
        ent.setOperObject(p_operObject);
        ent.setOperObjectKey(p_operObjectKey);
        ent.setOperContent(p_operContent);
        ent.setOperUser(LoginManager.getLogin().getUserId());
        ent.setOperDateTime(DateUtil.getNowTime());
        return auditLogMapper.insertSelective(ent);

    }

    /**
     * 获取校验结果列表
     * 
     * @param offset 开始页
     * @param limit 每页数量
     * @param pageParams 分页条件参数
     * @return
     */
    public List getCheckResultList(int offset, int limit, Map<String, String> pageParams) {
        // RowBounds takes a row offset and a maximum row count, so callers pass the number of rows
        // to skip, not a page number.
        return dataTansactionDao.getCheckResultList(new RowBounds(offset, limit), pageParams);
    }

    /**
     * 获取校验结果总数
     * 
     * @param countParams 总数条件参数
     * @return 校验结果总数
     */
    public int getCheckResultCount(Map<String, String> countParams) {
        return dataTansactionDao.getCheckResultCount(countParams);
    }

    /**
     * 获取回执列表
     * 
     * @param offset 开始页
     * @param limit 每页显示行数
     * @param pageParams 分页条件值
     * @return
     */
    public List getReceiptList(int offset, int limit, Map<String, String> pageParams) {
        // Uses the same offset/limit paging as the check-result list; pageParams goes through to
        // the DAO unchanged.
        return dataTansactionDao.getReceiptList(new RowBounds(offset, limit), pageParams);
    }

    /**
     * 获取回执总数
     * 
     * @param countParams 总数条件值
     * @return 回执总数
     */
    public int getReceiptCount(Map<String, String> countParams) {
        return dataTansactionDao.getReceiptCount(countParams);
    }

    /**
     * 获取操作日志列表
     * 
     * @param offset 开始页
     * @param limit 每页显示行数
     * @param pageParams 分页条件值
     * @return
     */
    public List getOperLogList(int offset, int limit, Map<String, String> pageParams) {
        // Paged like the other lists; the matching total comes from getOperLogCount with the same
        // conditions.
        return dataTansactionDao.getOperLogList(new RowBounds(offset, limit), pageParams);
    }

    /**
     * 获取操作日志总数
     * 
     * @param countParams 总数条件值
     * @return 操作日志总数
     */
    public int getOperLogCount(Map<String, String> countParams) {
        return dataTansactionDao.getOperLogCount(countParams);
    }

    /**
     * Excel文件转换为UReportData
     * 
     * @param ins
     * @param orgId
     * @param dataDate
     * @param ssId
     * @return
     */
    public UReportData excelToReportData(InputStream ins, String orgId, String dataDate, List<Col> cols, String ssId) {
        // Reads the report version valid today; without one, nothing is parsed and null is
        // returned. The workbook's sheet order must match getSubReports: the main table is on
        // sheet 0 and each sub report on the next sheet. If the workbook cannot be opened, the
        // error is logged and null is returned.
        UReportData uReportData = null;
        String dateStr = DateUtil.getToday2();
        Version v = uReportManager.getReport(ssId, cols.get(0).getReportKey()).getVersion(dateStr);
        if (null == v) {
            return null;
        }
        // Header cells are matched against colId exactly after trimming, so header text must use
        // the same case as the column ids.
        Map<String, Col> vMap = new HashMap<String, Col>(cols.size());
        // 填充字段列表
        for (Col col : cols) {
            vMap.put(col.getColId(), col);
        }
        try {
            // The fixed row count decides the layout: with fRows = 3, the header is row index 2
            // (Excel row 3) and data starts at index 3 (Excel row 4).
            int fRows = v.getFixRows().intValue();
            Workbook wb = WorkbookFactory.create(ins);
            uReportData = getData(fRows, vMap, wb, 0);
            String reportKey = cols.get(0).getReportKey();
            List<String> subReport = uReportManager.getSubReports(ssId, reportKey);
            if (null != subReport && subReport.size() > 0) {
                int sheetNumIdx = 1;
                for (String subRpKey : subReport) {
                    // Each sub report also needs a version valid today, since getVersion's result
                    // is used without a null check.
                    List<Col> subCols = uReportManager.getReport(ssId, subRpKey).getVersion(dateStr).getCols();
                    Map<String, Col> subVMap = new HashMap<String, Col>(subCols.size());
                    for (Col c : subCols) {
                        subVMap.put(c.getColId(), c);
                    }
                    // 子表的标题在第2行，数据从第3行开始
                    uReportData.putSubData(subRpKey, getData(2, subVMap, wb, sheetNumIdx));
                    // Sheet indexes advance in getSubReports order, so the first sub report reads
                    // sheet 1, the second sheet 2, and so on.
                    sheetNumIdx++;
                }

            }
        }
        catch (InvalidFormatException e) {
            logger.error("解析Excel失败", e);
        }
        catch (IOException e) {
            logger.error("解析Excel失败", e);
        }
        return uReportData;

    }

    // Reads one sheet into UReportData. The header is at startRow - 1 and data from startRow on.
    // Cells are keyed by the data-row offset i - startRow and the column id, and each keeps its
    // 1-based Excel row number i + 1. A "*" in column 0 ends parsing, and blank cells are not
    // stored.
    private UReportData getData(int startRow, Map<String, Col> posMap, Workbook wb, int sheetNum) {
        UReportData uReportData = new UReportData();
        Sheet sheet = wb.getSheetAt(sheetNum);
        boolean flag = false;// 是否有结束行标志
        // The header row must exist on the sheet; headerRow is dereferenced for every cell.
        Row headerRow = sheet.getRow(startRow - 1);
        for (int i = startRow; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (null != row) {
                // getLastCellNum is one past the last cell index, so the last pass finds no cell
                // and is skipped by the null checks.
                for (int j = 0; j <= row.getLastCellNum(); j++) {
                    Cell headerCell = headerRow.getCell(j);
                    if (null == headerCell) {
                        continue;
                    }
                    // Column names, upper-cased, are recorded only while the first data row is
                    // processed, so if that row is missing from the sheet none are recorded.
                    if (i == startRow) {
                        uReportData.addCol(headerCell.getStringCellValue().toUpperCase().trim());
                    }
                    // 获取字段信息
                    Col col = posMap.get(headerCell.getStringCellValue() == null ? null : headerCell.getStringCellValue().trim());
                    if (null != col) {
                        Cell cell = row.getCell(j);
                        if (null != cell) {
                            // Forcing the string type makes numeric cells read back as text, so
                            // values such as codes are not handled as doubles.
                            cell.setCellType(Cell.CELL_TYPE_STRING);
                            String value = Poi4ExcelUtil.getCellValueIgnoreFormat(cell);
                            // The "*" marker is only seen when the column-0 header maps to a known
                            // column. Breaking here also stops the row loop through flag, so the
                            // marker row and every row after it are ignored.
                            if (j == 0 && value.indexOf("*") > -1) {
                                flag = true;
                                break;
                            }
                            if (StringUtil.isBlank(value)) {
                                continue;
                            }
                            CellValue cellValue = new CellValue(value, col.getDataType(), i + 1);
                            uReportData.put(i - startRow, col.getColId(), cellValue);
                        }
                    }
                    else {
                        // GB_RECORDNUM_ROW is not a report column but is kept as text. On sub
                        // sheets it holds the Excel row number of the main-sheet row that the sub
                        // row belongs to.
                        if ("GB_RECORDNUM_ROW".equalsIgnoreCase(headerCell.getStringCellValue())) {
                            Cell cell = row.getCell(j);
                            if (null != cell) {
                                cell.setCellType(Cell.CELL_TYPE_STRING);
                                String value = Poi4ExcelUtil.getCellValueIgnoreFormat(cell);
                                if (StringUtil.isBlank(value)) {
                                    continue;
                                }
                                CellValue cellValue = new CellValue(value, "VARCHAR2", i + 1);
                                uReportData.put(i - startRow, "GB_RECORDNUM_ROW", cellValue);
                            }

                        }
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        return uReportData;
    }

    /**
     * 构造插入Sql
     * 
     * @param cols
     * @return
     */
    public Object[] buildInsertSql(List<Col> cols, String ssId) {
        // Builds an insert with one VARCHAR placeholder per column in cols order. [ORG_ID,
        // DATA_DATE, AMT] on report R gives "insert into R(ORG_ID,DATA_DATE,AMT) values (?,?,?)".
        // buildInsertData fills rows in the same column order.
        String reportKey = cols.get(0).getReportKey();
        List<Integer> types = new ArrayList<Integer>();
        StringBuilder sql = new StringBuilder();
        StringBuilder params = new StringBuilder();
        for (Col col : cols) {
            sql.append(",").append(col.getColId());
            params.append(",").append("?");
            types.add(Types.VARCHAR);
        }
        // Drops the leading comma that each append adds; cols cannot be empty, since cols.get(0)
        // is read first.
        sql.deleteCharAt(0);
        params.deleteCharAt(0);
        String subSql = "insert into " + reportKey + "(" + sql.toString() + ") values (" + params.toString() + ")";
        // Column order here is SS_ID, OPER_TYPE, OPER_OBJECT, OPER_CONTENT, OPER_USER,
        // OPER_DATE_TIME, OPER_OBJECT_KEY. The seven log arguments built for each row follow
        // exactly this order.
        String auditSql = "insert into jes_audit_log (SS_ID,OPER_TYPE,OPER_OBJECT,OPER_CONTENT,OPER_USER,OPER_DATE_TIME,OPER_OBJECT_KEY) "
                        + "VALUES (?,?,?,?,?,?,?)";
        // 查询子表
        List<String> subReportList = uReportManager.getSubReports(ssId, reportKey);
        List<String> subSqlList = new ArrayList<String>();
        if (null != subReportList && subReportList.size() > 0) {
            for (String subRp : subReportList) {
                T30ReportColsKey key = new T30ReportColsKey();
                key.setReportkey(subRp);
                key.setVerId(subRp + VERSIONDATE);
                // Sub report columns come from the fixed VERSIONDATE version id, the same lookup
                // buildInsertData uses, so placeholder and value order agree.
                List<T30ReportCols> subColsList = t30ReportColsMapper.selectByReportKey(key);
                StringBuilder subSqlBuilder = new StringBuilder();
                StringBuilder subSbParam = new StringBuilder();
                for (T30ReportCols col : subColsList) {
                    subSqlBuilder.append(",").append(col.getColId());
                    subSbParam.append(",").append("?");
                }

                subSqlBuilder.deleteCharAt(0);
                subSbParam.deleteCharAt(0);

                subSqlList.add("insert into " + subRp + "(" + subSqlBuilder.toString() + ") values (" + subSbParam.toString() + ")");
            }

        }
        // Layout read by batch: [0] main SQL, [1] audit SQL, [2] int[] types for [0], [3] sub SQL
        // list in getSubReports order.
        return new Object[] {subSql, auditSql, buildArgtypes(types), subSqlList };
    }

    /**
     * 构造更新Sql
     * 
     * @param cols
     * @return
     */
    public Object[] buildUpdateSql(List<Col> cols, UReportData reportData, String ssId) {
        // Only columns present in the sheet take part. Key columns go to WHERE, editable columns
        // go to SET, and any other column is ignored. G_OP_TYPE and GB_CHECK_STAT are always
        // reset. With ORG_ID and DT as keys and AMT editable, the result is "update R set
        // AMT=?,G_OP_TYPE=?,GB_CHECK_STAT=? where  ORG_ID=? and DT=?".
        String reportKey = cols.get(0).getReportKey();
        List<Integer> types = new ArrayList<Integer>();
        List<Integer> ptypes = new ArrayList<Integer>();
        StringBuilder sql = new StringBuilder();
        StringBuilder params = new StringBuilder();
        Set<String> reportColSet = reportData.getColSet();
        for (Col col : cols) {
            if (!reportColSet.contains(col.getColId())) {
                continue;
            }
            if ("Y".equals(col.getPkFlag())) {
                params.append(" and ").append(col.getColId()).append("=?");
                ptypes.add(Types.VARCHAR);
            }
            else if ("Y".equals(col.getEditFlag())) {
                sql.append(col.getColId()).append("=?").append(",");
                types.add(Types.VARCHAR);
            }
        }
        // 重新设置操作类型
        sql.append("G_OP_TYPE=?,");
        types.add(Types.VARCHAR);
        sql.append("GB_CHECK_STAT=?");
        types.add(Types.VARCHAR);
        // With no key column in the sheet there is nothing to match rows on, so null is returned
        // instead of SQL.
        if (params.length() < 1) {
            return null;
        }
        // Removes the leading " and" (four characters) of the first condition.
        params.delete(0, 4);
        String subSql = "update " + reportKey + " set " + sql.toString() + " where " + params.toString();
        String auditSql = "insert into jes_audit_log (SS_ID,OPER_TYPE,OPER_OBJECT,OPER_CONTENT,OPER_USER,OPER_DATE_TIME,OPER_OBJECT_KEY) "
                        + "VALUES (?,?,?,?,?,?,?)";
        // 查询子表
        types.addAll(ptypes);

        List<String> subReportList = uReportManager.getSubReports(ssId, reportKey);
        List<String> subSqlList = new ArrayList<String>();
        if (null != subReportList && subReportList.size() > 0) {
            for (String subRp : subReportList) {
                // The first sub report without parsed sheet data ends the loop, so it and every
                // later sub report get no update SQL.
                if (null == reportData.getSubData().get(subRp)) {
                    break;
                }
                UReportData subReportData = reportData.getSubData().get(subRp);

                Set<String> reportColSetSub = subReportData.getColSet();

                T30ReportColsKey key = new T30ReportColsKey();
                key.setReportkey(subRp);
                key.setVerId(subRp + VERSIONDATE);
                List<T30ReportCols> subColsList = t30ReportColsMapper.selectByReportKey(key);
                StringBuilder subSqlBuilder_where = new StringBuilder();
                StringBuilder subSqlBuilder_set = new StringBuilder();
                for (T30ReportCols col : subColsList) {
                    if (!reportColSetSub.contains(col.getColId())) {
                        continue;
                    }
                    if ("Y".equals(col.getPkFlag())) {
                        subSqlBuilder_where.append(" and ").append(col.getColId()).append("=?");
                    }
                    else if ("Y".equals(col.getEditFlag())) {
                        subSqlBuilder_set.append(col.getColId()).append("=?").append(",");
                    }
                }
                // A sub sheet with no key column makes the whole call return null, discarding the
                // main SQL too.
                if (subSqlBuilder_where.length() < 1) {
                    return null;
                }
                subSqlBuilder_set.delete(subSqlBuilder_set.length() - 1, subSqlBuilder_set.length());
                // Removes the leading " and" from the sub report's key condition, as for the main
                // table.
                subSqlBuilder_where.delete(0, 4);
                subSqlList.add("update " + subRp + " set " + subSqlBuilder_set.toString() + " where " + subSqlBuilder_where.toString());
            }

        }
        return new Object[] {subSql, auditSql, buildArgtypes(types), subSqlList };
    }

    /**
     * 构造插入数据
     * <p>
     * 若指定的记录已存在，则忽略该记录
     * </p>
     * 
     * @param cols
     * @param orgId
     * @param dataDate
     * @param reportData
     * @param ssId
     * @return
     */
    public List<List<Object[]>> buildInsertData(List<Col> cols, String orgId, String dataDate, UReportData reportData, String ssId) {
        // Builds insert arguments per main row, skipping rows whose full primary key already
        // exists. It also records each kept row's key values under its Excel row number so sub
        // rows can copy them through ${F_KEY}. Returns null when no report version is valid today.
        String operId = LoginManager.getUserId();
        String dateStr = DateUtil.getToday2();
        Version v = uReportManager.getReport(ssId, cols.get(0).getReportKey()).getVersion(dateStr);
        if (null == v) {
            return null;
        }
        int fRows = v.getFixRows().intValue();
        // rowIndex is the 1-based Excel row of the first data row. With fRows = 3, data row k = 0
        // sits on Excel row 4, which is the number a sub sheet's GB_RECORDNUM_ROW must hold.
        int rowIndex = fRows + 1;
        Map<Integer, Map<String, String>> pkMap = new HashMap<Integer, Map<String, String>>();
        StringBuffer id = null;
        String date = DateUtil.getNowTime();
        List<List<Object[]>> argsList = new ArrayList<List<Object[]>>();
        List<Object[]> dataList = new ArrayList<Object[]>();
        List<Object[]> operLogList = new ArrayList<Object[]>();
        String opeType = "Excel导入";
        String operObejctKey = "Excel新增导入";
        // 填充主表
        String reportKey = cols.get(0).getReportKey();
        for (int k = 0; k < reportData.getSize(); k++) {
            id = new StringBuffer();
            List<Object> dataArgs = new ArrayList<Object>();
            List<Object> logArgs = new ArrayList<Object>();
            Map<String, CellValue> rowMap = reportData.get(k);
            // The duplicate check needs every primary key column; if any is missing or blank, the
            // list is cleared and no check is done for that row.
            List<String> primaryKeysList = Arrays.asList(uReportManager.getReport(ssId, reportKey).getPrimaryKeys());
            List<Map<String, String>> filterList = new LinkedList<Map<String, String>>();
            Map<String, String> filterMap = new HashMap<String, String>();
            for (String primaryKey : primaryKeysList) {
                filterMap = new HashMap<String, String>();
                CellValue cell = rowMap.get(primaryKey);

                filterMap.put("name", primaryKey);
                if (null == cell || StringUtil.isBlank(cell.getValue())) {
                    filterList.clear();// 主键不全时不按部分主键查重
                    break;
                }
                filterMap.put("value", cell.getValue());
                filterList.add(filterMap);
            }
            if (filterList.size() > 0) {
                Map<String, Object> filterCon = new HashMap<String, Object>();
                String[] fields = new String[] {"1" };
                filterCon.put("tableName", reportKey);
                filterCon.put("fields", fields);
                filterCon.put("primeKeys", filterList);
                // An existing record is skipped completely: no insert arguments, no audit row and
                // no pkMap entry. Its sub rows are then dropped at the ${F_KEY} step.
                if (null != formMapper.getRecord(filterCon)) {
                    continue;
                }
            }

            for (Col col : cols) {
                CellValue value = reportData.get(k, col.getColId());
                String data = null;
                // 查询有关操作类型
                if ("G_OP_TYPE".equals(col.getColId())) {
                    data = opeType;
                }
                if (null != value) {
                    data = value.getValue();
                }
                else if ("Y".equals(col.getInitFlag()) || StringUtil.isNotBlank(col.getInitVal())) {
                    // A built-in placeholder such as ${DATE}, ${USER} or ${KEY} is resolved
                    // through translateInitValue. Any other initial value is used as written.
                    // ${ORG_ID}, ${dataDate} and ${reportDate} are then replaced from the
                    // arguments; dataDate "2014-06-10" gives reportDate "20140610". Other "${...}"
                    // text stays literal.
                    data = translateInitValue().get(col.getInitVal());
                    if (StringUtil.isEmpty(data)) {
                        data = col.getInitVal();
                    }
                    if (StringUtil.isEmpty(data) || data.indexOf("$") > -1) {
                        if ("${ORG_ID}".equals(col.getInitVal())) {
                            data = orgId;
                        }
                        else if ("${dataDate}".equals(col.getInitVal())) {
                            data = dataDate;
                        }
                        else if ("${reportDate}".equals(col.getInitVal())) {
                            data = dataDate.replaceAll("-", "");
                        }
                    }

                }
                // Key values build the audit key, joined in cols order, and are stored in pkMap
                // under the row's Excel row number.
                if ("Y".equals(col.getPkFlag())) {
                    id.append(data).append("_");
                    if (StringUtil.isEmpty(pkMap.get(rowIndex + k))) {
                        Map<String, String> p = new HashMap<String, String>();
                        p.put(col.getColId(), data);
                        pkMap.put(rowIndex + k, p);
                    }
                    else {
                        pkMap.get(rowIndex + k).put(col.getColId(), data);
                    }

                }
                // One argument per column, in cols order, including nulls, so the row matches the
                // insert placeholders.
                dataArgs.add(data);

            }

            if (id.length() > 0) {
                id.delete(id.length() - 1, id.length());
            }
            // Order follows the audit SQL columns SS_ID, OPER_TYPE, OPER_OBJECT, OPER_CONTENT,
            // OPER_USER, OPER_DATE_TIME, OPER_OBJECT_KEY.
            logArgs.add(ssId);
            logArgs.add("Excel导入新增");
            logArgs.add(reportKey);
            logArgs.add(operObejctKey);
            logArgs.add(operId);
            logArgs.add(date);
            logArgs.add(id.toString());

            dataList.add(dataArgs.toArray(new Object[0]));
            operLogList.add(logArgs.toArray(new Object[0]));
        }

        argsList.add(dataList);
        argsList.add(operLogList);
        // 填充附表
        List<String> subReportList = uReportManager.getSubReports(ssId, reportKey);
        // Sub rows are built only when at least one main row survived the duplicate check.
        if (null != subReportList && subReportList.size() > 0 && dataList.size() > 0) {
            for (String subRp : subReportList) {
                List<Object[]> subDataList = new ArrayList<Object[]>();
                UReportData subReportData = reportData.getSubData().get(subRp);
                T30ReportColsKey key = new T30ReportColsKey();
                key.setReportkey(subRp);
                key.setVerId(subRp + VERSIONDATE);
                List<T30ReportCols> subColsList = t30ReportColsMapper.selectByReportKey(key);
                // Labeled so the ${F_KEY} check deep in the column loop can drop the whole sub
                // row.
                subRows: for (int k = 0; k < subReportData.getSize(); k++) {
                    CellValue mainRowCell = subReportData.get(k, "GB_RECORDNUM_ROW");
                    if (null == mainRowCell || StringUtil.isBlank(mainRowCell.getValue())) {
                        continue;
                    }
                    // A "*" in the row-number column marks the end of the sub sheet's data.
                    if (mainRowCell.getValue().indexOf("*") > -1) {
                        break;
                    }
                    int mainRowNum = 0;
                    try {
                        // A non-numeric row number is logged and that sub row is skipped.
                        mainRowNum = Integer.parseInt(subReportData.get(k, "GB_RECORDNUM_ROW").getValue());
                    }
                    catch (Exception e) {
                        logger.warn("子表记录中对应主表行号应为数字！", e);
                        continue;
                    }
                    List<Object> subDataArgs = new ArrayList<Object>();
                    for (T30ReportCols col : subColsList) {
                        CellValue value = subReportData.get(k, col.getColId());
                        String data = null;
                        if (null != value) {
                            data = value.getValue();
                        }
                        else if ("Y".equals(col.getInitFlag()) || StringUtil.isNotBlank(col.getInitVal())) {
                            data = translateInitValue().get(col.getInitVal());
                            if (StringUtil.isBlank(data)) {
                                data = col.getInitVal();
                            }
                            if (StringUtil.isBlank(data) || data.indexOf("$") > -1) {
                                if ("${ORG_ID}".equals(col.getInitVal())) {
                                    data = orgId;
                                }
                                else if ("${dataDate}".equals(col.getInitVal())) {
                                    data = dataDate;
                                }
                                else if ("${reportDate}".equals(col.getInitVal())) {
                                    data = dataDate.replaceAll("-", "");
                                }
                                else if ("${F_KEY}".equals(col.getInitVal())) {
                                    // ${F_KEY} copies the main row's key value for the column with
                                    // the same colId. The sub column must therefore share the main
                                    // key column's name; otherwise the value is null.
                                    if (null == pkMap.get(mainRowNum)) {
                                        continue subRows;// 主表行未导入（已存在等），子表行也不导入
                                    }
                                    data = pkMap.get(mainRowNum).get(col.getColId());
                                }
                            }
                        }
                        subDataArgs.add(data);
                    }
                    subDataList.add(subDataArgs.toArray(new Object[0]));
                }
                // Sub lists are appended in getSubReports order, so sub report i is at index i +
                // 2, matching the i-th sub SQL in batch.
                argsList.add(subDataList);
            }

        }
        return argsList;

    }

    /**
     * 构造更新数据
     * 
     * @param cols
     * @param orgId
     * @param dataDate
     * @param reportData
     * @param ssId
     * @return
     */
    public List<List<Object[]>> buildUpdateData(List<Col> cols, String orgId, String dataDate, UReportData reportData, String ssId) {
        // Builds update arguments whose order mirrors buildUpdateSql: editable values, then "修改"
        // for G_OP_TYPE and "0" for GB_CHECK_STAT, then key values. With AMT=100, ORG_ID=A and
        // DT=20140610 the row is [100, 修改, 0, A, 20140610]. No existence check is made, and a
        // missing cell binds null.
        String operId = LoginManager.getUserId();
        String date = DateUtil.getNowTime();
        Set<String> reportColSet = reportData.getColSet();
        CellValue value = null;
        String data = null;
        String reportKey = cols.get(0).getReportKey();
        List<List<Object[]>> argsList = new ArrayList<List<Object[]>>();
        List<Object[]> dataList = new ArrayList<Object[]>();
        List<Object[]> operLogList = new ArrayList<Object[]>();
        // 填充主表
        for (int k = 0; k < reportData.getSize(); k++) {
            List<Object> dataArgs = new ArrayList<Object>();
            List<Object> logArgs = new ArrayList<Object>();
            List<String> conCols = new ArrayList<String>();
            for (Col col : cols) {
                if (!reportColSet.contains(col.getColId())) {
                    continue;
                }
                value = reportData.get(k, col.getColId());
                // value and data are reused across iterations, so data is reset here; otherwise a
                // blank cell would carry over the previous column's value.
                data = null;
                if (null != value) {
                    data = value.getValue();

                }
                if ("Y".equals(col.getPkFlag())) {
                    conCols.add(data);
                }
                else if ("Y".equals(col.getEditFlag())) {
                    dataArgs.add(data);
                }

            }
            // 重新设置操作类型
            dataArgs.add("修改");
            dataArgs.add("0");

            dataArgs.addAll(conCols);
            dataList.add(dataArgs.toArray(new Object[0]));

            logArgs.add(ssId);
            logArgs.add("Excel导入修改");
            logArgs.add(reportKey);
            logArgs.add("Excel修改导入");
            logArgs.add(operId);
            logArgs.add(date);
            // 设置主键字段
            StringBuffer id = new StringBuffer();
            for (String key : conCols) {
                id.append(key).append("_");
            }
            // The audit key is the key values joined by "_" in column order.
            id.delete(id.length() - 1, id.length());
            logArgs.add(id.toString());
            operLogList.add(logArgs.toArray(new Object[0]));

        }
        argsList.add(dataList);
        argsList.add(operLogList);
        // 填充附表
        List<String> subReportList = uReportManager.getSubReports(ssId, reportKey);
        // Sub rows follow the same rule, editable values then key values, with no reset columns,
        // matching the sub report update SQL.
        if (null != subReportList && subReportList.size() > 0 && dataList.size() > 0) {
            for (String subRp : subReportList) {
                List<Object[]> subDataList = new ArrayList<Object[]>();
                UReportData subReportData = reportData.getSubData().get(subRp);
                T30ReportColsKey key = new T30ReportColsKey();
                key.setReportkey(subRp);
                key.setVerId(subRp + VERSIONDATE);
                List<T30ReportCols> subColsList = t30ReportColsMapper.selectByReportKey(key);
                Set<String> subReportColSet = subReportData.getColSet();
                for (int k = 0; k < subReportData.getSize(); k++) {
                    List<Object> subDataArgs = new ArrayList<Object>();
                    List<Object> subPkArgs = new ArrayList<Object>();
                    for (T30ReportCols col : subColsList) {
                        if (!subReportColSet.contains(col.getColId())) {
                            continue;
                        }
                        value = subReportData.get(k, col.getColId());
                        data = null;
                        if (null != value) {
                            data = value.getValue();
                        }
                        if ("Y".equals(col.getPkFlag())) {
                            subPkArgs.add(data);
                        }
                        else if ("Y".equals(col.getEditFlag())) {
                            subDataArgs.add(data);
                        }
                    }
                    subDataArgs.addAll(subPkArgs);
                    subDataList.add(subDataArgs.toArray(new Object[0]));
                }
                argsList.add(subDataList);
            }

        }
        return argsList;
    }

    // Runs one Excel import in a single transaction: main rows, then audit rows, then each sub
    // report's rows. args comes from buildInsertSql or buildUpdateSql and argsList from the
    // matching build*Data call. BatchSqlUpdate queues each update call, and flush sends whatever
    // is still queued.
    @SuppressWarnings("deprecation")
    @Transactional
    public void batch(DataSource dataSource, Object[] args, List<List<Object[]>> argsList) {
        // The main statement uses the types from args[2], one per placeholder; the audit statement
        // gets its seven VARCHAR types below.
        BatchSqlUpdate bsql = new BatchSqlUpdate(dataSource, (String) args[0], (int[]) args[2]);
        BatchSqlUpdate audSql = new BatchSqlUpdate(dataSource, (String) args[1]);
        // 批量填充主表数据
        List<Object[]> dataArgs = argsList.get(0);
        for (Object[] row : dataArgs) {
            bsql.update(row);
        }
        bsql.flush();
        // 批量填充日志数据
        audSql.setTypes(new int[] {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR });
        List<Object[]> audList = argsList.get(1);
        for (Object[] row : audList) {
            audSql.update(row);
        }
        audSql.flush();
        // 批量填充附表数据
        if (args.length - 3 > 0) {
            List<String> subReportList = (List<String>) args[3];
            for (int i = 0; i < subReportList.size(); i++) {
                String sql = subReportList.get(i);
                // Counts the "?" characters to size the type array: "insert into S(A,B,C) values
                // (?,?,?)" loses three characters, giving three VARCHAR types.
                String newSql = sql.replaceAll("\\?", "");
                int types[] = new int[sql.length() - newSql.length()];
                for (int j = 0; j < types.length; j++) {
                    types[j] = Types.VARCHAR;
                }
                BatchSqlUpdate subSql = new BatchSqlUpdate(dataSource, subReportList.get(i), types);
                // Sub SQL i uses argument list i + 2; if that list is absent, the statement is
                // flushed with nothing queued.
                if (argsList.size() > (i + 2)) {
                    dataArgs = argsList.get(i + 2);
                    for (Object[] arg : dataArgs) {
                        subSql.update(arg);
                    }
                }
                subSql.flush();
            }
        }
    }

    // Unboxes the Integer type codes into the int[] that BatchSqlUpdate takes, keeping their
    // order.
    private int[] buildArgtypes(List<Integer> types) {
        int argTypes[] = new int[types.size()];
        for (int i = 0; i < types.size(); i++) {
            argTypes[i] = types.get(i);
        }
        return argTypes;
    }

    /**
     * 转换初始化变量
     * <p>
     * 将变量转为具体意义的值。<br>
     * 初始化数据类型：
     * <ul>
     * <li>${DATE} 无参数，默认为系统当前时间</li>
     * <li>${USER} 无参数，默认为系统当前用户</li>
     * <li>${KEY} 无参数，默认为UUID</li>
     * </ul>
     * </p>
     * 
     * @return 转换后的值
     */
    public Map<String, String> translateInitValue() {
        // Builds a new map on each call, so every lookup of ${KEY} yields a fresh random UUID as
        // 32 hex characters without dashes. ${USER} needs a logged-in user.
        Map<String, String> initValues = new HashMap<String, String>();

        // 系统当前日期
        initValues.put("${DATE}", DateUtil.getNowTime());

        // 系统当前用户
        initValues.put("${USER}", LoginManager.getLogin().getUserId());

        // UUID
        initValues.put("${KEY}", UUID.randomUUID().toString().replaceAll("-", ""));

        return initValues;
    }

    // ---------- 下拉输入框部分代码 start ----------
    /**
     * 从jes_dev_info表得到配置信息
     * 
     * @param infoKey
     * @param useScene
     * @return config info
     */
    public Map<String, Object> getConfigInfo(String infoKey, String useScene) {
        // 取下拉输入框相关配置信息
        String sql = "SELECT INFO_KEY, INFO_VALUE, V1, V2, V3, V4,V5, V6, V7 FROM jes_dev_info "
                        + "WHERE INFO_TYPE='SELECT_INPUT' AND INFO_KEY = ? and V1=?";
        // queryForMap expects exactly one matching row. No row raises
        // EmptyResultDataAccessException, which is caught so null is returned; more than one row
        // still throws.
        Map<String, Object> map = null;
        try {
            map = JdbcSupportDAO.getJdbcTemplate().queryForMap(sql, infoKey, useScene);
        }
        catch (EmptyResultDataAccessException e) {
            // 没配jes_dev_info时
        }
        return map;
    }

    /**
     * 获取下拉输入框主列表
     * <p>根据选定的sql取下拉输入框主列表</p>
     * @param selectListSql 主列表的sql
     * @param pageParams 分页参数
     * @param start 开始页
     * @param pageSize 每页显示行数
     * @return 主列表
     */
    public List<HashMap<String, String>> getSelectInputList(String selectListSql, Map<String, String> pageParams, int start, int pageSize) {
        // Writes the SQL into the caller's pageParams map, which the DAO then receives along with
        // the RowBounds paging.
        pageParams.put("selectListSql", selectListSql);
        return dataTansactionDao.getSelectInputList(new RowBounds(start, pageSize), pageParams);
    }

    /**
     * 获注下拉输入框总数
     * @param selectListSql  主列表SQL
     * @param countParams 总数条件值
     * @return 总数
     */
    public int getSelectInputCount(String selectListSql, Map<String, String> countParams) {
        // 以主列表SQL的from部分拼成计数SQL，再加上条件
        int pos = selectListSql.toUpperCase().indexOf(" FROM");
        // Keeps everything from the first " FROM" on and replaces the select list: "select a,b
        // from T where x=1" becomes "SELECT COUNT(1)  from T where x=1". The SQL must contain "
        // FROM" with a leading space, or substring gets -1 and throws.
        selectListSql = "SELECT COUNT(1) " + selectListSql.substring(pos);
        selectListSql = JdbcUtil.makeSqlCondition(countParams, selectListSql);

        return JdbcSupportDAO.getJdbcTemplate().queryForObject(selectListSql, Integer.class);
    }
    // ---------- 下拉输入框部分代码 end ----------

    /**
     * 根据report的主键信息删除多条表数据
     * @param ssId 项目ID
     * @param tableName 表名
     * @return
     */
    public int deleteReportDatas(String ssId, final String tableName, final List<Map<String, Object>> pkValues) {
        // 对主表与子表都进行删除
        StringBuffer sbWhere = new StringBuffer();
        // 要删除记录的主键值
        final List pkValueList = new ArrayList<String[]>();
        // pkValues is parsed as in editDelete: each key's bracketed, comma-separated value list
        // becomes an array, and element n of every array identifies record n.
        List pkNames = new ArrayList<String>();
        for (Map<String, Object> pk : pkValues) {
            String key = pk.get("id").toString();
            pkNames.add(key);
            String value = pk.get("value").toString().substring(1, pk.get("value").toString().length() - 1);
            sbWhere.append(" and " + key + " = ? ");
            pkValueList.add(value.replaceAll("'", "").trim().split("\\s*,\\s*"));
        }
        // 配置允许时，从ETL采集的数据也可以删除
        String isEnabledEtl = StringUtil.isY(JesConfig.getConfigValue(ssId + ".ENABLE_DELETE_ETL", "N")) ? " 1=1 " : " GB_DATAFROM = '2' ";
        // 由人工采集的数据都允许删除
        String sql = "delete from  " + tableName + " where  " + isEnabledEtl + sbWhere.toString();

        // 执行批量删除
        int[] intArray = JdbcSupportDAO.getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {

            // Only key values are bound. The ETL condition in the delete is literal, either "1=1"
            // when ENABLE_DELETE_ETL is Y for this ssId, or GB_DATAFROM = '2' otherwise, so it has
            // no placeholder.
            public void setValues(PreparedStatement ps, int idx) throws SQLException {

                for (int k = 0; k < pkValueList.size(); k++) {
                    ps.setString(k + 1, ((String[]) pkValueList.get(k))[idx]);
                }
            }

            public int getBatchSize() {
                return ((String[]) pkValueList.get(0)).length;
            }
        });

        // 删除子表
        List<String> subReports = uReportManager.getSubReports(ssId, tableName);
        // Unlike the import methods, the sub report list is iterated without a null check, so
        // getSubReports must return a list here.
        for (String subTableName : subReports) {
            // 只删除主表记录已删除的子表记录（未删除的 ETL 数据保留其子表）
            StringBuffer sbExists = new StringBuffer();
            for (Object pkName : pkNames) {
                sbExists.append(" and m.").append(pkName).append(" = ").append(subTableName).append(".").append(pkName);
            }
            // Deletes matching sub rows only when no main row with the same keys remains, so sub
            // rows of main rows kept by the ETL rule survive. With keys ORG_ID and DT the tail
            // reads "not exists (select 1 from R m where 1=1 and m.ORG_ID = S.ORG_ID and m.DT =
            // S.DT)"; sub tables must use the same key column names.
            String subsql = "delete from  " + subTableName + " where  1=1 " + sbWhere.toString()
                            + " and not exists (select 1 from " + tableName + " m where 1=1" + sbExists + ")";
            // 执行批量删除
            JdbcSupportDAO.getJdbcTemplate().batchUpdate(subsql, new BatchPreparedStatementSetter() {

                public void setValues(PreparedStatement ps, int idx) throws SQLException {

                    for (int k = 0; k < pkValueList.size(); k++) {
                        ps.setString(k + 1, ((String[]) pkValueList.get(k))[idx]);
                    }
                }

                public int getBatchSize() {
                    return ((String[]) pkValueList.get(0)).length;
                }
            });

        }

        // One audit row covers the whole delete, with the pk list's toString as both key and
        // content.
        insertAuditLog(ssId, tableName, "数据删除", pkValues.toString(), pkValues.toString());
        // Returns only the first record's update count, which some JDBC drivers report as
        // Statement.SUCCESS_NO_INFO for batches.
        return intArray[0];
    }

    /**
     * 去除List中String的空格
     * @param origList
     * @return 去除空格后的list
     */
    private List<String> trimString(List<String> origList) {
        // Returns a new list and leaves the input unchanged; a null element would fail on trim.
        List<String> retList = new ArrayList<String>();
        for (String string : origList) {
            retList.add(string.trim());
        }
        return retList;
    }

    /**
     * 根据key与columnId生成select语句的where条件
     * @param key 属性IDs
     * @param columnId 列IDs
     * @return where条件的sql语句
     */
    private String getSelectSqlCondition(List<String> key, List<String> columnId) {
        // Builds "K1 = ?  AND K2 = ? " from the key names, removing the leading " AND ". It
        // returns "" if any key is absent from columnId, or if key is empty.
        StringBuffer selectSql = new StringBuffer();

        for (String string : key) {
            int index = columnId.indexOf(string);
            if (index == -1) {
                return "";
            }
            selectSql.append(" AND ").append(string).append(" = ? ");
        }

        return selectSql.length() > 0 ? selectSql.substring(5) : "";
    }

    /**
     * 根据key，从columnId/values中获取where条件的值
     * <p>key>columnId>values list</p>
     * @param key 属性ID集合，从表结构定义中获取
     * @param columnId 字段ID集合，作为sql的列前缀和结果集序号用
     * @param values 字段值集合，作为参数列表用在sql的where条件值
     * @return 拼凑成按key顺序所组成的where条件值列表
     */
    private List<String> getConditionValue(List<String> key, List<String> columnId, List<String> values) {
        // Looks up each key's position in columnId and takes the trimmed value at that position.
        // This relies on getRecordByKey having already confirmed that every key is present, since
        // a missing key would give index -1.
        List<String> key_values = new ArrayList<String>();

        for (String key_val : key) {
            int index = columnId.indexOf(key_val);

            key_values.add(values.get(index).trim());

        }
        return key_values;
    }

    /**
     * java检查指定记录是否已存在
     * @param tableName 表名称
     * @param primeKeys 索引
     * @param colIds 字段ID集合
     * @param values 字段值集合
     * @return record list
     */
    private List<Map<String, Object>> getRecordByKey(String tableName, List<String> primeKeys, List<String> colIds, List<String> values) {
        // 去除key中空格
        List<String> trimmedColIds = trimString(colIds);
        // An empty condition, meaning no keys or a key not among the columns, returns null, which
        // insertData treats as "not found".
        String key_sql_where = getSelectSqlCondition(primeKeys, trimmedColIds);
        String sql = "select * from  " + tableName;
        if (StringUtil.isEmpty(key_sql_where)) {
            return null;
        }
        sql += " where " + key_sql_where;
        List<String> key_values = getConditionValue(primeKeys, trimmedColIds, values);

        // The key values bind positionally in the same key order used to build the WHERE clause.
        return JdbcSupportDAO.getJdbcTemplate().queryForList(sql, key_values.toArray());

    }
}
