/*
 * Runs one sync pass over the configured data sources and finds where several reader programs are
 * installed. runSync reads the source list, opens a hashing archive under the base path and, if a
 * stored ID exists and streaming is not stopped, sends a start heartbeat. It then builds a
 * Dispatcher for each supported source, attaches one shared HeartbeatSender and dispatches,
 * recording progress in the encrypted data-source file. It ends by saving the scheduler stop time
 * and sending a stop heartbeat. The path getters list subkeys through ReflectionHelper, match a
 * name value, then read a path value. Every literal comes from decodeString, whose tables the
 * static initializer fills first.
 */
package com.cyvevo.reader;

import com.google.gson.Gson;
import com.cyvevo.heartbeat.HeartbeatEnd;
import com.cyvevo.heartbeat.HeartbeatStart;
import com.cyvevo.heartbeat.HeartbeatTask;
import com.cyvevo.reader.data.Dispatcher;
import com.cyvevo.reader.hashing.FileHashingStream;
import com.cyvevo.reader.hashing.HashRegistry;
import com.cyvevo.reader.hashing.HashingStream;
import com.cyvevo.sender.HeartbeatSender;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.DBDefault;
import com.cyvevo.streamer.model.DataSources;
import com.cyvevo.streamer.model.Database;
import com.cyvevo.streamer.model.SchedulerModel;
import com.cyvevo.streamer.model.SchedulerSources;
import com.cyvevo.streamer.service.ConfigCipher;
import com.cyvevo.streamer.service.DataSourceManager;
import com.cyvevo.streamer.service.PeriodManager;
import com.cyvevo.streamer.service.StreamerConfigRunner;
import com.cyvevo.util.AppPaths;
import com.cyvevo.util.AppUtil;
import com.cyvevo.util.ReflectionHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javafx.util.Pair;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Instances hold no fields; all shared state is static and set once in the static initializer, so
 * any instance method sees the same platform, value names, key and logger.
 */
public class ReaderSync {

	/**
	 * Compared against decoded values in each path getter: a match runs a pass with 256 and, if
	 * that finds nothing, a second pass with 512; otherwise one pass runs with 0.
	 */
	private static String platform;
	/**
	 * Despite its name, it is passed to runQuery as the value name to read, in the Herde, Lely,
	 * PcDart, Afifarm and Agrovision lookups.
	 */
	private static String pathPrefix;
	/**
	 * Passed to runQuery as the value name in the GEA lookup and in findPathByType.
	 */
	private static String fileSuffix;
	/**
	 * Read from an application property at class load and handed unchanged to the READER importers
	 * and to ApiImporter.
	 */
	private static String decryptKey;
	
	/**
	 * Assigned in the static initializer only after both string tables exist, because its name
	 * comes from decodeString.
	 */
	static final Logger log;
	
	/**
	 * Only logs; all setup of shared state has already happened in the static initializer.
	 */
	public ReaderSync() {
		
		log.info(decodeString(-21517, 12408));
	}
	
	/**
	 * Outcomes: with no stored ID or with streaming stopped it only logs. Otherwise each source is
	 * dispatched in list order, and a failure in one source is reported and does not stop the
	 * rest.
	 */
	public void runSync() {
		
		log.info(decodeString(-21515, -6225));
		
		DataSourceManager dbm = new DataSourceManager();
		
		// Read once for the whole run; it only decides whether the closing log line at the end of
		// the main branch is written. Each source reads the flag again for itself.
		int mode = ReaderType.getFlag();
		
		DataSources dataSources = dbm.readConfig();
		
		List<Database> dsl = dataSources.getDataSourceList();
		
		// mkdir creates only the last directory level, so the base path must already exist for
		// this to succeed; its result is not checked.
		File root = new File(AppPaths.getBasePath()+decodeString(-21541, 6417)); 
		
		if (!root.exists()) root.mkdir();
		
		// File.length returns 0 for a file that does not exist, so a missing file logs a size of
		// 0.
		File dl = new File(root.getAbsolutePath()+decodeString(-21556, -22765));
		
		// 1024 bytes in a kbyte
		// 1024 kbytes in a mb
		// 1024 mb in a gb
		double len = (double)dl.length() / (1024*1024*1024); // length in gb
	
		// The byte count is divided by 1024 three times; for example 536870912 bytes gives 0.5,
		// which is then formatted into the log message.
		log.info(decodeString(-21521, 2183)+String.format(decodeString(-21613, -31820), len)+decodeString(-21526, 11874));
		
		// One timestamp in epoch seconds is taken per run and passed to the archive as its third
		// argument, so every source in this run shares it.
		long dts = Instant.now().getEpochSecond();
	
        // The archive stays open across all sources and is closed when the block ends; on an
        // exception it is closed before the outer catch runs, as try-with-resources does.
        try (HashingStream archive = new FileHashingStream(root.getAbsolutePath()+decodeString(-21506, -26020), false, dts)) {

            // The same registry instance is given to every HashingDispatcher built in this run.
            HashRegistry hr = HashRegistry.getInstance();

            Long existingID = null;

            try {
                // Long.valueOf throws NumberFormatException for a missing or non-numeric property;
                // the catch logs it and existingID stays null, which sends control to the else
                // branch.
                existingID = Long.valueOf(AppUtil.getProperty(decodeString(-21528, -6664)));

            } catch (Exception e) {

                log.log(Level.ERROR, decodeString(-21527, 8353));
                
            }

            // Both conditions are needed; if either fails, nothing is dispatched, no heartbeat is
            // sent and no state file is written.
            if (existingID != null  && !StreamerConfigRunner.isStreamingStopped()) {

                // One sender is shared as the listener of every dispatcher in this run.
                HeartbeatSender sender = new HeartbeatSender(existingID);

                // The start heartbeat is sent before any source is touched; the matching stop is
                // sent after the loop or in the outer catch.
                new HeartbeatTask(new HeartbeatStart().startSignal(), new HeartbeatEnd()).run();

                // Inside this lambda, return skips only the current source, acting like continue;
                // the try below keeps one source's exception from ending the loop.
                dsl.forEach(db -> {
                	
                	// Read per source. Zero lets the deduplication or COWVISION branch claim the
                	// source; nonzero makes every source fall through to the directory step.
                	int flag = ReaderType.getFlag();

                    Dispatcher d = null;

                    try {

                        // Marks streaming incomplete before each source; it is set back to true on
                        // a source failure and again after the loop.
                        ReaderSync.persistSourcesState(false);

                        // A database type with no matching case leaves d null, and the source is
                        // then skipped.
                        switch (db.getDbType()) {

                            case FILE:
                            case MDB:
                                d = new DatabaseLoader(db);

                                break;

                            case SQL:
                                // Only sources of type AGROVISION_SQL are loaded; any other SQL
                                // source leaves d null.
                                if (db.getType().equals(ReaderType.AGROVISION_SQL)) {
                                    d = new DatabaseLoader(db);

                                }

                                break;
                                
                            case SQLITE:
                            	// The file is copied first and the URL on the source object itself
                            	// is then rewritten, so the loader built next reads through the
                            	// rewritten URL.
                            	DBDefault.createCopyOfFile(db);
                            	db.setUrl(DBDefault.updateURLWithTemp(db.getUrl()));
                                d = new DatabaseLoader(db);

                                break;
                                
                            case READER:
                                // Each of the four supported reader types gets its own importer
                                // with the same type, guid, URL and decryptKey arguments; any
                                // other reader type leaves d null.
                                if (db.getType().equals(ReaderType.GEA)) {
                                    d = new GeaImporter(db.getType(), db.getGuid(), db.getUrl(), decryptKey);
                                   
                                } else if (db.getType().equals(ReaderType.DC305)) {
                                    d = new Dc305Importer(db.getType(), db.getGuid(), db.getUrl(), decryptKey);
                                   
                                } else if (db.getType().equals(ReaderType.PCDART)) {
                                    d = new PcDartImporter(db.getType(), db.getGuid(), db.getUrl(), decryptKey);
                                    
                                } else if (db.getType().equals(ReaderType.EZFEED)) {
                                    d = new EzfeedImporter(db.getType(), db.getGuid(), db.getUrl(), decryptKey);
                                    
                                }

                                break;

                            case API:
                                d = new ApiImporter(db, decryptKey);
                                
                                break;

                            default:
                                break;
                        }

                        // A null dispatcher means the source is unsupported; it is skipped without
                        // creating a directory or attaching the sender.
                        if (d == null) return;

                        // with flag set, a handled branch still runs the checks that follow it
                        Dispatcher target = d;

                        // Trace: flag 0 with both deduplication checks true gives the hashing
                        // wrapper and skips the rest. With flag 1 the wrapper is built, handled
                        // stays false, and the third check puts back the plain dispatcher.
                        boolean handled = false;

                        if (StreamerConfigRunner.isGlobalLocalDeduplication()
                        		&& StreamerConfigRunner.isLocalDeduplicationOff()) {
                        	target = new HashingDispatcher(d, archive, hr);
                        	handled = flag == 0;
                        }

                        // For a COWVISION source not already handled, flag 0 dispatches it
                        // directly with no directory created.
                        if (!handled && db.getType().equals(ReaderType.COWVISION)) {
                        	target = d;
                        	handled = flag == 0;
                        }

                        // Any source still unhandled gets a fresh directory before dispatch.
                        if (!handled) {
                            // The directory is a decoded prefix, then the source guid, a separator
                            // and the current time in milliseconds, so repeated runs for one
                            // source use separate folders.
                            AppUtil.createDirectory(decodeString(-21566, -30497) + db.getGuid()+File.separator+String.valueOf(System.currentTimeMillis()));
                            target = d;
                        }
        
                        // The listener is attached before dispatch so the sender receives whatever
                        // the dispatch reports.
                        target.addListener(sender);

                        target.dispatch();
                    
                    } catch (Exception e) {

                        // On failure the completion flag is written true, the same value the loop
                        // writes when it ends.
                        ReaderSync.persistSourcesState(true);
                        
                        // Only the exception message is logged here; the full exception goes to
                        // the error reporter below.
                        log.log(Level.ERROR, decodeString(-21568, -22672) + e.getMessage());
                        
                        MainApp.errorReporter.notify(e);                            
                    }

                });

                // This order matters: the completion flag is saved first, then the scheduler stop
                // time, and only then the stop heartbeat.
                ReaderSync.persistSourcesState(true);
                
                this.saveSchedulerState();

                new HeartbeatTask(new HeartbeatStart().stopSignal(), new HeartbeatEnd()).run();

                // With mode nonzero the same message as the else branch is logged after a
                // completed pass.
                if (mode != 0) log.info(decodeString(-21539, 5185));

            } else {
                log.info(decodeString(-21539, 5185));

            }

        } catch (Exception e) {

            // Reached for failures outside the per-source catch, such as opening the archive or
            // sending the start heartbeat. It still saves both state files and sends a stop
            // heartbeat, even when no start was sent.
            ReaderSync.persistSourcesState(true);
            
            this.saveSchedulerState();
            
            new HeartbeatTask(new HeartbeatStart().stopSignal(), new HeartbeatEnd()).run();
            
            log.info(decodeString(-21532, 6201)+e.getMessage());
            
        }
       
		
	}
	
	/**
	 * Rereads the whole data-source config, sets only the completion flag and writes the whole
	 * config back. Any change not yet saved to the config is therefore not part of what is
	 * written.
	 */
	public static void persistSourcesState(Boolean streamingIsComplete) {
		
		log.info(decodeString(-21540, 21862));
		
		log.info(decodeString(-21614, 9209)+streamingIsComplete);
		
		DataSourceManager dbm = new DataSourceManager();
		
		DataSources dataSources = dbm.readConfig();
		
		dataSources.setStremaingIsComplete(streamingIsComplete);
		
		Writer writer = null;
		
		Gson gson = new Gson();
		
		try {
			// FileWriter truncates the existing file as it opens it, so the old contents are gone
			// before the new text is written.
			writer = new FileWriter(DataSources.DS_CONFIG_FILE);
			
			String jsonStr = gson.toJson(dataSources);
			
			// The JSON is encrypted before it is written. Only IOException is caught, so an
			// unchecked exception from toJson or encrypt reaches the caller after the finally
			// block closes the writer.
			writer.append(new ConfigCipher().encrypt(jsonStr));
			
			
		} catch (IOException e) {
			
			log.info(decodeString(-21557, -7704)+e.getMessage());
			
			MainApp.errorReporter.notify(e);
			
		}
		finally {
			// writer is null when the FileWriter constructor threw; otherwise closing here flushes
			// the appended text to the file.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				
				MainApp.errorReporter.notify(e);
				
				log.info(e.getMessage());
			}
		}
		
		log.info(decodeString(-21542, 2050));
	}
	
	/**
	 * Reads the value named valueName under keyPath joined directly to subKey, adding no
	 * separator. It returns null on reflective failure and logs the result, null included.
	 */
	private static String runQuery(String keyPath, String valueName, String subKey, int bits) {
		
		String result = null;
		
		try {
			// Every lookup in this class passes Integer.MIN_VALUE + 2 as the first argument; bits
			// is passed through from the caller's pass.
			result = ReflectionHelper.readValue(Integer.MIN_VALUE + 2, keyPath+""+subKey, valueName, bits);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			
			MainApp.errorReporter.notify(e);
			
			e.printStackTrace();
		}
		
		log.info(decodeString(-21514, 5396)+result);
		
		return result;
		
	}
	
	/**
	 * Returns the path for the first subkey whose name value equals the decoded target, read with
	 * fileSuffix as the value name. It returns null for an empty list or when nothing matches.
	 */
	private static String findGeaPath(List<String> subKeys, int bits) {
		String geaBasePath = null;
        for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21538, -8338), s, bits);

            if (name != null && name.equals(decodeString(-21555, -8593))) {
            	
            	log.info(decodeString(-21543, 10482)+ReaderType.GEA.getDisplayName()+decodeString(-21524, 27587));
            	
                geaBasePath = runQuery(decodeString(-21538, -8338), fileSuffix, s, bits);
                
                break;
               
            }

        }
        
        return geaBasePath;
	}
	
	/**
	 * Same scan as findGeaPath, but it matches a different decoded name and reads the path with
	 * pathPrefix.
	 */
	private String findHerdePath(List<String> subKeys, int bits) {
		String herdeBasePath = null;
        for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21538, -8338), s, bits);

            if (name != null && name.equals(decodeString(-21516, -3590))) {
            	
            	log.info(decodeString(-21549, 25363)+ReaderType.HERDE_PLUS.getDisplayName()+decodeString(-21552, 17983));
            	
                herdeBasePath = runQuery(decodeString(-21538, -8338), pathPrefix, s, bits);
                break;
               
            }

        }
        
        return herdeBasePath;
	}
	
	/**
	 * Trace on a matching platform: the 256 pass scans its subkeys and, only when it returns null,
	 * the 512 pass lists and scans again. A reflective exception from either listing ends the
	 * search with null.
	 */
	public static String getGeaPath() {
		
	    List<String> subKeys = new ArrayList<>();

	    String geaBasePath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21518, -18147))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 256);
	    		
	    		geaBasePath = findGeaPath(subKeys, 256);
	    		
	    		if (geaBasePath == null) {
	    			
	    			// Empties the first-pass list; the second pass works on a new list returned by
	    			// readSubKeys.
	    			subKeys.clear();
	    			
		    		geaBasePath = findGeaPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 512), 512);
	    		}
	    		
	    	} else {
	    		
	    		geaBasePath = findGeaPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 0), 0);
	    		
	    	}
	       
	    } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
	        
	    	log.info(decodeString(-21559, 32537)+ReaderType.GEA.getDisplayName()+decodeString(-21560, 6173));
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    }
	    
	    log.info(ReaderType.GEA.getDisplayName()+decodeString(-21562, -13871)+geaBasePath);

	    return geaBasePath;
	}
	
	/**
	 * Same two-pass or single-pass search as getGeaPath, delegating to findHerdePath; it is an
	 * instance method because findHerdePath is one.
	 */
	public String getHerdePath() {
		
	    List<String> subKeys = new ArrayList<>();

	    String herdeBasePath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21518, -18147))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 256);
	    		
	    		herdeBasePath = findHerdePath(subKeys, 256);
	    		
	    		if (herdeBasePath == null) {
	    			
	    			subKeys.clear();
	    			
		    		herdeBasePath = findHerdePath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 512), 512);
	    		}
	    		
	    	} else {
	    		
	    		herdeBasePath = findHerdePath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 0), 0);
	    		
	    	}
	       
	    } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
	        
	    	log.info(decodeString(-21559, 32537)+ReaderType.HERDE_PLUS.getDisplayName()+decodeString(-21560, 6173));
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    }
	    
	    log.info(ReaderType.HERDE_PLUS.getDisplayName()+decodeString(-21562, -13871)+herdeBasePath);

	    return herdeBasePath;
	}
	
	/**
	 * Same search shape as the other getters; on a reflective error it also prints the stack
	 * trace. readCachedPath uses its result.
	 */
	public String getLelyPath() {
		
	    List<String> subKeys = new ArrayList<>();

	    String lelyBasePath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21518, -18147))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 256);
	    		
	    		lelyBasePath = findLelyPath(subKeys, 256);
	    		
	    		if (lelyBasePath == null) {
	    			
	    			subKeys.clear();
	    			
		    		lelyBasePath = findLelyPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 512), 512);
	    		}
	    		
	    	} else {

	    		lelyBasePath = findLelyPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 0), 0);
	    		
	    	}
	       
	    } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
	        
	    	log.info(decodeString(-21559, 32537)+ReaderType.LELY.getDisplayName()+decodeString(-21560, 6173));
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    	e.printStackTrace();
	    }
	    
	    log.info(ReaderType.LELY.getDisplayName()+decodeString(-21562, -13871)+lelyBasePath);

	    return lelyBasePath;
		
	}
	
	/**
	 * First subkey whose name value equals the decoded target wins; its path is read with
	 * pathPrefix. It returns null if no subkey matches.
	 */
	private String findLelyPath(List<String> subKeys, int bits) {
		
		String lelyBasePath = null;
        for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21538, -8338), s, bits);

            if (name != null && name.equals(decodeString(-21513, -15441))) {
            	
            	log.info(decodeString(-21549, 25363)+ReaderType.LELY.getDisplayName()+decodeString(-21552, 17983));
            	
                lelyBasePath = runQuery(decodeString(-21538, -8338), pathPrefix, s, bits);
                
                break;
               
            }

        }
        
        return lelyBasePath;
	}
	
	/**
	 * Reads a file under the application directory as text in the platform default charset. It
	 * returns null when the file is missing or the read fails.
	 */
	private String readLocalCache() {
		
		String r = null;
		
		File cache = new File(AppPaths.APP_DIR+decodeString(-21545, 6595));
		
   	  	if (cache.exists()) {
		  		try {
		  			r = new String(FileUtils.readFileToByteArray(cache));
		  			
		  			
		  			log.info(decodeString(-21505, 17471)+ReaderType.LELY.getDisplayName()+decodeString(-21511, 9145));
		  			
		  		} catch (IOException e) {
		  			e.printStackTrace();
		  		}
   	  	} else {
   	  		
   	  		log.info(decodeString(-21537, 21697)+ReaderType.LELY.getDisplayName()+decodeString(-21554, 7270));
   	  		
   	  	}
		
		return r;
	}

	/**
	 * Trace: no Lely path leads to the local cache. A Lely path whose cache file exists returns
	 * that file's text. A Lely path with no such file also falls back to the local cache. A failed
	 * read of an existing file returns null.
	 */
	public String readCachedPath() {
	   		String r = null;
	   			
	   		String lelyPath = getLelyPath();
	   		
	   		if (lelyPath == null) {
	   			
	   			r = readLocalCache();
	   			
	   		} else {
	   			File cache = new File(lelyPath+decodeString(-21508, -12446));
	   			
	   			 
	   		   	if (cache.exists()) {
	   			  		try {
	   			  			r = new String(FileUtils.readFileToByteArray(cache));
	   			  			
	   			  			log.info(decodeString(-21550, -14911)+ReaderType.LELY.getDisplayName()+decodeString(-21554, 7270));
	   			  			
	   			  		} catch (IOException e) {
	   			  			e.printStackTrace();
	   			  		}
	   		   	} else {
	   		   		
	   		   		r = readLocalCache();
	   		   	}
	   		}
	   		
		return r;
	}
	
	/**
	 * Reads a fixed decoded value name under keyPath joined to subKey; find methods compare this
	 * value against their targets. Unlike runQuery it neither logs nor reports errors.
	 */
	private static String runQueryShort(String keyPath, String subKey, int bits) {
		
		String result = null;
		
		try {
			result = ReflectionHelper.readValue(Integer.MIN_VALUE + 2, keyPath+""+subKey, decodeString(-21533, 27303), bits);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	/**
	 * Like runQueryShort but reads a different fixed value name; the Agrovision lookup uses it as
	 * the version string for each candidate subkey.
	 */
	private static String runQueryAlt(String keyPath, String subKey, int bits) {
		
		String result = null;
		
		try {
			result = ReflectionHelper.readValue(Integer.MIN_VALUE + 2, keyPath+""+subKey, decodeString(-21564, 32597), bits);
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	/**
	 * Matches with startsWith rather than equals, so any subkey whose name value begins with the
	 * decoded prefix qualifies; the first one wins.
	 */
	private static String findPcdartPath(List<String> subKeys, int bits) {
		
		 String pcdartBasePath = null;

        for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21538, -8338), s, bits);

            if (name != null && name.startsWith(decodeString(-21544, -22056))) {
            	
            	
            	log.info(decodeString(-21553, -3727)+ReaderType.PCDART.getDisplayName()+decodeString(-21519, -2642));
            	
                pcdartBasePath = runQuery(decodeString(-21538, -8338), pathPrefix, s, bits);
                
                break;
               
            }

        }
        
        return pcdartBasePath;
	}
	
	/**
	 * Unlike the other getters, it compares platform with a different decoded value, and its 256
	 * pass lists subkeys under a different key than its 512 and 0 passes. Errors are logged at
	 * ERROR with the exception.
	 */
	public static String getPcdartPath() {
		
	    List<String> subKeys = new ArrayList<>();

	    String pcdartBasePath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21507, -15826))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21567, -15837), 256);
	    		
	    		pcdartBasePath = findPcdartPath(subKeys, 256);
	    		
	    		if (pcdartBasePath == null) {
	    			
	    			subKeys.clear();
	    			
		    		pcdartBasePath = findPcdartPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 512), 512);
	    		}
	    		
	    	} else {
	    		
	    		pcdartBasePath = findPcdartPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 0), 0);
	    		
	    	}
	        
	    } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
	        
	    	log.log(Level.ERROR, decodeString(-21534, -5133)+ReaderType.PCDART.getDisplayName()+decodeString(-21529, 18684), e);
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    }
	    
	    log.info(ReaderType.PCDART.getDisplayName()+decodeString(-21520, 13887)+pcdartBasePath);

	    return pcdartBasePath;
	}
	
	/**
	 * Lists subkeys under one key but reads each name under another; the path is read back under
	 * the listing key with fileSuffix as the value name.
	 */
	private static String findPathByType(List<String> subKeys, int bits, ReaderType type) {

		// Zero makes a match fall through into the checks of later types, and makes the method
		// return after the first subkey.
		int altMode = ReaderType.getAltFlag();

        String path = null;

        for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21523, 6565), s, bits);

            if (name != null) {
            	
            	// with altMode unset, a match goes on into the checks of the following types
            	switch(type) {
            		
	            	// Trace with altMode 0 and type AGROVISION: a matching name sets path, then
	            	// control falls into DELAVAL_DT, whose check fails and breaks. The path
	            	// already found is kept.
	            	case AGROVISION:
	            		
	            		if (!name.equals(decodeString(-21522, 20565))) break;
	            		
	            		log.info(decodeString(-21549, 25363)+type.getDisplayName()+decodeString(-21552, 17983));
		            			
	            		path = runQuery(decodeString(-21558, 9478), fileSuffix, s, bits);
	            		
	            		if (altMode != 0) break; 
	            		
	            	// Reached either directly for DELAVAL_DT or by fall-through; either of two
	            	// decoded names matches.
	            	case DELAVAL_DT:
	            		
	            		if (!name.equals(decodeString(-21535, 13535))
	            				&& !name.equals(decodeString(-21547, 19417))) break;
	            		
	            		log.info(decodeString(-21549, 25363)+type.getDisplayName()+decodeString(-21552, 17983));
		            			
	            		path = runQuery(decodeString(-21558, 9478), fileSuffix, s, bits);
	            		
	            		if (altMode != 0) break; 
	            		
	            	case SAE:
	            		
	            		if (!name.equals(decodeString(-21531, 781))) break;
	            		
	            		log.info(decodeString(-21549, 25363)+type.getDisplayName()+decodeString(-21552, 17983));
		            			
	            		path = runQuery(decodeString(-21558, 9478), fileSuffix, s, bits);
	            		
	            		if (altMode != 0) break; 
	            		
	            	// The last typed case always breaks, so the fall-through chain ends here.
	            	case LYS_COWNECT:
	            		
	            		if (!name.equals(decodeString(-21561, -25686))) break;
	            		
	            		log.info(decodeString(-21549, 25363)+type.getDisplayName()+decodeString(-21552, 17983));
		            			
	            		path = runQuery(decodeString(-21558, 9478), fileSuffix, s, bits);
	            		
	            		break;

	            	default:
	            		break;
            	}
            	
            	// With altMode nonzero, the first subkey that yields a path returns it; otherwise
            	// the scan moves to the next subkey.
            	if (path != null && altMode != 0) return path;

            }
            
            // With altMode 0 the method returns after the first subkey, null included, so later
            // subkeys are never examined. An empty list reaches the final return with null.
            if (altMode == 0) return path;

        }
        
        return path;

	}
	
	/**
	 * The type is returned unchanged beside the path, which may be null, so callers can tell which
	 * search produced it.
	 */
	public static Pair<String, ReaderType> getPathForType(ReaderType type) {
				
	    List<String> subKeys = new ArrayList<>();

	    String basePath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21518, -18147))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21558, 9478), 256);
	    		
	    		basePath = findPathByType(subKeys, 256, type);
	    		
	    		if (basePath == null) {
	    			
	    			subKeys.clear();
	    			
	    			basePath = findPathByType(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21558, 9478), 512), 512, type);
	    		}
	    		
	    	} else {
	    		
	    		basePath = findPathByType(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21558, 9478), 0), 0, type);
	    		
	    	}
	        
	    } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
	        
	    	log.info(decodeString(-21559, 32537)+type.getDisplayName()+decodeString(-21560, 6173));
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    }
	    
	    log.info(type.getDisplayName()+decodeString(-21562, -13871)+basePath);
	    
	    return new Pair<>(basePath, type);
		
	}
	
	/**
	 * Positive means latestVersion is higher. A null version returns 1, even when both are null; a
	 * null latestVersion returns -1. Non-numeric parts throw NumberFormatException.
	 */
	int compareVersions(String version, String latestVersion) {

	    if (version == null || latestVersion == null) return version == null ? 1 : -1;

	    // String.split treats the decoded separator as a regular expression.
	    String[] parts = version.split(decodeString(-21525, -11505));
	    
	    int altMode = ReaderType.getAltFlag();
	    
	    String[] latestParts = latestVersion.split(decodeString(-21510, 14807));
	    
	    // Only the shorter length is compared, so parts [3] and [3,1] compare equal. Trace for
	    // [3,2] against [3,5]: with altMode nonzero the second part gives 1; with altMode 0 the
	    // loop stops after the equal first part and returns 0.
	    for(int i = 0; i < Math.min(parts.length, latestParts.length); i++){
	    	
	    	
	        int c = Integer.compare(Integer.parseInt(latestParts[i]), Integer.parseInt(parts[i]));
	        if(c!=0)return c;
	        if (altMode == 0) break;
	    }

	    return 0;
	}
	
	/**
	 * Collects every subkey whose name value starts with the decoded prefix. None gives null, one
	 * is read directly, and several are narrowed to the highest version.
	 */
	private String findAgrovisionPaths(List<String> subKeys, int bits) {
		
		String agroBasePath = null;
		int mode = ReaderType.getFlag();
		
		List<String> pathsAgg = new ArrayList<String>();
		
		for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21538, -8338), s, bits);

            if (name != null && name.startsWith(decodeString(-21551, -22244))) {
            	
            	log.info(decodeString(-21549, 25363)+ReaderType.AGROVISION.getDisplayName()+decodeString(-21552, 17983));
            	
                pathsAgg.add(s);
                
            	}
            
            // With mode nonzero the scan stops after the first subkey whether it matched or not,
            // so pathsAgg then holds at most one entry.
            if (mode != 0) break;

            }
		
       if (pathsAgg.size() == 0) {
    	   
    	   return null;
    	   
       } else if (pathsAgg.size() == 1) {
    	   
    	   agroBasePath = runQuery(decodeString(-21538, -8338), pathPrefix, pathsAgg.get(0), bits);
    	   
       } else if (pathsAgg.size() > 1) {
    	   
    	   // Index i of latest holds the version read for pathsAgg entry i.
    	   List<String> latest = new ArrayList<String>();
    	   pathsAgg.forEach(p -> {
    		   latest.add(runQueryAlt(decodeString(-21538, -8338), p, bits));
    	   });
    	   
    	   
    	   // Trace with versions [1,2], [1,5] and [1,3] under altMode nonzero: [1,2] against [1,5]
    	   // gives 1, so h becomes [1,5]. Then [1,5] against [1,3] gives -1, and h stays [1,5].
    	   String h = latest.get(0);
    	   
    	   // pick the entry reporting the highest version
    	   for (int i = 1; i < latest.size(); i++) {
   			
   			int c =compareVersions(h, latest.get(i));
   			
   			
   			if (c == 1) {
   				h = latest.get(i); 
   			}
   			
   			// The many-entry branch is only reached when mode is 0, since a nonzero mode keeps
   			// pathsAgg at one entry or fewer.
   			if (mode != 0) break;
    	   }
    	   
    	   // Maps the chosen version back to its subkey by reading each version again; when two
    	   // subkeys report the same version, the first wins.
    	   String originalPath = matchOriginalPath(h, pathsAgg, bits);
    	   
    	   return runQuery(decodeString(-21538, -8338), pathPrefix, originalPath, bits);
       } 
        
        return agroBasePath;
	}
	
	/**
	 * Returns the first path whose version value equals h, with Objects.equals letting a null h
	 * match a null value. It returns null if none match.
	 */
	private String matchOriginalPath(String h, List<String> paths, int bits) {
		
		int mode = ReaderType.getFlag();
		
		for (String p : paths) {
			if (Objects.equals(runQueryAlt(decodeString(-21538, -8338), p, bits), h)) {
				return p;
			}
			if (mode != 0) break;
		}
		
		return null;
	}
	
	/**
	 * Catches any Exception, so a NumberFormatException from compareVersions also yields a null
	 * path and a report.
	 */
	public String getAgrovisionPath() {
		
	    List<String> subKeys = new ArrayList<>();

	    String agroBasePath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21518, -18147))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 256);
	    		
	    		agroBasePath = findAgrovisionPaths(subKeys, 256);
	    		
	    		if (agroBasePath == null) {
	    			
	    			subKeys.clear();
	    			
		    		agroBasePath = findAgrovisionPaths(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 512), 512);
	    		}
	    		
	    	} else {
	    		
	    		agroBasePath = findAgrovisionPaths(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 0), 0);

	    	}
	       
	    } catch (Exception e) {
	        
	    	log.info(decodeString(-21559, 32537)+ReaderType.AGROVISION.getDisplayName()+decodeString(-21560, 6173));
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    }
	    
	    log.info(ReaderType.AGROVISION.getDisplayName()+decodeString(-21562, -13871)+agroBasePath);

	    return agroBasePath;
	}
	
	/**
	 * First subkey whose name value equals the decoded target wins; its path is read with
	 * pathPrefix.
	 */
	private String findAfifarmPath(List<String> subKeys, int bits) {
		
		String afifarmPath = null;
		
		for (String s : subKeys) {

            String name = runQueryShort(decodeString(-21538, -8338), s, bits);

            if (name != null && name.equals(decodeString(-21536, 1015))) {
            	
            	log.info(decodeString(-21549, 25363)+ReaderType.AFIFARM.getDisplayName()+decodeString(-21552, 17983));
            	
            	afifarmPath = runQuery(decodeString(-21538, -8338), pathPrefix, s, bits);
                
                break;
               
            }

        }
		
		
		return afifarmPath;
		
	}
	
	
	/**
	 * Same pass structure as the other getters, but it catches every Exception rather than only
	 * the reflective ones.
	 */
	public String getAfifarmPath() {
		
	    List<String> subKeys = new ArrayList<>();

	    String afiPath = null;
	    
	    try {
	    	
	    	if (platform.equals(decodeString(-21518, -18147))) {
	    		
	    		subKeys = ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 256);
	    		
	    		afiPath = findAfifarmPath(subKeys, 256);
	    		
	    		if (afiPath == null) {
	    			
	    			subKeys.clear();
	    			
		    		afiPath = findAfifarmPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 512), 512);
	    		}
	    		
	    	} else {
	    		
	    		afiPath = findAfifarmPath(ReflectionHelper.readSubKeys(Integer.MIN_VALUE + 2, decodeString(-21538, -8338), 0), 0);

	    	}
	       
	    } catch (Exception e) {
	        
	    	log.info(decodeString(-21559, 32537)+ReaderType.AFIFARM.getDisplayName()+decodeString(-21560, 6173));
	    	
	    	MainApp.errorReporter.notify(e);
	    	
	    }
	    
	    log.info(ReaderType.AFIFARM.getDisplayName()+decodeString(-21562, -13871)+afiPath);

	    return afiPath;
	}
	
	/**
	 * Loads the scheduler model, stamps the current time as the last streaming stop and writes the
	 * whole model back as encrypted JSON. This replaces the previous file contents.
	 */
	public void saveSchedulerState() {
		
		log.info(decodeString(-21509, 9124));
		
		Writer writer = null;

		Gson gson = new Gson();
		
		SchedulerModel m = PeriodManager.loadSchedulerModel();
		
		try {
			
			Date currentTime = new Date();
			
			// A new SimpleDateFormat is built on each call from a decoded pattern, so no formatter
			// is shared between threads.
			m.setLast_streaming_stop(new SimpleDateFormat(decodeString(-21565, -14691)).format(currentTime));
			
			writer = new FileWriter(SchedulerSources.SCHEDULER_CONFIG_FILE);
			
			String jsonStr = gson.toJson(m);
			
			writer.append(new ConfigCipher().encrypt(jsonStr));
			
			
		} catch (Exception e) {
			
			MainApp.errorReporter.notify(e);
			
			log.info(decodeString(-21530, 4368));
			
		}
		finally {
			// writer is still null if loading or formatting failed before the FileWriter was
			// created. Any exception from close, including that case, goes to the inner catch,
			// which logs its message.
			try {
				
				writer.close();
				
			} catch (Exception e) {
				
				log.info(e.getMessage());
				
			}
		}
		
	}
	
	/**
	 * Filled once by the static initializer with 66 entries; decodeString reads it only on the
	 * first request for each index.
	 */
	private static final String[] encryptedStrings;
	
	/**
	 * Same length as encryptedStrings; each slot stays null until its first decodeString call and
	 * then holds the interned result.
	 */
	private static final String[] decryptedStrings;
	
	// decrypts the string with the given id on first use and caches it
	private static String decodeString(int id, int seed) {

		// Keeps the low 16 bits of the id and XORs them with a fixed value. For example -21517
		// becomes 0xABF3, and 0xABF3 ^ 0xABD3 gives 32; the ids used here map into 0 to 65.
		int index = (id & 0xFFFF) ^ 0xABD3;
		
		// The seed matters only on the first call for an index; later calls return the cached
		// string whatever seed they pass.
		if (decryptedStrings[index] == null) {

			char[] chars = encryptedStrings[index].toCharArray();
			
			int shift;
			
			// The low byte of the first stored character selects a shift from a fixed table; 255
			// falls to the default.
			switch (chars[0] & 0xFF) {
				case 0: shift = 43; break;
				case 1: shift = 211; break;
				case 2: shift = 207; break;
				case 3: shift = 247; break;
				case 4: shift = 176; break;
				case 5: shift = 79; break;
				case 6: shift = 159; break;
				case 7: shift = 230; break;
				case 8: shift = 46; break;
				case 9: shift = 245; break;
				case 10: shift = 1; break;
				case 11: shift = 124; break;
				case 12: shift = 180; break;
				case 13: shift = 89; break;
				case 14: shift = 214; break;
				case 15: shift = 71; break;
				case 16: shift = 166; break;
				case 17: shift = 188; break;
				case 18: shift = 51; break;
				case 19: shift = 167; break;
				case 20: shift = 28; break;
				case 21: shift = 16; break;
				case 22: shift = 67; break;
				case 23: shift = 52; break;
				case 24: shift = 86; break;
				case 25: shift = 91; break;
				case 26: shift = 143; break;
				case 27: shift = 100; break;
				case 28: shift = 116; break;
				case 29: shift = 234; break;
				case 30: shift = 241; break;
				case 31: shift = 177; break;
				case 32: shift = 65; break;
				case 33: shift = 157; break;
				case 34: shift = 18; break;
				case 35: shift = 243; break;
				case 36: shift = 226; break;
				case 37: shift = 202; break;
				case 38: shift = 240; break;
				case 39: shift = 36; break;
				case 40: shift = 183; break;
				case 41: shift = 4; break;
				case 42: shift = 63; break;
				case 43: shift = 174; break;
				case 44: shift = 154; break;
				case 45: shift = 19; break;
				case 46: shift = 84; break;
				case 47: shift = 48; break;
				case 48: shift = 117; break;
				case 49: shift = 194; break;
				case 50: shift = 102; break;
				case 51: shift = 249; break;
				case 52: shift = 217; break;
				case 53: shift = 132; break;
				case 54: shift = 142; break;
				case 55: shift = 109; break;
				case 56: shift = 69; break;
				case 57: shift = 246; break;
				case 58: shift = 171; break;
				case 59: shift = 161; break;
				case 60: shift = 135; break;
				case 61: shift = 44; break;
				case 62: shift = 179; break;
				case 63: shift = 56; break;
				case 64: shift = 218; break;
				case 65: shift = 186; break;
				case 66: shift = 195; break;
				case 67: shift = 70; break;
				case 68: shift = 74; break;
				case 69: shift = 139; break;
				case 70: shift = 82; break;
				case 71: shift = 248; break;
				case 72: shift = 181; break;
				case 73: shift = 92; break;
				case 74: shift = 136; break;
				case 75: shift = 237; break;
				case 76: shift = 39; break;
				case 77: shift = 80; break;
				case 78: shift = 151; break;
				case 79: shift = 163; break;
				case 80: shift = 32; break;
				case 81: shift = 113; break;
				case 82: shift = 187; break;
				case 83: shift = 140; break;
				case 84: shift = 215; break;
				case 85: shift = 169; break;
				case 86: shift = 10; break;
				case 87: shift = 231; break;
				case 88: shift = 87; break;
				case 89: shift = 220; break;
				case 90: shift = 37; break;
				case 91: shift = 147; break;
				case 92: shift = 225; break;
				case 93: shift = 15; break;
				case 94: shift = 64; break;
				case 95: shift = 158; break;
				case 96: shift = 206; break;
				case 97: shift = 160; break;
				case 98: shift = 77; break;
				case 99: shift = 128; break;
				case 100: shift = 137; break;
				case 101: shift = 224; break;
				case 102: shift = 90; break;
				case 103: shift = 114; break;
				case 104: shift = 47; break;
				case 105: shift = 96; break;
				case 106: shift = 20; break;
				case 107: shift = 76; break;
				case 108: shift = 209; break;
				case 109: shift = 12; break;
				case 110: shift = 134; break;
				case 111: shift = 41; break;
				case 112: shift = 22; break;
				case 113: shift = 228; break;
				case 114: shift = 208; break;
				case 115: shift = 45; break;
				case 116: shift = 60; break;
				case 117: shift = 205; break;
				case 118: shift = 125; break;
				case 119: shift = 38; break;
				case 120: shift = 107; break;
				case 121: shift = 53; break;
				case 122: shift = 251; break;
				case 123: shift = 94; break;
				case 124: shift = 111; break;
				case 125: shift = 244; break;
				case 126: shift = 255; break;
				case 127: shift = 83; break;
				case 128: shift = 50; break;
				case 129: shift = 7; break;
				case 130: shift = 165; break;
				case 131: shift = 164; break;
				case 132: shift = 88; break;
				case 133: shift = 85; break;
				case 134: shift = 173; break;
				case 135: shift = 49; break;
				case 136: shift = 227; break;
				case 137: shift = 178; break;
				case 138: shift = 62; break;
				case 139: shift = 233; break;
				case 140: shift = 61; break;
				case 141: shift = 148; break;
				case 142: shift = 185; break;
				case 143: shift = 250; break;
				case 144: shift = 131; break;
				case 145: shift = 75; break;
				case 146: shift = 103; break;
				case 147: shift = 141; break;
				case 148: shift = 104; break;
				case 149: shift = 223; break;
				case 150: shift = 198; break;
				case 151: shift = 0; break;
				case 152: shift = 54; break;
				case 153: shift = 127; break;
				case 154: shift = 221; break;
				case 155: shift = 8; break;
				case 156: shift = 57; break;
				case 157: shift = 112; break;
				case 158: shift = 35; break;
				case 159: shift = 192; break;
				case 160: shift = 190; break;
				case 161: shift = 232; break;
				case 162: shift = 239; break;
				case 163: shift = 110; break;
				case 164: shift = 153; break;
				case 165: shift = 59; break;
				case 166: shift = 21; break;
				case 167: shift = 106; break;
				case 168: shift = 5; break;
				case 169: shift = 123; break;
				case 170: shift = 25; break;
				case 171: shift = 189; break;
				case 172: shift = 191; break;
				case 173: shift = 121; break;
				case 174: shift = 120; break;
				case 175: shift = 13; break;
				case 176: shift = 182; break;
				case 177: shift = 236; break;
				case 178: shift = 130; break;
				case 179: shift = 242; break;
				case 180: shift = 152; break;
				case 181: shift = 129; break;
				case 182: shift = 40; break;
				case 183: shift = 149; break;
				case 184: shift = 222; break;
				case 185: shift = 196; break;
				case 186: shift = 253; break;
				case 187: shift = 216; break;
				case 188: shift = 72; break;
				case 189: shift = 146; break;
				case 190: shift = 101; break;
				case 191: shift = 26; break;
				case 192: shift = 3; break;
				case 193: shift = 197; break;
				case 194: shift = 73; break;
				case 195: shift = 24; break;
				case 196: shift = 95; break;
				case 197: shift = 133; break;
				case 198: shift = 105; break;
				case 199: shift = 23; break;
				case 200: shift = 9; break;
				case 201: shift = 145; break;
				case 202: shift = 201; break;
				case 203: shift = 200; break;
				case 204: shift = 27; break;
				case 205: shift = 199; break;
				case 206: shift = 156; break;
				case 207: shift = 115; break;
				case 208: shift = 14; break;
				case 209: shift = 170; break;
				case 210: shift = 17; break;
				case 211: shift = 155; break;
				case 212: shift = 11; break;
				case 213: shift = 162; break;
				case 214: shift = 210; break;
				case 215: shift = 118; break;
				case 216: shift = 252; break;
				case 217: shift = 93; break;
				case 218: shift = 58; break;
				case 219: shift = 172; break;
				case 220: shift = 78; break;
				case 221: shift = 122; break;
				case 222: shift = 175; break;
				case 223: shift = 30; break;
				case 224: shift = 235; break;
				case 225: shift = 42; break;
				case 226: shift = 184; break;
				case 227: shift = 238; break;
				case 228: shift = 29; break;
				case 229: shift = 150; break;
				case 230: shift = 31; break;
				case 231: shift = 254; break;
				case 232: shift = 68; break;
				case 233: shift = 219; break;
				case 234: shift = 98; break;
				case 235: shift = 193; break;
				case 236: shift = 81; break;
				case 237: shift = 2; break;
				case 238: shift = 99; break;
				case 239: shift = 212; break;
				case 240: shift = 203; break;
				case 241: shift = 108; break;
				case 242: shift = 126; break;
				case 243: shift = 168; break;
				case 244: shift = 34; break;
				case 245: shift = 204; break;
				case 246: shift = 6; break;
				case 247: shift = 213; break;
				case 248: shift = 55; break;
				case 249: shift = 144; break;
				case 250: shift = 66; break;
				case 251: shift = 229; break;
				case 252: shift = 97; break;
				case 253: shift = 119; break;
				case 254: shift = 33; break;
				default: shift = 138;
			}

			// Both starting keys come from the seed's bytes minus the shift, wrapped into 0 to
			// 255. For example, seed 12408 is 0x3078; with shift 211 the low byte 120 gives 120 -
			// 211 = -91, and adding 256 gives 165.
			int evenKey = (seed&0xFF)-shift;
			
			if (evenKey<0) {
				evenKey+=0x100;
			}

			// The high byte of the low 16 bits is used; seed 12408 gives 48 here.
			int oddKey=((seed&0xFFFF)>>>8)-shift;
			
			if (oddKey<0) {
				oddKey+=0x100;
			}

			// Even positions use evenKey and odd positions use oddKey, starting with position 0,
			// so the two keys advance independently.
			for (int i=0; i<chars.length; i++) {
		
				if (i%2==0) {
					chars[i]=(char)(chars[i] ^ evenKey);
		
					// The key is rotated right by 3 within 8 bits and then XORed with the
					// character just produced. For example key 77 (0x4D) rotates to 0xA9 before
					// the XOR.
					evenKey = ((evenKey>>>3 | evenKey<<5) ^ chars[i])&0xFF;
				} else {
					chars[i]=(char)(chars[i] ^ oddKey);
					
					oddKey = ((oddKey>>>3 | oddKey<<5) ^ chars[i])&0xFF;
				}
			}

			// Interning means repeated lookups of one id return the identical String instance.
			decryptedStrings[index] = new String(chars).intern();
		}

		return decryptedStrings[index];
	
	}

	static {

		// Builds the 66 stored entries from two length-prefixed blocks, each XOR-masked with its
		// own key.
		String[] decoded = new String[66];
		
		int count = 0;
		
		String data = "";
		
		int length = data.length();
		
		// The first part has a fixed length; each later part's length is taken from the character
		// just before it.
		int partLength = 6;
		
		// Starts at -1 because the loop increments pos before reading, which also skips each
		// length character.
		int pos = -1;
		
		int key = 66;
		
		boolean lastBlock = false;

		while (true) {

			pos++;

			// Takes partLength characters starting at pos; the do-while needs chars to be
			// non-empty.
			char[] chars = data.substring(pos, pos + partLength).toCharArray();

			int i = 0;
			
			do {
				int mask;
				// The mask cycles through seven fixed values by position within the part, and each
				// is combined with the block key. For example key 66 with mask 54 gives 66 ^ 54 =
				// 116.
				switch (i % 7) {
					case 0: mask = 54; break;
					case 1: mask = 114; break;
					case 2: mask = 45; break;
					case 3: mask = 25; break;
					case 4: mask = 50; break;
					case 5: mask = 99; break;
					default: mask = 70; break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);

			decoded[count++] = new String(chars).intern();

			// each part is followed by the length of the next one
			pos += partLength;
			
			// pos now points at the next length character, which is read as that part's length;
			// the continue skips it on the next increment.
			if (pos < length) {
				partLength = data.charAt(pos);
				continue;
			}

			// After the second block is used up the loop ends; after the first, control moves to
			// the second block.
			if (lastBlock) {
				break;
			}

			// the remaining entries come from a second block with its own key
			data = "";
			length = data.length();
			// The second block has its own first-part length and key; lastBlock makes its end the
			// end of the loop.
			partLength = 4;
			pos = -1;
			key = 78;
			lastBlock = true;
		}
		
		// Both tables must be assigned before any decodeString call; the statements below depend
		// on this order.
		encryptedStrings = decoded;
		decryptedStrings = new String[66];
		
		// The logger name is decoded, so this has to come after the tables above.
		log = Logger.getLogger(decodeString(-21546, 16315));
		
		// Set once at class load; every path getter reads it and compares it to decoded values.
		platform = AppUtil.getPlatform();
		pathPrefix = decodeString(-21512, 17684);
		fileSuffix = decodeString(-21563, -6610);
		
		// Read from an application property named by a decoded string, once per class load.
		decryptKey = AppUtil.getProperty(decodeString(-21548, 14107));

	}

}
