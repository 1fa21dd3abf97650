/*
 * Reads the rows of a source database's tables, turns each row into a Request and hands it to the
 * inherited publish method, one table at a time. process drives a run. importDatabase opens a
 * connection, getTableDetail builds an ordered map from table name to primary-key columns, and
 * importTables queries each table through one shared Statement while buildRecord fills the
 * Requests. When an import fails on an MSSQL source, the catch path reruns the auto-configuration
 * for the reader type, saves any database it finds and, for LELY, resyncs the settings and reruns
 * process once. The static fields sourceLabel, tableNames and dbType are shared by all instances
 * and overwritten at the start of each import, and decodeString supplies the log texts and SQL
 * fragments from a static table built in the static initializer.
 */
package com.cyvevo.reader;

import com.bugsnag.Severity;
import com.cyvevo.autoconfig.AfifarmLocator;
import com.cyvevo.autoconfig.AutoConfigFive;
import com.cyvevo.autoconfig.AutoConfigFour;
import com.cyvevo.autoconfig.LelyLocator;
import com.cyvevo.autoconfig.DelavalLocator;
import com.cyvevo.autoconfig.AutoConfigTwo;
import com.cyvevo.reader.data.Request;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.DBDefault;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;
import com.cyvevo.streamer.service.DataSourceManager;
import com.cyvevo.streamer.service.db.DbNotification;
import com.cyvevo.util.AppUtil;

import java.io.File;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DatabaseLoader extends BaseTask {
    /**
     * Value of an application property read at the start of importDatabase. It is set on every
     * Request as its method and appears in the Bugsnag notice. Because it is static, the most
     * recent import in any instance sets it for all.
     */
    private static String sourceLabel;

    /**
     * Table list for the current import, reset from database.getTables() at every importDatabase.
     * When it is null for a PARADOX source, getTableDetail fills it from the file names in the
     * database directory.
     */
    private static List<String> tableNames;
    private Database database;
    /**
     * Guards syncWithLely so it reruns process at most once per instance. Without it, a source
     * that keeps failing could recurse through process, importDatabase and syncWithLely again and
     * again.
     */
    private Boolean migrated = false;
    /**
     * Source type copied from database in importDatabase and passed on to getTableDetail.
     */
    private static DBType dbType;

    static final Logger logger;

    /**
     * Raw entries built by the static initializer. decodeString reads the entry at id ^ 0x122 and
     * leaves this array unchanged.
     */
    private static final String[] stringPool;
    /**
     * Filled one slot at a time by decodeString and the same length as stringPool, so each entry
     * is decoded once and then served from here.
     */
    private static final String[] stringCache;

    static {
        // The static block cuts each packed string into chunks and XORs each chunk into one pool
        // entry. The length of the first chunk comes from chunkLength, and the length of each
        // later chunk comes from the char just before it.
        String[] pool = new String[44];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0016';
        int position = -1;
        int key = 117;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the position in the chunk and is XORed with
                // the block key. With key 117, the char at index 8 (8 % 7 = 1, mask 19) is XORed
                // with 117 ^ 19 = 102.
                switch (index % 7) {
                    case 0:
                        mask = 52;
                        break;
                    case 1:
                        mask = 19;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 87;
                        break;
                    default:
                        mask = 36;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            pool[count++] = new String(chars).intern();
            // Steps past the chunk. If data remains, the char at the new position is the next
            // chunk's length, and the position++ at the top of the loop skips over it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Once the first block runs out, the loop switches to the second block a single time,
            // and lastPart ends the loop after that block.
            if (lastPart) {
                break;
            }
            // the second packed block is decoded with its own key
            packed = "";
            packedLength = packed.length();
            chunkLength = '-';
            position = -1;
            key = 7;
            lastPart = true;
        }
        stringPool = pool;
        stringCache = new String[44];
        // The logger is assigned last because its name comes from decodeString, which needs
        // stringPool and stringCache to be set first.
        logger = Logger.getLogger(decodeString(311, -9578));
    }

    /**
     * Holds the database to import. syncWithLely may later change its name, user and password in
     * place.
     */
    public DatabaseLoader(Database database) {
        this.database = database;
    }

    /**
     * Runs one full import. The connection and statement are closed by try-with-resources, and an
     * exception from opening them or from importTables moves to the recovery path instead of
     * reaching the caller. The IllegalStateException thrown for an unmapped reader type inside the
     * catch block does propagate.
     */
    public void importDatabase() {
        logger.info(decodeString(264, -4327));
        logger.info(decodeString(299, -13782) + database.getDbType().name() + decodeString(316, 12249) + database.getName());
        logger.info(decodeString(293, -17352));
        // The static fields are set before any table is read because getTableDetail reads
        // tableNames and buildRecord reads sourceLabel from them instead of taking them as
        // parameters.
        sourceLabel = AppUtil.getProperty(decodeString(298, -25925));
        logger.info(decodeString(300, -21305) + sourceLabel);
        dbType = database.getDbType();
        tableNames = database.getTables();
        // A forward-only, read-only statement is enough because importTables reads each result set
        // once from start to end. The same statement is reused for every table's query.
        try (Connection connection = new ConnectionFactory(database).getConnection();
             Statement statement = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)) {
            importTables(getTableDetail(connection, dbType), statement);
            logger.info(decodeString(293, -17352));
            logger.info(decodeString(262, -17161));
            logger.info(decodeString(263, 155) + database.getDbType().name() + decodeString(317, 18761) + database.getName());
            logger.info(decodeString(293, -17352));
        } catch (Exception e) {
            logger.log(Level.ERROR, decodeString(257, 19252) + e.getMessage());
            Database databaseFound = null;
            // Recovery applies only to MSSQL sources. Any other type just logs the error and
            // returns.
            if (!database.getDbType().equals(DBType.MSSQL)) {
                return;
            }
            // locate the database again through the auto-configuration of its source
            switch (database.getType()) {
                case LELY:
                    databaseFound = LelyLocator.configure(database);
                    break;
                case DBX:
                    databaseFound = AutoConfigFive.configure(database);
                    break;
                case AFIFARM:
                    databaseFound = AutoConfigFour.configure(database);
                    break;
                case IBIS:
                    databaseFound = DelavalLocator.configure(database);
                    break;
                case PRO_MILK:
                    databaseFound = AutoConfigTwo.configure(database);
                    break;
                case CDCB:
                    databaseFound = AfifarmLocator.configure(database);
                    break;
                default:
                    // An unmapped reader type throws from inside the catch block. The original
                    // error has only been logged, so the caller sees this exception instead.
                    throw new IllegalStateException(decodeString(302, -13102) + database.getType());
            }
            // A located database is saved through DataSourceManager and reported to Bugsnag at
            // INFO severity. This instance keeps its own database object, and this method does not
            // use the found copy to retry the import.
            if (Objects.nonNull(databaseFound)) {
                new DataSourceManager().updateDatabase(databaseFound);
                logger.info(decodeString(304, 29899) + database.getDbType().name() + decodeString(317, 18761) + database.getName());
                MainApp.bugsnag.notify((new DbNotification(decodeString(291, 18858) + sourceLabel + decodeString(318, -31775) + database.getName())), Severity.INFO);
            }
            logger.info(decodeString(293, -17352));
            logger.info(decodeString(303, -27873));
            logger.info(decodeString(293, -17352));
            // For LELY sources, syncWithLely runs whether or not auto-configuration found a
            // database.
            if (database.getType().equals(ReaderType.LELY)) {
                syncWithLely();
            }
        }
    }

    /**
     * Looks the database up again with LelyLocator.findDatabase, copies its name, user and
     * password into this.database where they differ, and saves the result even if nothing changed.
     * The first time per instance it also reruns process, which nests a whole import and a
     * complete() call inside the current importDatabase. Once migrated is set, a later failure
     * only updates and saves the settings.
     */
    private void syncWithLely() {
        logger.info(decodeString(307, -20547) + ReaderType.LELY.getDisplayName() + decodeString(297, 22340));
        Database databseLely = LelyLocator.findDatabase();
        if (Objects.nonNull(databseLely)) {
            logger.info(decodeString(314, 8014) + ReaderType.LELY.getDisplayName() + decodeString(288, -27402));
            if (!database.getName().equals(databseLely.getName())) {
                database.setName(databseLely.getName());
            }
            if (!database.getUser().equals(databseLely.getUser())) {
                database.setUser(databseLely.getUser());
            }
            if (!database.getPassword().equals(databseLely.getPassword())) {
                database.setPassword(databseLely.getPassword());
            }
            new DataSourceManager().updateDatabase(database);
            if (!migrated) {
                migrated = true;
                process();
            }
        } else {
            logger.info(decodeString(260, -14116) + ReaderType.LELY.getDisplayName() + decodeString(261, 21818));
        }
    }

    /**
     * Returns a map from table name to primary-key columns in discovery order (LinkedHashMap), and
     * that order is the import order. A configured or file-derived table list takes precedence
     * over discovery; without one, the JDBC metadata is scanned.
     */
    public Map<String, List<String>> getTableDetail(Connection connection, DBType dbType) throws SQLException {
        logger.info(decodeString(319, 30927));
        Map<String, List<String>> tableDetail = new LinkedHashMap<>();
        DatabaseMetaData databaseMetaData = connection.getMetaData();
        // For PARADOX with no configured tables, the tables are the files in the directory at
        // database.getUrl() whose names end in one fixed suffix. If that path is not a directory,
        // File.list returns null and Arrays.stream throws. The error is then reported, tableNames
        // stays null, and the metadata scan below runs instead.
        if (dbType.equals(DBType.PARADOX) && Objects.isNull(tableNames)) {
            String[] fileNames = new File(database.getUrl()).list();
            try {
                tableNames = Arrays.stream(fileNames)
                        .filter(s -> s.endsWith(decodeString(315, -8333)))
                        .collect(Collectors.toList());
            } catch (Exception e) {
                logger.log(Level.ERROR, e.getMessage());
                MainApp.bugsnag.notify(e);
            }
        }
        if (Objects.nonNull(tableNames)) {
            tableNames.stream()
                    .forEach(tableName -> {
                        // PARADOX names drop their last three characters (a 10-character file name
                        // keeps its first 7) and map to null, because no primary keys are looked
                        // up for them. Other sources query the keys of each table.
                        if (dbType.equals(DBType.PARADOX)) {
                            tableDetail.put(tableName.substring(0, tableName.length() - 3), null);
                        } else {
                            List<String> primaryKeys = getPrimaryKeys(databaseMetaData, tableName);
                            tableDetail.put(tableName, primaryKeys);
                        }
                    });
            logger.info(decodeString(308, 2470));
            return tableDetail;
        }
        ResultSet results = null;
        boolean completed = false;
        try {
            // MSSQL restricts the scan to one schema pattern and table type, while other sources
            // pass no schema filter. Column 3 of DatabaseMetaData.getTables is TABLE_NAME.
            if (dbType.equals(DBType.MSSQL)) {
                results = databaseMetaData.getTables(null, decodeString(310, -7912), null, new String[]{decodeString(309, 483)});
            } else {
                results = databaseMetaData.getTables(null, null, null, new String[]{decodeString(256, -28467)});
            }
            while (results.next()) {
                String tableName = results.getString(3);
                List<String> primaryKeys = getPrimaryKeys(databaseMetaData, tableName);
                tableDetail.put(tableName, primaryKeys);
            }
            // completed records that every row was read before the close attempt. A failure during
            // the scan is only logged, and the tables gathered so far are still returned.
            completed = true;
        } catch (Exception e) {
            logger.log(Level.ERROR, decodeString(267, 20820), e);
        } finally {
            try {
                if (results != null) results.close();
            } catch (Exception e) {
                MainApp.bugsnag.notify(e);
                // a close failure after a complete read is reported with its own message
                logger.log(Level.ERROR, completed ? decodeString(292, 27610) : decodeString(305, 13702), e);
            }

        }
        logger.info(decodeString(308, 2470));
        return tableDetail;
    }

    /**
     * Lists the result columns in order, skipping any whose SQL type name equals one fixed value,
     * so the list can be shorter than the column count. Each name is the trimmed label, or the
     * column name when the label is empty. buildRecord fetches values by these names, so skipped
     * columns are simply absent from the Request.
     */
    private List<String> getColumnNames(ResultSet rs) throws SQLException {
        ResultSetMetaData metaData = rs.getMetaData();
        int colCount = metaData.getColumnCount();
        List<String> colNames = new ArrayList<>(colCount);
        // JDBC column indexes run from 1 to colCount inclusive.
        for (int i = 1; i <= colCount; i++) {
            String columnName = metaData.getColumnLabel(i).trim();
            if (metaData.getColumnTypeName(i).equals(decodeString(265, 25021))) continue;
            if (Objects.isNull(columnName) || columnName.isEmpty()) {
                columnName = metaData.getColumnName(i);
            }
            colNames.add(columnName);
        }
        return colNames;
    }

    /**
     * Drops every parameter whose value is a java.sql.Blob from the request's parameter map.
     * Removal goes through the iterator, which is the supported way to delete entries while
     * walking a map's entry set.
     */
    private void removeBlobs(Request request) {
        Iterator<Map.Entry<String, Object>> results = request.getParams().entrySet().iterator();

        while (results.hasNext()) {
            Map.Entry<String, Object> entry = results.next();
            if (entry.getValue() instanceof Blob) {
                results.remove();
                logger.info(decodeString(313, 17274));
            }
        }
    }

    /**
     * Returns the primary-key column names of one table from column 4 (COLUMN_NAME) of
     * DatabaseMetaData.getPrimaryKeys, with null catalog and schema. On SQLException it logs,
     * reports to Bugsnag and returns the keys read so far, possibly none, so a key lookup failure
     * never stops the table scan.
     */
    private List<String> getPrimaryKeys(DatabaseMetaData databaseMetaData, String tableName) {
        List<String> primaryKeysList = new ArrayList<>();
        try (ResultSet jdbcRows = databaseMetaData.getPrimaryKeys(null, null, tableName);) {
            while (jdbcRows.next()) {
                primaryKeysList.add(jdbcRows.getString(4));
            }
        } catch (SQLException e) {
            logger.log(Level.ERROR, decodeString(266, -8908) + e.getMessage());
            MainApp.bugsnag.notify(e);
        }
        return primaryKeysList;
    }

    /**
     * Queries each table in map order through the shared Statement, builds and publishes a Request
     * per row, and counts rows per table and overall. Only the map's keys are used; its
     * primary-key lists are ignored here. A table that throws is logged and skipped. Rows it
     * published before the failure stay published, but its count is not added to grandTotal.
     */
    private void importTables(Map<String, List<String>> tableNames, Statement statement) {
        logger.info(decodeString(306, -30280));
        List<String> tables = new ArrayList<>(tableNames.keySet());
        int grandTotal = 0;
        for (String table : tables) {
            logger.info(decodeString(312, 31688) + table + decodeString(259, 7743));
            // The table name is appended as is after a fixed prefix, so it must already be a valid
            // identifier for the source's SQL dialect.
            String sql = decodeString(294, -13239) + table;
            int total = 0;
            // Under JDBC, running a new query on the same Statement closes its previous ResultSet.
            // Try-with-resources also closes this one before the next table.
            try (ResultSet results = statement.executeQuery(sql)) {
                List<String> columnNames = getColumnNames(results);
                while (results.next()) {
                    total += 1;
                    Request request = buildRecord(columnNames, results, table);
                    publish(request);
                }
                logger.info(decodeString(258, -8811) + total + decodeString(289, 17372));
                // Example: tables with 3 and 5 rows give a grandTotal of 8, and a table that
                // throws adds nothing.
                grandTotal += total;
            } catch (Exception e) {
                logger.log(Level.ERROR, decodeString(295, -1062), e);
            }
        }
        logger.info(decodeString(301, 21900) + grandTotal);
        logger.info(decodeString(290, 11195));
    }

    /**
     * Builds one Request for the current row. The table name, sourceLabel, the reader type and the
     * database GUID go into body, method, session and token, and each listed column becomes a
     * parameter keyed by its name. Values come from ResultSet.getObject by label, so they keep the
     * driver's Java types, Blob included.
     */
    private Request buildRecord(List<String> columnNames, ResultSet results, String table) throws SQLException {
        Request request = new Request();
        request.setBody(table);
        request.setMethod(sourceLabel);
        request.setSession(database.getType());
        request.setToken(database.getGuid());
        for (int i = 1; i <= columnNames.size(); i++) {
            request.putParam(columnNames.get(i - 1), results.getObject(columnNames.get(i - 1)));
        }
        return request;
    }

    /**
     * Entry point of the task: it runs importDatabase, then complete(). importDatabase handles
     * most failures itself, so complete() also runs after a failed import; only an exception that
     * leaves importDatabase skips it and the FIREBIRD step. For FIREBIRD sources,
     * DBDefault.deleteDuplicateFile then runs on the database.
     */
    @Override
    public void process() {
        logger.info(decodeString(296, -23055));
        importDatabase();
        complete();
        if (database.getDbType().equals(DBType.FIREBIRD)) {
            DBDefault.deleteDuplicateFile(database);
        }
    }

    // Decodes an entry of the obfuscated string table and caches the result
    private static String decodeString(int id, int salt) {
        // Maps the id to a slot with id ^ 0x122, so 311 (0x137) gives slot 21 (0x15) and 256 gives
        // slot 34. A slot is decoded only on its first request, and later calls return the cached
        // string. Because the salt affects only decoding, a cached slot ignores any salt passed
        // afterwards.
        int index = (id ^ 0x122) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = stringPool[index].toCharArray();
            int seed;
            // The low byte of the entry's first char selects the seed from this table.
            switch (chars[0] & 0xff) {
                case 0: seed = 166; break;
                case 1: seed = 49; break;
                case 2: seed = 108; break;
                case 3: seed = 196; break;
                case 4: seed = 148; break;
                case 5: seed = 21; break;
                case 6: seed = 200; break;
                case 7: seed = 79; break;
                case 8: seed = 116; break;
                case 9: seed = 216; break;
                case 10: seed = 70; break;
                case 11: seed = 151; break;
                case 12: seed = 215; break;
                case 13: seed = 101; break;
                case 14: seed = 206; break;
                case 15: seed = 62; break;
                case 16: seed = 10; break;
                case 17: seed = 152; break;
                case 18: seed = 121; break;
                case 19: seed = 88; break;
                case 20: seed = 43; break;
                case 21: seed = 211; break;
                case 22: seed = 104; break;
                case 23: seed = 192; break;
                case 24: seed = 15; break;
                case 25: seed = 217; break;
                case 26: seed = 220; break;
                case 27: seed = 127; break;
                case 28: seed = 47; break;
                case 29: seed = 154; break;
                case 30: seed = 124; break;
                case 31: seed = 64; break;
                case 32: seed = 85; break;
                case 33: seed = 13; break;
                case 34: seed = 25; break;
                case 35: seed = 135; break;
                case 36: seed = 253; break;
                case 37: seed = 115; break;
                case 38: seed = 174; break;
                case 39: seed = 189; break;
                case 40: seed = 81; break;
                case 41: seed = 23; break;
                case 42: seed = 238; break;
                case 43: seed = 93; break;
                case 44: seed = 67; break;
                case 45: seed = 59; break;
                case 46: seed = 134; break;
                case 47: seed = 52; break;
                case 48: seed = 122; break;
                case 49: seed = 188; break;
                case 50: seed = 75; break;
                case 51: seed = 252; break;
                case 52: seed = 83; break;
                case 53: seed = 123; break;
                case 54: seed = 186; break;
                case 55: seed = 39; break;
                case 56: seed = 55; break;
                case 57: seed = 212; break;
                case 58: seed = 113; break;
                case 59: seed = 150; break;
                case 60: seed = 66; break;
                case 61: seed = 133; break;
                case 62: seed = 60; break;
                case 63: seed = 227; break;
                case 64: seed = 244; break;
                case 65: seed = 237; break;
                case 66: seed = 119; break;
                case 67: seed = 147; break;
                case 68: seed = 11; break;
                case 69: seed = 112; break;
                case 70: seed = 197; break;
                case 71: seed = 233; break;
                case 72: seed = 199; break;
                case 73: seed = 126; break;
                case 74: seed = 45; break;
                case 75: seed = 77; break;
                case 76: seed = 46; break;
                case 77: seed = 204; break;
                case 78: seed = 144; break;
                case 79: seed = 97; break;
                case 80: seed = 194; break;
                case 81: seed = 182; break;
                case 82: seed = 246; break;
                case 83: seed = 171; break;
                case 84: seed = 161; break;
                case 85: seed = 193; break;
                case 86: seed = 218; break;
                case 87: seed = 96; break;
                case 88: seed = 78; break;
                case 89: seed = 221; break;
                case 90: seed = 239; break;
                case 91: seed = 198; break;
                case 92: seed = 16; break;
                case 93: seed = 84; break;
                case 94: seed = 178; break;
                case 95: seed = 58; break;
                case 96: seed = 32; break;
                case 97: seed = 184; break;
                case 98: seed = 86; break;
                case 99: seed = 163; break;
                case 100: seed = 241; break;
                case 101: seed = 242; break;
                case 102: seed = 201; break;
                case 103: seed = 228; break;
                case 104: seed = 231; break;
                case 105: seed = 146; break;
                case 106: seed = 76; break;
                case 107: seed = 142; break;
                case 108: seed = 98; break;
                case 109: seed = 53; break;
                case 110: seed = 213; break;
                case 111: seed = 106; break;
                case 112: seed = 162; break;
                case 113: seed = 0; break;
                case 114: seed = 209; break;
                case 115: seed = 190; break;
                case 116: seed = 251; break;
                case 117: seed = 176; break;
                case 118: seed = 14; break;
                case 119: seed = 69; break;
                case 120: seed = 30; break;
                case 121: seed = 139; break;
                case 122: seed = 156; break;
                case 123: seed = 26; break;
                case 124: seed = 168; break;
                case 125: seed = 185; break;
                case 126: seed = 157; break;
                case 127: seed = 118; break;
                case 128: seed = 73; break;
                case 129: seed = 37; break;
                case 130: seed = 128; break;
                case 131: seed = 129; break;
                case 132: seed = 236; break;
                case 133: seed = 57; break;
                case 134: seed = 99; break;
                case 135: seed = 158; break;
                case 136: seed = 172; break;
                case 137: seed = 240; break;
                case 138: seed = 74; break;
                case 139: seed = 80; break;
                case 140: seed = 9; break;
                case 141: seed = 224; break;
                case 142: seed = 208; break;
                case 143: seed = 36; break;
                case 144: seed = 180; break;
                case 145: seed = 114; break;
                case 146: seed = 27; break;
                case 147: seed = 2; break;
                case 148: seed = 255; break;
                case 149: seed = 191; break;
                case 150: seed = 87; break;
                case 151: seed = 18; break;
                case 152: seed = 94; break;
                case 153: seed = 210; break;
                case 154: seed = 229; break;
                case 155: seed = 232; break;
                case 156: seed = 136; break;
                case 157: seed = 160; break;
                case 158: seed = 170; break;
                case 159: seed = 31; break;
                case 160: seed = 245; break;
                case 161: seed = 3; break;
                case 162: seed = 7; break;
                case 163: seed = 109; break;
                case 164: seed = 17; break;
                case 165: seed = 179; break;
                case 166: seed = 130; break;
                case 167: seed = 207; break;
                case 168: seed = 71; break;
                case 169: seed = 226; break;
                case 170: seed = 173; break;
                case 171: seed = 117; break;
                case 172: seed = 5; break;
                case 173: seed = 143; break;
                case 174: seed = 187; break;
                case 175: seed = 54; break;
                case 176: seed = 63; break;
                case 177: seed = 6; break;
                case 178: seed = 95; break;
                case 179: seed = 41; break;
                case 180: seed = 72; break;
                case 181: seed = 90; break;
                case 182: seed = 181; break;
                case 183: seed = 243; break;
                case 184: seed = 131; break;
                case 185: seed = 102; break;
                case 186: seed = 65; break;
                case 187: seed = 91; break;
                case 188: seed = 167; break;
                case 189: seed = 225; break;
                case 190: seed = 42; break;
                case 191: seed = 56; break;
                case 192: seed = 250; break;
                case 193: seed = 100; break;
                case 194: seed = 234; break;
                case 195: seed = 125; break;
                case 196: seed = 235; break;
                case 197: seed = 159; break;
                case 198: seed = 254; break;
                case 199: seed = 92; break;
                case 200: seed = 24; break;
                case 201: seed = 61; break;
                case 202: seed = 132; break;
                case 203: seed = 19; break;
                case 204: seed = 249; break;
                case 205: seed = 141; break;
                case 206: seed = 140; break;
                case 207: seed = 219; break;
                case 208: seed = 51; break;
                case 209: seed = 138; break;
                case 210: seed = 149; break;
                case 211: seed = 175; break;
                case 212: seed = 38; break;
                case 213: seed = 195; break;
                case 214: seed = 247; break;
                case 215: seed = 137; break;
                case 216: seed = 153; break;
                case 217: seed = 203; break;
                case 218: seed = 105; break;
                case 219: seed = 89; break;
                case 220: seed = 68; break;
                case 221: seed = 12; break;
                case 222: seed = 165; break;
                case 223: seed = 40; break;
                case 224: seed = 8; break;
                case 225: seed = 164; break;
                case 226: seed = 223; break;
                case 227: seed = 28; break;
                case 228: seed = 29; break;
                case 229: seed = 35; break;
                case 230: seed = 177; break;
                case 231: seed = 155; break;
                case 232: seed = 34; break;
                case 233: seed = 103; break;
                case 234: seed = 50; break;
                case 235: seed = 120; break;
                case 236: seed = 48; break;
                case 237: seed = 248; break;
                case 238: seed = 205; break;
                case 239: seed = 44; break;
                case 240: seed = 110; break;
                case 241: seed = 230; break;
                case 242: seed = 202; break;
                case 243: seed = 214; break;
                case 244: seed = 4; break;
                case 245: seed = 20; break;
                case 246: seed = 107; break;
                case 247: seed = 82; break;
                case 248: seed = 169; break;
                case 249: seed = 183; break;
                case 250: seed = 1; break;
                case 251: seed = 145; break;
                case 252: seed = 111; break;
                case 253: seed = 22; break;
                case 254: seed = 33; break;
                default: seed = 222; break;
            }
            // Two running keys, one for even positions and one for odd, start as the salt's low
            // byte and high byte minus the seed, wrapped into 0..255. With salt -9578 (0xDA96) the
            // bytes are 150 and 218, so a seed of 166 gives evenKey 150 - 166 + 256 = 240 and
            // oddKey 218 - 166 = 52.
            int evenKey = (salt & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((salt & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each char is restored, its key is rotated right by 3 within 8 bits and
                    // XORed with the restored char. Each key therefore depends on every earlier
                    // char of the same parity, so an entry can only be decoded from its start, in
                    // order.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and stored, so each later call for this slot returns the same instance.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

}
