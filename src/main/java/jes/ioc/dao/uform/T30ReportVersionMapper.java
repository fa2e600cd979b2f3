/*
 * CRUD mapper for T30_REPORT_VERSION rows keyed by VER_ID, which include two BLOB template
 * columns. The BLOB-aware record type is used for insert, select and the full update.
 * updateByPrimaryKey takes the plain record and leaves EXECL_TAMPLATE and HTML_TEMPLATE unchanged.
 * The selective variants run the mapped statement whose id matches the method name.
 */
package jes.ioc.dao.uform;

import jes.ioc.entity.uform.T30ReportVersion;
import jes.ioc.entity.uform.T30ReportVersionWithBLOBs;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface T30ReportVersionMapper {
    /**
     * Returns the number of rows removed for that VER_ID, which is 0 when none exists.
     */
    @Delete({
        "delete from T30_REPORT_VERSION",
        "where VER_ID = #{verId,jdbcType=CHAR}"
    })
    int deleteByPrimaryKey(String verId);

    /**
     * Writes both BLOB columns along with the scalar ones. jdbcType=BLOB tells the driver how to
     * bind the template values, nulls included.
     */
    @Insert({
        "insert into T30_REPORT_VERSION (VER_ID, REPORTKEY, ",
            "EFFDT, LEFFDT, FIX_ROWS, ",
            "FIX_COLS, MIX_ROWS, ",
            "MIX_COLS, LAYOUT_TYPE, ",
            "EXECL_TAMPLATE, HTML_TEMPLATE)",
            "values (#{verId,jdbcType=CHAR}, #{reportkey,jdbcType=VARCHAR}, ",
            "#{effdt,jdbcType=CHAR}, #{leffdt,jdbcType=CHAR}, #{fixRows,jdbcType=DECIMAL}, ",
            "#{fixCols,jdbcType=DECIMAL}, #{mixRows,jdbcType=DECIMAL}, ",
            "#{mixCols,jdbcType=DECIMAL}, #{layoutType,jdbcType=CHAR}, ",
            "#{execlTamplate,jdbcType=BLOB}, #{htmlTemplate,jdbcType=BLOB})"
    })
    int insert(T30ReportVersionWithBLOBs record);

    int insertSelective(T30ReportVersionWithBLOBs record);

    /**
     * Loads the BLOB columns too and maps them through the result map named ResultMapWithBLOBs.
     * Returns null when no row has this VER_ID.
     */
    @Select({
        "select",
        "VER_ID, REPORTKEY, EFFDT, LEFFDT, FIX_ROWS, FIX_COLS, MIX_ROWS, MIX_COLS, LAYOUT_TYPE, ",
        "EXECL_TAMPLATE, HTML_TEMPLATE",
        "from T30_REPORT_VERSION",
        "where VER_ID = #{verId,jdbcType=CHAR}"
    })
    @ResultMap("ResultMapWithBLOBs")
    T30ReportVersionWithBLOBs selectByPrimaryKey(String verId);

    int updateByPrimaryKeySelective(T30ReportVersionWithBLOBs record);

    /**
     * Rewrites every column, templates included, so a record with null templates clears them.
     */
    @Update({
        "update T30_REPORT_VERSION",
        "set REPORTKEY = #{reportkey,jdbcType=VARCHAR},",
          "EFFDT = #{effdt,jdbcType=CHAR},",
          "LEFFDT = #{leffdt,jdbcType=CHAR},",
          "FIX_ROWS = #{fixRows,jdbcType=DECIMAL},",
          "FIX_COLS = #{fixCols,jdbcType=DECIMAL},",
          "MIX_ROWS = #{mixRows,jdbcType=DECIMAL},",
          "MIX_COLS = #{mixCols,jdbcType=DECIMAL},",
          "LAYOUT_TYPE = #{layoutType,jdbcType=CHAR},",
          "EXECL_TAMPLATE = #{execlTamplate,jdbcType=BLOB},",
          "HTML_TEMPLATE = #{htmlTemplate,jdbcType=BLOB}",
        "where VER_ID = #{verId,jdbcType=CHAR}"
    })
    int updateByPrimaryKeyWithBLOBs(T30ReportVersionWithBLOBs record);

    /**
     * Sets the same columns except the two templates, so stored BLOBs survive an update made from
     * a record that lacks them.
     */
    @Update({
        "update T30_REPORT_VERSION",
        "set REPORTKEY = #{reportkey,jdbcType=VARCHAR},",
          "EFFDT = #{effdt,jdbcType=CHAR},",
          "LEFFDT = #{leffdt,jdbcType=CHAR},",
          "FIX_ROWS = #{fixRows,jdbcType=DECIMAL},",
          "FIX_COLS = #{fixCols,jdbcType=DECIMAL},",
          "MIX_ROWS = #{mixRows,jdbcType=DECIMAL},",
          "MIX_COLS = #{mixCols,jdbcType=DECIMAL},",
          "LAYOUT_TYPE = #{layoutType,jdbcType=CHAR}",
        "where VER_ID = #{verId,jdbcType=CHAR}"
    })
    int updateByPrimaryKey(T30ReportVersion record);
}
