/*
 * Two lookups over report columns and forms, which T30ReportColsMapper inherits.
 */
package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;

public interface T30ReportColsMapperDAO {
    /**
     * Returns only SHOWFLAG='Y' columns, ordered by SHOWSEQ.
     */
    @Select("select COL_ID from t30_report_cols where report_key=#{tableName,jdbcType=VARCHAR} AND SHOWFLAG='Y' ORDER BY SHOWSEQ ")
    List<String> getColsList(String tableName);

    @Select("select TABLE_NAME,SS_ID from t30_report_form ")
    List<Map<String, String>> getSsidMap();
}
