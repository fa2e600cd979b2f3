/*
 * CRUD mapper for T30_REPORT_BTNS rows, matched on REPORTKEY and BTN_ID, plus a query that lists
 * buttons. Annotated methods carry their SQL inline. The others run the mapped statement whose id
 * matches the method name. selectByPrimaryKey maps its columns through the result map named
 * BaseResultMap.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import jes.ioc.entity.uform.T30ReportBtns;
import jes.ioc.entity.uform.T30ReportBtnsKey;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface T30ReportBtnsMapper {
    /**
     * Matches on both REPORTKEY and BTN_ID and returns the number of rows deleted, which is 0 when
     * none matched.
     */
    @Delete({
        "delete from T30_REPORT_BTNS",
        "where REPORTKEY = #{reportkey,jdbcType=VARCHAR}",
          "and BTN_ID = #{btnId,jdbcType=VARCHAR}"
    })
    int deleteByPrimaryKey(T30ReportBtnsKey key);

    /**
     * Writes every column, so null fields of the record are stored as NULL. The jdbcType on each
     * placeholder lets MyBatis bind those nulls.
     */
    @Insert({
        "insert into T30_REPORT_BTNS (REPORTKEY, BTN_ID, ",
            "LOGIC_TYPE, TOGIC_TYPE_PARA, ",
            "TAB_HEAD, TAB_BODY, TAB, ",
            "BTN_PARA, BTN_ACTION)",
            "values (#{reportkey,jdbcType=VARCHAR}, #{btnId,jdbcType=VARCHAR}, ",
            "#{logicType,jdbcType=VARCHAR}, #{togicTypePara,jdbcType=VARCHAR}, ",
            "#{tabHead,jdbcType=CHAR}, #{tabBody,jdbcType=CHAR}, #{tab,jdbcType=CHAR}, ",
            "#{btnPara,jdbcType=VARCHAR}, #{btnAction,jdbcType=VARCHAR})"
    })
    int insert(T30ReportBtns record);

    int insertSelective(T30ReportBtns record);

    @Select({
        "select",
        "REPORTKEY, BTN_ID, LOGIC_TYPE, TOGIC_TYPE_PARA, TAB_HEAD, TAB_BODY, TAB, BTN_PARA, ",
        "BTN_ACTION",
        "from T30_REPORT_BTNS",
        "where REPORTKEY = #{reportkey,jdbcType=VARCHAR}",
          "and BTN_ID = #{btnId,jdbcType=VARCHAR}"
    })
    @ResultMap("BaseResultMap")
    T30ReportBtns selectByPrimaryKey(T30ReportBtnsKey key);

    int updateByPrimaryKeySelective(T30ReportBtns record);

    /**
     * Overwrites every column other than REPORTKEY and BTN_ID, nulls included, on the row matching
     * both, and returns the number of rows updated.
     */
    @Update({
        "update T30_REPORT_BTNS",
        "set LOGIC_TYPE = #{logicType,jdbcType=VARCHAR},",
          "TOGIC_TYPE_PARA = #{togicTypePara,jdbcType=VARCHAR},",
          "TAB_HEAD = #{tabHead,jdbcType=CHAR},",
          "TAB_BODY = #{tabBody,jdbcType=CHAR},",
          "TAB = #{tab,jdbcType=CHAR},",
          "BTN_PARA = #{btnPara,jdbcType=VARCHAR},",
          "BTN_ACTION = #{btnAction,jdbcType=VARCHAR}",
        "where REPORTKEY = #{reportkey,jdbcType=VARCHAR}",
          "and BTN_ID = #{btnId,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKey(T30ReportBtns record);


    /**
     * 获取按钮配置信息
     *
     * @return List<Map<String,Object>>
     */
    List<Map<String,Object>> getButtons(Map<String,Object> map);
}
