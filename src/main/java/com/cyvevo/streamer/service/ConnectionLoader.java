/*
 * Finds farm data sources on this machine and registers those whose type is not yet configured.
 * The constructor first runs reader-state persistence through ReaderSync. loadConnections then
 * walks the ReaderType values and asks a locator or ConfigFileReader for each type it handles. It
 * passes everything found to addConnectionsToConfigFile, which assigns ids and registers each
 * source with the DataSourceManager in registry, and it sends farm info when anything new turned
 * up. Whether DataSourceManager.getEvents() returns null decides the scan mode, and every log
 * message is looked up through lookupString, which decodes and caches entries of a twelve-slot
 * table filled by the static initializer.
 */
package com.cyvevo.streamer.service;

import com.cyvevo.autoconfig.AfifarmLocator;
import com.cyvevo.autoconfig.AgroDatabaseLocator;
import com.cyvevo.autoconfig.AutoConfigFive;
import com.cyvevo.autoconfig.AutoConfigFour;
import com.cyvevo.autoconfig.LelyLocator;
import com.cyvevo.autoconfig.DelavalLocator;
import com.cyvevo.autoconfig.AutoConfigTwo;
import com.cyvevo.autoconfig.ConfigFileReader;
import com.cyvevo.autoconfig.DataTableLocator;
import com.cyvevo.autoconfig.DatabaseListLocator;
import com.cyvevo.autoconfig.EzfeedLocator;
import com.cyvevo.autoconfig.HerdeLocator;
import com.cyvevo.autoconfig.GeaLocator;
import com.cyvevo.reader.ReaderSync;
import com.cyvevo.reader.ReaderType;
import com.cyvevo.reader.model.BaseEvent;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.DataSources;
import com.cyvevo.streamer.model.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ConnectionLoader {
	/**
	 * Assigned last in the static block, because its name comes from lookupString, which reads
	 * both tables.
	 */
	static final Logger logger;

	/**
	 * Instance initializers run before the constructor body, so registry, dataSources and
	 * databases are all set by the time any method runs.
	 */
	DataSourceManager registry = new DataSourceManager();
	DataSources dataSources = registry.getDataSources();
	/**
	 * Sources configured at construction; loadConnections reads their types to skip known ones,
	 * and addConnectionsToConfigFile reads their count to number new ones.
	 */
	List<com.cyvevo.streamer.model.Database> databases = dataSources.getDataSourceList();

	/**
	 * Twelve entries still in coded form, filled once by the static block and indexed the same way
	 * as decodedStrings.
	 */
	private static final String[] encodedStrings;
	/**
	 * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
	 */
	private static final String[] decodedStrings;

	// Unpacks the encoded message table used by lookupString.
	static {
		// count advances once per chunk, so the two blocks together must hold at most twelve
		// chunks.
		String[] strings = new String[12];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Each chunk after the first is preceded by one char holding its length. With the first
		// length of 69, position goes from -1 to 0, the chunk is chars 0 to 68, the length char
		// sits at 69 and the next chunk starts at 70.
		char chunkLength = 'E';
		int position = -1;
		// The first block uses this key and the second block uses another; each char is XORed with
		// key ^ mask.
		int key = 124;
		// Set when the second block starts, so that reaching the end of it ends the loop.
		boolean lastBlock = false;

		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();

			int i = 0;
			// The body runs before the length test, so each chunk needs at least one char or
			// chars[0] fails.
			do {
				int mask;
				// The mask repeats every seven positions: positions 0 and 7 both use 10, and with
				// key 124 they are XORed with 124 ^ 10 = 118.
				switch (i % 7) {
					case 0: mask = 10; break;
					case 1: mask = 127; break;
					case 2: mask = 46; break;
					case 3: mask = 55; break;
					case 4: mask = 48; break;
					case 5: mask = 121; break;
					default: mask = 28; break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);

			// Interned so repeated lookups hand out the same String instance.
			strings[count++] = new String(chars).intern();

			// After the skip, position points at the next length char; the increment at the top of
			// the loop steps past it.
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}

			// End of a block: stop after the second one, otherwise load the second block below.
			if (lastBlock) {
				break;
			}

			// position goes back to -1 so the second block's first chunk starts at offset 0, with
			// its own first length and key.
			packed = "";
			packedLength = packed.length();
			chunkLength = '\r';
			position = -1;
			key = 84;
			lastBlock = true;
		}

		// Both tables must be assigned before the getLogger call, since lookupString dereferences
		// them.
		encodedStrings = strings;
		decodedStrings = new String[12];
		logger = Logger.getLogger(lookupString(27118, 20435));
	}

	/**
	 * An exception from ReaderSync is logged and reported here rather than thrown, so the caller
	 * still gets an instance.
	 */
	public ConnectionLoader() {

		try {
			// The ReaderSync object is not kept; it is constructed before the static
			// persistSourcesState call.
			new ReaderSync();
			ReaderSync.persistSourcesState(true);
		} catch (Exception e) {
			logger.log(Level.ERROR, lookupString(27117, 16822));

			// Sends the exception to the application's shared reporter as well as the local log.
			MainApp.errorReporter.notify(e);
		}
	}

	/**
	 * Collects new sources for every ReaderType handled below, registers them, and reports farm
	 * info. Any exception is caught and logged, so the method returns normally.
	 */
	public void loadConnections() {

		// Read once; its nullness fixes the scan mode for the whole call.
		BaseEvent[] events = DataSourceManager.getEvents();

		logger.info(lookupString(27115, 26479));

		try {
			// One entry per configured source, duplicates included; only membership is tested
			// later.
			List<ReaderType> configuredTypes = databases.stream().map(com.cyvevo.streamer.model.Database::getType)
					.collect(Collectors.toList());

			// Gathers results from every case, including those reached by fall-through, before
			// anything is registered.
			List<Database> allDataSources = new ArrayList<>();

			// A ReaderType without a case below matches nothing in the switch and adds nothing.
			for (ReaderType readerType : com.cyvevo.reader.ReaderType.values()) {

				// Without an event list, a type that added sources falls through to the next case
				// and the scan stops after the current type.
				switch (readerType) {
					// Each case follows the same pattern. The skip test needs both a configured
					// type and non-null events, so with events null every case searches even for
					// types already configured, and a case that finds nothing leaves the switch.
					case LELY: {
						if (configuredTypes.contains(ReaderType.LELY) && events != null) {
							break;
						} else {
							com.cyvevo.streamer.model.Database lelyDatabase = LelyLocator.findDatabase();

							// readerType is the loop variable, so during fall-through this log
							// names the type the switch started at, not the case running. LELY
							// uses message entry 11 here, while the other cases use entry 6.
							logger.info(lookupString(27108, 26910) + readerType.getDisplayName());

							if (lelyDatabase == null) {
								break;
							}

							allDataSources.add(lelyDatabase);
						}
						if (events != null) {
							break;
						}
					}

					case GEA: {
						if (configuredTypes.contains(ReaderType.GEA) && events != null) {
							break;
						} else {
							Database geaDatabase = GeaLocator.findDatabase();

							logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

							if (geaDatabase == null) {
								break;
							}

							allDataSources.add(geaDatabase);
						}
						if (events != null) {
							break;
						}
					}

					case UNIFORM: {
						if (configuredTypes.contains(ReaderType.UNIFORM) && events != null) {
							break;
						} else {
							// UNIFORM, SAC, BOUMATIC and TMR_TRACKER read sources from
							// ConfigFileReader by type. List results count as empty when null or
							// empty, and single-object finders signal none with null.
							List<Database> srcList = ConfigFileReader.readDatabases(ReaderType.UNIFORM);

							logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

							if (srcList == null || srcList.isEmpty()) {
								break;
							}

							allDataSources.addAll(srcList);
						}
						if (events != null) {
							break;
						}
					}

					case SAC: {
						if (configuredTypes.contains(ReaderType.SAC) && events != null) {
							break;
						}

						List<Database> sacSources = ConfigFileReader.readDatabases(ReaderType.SAC);

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (sacSources == null || sacSources.isEmpty()) {
							break;
						}

						allDataSources.addAll(sacSources);
						if (events != null) {
							break;
						}
					}

					case BOUMATIC: {
						if (configuredTypes.contains(ReaderType.BOUMATIC) && events != null) {
							break;
						} else {

							List<Database> boumaticDatabases = ConfigFileReader.readDatabases(ReaderType.BOUMATIC);

							logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

							if (boumaticDatabases == null || boumaticDatabases.isEmpty()) {
								break;
							}

							allDataSources.addAll(boumaticDatabases);
						}
						if (events != null) {
							break;
						}
					}

					case DELAVAL: {
						if (configuredTypes.contains(ReaderType.DELAVAL) && events != null) {
							break;
						} else {
							List<Database> delavalDatabases = DelavalLocator.findDatabases();

							logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

							if (delavalDatabases == null || delavalDatabases.isEmpty()) {
								break;
							}

							allDataSources.addAll(delavalDatabases);
						}
						if (events != null) {
							break;
						}
					}

					case FULLWOOD: {
						if (configuredTypes.contains(ReaderType.FULLWOOD) && events != null) {
							break;
						}

						com.cyvevo.streamer.model.Database fullwoodDatabase = AutoConfigFive.findDatabase();

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (fullwoodDatabase == null) {
							break;
						}

						allDataSources.add(fullwoodDatabase);
						if (events != null) {
							break;
						}
					}

					case PCDART: {
						if (configuredTypes.contains(ReaderType.PCDART) && events != null) {
							break;
						} else {
							List<Database> pcDartDatabases = DatabaseListLocator.findDatabases();

							logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

							if (pcDartDatabases == null || pcDartDatabases.isEmpty()) {
								break;
							}

							allDataSources.addAll(pcDartDatabases);
						}
						if (events != null) {
							break;
						}
					}

					case DC305: {
						if (configuredTypes.contains(ReaderType.DC305) && events != null) {
							break;
						} else {
							List<Database> dataTableDatabases = DataTableLocator.findDatabases();

							logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

							if (dataTableDatabases == null || dataTableDatabases.isEmpty()) {
								break;
							}

							allDataSources.addAll(dataTableDatabases);
						}
						if (events != null) {
							break;
						}
					}

					case BOUMATIC_SQL: {
						if (configuredTypes.contains(ReaderType.BOUMATIC_SQL) && events != null) {
							break;
						}

						Database boumaticSqlDatabase = AutoConfigTwo.findDatabase();

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (boumaticSqlDatabase == null) {
							break;
						}

						allDataSources.add(boumaticSqlDatabase);
						if (events != null) {
							break;
						}
					}

					case AGROVISION_SQL: {
						if (configuredTypes.contains(ReaderType.AGROVISION_SQL) && events != null) {
							break;
						}

						// The only locator here that is given the reader type as an argument.
						Database agrovisionDatabase = AgroDatabaseLocator.findDatabase(ReaderType.AGROVISION_SQL);

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (agrovisionDatabase == null) {
							break;
						}

						allDataSources.add(agrovisionDatabase);
						if (events != null) {
							break;
						}
					}

					case FEED_WATCH: {
						if (configuredTypes.contains(ReaderType.FEED_WATCH) && events != null) {
							break;
						}

						List<Database> feedWatchSources = AutoConfigFour.findDatabases();

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (feedWatchSources == null || feedWatchSources.isEmpty()) {
							break;
						}

						allDataSources.addAll(feedWatchSources);
						if (events != null) {
							break;
						}
					}

					case EZFEED: {
						if (configuredTypes.contains(ReaderType.EZFEED) && events != null) {
							break;
						}

						Database ezfeedDatabase = EzfeedLocator.findDatabase();

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (ezfeedDatabase == null) {
							break;
						}

						allDataSources.add(ezfeedDatabase);
						if (events != null) {
							break;
						}
					}

					case AFIFARM: {
						if (configuredTypes.contains(ReaderType.AFIFARM) && events != null) {
							break;
						}

						List<Database> afiFarmDatabases = AfifarmLocator.findDatabases();

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (afiFarmDatabases == null || afiFarmDatabases.isEmpty()) {
							break;
						}

						allDataSources.addAll(afiFarmDatabases);
						if (events != null) {
							break;
						}
					}

					case TMR_TRACKER: {
						if (configuredTypes.contains(ReaderType.TMR_TRACKER) && events != null) {
							break;
						}

						List<Database> tmrTrackerSources = ConfigFileReader.readDatabases(ReaderType.TMR_TRACKER);

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (tmrTrackerSources == null || tmrTrackerSources.isEmpty()) {
							break;
						}

						allDataSources.addAll(tmrTrackerSources);
						if (events != null) {
							break;
						}
					}

					// Last case: it adds only a non-null result and always breaks, so fall-through
					// stops here in either mode.
					case HERDE_PLUS: {
						if (configuredTypes.contains(ReaderType.HERDE_PLUS) && events != null) {
							break;
						}

						com.cyvevo.streamer.model.Database herdePlusDatabase = HerdeLocator.findDatabase();

						logger.info(lookupString(27113, -15090) + readerType.getDisplayName());

						if (herdePlusDatabase != null) {

							allDataSources.add(herdePlusDatabase);
						}
						break;
					}
				}

				// Ends the for loop after its first pass when there are no events.
				if (events == null) {
					break;
				}
			}

			// add new connections
			addConnectionsToConfigFile(allDataSources);

			// Passes the databases field obtained at construction, not allDataSources, and only
			// when this scan found something.
			if (!allDataSources.isEmpty()) {

				sendFarmInfo(databases);
			}

			// Logged when nothing was found, and also in the no-events mode even if sources were
			// added.
			if (allDataSources.isEmpty() || events == null) {
				logger.info(lookupString(27119, -10970));
			}

		} catch (Exception e) {
			// An exception from any locator ends the scan. If it comes before
			// addConnectionsToConfigFile, nothing collected so far is registered.
			logger.log(Level.ERROR, lookupString(27116, -20694) + e.getMessage());
		}

		// Runs on both the normal and the exception path.
		logger.info(lookupString(27111, 20446));
	}

	/**
	 * Numbers each found source after the existing ones and adds it to registry; on an empty list,
	 * or when events is null, it also logs a summary message.
	 */
	private void addConnectionsToConfigFile(List<com.cyvevo.streamer.model.Database> totalDatabases) {

		// Read again here rather than passed in, so it reflects the manager's state at this call.
		BaseEvent[] events = DataSourceManager.getEvents();

		try {
			if (!totalDatabases.isEmpty()) {

				// Read once before any add. With 3 configured sources and a list [a, b], a gets id
				// 3 and b gets id 4.
				int index = databases.size();

				totalDatabases.stream().forEach(db -> {
					if (db != null) {
						// indexOf uses equals, so two equal entries both get the first one's id. A
						// null entry is skipped but still takes its position, leaving a gap in the
						// ids.
						db.setId(totalDatabases.indexOf(db) + index);
						registry.addDataSource(db);
						logger.info(lookupString(27109, -9059) + db.getName() + lookupString(27110, 23806));
					}
				});

				// With events present, the summary log below is skipped.
				if (events != null) {
					return;
				}
			}

			// Reached when the list is empty, or after registering when events is null.
			logger.info(lookupString(27112, 26933));
		} catch (Exception e) {
			// Only a fixed message is logged; the exception's details are dropped.
			logger.log(Level.ERROR, lookupString(27114, -7305));
		}
	}

	private void sendFarmInfo(List<com.cyvevo.streamer.model.Database> databases) {

		// A new uploader is built for each call; nothing is shared between calls.
		FarmInfoUploader sender = new FarmInfoUploader();

		sender.sendFarmInfo(databases);
	}

	// Decodes an entry of the message table on first use and caches the result.
	private static String lookupString(int id, int mask) {
		// XOR with 0x69ef maps each id to a slot: 27119 gives 0 and 27118 gives 1. The ids this
		// class passes give slots 0 through 11, matching the twelve-entry tables.
		int index = (id ^ 0x69ef) & 0xffff;

		// Each slot is decoded at most once; later calls return the cached string.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();

			int seed;
			// The low byte of the first coded char picks the seed. Cases cover 0 to 254, so the
			// default applies only to 255, and the first char is itself decoded below.
			switch (chars[0] & 0xff) {
				case 0: seed = 183; break;
				case 1: seed = 72; break;
				case 2: seed = 91; break;
				case 3: seed = 210; break;
				case 4: seed = 218; break;
				case 5: seed = 221; break;
				case 6: seed = 8; break;
				case 7: seed = 101; break;
				case 8: seed = 234; break;
				case 9: seed = 85; break;
				case 10: seed = 228; break;
				case 11: seed = 11; break;
				case 12: seed = 217; break;
				case 13: seed = 76; break;
				case 14: seed = 100; break;
				case 15: seed = 22; break;
				case 16: seed = 96; break;
				case 17: seed = 3; break;
				case 18: seed = 134; break;
				case 19: seed = 21; break;
				case 20: seed = 13; break;
				case 21: seed = 28; break;
				case 22: seed = 227; break;
				case 23: seed = 245; break;
				case 24: seed = 231; break;
				case 25: seed = 164; break;
				case 26: seed = 110; break;
				case 27: seed = 224; break;
				case 28: seed = 36; break;
				case 29: seed = 54; break;
				case 30: seed = 2; break;
				case 31: seed = 128; break;
				case 32: seed = 26; break;
				case 33: seed = 171; break;
				case 34: seed = 97; break;
				case 35: seed = 15; break;
				case 36: seed = 66; break;
				case 37: seed = 185; break;
				case 38: seed = 95; break;
				case 39: seed = 176; break;
				case 40: seed = 187; break;
				case 41: seed = 154; break;
				case 42: seed = 93; break;
				case 43: seed = 57; break;
				case 44: seed = 59; break;
				case 45: seed = 199; break;
				case 46: seed = 4; break;
				case 47: seed = 232; break;
				case 48: seed = 170; break;
				case 49: seed = 211; break;
				case 50: seed = 124; break;
				case 51: seed = 27; break;
				case 52: seed = 45; break;
				case 53: seed = 90; break;
				case 54: seed = 113; break;
				case 55: seed = 30; break;
				case 56: seed = 127; break;
				case 57: seed = 249; break;
				case 58: seed = 143; break;
				case 59: seed = 104; break;
				case 60: seed = 53; break;
				case 61: seed = 117; break;
				case 62: seed = 139; break;
				case 63: seed = 84; break;
				case 64: seed = 250; break;
				case 65: seed = 192; break;
				case 66: seed = 200; break;
				case 67: seed = 14; break;
				case 68: seed = 106; break;
				case 69: seed = 44; break;
				case 70: seed = 105; break;
				case 71: seed = 55; break;
				case 72: seed = 184; break;
				case 73: seed = 244; break;
				case 74: seed = 157; break;
				case 75: seed = 41; break;
				case 76: seed = 39; break;
				case 77: seed = 145; break;
				case 78: seed = 19; break;
				case 79: seed = 214; break;
				case 80: seed = 203; break;
				case 81: seed = 60; break;
				case 82: seed = 194; break;
				case 83: seed = 188; break;
				case 84: seed = 115; break;
				case 85: seed = 83; break;
				case 86: seed = 130; break;
				case 87: seed = 63; break;
				case 88: seed = 178; break;
				case 89: seed = 167; break;
				case 90: seed = 1; break;
				case 91: seed = 33; break;
				case 92: seed = 197; break;
				case 93: seed = 16; break;
				case 94: seed = 174; break;
				case 95: seed = 71; break;
				case 96: seed = 109; break;
				case 97: seed = 140; break;
				case 98: seed = 102; break;
				case 99: seed = 58; break;
				case 100: seed = 191; break;
				case 101: seed = 123; break;
				case 102: seed = 32; break;
				case 103: seed = 158; break;
				case 104: seed = 172; break;
				case 105: seed = 17; break;
				case 106: seed = 156; break;
				case 107: seed = 138; break;
				case 108: seed = 196; break;
				case 109: seed = 208; break;
				case 110: seed = 87; break;
				case 111: seed = 69; break;
				case 112: seed = 111; break;
				case 113: seed = 205; break;
				case 114: seed = 64; break;
				case 115: seed = 206; break;
				case 116: seed = 225; break;
				case 117: seed = 78; break;
				case 118: seed = 132; break;
				case 119: seed = 193; break;
				case 120: seed = 25; break;
				case 121: seed = 173; break;
				case 122: seed = 212; break;
				case 123: seed = 186; break;
				case 124: seed = 48; break;
				case 125: seed = 216; break;
				case 126: seed = 68; break;
				case 127: seed = 150; break;
				case 128: seed = 151; break;
				case 129: seed = 10; break;
				case 130: seed = 160; break;
				case 131: seed = 61; break;
				case 132: seed = 43; break;
				case 133: seed = 129; break;
				case 134: seed = 161; break;
				case 135: seed = 238; break;
				case 136: seed = 233; break;
				case 137: seed = 35; break;
				case 138: seed = 189; break;
				case 139: seed = 223; break;
				case 140: seed = 107; break;
				case 141: seed = 121; break;
				case 142: seed = 119; break;
				case 143: seed = 179; break;
				case 144: seed = 253; break;
				case 145: seed = 168; break;
				case 146: seed = 146; break;
				case 147: seed = 155; break;
				case 148: seed = 136; break;
				case 149: seed = 133; break;
				case 150: seed = 122; break;
				case 151: seed = 226; break;
				case 152: seed = 40; break;
				case 153: seed = 163; break;
				case 154: seed = 47; break;
				case 155: seed = 77; break;
				case 156: seed = 6; break;
				case 157: seed = 70; break;
				case 158: seed = 98; break;
				case 159: seed = 213; break;
				case 160: seed = 182; break;
				case 161: seed = 190; break;
				case 162: seed = 243; break;
				case 163: seed = 73; break;
				case 164: seed = 46; break;
				case 165: seed = 251; break;
				case 166: seed = 159; break;
				case 167: seed = 237; break;
				case 168: seed = 34; break;
				case 169: seed = 135; break;
				case 170: seed = 204; break;
				case 171: seed = 89; break;
				case 172: seed = 80; break;
				case 173: seed = 120; break;
				case 174: seed = 166; break;
				case 175: seed = 82; break;
				case 176: seed = 147; break;
				case 177: seed = 92; break;
				case 178: seed = 207; break;
				case 179: seed = 51; break;
				case 180: seed = 149; break;
				case 181: seed = 202; break;
				case 182: seed = 242; break;
				case 183: seed = 116; break;
				case 184: seed = 9; break;
				case 185: seed = 86; break;
				case 186: seed = 201; break;
				case 187: seed = 94; break;
				case 188: seed = 56; break;
				case 189: seed = 24; break;
				case 190: seed = 67; break;
				case 191: seed = 99; break;
				case 192: seed = 65; break;
				case 193: seed = 20; break;
				case 194: seed = 29; break;
				case 195: seed = 195; break;
				case 196: seed = 141; break;
				case 197: seed = 50; break;
				case 198: seed = 180; break;
				case 199: seed = 81; break;
				case 200: seed = 38; break;
				case 201: seed = 162; break;
				case 202: seed = 62; break;
				case 203: seed = 144; break;
				case 204: seed = 31; break;
				case 205: seed = 175; break;
				case 206: seed = 112; break;
				case 207: seed = 229; break;
				case 208: seed = 12; break;
				case 209: seed = 153; break;
				case 210: seed = 103; break;
				case 211: seed = 252; break;
				case 212: seed = 198; break;
				case 213: seed = 240; break;
				case 214: seed = 177; break;
				case 215: seed = 215; break;
				case 216: seed = 42; break;
				case 217: seed = 181; break;
				case 218: seed = 255; break;
				case 219: seed = 126; break;
				case 220: seed = 5; break;
				case 221: seed = 219; break;
				case 222: seed = 49; break;
				case 223: seed = 222; break;
				case 224: seed = 148; break;
				case 225: seed = 114; break;
				case 226: seed = 235; break;
				case 227: seed = 169; break;
				case 228: seed = 236; break;
				case 229: seed = 37; break;
				case 230: seed = 247; break;
				case 231: seed = 209; break;
				case 232: seed = 125; break;
				case 233: seed = 75; break;
				case 234: seed = 7; break;
				case 235: seed = 248; break;
				case 236: seed = 88; break;
				case 237: seed = 74; break;
				case 238: seed = 52; break;
				case 239: seed = 0; break;
				case 240: seed = 131; break;
				case 241: seed = 118; break;
				case 242: seed = 23; break;
				case 243: seed = 239; break;
				case 244: seed = 79; break;
				case 245: seed = 18; break;
				case 246: seed = 254; break;
				case 247: seed = 108; break;
				case 248: seed = 152; break;
				case 249: seed = 241; break;
				case 250: seed = 165; break;
				case 251: seed = 230; break;
				case 252: seed = 142; break;
				case 253: seed = 137; break;
				case 254: seed = 246; break;
				default: seed = 220; break;
			}

			// Low byte of mask minus seed, wrapped into 0 to 255. For mask 20435, the low byte 211
			// with seed 220 gives 211 - 220 + 256 = 247.
			int evenKey = (mask & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}

			// High byte of the low 16 bits; masking first lets negative masks work. For 20435 it
			// is 79, and for -15090 (50446 after masking) it is 197.
			int oddKey = ((mask & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}

			// Even and odd positions each keep their own key chain, so a char only affects later
			// chars in the same half.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					// The key is rotated right by 3 within a byte (1 becomes 32) and then XORed
					// with the char just decoded, and & 0xff keeps it in 0 to 255.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}

			// Interned and stored, so later lookups of the same slot return this instance.
			decodedStrings[index] = new String(chars).intern();
		}

		return decodedStrings[index];
	}
}
