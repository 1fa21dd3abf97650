/*
 * Wraps a single row value of any type as Object, so readers must cast it themselves.
 */
package com.cyvevo.streamer.model;

public class DatabaseTableRowPayload {
    private Object tableRowData;

    public Object getTableRowData() {
        return tableRowData;
    }

    public void setTableRowData(Object tableRowData) {
        this.tableRowData = tableRowData;
    }
}
