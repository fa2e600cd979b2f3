package jes.ioc.dao.uform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.session.RowBounds;

/**
 * @descriptionuform dao
 */
public interface DataTansactionDao {

    /**
     * 获取申报入库查询数量
     *
     * @param params 查询条件
     * @return 结果条数
     */
    @SelectProvider(type = UformSqlProvider.class, method = "getCheckReslutCount")
    int getCheckResultCount(Map<String, String> params);

    /**
     * 获取申报入库查询
     *
     * @param rowBounds 页码
     * @param params    查询条件
     * @return 结果集
     */
    @SelectProvider(type = UformSqlProvider.class, method = "getCheckReslutList")
    List<HashMap<String, String>> getCheckResultList(RowBounds rowBounds, Map<String, String> params);

    /**
     * 获取反馈查询数量
     *
     * @param params 查询条件
     * @return 结果条数
     */
    @SelectProvider(type = UformSqlProvider.class, method = "getReceiptCount")
    int getReceiptCount(Map<String, String> params);

    /**
     * 获取反馈结果集
     *
     * @param rowBounds 页码
     * @param params    查询条件
     * @return 结果集
     */
    @SelectProvider(type = UformSqlProvider.class, method = "getReceiptList")
    List<HashMap<String, String>> getReceiptList(RowBounds rowBounds, Map<String, String> params);

    /**
     * 获取上报按钮审计日志条数
     *
     * @param params 查询条件
     * @return 结果条数
     */
    @Select("select count(*) from jes_audit_log " +
            "where OPER_OBJECT = #{tableName,jdbcType=VARCHAR} AND " +
            "OPER_OBJECT_KEY = #{primeKeyValues,jdbcType=VARCHAR}")
    int getOperLogCount(Map<String, String> params);

    /**
     * 获取上报审计日志结果集
     *
     * @param rowBounds 页码
     * @param params    查询条件
     * @return 按钮操作日志结果集
     */
    @Select("select SS_ID,OPER_TYPE,OPER_OBJECT,OPER_CONTENT,OPER_USER,OPER_DATE_TIME,AUTIT_USER,AUTIT_DATE_TIME," +
            "OPER_OBJECT_KEY, u.USER_CNAME from jes_audit_log l, jes_user u " +
            "where l.OPER_USER=u.USER_ID " +
            "and OPER_OBJECT = #{tableName,jdbcType=VARCHAR} AND " +
            "OPER_OBJECT_KEY = #{primeKeyValues,jdbcType=VARCHAR} " +
            "order by OPER_DATE_TIME desc")
    List<HashMap<String, String>> getOperLogList(RowBounds rowBounds, Map<String, String> params);

    /**
     * The SQL comes from UformSqlProvider, looked up by the method name string, so renaming the
     * provider method breaks this statement. MyBatis applies RowBounds' offset and limit to the
     * rows the query returns.
     */
    @SelectProvider(type = UformSqlProvider.class, method = "getSelectInputList")
    List<HashMap<String, String>> getSelectInputList(RowBounds rowBounds, Map<String, String> params);
}
