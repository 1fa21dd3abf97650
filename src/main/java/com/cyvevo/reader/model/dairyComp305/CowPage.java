/*
 * Turns one fixed-layout animal record, held as a byte page, into typed values and evaluates
 * configured items against it. The constructor copies the page, stores the lookup tables and the
 * item configuration, then builds the event, test-day, weekly milking, per-milking and lactation
 * lists. Each block parser picks its offsets and record sizes from dbVersion, with one layout
 * below 8 and another from 8 up. getItem dispatches on an item's type code: some codes read bytes
 * at the item's position, while many fetch other items by sequence number through getItemBySeqNr,
 * which calls back into getItem, or search the lists built by the constructor. Format patterns and
 * fixed fallback strings come from decodeString, which reads a six-entry table built once at class
 * load and caches each result.
 */
package com.cyvevo.reader.model.dairyComp305;

import com.cyvevo.streamer.service.ByteReader;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

public class CowPage {
    /**
     * Item configuration searched by getItemBySeqNr and getItemByName; each Item carries a type
     * code, a position and a size, and for many codes the position and size are sequence numbers
     * of other items rather than byte offsets.
     */
    private List<Item> dcItems;

    private List<Event> dcEvents;
    private List<TestDay> dcTestDays;
    private List<Milking> dcMilkings;
    private List<Milking> dcDailyMilkings;
    private List<Lactation> dcLactations;

    /**
     * Lookup tables handed unchanged to Event.CreateEvent whenever an event record is parsed.
     */
    private HashMap<Byte, EventType> eventItems;
    private HashMap<Byte, String> technicians;
    private HashMap<Byte, String> breedingCodes;
    /**
     * Bulls addressed by a one-based index stored in the page (see getBull), so their list order
     * must match the stored numbering.
     */
    private List<Bull> bulls;
    private List<PenDefinition> pendefinitions;

    /**
     * Milking slot reached on the current day; getDailyMilkings uses it to decide which of the 24
     * per-milking bytes is the newest.
     */
    private int currentMilkingLoad;

    private int recNum;
    /**
     * Layout selector: below 8 every block parser uses the smaller record sizes and lower offsets,
     * otherwise the larger ones.
     */
    private int dbVersion;
    private String fileName;

    /**
     * Private copy of the page bytes; every read in this class indexes into this array.
     */
    private byte[] cowPage;
    /**
     * Reference day for getDailyMilkings: the newest per-milking amounts are dated to it and older
     * ones step back a day at a time.
     */
    private LocalDateTime today;

    /**
     * Of these public fields, the constructor fills ID, events, testDays, milkings, dailyMilkings,
     * lactations, pageData and items; the array forms are built on demand by the getters.
     */
    public int ID;
    public int RecNum;
    public List<Event> events;
    public Event[] EventsArray;
    public List<TestDay> testDays;
    public TestDay[] TestDaysArray;
    public List<Milking> milkings;
    public List<Milking> dailyMilkings;
    public Milking[] MilkingsArray;
    public List<Lactation> lactations;
    public Lactation[] LactationsArray;
    public HashMap<Byte, EventType> EventItems;
    public List<Bull> Bulls;
    public String FileName;
    public byte[] pageData;
    public List<Item> items;

    /**
     * Evaluates the item with sequence number 1 and unboxes it, so that item must evaluate to an
     * Integer, as the int-reading types do; a null or other boxed type makes this call fail.
     */
    public int getID() {
        return (Integer) getItemBySeqNr(1);
    }

    public int getRecNum() {
        return recNum;
    }

    /**
     * Builds a new array from the list on each call, so writes to the returned array do not reach
     * the list; null only while the list field is null.
     */
    public Event[] getEventsArray() {
        return events == null ? null : events.toArray(new Event[]{});
    }

    public TestDay[] getTestDaysArray() {
        return testDays == null ? null : testDays.toArray(new TestDay[]{});
    }

    public Milking[] getMilkingsArray() {
        return milkings == null ? null : milkings.toArray(new Milking[]{});
    }

    public Lactation[] getLactationsArray() {
        return lactations == null ? null : lactations.toArray(new Lactation[]{});
    }

    public HashMap<Byte, EventType> getEventItems() {
        return eventItems;
    }

    public List<Bull> getBulls() {
        return bulls;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the internal array itself, not a copy, so writes by the caller change what later
     * getItem calls read.
     */
    public byte[] getPageData() {
        return cowPage;
    }

    /**
     * Replaces the page without re-running the parsers, so the lists built in the constructor keep
     * describing the earlier bytes.
     */
    public void setPageData(byte[] pageData) {
        this.cowPage = pageData;
    }

    public List<Item> getItems() {
        return dcItems;
    }


    public void setItems(List<Item> items) {
        this.dcItems = items;
    }

    /**
     * Stores the inputs and then parses the page; dcItems must be set before any parsing because
     * getID and the date-dependent parsers find items through it.
     */
    public CowPage(byte[] cowPage, List<Item> dcConfig, HashMap<Byte, EventType> eventItems, List<Bull> bulls
            , List<PenDefinition> pendefinitions
            , HashMap<Byte, String> technicians
            , HashMap<Byte, String> breedingCodes
            , int recNum
            , String fileName
            , int dbVersion
            , LocalDateTime today
            , int currentMilkingLoad) {

        // The page is copied so later changes to the caller's array cannot alter what this object
        // reads.
        this.cowPage = new byte[cowPage.length];
        System.arraycopy(cowPage, 0, this.cowPage, 0, cowPage.length);

        this.dcItems = dcConfig;
        this.eventItems = eventItems;
        this.technicians = technicians;
        this.breedingCodes = breedingCodes;
        this.bulls = bulls;
        this.pendefinitions = pendefinitions;
        this.recNum = recNum;
        this.dbVersion = dbVersion;
        this.fileName = fileName;

        this.today = today;
        this.currentMilkingLoad = currentMilkingLoad;

        // The lists fill in this order: getID runs while events is still null, and getTestDays and
        // getMilkings evaluate item 29 through getItem while lactations is still unset.
        this.ID = getID();
        this.events = getEvents();
        this.testDays = getTestDays();
        this.milkings = getMilkings();
        this.dailyMilkings = getDailyMilkings(currentMilkingLoad);
        this.lactations = getLactations();
        this.pageData = getPageData();
        this.items = getItems();

        // These empty defaults are applied only after parsing, so they protect later calls but not
        // the parsers above, which saw the arguments as given.
        if (this.dcItems == null) this.dcItems = new ArrayList<>();
        if (this.eventItems == null) this.eventItems = new HashMap<>();
        if (this.technicians == null) this.technicians = new HashMap<>();
        if (this.breedingCodes == null) this.breedingCodes = new HashMap<>();
        if (this.bulls == null) this.bulls = new ArrayList<>();
    }

    /**
     * Formats a date with a Joda pattern fetched through decodeString; getMilkings uses this text
     * as the date of each weekly amount.
     */
    private static String dateTimeToString(DateTime date) {
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern(decodeString(3704, 6993));
        return formatter.print(date);
    }

    /**
     * Scans the lactation block: 8 records of 16 bytes from offset 640 below version 8, otherwise
     * 16 records of 32 bytes from 3072, so the block ends at 768 or 3584, where the test-day block
     * starts. For version 9 the records start at 3072, 3104 and so on up to 3552.
     */
    private List<Lactation> getLactations() {
        List<Lactation> results = new ArrayList<>();
        int recordSize = dbVersion < 8 ? 16 : 32;
        int offsetStart = dbVersion < 8 ? 640 : 3072;
        int count = dbVersion < 8 ? 8 : 16;
        int offsetEnd = offsetStart + (count * recordSize);

        for (int i = offsetStart; i < offsetEnd; i += recordSize) {

            // A zero first byte marks an empty slot; it is skipped rather than ending the scan, so
            // records after a gap are still read.
            if ((cowPage[i] & 0xFF) > 0) {
                byte[] subArray = new byte[recordSize];
                System.arraycopy(cowPage, i, subArray, 0, subArray.length);
                results.add(new Lactation(subArray));
            }
        }
        return results;
    }

    /**
     * Reads one unsigned byte per week: 64 bytes from 928 below version 8, otherwise 128 bytes
     * from 512. Each byte is dated from the item 29 date, and without a DateTime there the list is
     * empty.
     */
    private List<Milking> getMilkings() {
        List<Milking> result = new ArrayList<>();
        int offsetStart = dbVersion < 8 ? 928 : 512;
        int count = dbVersion < 8 ? 64 : 128;
        int offsetEnd = offsetStart + count;
        int day = 0;

        Object lastCalved = getItemBySeqNr(29);
        if (!(lastCalved instanceof DateTime)) return result;

        DateTime dt = ((DateTime) lastCalved);
        for (int i = offsetStart; i < offsetEnd; i++) {
            // The week counter advances before use and also for zero bytes, so byte k (zero-based)
            // is dated 7 * (k + 1) days after item 29; for version 8 and up a value of 30 at
            // offset 514 becomes 30.0 dated 21 days after it.
            day += 7;
            int amount = cowPage[i] & 0xFF;
            if (amount > 0) {
                result.add(new Milking(Double.valueOf(amount), dateTimeToString(dt.plusDays(day))));
            }
        }
        return result;
    }

    /**
     * Returns true for an array of zero length as well, and stops at the first non-zero byte.
     */
    private boolean hasAllZeroes(byte[] bytes) {
        boolean result = true;
        for (byte b : bytes) {
            if (b != 0) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Reads 24 unsigned bytes at offset 640 in both layouts, halving each (45 gives 22.5), and
     * returns them newest first, each tagged with a slot number from 1 to 3. A load of 0 or an
     * all-zero block gives an empty list.
     */
    private List<Milking> getDailyMilkings(int currentMilkingLoad) {
        List<Milking> result = new ArrayList<>();
        if (currentMilkingLoad == 0) return result;

        byte[] subArray = new byte[24];
        System.arraycopy(cowPage, 640, subArray, 0, subArray.length);
        if (!hasAllZeroes(subArray)) {
            LocalDateTime localDateTime = today;

            // Bytes 21, 22 and 23 hold slots 1, 2 and 3 of the newest day, so the walk starts at
            // the byte for the current load: load 1 starts at 21, load 2 at 22, and any other
            // non-zero load at 23.
            int end = 23;
            if (currentMilkingLoad == 2) {
                end = 22;
            }
            if (currentMilkingLoad == 1) {
                end = 21;
            }
            // The parameter shadows the field and counts down here. With load 2, index 22 is slot
            // 2 of today and 21 is slot 1 of today. At index 20 the count reaches 0, so it wraps
            // to 3 and the date moves back one day, making 20 slot 3 of yesterday.
            for (int i = end; i >= 0; i--) {
                if (currentMilkingLoad == 0) {
                    currentMilkingLoad = 3;
                    localDateTime = localDateTime.minusDays(1);
                }

                // Each entry is dated at midnight via LocalDateTime.toString, so entries from the
                // same day share one date string and differ only by slot.
                result.add(new Milking(Double.valueOf(subArray[i] & 0xFF) / 2, localDateTime.withTime(0, 0, 0, 0).toString(), currentMilkingLoad--));
            }
        }
        return result;
    }

    /**
     * Scans the test-day block: 16 records of 10 bytes from 768 below version 8, otherwise 32
     * records of 16 bytes from 3584, ending at 928 or 4096. Records with a zero first byte are
     * skipped.
     */
    private List<TestDay> getTestDays() {
        List<TestDay> result = new ArrayList<>();
        int recordSize = dbVersion < 8 ? 10 : 16;
        int offsetStart = dbVersion < 8 ? 768 : 3584;
        int chunkCount = dbVersion < 8 ? 16 : 32;
        int offsetEnd = offsetStart + (chunkCount * recordSize);

        for (int i = offsetStart; i < offsetEnd; i += recordSize) {

            if ((cowPage[i] & 0xFF) > 0) {
                byte[] subArray = new byte[recordSize];
                System.arraycopy(cowPage, i, subArray, 0, subArray.length);

                // The first kept test day gets the item 29 date, and each later one gets the
                // eventDate of the test day kept just before it. Because of this chain, order and
                // gaps in the block affect every later date.
                if (result.size() == 0) {
                    Object lastCalved = getItemBySeqNr(29);
                    // When item 29 is null the record is dropped and the list stays empty, so the
                    // next non-empty record is again treated as the first; a non-null item 29 must
                    // be a DateTime for the cast to succeed.
                    if (lastCalved != null) {
                        result.add(new TestDay(subArray, (DateTime) lastCalved));
                    }
                } else {
                    result.add(new TestDay(subArray, result.get(result.size() - 1).eventDate));
                }
            }
        }
        return result;
    }

    /**
     * Parses a single event record at the fixed offset 46, using the record size of the current
     * layout; it returns a blank Event when the int there is not positive or CreateEvent yields
     * null.
     */
    private Event getLastEvent() {
        Event result = new Event();
        int recordSize = dbVersion < 8 ? 12 : 32;
        int offsetStart = dbVersion < 8 ? 256 : 1024;
        int chunkCount = dbVersion < 8 ? 32 : 64;
        int offsetEnd = offsetStart + (chunkCount * recordSize);
        int i = 46;
        if (ByteReader.readInt(cowPage, i) > 0) {
            byte[] subArray = new byte[recordSize];
            System.arraycopy(cowPage, i, subArray, 0, subArray.length);

            Event e = Event.CreateEvent(subArray, this.eventItems, bulls, technicians, breedingCodes);

            if (e != null) {
                result = e;
            }
        }
        return result;
    }

    /**
     * Scans the event block: 32 records of 12 bytes from 256 below version 8, otherwise 64 records
     * of 32 bytes from 1024, ending at 640 or 3072. A record is kept when the int at its start is
     * positive and CreateEvent returns an event.
     */
    public List<Event> getEvents() {
        List<Event> result = new ArrayList<>();
        int recordSize = dbVersion < 8 ? 12 : 32;
        int offsetStart = dbVersion < 8 ? 256 : 1024;
        int chunkCount = dbVersion < 8 ? 32 : 64;
        int offsetEnd = offsetStart + (chunkCount * recordSize);

        for (int i = offsetStart; i < offsetEnd; i += recordSize) {
            // Record starts that lie past the end of the page are skipped, so shorter pages give
            // fewer events.
            if (cowPage.length > i) {
                if (ByteReader.readInt(cowPage, i) > 0) {
                    byte[] subArray = new byte[recordSize];
                    System.arraycopy(cowPage, i, subArray, 0, subArray.length);

                    Event e = Event.CreateEvent(subArray, this.eventItems, bulls, technicians, breedingCodes);

                    if (e != null) {
                        result.add(e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Six strings built once by the static initializer; decodeString turns an id into an index
     * here and caches its result at the same index in decodedStringCache.
     */
    private static final String[] stringTable;
    private static final String[] decodedStringCache;

    static {
        // Fills the table chunk by chunk from two packed blocks. Each chunk's length is the
        // character just before it, except the first chunk of each block, whose length is preset
        // (4 for the first block, 0x13 for the second). Each character is XORed with a mask that
        // depends on the block seed and its position in the chunk.
        String[] st = new String[6];
        int idx = 0;

        String packed = "";
        int packedLength = packed.length();
        char chunkSize = 4;
        int k = -1;
        int seed = 0x45;
        boolean secondBlock = false;

        while (true) {
            k++;
            char[] chars = packed.substring(k, k + chunkSize).toCharArray();
            int j = 0;
            do {
                // The mask is the seed XORed with one of seven constants chosen by j % 7, so the
                // pattern repeats every seven characters and restarts with each chunk.
                chars[j] = (char) (chars[j] ^ (seed ^ ((j % 7) == 0 ? 0x14 :
                        (j % 7) == 1 ? 0x72 :
                                (j % 7) == 2 ? 0x18 :
                                        (j % 7) == 3 ? 0x58 :
                                                (j % 7) == 4 ? 0x0C :
                                                        (j % 7) == 5 ? 0x0F : 0x45)));
                j++;
            } while (j < chars.length);

            // Chunks are stored in order across both blocks, so together the blocks may hold at
            // most six chunks, the length of st.
            st[idx++] = new String(chars).intern();
            // After a chunk, k points at the character that gives the next chunk's length; once k
            // reaches the end of the current block, the loop moves on or stops.
            k += chunkSize;
            if (k < packedLength) {
                chunkSize = packed.charAt(k);
                continue;
            }
            if (secondBlock) {
                break;
            }
            // the remaining entries come from a second block with its own seed
            secondBlock = true;
            packed = "";
            packedLength = packed.length();
            chunkSize = 0x13;
            k = -1;
            seed = 0x22;
        }

        // The cache starts empty and decodeString fills each slot on first use.
        stringTable = st;
        decodedStringCache = new String[6];
    }

    /**
     * Rounds value to the nearest multiple of rounding by dividing, rounding to a whole number and
     * multiplying back, so every non-null result is a Double. For example, 137 with rounding 5
     * gives 27.4, then 27, then 135.0, and halves round up, so 2.5 with rounding 1 gives 3.0. A
     * null argument or a zero rounding gives null.
     */
    private Object round(Object value, Object rounding) {
        if (value == null || rounding == null) return null;

        double r = ((Number) rounding).floatValue();

        if (r == 0) return null;

        if (value instanceof Double) {
            return (Math.round((Double) value / r) * r);
        }
        if (value instanceof Integer) {
            return (Math.round((Integer) value / r) * r);
        }
        if (value instanceof Byte) {
            return (Math.round((Byte) value / r) * r);
        }

        return (Math.round(((Number) value).doubleValue() / r)) * r;
    }

    /**
     * Reads a day count at the item's position; when it is positive, the date is a base date from
     * decodeString plus that many days, then add more days, then addMonth months. A zero or
     * negative count gives null.
     */
    private DateTime getDate(byte[] b, Item item, int add, int addMonth) {
        DateTime reference = null;
        if (ByteReader.readInt(b, item.getPosition()) > 0) {
            reference = new DateTime(decodeString(3710, 31808));
            reference = reference.plusDays(ByteReader.readInt(b, item.position));
            reference = reference.plusDays(add);
            // Months are added last, so Joda keeps the day within the target month: a date on the
            // 31st moved one month into a 30-day month lands on the 30th.
            reference = reference.plusMonths(addMonth);
        }
        return reference;
    }

    private DateTime getDate(byte[] b, Item item, int add) {
        return getDate(b, item, add, 0);
    }

    /**
     * Here position and size are sequence numbers of two date items, not byte offsets. The result
     * is the whole number of days from the first date to the second, negative when the second is
     * earlier, and null unless both are DateTime values.
     */
    private Integer getInterval(Item item) {//date2 minus date1
        DateTime date1 = getItemDateTime(item, item.position);
        DateTime date2 = getItemDateTime(item, item.size);

        if (date1 != null && date2 != null) {
            Period period = new Period(date1, date2, PeriodType.days());
            return period.getDays();
        }
        return null;
    }

    /**
     * The referenced item is evaluated twice, once for the type test and once for the cast, so a
     * derived item costs two full evaluations.
     */
    private DateTime getItemDateTime(Item item, int position) {
        DateTime date1 = null;
        if (getItemBySeqNr(position) instanceof DateTime) {
            date1 = ((DateTime) getItemBySeqNr(position));
        }
        return date1;
    }

    /**
     * For 0 to 100 the index counts from the first stored lactation; above 100 it counts back from
     * the last, with 101 meaning the last. With three lactations, 101 gives get(2), 102 gives
     * get(1), and 3 or 104 gives null.
     */
    private Lactation findLactation(int item) {
        if (item > 100) {
            item -= 101; //make zero based
            if (lactations.size() > item) {
                return lactations.get(lactations.size() - item - 1);
            }
        } else {
            if (lactations.size() > item)
                return lactations.get(item);
        }
        return null;
    }

    @SuppressWarnings("all")
    private Object getBull(byte[] cowPage, Item item) {
        int idx = ByteReader.readInt(cowPage, item.position);
        if (idx > 0) {
            if (idx <= bulls.size()) {
                return bulls.get(idx - 1);
            }
        }
        return null;
    }

    /**
     * Uses the same index rule as findLactation: 101 is the newest kept test day and small values
     * count from the first.
     */
    private TestDay findTestDay(int item) {
        if (item > 100) {
            item -= 101; //make zero based
            if (testDays.size() > item) {
                return testDays.get(testDays.size() - item - 1);
            }
        } else {
            if (testDays.size() > item)
                return testDays.get(item);
        }
        return null;
    }

    /**
     * Keeps only events whose eventCode is set and has the given code; events without a code never
     * match.
     */
    private List<Event> findEvents(int eventCode) {
        List<Event> collect = events.stream().filter(x -> (x.eventCode == null) ? false : x.eventCode.getCode() == eventCode).collect(Collectors.toList());
        if (collect != null || collect.size() > 0) {
            collect.stream().sorted().collect(Collectors.toList());
        }
        return collect;
    }

    /**
     * Matches are sorted by event date, oldest first. Positions up to 100 are one-based from the
     * oldest, with 0 also giving the oldest; positions above 100 count back from the newest, with
     * 101 the newest. With three matches, 2 and 102 both give the middle event and 5 gives null.
     */
    private Event findEvent(int eventCode, int position) {
        List<Event> collect = findEvents(eventCode).stream().sorted(Comparator.comparing(Event::getEventDate)).collect(Collectors.toList());
        Event[] lst = collect.toArray(new Event[collect.size()]);

        if (lst != null && lst.length > 0) {
            if (position > 100) {
                position -= 101; //make zero based
                if (lst.length > position) {
                    return lst[lst.length - position - 1];
                }
            } else {
                if (lst.length > position - 1) {
                    return lst[Math.max(0, position - 1)];
                }
            }
        }
        return null;
    }

    /**
     * Cuts the area from offset 256 into 12-byte pieces for i = 256, 268, up to 508, which is 22
     * pieces; the last one runs to byte 519. This happens whatever the dbVersion.
     */
    private List<byte[]> getEventChuncks() {
        List<byte[]> result = new ArrayList<>();
        int recordSize = 12;
        int offsetStart = 256;
        int offsetEnd = offsetStart + 257;

        for (int i = offsetStart; i < offsetEnd; i += recordSize) {
            byte[] subArray = new byte[recordSize];
            System.arraycopy(cowPage, i, subArray, 0, subArray.length);
            result.add(subArray);
        }
        return result;
    }

    @SuppressWarnings("all")
    public Object getItem(Item item) {
        if (item == null) return null;

        Object result = null;

        switch (item.getType()) {
            // Types 0 to 7 return the raw signed byte as a Byte, so stored values above 127 come
            // out negative.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                result = cowPage[item.getPosition()];
                break;
            case 7:
                result = cowPage[item.getPosition()];
                break;
            case 80: //test day date
            {
                // The position follows findTestDay's rule, so 101 selects the newest test day.
                TestDay findTestDay = findTestDay(item.getPosition());
                if (findTestDay != null) {
                    result = findTestDay.getEventDate();
                }
                break;
            }
            case 88: //scc
            {
                TestDay findTestDay = findTestDay(item.getPosition());
                if (findTestDay != null) {
                    result = findTestDay.scc;
                }
                break;
            }
            // Looks up the test day but sets no result, so this type, like 76 to 78, 84 and 87,
            // evaluates to null.
            case 81:
            {
                findTestDay(item.getPosition());
                break;
            }
            case 78:
            case 77:
            case 76:
                break;
            case 82: //milk
            {
                TestDay findTestDay = findTestDay(item.getPosition());
                if (findTestDay != null) {
                    result = findTestDay.milk;
                }
                break;
            }
            case 8:
            {
                // Unsigned byte divided by 10 as a Double: a stored 37 gives 3.7; type 12 divides
                // by 20 (1.85) and type 10 by 2 (18.5).
                result = (cowPage[item.getPosition()] & 0xFF) / 10.;
                break;
            }
            case 12:
            {
                result = (cowPage[item.getPosition()] & 0xFF) / 20.;
                break;
            }
            case 10:
            {
                result = (cowPage[item.getPosition()] & 0xFF) / 2.;
                break;
            }
            case 17:
            {
                // Types 16, 17 and 25 return the int at the position unchanged.
                result = ByteReader.readInt(cowPage, item.getPosition());
                break;
            }
            case 16:
            {
                result = ByteReader.readInt(cowPage, item.getPosition());
                break;
            }
            case 25:
            {
                result = ByteReader.readInt(cowPage, item.getPosition());
                break;
            }
            case 22:
            {
                // Integer division truncates, so a stored 57 gives 5.
                result = ByteReader.readInt(cowPage, item.getPosition()) / 10;
                break;
            }
            case 20:
            {
                // Types 20 and 21 scale the stored int up by 10.
                result = ByteReader.readInt(cowPage, item.getPosition()) * 10;
                break;
            }
            case 21:
            {
                result = ByteReader.readInt(cowPage, item.getPosition()) * 10;
                break;
            }
            case 23: //time of day
            {
                Integer time = ByteReader.readInt(cowPage, item.getPosition());
                if (time != null) {
                    DateTimeFormatter dateTimeFormatter =
                            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                                    .withLocale(Locale.US);
                    // The stored count has 1200 units per hour and 20 per minute. For example,
                    // 15000 gives hour 12 and minute 750 % 60 = 30, printed in short US style as
                    // 12:30 PM. Counts of 28800 or more give an hour of 24 or more, which
                    // LocalTime.of rejects with an exception.
                    result = LocalTime.of(time / 1200, (time / 20) % 60, 0).format(dateTimeFormatter);
                }

                break;
            }
            case 160: //string as stored
            {
                // Unlike type 33, the text is not trimmed again after CowFile returns it.
                result = new CowFile().getTrimmedString(cowPage, item.getPosition(), item.getSize());
                break;
            }
            case 32:
            {
                // Reads a short at the position instead of an int.
                result = ByteReader.readShort(cowPage, item.getPosition());
                break;
            }
            case 99: //max of two fields
            {
                // Position and size name the two items compared; nothing is returned unless the
                // first is Comparable. Numbers of different boxed types are compared as doubles,
                // so Byte 5 beats Double 4.5, and on a tie the second value is returned.
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = getItemBySeqNr(item.getSize());

                if ((value1 instanceof Comparable)) {
                    if (compare(value1, value2) > 0) {
                        result = value1;
                    } else {
                        result = value2;
                    }
                }
                break;
            }
            case 98: //min of two fields
            {
                // Same comparison as type 99 with the choice reversed; on a tie the first value is
                // returned.
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = getItemBySeqNr(item.getSize());

                if ((value1 instanceof Comparable)) {
                    if (compare(value1, value2) > 0) {
                        result = value2;
                    } else {
                        result = value1;
                    }
                }

                break;
            }

            case 102: // subtract 2 numbers and/or dates
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = getItemBySeqNr(item.getSize());
                // If either side is a date, the result comes from getInterval and counts days from
                // the first item to the second, which is the reverse of the numeric branch below
                // that computes first minus second as a Float. If only one side is a date,
                // getInterval gives null.
                if ((value1 instanceof DateTime) || (value2 instanceof DateTime)) {
                    result = getInterval(item);
                } else {
                    if (isNumber(value1) && isNumber(value2)) {
                        result = ((Number) value1).floatValue() - ((Number) value2).floatValue();
                    }
                }

                break;
            }
            case 104: // divide 2 numbers
            {
                // Both referenced items are unboxed directly, so each must be a non-null Number; a
                // zero divisor gives infinity or NaN as float division does, not an exception.
                result = ((Number) getItemBySeqNr(item.getPosition())).floatValue() / ((Number) getItemBySeqNr(item.getSize())).floatValue();
                break;
            }
            case 103: // multiply 2 numbers
            {
                result = ((Number) getItemBySeqNr(item.getPosition())).floatValue() * ((Number) getItemBySeqNr(item.getSize())).floatValue();
                break;
            }
            case 61: //date x days ago
            {
                // Counted back from the current system clock, not from the today field, and size
                // is the number of days.
                result = new DateTime().minusDays(item.getSize());
                break;
            }
            case 101: // add 2 numbers and/or periods
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = getItemBySeqNr(item.getSize());

                // Adding two Periods returns only the days field of their sum as an int. Adding a
                // number to a Period returns a Period, and that number must be an Integer for the
                // cast. Two plain numbers give a Float sum.
                if (value1 instanceof Period) {
                    if (value2 instanceof Period) {
                        result = ((Period) value1).plus((Period) value2).getDays();
                    }
                    if (value2 instanceof Period) {
                        result = ((Period) value1).plus(((Period) value2)).getDays();
                    }
                    if (isNumber(value2)) {
                        result = ((Period) value1).plusDays(((Integer) value2));
                    }
                } else {
                    if (isNumber(value1) && isNumber(value2)) {
                        result = ((Number) value1).floatValue() + ((Number) value2).floatValue();
                    }
                }

                break;
            }
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 131:
            case 132:
            case 133:
            case 141:
            case 142:
            {
                // These codes all return one fixed string from decodeString, the same one returned
                // by type 57 and the default case.
                result = decodeString(3711, 7692);
                break;
            }
            case 108: // divide number by number
            {
                Object value = getItemBySeqNr(item.getPosition());
                if (isNumber(value)) {
                    // Divides by the constant in size as a Float; a size of 0 gives infinity or
                    // NaN.
                    result = ((Number) value).floatValue() / (item.getSize());
                }
                break;
            }
            case 107: // multiply number with number
            {
                Object value = getItemBySeqNr(item.getPosition());
                if (isNumber(value)) {
                    result = ((Number) value).floatValue() * (item.getSize());
                }
                break;
            }
            case 106: // subtract number from number or days from a date
            {
                Object value = getItemBySeqNr(item.getPosition());
                if ((value instanceof DateTime)) {
                    // A date moves back size days; a number has size subtracted as a Float.
                    result = ((DateTime) value).plusDays(-1 * item.getSize());
                } else {
                    if (isNumber(value)) {
                        result = ((Number) value).floatValue() - (item.getSize());
                    }
                }
                break;
            }
            case 105: // add number and number or days to a date
            {
                Object value = getItemBySeqNr(item.getPosition());
                if ((value instanceof DateTime)) {
                    // Mirror of type 106: a date moves forward size days and a number gains size
                    // as a Float.
                    result = ((DateTime) value).plusDays(item.getSize());
                } else {
                    if (isNumber(value)) {
                        result = ((Number) value).floatValue() + (item.getSize());
                    }
                }
                break;
            }
            case 97: // mod number
            {
                // The referenced item must be a non-null Number. Integer modulo keeps the sign of
                // the dividend (17 % 5 is 2, -17 % 5 is -2), and a size of 0 throws
                // ArithmeticException.
                Integer value = ((Number) getItemBySeqNr(item.getPosition())).intValue();
                result = value % item.getSize();
                break;

            }
            case 50: //adds days to a date
            {
                // Size is the extra day offset: a stored 200 with size 14 gives the base date plus
                // 214 days.
                result = getDate(cowPage, item, item.getSize());
                break;
            }
            case 51: //adds days to the date of another item
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                if ((value1 instanceof DateTime)) {
                    // Adds a fixed 256 days on top of size, so size 10 moves the referenced date
                    // forward 266 days.
                    result = ((DateTime) value1).plusDays(256 + item.getSize());
                }
                break;
            }

            case 33: //trimmed string
                // Same read as type 160, with surrounding whitespace removed from the result.
                result = new CowFile().getTrimmedString(cowPage, item.getPosition(), item.getSize()).trim();
                break;

            case 130: // date to string
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                // Formats with a Joda pattern from decodeString; anything other than a DateTime
                // gives null.
                result = ((value1 instanceof DateTime) ? ((DateTime) value1).toString(decodeString(3705, -12502)) : null);
                break;
            }

            case 54: //formats another item and takes a part of it
            {
                // The referenced value is formatted with a pattern from decodeString, then cut
                // using two numbers packed into size: the low four bits give the length, and the
                // rest divided by 16, minus 1 and floored at 0, gives the start. Size 35 gives
                // length 3 and start 1, so substring(1, 4). Sizes below 16 start at 0.
                String s = String.format(decodeString(3708, 2588), this.getItemBySeqNr(item.getPosition()));
                int lastPart = item.getSize() % 16; //remainder
                int firstPart = Math.max(0, ((item.getSize() - lastPart) / 16) - 1);
                if (s.length() >= (lastPart + firstPart)) {
                    result = s.substring(firstPart, firstPart + lastPart);
                } else {
                    // When the formatted text is shorter than start plus length, a fixed string
                    // from decodeString is returned instead.
                    result = decodeString(3709, -396);
                }
                break;
            }
            case 57:
            {
                String tmp = new CowFile().getTrimmedString(cowPage, item.getPosition(), item.getSize());
                tmp += ByteReader.readString(cowPage, item.getSize());
                result = decodeString(3711, 7692);
                break;
            }
            case 91: //lactation number
            {
                // The size picks the lactation using findLactation's rule, and the position is not
                // consulted.
                Lactation lactation = findLactation(item.getSize());
                if (lactation != null) {
                    result = lactation.lactationNumber;
                }
                break;
            }
            case 93: //return milk yield/305D yield
            {
                Lactation lactation = findLactation(item.getSize());
                if (lactation != null) {
                    // Position 5 selects total milk and any other position selects the 305-day
                    // figure.
                    if (item.position == 5) {
                        result = lactation.totalMilk;
                    }
                    if (item.position != 5) {
                        result = lactation.milk305;
                    }
                }
                break;
            }

            case 92: //return fat and protein
            {
                Lactation lactation = findLactation(item.getSize());
                if (lactation != null) {
                    // Position 6 gives fat and 7 gives protein; other positions give null.
                    if (item.position == 6) {
                        result = lactation.totalFat;
                    }
                    if (item.position == 7) {
                        result = lactation.totalProtein;
                    }
                }
                break;
            }
            case 94: //lactation number
            {
                Lactation lactation = findLactation(item.getSize());
                if (lactation != null) {
                    result = lactation.lactationNumber;
                }
                break;
            }
            case 95: //lactation day counts
            {
                Lactation lactation = findLactation(item.getSize());
                if (lactation != null) {
                    // Position 1 gives dim, 2 gives dopn and 3 gives daysDry; other positions give
                    // null.
                    if (item.position == 1) {
                        result = lactation.dim;
                    }
                    if (item.position == 2) {
                        result = lactation.dopn;
                    }
                    if (item.position == 3) {
                        result = lactation.daysDry;
                    }
                }
                break;
            }
            case 116: //and
            {
                // Both referenced items are unboxed as Booleans, so a null first item throws. The
                // second item is evaluated only when the first is true; for type 117 it is
                // evaluated only when the first is false.
                result = (Boolean) getItemBySeqNr(item.getPosition()) && ((Boolean) getItemBySeqNr(item.getSize()));
                break;
            }
            case 117: //or
            {
                result = (Boolean) getItemBySeqNr(item.getPosition()) || ((Boolean) getItemBySeqNr(item.getSize()));
                break;
            }
            case 70: //date of the given event
            {
                // Position is the event code and size the index under findEvent's rule.
                Event findEvent = findEvent(item.getPosition(), item.getSize());
                if (findEvent != null) {
                    result = findEvent.getEventDate();
                }
                break;
            }

            case 71: //interval between the given event and item 29
            {
                Event findEvent = findEvent(item.getPosition(), item.getSize());
                Object value1 = getItemBySeqNr(29);

                if (findEvent != null && value1 instanceof DateTime) {
                    // The count runs from the event date to the item 29 date, so it is positive
                    // when item 29 is later.
                    result = new Period(findEvent.getEventDate(), ((DateTime) value1), PeriodType.days()).getDays();
                }
                break;
            }
            case 72: //interval between now and the given event
            {
                Event findEvent = findEvent(item.getPosition(), item.getSize());
                if (findEvent != null) {
                    // The count runs from the current clock to the event date, so an event ten
                    // days in the past gives -10.
                    result = new Period(new DateTime(), findEvent.getEventDate(), PeriodType.days()).getDays();
                }
                break;
            }
            case 75: //interval between the given event and item 11
            {
                Event e = findEvent(item.getPosition(), item.getSize());
                Object value1 = getItemBySeqNr(11);
                if (e != null && value1 != null) {
                    // Item 11 is cast to DateTime, so any non-null value of another type throws.
                    result = new Period(e.getEventDate(), ((DateTime) value1), PeriodType.days()).getDays();
                }
                break;
            }
            case 73: //retrieve event bytes
            {
                Event findEvent = findEvent(item.getPosition(), item.getSize());
                if (findEvent != null) {
                    // The event's raw bytes are returned here, but the conversion after the switch
                    // replaces them with the int read at their offset 0.
                    result = findEvent.eventBytes;
                }
                break;
            }
            case 74: //number of events with the given code
            {
                // Counts every event with the code in position; size is not used.
                result = findEvents(item.getPosition()).size();
                break;
            }
            case 49: //interval between two dates
            {
                result = getInterval(item);
                break;
            }

            case 60: //interval in months
            {
                Integer interval = getInterval(item);
                if (interval != null) {
                    // Integer division approximates months: 400 days gives 4800 / 365 = 13.
                    result = (interval * 12) / 365;
                }
                break;
            }
            case 53: //interval between two dates
            {
                result = getInterval(item);
                break;
            }
            case 58: //day of month
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                if ((value1 instanceof DateTime)) {
                    result = ((DateTime) value1).getDayOfMonth();
                }
                break;
            }
            case 59: //day of week
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                if ((value1 instanceof DateTime)) {
                    // Joda numbers the days of the week 1 for Monday through 7 for Sunday.
                    result = ((DateTime) value1).getDayOfWeek();
                }
                break;
            }
            case 100: //month of year
            {
                // Reads this item's own stored date rather than a referenced item; a missing date
                // gives null.
                DateTime dt = getDate(cowPage, item, 0);
                if ((dt instanceof DateTime)) {
                    result = dt.getMonthOfYear();
                }
                break;
            }

            case 18: //date
                result = getDate(cowPage, item, 0);
                break;

            case 19: //bull id
                Bull bull = (Bull) getBull(cowPage, item);
                if (bull != null) {
                    // The bull is found through getBull's one-based index, and its Id is returned
                    // as text.
                    result = bull.Id.toString();
                }
                break;

            case 31: //id read from the given bytes
                byte[] idBytes = new byte[item.getSize()];
                // Copies size bytes from the position and lets CowFile turn them into an id.
                System.arraycopy(cowPage, item.getPosition(), idBytes, 0, idBytes.length);
                result = new CowFile().getId(idBytes);
                break;

            case 89: //test day milk group
                // td is declared here without braces, so it stays in scope for cases 85, 86 and 83
                // below; each of those assigns it before reading it.
                TestDay td = findTestDay(item.getPosition());
                if (td != null) {
                    result = td.group;
                }
                break;

            case 85: //ecm
                td = findTestDay(item.getPosition());
                if (td != null) {
                    result = td.ecm;
                }

                break;

            case 86: //milk 305
                td = findTestDay(item.getPosition());
                if (td != null) {
                    result = td.milk305;
                }
                break;

            case 83: //fat and protein
                td = findTestDay(item.getPosition());
                if (td != null) {
                    // Size 0 gives fat and 1 gives protein; the test day itself is chosen by
                    // position.
                    if (item.size == 0) {
                        result = td.fat;
                    }
                    if (item.size == 1) {
                        result = td.protein;
                    }
                }
                break;

            case 84:
            case 87:
                break;

            case 69:
            case 68:
            case 67:
            case 66:
            case 65:
            case 64:
            case 63:
            case 62: //value of another item
            {
                // Types 62 to 69 simply return the value of the item whose sequence number is in
                // position.
                result = getItemBySeqNr(item.getPosition());
                break;
            }
            case 111: //equal to
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                // The right side is the constant in size, an Integer, so a numeric item compares
                // by value across types (Byte 3 equals 3). A non-numeric Comparable such as a
                // String makes compareTo receive an Integer and throw ClassCastException.
                Object value2 = item.getSize();
                if ((value1 instanceof Comparable)) {
                    result = compare(value1, value2) == 0;
                }
                break;
            }
            case 114: //equal to
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                // Same test as type 111, but the right side is another item named by size.
                Object value2 = getItemBySeqNr(item.getSize());
                if ((value1 instanceof Comparable)) {
                    result = (compare(value1, value2)) == 0;
                }
                break;
            }
            case 112: //larger than
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = item.getSize();
                if ((value1 instanceof Comparable)) {
                    result = (compare(value1, value2)) > 0;
                }
                break;
            }
            case 115: //smaller than
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = getItemBySeqNr(item.getSize());
                if ((value1 instanceof Comparable)) {
                    result = (compare(value1, value2)) < 0;
                }
                break;
            }
            case 113: //smaller than
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = item.size;
                if ((value1 instanceof Comparable)) {
                    result = (compare(value1, value2)) < 0;
                }
                break;
            }
            case 109: //min of a field and a number
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = item.getSize();
                if ((value1 instanceof Comparable)) {
                    // Returns the smaller of the item and the constant; when the constant wins,
                    // the Integer from size is returned, so 12.5 against 10 gives 10.
                    result = compare(value1, value2) > 0 ? value2 : value1;
                }
                break;
            }
            case 110: //percentage of one field to another
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = getItemBySeqNr(item.getSize());
                if (isNumber(value1) && isNumber(value2)) {
                    // A positive divisor gives first * 100 / second as a Float, so 30 and 120 give
                    // 25.0; a zero or negative divisor gives 0.
                    if (((Number) value2).floatValue() > 0) {
                        result = ((Number) value1).floatValue() * 100 / ((Number) value2).floatValue();
                    } else {
                        result = 0f;
                    }
                }
                break;
            }
            case 118: //round value to nearest size
            {
                Object value1 = getItemBySeqNr(item.getPosition());
                Object value2 = item.getSize();
                result = round(value1, value2);
                break;
            }
            default:
                // Unknown type codes return the same fixed string as codes 119 to 142.
                result = decodeString(3711, 7692);
                break;
        }

        // A byte array result, which only type 73 produces, becomes the int read from its first
        // bytes.
        if (result instanceof byte[]) {
            result = ByteReader.readInt((byte[]) result, 0);
        }
        return result;
    }

    public Object getItemByName(String item) {
        // The first item whose description equals the name is used; Objects.equals lets a null
        // name match an item with a null description. No match gives null.
        Item field = dcItems.stream().filter(x -> Objects.equals(x.description, item)).findFirst().orElse(null);
        Object result = null;
        if (field != null) {
            result = getItem(field);
        }
        return result;
    }

    public Object getItemBySeqNr(int item) {
        // A linear search on each call; if two items share a sequence number, the first in list
        // order wins. No match gives null.
        Item field = dcItems.stream().filter(x -> x.getItemCount() == item).findFirst().orElse(null);
        Object result = null;
        if (field != null) {
            result = getItem(field);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private int compare(Object value1, Object value2) {
        if (isNumber(value1) && isNumber(value2)) {
            return Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
        }
        return ((Comparable) value1).compareTo(value2);
    }

    /**
     * Only these six boxed types count as numbers; null and other Number subclasses do not.
     */
    private boolean isNumber(Object value) {
        boolean result = false;
        result = value instanceof Byte
                || value instanceof Short
                || value instanceof Integer
                || value instanceof Long
                || value instanceof Float
                || value instanceof Double;

        return result;
    }

    /**
     * The id is XORed with 0xE7C to pick a table slot, and the result must fall in 0 to 5. For
     * example, id 3711 gives slot 3. The first call for a slot decodes it and caches the result,
     * and later calls return that cached string whatever key they pass.
     */
    private static String decodeString(int id, int key) {
        int index = (id ^ 0xE7C) & 0xFFFF;
        if (decodedStringCache[index] == null) {
            char[] buffer = stringTable[index].toCharArray();

            int initialKey;
            // The low byte of the first stored character picks a starting offset from this fixed
            // table; only the value 255 reaches the default.
            switch (buffer[0] & 0xFF) {
                case 254:
                    initialKey = 218;
                    break;
                case 253:
                    initialKey = 224;
                    break;
                case 252:
                    initialKey = 194;
                    break;
                case 251:
                    initialKey = 114;
                    break;
                case 250:
                    initialKey = 245;
                    break;
                case 249:
                    initialKey = 243;
                    break;
                case 248:
                    initialKey = 35;
                    break;
                case 247:
                    initialKey = 54;
                    break;
                case 246:
                    initialKey = 44;
                    break;
                case 245:
                    initialKey = 75;
                    break;
                case 244:
                    initialKey = 154;
                    break;
                case 243:
                    initialKey = 215;
                    break;
                case 242:
                    initialKey = 219;
                    break;
                case 241:
                    initialKey = 36;
                    break;
                case 240:
                    initialKey = 85;
                    break;
                case 239:
                    initialKey = 213;
                    break;
                case 238:
                    initialKey = 68;
                    break;
                case 237:
                    initialKey = 11;
                    break;
                case 236:
                    initialKey = 230;
                    break;
                case 235:
                    initialKey = 159;
                    break;
                case 234:
                    initialKey = 144;
                    break;
                case 233:
                    initialKey = 55;
                    break;
                case 232:
                    initialKey = 172;
                    break;
                case 231:
                    initialKey = 77;
                    break;
                case 230:
                    initialKey = 185;
                    break;
                case 229:
                    initialKey = 116;
                    break;
                case 228:
                    initialKey = 102;
                    break;
                case 227:
                    initialKey = 4;
                    break;
                case 226:
                    initialKey = 192;
                    break;
                case 225:
                    initialKey = 45;
                    break;
                case 224:
                    initialKey = 63;
                    break;
                case 223:
                    initialKey = 236;
                    break;
                case 222:
                    initialKey = 201;
                    break;
                case 221:
                    initialKey = 21;
                    break;
                case 220:
                    initialKey = 70;
                    break;
                case 219:
                    initialKey = 252;
                    break;
                case 218:
                    initialKey = 250;
                    break;
                case 217:
                    initialKey = 117;
                    break;
                case 216:
                    initialKey = 203;
                    break;
                case 215:
                    initialKey = 72;
                    break;
                case 214:
                    initialKey = 198;
                    break;
                case 213:
                    initialKey = 175;
                    break;
                case 212:
                    initialKey = 62;
                    break;
                case 211:
                    initialKey = 206;
                    break;
                case 210:
                    initialKey = 177;
                    break;
                case 209:
                    initialKey = 126;
                    break;
                case 208:
                    initialKey = 123;
                    break;
                case 207:
                    initialKey = 181;
                    break;
                case 206:
                    initialKey = 103;
                    break;
                case 205:
                    initialKey = 32;
                    break;
                case 204:
                    initialKey = 24;
                    break;
                case 203:
                    initialKey = 158;
                    break;
                case 202:
                    initialKey = 96;
                    break;
                case 201:
                    initialKey = 133;
                    break;
                case 200:
                    initialKey = 28;
                    break;
                case 199:
                    initialKey = 97;
                    break;
                case 198:
                    initialKey = 179;
                    break;
                case 197:
                    initialKey = 148;
                    break;
                case 196:
                    initialKey = 184;
                    break;
                case 195:
                    initialKey = 187;
                    break;
                case 194:
                    initialKey = 182;
                    break;
                case 193:
                    initialKey = 98;
                    break;
                case 192:
                    initialKey = 212;
                    break;
                case 191:
                    initialKey = 64;
                    break;
                case 190:
                    initialKey = 108;
                    break;
                case 189:
                    initialKey = 50;
                    break;
                case 188:
                    initialKey = 251;
                    break;
                case 187:
                    initialKey = 86;
                    break;
                case 186:
                    initialKey = 238;
                    break;
                case 185:
                    initialKey = 202;
                    break;
                case 184:
                    initialKey = 115;
                    break;
                case 183:
                    initialKey = 89;
                    break;
                case 182:
                    initialKey = 204;
                    break;
                case 181:
                    initialKey = 152;
                    break;
                case 180:
                    initialKey = 146;
                    break;
                case 179:
                    initialKey = 95;
                    break;
                case 178:
                    initialKey = 244;
                    break;
                case 177:
                    initialKey = 83;
                    break;
                case 176:
                    initialKey = 168;
                    break;
                case 175:
                    initialKey = 173;
                    break;
                case 174:
                    initialKey = 78;
                    break;
                case 173:
                    initialKey = 111;
                    break;
                case 172:
                    initialKey = 232;
                    break;
                case 171:
                    initialKey = 138;
                    break;
                case 170:
                    initialKey = 233;
                    break;
                case 169:
                    initialKey = 253;
                    break;
                case 168:
                    initialKey = 149;
                    break;
                case 167:
                    initialKey = 240;
                    break;
                case 166:
                    initialKey = 156;
                    break;
                case 165:
                    initialKey = 15;
                    break;
                case 164:
                    initialKey = 34;
                    break;
                case 163:
                    initialKey = 180;
                    break;
                case 162:
                    initialKey = 166;
                    break;
                case 161:
                    initialKey = 61;
                    break;
                case 160:
                    initialKey = 43;
                    break;
                case 159:
                    initialKey = 88;
                    break;
                case 158:
                    initialKey = 160;
                    break;
                case 157:
                    initialKey = 141;
                    break;
                case 156:
                    initialKey = 189;
                    break;
                case 155:
                    initialKey = 221;
                    break;
                case 154:
                    initialKey = 79;
                    break;
                case 153:
                    initialKey = 13;
                    break;
                case 152:
                    initialKey = 10;
                    break;
                case 151:
                    initialKey = 135;
                    break;
                case 150:
                    initialKey = 220;
                    break;
                case 149:
                    initialKey = 225;
                    break;
                case 148:
                    initialKey = 226;
                    break;
                case 147:
                    initialKey = 5;
                    break;
                case 146:
                    initialKey = 120;
                    break;
                case 145:
                    initialKey = 57;
                    break;
                case 144:
                    initialKey = 99;
                    break;
                case 143:
                    initialKey = 40;
                    break;
                case 142:
                    initialKey = 241;
                    break;
                case 141:
                    initialKey = 22;
                    break;
                case 140:
                    initialKey = 66;
                    break;
                case 139:
                    initialKey = 127;
                    break;
                case 138:
                    initialKey = 27;
                    break;
                case 137:
                    initialKey = 217;
                    break;
                case 136:
                    initialKey = 39;
                    break;
                case 135:
                    initialKey = 94;
                    break;
                case 134:
                    initialKey = 18;
                    break;
                case 133:
                    initialKey = 222;
                    break;
                case 132:
                    initialKey = 12;
                    break;
                case 131:
                    initialKey = 157;
                    break;
                case 130:
                    initialKey = 231;
                    break;
                case 129:
                    initialKey = 105;
                    break;
                case 128:
                    initialKey = 58;
                    break;
                case 127:
                    initialKey = 191;
                    break;
                case 126:
                    initialKey = 188;
                    break;
                case 125:
                    initialKey = 248;
                    break;
                case 124:
                    initialKey = 139;
                    break;
                case 123:
                    initialKey = 147;
                    break;
                case 122:
                    initialKey = 19;
                    break;
                case 121:
                    initialKey = 227;
                    break;
                case 120:
                    initialKey = 101;
                    break;
                case 119:
                    initialKey = 46;
                    break;
                case 118:
                    initialKey = 8;
                    break;
                case 117:
                    initialKey = 92;
                    break;
                case 116:
                    initialKey = 196;
                    break;
                case 115:
                    initialKey = 254;
                    break;
                case 114:
                    initialKey = 109;
                    break;
                case 113:
                    initialKey = 137;
                    break;
                case 112:
                    initialKey = 125;
                    break;
                case 111:
                    initialKey = 47;
                    break;
                case 110:
                    initialKey = 162;
                    break;
                case 109:
                    initialKey = 87;
                    break;
                case 108:
                    initialKey = 37;
                    break;
                case 107:
                    initialKey = 165;
                    break;
                case 106:
                    initialKey = 91;
                    break;
                case 105:
                    initialKey = 247;
                    break;
                case 104:
                    initialKey = 29;
                    break;
                case 103:
                    initialKey = 128;
                    break;
                case 102:
                    initialKey = 242;
                    break;
                case 101:
                    initialKey = 84;
                    break;
                case 100:
                    initialKey = 136;
                    break;
                case 99:
                    initialKey = 237;
                    break;
                case 98:
                    initialKey = 67;
                    break;
                case 97:
                    initialKey = 169;
                    break;
                case 96:
                    initialKey = 113;
                    break;
                case 95:
                    initialKey = 48;
                    break;
                case 94:
                    initialKey = 119;
                    break;
                case 93:
                    initialKey = 239;
                    break;
                case 92:
                    initialKey = 6;
                    break;
                case 91:
                    initialKey = 71;
                    break;
                case 90:
                    initialKey = 167;
                    break;
                case 89:
                    initialKey = 176;
                    break;
                case 88:
                    initialKey = 106;
                    break;
                case 87:
                    initialKey = 107;
                    break;
                case 86:
                    initialKey = 3;
                    break;
                case 85:
                    initialKey = 142;
                    break;
                case 84:
                    initialKey = 214;
                    break;
                case 83:
                    initialKey = 1;
                    break;
                case 82:
                    initialKey = 33;
                    break;
                case 81:
                    initialKey = 20;
                    break;
                case 80:
                    initialKey = 216;
                    break;
                case 79:
                    initialKey = 228;
                    break;
                case 78:
                    initialKey = 80;
                    break;
                case 77:
                    initialKey = 193;
                    break;
                case 76:
                    initialKey = 82;
                    break;
                case 75:
                    initialKey = 17;
                    break;
                case 74:
                    initialKey = 25;
                    break;
                case 73:
                    initialKey = 174;
                    break;
                case 72:
                    initialKey = 121;
                    break;
                case 71:
                    initialKey = 134;
                    break;
                case 70:
                    initialKey = 143;
                    break;
                case 69:
                    initialKey = 178;
                    break;
                case 68:
                    initialKey = 76;
                    break;
                case 67:
                    initialKey = 197;
                    break;
                case 66:
                    initialKey = 93;
                    break;
                case 65:
                    initialKey = 161;
                    break;
                case 64:
                    initialKey = 235;
                    break;
                case 63:
                    initialKey = 183;
                    break;
                case 62:
                    initialKey = 132;
                    break;
                case 61:
                    initialKey = 207;
                    break;
                case 60:
                    initialKey = 112;
                    break;
                case 59:
                    initialKey = 51;
                    break;
                case 58:
                    initialKey = 186;
                    break;
                case 57:
                    initialKey = 59;
                    break;
                case 56:
                    initialKey = 16;
                    break;
                case 55:
                    initialKey = 163;
                    break;
                case 54:
                    initialKey = 74;
                    break;
                case 53:
                    initialKey = 249;
                    break;
                case 52:
                    initialKey = 210;
                    break;
                case 51:
                    initialKey = 153;
                    break;
                case 50:
                    initialKey = 110;
                    break;
                case 49:
                    initialKey = 190;
                    break;
                case 48:
                    initialKey = 195;
                    break;
                case 47:
                    initialKey = 223;
                    break;
                case 46:
                    initialKey = 9;
                    break;
                case 45:
                    initialKey = 199;
                    break;
                case 44:
                    initialKey = 211;
                    break;
                case 43:
                    initialKey = 155;
                    break;
                case 42:
                    initialKey = 73;
                    break;
                case 41:
                    initialKey = 145;
                    break;
                case 40:
                    initialKey = 0;
                    break;
                case 39:
                    initialKey = 100;
                    break;
                case 38:
                    initialKey = 140;
                    break;
                case 37:
                    initialKey = 60;
                    break;
                case 36:
                    initialKey = 104;
                    break;
                case 35:
                    initialKey = 52;
                    break;
                case 34:
                    initialKey = 31;
                    break;
                case 33:
                    initialKey = 7;
                    break;
                case 32:
                    initialKey = 170;
                    break;
                case 31:
                    initialKey = 65;
                    break;
                case 30:
                    initialKey = 131;
                    break;
                case 29:
                    initialKey = 23;
                    break;
                case 28:
                    initialKey = 122;
                    break;
                case 27:
                    initialKey = 90;
                    break;
                case 26:
                    initialKey = 42;
                    break;
                case 25:
                    initialKey = 200;
                    break;
                case 24:
                    initialKey = 81;
                    break;
                case 23:
                    initialKey = 130;
                    break;
                case 22:
                    initialKey = 118;
                    break;
                case 21:
                    initialKey = 41;
                    break;
                case 20:
                    initialKey = 246;
                    break;
                case 19:
                    initialKey = 151;
                    break;
                case 18:
                    initialKey = 255;
                    break;
                case 17:
                    initialKey = 26;
                    break;
                case 16:
                    initialKey = 56;
                    break;
                case 15:
                    initialKey = 209;
                    break;
                case 14:
                    initialKey = 164;
                    break;
                case 13:
                    initialKey = 53;
                    break;
                case 12:
                    initialKey = 205;
                    break;
                case 11:
                    initialKey = 38;
                    break;
                case 10:
                    initialKey = 234;
                    break;
                case 9:
                    initialKey = 49;
                    break;
                case 8:
                    initialKey = 150;
                    break;
                case 7:
                    initialKey = 229;
                    break;
                case 6:
                    initialKey = 2;
                    break;
                case 5:
                    initialKey = 30;
                    break;
                case 4:
                    initialKey = 171;
                    break;
                case 3:
                    initialKey = 14;
                    break;
                case 2:
                    initialKey = 208;
                    break;
                case 1:
                    initialKey = 129;
                    break;
                case 0:
                    initialKey = 69;
                    break;
                default:
                    initialKey = 124;
                    break;
            }
            // Two running states are seeded from the key's low byte and its second byte, each
            // reduced by the starting offset modulo 256.
            int state1 = (key & 0xFF) - initialKey;
            if (state1 < 0) state1 += 256;

            int state2 = ((key & 0xFFFF) >>> 8) - initialKey;
            if (state2 < 0) state2 += 256;

            // Even positions are XORed with the first state and odd positions with the second.
            // After each character its state is rotated right by three bits within eight bits and
            // XORed with the character just produced, so every output depends on all earlier ones
            // in the same stream.
            for (int i = 0; i < buffer.length; i++) {
                if (i % 2 == 0) {
                    buffer[i] ^= state1;
                    state1 = (((state1 >>> 3) | (state1 << 5)) ^ buffer[i]) & 0xFF;
                } else {
                    buffer[i] ^= state2;
                    state2 = (((state2 >>> 3) | (state2 << 5)) ^ buffer[i]) & 0xFF;
                }
            }
            // Interned and stored in the cache, so later calls for this slot skip the decoding
            // loop.
            decodedStringCache[index] = new String(buffer).intern();
        }
        return decodedStringCache[index];
    }
}
