{
    buttonConfigs: $buttonConfigs,
    detailChildDetail: $detailChildDetail,
    utils: $utils,
    /* 主表记录的各张子表（getDetailChilds） */
    create: function (ssId, reportKey, primeKeyNames, primeKeyValues, container) {
        var me = this;
        me.utils.ajaxJson('getDetailChilds.ajax?f=FAL.0201', {reportKey: reportKey}, function (children) {
            Ext.each(children, function (child) {
                container.add(me.detailChildDetail.create(child, primeKeyNames, primeKeyValues, me.utils));
            });
        });
    }
}
