package jes.ioc.dao.uform;

import java.util.List;
import java.util.Map;

/**
 * @description 通用DAO
 */
public interface GeneralMapper {

    /**
     * 获取下拉框选项
     *
     * @param dictionaryCode 字典编码
     * @return 字典项列表
     */
    List<Map<String, Object>> getDictionaryItems(String dictionaryCode);


    /**
     * 插入
     */
    void insertData(Map<String, Object> params);

    /**
     * 插入或者更新时的更新
     */
    void updateData(Map<String, Object> params);


    /**
     * 删除
     *
     * @return 结果条数
     */
    int deleteReportData(Map<String, Object> params);

    /**
     * 编辑修改的删除
     */
    int editDelete(Map<String, Object> params);
}
