{
    buttonConfigs: $buttonConfigs,
    utils: $utils,
    detailPanelCreators: $detailPanelCreators,
    /* 一张报表的列表页签：列来自 getListColumns，数据来自 getDetail，按钮来自 getButtons */
    create: function (ssId, reportKey, title) {
        var me = this;
        var store = Ext.create('Ext.data.Store', {
            fields: [],
            pageSize: 20,
            proxy: {type: 'ajax', url: 'getDetail.ajax?f=FAL.0201', reader: {type: 'json', root: 'root', totalProperty: 'count'}}
        });
        var grid = Ext.create('Ext.grid.Panel', {
            title: title, store: store, columns: [],
            tbar: [], bbar: Ext.create('Ext.PagingToolbar', {store: store, displayInfo: true})
        });
        me.utils.ajaxJson('getListColumns.ajax?f=FAL.0201', {tableName: reportKey}, function (columns) {
            var fields = [], dictTypes = [];
            Ext.each(columns, function (c) {
                fields.push(c.colId);
                dictTypes.push(c.dictType || '');
            });
            store.getProxy().extraParams = me.utils.listParams(reportKey, fields, dictTypes);
            grid.reconfigure(store, columns);
            store.load();
        });
        me.utils.ajaxJson('getPrimeKeys.ajax?f=FAL.0201', {tableName: reportKey}, function (keys) {
            grid.primeKeys = keys;
        });
        me.utils.ajaxJson('getButtons.ajax?f=FAL.0201', {tableName: reportKey, action: 'list', type: 'list', ssId: ssId}, function (buttons) {
            Ext.each(buttons, function (b) {
                grid.down('toolbar').add(me.buttonConfigs.create(b, ssId, reportKey, grid, me.detailPanelCreators));
            });
        });
        return grid;
    }
}
