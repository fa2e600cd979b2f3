/*
 * Moves business-table rows one step through a configured workflow and records each move in
 * `jes_audit_log`. For a button type and the rows' current node, `T30SwitchMapper` supplies the
 * active transition. The rows' node, status and operator columns are then set from it. One entry
 * point selects rows by explicit primary-key values in a JDBC batch; the others select by organ
 * key and optional data date, singly or over parallel arrays. When the subsystem's four-eyes
 * setting is "Y", non-submit actions skip rows last handled by the current user, and the audit
 * write applies the same filter so only moved rows are logged.
 */
package jes.ioc.s.uform;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ioc.dao.uform.T30SwitchMapper;
import jes.ioc.entity.uform.T30Switch;
import jes.pub.entity.AuditLog;
import jes.pub.runtime.JesConfig;
import jes.pub.runtime.JesDebugException;
import jes.pub.runtime.LoginManager;
import jes.subsystem.s.JdbcSupportDAO;
import jes.utils.DateUtil;
import jes.utils.StringUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DataProcessChangeService {
    @Autowired
    private T30SwitchMapper t30SwitchMapper;
    @Autowired
    private UReportManager uReportManager;

    private static final Logger logger = Logger.getLogger(DataProcessChangeService.class);
    /**
     * Maps an operation id to the label written into `G_OP_TYPE` and `OPER_TYPE`. Ids other than
     * these four map to null.
     */
    private static Map<String, String> opTypeMap = new HashMap<String, String>();

    static {
        opTypeMap.put("submit", "提交");
        opTypeMap.put("recheck", "复核");
        opTypeMap.put("audit", "审核通过");
        opTypeMap.put("sendback", "退回");
    }
     /**
     * 按主键提交或复核或审批或退回数据变更、新增操作记录
     * @param paramConfig 参数：ssId、tableName、btnType、gbNodeId、reasonBack、pkValues，
     *        pkValues格式：[{"id":"ID1","value":"(Value1,Value2...)"},{"id":"ID2","value":"(Value1,Value2...)"}...]
     * @return 返回1；没有可用的流程流转配置时返回-100
     */
    @Transactional
    public int submitData(Map<String,String> paramConfig) {
    	String ssId = paramConfig.get("ssId");
        String tableName = paramConfig.get("tableName");
        String btnType = paramConfig.get("btnType");
        // Only the first of the comma-separated node ids is used as the origin node for every
        // selected row.
        String origNode = paramConfig.get("gbNodeId").split(",")[0];
        String reasonBack = paramConfig.get("reasonBack");
        // The four-eyes switch key is "<ssId>.<ssId>_FOUR_EYES", defaulting to "N"; the flow id
        // below uses "<ssId>.<ssId>_FLOW_ID".
        String fourEyes = JesConfig.getConfigValue(ssId+"."+ssId+"_FOUR_EYES", "N");

        reasonBack = StringUtil.isEmpty(reasonBack) ? "" : reasonBack;
        T30Switch queryTS = new T30Switch();
        queryTS.setFlowId(JesConfig.getConfigValue(ssId+"."+ssId+"_FLOW_ID"));

        queryTS.setOperId(btnType);
        queryTS.setOrigNode(origNode);
        queryTS.setIsUse("Y");
        // The transition is matched on flow id, operation (the button type), origin node and the
        // in-use flag "Y". When none matches, -100 is returned before anything is written.
        T30Switch ts = t30SwitchMapper.selectNextSwitch(queryTS);
        if(null ==ts){
            logger.error("子系统："+ssId+"流程配置不正确！",new JesDebugException("子系统："+ssId+"流程配置不正确！"));
            return -100;
        }

        // Example input: [{"id":"A","value":"('1','2')"},{"id":"B","value":"('x','y')"}]. This
        // gives the condition " and A = ?  and B = ? " and the value arrays [1,2] and [x,y]. The
        // batch therefore updates two rows, (A=1,B=x) and (A=2,B=y).
        List<Map<String, Object>> pkValues = StringUtil.listFromjson(paramConfig.get("pkValues"));
        StringBuffer sb = new StringBuffer();

        final List<String[]> dataList = new ArrayList<String[]>();
        List<String> field = new ArrayList<String>();
        for (Map<String, Object> value : pkValues) {
        	String pkId = value.get("id").toString();
        	field.add(pkId);
        	String data = value.get("value").toString();
            // Drops the first and last character, the surrounding parentheses. The next step
            // removes quotes and splits on commas together with any whitespace around them.
            data = data.substring(1,data.length()-1);
            sb.append(" and " + pkId + " = ? ");
            dataList.add(data.replaceAll("'","").trim().split("\\s*,\\s*"));
        }
        // The table and every supplied key column must match the report configuration. This check
        // runs before any SQL is executed.
        if (!uReportManager.isReportPrimaryKeys(tableName, field))
            throw new JesDebugException("表" + tableName + "或其主键" + field + "不在报表配置中");
        String updateSql = "update " + tableName + " set GB_NODE_ID ='" + ts.getTargetNode() + "',GB_STATUS_CD='"+ts.getStatusCd()+"',G_OP_TYPE='"+opTypeMap.get(ts.getOperId())+"',G_OP_DT='"+DateUtil.getNowTime()+"',G_OP_ORS='"+LoginManager.getLogin().getUserId()+"',G_FILL_TELLER='"+LoginManager.getLogin().getUserId()+"', GB_SEND_STAT='0'  where (1=1)"+sb.toString();
        if("Y".equals(fourEyes)&&!"submit".equals(btnType))
            updateSql+=" and G_OP_ORS !='"+LoginManager.getUserId()+"'";
        // Batch size is the value count of the first key. Statement i binds the i-th value of each
        // key in the order the keys arrived, so every key needs at least that many values.
        // `updated` then holds the row count per statement, which is 0 when the four-eyes filter
        // excluded the row.
        final int[] updated = JdbcSupportDAO.getJdbcTemplate().batchUpdate(updateSql, new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                for (int index = 0; index < dataList.size(); index++) {
                    ps.setString(index + 1, dataList.get(index)[i]);
                }
            }

            @Override
            public int getBatchSize() {
                return dataList.get(0).length;
            }
        });

        String[] sortedPkNames = new String[field.size()];
        field.toArray(sortedPkNames);
        Arrays.sort(sortedPkNames);	// 主键名排序，使审计信息中的主键值拼接顺序固定
        final String operContent = StringUtil.isBlank(reasonBack)?"":reasonBack;
        final List<Integer> updatedRows = new ArrayList<Integer>();// 四眼原则下未更新的记录不记审计
        // Collects the batch indices that changed at least one row, so the audit batch below
        // covers exactly those.
        for (int i = 0; i < updated.length; i++) if (updated[i] != 0) updatedRows.add(i);
        String auditLogInsertSql ="insert into jes_audit_log(OPER_OBJECT,SS_ID,OPER_TYPE,OPER_OBJECT_KEY,OPER_CONTENT,OPER_DATE_TIME,OPER_USER) values('"+tableName+"' ,'"+ssId+"','"+opTypeMap.get(btnType)+"',?,?,'"+DateUtil.getNowTime()+"','"+LoginManager.getLogin().getUserId()+"') ";
        JdbcSupportDAO.getJdbcTemplate().batchUpdate(auditLogInsertSql, new BatchPreparedStatementSetter() {
        	@Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
        		String key = "";
                for (int j = 0; j < dataList.size(); j++) {
                	// `field.indexOf` maps each sorted key name back to its value array. For
                	// example, with keys arriving as B,A and row values B=x, A=1, the logged key
                	// is "1_x".
                	key +=dataList.get(field.indexOf(sortedPkNames[j]))[updatedRows.get(i)];
                    if (j!=dataList.size()-1)
                    	key+="_";
                }
                ps.setString(1, key);
                ps.setString(2, operContent);
            }

       	 	@Override
            public int getBatchSize() {
                return updatedRows.size();
            }
        });
        // Returns 1 whenever the transition exists, regardless of how many rows were actually
        // updated.
        return 1;
    }

    /**
     * 提交或复核或审批或退回
     */
    @Transactional
    public int submitData(String tableName, String dataDate,String organKey, String origNode, Map<String, String> paramConfig) {
        // Selects rows by organ key, origin node and optional data date rather than by primary
        // keys.
        String btnType = paramConfig.get("btnType");
        String ssId = paramConfig.get("ssId");
    	String itemId = paramConfig.get("itemId");
        String reasonBack = paramConfig.get("reasonBack");
        T30Switch queryTS = new T30Switch();
        // The flow id is read from "<ssId>.<itemId>". If it is missing, or no transition matches,
        // -100 is returned without updating anything.
        String flowId = JesConfig.getConfigValue(ssId+"."+itemId);
        if(null == flowId){
            logger.error("请在JES_SS_CONFIG表配置子系统："+ssId+"的流程",new JesDebugException("请在JES_SS_CONFIG表配置子系统："+ssId+"的流程"));
            return -100;
        }
        queryTS.setFlowId(flowId);
        queryTS.setOperId(btnType);
        queryTS.setOrigNode(origNode);
        queryTS.setIsUse("Y");
        T30Switch ts = t30SwitchMapper.selectNextSwitch(queryTS);
        if(null ==ts){
            logger.error("子系统："+ssId+"流程配置不正确！",new JesDebugException("子系统："+ssId+"流程配置不正确！"));
            return -100;
        }

        AuditLog auditLog = new AuditLog();
        auditLog.setOperDateTime(DateUtil.getNowTime());
        auditLog.setOperObject(tableName);
        auditLog.setOperType(opTypeMap.get(btnType));
        auditLog.setOperContent(reasonBack);
        auditLog.setOperUser(LoginManager.getLogin().getUserId());
        auditLog.setSsId(ssId);
        // The seven-argument overload takes organ key before data date, the reverse of this
        // method's parameters. That is why the order changes here.
        return this.submitData(tableName, organKey, dataDate, ts, auditLog,ssId,btnType);
    }

    /**
     * 提交，复核时参数的批处理
     */
    @Transactional
    public int submitData(String[] tableNames, String[] dataDates,String[] organKeys,String[] origNodes, Map<String, String> paramConfig) {
        // Processes parallel arrays element by element using `tableNames` length. `organKeys` and
        // `origNodes` must be at least that long. An empty `dataDates` is replaced by nulls, which
        // drops the date filter for every table. The result is the sum of each call's return. A
        // -100 from one table lowers the total but does not stop the loop.
        int result = 0;
        if(dataDates.length == 0){
        	dataDates = new String[tableNames.length];
        }
        for(int i=0;i<tableNames.length;i++){
        	result += this.submitData(tableNames[i],dataDates[i],organKeys[i],origNodes[i],paramConfig);
        }
        return result;
    }

    /**
     * 提交、复核时对业务表和操作记录表的操作
     * */
    public int submitData(String tableName, String organKey,String dataDate, T30Switch ts, AuditLog auditLog,String ssId,String btnType) {
    	// Updates all rows of the organ key that still sit at the transition's origin node,
    	// optionally limited to one data date.
    	String fourEyes = JesConfig.getConfigValue(ssId+"."+ssId+"_FOUR_EYES", "N");
        List<Object> args = new ArrayList<Object>();
        String sql = "update " + tableName + " set GB_NODE_ID ='" + ts.getTargetNode() +"',GB_STATUS_CD='"+ts.getStatusCd()+"',G_OP_TYPE='"+opTypeMap.get(ts.getOperId())+"',G_OP_DT='"+DateUtil.getNowTime()+"',G_OP_ORS='"+LoginManager.getLogin().getUserId()+"',G_FILL_TELLER='"+LoginManager.getLogin().getUserId()+"', GB_SEND_STAT='0' where GB_ORGANKEY=? and GB_NODE_ID ='" + ts.getOrigNode() +"' ";
        args.add(organKey);
        if(!StringUtil.isEmpty(dataDate)) {
        	sql+=" and GB_DATA_DT = ?";
        	args.add(dataDate);
        }
        if("Y".equals(fourEyes)&&!"submit".equals(btnType))
            sql+=" and G_OP_ORS !='"+LoginManager.getUserId()+"'";
        // The audit insert must run before the update. It selects rows by the origin node, and
        // once the update moves them to a different target node they would no longer match.
        this.addOperatorLog(auditLog, organKey, dataDate, ts.getOrigNode() ,"submit".equals(btnType) ? "N" : fourEyes);// 提交时更新不排除本人记录，审计也不排除
        // Returns the number of business rows moved.
        return JdbcSupportDAO.getJdbcTemplate().update(sql, args.toArray());
    }

    /**
     * Writes one audit row per business row that matches organ key, origin node, optional data
     * date and the four-eyes filter. It uses insert-select, so the object key is computed in SQL
     * from the report's primary-key columns.
     */
    public int addOperatorLog(AuditLog auditLog,String organKey,String dataDate,String origNode,String fourEyes){
        String ssId = auditLog.getSsId();
        String[] primaryKey = uReportManager.getReport(ssId, auditLog.getOperObject()).getPrimaryKeys();
        StringBuffer sb = new StringBuffer();
        for(String key : primaryKey){
        	sb.append(key).append(" ||'_'||");
        }
        // Removes seven of the eight characters of the last separator. For keys [A,B], "A ||'_'||B
        // ||'_'||" becomes "A ||'_'||B ", concatenating to values like "1_x". An empty key array
        // makes this delete throw.
        sb.delete(sb.length()-7, sb.length());
        List<Object> args = new ArrayList<Object>();
        String auditLogInsertSql = new StringBuilder()
                .append("insert into jes_audit_log(OPER_OBJECT,SS_ID,OPER_TYPE,OPER_OBJECT_KEY,OPER_CONTENT,OPER_DATE_TIME,OPER_USER) select '")
                .append(auditLog.getOperObject() ).append("' ,'").append( ssId).append("','")
                .append(auditLog.getOperType()).append("',")
                .append(sb.toString()).append(",").append("?,'")
                .append(auditLog.getOperDateTime()).append("','")
                .append(auditLog.getOperUser()).append("' from ")
                .append( auditLog.getOperObject()).append(" where  GB_ORGANKEY=?")
                .append(" and GB_NODE_ID ='").append(origNode).append("' ")
                .toString();
        // Parameters are added in placeholder order: content, organ key, then the optional data
        // date appended after them.
        args.add(StringUtil.isBlank(auditLog.getOperContent()) ? "" : auditLog.getOperContent());
        args.add(organKey);
        if(!StringUtil.isEmpty(dataDate)) {
        	auditLogInsertSql+=" and GB_DATA_DT = ?";
        	args.add(dataDate);
        }
        if("Y".equals(fourEyes))
        	auditLogInsertSql+=" and G_OP_ORS !='"+LoginManager.getUserId()+"'";
        return JdbcSupportDAO.getJdbcTemplate().update(auditLogInsertSql, args.toArray());
    }
}
