{
    enableDelETL: '$enableDelETL' === 'Y',
    /* 按钮配置：id 对应的处理 */
    create: function (button, ssId, reportKey, grid, detailPanelCreators) {
        var me = this;
        return {
            text: button.name,
            itemId: button.id,
            handler: function () {
                var record = grid.getSelectionModel().getSelection()[0];
                if (/Add/.test(button.id)) {
                    detailPanelCreators.open(ssId, reportKey, 'new', null, grid.primeKeys);
                } else if (/Edit/.test(button.id) && record) {
                    detailPanelCreators.open(ssId, reportKey, 'edit', record, grid.primeKeys);
                } else if (/Del/.test(button.id) && record) {
                    if (record.get('GB_DATAFROM') !== '2' && !me.enableDelETL) {
                        Ext.Msg.alert('提示', '采集的数据不能删除');
                        return;
                    }
                    Ext.Ajax.request({
                        url: 'deleteReportDatas.ajax?f=FAL.0201',
                        params: {ssId: ssId, tableName: reportKey, pkValues: Ext.encode(Ext.Array.map(grid.primeKeys, function (k) {
                            return {id: k, value: "('" + record.get(k) + "')"};
                        }))},
                        success: function () { grid.getStore().load(); }
                    });
                }
            }
        };
    }
}
