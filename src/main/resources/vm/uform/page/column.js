{text: '$text', dataIndex: '$dataIndex', flex: 1}
