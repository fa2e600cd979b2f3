/*
 * MyBatis mapper that inserts one audit record.
 */
package jes.subsystem.dao;

import jes.pub.entity.AuditLog;

import org.apache.ibatis.annotations.Insert;

/**
 * 审计日志 JES_AUDIT_LOG
 */
public interface AuditLogMapper {

	/**
	 * Each non-null property adds both a column and its matching value, and trim drops the
	 * trailing comma, so columns and values stay aligned. With only ssId and operUser set, the
	 * statement becomes insert into JES_AUDIT_LOG (SS_ID,OPER_USER) values (?,?). The return value
	 * is the affected row count.
	 */
	@Insert({ "<script>insert into JES_AUDIT_LOG",
			"<trim prefix='(' suffix=')' suffixOverrides=','>",
			"<if test='ssId != null'>SS_ID,</if><if test='operType != null'>OPER_TYPE,</if>",
			"<if test='operObject != null'>OPER_OBJECT,</if><if test='operObjectKey != null'>OPER_OBJECT_KEY,</if>",
			"<if test='operContent != null'>OPER_CONTENT,</if><if test='operUser != null'>OPER_USER,</if>",
			"<if test='operDateTime != null'>OPER_DATE_TIME,</if></trim>",
			"<trim prefix='values (' suffix=')' suffixOverrides=','>",
			"<if test='ssId != null'>#{ssId},</if><if test='operType != null'>#{operType},</if>",
			"<if test='operObject != null'>#{operObject},</if><if test='operObjectKey != null'>#{operObjectKey},</if>",
			"<if test='operContent != null'>#{operContent},</if><if test='operUser != null'>#{operUser},</if>",
			"<if test='operDateTime != null'>#{operDateTime},</if></trim></script>" })
	int insertSelective(AuditLog record);
}
