/*
 * Checks that addDataSource adds to the DataSources object that getDataSources returns, and that
 * the manager keeps returning that same object.
 */
package com.cyvevo.streamer.service;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.DataSources;
import com.cyvevo.streamer.model.Database;

import org.junit.jupiter.api.Test;

class DataSourceManagerTest {

    @Test
    void addedSourceReachesTheHeldList() {
        DataSourceManager registry = new DataSourceManager();
        DataSources dataSources = registry.getDataSources();
        Database database = new Database(DBType.SQLITE);
        registry.addDataSource(database);
        // assertSame shows that adding a source does not replace the held DataSources object.
        assertSame(dataSources, registry.getDataSources());
        assertTrue(dataSources.getDataSourceList().contains(database));
    }
}
