-- 样例子系统 FAL：贷款（主表 FAL_LOAN）和担保（子表 FAL_LOAN_GUAR）
INSERT INTO JES_SUB_SYSTEM VALUES ('FAL', '金融资产报送');

INSERT INTO JES_INST VALUES ('100', '总行', NULL);
INSERT INTO JES_INST VALUES ('101', '北京分行', '100');
INSERT INTO JES_INST VALUES ('102', '上海分行', '100');

INSERT INTO JES_USER VALUES ('admin', '系统管理员', '100');
INSERT INTO JES_USER VALUES ('checker', '复核员', '100');

INSERT INTO JES_SS_CONFIG VALUES ('FAL.FAL_FLOW_ID', 'FAL_FLOW', 'FAL 的流程');
INSERT INTO JES_SS_CONFIG VALUES ('FAL.FAL_FOUR_EYES', 'N', '四眼原则：Y 时不能复核自己提交的数据');
INSERT INTO JES_SS_CONFIG VALUES ('FAL.ENABLE_DELETE_ETL', 'N', 'Y 时 ETL 采集的数据也可删除');

-- 字典
INSERT INTO JES_DICTIONARY VALUES ('LOAN_TYPE', '01', '个人贷款', NULL, 1);
INSERT INTO JES_DICTIONARY VALUES ('LOAN_TYPE', '02', '企业贷款', NULL, 2);
INSERT INTO JES_DICTIONARY VALUES ('LOAN_TYPE', '03', '票据贴现', NULL, 3);
INSERT INTO JES_DICTIONARY VALUES ('GUAR_TYPE', '1', '保证', NULL, 1);
INSERT INTO JES_DICTIONARY VALUES ('GUAR_TYPE', '2', '抵押', NULL, 2);
INSERT INTO JES_DICTIONARY VALUES ('GUAR_TYPE', '3', '质押', NULL, 3);
-- 树型字典：V1 为上级
INSERT INTO JES_DICTIONARY VALUES ('INDUSTRY', 'A', '农林牧渔业', NULL, 1);
INSERT INTO JES_DICTIONARY VALUES ('INDUSTRY', 'A01', '农业', 'A', 2);
INSERT INTO JES_DICTIONARY VALUES ('INDUSTRY', 'C', '制造业', NULL, 3);
INSERT INTO JES_DICTIONARY VALUES ('INDUSTRY', 'C13', '农副食品加工业', 'C', 4);

-- 报表（表单）定义。C4：批量导入的 sheet 名；C5：主表为“首个数据行,最后一列”，子表为不显示的按钮
INSERT INTO T30_REPORT_FORM (REPORT_KEY, REPORT_NAME, SS_ID, FLAG, FREQUENCY, BUSS_FLAG, MAIN_TABLE_FLAG,
  MAIN_TAB_ID, MAIN_TAB_COL, TABLE_NAME, C4, C5, BTN_MODEL)
VALUES ('FAL_LOAN', '贷款信息', 'FAL', 'Y', 'MONTH', 'Y', 'Y', NULL, NULL, 'FAL_LOAN', '贷款信息', '2,6', 'NORMAL');
INSERT INTO T30_REPORT_FORM (REPORT_KEY, REPORT_NAME, SS_ID, FLAG, FREQUENCY, BUSS_FLAG, MAIN_TABLE_FLAG,
  MAIN_TAB_ID, MAIN_TAB_COL, SUB_TAB_COL, TABLE_NAME, C4, C5, BTN_MODEL)
VALUES ('FAL_LOAN_GUAR', '担保信息', 'FAL', 'Y', 'MONTH', 'Y', 'N', 'FAL_LOAN', 'LOAN_ID', 'LOAN_ID', 'FAL_LOAN_GUAR', NULL, 'btnDelChild', 'CHILD');

INSERT INTO T30_REPORT_FORM_BOP VALUES ('FAL_LOAN', 'FAL_LOAN_D', 'FAL_LOAN_M', 'LOAN_ID,LOAN_AMT', 'LOAN_ID,RATE', '申报档期', '监管档期');

INSERT INTO T30_REPORT_VERSION (REPORT_KEY, VER_ID, EFFDT, LEFFDT, FIX_ROWS, FIX_COLS, LAYOUT_TYPE)
VALUES ('FAL_LOAN', 'FAL_LOAN20140610', '20140610', '99991231', 1, 0, '0');
INSERT INTO T30_REPORT_VERSION (REPORT_KEY, VER_ID, EFFDT, LEFFDT, FIX_ROWS, FIX_COLS, LAYOUT_TYPE)
VALUES ('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', '20140610', '99991231', 1, 0, '0');

-- 字段。LIST_SORT：批量导入时在 sheet 中的列号
INSERT INTO T30_REPORT_COLS (REPORT_KEY, VER_ID, COL_ID, COL_NAME, SORT, DATA_TYPE, COL_LENGTH, PK_FLAG, NULL_FLAG,
  LIST_FLAG, DETAIL_FLAG, EDIT_FLAG, INIT_FLAG, INIT_VAL, EDIT_INIT_FLAG, RELE_TYPE, RELE_VALUE, LIST_SORT,
  SHOWFLAG, SHOWSEQ, DISPLAY_WIDTH, JS_CALC_CODE) VALUES
('FAL_LOAN', 'FAL_LOAN20140610', 'LOAN_ID', '贷款编号', 1, 'VARCHAR2', '32', 'Y', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'text', '32', 0, 'Y', 1, 100, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'CUST_NAME', '客户名称', 2, 'VARCHAR2', '100', 'N', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'text', '100', 1, 'Y', 2, 150, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'LOAN_TYPE', '贷款类型', 3, 'VARCHAR2', '10', 'N', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'dict', 'LOAN_TYPE', 2, 'Y', 3, 100, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'INDUSTRY', '行业', 4, 'VARCHAR2', '10', 'N', 'N', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'tree', 'INDUSTRY', 3, 'Y', 4, 120, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'LOAN_AMT', '贷款金额', 5, 'NUMBER', '18', 'N', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'num', '2', 4, 'Y', 5, 120, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'RATE', '年利率(%)', 6, 'NUMBER', '10', 'N', 'N', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'num', '4', 5, 'Y', 6, 80, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'INTEREST', '年利息', 7, 'NUMBER', '18', 'N', 'N', 'Y', 'Y', 'N', 'N', NULL, 'N', 'num', '2', NULL, 'Y', 7, 100, 'LOAN_AMT * RATE / 100'),
('FAL_LOAN', 'FAL_LOAN20140610', 'TOTAL_AMT', '本息合计', 8, 'NUMBER', '18', 'N', 'N', 'Y', 'Y', 'N', 'N', NULL, 'N', 'num', '2', NULL, 'Y', 8, 100, 'LOAN_AMT + INTEREST'),
('FAL_LOAN', 'FAL_LOAN20140610', 'START_DT', '放款日期', 9, 'VARCHAR2', '10', 'N', 'N', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'calendar', 'Y-m-d', 6, 'Y', 9, 100, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_DATA_DT', '数据日期', 10, 'VARCHAR2', '10', 'N', 'N', 'Y', 'Y', 'N', 'N', '${dataDate}', 'N', 'calendar', 'Y-m-d', NULL, 'N', NULL, 100, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_ORGANKEY', '填报机构', 11, 'VARCHAR2', '32', 'N', 'N', 'Y', 'Y', 'N', 'N', '${ORG_ID}', 'N', 'text', '32', NULL, 'N', NULL, 80, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_RECORDNUM', '记录号', 12, 'VARCHAR2', '32', 'N', 'N', 'N', 'N', 'N', 'Y', '${KEY}', 'N', 'text', '32', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_CHECK_STAT', '校验状态', 13, 'VARCHAR2', '2', 'N', 'N', 'Y', 'N', 'N', 'Y', '0', 'N', 'text', '2', NULL, 'N', NULL, 60, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_WARN_STATUS', '预警状态', 14, 'VARCHAR2', '2', 'N', 'N', 'N', 'N', 'N', 'Y', '0', 'N', 'text', '2', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_NODE_ID', '流程节点', 15, 'VARCHAR2', '10', 'N', 'N', 'Y', 'N', 'N', 'Y', 'N01', 'N', 'text', '10', NULL, 'N', NULL, 60, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_STATUS_CD', '流程状态', 16, 'VARCHAR2', '10', 'N', 'N', 'N', 'N', 'N', 'Y', '1', 'N', 'text', '10', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_SEND_STAT', '报送状态', 17, 'VARCHAR2', '2', 'N', 'N', 'N', 'N', 'N', 'Y', '0', 'N', 'text', '2', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'GB_DATAFROM', '数据来源', 18, 'VARCHAR2', '2', 'N', 'N', 'N', 'N', 'N', 'Y', '2', 'N', 'text', '2', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'G_OP_TYPE', '操作类型', 19, 'VARCHAR2', '20', 'N', 'N', 'Y', 'N', 'N', 'N', NULL, 'N', 'text', '20', NULL, 'N', NULL, 60, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'G_OP_DT', '操作时间', 20, 'VARCHAR2', '20', 'N', 'N', 'N', 'N', 'N', 'Y', '${DATE}', 'Y', 'text', '20', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'G_OP_ORS', '操作人', 21, 'VARCHAR2', '32', 'N', 'N', 'N', 'N', 'N', 'Y', '${USER}', 'Y', 'text', '32', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'G_FILL_TELLER', '填报人', 22, 'VARCHAR2', '32', 'N', 'N', 'N', 'N', 'N', 'Y', '${USER}', 'N', 'text', '32', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'ACTIONTYPE', '报送类型', 23, 'VARCHAR2', '2', 'N', 'N', 'N', 'N', 'N', 'Y', 'A', 'N', 'text', '2', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN', 'FAL_LOAN20140610', 'ACTIONDESC', '删除原因', 24, 'VARCHAR2', '200', 'N', 'N', 'N', 'N', 'N', 'N', NULL, 'N', 'text', '200', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'GUAR_ID', '担保编号', 1, 'VARCHAR2', '32', 'Y', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'text', '32', NULL, 'N', NULL, 100, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'LOAN_ID', '贷款编号', 2, 'VARCHAR2', '32', 'N', 'Y', 'Y', 'Y', 'N', 'N', '${F_KEY}', 'N', 'text', '32', NULL, 'N', NULL, 100, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'GUAR_NAME', '担保人', 3, 'VARCHAR2', '100', 'N', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'text', '100', NULL, 'N', NULL, 120, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'GUAR_TYPE', '担保方式', 4, 'VARCHAR2', '10', 'N', 'Y', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'dict', 'GUAR_TYPE', NULL, 'N', NULL, 80, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'GUAR_AMT', '担保金额', 5, 'NUMBER', '18', 'N', 'N', 'Y', 'Y', 'Y', 'N', NULL, 'N', 'num', '2', NULL, 'N', NULL, 100, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'G_OP_DT', '操作时间', 6, 'VARCHAR2', '20', 'N', 'N', 'N', 'N', 'N', 'Y', '${DATE}', 'Y', 'text', '20', NULL, 'N', NULL, NULL, NULL),
('FAL_LOAN_GUAR', 'FAL_LOAN_GUAR20140610', 'G_OP_ORS', '操作人', 7, 'VARCHAR2', '32', 'N', 'N', 'N', 'N', 'N', 'Y', '${USER}', 'Y', 'text', '32', NULL, 'N', NULL, NULL, NULL);

-- 按钮：按报表的按钮模板 BTN_MODEL 取；LOGIC_TYPE 非 00 为逻辑按钮
INSERT INTO T30_REPORT_BTNS (SS_ID, BTN_MODEL, BTN_ID, BTN_NAME, SORT, LOGIC_TYPE, BTN_ACTION) VALUES
('FAL', 'NORMAL', 'btnAdd', '新增', 1, '00', 'list'),
('FAL', 'NORMAL', 'btnEdit', '修改', 2, '00', 'list'),
('FAL', 'NORMAL', 'btnDelete', '删除', 3, '00', 'list'),
('FAL', 'NORMAL', 'btnCheck', '校验', 4, '01', 'list'),
('FAL', 'NORMAL', 'btnSubmit', '提交', 5, '01', 'list'),
('FAL', 'NORMAL', 'btnSave', '保存', 6, '00', 'detail'),
('FAL', 'CHILD', 'btnAddChild', '新增担保', 1, '00', 'list'),
('FAL', 'CHILD', 'btnEditChild', '修改担保', 2, '00', 'list'),
('FAL', 'CHILD', 'btnDelChild', '删除担保', 3, '00', 'list');

-- 业务数据
INSERT INTO FAL_LOAN (LOAN_ID, CUST_NAME, LOAN_TYPE, INDUSTRY, LOAN_AMT, RATE, INTEREST, TOTAL_AMT, START_DT,
  GB_DATA_DT, GB_ORGANKEY, GB_RECORDNUM, GB_CHECK_STAT, GB_WARN_STATUS, GB_NODE_ID, GB_STATUS_CD, GB_SEND_STAT,
  GB_DATAFROM, G_OP_TYPE, G_OP_DT, G_OP_ORS, G_FILL_TELLER, ACTIONTYPE) VALUES
('L001', '张三', '01', 'A01', 100000, 4.35, 4350, 104350, '2024-01-15', '2024-06-30', '101', 'R0001', '0', '0', 'N01', '1', '0', '2', '新增', '2024-06-30 10:00:00', 'admin', 'admin', 'A'),
('L002', '北京某食品公司', '02', 'C13', 5000000, 3.85, 192500, 5192500, '2024-03-01', '2024-06-30', '101', 'R0002', '0', '0', 'N01', '1', '0', '1', '新增', '2024-06-30 10:00:00', 'admin', 'admin', 'A'),
('L003', '李四', '01', 'A', 200000, 4.10, 8200, 208200, '2024-05-20', '2024-06-30', '102', 'R0003', '0', '0', 'N01', '1', '0', '2', '新增', '2024-06-30 10:00:00', 'admin', 'admin', 'A');

INSERT INTO FAL_LOAN_GUAR (GUAR_ID, LOAN_ID, GUAR_NAME, GUAR_TYPE, GUAR_AMT, G_OP_DT, G_OP_ORS) VALUES
('G001', 'L001', '王五', '1', 50000, '2024-06-30 10:00:00', 'admin'),
('G002', 'L002', '北京某担保公司', '2', 3000000, '2024-06-30 10:00:00', 'admin');

-- 报送反馈的错误（getReceiptList）
INSERT INTO T3R_PACKAGE_COLS_ERROR VALUES ('L001', 'FAL_LOAN', 'CUST_NAME', '客户名称', '张三', '客户名称与证件信息不一致');
INSERT INTO T3R_PACKAGE_COLS_ERROR VALUES ('L001', 'FAL_LOAN', 'LOAN_AMT', '贷款金额', '100000', '贷款金额与合同不一致');
INSERT INTO T3R_PACKAGE_COLS_ERROR VALUES ('L001', 'FAL_LOAN_D', 'LOAN_AMT', '贷款金额', '100000', '申报金额与台账不一致');

-- 下拉输入框：FAL_LOAN 的 GB_ORGANKEY 从机构中选。V2 列表 SQL，V3 字段，V4 标题，V5 初始显示的列
INSERT INTO JES_DEV_INFO (INFO_TYPE, INFO_KEY, INFO_VALUE, V1, V2, V3, V4, V5) VALUES ('SELECT_INPUT', 'FAL_LOAN', '填报机构',
  'GB_ORGANKEY', 'select INST_ID, INST_NAME, PARENT_ID from JES_INST where (1=1) ${condition}',
  'INST_ID,INST_NAME,PARENT_ID', '机构代码,机构名称,上级机构', 'INST_ID,INST_NAME');

-- 校验规则定义。DEMO_SQL 选出不符合规则的记录，${...} 由规则配置的列填入
INSERT INTO T30_RULE_DF (RULE_ID, RULE_NAME, RULE_TYPE, JS_FLAG, PARA_FLAG, DEMO_SQL, JS_CODE) VALUES
('MATH', '空值校验', 'SINGLE', 'N', 'Y', '${COL_ID} ${PARA1} and (${FILTER_SQL})', NULL),
('LEN', '长度校验', 'SINGLE', 'N', 'Y', '${COL_ID} is not null and length(${COL_ID}) not in (${PARA1}) and (${FILTER_SQL})', NULL),
('COMPARE', '取值范围校验', 'SINGLE', 'N', 'Y', '${COL_ID} ${PARA1} ${PARA2} and (${FILTER_SQL})', NULL),
('ENUM', '枚举校验', 'SINGLE', 'Y', 'Y', '${COL_ID} is not null and ${COL_ID} not in (select DICT_KEY from JES_DICTIONARY where DICT_TYPE = ${PARA1}) and (${FILTER_SQL})', 'this.value!=null&&this.value!=''''');
INSERT INTO T30_RULE_DF (RULE_ID, RULE_NAME, RULE_TYPE, JS_FLAG, PARA_FLAG, DEMO_SQL, JS_CODE, TRACE_SQL) VALUES
('GUAR_SUM', '担保合计校验', 'TABS', 'N', 'N', '${COL_ID} < (select sum(g.GUAR_AMT) from FAL_LOAN_GUAR g where g.${KEY_COL_ID} = ${TABLE_NAME}.${KEY_COL_ID}) and (${FILTER_SQL})', NULL,
 'select g.GUAR_ID, g.GUAR_NAME, g.GUAR_AMT from FAL_LOAN_GUAR g where g.LOAN_ID = ''${busId}''');

-- 规则配置：主表 FAL_LOAN 和子表 FAL_LOAN_GUAR
INSERT INTO T30_VERIFY_CONFIG (RULE_IMP_ID, SS_ID, TABLE_NAME, KEY_COL_ID, COL_ID, RULE_ID, RULE_DES, PARA1, PARA2,
  FILTER_SQL, ENABLE, COL_NAME, ERROR_LEVEL, TABS_VERIFY_FLAG, VER_ID, TRACE_SQL) VALUES
('FAL_LOAN_CUST_NAME_NULL', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'CUST_NAME', 'MATH', '客户名称不能为空', 'IS NULL', NULL, NULL, '1', '客户名称', '1', 'N', 'FAL_LOAN20140610', NULL),
('FAL_LOAN_START_DT_LEN', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'START_DT', 'LEN', '放款日期应为10位（yyyy-MM-dd）', '10', NULL, NULL, '1', '放款日期', '1', 'N', 'FAL_LOAN20140610', NULL),
('FAL_LOAN_LOAN_AMT_GT0', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'LOAN_AMT', 'COMPARE', '贷款金额必须大于0', '<=', '0', NULL, '1', '贷款金额', '1', 'N', 'FAL_LOAN20140610', NULL),
('FAL_LOAN_RATE_MAX', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'RATE', 'COMPARE', '个人贷款年利率不得超过24%', '>', '24', 'LOAN_TYPE = ''01'' AND RATE IS NOT NULL', '1', '年利率', '2', 'N', 'FAL_LOAN20140610', NULL),
('FAL_LOAN_LOAN_TYPE_ENUM', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'LOAN_TYPE', 'ENUM', '贷款类型不在字典中', '''LOAN_TYPE''', NULL, NULL, '1', '贷款类型', '1', 'N', 'FAL_LOAN20140610', NULL),
('FAL_LOAN_GUAR_SUM', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'LOAN_AMT', 'GUAR_SUM', '担保金额合计超过贷款金额', NULL, NULL, NULL, '1', '贷款金额', '2', 'Y', 'FAL_LOAN20140610',
 'select g.GUAR_ID, g.GUAR_NAME, g.GUAR_AMT from FAL_LOAN_GUAR g where g.LOAN_ID = ''${busId}''');
INSERT INTO T30_VERIFY_CONFIG (RULE_IMP_ID, SS_ID, TABLE_NAME, KEY_COL_ID, COL_ID, RULE_ID, RULE_DES, PARA1, PARA2,
  FILTER_SQL, ENABLE, COL_NAME, ERROR_LEVEL, TABS_VERIFY_FLAG, VER_ID) VALUES
('FAL_LOAN_GUAR_GUAR_AMT_GT0', 'FAL', 'FAL_LOAN_GUAR', 'GUAR_ID', 'GUAR_AMT', 'COMPARE', '担保金额必须大于0', '<=', '0', NULL, '1', '担保金额', '1', 'N', 'FAL_LOAN_GUAR20140610');

-- 预警规则
INSERT INTO T30_WARN_CONFIG (RULE_IMP_ID, SS_ID, TABLE_NAME, KEY_COL_ID, COL_ID, RULE_ID, RULE_DES, PARA1, PARA2,
  ENABLE, COL_NAME, ERROR_LEVEL) VALUES
('FAL_LOAN_LOAN_AMT_WARN', 'FAL', 'FAL_LOAN', 'LOAN_ID', 'LOAN_AMT', 'COMPARE', '大额贷款（超过100万）', '>', '1000000', '1', '贷款金额', '3');

-- 流程 FAL_FLOW：N01 填报 -> N02 待复核 -> N03 待审核 -> N04 审核通过，复核和审核时可退回 N01
INSERT INTO T30_SWITCH VALUES ('FAL_FLOW', 'N01', 'N02', '1', '2', 'Y', 'submit');
INSERT INTO T30_SWITCH VALUES ('FAL_FLOW', 'N02', 'N03', '2', '3', 'Y', 'recheck');
INSERT INTO T30_SWITCH VALUES ('FAL_FLOW', 'N03', 'N04', '3', '4', 'Y', 'audit');
INSERT INTO T30_SWITCH VALUES ('FAL_FLOW', 'N02', 'N01', '2', '1', 'Y', 'sendback');
INSERT INTO T30_SWITCH VALUES ('FAL_FLOW', 'N03', 'N01', '3', '1', 'Y', 'sendback');
-- 批量提交（dataProcessSubmitFir）按 ssId.itemId 取流程
INSERT INTO JES_SS_CONFIG VALUES ('FAL.LOAN_ITEM', 'FAL_FLOW', '贷款报送事项的流程');

-- 导出模板：FileUtil.TEMP_PATH_NAME 下的文件名
INSERT INTO JES_SS_CONFIG VALUES ('FAL.export.excel.data', 'FAL_EXPORT.xls', 'FAL 数据导出的 jxls 模板');
