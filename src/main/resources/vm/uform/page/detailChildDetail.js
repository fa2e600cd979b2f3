{
    /* 一条主表记录的子表数据列表 */
    create: function (child, primeKeyNames, primeKeyValues, utils) {
        var store = Ext.create('Ext.data.Store', {
            fields: [],
            proxy: {type: 'ajax', url: 'getDetailChildDetail.ajax?f=FAL.0201', reader: {type: 'json', root: 'root', totalProperty: 'count'}}
        });
        var grid = Ext.create('Ext.grid.Panel', {title: child.reportName, store: store, columns: []});
        utils.ajaxJson('getListColumns.ajax?f=FAL.0201', {tableName: child.reportKey}, function (columns) {
            var fields = [], dictTypes = [];
            Ext.each(columns, function (c) {
                fields.push(c.colId);
                dictTypes.push(c.dictType || '');
            });
            store.getProxy().extraParams = {
                reportKey: child.reportKey, primeKeyNames: primeKeyNames, primeKeyValues: primeKeyValues,
                fields: fields, dictTypes: dictTypes
            };
            grid.reconfigure(store, columns);
            store.load();
        });
        return grid;
    }
}
