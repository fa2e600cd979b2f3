/*
 * MyBatis mapper returning every institution ordered by id, with columns aliased to the Inst
 * property names.
 */
package jes.subsystem.dao;

import java.util.List;

import jes.pub.entity.Inst;

import org.apache.ibatis.annotations.Select;

/**
 * 机构 JES_INST
 */
public interface InstMapper {

	@Select("select INST_ID as instId, INST_NAME as instName, PARENT_ID as parentId from JES_INST order by INST_ID")
	List<Inst> getAllInsts();
}
