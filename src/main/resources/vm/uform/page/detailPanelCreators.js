{
    detailChild: $detailChild,
    /* 新增、修改、查看的表单窗口：字段来自 getDetailColumns，保存到 new.ajax / edit.ajax */
    open: function (ssId, reportKey, type, record, primeKeys) {
        var me = this;
        var primeKeyValues = Ext.Array.map(primeKeys, function (k) { return record ? record.get(k) : ''; });
        var form = Ext.create('Ext.form.Panel', {bodyPadding: 10, autoScroll: true, items: []});
        var win = Ext.create('Ext.window.Window', {
            title: reportKey, width: 600, height: 500, layout: 'fit', items: [form],
            buttons: [{
                text: '保存',
                hidden: type === 'detail',
                handler: function () {
                    var values = form.getValues(), ids = [], types = [];
                    Ext.each(form.query('field'), function (f) {
                        ids.push(f.getName());
                        types.push(f.fieldType || 'text');
                    });
                    var params = Ext.apply({ssId: ssId, tableName: reportKey, columnIds: ids, columnTypes: types}, values);
                    if (type === 'edit') {
                        Ext.apply(params, {primeKeyNames: primeKeys, primeKeyValues: primeKeyValues});
                    }
                    form.submit({url: (type === 'edit' ? 'edit' : 'new') + '.ajax?f=FAL.0201', params: params, success: function () { win.close(); }});
                }
            }]
        });
        Ext.Ajax.request({
            url: 'getDetailColumns.ajax?f=FAL.0201',
            params: {tableName: reportKey, type: type},
            success: function (response) {
                Ext.each(Ext.decode(response.responseText), function (c) {
                    var field = {name: c.columnId, fieldLabel: c.name, readOnly: c.READ_ONLY === 'Y', fieldType: c.type, xtype: 'textfield'};
                    if (c.type === 'dict') {
                        Ext.apply(field, {xtype: 'combobox', queryMode: 'local', displayField: 'value', valueField: 'key',
                            store: Ext.create('Ext.data.Store', {fields: ['key', 'value'], data: c.dictItems})});
                    } else if (c.type === 'calendar') {
                        Ext.apply(field, {xtype: 'datefield', format: 'Y-m-d'});
                    } else if (c.type === 'num') {
                        field.xtype = 'numberfield';
                    }
                    form.add(field);
                });
                if (record) {
                    form.getForm().loadRecord(record);
                    me.detailChild.create(ssId, reportKey, primeKeys, primeKeyValues, form);
                }
            }
        });
        win.show();
    }
}
