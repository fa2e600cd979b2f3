/*
 * MyBatis mapper for the T30_REPORT_FORM table. Methods with SQL annotations run that SQL
 * directly; methods without one are bound by MyBatis to a statement id matching the method name in
 * this interface's namespace. Single-row lookups, inserts and full updates are keyed by
 * REPORT_KEY. Paged list methods take a RowBounds and have a matching count method that should get
 * the same filter map, so a page and its total agree. Result maps are referenced by id.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import jes.ioc.entity.uform.T30Reportform;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.session.RowBounds;

public interface T30ReportformMapper {
    /**
     * Returns the number of rows removed, which is 0 when no row has the key.
     */
    @Delete({
        "delete from T30_REPORT_FORM",
        "where REPORT_KEY = #{reportKey,jdbcType=VARCHAR}"
    })
    int deleteByPrimaryKey(String reportKey);

    /**
     * Writes every column, nulls included; the jdbcType on each placeholder lets the driver bind a
     * null value. The properties column1 to column5 fill C1 to C5.
     */
    @Insert({
        "insert into T30_REPORT_FORM (REPORT_KEY, REPORT_NAME, ",
        "SS_ID, REG_TYPE, REG_REPORT_ID, ",
        "FLAG, BASE_UNIT, DESCR, ",
        "FREQUENCY, ISROWFIXUP, ",
        "CAN_FORCE_SUBMIT, NEED_TOTAL_VERIFY, ",
        "BUSS_FLAG, MAIN_TABLE_FLAG, ",
        "MAIN_TAB_ID, MAIN_TAB_COL, ",
        "SUB_TAB_COL, TABLE_NAME, ",
        "DECIMALS, ROUNDING, ",
        "TOLERANCE, MODIFIER, ",
        "MODIFYDATE, CREATOR, ",
        "CREATEDATE, PRINCIPALUSER, ",
        "C1, C2, ",
        "C3, C4, ",
        "C5)",
        "values (#{reportKey,jdbcType=VARCHAR}, #{reportName,jdbcType=VARCHAR}, ",
        "#{ssId,jdbcType=VARCHAR}, #{regType,jdbcType=VARCHAR}, #{regReportId,jdbcType=VARCHAR}, ",
        "#{flag,jdbcType=CHAR}, #{baseUnit,jdbcType=CHAR}, #{descr,jdbcType=VARCHAR}, ",
        "#{frequency,jdbcType=CHAR}, #{isrowfixup,jdbcType=CHAR}, ",
        "#{canForceSubmit,jdbcType=CHAR}, #{needTotalVerify,jdbcType=CHAR}, ",
        "#{bussFlag,jdbcType=CHAR}, #{mainTableFlag,jdbcType=CHAR}, ",
        "#{mainTabId,jdbcType=CHAR}, #{mainTabCol,jdbcType=VARCHAR}, ",
        "#{subTabCol,jdbcType=VARCHAR}, #{tableName,jdbcType=VARCHAR}, ",
        "#{decimals,jdbcType=DECIMAL}, #{rounding,jdbcType=CHAR}, ",
        "#{tolerance,jdbcType=DECIMAL}, #{modifier,jdbcType=VARCHAR}, ",
        "#{modifydate,jdbcType=CHAR}, #{creator,jdbcType=VARCHAR}, ",
        "#{createdate,jdbcType=CHAR}, #{principaluser,jdbcType=VARCHAR}, ",
        "#{column1,jdbcType=VARCHAR}, #{column2,jdbcType=VARCHAR}, ",
        "#{column3,jdbcType=VARCHAR}, #{column4,jdbcType=VARCHAR}, ",
        "#{column5,jdbcType=VARCHAR})"
    })
    int insert(T30Reportform record);

    /**
     * Has no SQL annotation, so MyBatis binds it by method name.
     */
    int insertSelective(T30Reportform record);
    
    /**
     * Returns null when no row matches the key.
     */
    @Select({
        "select",
        "REPORT_KEY, REPORT_NAME, SS_ID, REG_TYPE, REG_REPORT_ID, FLAG, BASE_UNIT, DESCR, ",
        "FREQUENCY, ISROWFIXUP, CAN_FORCE_SUBMIT, NEED_TOTAL_VERIFY, BUSS_FLAG, MAIN_TABLE_FLAG, ",
        "MAIN_TAB_ID, MAIN_TAB_COL, SUB_TAB_COL, TABLE_NAME, DECIMALS, ROUNDING, TOLERANCE, ",
        "MODIFIER, MODIFYDATE, CREATOR, CREATEDATE, PRINCIPALUSER, C1, C2, ",
        "C3, C4, C5",
        "from T30_REPORT_FORM",
        "where REPORT_KEY = #{reportKey,jdbcType=VARCHAR}"
    })
    @ResultMap("BaseResultMap")
    T30Reportform selectByPrimaryKey(String reportKey); 

    /**
     * Has no annotation and is bound by name, like insertSelective.
     */
    int updateByPrimaryKeySelective(T30Reportform record);

    /**
     * Overwrites every non-key column, CREATOR and CREATEDATE included, so a record filled only in
     * part clears the remaining columns. Returns 0 when the key is not found.
     */
    @Update({
        "update T30_REPORT_FORM",
        "set REPORT_NAME = #{reportName,jdbcType=VARCHAR},",
          "SS_ID = #{ssId,jdbcType=VARCHAR},",
          "REG_TYPE = #{regType,jdbcType=VARCHAR},",
          "REG_REPORT_ID = #{regReportId,jdbcType=VARCHAR},",
          "FLAG = #{flag,jdbcType=CHAR},",
          "BASE_UNIT = #{baseUnit,jdbcType=CHAR},",
          "DESCR = #{descr,jdbcType=VARCHAR},",
          "FREQUENCY = #{frequency,jdbcType=CHAR},",
          "ISROWFIXUP = #{isrowfixup,jdbcType=CHAR},",
          "CAN_FORCE_SUBMIT = #{canForceSubmit,jdbcType=CHAR},",
          "NEED_TOTAL_VERIFY = #{needTotalVerify,jdbcType=CHAR},",
          "BUSS_FLAG = #{bussFlag,jdbcType=CHAR},",
          "MAIN_TABLE_FLAG = #{mainTableFlag,jdbcType=CHAR},",
          "MAIN_TAB_ID = #{mainTabId,jdbcType=CHAR},",
          "MAIN_TAB_COL = #{mainTabCol,jdbcType=VARCHAR},",
          "SUB_TAB_COL = #{subTabCol,jdbcType=VARCHAR},",
          "TABLE_NAME = #{tableName,jdbcType=VARCHAR},",
          "DECIMALS = #{decimals,jdbcType=DECIMAL},",
          "ROUNDING = #{rounding,jdbcType=CHAR},",
          "TOLERANCE = #{tolerance,jdbcType=DECIMAL},",
          "MODIFIER = #{modifier,jdbcType=VARCHAR},",
          "MODIFYDATE = #{modifydate,jdbcType=CHAR},",
          "CREATOR = #{creator,jdbcType=VARCHAR},",
          "CREATEDATE = #{createdate,jdbcType=CHAR},",
          "PRINCIPALUSER = #{principaluser,jdbcType=VARCHAR},",
          "C1 = #{column1,jdbcType=VARCHAR},",
          "C2 = #{column2,jdbcType=VARCHAR},",
          "C3 = #{column3,jdbcType=VARCHAR},",
          "C4 = #{column4,jdbcType=VARCHAR},",
          "C5 = #{column5,jdbcType=VARCHAR}",
        "where REPORT_KEY = #{reportKey,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKey(T30Reportform record);
    
    /**
     * The unpaged form returns every matching row as a column-to-value map.
     */
    List<Map<String, Object>> getDetail(Map<String, Object> record);
    
    /**
     * MyBatis applies RowBounds by skipping and limiting rows of the result. For example,
     * RowBounds(20, 10) returns rows 21 to 30 of the filtered list, and getDetailCount gives the
     * total for the same map.
     */
    List<Map<String, Object>> getDetail(Map<String, Object> record, RowBounds rowBounds);
    
    Map<String, Object> getRecord(Map<String, Object> record);
    Map<String, Object> getManaRecord(Map<String, Object> record);
    
    /**
     * Takes the same filter map as getDetail, so a page and its total use the same conditions.
     */
    int getDetailCount(Map<String, Object> record);
    
    /**
     * 获得业务表对应的所有子报表
     * @param parentKey
     */
    @Select({
        "select",
        "REPORT_KEY, REPORT_NAME, SS_ID, REG_TYPE, REG_REPORT_ID, FLAG, BASE_UNIT, DESCR, ",
        "FREQUENCY, ISROWFIXUP, CAN_FORCE_SUBMIT, NEED_TOTAL_VERIFY, BUSS_FLAG, MAIN_TABLE_FLAG, ",
        "MAIN_TAB_ID, MAIN_TAB_COL, SUB_TAB_COL, TABLE_NAME, DECIMALS, ROUNDING, TOLERANCE, ",
        "MODIFIER, MODIFYDATE, CREATOR, CREATEDATE, PRINCIPALUSER, C1, C2, ",
        "C3, C4, C5",
        "from T30_REPORT_FORM",
        "where MAIN_TAB_ID = #{0} and BUSS_FLAG = 'Y'"
    })
    @ResultMap("BaseResultMap")
    List<T30Reportform> getDetailChilds(String parentKey);
    
    /**
     * 根据报表获得业务表
     */
    List<Map<String, Object>> getDetailChildDetail(Map<String, Object> record, RowBounds rowBounds);
    
    /**
     * Gives the total for the same filter map passed to getDetailChildDetail.
     */
    int getDetailChildDetailCount(Map<String, Object> record);
    /**
     * 获得业务表
     */
    @SelectProvider(type=UformSqlProvider.class, method="getMainReportForms")    
    @ResultMap("MapWithName")
    List<T30Reportform> getMainReportForms(RowBounds rowBounds, Map<String, String> params);
    
    /**
     * The SQL comes from UformSqlProvider; pass the same params as to getMainReportForms.
     */
    @SelectProvider(type=UformSqlProvider.class, method="getMainReportFormCount")
    int getMainReportFormCount(Map<String, String> params);

	/**
	 * The inner join means a report with no matching t30_report_form_bop row yields null. If more
	 * than one bop row matches, MyBatis's single-result lookup throws instead of returning one.
	 */
	@Select({
		"select",
		"REPORT_KEY, REPORT_NAME, SS_ID, REG_TYPE, REG_REPORT_ID, FLAG, BASE_UNIT, DESCR, ",
		"FREQUENCY, ISROWFIXUP, CAN_FORCE_SUBMIT, NEED_TOTAL_VERIFY, BUSS_FLAG, MAIN_TABLE_FLAG, ",
		"MAIN_TAB_ID, MAIN_TAB_COL, SUB_TAB_COL, TABLE_NAME, DECIMALS, ROUNDING, TOLERANCE, ",
		"MODIFIER, MODIFYDATE, CREATOR, CREATEDATE, PRINCIPALUSER, C1, C2, ",
		"C3, C4, C5 , BASE_KEY, DECLARE_KEY, MANAGE_KEY, DECLARE_COLS, MANAGE_COLS, DECLARE_INFO, MANAGE_INFO ",
		"from t30_report_form r",
		" join t30_report_form_bop rb on r.REPORT_KEY = rb.BASE_KEY where r.REPORT_KEY = #{reportKey,jdbcType=VARCHAR}"
	})
	@ResultMap("ResultMapBop")
	T30Reportform selectFormBopByPrimaryKey(String reportKey);
}
