/*
 * Runs one remote-control cycle for this streamer: it downloads a JSON config from a URL made of a
 * decrypted base plus AppPaths.configFile, parses it into Config with Gson, and runs a fixed
 * sequence of actions. Most actions are gated on whether a list in the config contains this
 * streamer's id, which is read once from AppProperties when the class loads. The actions reassign
 * table lists to local data sources, start a sync, send logs, reports or farm info, update, upload
 * zipped data files, uninstall, or end the JVM. Static helpers reload a config from the work
 * directory on each call to answer period, deduplication and stop questions. Every literal string
 * goes through decodeString, which depends on the tables the static initializer builds.
 */
package com.cyvevo.streamer.service;

import com.bugsnag.Severity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvevo.eventbus.EventBusException;
import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.Config;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;
import com.cyvevo.streamer.service.db.DbNotification;
import com.cyvevo.util.AppFolder;
import com.cyvevo.util.AppPaths;
import com.cyvevo.util.AppProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import kong.unirest.UnirestInstance;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class StreamerConfigRunner {
    /**
     * Assigned in the static block only after the string tables exist, because its logger name
     * comes from decodeString.
     */
    static final Logger log;
    /**
     * Pretty printing only affects output; in this class the instance is only used to parse the
     * downloaded JSON.
     */
    private static final Gson gson;
    /**
     * Read once at class load, so every membership check below compares against the same value for
     * the life of the JVM.
     */
    private static String streamerId;

    /**
     * Filled by the static block in unpacking order with 110 slots; decodeString indexes it after
     * mapping its first argument.
     */
    private static final String[] stringTable;
    /**
     * Same size as stringTable; a slot stays null until decodeString first decodes that index, and
     * it then holds the decoded, interned text.
     */
    private static final String[] stringCache;
    static {
        // Unpacks the encoded string table: two packed strings, each split into length-prefixed chunks
        String[] parts = new String[110];
        // Next free slot in parts; it is incremented once per unpacked chunk across both packed
        // strings.
        int count = 0;
        String enc = "";
        // Length of the chunk about to be read. The first chunk's length is the char '$', which is
        // 36; every later length is the char stored right after the previous chunk.
        int step = '$';
        // Starts at -1 because the loop increments i before slicing, so the first chunk begins at
        // offset 0.
        int i = -1;
        // Base mask for the first packed string; the second pass switches it to 110.
        int key = 123;
        boolean secondTable = false;
        while (true) {
            i++;
            // Worked layout: i becomes 0, the chunk is [0, 36), i += 36 gives 36, charAt(36) is
            // the next length, and the next i++ moves to 37, so each length char is skipped and
            // never decoded.
            String chunk = enc.substring(i, i + step);
            char[] buf = chunk.toCharArray();
            int pos = 0;
            do {
                // The salt cycles with period 7 over the position inside the chunk and restarts at
                // 0 for each chunk. For example, at position 0 of a first-pass chunk the mask is
                // 123 ^ 91 = 32.
                int salt = switch (pos % 7) {
                    case 0 -> 91;
                    case 1 -> 81;
                    case 2 -> 92;
                    case 3 -> 36;
                    case 4 -> 31;
                    case 5 -> 17;
                    default -> 66;
                };
                buf[pos] = (char) (buf[pos] ^ (key ^ salt));
                pos++;
            } while (pos < buf.length);
            // Interning lets decoded entries compare by identity with equal literals; the order of
            // the slots fixes which index each string gets.
            parts[count++] = new String(buf).intern();
            i += step;
            // More data remains in the current packed string, so the loop continues with the
            // length just read.
            if (i < enc.length()) {
                step = enc.charAt(i);
                continue;
            }
            // Both packed strings have been consumed, so unpacking ends here.
            if (secondTable) {
                break;
            }
            // Resets the cursor, first length (the char '\'' is 39) and mask for the second packed
            // string; its chunks continue filling parts after the first string's entries.
            enc = "";
            step = '\'';
            i = -1;
            key = 110;
            secondTable = true;
        }
        // stringTable and stringCache must both be set before the first decodeString call below,
        // which is why log, gson and streamerId are initialised after them.
        stringTable = parts;
        stringCache = new String[110];
        log = Logger.getLogger(decodeString(7560, 5802));
        gson = new GsonBuilder().setPrettyPrinting().create();
        new AppProperties();
        // Any failure reading the property happens during class initialisation, before any method
        // of this class can run.
        streamerId = AppProperties.getProperty(decodeString(7661, 31564));
    }

    /**
     * Only logs; all state is static, so creating instances does not change the shared config or
     * id.
     */
    public StreamerConfigRunner() {
        log.info(decodeString(7676, 25999));
    }

    /**
     * Returns null when opening or parsing fails; the error is logged but not thrown. Callers that
     * dereference the result inside their own try blocks then hit a NullPointerException that
     * their catch handles.
     */
    public static Config loadConfig(String fileLocation) {
        FileReader reader = null;
        Config config = null;
        boolean loaded = false;
        try {
            reader = new FileReader(fileLocation);
            config = gson.fromJson(reader, Config.class);
            loaded = true;
        } catch (Exception e) {
            log.log(Level.ERROR, decodeString(7660, -24504), e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                MainApp.bugsnag.notify(e);
                // The loaded flag picks the message, so a close failure after a good parse is told
                // apart from one after a failed read.
                log.log(Level.ERROR, loaded ? decodeString(7627, 17998) : decodeString(7678, 31412), e);
            }
        }
        return config;
    }

    /**
     * Saves the URL's last path segment into AppPaths.workDir; for example a path ending in
     * /x/cfg.json gives workDir/cfg.json. A FileOutputStream truncates any existing file of that
     * name.
     */
    private File downloadFile(String url) {
        FileOutputStream fos = null;
        File downloadedFile = null;
        boolean downloaded = false;
        try {
            URL downloadUrl = new URL(url);
            URLConnection connection = downloadUrl.openConnection();
            log.info(decodeString(7593, -14450));
            String fileName = FilenameUtils.getName(downloadUrl.getPath());
            log.info(decodeString(7638, 30725));
            // downloadedFile is set before the copy starts, so a failure during the transfer still
            // returns this File, while a failure before this line returns null.
            downloadedFile = new File(AppPaths.workDir, fileName);
            try (ReadableByteChannel rbc = Channels.newChannel(connection.getInputStream())) {
                fos = new FileOutputStream(downloadedFile);
                // Long.MAX_VALUE as the count lets the transfer run until the blocking source
                // stream ends, rather than stopping at a fixed size.
                fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
            }
            log.info(decodeString(7675, 2180));
            downloaded = true;
        } catch (Exception e) {
            log.log(Level.ERROR, decodeString(7610, 19521), e);
            MainApp.bugsnag.notify(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    // The flag only selects the log text; fos is closed on both the success and
                    // the failure path.
                    log.info(downloaded ? decodeString(7624, 19457) : decodeString(7648, 20242));
                }
            } catch (Exception e) {
                MainApp.bugsnag.notify(e);
                log.log(Level.ERROR, downloaded ? decodeString(7605, 27694) : decodeString(7651, 26504), e);
            }
        }
        return downloadedFile;
    }

    /**
     * Step order matters: restartApp and deleteDbConfig call System.exit(1) when they fire, so
     * later steps do not run in that cycle. Every step except sendFilesToBlob catches its own
     * exceptions, so one failed action does not stop the others.
     */
    public void execute() throws UnsupportedEncodingException {
        log.info(decodeString(7587, -27058));
        // The base URL is decrypted from a constant on every call, and the config file name is
        // appended to it.
        String urlString = new ConfigCipher().decrypt(decodeString(7608, 13107)) + AppPaths.configFile;
        Config config = null;
        File file = downloadFile(urlString);
        // A null return from downloadFile makes getAbsolutePath throw here, and execute has no
        // catch, so the exception leaves execute before any action runs.
        config = loadConfig(file.getAbsolutePath());
        configureDatabases(config);
        startStreaming(config);
        sendLogs(config);
        changeSourceId(config);
        forceUpdate(config);
        restartApp(config);
        sendFarmInfo(config);
        updateTarget(config);
        uninstallStreamer(config);
        deleteDbConfig(config);
        sendFilesToBlob(config);
        applyNewStreamingPeriods(config);
        resendLocalDeduplication(config);
        log.info(decodeString(7621, -10494));
    }

    /**
     * Reloads the locally stored data-source list and, for each entry, replaces its tables with
     * the list the config holds for that source type, persisting each change through
     * updateDatabase. An exception on any entry ends the forEach, so the entries after it are left
     * unchanged in that run.
     */
    private void configureDatabases(Config config) {
        try {
            DataSourceManager dataSourceManager = new DataSourceManager();
            List<Database> databases = dataSourceManager.readConfig().getDataSourceList();
            databases.forEach(database -> {
                // Types are compared through toString, so the decoded names must match the enum's
                // string form exactly.
                String type = database.getType().toString();
                // Three different type names share the same uniform table list.
                if (type.equals(decodeString(7654, -2706))
                        || type.equals(decodeString(7609, 30616))
                        || type.equals(decodeString(7664, 19484))) {
                    database.setTables(config.getUniformTables());
                    dataSourceManager.updateDatabase(database);
                    log.info(decodeString(7677, 8078));
                } else if (type.equals(decodeString(7665, 2578))) {
                    database.setTables(config.getLelyTables());
                    dataSourceManager.updateDatabase(database);
                    log.info(decodeString(7668, -27905));
                } else if (type.equals(decodeString(7653, -16536))) {
                    database.setTables(config.getFeedWatchTables());
                    dataSourceManager.updateDatabase(database);
                    log.info(decodeString(7673, 2964));
                } else if (type.equals(decodeString(7669, -17614))) {
                    database.setTables(config.getAgrovisionTables());
                    dataSourceManager.updateDatabase(database);
                    log.info(decodeString(7613, -21304));
                } else if (type.equals(decodeString(7663, -29501))) {
                    database.setTables(config.getDelavalTables());
                    dataSourceManager.updateDatabase(database);
                    log.info(decodeString(7559, 30888));
                } else {
                    log.info(decodeString(7652, -10420));
                }
            });
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7606, -20761), e);
        }
    }

    /**
     * Writes a zip with a single entry named after the source file's own name; the archive path is
     * a decoded prefix, fileName and a decoded suffix. Failures are logged and reported but not
     * returned, so callers cannot tell whether the archive was written.
     */
    private void compressFile(String filePath, String fileName) {
        // Resources close in reverse order, so zipOut closes before fos and finishes the archive
        // onto the file stream; the zip is complete only after this block exits.
        try (FileOutputStream fos = new FileOutputStream(decodeString(7643, 1943) + fileName + decodeString(7637, -20160));
             ZipOutputStream zipOut = new ZipOutputStream(fos);
             FileInputStream fis = new FileInputStream(filePath)) {
            File fileToZip = new File(filePath);
            ZipEntry zipEntry = new ZipEntry(fileToZip.getName());
            zipOut.putNextEntry(zipEntry);
            byte[] bytes = new byte[1024];
            int length;
            // read returns -1 only at end of stream; a zero-byte read writes nothing and loops
            // again.
            while ((length = fis.read(bytes)) >= 0) {
                zipOut.write(bytes, 0, length);
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7628, -476), e);
        }
    }

    /**
     * Unlike the other actions this method has no outer try, so an exception from readConfig
     * propagates to execute. Only the per-file upload is guarded.
     */
    private void sendFilesToBlob(Config config) {
        if (config != null && config.getDownloadFilesList() != null) {
            // The method also returns here when the list is present but does not name this
            // streamer, and it logs nothing in that case.
            if (!config.getDownloadFilesList().contains(streamerId)) {
                return;
            }
            log.info(decodeString(7586, 28479)+streamerId+decodeString(7657, -3499));
            MainApp.bugsnag.notify(new DbNotification(decodeString(7552, -9012) + streamerId), Severity.INFO);
            DataSourceManager dataSourceManager = new DataSourceManager();
            List<Database> databases = dataSourceManager.readConfig().getDataSourceList();
            databases.forEach(database -> {
                // Only file-based sources are uploaded; other database kinds are skipped.
                if (database.getDbType().equals(DBType.FILE)) {
                    String fileUrl = database.getUrl();
                    // For the DC305 reader type a decoded suffix is appended to the configured URL
                    // before the file is compressed.
                    if (database.getType().equals(ReaderType.DC305)) {
                        fileUrl = database.getUrl() + decodeString(7589, -20305);
                    }
                    String fileName = AppProperties.getProperty(decodeString(7672, -1086));
                    // compressFile reports its own errors, so the upload below is attempted even
                    // when compression failed.
                    compressFile(fileUrl, fileName);
                    File zippedFile = new File(AppFolder.getPath() + decodeString(7645, 3513) + fileName + decodeString(7584, -24804));
                    // A separate Unirest instance per upload keeps the five-minute connection TTL
                    // off the shared default configuration, and try-with-resources closes it after
                    // each file.
                    try (UnirestInstance unirest = Unirest.spawnInstance()) {
                        unirest.config().connectionTTL(5, TimeUnit.MINUTES);
                        HttpResponse response = unirest.post(decodeString(7647, 24450))
                                .field(decodeString(7594, -9219), zippedFile)
                                .asEmpty();
                        log.info(decodeString(7670, -23275));
                        // The zip is deleted as soon as the request returns, before the status is
                        // checked, so a failed upload does not leave the archive behind.
                        zippedFile.delete();
                        if (response.getStatus() != 200) {
                            // A non-200 status becomes an EventBusException that the catch below
                            // logs and reports, and the loop then moves on to the next source.
                            throw new EventBusException(String.format(decodeString(7642, -27021), response.getStatus()));
                        }
                    } catch (Exception e) {
                        log.log(Level.ERROR, decodeString(7565, -21079), e);
                        MainApp.bugsnag.notify(e);
                    }
                }
            });
        } else {
            log.info(decodeString(7640, -22496));
        }
    }

    /**
     * A null config throws here, and the catch logs and reports it; only a listed streamer
     * triggers LogSender.
     */
    private void sendLogs(Config config) {
        try {
            if (config.getSendLogsList() != null) {
                if (config.getSendLogsList().contains(streamerId)) {
                    log.info(decodeString(7586, 28479)+streamerId+decodeString(7639, -18665));
                    LogSender logSender = new LogSender();
                    logSender.send();
                }
            } else {
                log.info(decodeString(7591, 24304));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7600, -10505), e);
        }
    }

    /**
     * A listed streamer first sends a report and then sets its source id to an empty string; the
     * report goes out before the clear.
     */
    private void changeSourceId(Config config) {
        try {
            if (config.getChangeSourceIdList() != null) {
                if (!config.getChangeSourceIdList().contains(streamerId)) {
                    return;
                }
                MainApp.bugsnag.notify(new DbNotification(decodeString(7607, 8435) + streamerId), Severity.INFO);
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7615, 2244));
                ReportSender reportSender = new ReportSender();
                reportSender.sendReport(reportSender.buildReport());
                reportSender.setSourceId("");
            } else {
                log.info(decodeString(7616, -842));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7557, -632), e);
        }
    }

    /**
     * Exits the JVM with status 1 when listed, after the Bugsnag notification is sent, so nothing
     * later in execute runs in that cycle.
     */
    private void restartApp(Config config) {
        try {
            if (config.getRestartList() != null) {
                if (config.getRestartList().contains(streamerId)) {
                    MainApp.bugsnag.notify(new DbNotification(decodeString(7649, 28687) + streamerId), Severity.INFO);
                    log.info(decodeString(7586, 28479)+streamerId+decodeString(7599, 15485));
                    System.exit(1);
                }
            } else {
                log.info(decodeString(7612, -12123));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7636, 632), e);
        }
    }

    /**
     * Falls back to 2 on any exception, including a null config; the error is logged with its
     * message only and reported.
     */
    private static long readDefaultPeriod(Config config) {
        long period;
        try {
            period = config.getDefaultStreamPeriod();
        } catch (Exception e) {
            log.log(Level.ERROR, decodeString(7597, 13446) + e.getMessage());
            MainApp.bugsnag.notify(e);
            period = 2;
        }
        return period;
    }

    /**
     * Public, but it follows the same gate as the private actions: a null list logs, an absent id
     * returns silently, and a listed id runs UpdateManager.update.
     */
    public void forceUpdate(Config config) {
        try {
            if (config.getForceUpdateList() != null) {
                if (!config.getForceUpdateList().contains(streamerId)) {
                    return;
                }
                MainApp.bugsnag.notify(new DbNotification(decodeString(7562, 25295) + streamerId), Severity.INFO);
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7588, -11499));
                UpdateManager updateManager = new UpdateManager();
                updateManager.update();
            } else {
                log.info(decodeString(7659, 26584));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7611, -26443), e);
        }
    }

    /**
     * Uploads the local data-source list only when it is non-empty; the success notification is
     * sent only after sendFarmInfo returns without throwing.
     */
    private void sendFarmInfo(Config config) {
        try {
            if (config.getSendFarmInfoList() != null) {
                if (!config.getSendFarmInfoList().contains(streamerId)) {
                    return;
                }
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7604, 23283));
                DataSourceManager dataSourceManager = new DataSourceManager();
                List<Database> list = dataSourceManager.readConfig().getDataSourceList();
                if (!list.isEmpty()) {
                    FarmInfoUploader farmInfoUploader = new FarmInfoUploader();
                    farmInfoUploader.sendFarmInfo(list);
                    MainApp.bugsnag.notify(new DbNotification(decodeString(7635, -1551) + streamerId), Severity.INFO);
                } else {
                    log.info(decodeString(7596, -1085));
                }
            } else {
                log.info(decodeString(7646, -27704));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7658, 24573), e);
        }
    }

    /**
     * A listed streamer is announced and notified before the version is checked, so an empty or
     * null version still produces the notification and then returns without updating.
     */
    private void updateTarget(Config config) {
        try {
            if (config.getTargetUpdate() != null) {
                // A null source-id list inside the target update throws here and is handled by the
                // catch.
                if (!config.getTargetUpdate().getListOfSourceIds().contains(streamerId)) {
                    return;
                }
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7650, -16569));
                MainApp.bugsnag.notify(new DbNotification(decodeString(7585, 6828) + streamerId), Severity.INFO);
                UpdateManager updateManager = new UpdateManager();
                String tagId = config.getTargetUpdate().getVersion();
                if (tagId == null || tagId.isEmpty()) {
                    log.info(decodeString(7617, 28359));
                    return;
                }
                updateManager.updateToVersion(config.getTargetUpdate().getVersion());
            } else {
                log.info(decodeString(7619, -2224));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7564, 20005), e);
        }
    }

    /**
     * Runs ReaderSync.runSync synchronously for a listed streamer; an absent list or id does
     * nothing and logs nothing.
     */
    private void startStreaming(Config config) {
        try {
            if (config.getStartStreamingList() != null && config.getStartStreamingList().contains(streamerId)) {
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7558, -19317));
                MainApp.bugsnag.notify(new DbNotification(decodeString(7618, 32016) + streamerId), Severity.INFO);
                ReaderSync readerSync = new ReaderSync();
                readerSync.runSync();
                return;
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7641, 24862), e);
        }
    }

    /**
     * Launches an external process from a decoded command and arguments with AppPaths.workDir as
     * its working directory. start does not wait, so this process keeps running and execute
     * continues with the next step.
     */
    private void uninstallStreamer(Config config) {
        try {
            if (config.getUninstallStreamerList() != null && config.getUninstallStreamerList().contains(streamerId)) {
                log.info(decodeString(7598, -3323)+streamerId+decodeString(7625, 28717));
                MainApp.bugsnag.notify(new DbNotification(decodeString(7626, 7405) + streamerId), Severity.INFO);
                // The inner catch separates a failed process launch from failures in the gate
                // checks, each with its own log message.
                try {
                    log.info(decodeString(7561, 1074));
                    ProcessBuilder pb = new ProcessBuilder(decodeString(7656, -14461), decodeString(7554, 5843), AppFolder.getPath() + decodeString(7563, -6050));
                    pb.directory(new File(AppPaths.workDir));
                    pb.start();
                } catch (Exception e) {
                    log.log(Level.ERROR, decodeString(7602, 23166), e);
                    MainApp.bugsnag.notify(e);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7632, 7502), e);
        }
    }

    /**
     * Returns period unchanged unless a map in the list contains this streamer's id; the first
     * matching map wins. For example, with period 2 and list [{A:5},{B:7}] and id B, the result is
     * 7. A null list throws inside the try and the default is kept.
     */
    private static long getStreamerPeriod(Config config, long period) {
        long streamerPeriod = period;
        try {
            List<Map<String, Long>> list = config.getStreamerPeriodForStreaming();
            for (Map<String, Long> periodByStreamer : list) {
                if (periodByStreamer.containsKey(streamerId)) {
                    // A mapping whose value is null would fail to unbox here; the catch then keeps
                    // the value held before the failing map.
                    streamerPeriod = periodByStreamer.get(streamerId);
                    break;
                }
            }
        } catch (Exception e) {
            log.log(Level.ERROR, decodeString(7553, 17101)+e.getMessage());
            MainApp.bugsnag.notify(e);
        }
        return streamerPeriod;
    }

    /**
     * Reloads the config from the work directory on every call instead of reusing the one from
     * execute, so edits to that file take effect on the next call.
     */
    public static long getStreamPeriod() {
        Config config = loadConfig(AppPaths.workDir+decodeString(7630, -16499));
        long period = readDefaultPeriod(config);
        period = getStreamerPeriod(config, period);
        log.info(decodeString(7590, 11360)+period);
        return period;
    }

    /**
     * Returns false only when the list is present and names this streamer. An absent list, an
     * unlisted streamer, or any exception (for example a null config) gives true.
     */
    public static boolean isLocalDeduplicationOff() {
        boolean local = true;
        Config config = loadConfig(AppPaths.workDir+decodeString(7634, 24242));
        try {
            if ((config.getLocalDeduplicationOff() != null)) {
                if(!config.getLocalDeduplicationOff().contains(streamerId)){
                    return true;
                }
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7662, 24774));
                local = false;
            }else {
                log.info(decodeString(7667, 16262));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7614, 1334), e);
        }
        return local;
    }

    /**
     * Returns true only when the config value equals a specific decoded string; a null value,
     * another value, or an exception gives false.
     */
    public static boolean isGlobalLocalDeduplication() {
        boolean local = false;
        Config config = loadConfig(AppPaths.workDir+decodeString(7630, -16499));
        try {
            if ((config.getGlobalLocalDeduplication() != null)) {
                if(config.getGlobalLocalDeduplication().equals(decodeString(7595, -5334))){
                    log.info(decodeString(7666, -7605));
                    local = true;
                }else{
                    log.info(decodeString(7671, 19831));
                }
            }else {
                log.info(decodeString(7631, 14813));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7644, -397), e);
        }
        return local;
    }

    /**
     * Returns true only when the stop list contains this streamer's id; a null config ends in the
     * catch and returns false.
     */
    public static boolean isStreamingStopped() {
        boolean stop = false;
        Config config = loadConfig(AppPaths.workDir+decodeString(7630, -16499));
        try {
            if ((config.getStreamingStop() != null)) {
                if(config.getStreamingStop().contains(streamerId)){
                    log.info(decodeString(7586, 28479) + streamerId + decodeString(7623, 30154));
                    stop = true;
                }
            }else {
                log.info(decodeString(7629, -28365));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7620, 4316), e);
        }

        return stop;
    }

    /**
     * Deletes the data-source configuration, notifies, then exits the JVM with status 1. If
     * deleteConfig throws, the catch runs and the process keeps going.
     */
    public void deleteDbConfig(Config config) {
        try {
            if (config.getDeleteDBconfigList() != null) {
                if (!config.getDeleteDBconfigList().contains(streamerId)) {
                    return;
                }
                log.info(decodeString(7586, 28479) + streamerId + decodeString(7556, 32424));
                DataSourceManager dataSourceManager = new DataSourceManager();
                dataSourceManager.deleteConfig();
                MainApp.bugsnag.notify(new DbNotification(decodeString(7622, 13859) + streamerId), Severity.INFO);
                System.exit(1);
            } else {
                log.info(decodeString(7592, -7592));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7655, 15984), e);
        }
    }

    /**
     * Applies the first per-streamer period found, passing its Integer value to
     * PeriodManager.updatePeriod, and returns. A null list throws in the for-each and is logged by
     * message only, without a stack trace.
     */
    private void applyNewStreamingPeriods(Config config) {
        try {
            List<Map<String, Integer>> list = config.getNewStreamingPeriodIHours();
            for (Map<String, Integer> periodByStreamer : list) {
                if (periodByStreamer.containsKey(streamerId)){
                    PeriodManager.updatePeriod(periodByStreamer.get(streamerId));
                    return;
                }
            }
        } catch (Exception e) {
            log.log(Level.ERROR, decodeString(7603, -4839)+e.getMessage());
            MainApp.bugsnag.notify(e);
        }
    }


    /**
     * Deleting the file is the whole action; delete reports a missing file by returning false,
     * which is ignored, so the notification is sent either way.
     */
    private void resendLocalDeduplication(Config config) {
        try {
            if (config.getLocalDeduplicationResend() != null) {
                if (!config.getLocalDeduplicationResend().contains(streamerId)) {
                    return;
                }
                log.info(decodeString(7586, 28479)+streamerId+decodeString(7674, -2695));
                File dedupFile = new File(AppFolder.getPath() + decodeString(7555, 1786));
                dedupFile.delete();
                MainApp.bugsnag.notify(new DbNotification(decodeString(7633, 18654) + streamerId), Severity.INFO);
            } else {
                log.info(decodeString(7601, 17806));
            }
        } catch (Exception e) {
            MainApp.bugsnag.notify(e);
            log.log(Level.ERROR, decodeString(7679, 13687), e);
        }
    }

    // Decodes an entry of the string table on first use and caches it
    private static String decodeString(int index, int key) {
        // Maps the caller's number to a table slot. For example 7560 ^ 7649 = 105, the logger name
        // slot, and 7586 ^ 7649 = 67, the prefix shared by the per-streamer log lines.
        index ^= 7649;
        // The mask keeps the slot non-negative for any int argument.
        index &= 0xFFFF;
        // A cached slot is returned as is, so each entry is decoded at most once.
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            // The starting offset k comes from a 256-entry table keyed on the low byte of the
            // first stored char, taken before that char is decoded; the masked value is 0 to 255,
            // so only 255 reaches the default.
            int k = switch (((char) chars[0]) & 0xFF) {
                case 0 -> 130;
                case 1 -> 95;
                case 2 -> 252;
                case 3 -> 57;
                case 4 -> 195;
                case 5 -> 214;
                case 6 -> 75;
                case 7 -> 58;
                case 8 -> 187;
                case 9 -> 188;
                case 10 -> 32;
                case 11 -> 125;
                case 12 -> 158;
                case 13 -> 134;
                case 14 -> 3;
                case 15 -> 5;
                case 16 -> 77;
                case 17 -> 74;
                case 18 -> 217;
                case 19 -> 0;
                case 20 -> 36;
                case 21 -> 226;
                case 22 -> 51;
                case 23 -> 48;
                case 24 -> 116;
                case 25 -> 110;
                case 26 -> 167;
                case 27 -> 170;
                case 28 -> 198;
                case 29 -> 218;
                case 30 -> 29;
                case 31 -> 186;
                case 32 -> 81;
                case 33 -> 219;
                case 34 -> 136;
                case 35 -> 111;
                case 36 -> 154;
                case 37 -> 104;
                case 38 -> 191;
                case 39 -> 212;
                case 40 -> 64;
                case 41 -> 94;
                case 42 -> 234;
                case 43 -> 132;
                case 44 -> 253;
                case 45 -> 232;
                case 46 -> 41;
                case 47 -> 215;
                case 48 -> 59;
                case 49 -> 164;
                case 50 -> 101;
                case 51 -> 87;
                case 52 -> 102;
                case 53 -> 222;
                case 54 -> 21;
                case 55 -> 190;
                case 56 -> 202;
                case 57 -> 23;
                case 58 -> 255;
                case 59 -> 68;
                case 60 -> 161;
                case 61 -> 79;
                case 62 -> 210;
                case 63 -> 86;
                case 64 -> 181;
                case 65 -> 122;
                case 66 -> 43;
                case 67 -> 27;
                case 68 -> 237;
                case 69 -> 245;
                case 70 -> 160;
                case 71 -> 56;
                case 72 -> 52;
                case 73 -> 177;
                case 74 -> 31;
                case 75 -> 91;
                case 76 -> 165;
                case 77 -> 196;
                case 78 -> 236;
                case 79 -> 135;
                case 80 -> 15;
                case 81 -> 166;
                case 82 -> 128;
                case 83 -> 140;
                case 84 -> 7;
                case 85 -> 235;
                case 86 -> 206;
                case 87 -> 142;
                case 88 -> 230;
                case 89 -> 183;
                case 90 -> 179;
                case 91 -> 13;
                case 92 -> 119;
                case 93 -> 26;
                case 94 -> 65;
                case 95 -> 150;
                case 96 -> 103;
                case 97 -> 149;
                case 98 -> 249;
                case 99 -> 72;
                case 100 -> 63;
                case 101 -> 98;
                case 102 -> 133;
                case 103 -> 14;
                case 104 -> 115;
                case 105 -> 88;
                case 106 -> 47;
                case 107 -> 141;
                case 108 -> 213;
                case 109 -> 197;
                case 110 -> 233;
                case 111 -> 4;
                case 112 -> 66;
                case 113 -> 83;
                case 114 -> 145;
                case 115 -> 227;
                case 116 -> 239;
                case 117 -> 229;
                case 118 -> 200;
                case 119 -> 62;
                case 120 -> 144;
                case 121 -> 71;
                case 122 -> 126;
                case 123 -> 107;
                case 124 -> 16;
                case 125 -> 225;
                case 126 -> 243;
                case 127 -> 1;
                case 128 -> 92;
                case 129 -> 82;
                case 130 -> 172;
                case 131 -> 78;
                case 132 -> 153;
                case 133 -> 209;
                case 134 -> 182;
                case 135 -> 61;
                case 136 -> 69;
                case 137 -> 169;
                case 138 -> 33;
                case 139 -> 138;
                case 140 -> 174;
                case 141 -> 25;
                case 142 -> 175;
                case 143 -> 113;
                case 144 -> 178;
                case 145 -> 189;
                case 146 -> 185;
                case 147 -> 17;
                case 148 -> 241;
                case 149 -> 171;
                case 150 -> 208;
                case 151 -> 80;
                case 152 -> 204;
                case 153 -> 143;
                case 154 -> 105;
                case 155 -> 28;
                case 156 -> 203;
                case 157 -> 246;
                case 158 -> 163;
                case 159 -> 224;
                case 160 -> 38;
                case 161 -> 50;
                case 162 -> 247;
                case 163 -> 159;
                case 164 -> 55;
                case 165 -> 49;
                case 166 -> 90;
                case 167 -> 67;
                case 168 -> 12;
                case 169 -> 248;
                case 170 -> 211;
                case 171 -> 42;
                case 172 -> 192;
                case 173 -> 70;
                case 174 -> 30;
                case 175 -> 100;
                case 176 -> 156;
                case 177 -> 54;
                case 178 -> 39;
                case 179 -> 24;
                case 180 -> 173;
                case 181 -> 129;
                case 182 -> 85;
                case 183 -> 147;
                case 184 -> 93;
                case 185 -> 124;
                case 186 -> 201;
                case 187 -> 176;
                case 188 -> 109;
                case 189 -> 120;
                case 190 -> 123;
                case 191 -> 10;
                case 192 -> 76;
                case 193 -> 35;
                case 194 -> 152;
                case 195 -> 216;
                case 196 -> 114;
                case 197 -> 22;
                case 198 -> 45;
                case 199 -> 223;
                case 200 -> 155;
                case 201 -> 96;
                case 202 -> 37;
                case 203 -> 240;
                case 204 -> 117;
                case 205 -> 44;
                case 206 -> 6;
                case 207 -> 228;
                case 208 -> 40;
                case 209 -> 251;
                case 210 -> 242;
                case 211 -> 60;
                case 212 -> 146;
                case 213 -> 137;
                case 214 -> 106;
                case 215 -> 231;
                case 216 -> 53;
                case 217 -> 99;
                case 218 -> 162;
                case 219 -> 207;
                case 220 -> 151;
                case 221 -> 127;
                case 222 -> 73;
                case 223 -> 8;
                case 224 -> 238;
                case 225 -> 18;
                case 226 -> 139;
                case 227 -> 193;
                case 228 -> 19;
                case 229 -> 9;
                case 230 -> 131;
                case 231 -> 46;
                case 232 -> 2;
                case 233 -> 180;
                case 234 -> 168;
                case 235 -> 89;
                case 236 -> 221;
                case 237 -> 148;
                case 238 -> 250;
                case 239 -> 11;
                case 240 -> 157;
                case 241 -> 112;
                case 242 -> 254;
                case 243 -> 184;
                case 244 -> 121;
                case 245 -> 199;
                case 246 -> 97;
                case 247 -> 220;
                case 248 -> 34;
                case 249 -> 244;
                case 250 -> 84;
                case 251 -> 194;
                case 252 -> 108;
                case 253 -> 118;
                case 254 -> 20;
                default -> 205;
            };
            // evenKey is the key's low byte minus k, wrapped into 0 to 255. For key -24504, key &
            // 0xFFFF is 41032 (0xA048), so the low byte is 72; with k = 130 this gives 72 - 130 +
            // 256 = 198.
            int evenKey = ((key & 0xFF) - k) < 0 ? ((key & 0xFF) - k + 256) : ((key & 0xFF) - k);
            // oddKey uses the key's second byte the same way. For the same key that byte is 160,
            // so with k = 130 it gives 30.
            int oddKey = ((key & 0xFFFF) >>> 8) - k < 0 ? (((key & 0xFFFF) >>> 8) - k + 256) : (((key & 0xFFFF) >>> 8) - k);
            // Even and odd positions use separate chains. After each char is decoded, its chain
            // key becomes an 8-bit rotate right by 3 of itself XOR the decoded char; for example
            // 198 rotates to 216 before that XOR. Each char therefore depends on every earlier
            // char of the same parity.
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] ^= evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xFF;
                } else {
                    chars[pos] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xFF;
                }
            }
            // Interned so repeated lookups of the same slot return the same instance as equal
            // literals elsewhere.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
