/* 下拉输入框的选择窗口：列表数据来自 getSelectInputList，按 $fields 过滤 */
(function () {
    var store = Ext.create('Ext.data.Store', {
        fields: '$!fields'.split(','),
        pageSize: 10,
        proxy: {
            type: 'ajax', url: 'getSelectInputList.ajax?f=FAL.0201',
            extraParams: {sqlStr: "$!sql"},
            reader: {type: 'json', root: 'selectList', totalProperty: 'count'}
        }
    });
    var toolbar = [$!tar{xtype: 'button', text: '查询', handler: function () {
        var params = {sqlStr: "$!sql"};
        Ext.each(toolbar.query('textfield'), function (f) {
            params['f.' + f.getName() + ':like'] = f.getValue();
        });
        store.getProxy().extraParams = params;
        store.loadPage(1);
    }}];
    var initCols = '$!initCols'.split(',');
    var grid = Ext.create('Ext.grid.Panel', {
        store: store,
        columns: [#foreach($column in $columnList)$column#if($foreach.hasNext), #end#end],
        bbar: Ext.create('Ext.PagingToolbar', {store: store})
    });
    toolbar = Ext.create('Ext.toolbar.Toolbar', {items: toolbar});
    Ext.create('Ext.window.Window', {
        title: '请选择', width: 600, height: 400, layout: 'fit', items: [grid], tbar: toolbar,
        initCols: initCols
    }).show();
    store.load();
})();
