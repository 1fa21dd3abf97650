/*
 * Converts a directory of PC-DART cow files into herd records: each cow block becomes an Animal
 * with pedigree, movements, reproduction events, lactations and milk recordings, and each result
 * is handed to a HerdWriter and then published. process drives a run by logging a banner, calling
 * importCowFiles, then calling complete. importCowFiles collects the matching files, has each
 * parse itself through conversionStarting, and then walks every cow block. Calving events branch
 * into countCalvingOutcomes, which builds and publishes calf and born-animal records as a side
 * effect before the dam's own record is published. Every text literal, from the logger name, date
 * patterns and file prefixes to breed codes and remarks, comes from decryptString, which decodes a
 * static table lazily and caches each entry.
 */
package com.cyvevo.reader;

import com.cyvevo.reader.model.Animal;
import com.cyvevo.reader.model.Breed;
import com.cyvevo.reader.model.Lactation;
import com.cyvevo.reader.model.MilkRecording;
import com.cyvevo.reader.model.Movement;
import com.cyvevo.reader.model.VirtualHerd;
import com.cyvevo.reader.model.enums.AnimalType;
import com.cyvevo.reader.model.enums.BreedType;
import com.cyvevo.reader.model.enums.BreedingType;
import com.cyvevo.reader.model.enums.CalvingEase;
import com.cyvevo.reader.model.enums.Gender;
import com.cyvevo.reader.model.enums.MilkRecordingType;
import com.cyvevo.reader.model.enums.MovementReason;
import com.cyvevo.reader.model.enums.MovementType;
import com.cyvevo.reader.model.enums.PDResult;
import com.cyvevo.reader.model.pcdart.AbortionEvent;
import com.cyvevo.reader.model.pcdart.BarrenEvent;
import com.cyvevo.reader.model.pcdart.Calf;
import com.cyvevo.reader.model.pcdart.CalvingEvent;
import com.cyvevo.reader.model.pcdart.CalvingResult;
import com.cyvevo.reader.model.pcdart.Cow;
import com.cyvevo.reader.model.pcdart.CowFile;
import com.cyvevo.reader.model.pcdart.DryEvent;
import com.cyvevo.reader.model.pcdart.Event;
import com.cyvevo.reader.model.pcdart.FinishedLactation;
import com.cyvevo.reader.model.pcdart.HeatEvent;
import com.cyvevo.reader.model.pcdart.InseminationEvent;
import com.cyvevo.reader.model.pcdart.LeftEvent;
import com.cyvevo.reader.model.pcdart.MilkTest;
import com.cyvevo.reader.model.pcdart.PDEvent;
import com.cyvevo.reader.model.pcdart.PregState;
import com.cyvevo.reader.model.repro.BreedingEvent;
import com.cyvevo.reader.model.repro.DryOffEvent;
import com.cyvevo.reader.model.repro.ReproEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * publish and complete are not declared here, so they come from BaseTask or its ancestors. publish
 * receives each converted record as soon as it is built, so calves are emitted before the dam
 * whose calving produced them.
 */
public class PcDartImporter extends BaseTask {

  /**
   * Assigned at the end of the static initializer rather than at its declaration, because its name
   * comes from decryptString, which needs encodedStrings and stringCache to be set first.
   */
  static final Logger logger;
  /**
   * Filled by importCowFiles with one CowFile per matching directory entry, then parsed in place
   * by conversionStarting before any cow block is read.
   */
  private List<CowFile> cowFiles = new ArrayList<CowFile>();
  /**
   * Every Calf built by addCalf is appended here as well as being published.
   */
  private List<Calf> calves = new ArrayList<Calf>();
  private VirtualHerd herd = new VirtualHerd();
  /**
   * Passed to readPCDARTFile for every file, so all files in one run are parsed with the same
   * format version.
   */
  private int pcdartVersion = 2;
  private String inputDirectory;
  private String farmId;
  /**
   * Built once in the constructor from the reader type, output directory and farm id. Every Animal
   * and Calf goes through its convert method before publish.
   */
  private HerdWriter writer;
  /**
   * Filled once by the static initializer with 67 encoded entries; decryptString indexes into it.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel to encodedStrings. An entry stays null until decryptString first decodes that index,
   * and after that the decoded value is returned directly.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table that decryptString reads from
  static {
    // The table size must match stringCache's size and cover every index that decryptString
    // derives from an id, or the lookup fails with an ArrayIndexOutOfBoundsException.
    String[] decoded = new String[67];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Only the first chunk's length is fixed here; each later chunk's length is read from the
    // single char stored just before that chunk.
    char chunkLength = 8;
    int offset = -1;
    int key = 27;
    boolean secondBlob = false;
    while (true) {
      // offset starts at -1 and sits on the length char after each chunk, so this increment steps
      // past the length char to the chunk's first data char.
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles with a period of 7 over the chunk position and is XORed together with
        // the blob key. For example, position 8 uses the same mask as position 1, combined with
        // key 27 in the first blob.
        switch (pos % 7) {
          case 0:
            mask = 80;
            break;
          case 1:
            mask = 116;
            break;
          case 2:
            mask = 125;
            break;
          case 3:
            mask = 126;
            break;
          case 4:
            mask = 72;
            break;
          case 5:
            mask = 39;
            break;
          default:
            mask = 25;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      // Each decoded chunk fills the next slot in order, so a chunk's position across both blobs
      // is its table index.
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      // Another length char means the current blob has more chunks; otherwise the code either
      // stops or switches to the second blob.
      if (offset < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // The loop exits only after the second blob runs out. Running out of the first blob resets
      // the offset and sets a new starting chunk length and key 111 for the second one.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = '+';
      offset = -1;
      key = 111;
      secondBlob = true;
    }
    // Both arrays are published before the logger is created, because the logger name below is
    // itself read through decryptString.
    encodedStrings = decoded;
    stringCache = new String[67];
    logger = Logger.getLogger(decryptString(-27927, 18640));
  }

  /**
   * The output side is fixed at construction, since the HerdWriter is built here. The input
   * directory is only read later, by importCowFiles.
   */
  public PcDartImporter(ReaderType readerType, String outputDirectory, String inputDirectory, String farmId) {
    this.inputDirectory = inputDirectory;
    this.farmId = farmId;
    this.writer = new HerdWriter(readerType, outputDirectory, farmId);
  }

  /**
   * Returns null for a null input instead of failing. Any other value must match the table's date
   * pattern, or Joda's parseDateTime throws IllegalArgumentException. A new formatter is built on
   * every call.
   */
  private static DateTime parseDate(String dateTime) {
    if (dateTime != null) {
      DateTimeFormatter formatter = DateTimeFormat.forPattern(decryptString(-27913, -20311));
      return formatter.parseDateTime(dateTime);
    }
    return null;
  }

  /**
   * Used to give generated calves and born animals their birth and movement dates in the table's
   * output pattern.
   */
  public static String formatDate(DateTime date) {
    DateTimeFormatter formatter = DateTimeFormat.forPattern(decryptString(-27967, 28938));
    return formatter.print(date);
  }

  /**
   * Each file parses itself with the shared version number. An IOException only logs its message
   * and lets the loop move on, so a file that failed stays in cowFiles and is still walked by
   * importCowFiles.
   */
  public void conversionStarting() {
    cowFiles.forEach(file -> {
      try {
        file.readPCDARTFile(pcdartVersion);
      } catch (IOException e) {
        logger.log(Level.ERROR, decryptString(-27928, 28338) + e.getMessage());
      }
    });
  }

  /**
   * The listing is not recursive, and its order comes from File.listFiles. If inputDirectory is
   * not a directory, no files are added and nothing is published.
   */
  public void importCowFiles() {

    File folder = new File(inputDirectory);
    if (folder.isDirectory()) {
      for (final File fileEntry : folder.listFiles()) {
        // A file is kept when its name starts with either of two prefixes from the string table.
        if (fileEntry.getName().startsWith(decryptString(-27924, -24206)) || fileEntry.getName().startsWith(decryptString(-27912, 15243))) {
          cowFiles.add(new CowFile(fileEntry.getAbsolutePath()));
        }
      }
    }

    // Must run before the loop below, because cowBlocks is only filled once each file has parsed
    // itself.
    conversionStarting();

    for (CowFile cowFile : cowFiles) {
      // A path suffix from the table marks a file as holding bulls. Its records become male,
      // off-farm sire entries with an AI code instead of herd members.
      boolean isBulls = cowFile.getPath().endsWith(decryptString(-27939, -11263));

      for (Cow cow : cowFile.cowBlocks) {
        Animal a = new Animal();
        a.setAnimalId(cow.animalNumber);
        // Falls back to animalNumber when the DHIA id is null or blank; isBlank already covers the
        // empty case. A present DHIA id is upper-cased before formatting.
        a.setEarTag(Animal.formatEartag((StringUtils.isBlank(cow.getDhiaId()) || StringUtils.isEmpty(cow.getDhiaId())) ? cow.animalNumber : cow.dhiaId.toUpperCase()));
        a.setName(cow.barnName);
        a.setLongName(cow.barnName);
        a.setBirthDate(cow.birthDate);
        // A breed code that maps to Unknown adds no Breed entry at all, rather than an Unknown
        // one.
        BreedType breedType = toBreedType(cow.breed);
        if (breedType != BreedType.Unknown) {
          a.addBreed(new Breed(breedType));
        }

        a.setTransponder1(String.valueOf(cow.rfid));

        if (isBulls) {
          a.setGender(Gender.Male);
          a.setAICode(cow.dhiaId);
          a.setAnimalIsOnFarm(false);
          a.setRemarks(decryptString(-27947, 5372));
        } else {
          // Splitting on the empty regex yields one element per character, so the number becomes
          // the first character of the animal id. For id 1234 it is 1.
          a.setNumber((a.getAnimalId().toString()).split("")[0]);

          // An entry date equal to the birth date counts as born on the farm, so a Purchase
          // movement is only added when the two dates differ.
          if (!a.getBirthDate().equals(cow.enteredHerd)) {
            a.movements.add(new Movement(cow.enteredHerd, MovementType.Purchase, a.getAnimalId()));
          }
          // A null or empty type skips the switch. For any other type, its first character sets
          // the presence flags: 2 and 3 leave them untouched, 9 follows cow.left, and 7 or any
          // other character marks the animal as having left.
          if (!StringUtils.isBlank(cow.getType()) || !StringUtils.isEmpty(cow.getType())) {
            // Overwrite whether or not the animal is still alive or not
            switch (cow.getType().charAt(0)) {
              case '2':
              case '3':
                break;
              case '7':
                a.setAnimalIsOnFarm(false);
                a.setAnimalWasOnFarm(true);
                break;
              case '9':
                a.setAnimalIsOnFarm(!cow.left);
                break;

              default:
                a.setAnimalIsOnFarm(false);
                a.setAnimalWasOnFarm(true);
            }
          }
        }
        // Runs for bulls too: animals from a bulls file, or with an empty type, get Male, and
        // every other animal gets Female.
        a.setGender((!isBulls && !cow.getType().equals("")) ? Gender.Female : Gender.Male);

        // Records the cow's current group together with its group-change value.
        a.addGroupMovement(cow.group, cow.groupChange);

        // Pedigree is copied from the cow's sire and dam fields, and names and dam index are
        // trimmed.
        a.setIdSire(cow.getSireReg());
        a.setNameSire(cow.getSireName().trim());
        a.setEarTagSire(Animal.formatEartag(cow.getSireNumber().replaceFirst("", "")));
        a.setEarTagDam(Animal.formatEartag(cow.getDamId().replaceFirst("", "")));
        a.setIdDam(cow.getDamIndex().trim());
        a.setLongNameDam(cow.getDamBarnName().trim());

        // These calls repeat setters used in the block above, so the sire ear tag passed last is
        // built from getSireReg rather than getSireNumber, and the sire name and dam long name
        // passed last are untrimmed.
        a.setEarTagSire(Animal.formatEartag(cow.getSireReg().replaceFirst("", "")));
        a.setNameSire(cow.getSireName());
        a.setIdDam(cow.getDamIndex().trim());
        a.setEarTagDam(Animal.formatEartag(cow.getDamId().replaceFirst("", "")));
        a.setLongNameDam(cow.getDamBarnName());

        // Every record from either kind of file, bulls included, is marked Dairy.
        a.setAnimalType(AnimalType.Dairy);

        Lactation lastLactation = null;

        // events may be null, in which case the cow gets no reproduction events or leave
        // movements.
        if (cow.events != null) {
          for (Event event : cow.events) {
            // Stays null for a LeftEvent, for a skipped duplicate insemination and for any other
            // event class, so nothing is appended to reproEvents in those cases.
            ReproEvent reproEvent = null;
            if (event instanceof DryEvent) {
              reproEvent = new DryOffEvent(event.eventDate, event.eventName, a.getAnimalId());
            } else if (event instanceof CalvingEvent) {
              CalvingEvent calvingEvent = (CalvingEvent)event;
              // Counting the calves also builds and publishes their records, so a calving with
              // twins publishes two calf records before the calving event is even built.
              CalvingResult calvingResult = countCalvingOutcomes(calvingEvent, a.getAnimalId().toString(), a.getEarTag(), parseDate(event.getEventDate()));
              reproEvent = new com.cyvevo.reader.model.repro.CalvingEvent(event.getEventDate(), toCalvingEase(calvingEvent.difficulty), calvingResult.getFemaleAlive(), calvingResult.getMaleAlive(), calvingResult.getDead(), calvingEvent.remarks, a.getAnimalId());
            } else if (event instanceof AbortionEvent) {
              reproEvent = new com.cyvevo.reader.model.repro.AbortionEvent(event.getEventDate(), a.getAnimalId());
            } else if (event instanceof HeatEvent) {
              reproEvent = new com.cyvevo.reader.model.repro.HeatEvent(event.getEventDate(), a.getAnimalId());
            } else if (event instanceof InseminationEvent) {
              // Only the first BreedingEvent on a given date is kept; a second insemination on the
              // same date string is skipped.
              if (!a.reproEvents.stream().filter(r -> r.Date != null && r.Date.equals(event.getEventDate()) && r instanceof BreedingEvent ).findAny().isPresent())  {
                InseminationEvent inseminationEvent = (InseminationEvent)event;
                // A technician number of 0 or less is passed as null. The remark is pn, a space,
                // and the vet check date only when that date's year is after 1900, so a date in
                // 1899 leaves just pn and the space.
                reproEvent = new BreedingEvent(event.getEventDate(),
                  BreedingType.AI,
                  inseminationEvent.getServiceSire().replaceFirst("", ""),
                  Animal.formatEartag(inseminationEvent.getServiceSire().replaceFirst("", "")),
                  inseminationEvent.getTech() > 0 ? String.valueOf(inseminationEvent.getTech()) : null,
                  inseminationEvent.getTrigger(),
                  inseminationEvent.getServiceNumber(),
                  inseminationEvent.pn + " " + (inseminationEvent.vetCheckDate != null && parseDate(inseminationEvent.vetCheckDate).getYear() > 1900 ? inseminationEvent.vetCheckDate : ""),
                a.getAnimalId());
              }
            } else if (event instanceof PDEvent) {
              PDEvent pdEvent = (PDEvent) event;
              // The remark is a table prefix followed by the pregnancy date, which is only added
              // when its year is after 1900.
              reproEvent = new com.cyvevo.reader.model.repro.PDEvent(
                event.eventDate,
                toPdResult(pdEvent.pregState),
                decryptString(-27940, 27409) + (parseDate(pdEvent.pregDate).getYear() > 1900 ? pdEvent.pregDate : ""),
              a.getAnimalId());
            } else if (event instanceof BarrenEvent) {
              reproEvent = new com.cyvevo.reader.model.repro.BarrenEvent(event.getEventDate(), ((BarrenEvent)event).getRemarks(), a.getAnimalId());
            } else if (event instanceof LeftEvent) {
              // A leave becomes a movement, not a reproduction event. Because events are walked
              // after the type switch above, a leave always ends with the animal marked as gone,
              // whatever its type code was.
              Movement departure = createLeftMovement((LeftEvent)event,a.getAnimalId());
              a.setAnimalWasOnFarm(true);
              a.setAnimalIsOnFarm(false);
              a.movements.add(departure);
            }

            if (reproEvent != null) {
              a.reproEvents.add(reproEvent);
            }
          }
        }

        // One Lactation per finished lactation. The days-in-milk value is cast to short, so
        // anything above 32767 wraps around.
        for (FinishedLactation finishedLactation : cow.finishedLactations) {
          Lactation l = new Lactation(a.getAnimalId());
          l.setCalvingDate(finishedLactation.lactDate);
          l.setParity(finishedLactation.lactNumber);
          l.setDIMLactationProduction((short)finishedLactation.lactDIM);

          l.setAmountMilkLactation(finishedLactation.lactMilk);
          l.setAmountFatLactation(finishedLactation.lactFat);
          l.setAmountProteinLactation(finishedLactation.lactProtein);

          a.lactations.add(l);
        }



        // Milk recordings are keyed by test date, and the first test seen for a date wins. The
        // test flag chooses between a milk-recording and a milk-meter record.
        for (MilkTest test: cow.milkTests) {
          MilkRecording milkRecording = new MilkRecording();
          milkRecording.setAmountMilk(test.testMilk);
          milkRecording.setFat(test.testFat);
          milkRecording.setProtein(test.testProtein);
          milkRecording.setCellCount(test.testSCC);
          milkRecording.setMilkRecordingType(test.testIsMilkTest ? MilkRecordingType.MilkRecording : MilkRecordingType.MilkMeter);
          milkRecording.setRecordingDateTime(test.testDate);
          milkRecording.setAnimalId(a.getAnimalId());

          if (!a.milkRecordings.containsKey(test.testDate)) {
            a.milkRecordings.put(test.testDate, milkRecording);
          }
        }

        // The dam is published only after all its events have been processed, so its calves have
        // already been published by countCalvingOutcomes.
        publish(this.writer.convert(a));
      }
    }
  }

  /**
   * Checks the code against table entries in order, and the first match wins. Several entries map
   * explicitly to Unknown, which gives the same result as the fallback. Calling equals on
   * breedCode means a null code throws NullPointerException.
   */
  private BreedType toBreedType(String breedCode) {
    if (breedCode.equals(decryptString(-27908, -31627))) return BreedType.Ayrshire;
    if (breedCode.equals(decryptString(-27938, 31141))) return BreedType.BrownSwiss;
    if (breedCode.equals(decryptString(-27934, -1848))) return BreedType.Unknown;
    if (breedCode.equals(decryptString(-27949, 21750))) return BreedType.Guernsey;
    if (breedCode.equals(decryptString(-27922, 4757))) return BreedType.Holstein;
    if (breedCode.equals(decryptString(-27932, -20671))) return BreedType.Jersey;
    if (breedCode.equals(decryptString(-27937, 19988))) return BreedType.DairyShorthorn;
    if (breedCode.equals(decryptString(-27929, -10434))) return BreedType.Unknown;
    if (breedCode.equals(decryptString(-27964, 16096))) return BreedType.CrossBreed;
    if (breedCode.equals(decryptString(-27911, 4041))) return BreedType.Angus;
    if (breedCode.equals(decryptString(-27943, -22621))) return BreedType.Gelbvieh;
    if (breedCode.equals(decryptString(-27914, 12300))) return BreedType.Unknown;
    if (breedCode.equals(decryptString(-27930, -24203))) return BreedType.Unknown;
    if (breedCode.equals(decryptString(-27948, -28930))) return BreedType.MeuseRhineYssel;
    if (breedCode.equals(decryptString(-27960, 29109))) return BreedType.Montbéliard;
    if (breedCode.equals(decryptString(-27920, 227))) return BreedType.MeuseRhineYssel;
    if (breedCode.equals(decryptString(-27946, -4918))) return BreedType.Normandy;
    if (breedCode.equals(decryptString(-27923, -7854))) return BreedType.NorwegianRed;
    if (breedCode.equals(decryptString(-27958, 28514))) return BreedType.EuropeanRedDairyBreed;
    if (breedCode.equals(decryptString(-27950, 32308))) return BreedType.EuropeanRedDairyBreed;
    if (breedCode.equals(decryptString(-27955, 30390))) return BreedType.EuropeanRedDairyBreed;
    if (breedCode.equals(decryptString(-27965, 918))) return BreedType.Simmental;
    if (breedCode.equals(decryptString(-27921, 3525))) return BreedType.Unknown;
    if (breedCode.equals(decryptString(-27919, -4982))) return BreedType.Unknown;

    return BreedType.Unknown;
  }


  /**
   * Builds a born animal that was never kept. Its id combines the dam id, the formatted birth date
   * and the sequence number, so twins differ only in volgNr. It gets a Birth movement on day D,
   * then either a Dead movement on day D plus dieAfterDays or a generated-sale Departure on day D
   * plus 3. For example, dead with 1 gives death on D+1, and alive gives sale on D+3.
   */
  private void addBornAnimal(String damId, DateTime dateTime, Gender gender, int volgNr, boolean dead, int dieAfterDays ) {
    String fullId = String.format(decryptString(-27917, 12822), damId, dateTime.toString(decryptString(-27953, 10111)), volgNr);
    Animal child  = new Animal();
    child.setAnimalId(fullId);
    child.setName(fullId);
    child.setLongNameDam(fullId);
    child.setEarTag(Animal.formatEartag(fullId.replaceFirst("", "")));
    child.setBirthDate(PcDartImporter.formatDate(dateTime));
    child.setIdDam(damId);
    child.setGender(gender);
    child.setBornOnFarm(true);
    child.setAnimalWasOnFarm(true);
    child.setAnimalIsOnFarm(false);
    child.setRemarks(decryptString(-27926, 28253));

    child.movements.add(new Movement(PcDartImporter.formatDate(dateTime), MovementType.Birth, decryptString(-27915, -909), child.getAnimalId()));

    if (dead) {
      child.movements.add(new Movement(PcDartImporter.formatDate(dateTime.plusDays(dieAfterDays)), MovementType.Dead, decryptString(-27959, 7094), child.getAnimalId()));
    } else {
      child.movements.add(new Movement(PcDartImporter.formatDate(dateTime.plusDays(3)), MovementType.Departure, decryptString(-27959, 7094), MovementReason.GeneratedSale, child.getAnimalId()));
    }
    publish(this.writer.convert(child));
  }

  /**
   * Both positive states map to Positive, NP maps to Negative, and every other state maps to
   * Uncertain. A null pregState throws NullPointerException in the enum switch.
   */
  private PDResult toPdResult(PregState pregState) {
    switch (pregState) {
      case Pos_RD:
        return PDResult.Positive;
      case Pos_NOT_RD:
        return PDResult.Positive;
      case NP:
        return PDResult.Negative;
      default:
        return PDResult.Uncertain;
    }
  }

  /**
   * The ear tag always comes from the synthetic id built from dam, date and sequence number. The
   * calf's own id uses its index and date when that index is non-empty, and the synthetic id
   * otherwise. The calving event's name is used as the calf name, and the calf is both kept in
   * calves and published.
   */
  private void addCalf(String mom, String momEarTag, String momLongName, DateTime dateTime, Gender gender, String eartag, int volgNr) {
    String fullId = String.format(decryptString(-27952, 23721), mom.toString(), dateTime.toString(decryptString(-27935, -29933)), volgNr);
    Calf calf  = new Calf();
    calf.setBirthDate(formatDate(dateTime));
    calf.setName(momLongName);
    calf.setDamId(mom);
    calf.setDamEartag(momEarTag.toUpperCase());
    calf.setGender(gender);
    calf.setEarTag(Animal.formatEartag(fullId.replaceFirst("", "")));
    calf.setRemarks(decryptString(-28018, -2456));
    if (!eartag.equals("")) {
      calf.setId(String.format(decryptString(-27906, 7267), eartag, dateTime.toString(decryptString(-27935, -29933))));
      calf.setNumber(eartag);
    } else {
      calf.setId(fullId);
    }

    calves.add(calf);
    publish(this.writer.convert(calf));
  }

  /**
   * Each disposal code is checked against every list with independent ifs, not else-ifs, so a code
   * that appears in more than one list creates a record and bumps a counter for each list. Lists
   * prefixed calvingAs call addCalf, and the rest call addBornAnimal.
   */
  private CalvingResult countCalvingOutcomes(CalvingEvent calvingEvent, String mom, String momEarTag, DateTime dateTime) {

    String[] calvingAsFemale = new String[] { "", "", "", decryptString(-27968, 19538) };
    String[] aliveAsFemale = new String[] { decryptString(-27909, 19433), decryptString(-27957, 16697) };
    String[] dieAfterFemale = new String[] { "", decryptString(-27933, -27144), decryptString(-27942, 25202), decryptString(-27936, -8020), decryptString(-27944, 13005), decryptString(-27916, -3834) };
    String[] deadFemale = new String[] { decryptString(-27941, -4363) };
    String[] calvingAsMale = new String[] { "", "", decryptString(-27907, -9989) };
    String[] aliveAsMale = new String[] { "", decryptString(-27956, -27130), decryptString(-27905, -24994) };
    String[] dieAfterMale = new String[] { decryptString(-27951, 24871), decryptString(-27966, 15447), decryptString(-27945, 8600), decryptString(-28017, 19232), decryptString(-28019, 29519), decryptString(-27931, 12356) };
    String[] deadMale = new String[] { decryptString(-27918, 3666) };

    // Female and male counters only count live calves; deadCalves counts dead calves of both
    // sexes. All three go into the CalvingResult.
    short femaleCalves = 0;
    short maleCalves = 0;
    short deadCalves = 0;

    // The first calf always uses sequence number 1 and index1, so its synthetic ids cannot collide
    // with the second calf's.
    if (Arrays.asList(calvingAsFemale).contains(calvingEvent.sexDisposal1)) {
      addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Female, calvingEvent.index1, 1);
      femaleCalves++;
    }

    if (Arrays.asList(aliveAsFemale).contains(calvingEvent.sexDisposal1)) {
      addBornAnimal(mom, dateTime, Gender.Female, 1, false, 0);
      femaleCalves++;
    }

    // Calves in the dieAfter lists get a death movement one day after birth, while calves in the
    // dead lists die on the birth date itself.
    if (Arrays.asList(dieAfterFemale).contains(calvingEvent.sexDisposal1)) {
      addBornAnimal(mom, dateTime, Gender.Female, 1, true, 1);
      deadCalves++;
    }

    if (Arrays.asList(deadFemale).contains(calvingEvent.sexDisposal1)) {
      addBornAnimal(mom, dateTime, Gender.Female, 1, true, 0);
      deadCalves++;
    }

    if (Arrays.asList(calvingAsMale).contains(calvingEvent.sexDisposal1)) {
      addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Male, calvingEvent.index1, 1);
      maleCalves++;
    }

    if (Arrays.asList(aliveAsMale).contains(calvingEvent.sexDisposal1)) {
      addBornAnimal(mom, dateTime, Gender.Male, 1, false, 0);
      maleCalves++;
    }

    if (Arrays.asList(dieAfterMale).contains(calvingEvent.sexDisposal1)) {
      addBornAnimal(mom, dateTime, Gender.Male, 1, true, 1);
      deadCalves++;
    }

    if (Arrays.asList(deadMale).contains(calvingEvent.sexDisposal1)) {
      addBornAnimal(mom, dateTime, Gender.Male, 1, true, 0);
      deadCalves++;
    }

    if (calvingEvent.sexDisposal1.equals("")) {
      addBornAnimal(mom, dateTime, Gender.Male, 1, false, 0);
      addBornAnimal(mom, dateTime, Gender.Male, 1, false, 0);
      maleCalves+=2;
    };
    if (calvingEvent.sexDisposal1.equals("")) {
      addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Female, calvingEvent.index1, 1);
      femaleCalves++;
    };
    if (calvingEvent.sexDisposal1.equals("")) {
      addBornAnimal(mom, dateTime, Gender.Male, 1, false, 0);
      maleCalves++;
      addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Female, calvingEvent.index1, 1);
      femaleCalves++;
    };

    // The second-calf block runs only when sexDisposal2 is neither null nor empty. It repeats the
    // first-calf checks with sequence number 2 and index2.
    if (!StringUtils.isBlank(calvingEvent.sexDisposal2) || !StringUtils.isEmpty(calvingEvent.sexDisposal2)) {
      if (Arrays.asList(calvingAsFemale).contains(calvingEvent.sexDisposal2)) {
        addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Female, calvingEvent.index2, 2);
        femaleCalves++;
      }
      if (Arrays.asList(aliveAsFemale).contains(calvingEvent.sexDisposal2)) {
        addBornAnimal(mom, dateTime, Gender.Female, 2, false, 0);
        femaleCalves++;
      }
      if (Arrays.asList(dieAfterFemale).contains(calvingEvent.sexDisposal2)) {
        addBornAnimal(mom, dateTime, Gender.Female, 2, true, 1);
        deadCalves++;
      }
      if (Arrays.asList(deadFemale).contains(calvingEvent.sexDisposal2)) {
        addBornAnimal(mom, dateTime, Gender.Female, 2, true, 0);
        deadCalves++;
      }
      if (Arrays.asList(calvingAsMale).contains(calvingEvent.sexDisposal2)) {
        addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Male, calvingEvent.index2, 2);
        maleCalves++;
      }
      if (Arrays.asList(aliveAsMale).contains(calvingEvent.sexDisposal2)) {
        addBornAnimal(mom, dateTime, Gender.Male, 2, false, 0);
        maleCalves++;
      }
      if (Arrays.asList(dieAfterMale).contains(calvingEvent.sexDisposal2)) {
        addBornAnimal(mom, dateTime, Gender.Male, 2, true, 1);
        deadCalves++;
      }
      if (Arrays.asList(deadMale).contains(calvingEvent.sexDisposal2)) {
        addBornAnimal(mom, dateTime, Gender.Male, 2, true, 0);
        deadCalves++;
      }
      if (calvingEvent.sexDisposal2.equals("")) {
        addBornAnimal(mom, dateTime, Gender.Male, 2, false, 0);
        addBornAnimal(mom, dateTime, Gender.Male, 2, false, 0);
        maleCalves+=2;
      }
      if (calvingEvent.sexDisposal2.equals("")) {
        addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Female, calvingEvent.index2, 2);
        femaleCalves++;
      }
      if (calvingEvent.sexDisposal2.equals("")) {
        addBornAnimal(mom, dateTime, Gender.Male, 2, false, 0);
        maleCalves++;
        addCalf(mom, momEarTag, calvingEvent.name, dateTime, Gender.Female, calvingEvent.index2, 2);
        femaleCalves++;
      }
    }

    return new CalvingResult(femaleCalves, maleCalves, deadCalves);
  }

  /**
   * The reason text is parsed as a short. A null, non-numeric or out-of-range reason becomes 0 and
   * falls to the default case, giving a Departure.
   */
  private Movement createLeftMovement(LeftEvent leftEvent, Object animalId) {
    Movement movement = new Movement(animalId);
    movement.setDate(leftEvent.getEventDate());
    short reason = 0;
    try {
      reason = Short.valueOf(leftEvent.reason);
    } catch (Exception ex) {
      reason = 0;
    }

    // Codes 10 to 90 in steps of ten, except 60, become Departures with one separator string from
    // the table. Code 60 becomes Dead, and every other code becomes a Departure with a second
    // separator. For example, reason 60 gives Dead with remarks, separator, then 60.
    switch (reason) {
      case 10:
      case 20:
      case 30:
      case 40:
      case 50:
      case 70:
      case 80:
      case 90:
        movement.setRemarks(leftEvent.remarks + decryptString(-27954, 26028) + reason);
        movement.setType(MovementType.Departure);
        break;
      case 60:
        movement.setRemarks(leftEvent.remarks + decryptString(-27962, 8379) + reason);
        movement.setType(MovementType.Dead);
        break;
      default:
        movement.setRemarks(leftEvent.remarks + decryptString(-27962, 8379) + reason);
        movement.setType(MovementType.Departure);
    }

    return  movement;
  }

  /**
   * Grades 2 and 3 both mean some assistance, and 4 and 5 both mean a difficult calving. Grade 0
   * and any value outside 0 to 5 give Unknown.
   */
  private CalvingEase toCalvingEase(int difficulty) {
    switch (difficulty) {
      case 0:
        return CalvingEase.Unknown;
      case 1:
        return CalvingEase.EasyWithoutAssistance;
      case 2:
        return CalvingEase.EasyWithSomeAssistance;
      case 3:
        return CalvingEase.EasyWithSomeAssistance;
      case 4:
        return CalvingEase.DifficultCalving;
      case 5:
        return CalvingEase.DifficultCalving;
      default:
        return CalvingEase.Unknown;
    }
  }

  @Override
  public void process() {
    logger.info(decryptString(-27925, -23241));
    logger.info(decryptString(-27963, -5087));
    logger.info(decryptString(-27910, -13487));
    importCowFiles();
    complete();
    logger.info(decryptString(-27910, -13487));
    logger.info(decryptString(-27961, -22101));
    logger.info(decryptString(-27910, -13487));
  }

  // Decodes one entry of the string table on first use and caches it
  private static String decryptString(int id, int mask) {
    // XORing the id with the constant and keeping the low 16 bits gives the table index; for
    // example, id -27953 maps to entry 0. The result must fall in 0 to 66.
    int index = (id ^ 0xffff92cf) & 0xffff;
    // Each index is decoded at most once on the normal path; later calls return the cached string.
    if (stringCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The low byte of the still-encoded first char selects the seed, so the seed is fixed by the
      // stored data and not by the caller.
      switch (chars[0] & 0xff) {
        case 0: seed = 232; break;
        case 1: seed = 40; break;
        case 2: seed = 104; break;
        case 3: seed = 144; break;
        case 4: seed = 227; break;
        case 5: seed = 213; break;
        case 6: seed = 220; break;
        case 7: seed = 234; break;
        case 8: seed = 57; break;
        case 9: seed = 153; break;
        case 10: seed = 186; break;
        case 11: seed = 8; break;
        case 12: seed = 122; break;
        case 13: seed = 14; break;
        case 14: seed = 211; break;
        case 15: seed = 28; break;
        case 16: seed = 55; break;
        case 17: seed = 69; break;
        case 18: seed = 255; break;
        case 19: seed = 216; break;
        case 20: seed = 112; break;
        case 21: seed = 247; break;
        case 22: seed = 169; break;
        case 23: seed = 62; break;
        case 24: seed = 23; break;
        case 25: seed = 147; break;
        case 26: seed = 33; break;
        case 27: seed = 34; break;
        case 28: seed = 158; break;
        case 29: seed = 165; break;
        case 30: seed = 2; break;
        case 31: seed = 74; break;
        case 32: seed = 90; break;
        case 33: seed = 196; break;
        case 34: seed = 157; break;
        case 35: seed = 248; break;
        case 36: seed = 45; break;
        case 37: seed = 64; break;
        case 38: seed = 236; break;
        case 39: seed = 202; break;
        case 40: seed = 201; break;
        case 41: seed = 46; break;
        case 42: seed = 243; break;
        case 43: seed = 171; break;
        case 44: seed = 143; break;
        case 45: seed = 56; break;
        case 46: seed = 19; break;
        case 47: seed = 66; break;
        case 48: seed = 102; break;
        case 49: seed = 228; break;
        case 50: seed = 100; break;
        case 51: seed = 101; break;
        case 52: seed = 99; break;
        case 53: seed = 187; break;
        case 54: seed = 189; break;
        case 55: seed = 61; break;
        case 56: seed = 88; break;
        case 57: seed = 253; break;
        case 58: seed = 13; break;
        case 59: seed = 89; break;
        case 60: seed = 83; break;
        case 61: seed = 230; break;
        case 62: seed = 86; break;
        case 63: seed = 132; break;
        case 64: seed = 84; break;
        case 65: seed = 63; break;
        case 66: seed = 97; break;
        case 67: seed = 71; break;
        case 68: seed = 222; break;
        case 69: seed = 244; break;
        case 70: seed = 154; break;
        case 71: seed = 235; break;
        case 72: seed = 135; break;
        case 73: seed = 176; break;
        case 74: seed = 118; break;
        case 75: seed = 164; break;
        case 76: seed = 177; break;
        case 77: seed = 162; break;
        case 78: seed = 67; break;
        case 79: seed = 30; break;
        case 80: seed = 96; break;
        case 81: seed = 92; break;
        case 82: seed = 103; break;
        case 83: seed = 54; break;
        case 84: seed = 95; break;
        case 85: seed = 70; break;
        case 86: seed = 41; break;
        case 87: seed = 250; break;
        case 88: seed = 108; break;
        case 89: seed = 242; break;
        case 90: seed = 68; break;
        case 91: seed = 93; break;
        case 92: seed = 10; break;
        case 93: seed = 233; break;
        case 94: seed = 218; break;
        case 95: seed = 5; break;
        case 96: seed = 106; break;
        case 97: seed = 72; break;
        case 98: seed = 126; break;
        case 99: seed = 128; break;
        case 100: seed = 80; break;
        case 101: seed = 151; break;
        case 102: seed = 240; break;
        case 103: seed = 47; break;
        case 104: seed = 214; break;
        case 105: seed = 3; break;
        case 106: seed = 142; break;
        case 107: seed = 188; break;
        case 108: seed = 179; break;
        case 109: seed = 166; break;
        case 110: seed = 174; break;
        case 111: seed = 246; break;
        case 112: seed = 51; break;
        case 113: seed = 49; break;
        case 114: seed = 110; break;
        case 115: seed = 192; break;
        case 116: seed = 159; break;
        case 117: seed = 36; break;
        case 118: seed = 107; break;
        case 119: seed = 237; break;
        case 120: seed = 18; break;
        case 121: seed = 81; break;
        case 122: seed = 155; break;
        case 123: seed = 224; break;
        case 124: seed = 111; break;
        case 125: seed = 195; break;
        case 126: seed = 124; break;
        case 127: seed = 173; break;
        case 128: seed = 4; break;
        case 129: seed = 238; break;
        case 130: seed = 27; break;
        case 131: seed = 38; break;
        case 132: seed = 53; break;
        case 133: seed = 175; break;
        case 134: seed = 109; break;
        case 135: seed = 167; break;
        case 136: seed = 59; break;
        case 137: seed = 119; break;
        case 138: seed = 198; break;
        case 139: seed = 215; break;
        case 140: seed = 73; break;
        case 141: seed = 125; break;
        case 142: seed = 254; break;
        case 143: seed = 29; break;
        case 144: seed = 114; break;
        case 145: seed = 190; break;
        case 146: seed = 58; break;
        case 147: seed = 43; break;
        case 148: seed = 197; break;
        case 149: seed = 75; break;
        case 150: seed = 225; break;
        case 151: seed = 77; break;
        case 152: seed = 21; break;
        case 153: seed = 150; break;
        case 154: seed = 149; break;
        case 155: seed = 7; break;
        case 156: seed = 39; break;
        case 157: seed = 134; break;
        case 158: seed = 127; break;
        case 159: seed = 129; break;
        case 160: seed = 212; break;
        case 161: seed = 199; break;
        case 162: seed = 98; break;
        case 163: seed = 231; break;
        case 164: seed = 200; break;
        case 165: seed = 208; break;
        case 166: seed = 203; break;
        case 167: seed = 60; break;
        case 168: seed = 251; break;
        case 169: seed = 139; break;
        case 170: seed = 131; break;
        case 171: seed = 26; break;
        case 172: seed = 120; break;
        case 173: seed = 193; break;
        case 174: seed = 52; break;
        case 175: seed = 229; break;
        case 176: seed = 15; break;
        case 177: seed = 91; break;
        case 178: seed = 121; break;
        case 179: seed = 205; break;
        case 180: seed = 140; break;
        case 181: seed = 156; break;
        case 182: seed = 133; break;
        case 183: seed = 76; break;
        case 184: seed = 137; break;
        case 185: seed = 249; break;
        case 186: seed = 217; break;
        case 187: seed = 116; break;
        case 188: seed = 146; break;
        case 189: seed = 161; break;
        case 190: seed = 44; break;
        case 191: seed = 168; break;
        case 192: seed = 183; break;
        case 193: seed = 130; break;
        case 194: seed = 11; break;
        case 195: seed = 163; break;
        case 196: seed = 82; break;
        case 197: seed = 123; break;
        case 198: seed = 184; break;
        case 199: seed = 180; break;
        case 200: seed = 16; break;
        case 201: seed = 1; break;
        case 202: seed = 85; break;
        case 203: seed = 9; break;
        case 204: seed = 17; break;
        case 205: seed = 148; break;
        case 206: seed = 115; break;
        case 207: seed = 160; break;
        case 208: seed = 191; break;
        case 209: seed = 239; break;
        case 210: seed = 185; break;
        case 211: seed = 32; break;
        case 212: seed = 113; break;
        case 213: seed = 37; break;
        case 214: seed = 50; break;
        case 215: seed = 0; break;
        case 216: seed = 204; break;
        case 217: seed = 79; break;
        case 218: seed = 172; break;
        case 219: seed = 178; break;
        case 220: seed = 138; break;
        case 221: seed = 24; break;
        case 222: seed = 141; break;
        case 223: seed = 42; break;
        case 224: seed = 221; break;
        case 225: seed = 170; break;
        case 226: seed = 20; break;
        case 227: seed = 105; break;
        case 228: seed = 31; break;
        case 229: seed = 12; break;
        case 230: seed = 252; break;
        case 231: seed = 87; break;
        case 232: seed = 48; break;
        case 233: seed = 35; break;
        case 234: seed = 206; break;
        case 235: seed = 194; break;
        case 236: seed = 181; break;
        case 237: seed = 25; break;
        case 238: seed = 210; break;
        case 239: seed = 136; break;
        case 240: seed = 245; break;
        case 241: seed = 22; break;
        case 242: seed = 152; break;
        case 243: seed = 219; break;
        case 244: seed = 209; break;
        case 245: seed = 241; break;
        case 246: seed = 94; break;
        case 247: seed = 65; break;
        case 248: seed = 182; break;
        case 249: seed = 6; break;
        case 250: seed = 207; break;
        case 251: seed = 145; break;
        case 252: seed = 223; break;
        case 253: seed = 226; break;
        case 254: seed = 78; break;
        default: seed = 117; break;
      }
      // The low and high bytes of mask each have the seed subtracted modulo 256. For example, mask
      // 300 is 0x012C, and with seed 50 this gives evenKey 44 minus 50, that is 250, and oddKey 1
      // minus 50, that is 207.
      int evenKey = (mask & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within 8 bits and XORed with the char just decoded, so every output depends on the ones
      // before it and decoding must run front to back.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned, so every use of the same table entry shares one String instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }
}
