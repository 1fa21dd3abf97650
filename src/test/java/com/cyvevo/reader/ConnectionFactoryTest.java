/*
 * Opens a SQLite database through ConnectionFactory, writes and reads a row, and checks that a
 * READER-typed Database cannot be opened.
 */
package com.cyvevo.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionFactoryTest {

    @Test
    void opensTheSourceOfItsType(@TempDir Path dir) throws Exception {
        Database database = new Database(DBType.SQLITE);
        // For SQLite the Database URL is set to a plain file path inside the temporary folder.
        database.setUrl(dir.resolve("herd.db").toString());
        try (Connection connection = new ConnectionFactory(database).getConnection();
             Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE cows (id INTEGER)");
            statement.execute("INSERT INTO cows VALUES (7)");
            try (ResultSet rows = statement.executeQuery("SELECT id FROM cows")) {
                assertTrue(rows.next());
                assertEquals(7, rows.getInt(1));
            }
        }
        // Opening the connection created the database file at that path.
        assertTrue(new File(database.getUrl()).exists());

        // A READER source makes getConnection throw SQLException instead of returning a
        // connection.
        assertThrows(SQLException.class, () -> new ConnectionFactory(new Database(DBType.READER)).getConnection());
    }
}
