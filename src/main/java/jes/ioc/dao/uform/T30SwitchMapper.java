/*
 * MyBatis mapper for T30_SWITCH rows. It inserts a row and finds the row that matches a flow,
 * origin node, operator and IS_USE value.
 */
package jes.ioc.dao.uform;

import jes.ioc.entity.uform.T30Switch;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface T30SwitchMapper {
    @Insert({
        "insert into T30_SWITCH (FLOW_ID, ORIG_NODE, ",
        "TARGET_NODE, ORIG_STATUS_CD, ",
        "STATUS_CD, IS_USE, ",
        "OPER_ID)",
        "values (#{flowId,jdbcType=VARCHAR}, #{origNode,jdbcType=VARCHAR}, ",
        "#{targetNode,jdbcType=VARCHAR}, #{origStatusCd,jdbcType=VARCHAR}, ",
        "#{statusCd,jdbcType=VARCHAR}, #{isUse,jdbcType=CHAR}, ",
        "#{operId,jdbcType=VARCHAR})"
    })
    int insert(T30Switch record);

    int insertSelective(T30Switch record);
    
    /**
     * Yields null when no row matches. MyBatis throws if more than one row matches, because a
     * single object is returned.
     */
    @Select({
    	"select * from T30_SWITCH where FLOW_ID = #{flowId,jdbcType=VARCHAR}",
    	"AND ORIG_NODE = #{origNode,jdbcType=VARCHAR}",
    	"AND OPER_ID = #{operId,jdbcType=VARCHAR}",
    	"AND IS_USE = #{isUse,jdbcType=VARCHAR}"
    })
    @ResultMap("BaseResultMap")
    T30Switch selectNextSwitch(T30Switch record);
}
