/*
 * Builds an Excel download for a subsystem by filling a template workbook with rows from its
 * report tables. checkCondition only says whether the subsystem's template file exists under the
 * temp directory, so a caller can test it before calling exportExcel. exportExcel first settles
 * the organisation and the data date. It then queries each main report table, left-joined to its
 * first child table when one is registered, and stores each non-empty result in a bean map.
 * Finally it renders the template through XLSTransformer into the response as an attachment, and
 * logs any failure and answers with HTTP 500.
 */
package jes.ioc.web.c.uform;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jes.ioc.dao.uform.T30ReportColsMapper;
import jes.ioc.s.uform.ExportExcelService;
import jes.pub.runtime.LoginManager;
import jes.pub.runtime.dao.SysSpringJdbcDAO;
import jes.subsystem.s.JdbcSupportDAO;
import jes.utils.DateUtil;
import jes.utils.FileUtil;

import net.sf.jxls.transformer.XLSTransformer;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DateExportExcelController {

    private static final Logger logger = Logger
            .getLogger(DateExportExcelController.class);

    @Autowired
    private T30ReportColsMapper excelOperateDao;
    @Autowired
    private ExportExcelService excelOperateService;
    @Autowired
    private SysSpringJdbcDAO sysSpringJdbcDAO;

    @ResponseBody
    @RequestMapping(value = "checkCondition.ajax", params = { "f=FAL.0502" })
    public String checkCondition(@RequestParam("ssId") String ssId) {
        try {
            //根据id获取模版完整文件名  并进行校验
            String fileName = sysSpringJdbcDAO.getFileEx(ssId, "export.excel.data");
            String filePath = FileUtil.TEMP_PATH_NAME+fileName;
            File filepa = new File(filePath);
            if(filepa.exists()) {
                return "1";
            }else{
                return "2";
            }
        } catch (Exception e) {
            logger.error("",e);
        }
        return "操作失败";

    }

    @RequestMapping(value = "exportExcel.do", params = { "f=FAL.0501" })
    public void exportExcel(HttpServletResponse response,
                            @RequestParam("ssId") String ssId,
                            @RequestParam("instId") String instId,
                            @RequestParam("dataDate") String dataDate) {

        Map<String, Object> beanMap = new HashMap<String, Object>();
        String time = dataDate;
        String dept = instId;
        // A blank, literal "null" or absent instId falls back to the logged-in user's institution;
        // comparing against the literals first means a null dept cannot throw here.
        if("".equals(dept)||"null".equals(dept)||null==dept){
            dept= LoginManager.getLogin().getInstId();
        }
        // The default date differs by subsystem: "FAL" takes DateUtil.getLastMonthDay(), any other
        // ssId takes the day before today.
        if(("").equals(time)||"null".equals(time)||null==time){
            if("FAL".equals(ssId)){
                time=DateUtil.getLastMonthDay();
            }else{
                time= DateUtil.getNextOffsetDay(-1,DateUtil.getToday());
            }

        }
        String sql = "select * from t30_report_form where SS_ID=? and MAIN_TABLE_FLAG='Y'"    ;
        // Only the subsystem's forms flagged MAIN_TABLE_FLAG='Y' are walked; child tables are
        // reached only through the join below.
        List<Map<String, Object>> reportForms=JdbcSupportDAO.getJdbcTemplate().queryForList(sql, ssId);
        //根据id获取模版完整文件名
        String fileName = sysSpringJdbcDAO.getFileEx(ssId, "export.excel.data");
        String filePath = FileUtil.TEMP_PATH_NAME+fileName;
        // The template bytes are read once and reused as the source of the transform.
        byte[] b= FileUtil.getBytes(new File(filePath));
        try {
            for(int i=0;i<reportForms.size();i++){
                // REPORT_KEY is upper-cased and then used both to look up the configured columns
                // and as the table name in the generated SELECT.
                String key =  reportForms.get(i).get("REPORT_KEY").toString().toUpperCase();
                List<String> colslist = excelOperateDao.getColsList(key);
                String cols ="";
                for(String col: colslist) {
                    cols = cols + col +",";
                }
                // Drops the trailing comma, so columns A and B give "A,B"; this needs at least one
                // configured column, because an empty list makes substring(0, -1) throw.
                cols= cols.substring(0, cols.length() - 1);
                String data_sql =" select "+cols+" from "+key+" where gb_organkey=? and gb_data_dt=?";
                List<Map<String, Object>> exceldata=null;
                String childCountSql="select count(*) from t30_report_form where SS_ID=? and MAIN_TAB_ID=?";
                // Counts the forms that name this table as their MAIN_TAB_ID, deciding between a
                // plain select and a join.
                Integer childCount=JdbcSupportDAO.getJdbcTemplate().queryForObject(childCountSql,Integer.class, ssId, key);

                if(childCount>0){
                    String sql2="select REPORT_KEY,MAIN_TAB_COL,SUB_TAB_COL from t30_report_form where SS_ID=? and MAIN_TAB_ID=?";
                    List<Map<String, Object>> childForms = JdbcSupportDAO.getJdbcTemplate().queryForList(sql2, ssId, key);
                    // Only the first child form is joined, with select * on t.SUB_TAB_COL =
                    // key.MAIN_TAB_COL, and the filter uses the main table's organisation and date
                    // columns.
                    String data_sql1 =" select * from "+key+" left join "+ childForms.get(0).get("REPORT_KEY")+" t on t."+childForms.get(0).get("SUB_TAB_COL") +"="+key+"."+childForms.get(0).get("MAIN_TAB_COL")+" where "+key+".gb_organkey=? and "+key+".gb_data_dt=?";
                    exceldata = JdbcSupportDAO.getJdbcTemplate().queryForList(data_sql1, dept, time);
                }else{
                    exceldata = JdbcSupportDAO.getJdbcTemplate().queryForList(data_sql, dept, time);
                    }
                if (!exceldata.isEmpty()) {
                    // The template variable is the key after its first underscore, so "T30_LOAN"
                    // becomes "LOAN"; a key with no underscore keeps its whole name because
                    // indexOf gives -1 and -1+1 is 0. Tables with no rows add no entry.
                    beanMap.put(key.substring(key.indexOf("_") + 1), exceldata);
                }
            }
            response.setContentType("application/excel");

                        XLSTransformer transformer = new XLSTransformer();

                         String month= DateUtil.getMonth();
                         String day= DateUtil.getTodayDay();
                        // The month and day are offered to the template as extra variables next to
                        // the table data.
                        beanMap.put("month", month);
                        beanMap.put("day", day);
                        Workbook work = transformer.transformXLS(new ByteArrayInputStream(b), beanMap);


            // The reset discards headers and buffered content set so far, which is why the content
            // type is set again below.
            response.reset();
            StringBuffer stb = new StringBuffer();
            String date = DateUtil.getToday();
            // The download name is today's date, the ssId and "_EXPORT", then ".xls", URL-encoded
            // as UTF-8 so that non-ASCII text survives in the header.
            stb.append(date+"_"+ssId+"_EXPORT") ;
            response.setContentType("application/excel");
            //文件名按UTF-8进行URL编码
            String name = URLEncoder.encode(stb.toString() +".xls", "UTF-8");
            response.addHeader("Content-Disposition", "attachment;filename="+ name);
            work.write(response.getOutputStream());
            response.flushBuffer();
            // The audit entry is written only after the workbook has been written and flushed,
            // with ssId passed for both of the first two arguments.
            excelOperateService.insertAuditLog(ssId, ssId, "EXCEL导出", "", "");
        } catch (UnsupportedEncodingException e) {
            logger.error("字符集编码错误！", e);
            // Each handler clears the response and sets status 500, so the client receives an
            // error status with no workbook.
            response.reset();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setContentType("application/excel");
        }catch (FileNotFoundException e1) {
            logger.error("未找到模板文件！", e1);
            response.reset();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setContentType("application/excel");
        } catch (IOException e2) {
            logger.error("IOException",e2);
            response.reset();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setContentType("application/excel");
        }catch (Exception e3) {
            logger.error("Exception",e3);
            response.reset();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.setContentType("application/excel");
        }


    }


}
