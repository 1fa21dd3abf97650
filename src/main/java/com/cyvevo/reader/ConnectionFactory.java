/*
 * Opens a JDBC connection for a Database. It builds the JDBC URL from the database's dbType, url
 * and name, then passes that URL with the user and password to DriverManager.
 */
package com.cyvevo.reader;

import com.cyvevo.streamer.model.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens a JDBC connection for a Database: file sources by their path (url), servers by host (url) and database name.
 */
public class ConnectionFactory {
    private final Database database;

    public ConnectionFactory(Database database) {
        this.database = database;
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(jdbcUrl(), database.getUser(), database.getPassword());
    }

    private String jdbcUrl() throws SQLException {
        String url = database.getUrl();
        switch (database.getDbType()) {
            case ACCESSDB:
            case MDB:
            case FILE:
                return "jdbc:ucanaccess://" + url;
            case FIREBIRD:
                return "jdbc:firebirdsql://" + url + "/" + database.getName();
            case MYSQL:
                return "jdbc:mysql://" + url + "/" + database.getName();
            case MSSQL:
            case SQL:
                return "jdbc:sqlserver://" + url + ";databaseName=" + database.getName() + ";encrypt=false";
            case PARADOX:
                return "jdbc:paradox:" + url;
            case SQLITE:
                return "jdbc:sqlite:" + url;
            // Any other type fails here, before DriverManager is called, and reaches the caller of
            // getConnection as a SQLException.
            default:
                throw new SQLException("No JDBC connection for " + database.getDbType());
        }
    }
}
