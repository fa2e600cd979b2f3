/*
 * Mapper for T30_REPORT_COLS. It combines inline-SQL insert, update and delete with queries that
 * run statements bound by method name for list, init and detail columns and keys. It extends
 * T30ReportColsMapperDAO, so it also exposes getColsList and getSsidMap. The rows of one report
 * are grouped by REPORT_KEY and VER_ID, and updates single out one row by COL_ID as well.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import jes.ioc.entity.uform.T30ReportCols;
import jes.ioc.entity.uform.T30ReportColsKey;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface T30ReportColsMapper extends T30ReportColsMapperDAO{
    /**
     * Matches on REPORT_KEY and VER_ID only, so it removes all column rows of that version at once
     * and returns how many were deleted.
     */
    @Delete({
        "delete from T30_REPORT_COLS",
        "where REPORT_KEY = #{reportkey,jdbcType=VARCHAR}",
          "and VER_ID = #{verId,jdbcType=VARCHAR}"
    })
    int deleteByPrimaryKey(T30ReportColsKey key);

    /**
     * Inserts one row with all nineteen fields; null fields are written as NULL.
     */
    @Insert({
        "insert into T30_REPORT_COLS (REPORT_KEY, VER_ID, ",
            "COL_ID, COL_NAME, ",
            "SORT, DATA_TYPE, ",
            "COL_LENGTH, PK_FLAG, ",
            "NULL_FLAG, LIST_FLAG, DETAIL_FLAG, ",
            "EDIT_FLAG, INIT_FLAG, INIT_VAL, ",
            "SEL_FLAG, SORT_FLAG, SORT_TYPE, ",
            "RELE_TYPE, RELE_VALUE)",
            "values (#{reportkey,jdbcType=VARCHAR}, #{verId,jdbcType=VARCHAR}, ",
            "#{colId,jdbcType=VARCHAR}, #{colName,jdbcType=VARCHAR}, ",
            "#{sort,jdbcType=DECIMAL}, #{dataType,jdbcType=VARCHAR}, ",
            "#{colLength,jdbcType=VARCHAR}, #{pkFlag,jdbcType=CHAR}, ",
            "#{nullFlag,jdbcType=CHAR}, #{listFlag,jdbcType=CHAR}, #{detailFlag,jdbcType=CHAR}, ",
            "#{editFlag,jdbcType=CHAR}, #{initFlag,jdbcType=CHAR}, #{initVal,jdbcType=VARCHAR}, ",
            "#{selFlag,jdbcType=CHAR}, #{sortFlag,jdbcType=CHAR}, #{sortType,jdbcType=VARCHAR}, ",
            "#{releType,jdbcType=VARCHAR}, #{releValue,jdbcType=VARCHAR})"
    })
    int insert(T30ReportCols record);

    int insertSelective(T30ReportCols record);

    /**
     * Returns all column rows of one report version, sorted by the VARCHAR col_id as text, so
     * COL10 would sort before COL2. The list is empty when the version has no rows.
     */
    @Select({
        "select",
        "REPORT_KEY, VER_ID, COL_ID, COL_NAME, SORT, DATA_TYPE, COL_LENGTH, PK_FLAG, NULL_FLAG, ",
        "LIST_FLAG, DETAIL_FLAG, EDIT_FLAG, INIT_FLAG, INIT_VAL, SEL_FLAG, SORT_FLAG, ",
        "SORT_TYPE, RELE_TYPE, RELE_VALUE",
        "from T30_REPORT_COLS",
        "where REPORT_KEY = #{reportkey,jdbcType=VARCHAR}",
          "and VER_ID = #{verId,jdbcType=VARCHAR} order by col_id"
    })
    @ResultMap("BaseResultMap")
    List<T30ReportCols> selectByReportKey(T30ReportColsKey key);

    int updateByPrimaryKeySelective(T30ReportCols record);

    /**
     * COL_ID is both set and matched, so it never changes. The row is found by REPORT_KEY, VER_ID
     * and COL_ID, and every other field is overwritten, nulls included.
     */
    @Update({
        "update T30_REPORT_COLS",
        "set COL_ID = #{colId,jdbcType=VARCHAR},",
          "COL_NAME = #{colName,jdbcType=VARCHAR},",
          "SORT = #{sort,jdbcType=DECIMAL},",
          "DATA_TYPE = #{dataType,jdbcType=VARCHAR},",
          "COL_LENGTH = #{colLength,jdbcType=VARCHAR},",
          "PK_FLAG = #{pkFlag,jdbcType=CHAR},",
          "NULL_FLAG = #{nullFlag,jdbcType=CHAR},",
          "LIST_FLAG = #{listFlag,jdbcType=CHAR},",
          "DETAIL_FLAG = #{detailFlag,jdbcType=CHAR},",
          "EDIT_FLAG = #{editFlag,jdbcType=CHAR},",
          "INIT_FLAG = #{initFlag,jdbcType=CHAR},",
          "INIT_VAL = #{initVal,jdbcType=VARCHAR},",
          "SEL_FLAG = #{selFlag,jdbcType=CHAR},",
          "SORT_FLAG = #{sortFlag,jdbcType=CHAR},",
          "SORT_TYPE = #{sortType,jdbcType=VARCHAR},",
          "RELE_TYPE = #{releType,jdbcType=VARCHAR},",
          "RELE_VALUE = #{releValue,jdbcType=VARCHAR}",
        "where REPORT_KEY = #{reportkey,jdbcType=VARCHAR}",
          "and VER_ID = #{verId,jdbcType=VARCHAR}",
          "and COL_ID = #{colId,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKey(T30ReportCols record);

    /**
     * The placeholder reportKey differs from the parameter name tableName, and MyBatis binds a
     * lone simple argument whatever the placeholder is named. Unlike getColsList, it ignores
     * SHOWFLAG and imposes no order.
     */
    @Select("select COL_ID from t30_report_cols where report_key=#{reportKey,jdbcType=VARCHAR}")
    List<String> getColumnsList(String tableName);


    List<Map<String, Object>> getListColumns(String reportKey);

    /**
     * 获取初始化显示所需列
     */
    List<Map<String, Object>> getInitColumns(Map<String, Object> map);

    /**
     * 从新增或查看url中获取字段信息
     *
     * @return List<Map<String,Object>>
     */
    List<Map<String,Object>> getDetailColumns(Map<String,Object> map);

    List<String> getPrimeKeys(String reportKey);
}
