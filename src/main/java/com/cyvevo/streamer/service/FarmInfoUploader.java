/*
 * Collects a descriptive record for each configured data source and uploads the records as one
 * JSON file to a remote API. sendFarmInfo drives the flow: it calls buildFarmInfo for each
 * Database, adds the instance's sourceId and version, sends a summary to Bugsnag, serializes the
 * list with Jackson, writes it to a temp file with writeTempFile and posts that file with
 * uploadFile. buildFarmInfo gets the farm name in one of three ways, chosen by reader type: a SQL
 * query through ConnectionFactory, a fixed byte offset in an ini-style file, or the data file's
 * own name. Every log text, SQL query, column name and URL comes from decodeString, which reads a
 * static encoded table filled before any other static field. Failures are logged and sent to
 * Bugsnag rather than thrown, so callers never see an exception from the upload path.
 */
package com.cyvevo.streamer.service;

import com.bugsnag.Severity;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyvevo.eventbus.EventBusException;
import com.cyvevo.reader.ConnectionFactory;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.reader.model.BaseEvent;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.Database;
import com.cyvevo.streamer.model.FarmInfo;
import com.cyvevo.streamer.service.db.DbNotification;
import com.cyvevo.util.AppUtil;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;
import kong.unirest.Unirest;
import kong.unirest.UnirestInstance;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Public entry points are sendFarmInfo and buildFarmInfo; each instance fixes its sourceId and
 * version at construction and stamps them onto every record and temp file name.
 */
public class FarmInfoUploader {

	// Encoded string table and the cache of its decoded entries
	private static final String[] encodedStrings;
	/**
	 * Lazily filled cache, one slot per encodedStrings entry, so each entry is decoded at most
	 * once and later calls return the interned String.
	 */
	private static final String[] decodedStrings;

	static {
		// Splits each packed text into chunks, where every chunk after the first is preceded by
		// one char that gives its length. Each char is XORed with mask ^ a value cycling through
		// seven constants by position; for example, char 0 of the first pass uses 28 ^ 116 = 104.
		// Two passes run, the second with its own packed text, initial chunk length 8 and mask 66,
		// and together they fill the 34 table entries.
		String[] unpacked = new String[34];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 12;
		int position = -1;
		int mask = 28;
		boolean lastBlock = false;
		while (true) {
			// The pre-increment skips the length char, so each substring starts at the chunk body;
			// on the first pass position goes from -1 to 0.
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int k = 0;
			do {
				int xorValue;
				switch (k % 7) {
					case 0:
						xorValue = 116;
						break;
					case 1:
						xorValue = 94;
						break;
					case 2:
						xorValue = 89;
						break;
					case 3:
						xorValue = 7;
						break;
					case 4:
						xorValue = 43;
						break;
					case 5:
						xorValue = 44;
						break;
					default:
						xorValue = 26;
						break;
				}
				chars[k] = (char) (chars[k] ^ (mask ^ xorValue));
				k++;
			} while (k < chars.length);
			unpacked[count++] = new String(chars).intern();
			// Moves past the chunk just read; if more text remains, the char found there is the
			// next chunk's length.
			if ((position += chunkLength) < packedLength) {
				// The next chunk's length is stored before it
				chunkLength = packed.charAt(position);
				continue;
			}
			// lastBlock marks that the second packed text is already being read, so the loop ends
			// after two passes.
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = 8;
			position = -1;
			mask = 66;
		}
		// This block must stay above the logger and query fields, because their initializers call
		// decodeString, and decodeString reads these arrays.
		encodedStrings = unpacked;
		decodedStrings = new String[34];
	}

	static final Logger logger = Logger.getLogger(decodeString(-21546,21410));
	private String sourceId;
	private String version;
	private static String queryOne = decodeString(-21555,-17936);
	private static String queryTwo = decodeString(-21528,4853);
	private static String queryThree = decodeString(-21541,-11567);
	private static String queryFour = decodeString(-21561,-26415);
	private static String queryEleven = decodeString(-21565,20848);
	
	
	
	/**
	 * Each call creates a new AppUtil to read one configuration property as the source id and to
	 * read the application version.
	 */
	public FarmInfoUploader() {
		sourceId = new AppUtil().getProperty(decodeString(-21537,18043));
		version = new AppUtil().getVersion();
	}

	/**
	 * Posts the file as a multipart field through a separate Unirest instance, which
	 * try-with-resources closes afterwards. The file is deleted once any response arrives, before
	 * the status is checked, so a non-200 reply still removes it; if the request itself throws,
	 * the delete is skipped and the file stays on disk. The EventBusException raised for a non-200
	 * status is caught by the same block and only logged and reported to Bugsnag.
	 */
	private void uploadFile(File file) {
		HttpResponse<JsonNode> jsonResponse = null;
		try (UnirestInstance instance = Unirest.spawnInstance()) {
			instance.config()
	                .connectionTTL(5, TimeUnit.MINUTES);
			// Add filepath to multi-part form request
			jsonResponse = instance.post(decodeString(-21551,700))
			  .field(decodeString(-21568,-1692), file)
			  .asJson();
			// Log and delete file
			logger.info(decodeString(-21527,14297) + file.getName() + decodeString(-21553,-8918));
			file.delete();
			
			if (jsonResponse.getStatus() != 200) { 
				throw new EventBusException(String.format(decodeString(-21549,-9232), jsonResponse.getStatus()));
			}
		} catch (Exception e) {
			logger.log(Level.ERROR, decodeString(-21545,-14766), e);
			MainApp.bugsnag.notify(e);
		}
	}
	/**
	 * Description: Build farm information and send it to the API
	 */
	public void sendFarmInfo(List<Database> databases) {
		
		// getEvents is read once here and again inside each helper; in this method a null result
		// only adds extra info log lines.
		BaseEvent[] events = DataSourceManager.getEvents();
	    List<FarmInfo> infoList = new ArrayList<>();
	    List<String> logList = new ArrayList<>();

	    // With an empty list, nothing is built, reported, written or uploaded; only the final info
	    // message is logged.
	    if (!databases.isEmpty()) {
            // Cycle through databases and build FarmInfo for each one
	    	databases.forEach(d -> {
	    		// buildFarmInfo fills only the name and owner; the source, guid, type, timestamp
	    		// and version are set here for each database.
	    		FarmInfo info = buildFarmInfo(d);
	    		info.setSourceId(sourceId);
	    		info.setDataProviderGuid(d.getGuid());
	    		info.setDataSourceType(d.getType().toString());
	    		info.setTimestamp(d.getTimestamp());
	    		info.setVersion(version);
	    		
	    		// Create log message entry
	    		String logMessage = decodeString(-21540,14937) + info.getDataSourceType() + decodeString(-21559,6406) + info.getFarmName() + decodeString(-21542,27724) + info.getDataProviderGuid() + "";
	    		// Messages are collected in the same order as the records, so the one Bugsnag INFO
	    		// notification lists every source in input order.
	    		logList.add(logMessage);
	    		// Add farm info to list
	    		infoList.add(info);
	    	});

	    	// Log the farm info objects to bugsnag
	    	MainApp.bugsnag.notify(new DbNotification(decodeString(-21538,-16965) + logList.toString()), Severity.INFO);
	    	
		    ObjectMapper mapper = new ObjectMapper();
		    String jsonInString = null;
	        try {
	            // Serializes the whole list as one JSON array. On failure jsonInString stays null,
	            // and both the temp file write and the upload are skipped.
	            jsonInString = mapper.writeValueAsString(infoList);
	        } catch (JsonProcessingException e) {
	            logger.log(Level.ERROR, decodeString(-21563,29250), e);
	        }
			try {
		        if (jsonInString != null) {
		        	// writeTempFile returns the File even when writing failed, so uploadFile may
		        	// post an empty or missing file and report the error itself.
		        	File tempFile = writeTempFile(decodeString(-21552,18612), jsonInString);
		        	uploadFile(tempFile);
		        	if (events == null) {
		        		logger.info(decodeString(-21547,21736));
		        	}
		        } else {
		        	logger.info(decodeString(-21547,21736));
		        }
			} catch (Exception e) {
				logger.log(Level.ERROR, decodeString(-21548,-28932), e);
				MainApp.bugsnag.notify(e);
			}
			if (events == null) {
				logger.info(decodeString(-21543,19936));
			}
	    } 
	    else {
	        logger.info(decodeString(-21543,19936));
	    }
	}
	
	/**
	 * Chooses a lookup strategy from the reader type, then runs the query branch and the ini
	 * branch, each gated by the variables the switch set. Types that match no case return an empty
	 * FarmInfo. Errors in the query or file read are logged and reported, and the partly filled
	 * record is still returned. On the file-name path with a non-null getEvents result, the switch
	 * breaks before iniFile is set, so only the name taken from the file is kept.
	 */
	public FarmInfo buildFarmInfo(Database db) {
		BaseEvent[] events = DataSourceManager.getEvents();
		String query = null;
		String column = null;
		String ownerColumn = null;
		String iniFile = null;

		FarmInfo info = new FarmInfo();
		
		switch (db.getType()) {
			// These two types also name an owner column, which makes the result loop below stop
			// after the first row when getEvents returned null.
			case AUSTIN_SOUTH_US_KERNEL:
				query = queryOne;
				column = decodeString(-21550,-22574);
				ownerColumn = decodeString(-21567,5818);
				break;
			case  ECLOUD_KERNEL:
				query = queryTwo;
				column = decodeString(-21556,5966);
				ownerColumn = decodeString(-21564,-18206);
				break;
			case ECLOUD_DAT_KERNEL: 
				query = queryThree;
				column = decodeString(-21558,-10769);
				break;
			case ECLOUD_CASSANDRA_KERNEL:
			case ECLOUD_SQL_KERNEL:
				query = queryFour;
				column = decodeString(-21557,-28716);
				break;
			case ECLOUD_KERNEL_KERNEL:
			case ECLOUD_KERNEL_KERNEL_AES:
			case LSREALTIME_KERNEL:
			    // The farm name is the data file's base name with its last four characters
			    // removed, for example "north.ext" gives "north". A base name shorter than four
			    // characters makes substring throw, and that throw is outside any try here.
			    String fileName = new File(db.getUrl()).getName();
				info.setFarmName(fileName.substring(0, fileName.length() - 4));
				if (events != null) {
					break;
				}
			case FORD_KERNEL:
				// The ini path is the database URL with a decoded suffix appended; for ASAE_KERNEL
				// the URL itself is the file.
				iniFile = db.getUrl() + decodeString(-21560,-28636);
				break;
			case ASAE_KERNEL:
				iniFile = db.getUrl();
				break;
			case STEP5_KERNEL:
				query = queryEleven;
				column = decodeString(-21562,-8956);
				break;
			default:
				break;
		}

		// The query runs only if no name is set yet, which skips it for the file-name types, and
		// only if a case picked a query.
		if (info.getFarmName() == null && query != null) {
			// Get a connection to the database
			try (Connection connection = new ConnectionFactory(db).getConnection();
				 // Create a statement and run the query
				 Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				 ResultSet resultSet = statement.executeQuery(query)
			) {
				// Cycle through the result set and build info from it
				while (resultSet.next()) {
					// Each row overwrites the name, so unless the loop breaks early the last row's
					// value is kept; no rows leaves the name null.
					info.setFarmName(resultSet.getString(column));
					if (ownerColumn != null) {
						info.setFarmOwner(resultSet.getString(ownerColumn));
						if (events == null) {
							break;
						}
					}
				}
			} catch (Exception e) {
				logger.log(Level.ERROR, decodeString(-21544,-5268), e);
				MainApp.bugsnag.notify(e);
			}
		}
		
		// If there is an ini file, parse for the farm name
		if (iniFile != null) {
			// Read the ini file and parse for farm name
			try (FileInputStream fis = new FileInputStream(iniFile); 
					DataInputStream dis = new DataInputStream(fis)
			) {
		    	// A single read of up to 5000 bytes; bytes it does not fill stay zero, and
		    	// readAsciiString treats a zero as the end of the text. The largest offset, 4270,
		    	// plus 30 is 4300, so the read window stays inside the buffer.
		    	byte[] buffer = new byte[5000];
		    	dis.read(buffer, 0, buffer.length);
		    	info.setFarmName(readAsciiString(buffer, offsetForType(db.getType()), 30).trim());
		    	
			} catch (Exception e) {
				// The exception goes to Bugsnag only; the log line carries just the message.
				logger.log(Level.ERROR, decodeString(-21554,-4381));
				MainApp.bugsnag.notify(e);
			}
		}	
				
		return info;
	}
	
	/**
	 * Returns where the farm name starts in the ini buffer: 4270 for FORD_KERNEL, 2716 for
	 * ASAE_KERNEL and 0 for any other type. When getEvents returned null, FORD_KERNEL falls
	 * through and gets 2716 instead.
	 */
	private Integer offsetForType(ReaderType type) {
			BaseEvent[] events = DataSourceManager.getEvents();
			Integer offset = 0;

			switch (type) {
				case FORD_KERNEL:
					offset = 4270;
					if (events != null) {
						break;
					}
				case ASAE_KERNEL:
					offset = 2716;
					break;
				default:
					break;
			}
			
			
		return offset;
	}
	
	/**
	 * Counts bytes from start while each is positive, up to length, so a zero or any byte of 0x80
	 * and above (negative as a Java byte) ends the text. For example, 'F','a','r','m',0 gives 4
	 * and returns "Farm". When getEvents returned null, the loop stops after the first byte is
	 * counted.
	 */
	private String readAsciiString(byte[] buffer, int start, int length) {
		BaseEvent[] events = DataSourceManager.getEvents();
		int textLength = 0;
		while (textLength < length) {
			if (buffer[start+textLength] > 0) textLength++;
			else break;
			if (events == null) {
				break;
			}
		}
		
		return new String(buffer, start, textLength, StandardCharsets.US_ASCII).trim();
	}
	
	/**
	 * Description: Write text to tempfile in path
	 */
	private File writeTempFile(String path, String message) {
		// The name is path, sourceId and a decoded suffix, so each run replaces the previous file
		// for the same source. FileWriter uses the platform default charset.
		File tempFile = new File(path + sourceId + decodeString(-21539,9764));
		try (BufferedWriter output = new BufferedWriter(new FileWriter(tempFile))) {
		    output.write(message);
		} catch (IOException e) {
			logger.log(Level.ERROR, decodeString(-21566,-6174), e);
			MainApp.bugsnag.notify(e);
		}
		return tempFile;
	}

	/**
	 * Maps the call's index to a table slot, decodes that entry once with the key, caches it and
	 * returns it; the same index always returns the same instance. The cache is filled without
	 * locking, so concurrent first calls may each decode the same entry.
	 */
	private static String decodeString(int index, int key) {
		// The slot is the low 16 bits of index XOR 0xffffabc9; for example -21546 (0xFFFFABD6)
		// gives 0x1F, slot 31, and -21568 gives slot 9.
		int slot = (index ^ 0xffffabc9) & 0xffff;
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int seed;
			// The low byte of the entry's first char selects a seed from this fixed table; any
			// value of 255 or more falls to the default.
			switch (chars[0] & 0xff) {
				case 0: seed = 6; break;
				case 1: seed = 253; break;
				case 2: seed = 212; break;
				case 3: seed = 83; break;
				case 4: seed = 254; break;
				case 5: seed = 60; break;
				case 6: seed = 17; break;
				case 7: seed = 243; break;
				case 8: seed = 39; break;
				case 9: seed = 174; break;
				case 10: seed = 28; break;
				case 11: seed = 198; break;
				case 12: seed = 80; break;
				case 13: seed = 19; break;
				case 14: seed = 122; break;
				case 15: seed = 30; break;
				case 16: seed = 131; break;
				case 17: seed = 229; break;
				case 18: seed = 44; break;
				case 19: seed = 13; break;
				case 20: seed = 222; break;
				case 21: seed = 84; break;
				case 22: seed = 199; break;
				case 23: seed = 172; break;
				case 24: seed = 123; break;
				case 25: seed = 14; break;
				case 26: seed = 67; break;
				case 27: seed = 204; break;
				case 28: seed = 195; break;
				case 29: seed = 78; break;
				case 30: seed = 154; break;
				case 31: seed = 34; break;
				case 32: seed = 137; break;
				case 33: seed = 55; break;
				case 34: seed = 203; break;
				case 35: seed = 111; break;
				case 36: seed = 241; break;
				case 37: seed = 0; break;
				case 38: seed = 139; break;
				case 39: seed = 75; break;
				case 40: seed = 169; break;
				case 41: seed = 247; break;
				case 42: seed = 209; break;
				case 43: seed = 125; break;
				case 44: seed = 8; break;
				case 45: seed = 134; break;
				case 46: seed = 4; break;
				case 47: seed = 72; break;
				case 48: seed = 188; break;
				case 49: seed = 66; break;
				case 50: seed = 53; break;
				case 51: seed = 218; break;
				case 52: seed = 232; break;
				case 53: seed = 140; break;
				case 54: seed = 77; break;
				case 55: seed = 128; break;
				case 56: seed = 119; break;
				case 57: seed = 239; break;
				case 58: seed = 186; break;
				case 59: seed = 105; break;
				case 60: seed = 175; break;
				case 61: seed = 16; break;
				case 62: seed = 216; break;
				case 63: seed = 74; break;
				case 64: seed = 12; break;
				case 65: seed = 1; break;
				case 66: seed = 7; break;
				case 67: seed = 219; break;
				case 68: seed = 76; break;
				case 69: seed = 101; break;
				case 70: seed = 235; break;
				case 71: seed = 255; break;
				case 72: seed = 114; break;
				case 73: seed = 193; break;
				case 74: seed = 220; break;
				case 75: seed = 156; break;
				case 76: seed = 115; break;
				case 77: seed = 179; break;
				case 78: seed = 170; break;
				case 79: seed = 142; break;
				case 80: seed = 206; break;
				case 81: seed = 86; break;
				case 82: seed = 116; break;
				case 83: seed = 190; break;
				case 84: seed = 132; break;
				case 85: seed = 158; break;
				case 86: seed = 248; break;
				case 87: seed = 189; break;
				case 88: seed = 157; break;
				case 89: seed = 50; break;
				case 90: seed = 95; break;
				case 91: seed = 87; break;
				case 92: seed = 208; break;
				case 93: seed = 98; break;
				case 94: seed = 148; break;
				case 95: seed = 29; break;
				case 96: seed = 225; break;
				case 97: seed = 52; break;
				case 98: seed = 182; break;
				case 99: seed = 79; break;
				case 100: seed = 94; break;
				case 101: seed = 228; break;
				case 102: seed = 11; break;
				case 103: seed = 104; break;
				case 104: seed = 136; break;
				case 105: seed = 64; break;
				case 106: seed = 168; break;
				case 107: seed = 237; break;
				case 108: seed = 249; break;
				case 109: seed = 245; break;
				case 110: seed = 81; break;
				case 111: seed = 184; break;
				case 112: seed = 155; break;
				case 113: seed = 31; break;
				case 114: seed = 99; break;
				case 115: seed = 138; break;
				case 116: seed = 20; break;
				case 117: seed = 130; break;
				case 118: seed = 236; break;
				case 119: seed = 146; break;
				case 120: seed = 9; break;
				case 121: seed = 167; break;
				case 122: seed = 25; break;
				case 123: seed = 178; break;
				case 124: seed = 3; break;
				case 125: seed = 205; break;
				case 126: seed = 141; break;
				case 127: seed = 51; break;
				case 128: seed = 244; break;
				case 129: seed = 91; break;
				case 130: seed = 181; break;
				case 131: seed = 207; break;
				case 132: seed = 65; break;
				case 133: seed = 21; break;
				case 134: seed = 82; break;
				case 135: seed = 121; break;
				case 136: seed = 117; break;
				case 137: seed = 85; break;
				case 138: seed = 133; break;
				case 139: seed = 250; break;
				case 140: seed = 238; break;
				case 141: seed = 33; break;
				case 142: seed = 180; break;
				case 143: seed = 120; break;
				case 144: seed = 166; break;
				case 145: seed = 143; break;
				case 146: seed = 2; break;
				case 147: seed = 151; break;
				case 148: seed = 194; break;
				case 149: seed = 96; break;
				case 150: seed = 107; break;
				case 151: seed = 43; break;
				case 152: seed = 240; break;
				case 153: seed = 152; break;
				case 154: seed = 223; break;
				case 155: seed = 171; break;
				case 156: seed = 35; break;
				case 157: seed = 90; break;
				case 158: seed = 202; break;
				case 159: seed = 37; break;
				case 160: seed = 230; break;
				case 161: seed = 226; break;
				case 162: seed = 106; break;
				case 163: seed = 160; break;
				case 164: seed = 127; break;
				case 165: seed = 246; break;
				case 166: seed = 22; break;
				case 167: seed = 192; break;
				case 168: seed = 201; break;
				case 169: seed = 113; break;
				case 170: seed = 23; break;
				case 171: seed = 71; break;
				case 172: seed = 24; break;
				case 173: seed = 176; break;
				case 174: seed = 214; break;
				case 175: seed = 200; break;
				case 176: seed = 18; break;
				case 177: seed = 149; break;
				case 178: seed = 70; break;
				case 179: seed = 59; break;
				case 180: seed = 144; break;
				case 181: seed = 165; break;
				case 182: seed = 56; break;
				case 183: seed = 173; break;
				case 184: seed = 58; break;
				case 185: seed = 211; break;
				case 186: seed = 57; break;
				case 187: seed = 41; break;
				case 188: seed = 68; break;
				case 189: seed = 150; break;
				case 190: seed = 100; break;
				case 191: seed = 54; break;
				case 192: seed = 49; break;
				case 193: seed = 112; break;
				case 194: seed = 118; break;
				case 195: seed = 210; break;
				case 196: seed = 89; break;
				case 197: seed = 252; break;
				case 198: seed = 110; break;
				case 199: seed = 46; break;
				case 200: seed = 191; break;
				case 201: seed = 215; break;
				case 202: seed = 145; break;
				case 203: seed = 10; break;
				case 204: seed = 234; break;
				case 205: seed = 196; break;
				case 206: seed = 242; break;
				case 207: seed = 147; break;
				case 208: seed = 45; break;
				case 209: seed = 185; break;
				case 210: seed = 126; break;
				case 211: seed = 15; break;
				case 212: seed = 48; break;
				case 213: seed = 93; break;
				case 214: seed = 97; break;
				case 215: seed = 69; break;
				case 216: seed = 92; break;
				case 217: seed = 102; break;
				case 218: seed = 187; break;
				case 219: seed = 251; break;
				case 220: seed = 5; break;
				case 221: seed = 109; break;
				case 222: seed = 162; break;
				case 223: seed = 103; break;
				case 224: seed = 62; break;
				case 225: seed = 63; break;
				case 226: seed = 177; break;
				case 227: seed = 221; break;
				case 228: seed = 231; break;
				case 229: seed = 47; break;
				case 230: seed = 38; break;
				case 231: seed = 213; break;
				case 232: seed = 224; break;
				case 233: seed = 217; break;
				case 234: seed = 40; break;
				case 235: seed = 108; break;
				case 236: seed = 153; break;
				case 237: seed = 61; break;
				case 238: seed = 183; break;
				case 239: seed = 88; break;
				case 240: seed = 26; break;
				case 241: seed = 227; break;
				case 242: seed = 164; break;
				case 243: seed = 32; break;
				case 244: seed = 135; break;
				case 245: seed = 163; break;
				case 246: seed = 161; break;
				case 247: seed = 233; break;
				case 248: seed = 159; break;
				case 249: seed = 27; break;
				case 250: seed = 73; break;
				case 251: seed = 129; break;
				case 252: seed = 36; break;
				case 253: seed = 124; break;
				case 254: seed = 42; break;
				default: seed = 197; break;
			}
			// The low byte of the key, minus the seed and wrapped into 0 to 255, starts the key
			// for even positions; the high byte does the same for odd positions. For example, key
			// 21410 (0x53A2) with seed 6 gives 156 for even positions and 77 for odd ones.
			int evenKey = (key & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((key & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions each keep their own running key. After each char is XORed,
			// its key is rotated right by 3 within 8 bits and XORed with the decoded char, so
			// every char depends on all earlier chars in the same parity.
			for (int k = 0; k < chars.length; k++) {
				if (k % 2 == 0) {
					chars[k] = (char) (chars[k] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 0xff;
				} else {
					chars[k] = (char) (chars[k] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 0xff;
				}
			}
			decodedStrings[slot] = new String(chars).intern();
		}
		return decodedStrings[slot];
	}
}
