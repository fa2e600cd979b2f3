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
  MAIN_TAB_ID, MAIN_TAB_COL, TABLE_NAME, C4, C5, BTN_MODEL)
VALUES ('FAL_LOAN_GUAR', '担保信息', 'FAL', 'Y', 'MONTH', 'Y', 'N', 'FAL_LOAN', 'LOAN_ID', 'FAL_LOAN_GUAR', NULL, 'btnDelChild', 'CHILD');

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
