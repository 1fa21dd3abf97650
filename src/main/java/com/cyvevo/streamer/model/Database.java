/*
 * Describes one configured data source: its kind, reader type, name, credentials, location and
 * tables, and whether streaming is on. DataSourceManager stores a list of these.
 */
package com.cyvevo.streamer.model;

import com.cyvevo.reader.ReaderType;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

public class Database {
    /**
     * Has a setter but no getter in this class.
     */
    private int id;
    private DBType dbType;
    private ReaderType type;
    private String name;
    private String user;
    private String password;
    private String url;
    private String guid;
    /**
     * Null until setTables is called.
     */
    private List<String> tables;
    private String timestamp;
    /**
     * False until setStreamEnabled(true) is called.
     */
    private boolean streamEnabled;

    /**
     * Each new instance gets a random GUID and its creation instant as ISO-8601 text. Neither has
     * a setter, and DataSourceManager.updateDatabase matches entries by this GUID.
     */
    public Database(DBType dbType) {
        this.dbType = dbType;
        this.guid = UUID.randomUUID().toString();
        this.timestamp = Instant.now().toString();
    }

    public DBType getDbType() {
        return dbType;
    }

    public ReaderType getType() {
        return type;
    }

    public void setType(ReaderType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGuid() {
        return guid;
    }

    public List<String> getTables() {
        return tables;
    }

    public void setTables(List<String> tables) {
        this.tables = tables;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isStreamEnabled() {
        return streamEnabled;
    }

    public void setStreamEnabled(boolean streamEnabled) {
        this.streamEnabled = streamEnabled;
    }
}
