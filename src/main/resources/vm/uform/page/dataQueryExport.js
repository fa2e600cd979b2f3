/* 数据查询导出页：选报表、机构和日期查询，可查看明细和导出 Excel */
(function () {
    var ssId = '$ssId';
    var reports = [#foreach($r in $reporttableList){reportKey: '$r.REPORT_KEY', reportName: '$r.REPORT_NAME'}#if($foreach.hasNext), #end#end];
    var organs = $organList;
    var filters = Ext.create('Ext.container.Container', {columnWidth: 1, layout: 'column'}); // getDisplayInfo 答的查询字段
    var form = Ext.create('Ext.form.Panel', {
        region: 'north', layout: 'column', bodyPadding: 5,
        items: [
            {xtype: 'combobox', name: 'reportKey', fieldLabel: '报表', queryMode: 'local', displayField: 'reportName', valueField: 'reportKey',
                store: Ext.create('Ext.data.Store', {fields: ['reportKey', 'reportName'], data: reports})},
            {xtype: 'treepicker', name: 'bankId', fieldLabel: '机构', displayField: 'text',
                store: Ext.create('Ext.data.TreeStore', {root: {expanded: true, children: organs}})},
            {xtype: 'datefield', name: 'dataDate', fieldLabel: '数据日期', format: 'Y-m-d'},
            filters
        ]
    });
    var store = Ext.create('Ext.data.Store', {
        fields: [], pageSize: 20,
        proxy: {type: 'ajax', url: 'getQueryReportDatas.ajax?f=*.0401', reader: {type: 'json', root: 'reportData', totalProperty: 'count'}}
    });
    var grid = Ext.create('Ext.grid.Panel', {region: 'center', store: store, columns: [],
        bbar: Ext.create('Ext.PagingToolbar', {store: store, displayInfo: true})});
    function query() {
        var v = form.getValues();
        var params = Ext.apply({ssId: ssId, 'f.GB_ORGANKEY:eq': v.bankId, 'f.GB_DATA_DT:eq': v.dataDate}, v);
        Ext.Ajax.request({
            url: 'getDisplayInfo.ajax?f=*.0401', params: params,
            success: function (response) {
                var info = Ext.decode(response.responseText);
                if (filters.reportKey !== v.reportKey) {
                    filters.reportKey = v.reportKey;
                    filters.removeAll();
                    filters.add(info.fields || []);
                }
                grid.reconfigure(store, info.columns);
                store.getProxy().extraParams = params;
                store.loadPage(1);
            }
        });
    }
    function detail(record) {
        var params = Ext.apply({ssId: ssId}, form.getValues());
        Ext.Ajax.request({
            url: 'getDetailInfo.ajax?f=*.0401&' + Ext.Object.toQueryString(params),
            jsonData: record.getData(),
            success: function (response) {
                var info = Ext.decode(response.responseText);
                Ext.create('Ext.window.Window', {title: info.reportName, width: 500, height: 400, autoScroll: true,
                    items: [{xtype: 'form', bodyPadding: 10, items: info.detailInfo}]}).show();
            }
        });
    }
    grid.on('itemdblclick', function (view, record) { detail(record); });
    form.addDocked({xtype: 'toolbar', dock: 'bottom', items: [
        {text: '查询', handler: query},
        {text: '导出', handler: function () {
            var v = form.getValues();
            window.location.href = 'exportExcel.do?f=FAL.0501&ssId=' + ssId + '&instId=' + (v.bankId || '') + '&dataDate=' + (v.dataDate || '');
        }}
    ]});
    Ext.create('Ext.container.Viewport', {layout: 'border', items: [form, grid]});
})();
