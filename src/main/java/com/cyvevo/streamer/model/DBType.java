/*
 * The kinds of source a Database can be: database engines, files, readers or an API.
 */
package com.cyvevo.streamer.model;

public enum DBType {
    ACCESSDB, FIREBIRD, MYSQL, MSSQL, PARADOX, FILE, MDB, SQL, SQLITE, READER, API
}
