/*
 * Keeps the data sources file. readConfig decrypts the file and parses it into DataSources, and
 * write serialises and encrypts the whole list back. getDataSources caches the first read in a
 * field; addDataSource changes that cached copy, while updateDatabase works on a fresh read and
 * leaves the cache as it was.
 */
package com.cyvevo.streamer.service;

import com.cyvevo.reader.model.BaseEvent;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.DataSources;
import com.cyvevo.streamer.model.Database;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Reads and writes the configured data sources: DataSources as JSON, encrypted with ConfigCipher,
 * in DataSources.DS_CONFIG_FILE.
 */
public class DataSourceManager {
    static final Logger log = Logger.getLogger(DataSourceManager.class);
    /**
     * One shared empty array; getEvents returns the same instance on every call.
     */
    private static final BaseEvent[] events = new BaseEvent[0];
    private final Gson gson = new Gson();
    private DataSources dataSources;

    public static BaseEvent[] getEvents() {
        return events;
    }

    public DataSources readConfig() {
        DataSources dataSources = null;
        File file = new File(DataSources.DS_CONFIG_FILE);
        if (file.exists()) {
            try {
                // Only IOException is caught below. A missing cipher.key or a failed decryption
                // throws IllegalStateException out of this method.
                String json = new ConfigCipher().decrypt(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
                dataSources = gson.fromJson(json, DataSources.class);
            } catch (IOException e) {
                log.log(Level.ERROR, "Could not read the data sources", e);
                MainApp.bugsnag.notify(e);
            }
        }
        // An absent file, or JSON that parses to null, still yields a DataSources object, and the
        // next check makes its list non-null.
        if (dataSources == null) {
            dataSources = new DataSources();
        }
        if (dataSources.getDataSourceList() == null) {
            dataSources.setDataSourceList(new ArrayList<>());
        }
        return dataSources;
    }

    public DataSources getDataSources() {
        if (dataSources == null) {
            dataSources = readConfig();
        }
        return dataSources;
    }

    public void addDataSource(Database database) {
        getDataSources().getDataSourceList().add(database);
        // Writes the cached DataSources that getDataSources filled on the line above.
        write(dataSources);
    }

    public void updateDatabase(Database database) {
        DataSources dataSources = readConfig();
        List<Database> list = dataSources.getDataSourceList();
        // Each entry whose GUID matches is replaced by the given object.
        list.replaceAll(db -> db.getGuid().equals(database.getGuid()) ? database : db);
        // Database does not override equals, so this tests identity: it is true only if the
        // replacement above put this object in the list; otherwise the object is added at the end.
        if (!list.contains(database)) {
            list.add(database);
        }
        write(dataSources);
    }

    public void deleteConfig() {
        // The result of delete is not checked, so a missing file raises no error.
        new File(DataSources.DS_CONFIG_FILE).delete();
    }

    private void write(DataSources dataSources) {
        try {
            FileUtils.writeStringToFile(new File(DataSources.DS_CONFIG_FILE),
                    new ConfigCipher().encrypt(gson.toJson(dataSources)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.log(Level.ERROR, "Could not write the data sources", e);
            MainApp.bugsnag.notify(e);
        }
    }
}
