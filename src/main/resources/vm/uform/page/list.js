/* 报表列表页：按报表生成页签，每个页签是一张数据列表 */
(function () {
    var tabCreator = $tabCreator;
    var params = Ext.Object.fromQueryString(window.location.search);
    Ext.onReady(function () {
        var tabs = Ext.create('Ext.tab.Panel', {region: 'center'});
        Ext.create('Ext.container.Viewport', {layout: 'border', items: [tabs]});
        Ext.Ajax.request({
            url: 'getDetailChilds.ajax?f=FAL.0201',
            params: {reportKey: params.reportKey},
            success: function () {
                tabs.add(tabCreator.create(params.ssId, params.reportKey, params.reportName || params.reportKey));
                tabs.setActiveTab(0);
            }
        });
    });
})();
