/*
 * Supports metric export by exposing a map from table name to subsystem ID and by writing audit
 * log records. The public getter delegates to a private builder that rereads the mapper rows on
 * every call, while insertAuditLog fills an AuditLog from its arguments plus the current user and
 * time, then saves it.
 */
package jes.ioc.s.uform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jes.ioc.dao.uform.T30ReportColsMapper;
import jes.pub.entity.AuditLog;
import jes.pub.runtime.LoginManager;
import jes.subsystem.dao.AuditLogMapper;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 *	导出指标支持
 * */
@Service
public class ExportExcelService { 
	@SuppressWarnings("unused")
	private static final Logger logger = Logger
			.getLogger(ExportExcelService.class);
	
	@Autowired
	private T30ReportColsMapper excelOperateDao;
	@Autowired
	private AuditLogMapper auditLogMapper;
	
	private Map<String,String> getSsidMap(){
		Map<String,String> map=new HashMap<String,String>();
		for(Map<String, String> temp :excelOperateDao.getSsidMap()){
			// If several rows share a TABLE_NAME, the last one read wins.
			map.put(temp.get("TABLE_NAME"), temp.get("SS_ID"));
		}
		return map;
	}
	
	/**
	 * 公开方法获取表名与子系统ID的映射
	 */
	public Map<String,String> getSsidMapPub(){
		return getSsidMap();
	}
	
	/*
	 * 写入日志
	 * */
	public int insertAuditLog(String ss_id,String oper_object,String oper_type,String oper_object_key,String oper_content){
		AuditLog logT=new AuditLog();
		
		logT.setSsId(ss_id);
		logT.setOperType(oper_type);
		logT.setOperObject(oper_object);
		logT.setOperObjectKey(oper_object_key);
		logT.setOperContent(oper_content);
		// The operator comes from the current login, not a parameter, and the time is formatted to
		// minutes, so seconds are dropped.
		logT.setOperUser(LoginManager.getLogin().getUserId());
		logT.setOperDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return auditLogMapper.insertSelective(logT);
	}
	
}
