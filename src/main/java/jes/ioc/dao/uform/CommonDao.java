/*
 * Lists REPORT_KEY, REPORT_NAME and SS_ID of the report forms for one SS_ID whose MAIN_TABLE_FLAG
 * and FLAG are both 'Y'.
 */
package jes.ioc.dao.uform;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * @description uform 公共dao
 */
public interface CommonDao {

    @Select("select  REPORT_KEY,REPORT_NAME,SS_ID from T30_REPORT_FORM where ss_id=#{0} and MAIN_TABLE_FLAG='Y'  and flag='Y' ")
    List<HashMap<String,String>> getReportNamesBySsId(String ssId);
}
