{
    /* 取 JSON 的请求 */
    ajaxJson: function (url, params, callback) {
        Ext.Ajax.request({
            url: url,
            params: params,
            success: function (response) {
                callback(Ext.decode(response.responseText));
            }
        });
    },
    /* getDetail 的查询参数 */
    listParams: function (reportKey, fields, dictTypes) {
        return {
            tableName: reportKey, fields: fields, dictTypes: dictTypes,
            dataDate: '', orgId: '', checkStat: '', nodeId: '', sendStat: '',
            columnId: '', queryText: '', queryCombo: ''
        };
    }
}
