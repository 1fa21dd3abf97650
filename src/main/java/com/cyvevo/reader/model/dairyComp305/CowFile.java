package com.cyvevo.reader.model.dairyComp305;

import com.google.common.base.CharMatcher;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.service.ByteReader;
import com.cyvevo.streamer.service.PeriodManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

public class CowFile {
    static final Logger logger;

    private List<Item> items;
    private List<Scheduler> schedulers;
    private List<String> toc;
    private List<CowPage> cows;
    private List<Bull> bulls;
    private List<PenDefinition> pendefinitions;
    private HashMap<Byte, String> technicians;
    private HashMap<String, String> technicianstest;
    private HashMap<Byte, String> breedingCodes;
    private HashMap<Byte, EventType> eventItems;
    private HashMap<Integer, byte[]> tocBytes;
    private HashMap<String, List<UniqueIdentifier>> idDictionary;
    private HashMap<String, List<UniqueIdentifier>> fDatDictionary;
    private String path;
    private HashMap<Integer, List<CowPage>> iDList;
    private List<Object> pens;
    private int dbVersion;
    private HashMap<Integer, TOCitem> tocItems;

    private static final String[] STRING_TABLE;
    private static final String[] STRING_CACHE;

    static {
        // fills the string table from the encoded blocks; the second block uses its own key
        String[] table = new String[300];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u0002';
        int position = -1;
        int key = 92;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 42;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 90;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\u0002';
            position = -1;
            key = 25;
            lastBlock = true;
        }
        STRING_TABLE = table;
        STRING_CACHE = new String[300];
        logger = Logger.getLogger(decodeString(5570, -7280));
    }

    public Item[] getItemsArray() {
        return (items == null)
                ? null
                : items.toArray(new Item[0]);
    }

    public List<CowPage> getCowPages() {
        return cows;
    }

    public CowPage[] getCowPagesArray() {
        return (cows == null)
                ? null
                : cows.toArray(new CowPage[0]);
    }

    public List<Bull> getBulls() {
        return bulls;
    }

    public Bull[] getBullsArray() {
        return (bulls == null)
                ? null
                : bulls.toArray(new Bull[0]);
    }

    public List<PenDefinition> getPenDefinitions() {
        return pendefinitions;
    }

    public List<Item> getItems() {
        return items;
    }

    public HashMap<Byte, EventType> getEventTypes() {
        return eventItems;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDbVersion(){
        return dbVersion;
    }

    public TOCitem[] getTOCItems() {
        return (tocItems == null)
                ? null
                : tocItems.values().toArray(new TOCitem[0]);
    }

    public List<Object> getPenList() {
        return penList;
    }

    public void setPenList(List<Object> penList) {
        this.penList = penList;
    }

    public HashMap<Integer, List<CowPage>> getIDList() {
        return iDList;
    }

    public HashMap<String, List<UniqueIdentifier>> getIdDictionary() {
        return idDictionary;
    }

    public HashMap<String, List<UniqueIdentifier>> getFDatDictionary() {
        return fDatDictionary;
    }

    public boolean isSex() {
        return sex;
    }
    //region fields Public

    public int getPageSize() {
        return dbVersion < 8 ? 1024 : 4096;
    }
    public Item[] ItemsArray;
    public List<CowPage> cowPages = new ArrayList<>();
    public CowPage[] CowPagesArray;
    public List<Bull> Bulls;
    public Bull[] BullsArray;
    public HashMap<Byte, EventType> EventTypes;
    public List<PenDefinition> PenDefinitions;
    private int PageSize;
    public List<Object> penList;
    public ItemConfig itemConfig;

    //endregion
    //region fields private
    private boolean sex = false;
    //endregion
    //region properties


    public void setItemConfig(ItemConfig itemConfig) {
        this.itemConfig = itemConfig;
    }

    public ItemConfig getItemConfig() {
        return itemConfig;
    }
    //endregion
    //region constructors
    public CowFile() {
        itemConfig = new ItemConfig();
    }

    public CowFile(String path) {
        this.path = path;
        itemConfig = new ItemConfig();
    }

    //endregion
    //region methods public
    public int getEventItemSize() {
        return dbVersion < 8 ? 8 : 256;
    }

    public void readDC305File() throws IOException {

        readDC305File(path);
    }

    public void readDC305File(String path) throws IOException {
        this.path = path;

        items = new ArrayList<>();
        schedulers = new ArrayList<>();
        cows = new ArrayList<>();
        eventItems = new HashMap<>();
        this.technicians = new HashMap<>();
        this.technicianstest = new HashMap<>();
        this.breedingCodes = new HashMap<>();
        bulls = new ArrayList<>();
        pendefinitions = new ArrayList<>();
        this.iDList = new HashMap<>();
        idDictionary = new HashMap<>();
        fDatDictionary = new HashMap<>();
        tocBytes = new HashMap<>();
        pens = new ArrayList<>();
        tocItems = new HashMap<>();
        toc = new ArrayList<>();

        cows.clear();
        items.clear();

        try (FileInputStream fis = new FileInputStream(path); DataInputStream dis = new DataInputStream(fis)) {
            int available = dis.available();
            // create buffer
            byte[] data = new byte[available];

            // read the full data into the buffer
            dis.read(data, 0, data.length);
            byte[] dbVersionBytes = new byte[1024];
            ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, 1024 * 16);

            bais.read(dbVersionBytes, 0, 1024);
            if(dbVersionBytes[221] > 0) {
                dbVersion = dbVersionBytes[221];
                logger.info(decodeString(5617, 11571));

                readV8File(data, path);
            } else {
                bais.read(dbVersionBytes, 0, 1024);

                switch(dbVersionBytes[161])
                {
                    case 50:
                    case 51:
                        dbVersion = 3;
                        logger.info(decodeString(5406, -16640));
                        break;
                    case 53:
                        dbVersion = 5;
                        logger.info(decodeString(5530, 26697));
                        break;
                    default:
                        break;
                }

                bais.read(dbVersionBytes, 0, 1024);

                readV5File(new ByteArrayInputStream(data), path);
            }
        } catch (Exception ex) {
            MainApp.errorReporter.notify(ex);

            logger.log(Level.ERROR, decodeString(5514, -22083), ex);
        }

        // make sure pens are unique
        pens = new ArrayList<>(new LinkedHashSet(pens));

        return;
    }

//endregion
    //region methods private
    private void readV8File(byte[] data, String path) throws IOException {

        StringUtils.substring(FilenameUtils.getName(path), 7).replace("", "");

        ByteArrayInputStream bais =
                new ByteArrayInputStream(data);

        int available = bais.available();

        int tocStart = this.getPageSize() * 4;
        int toc_existing = 0;

        int eventStart = this.getPageSize() * 644;
        int scheduleStart = this.getPageSize() * 650;
        int itemsStart = this.getPageSize() * 652;

        int technicianStart = this.getPageSize() * 668;
        int codesStart = this.getPageSize() * 669;

        int sparestart = this.getPageSize() * 4;
        int penstart = this.getPageSize() * 676;
        int bullstart = this.getPageSize() * 684;
        int animalDBStart = this.getPageSize() * 1025;
        // read FileHeaderRec
        byte[] fileheaderdata = new byte[this.getPageSize()];

        bais.read(fileheaderdata, 0, fileheaderdata.length);

        int numOfSpareBlokcs = ByteReader.readUInt(fileheaderdata, 222);
        int toc_blocks = Math.max(numOfSpareBlokcs - 1024, 0);

        // read TOC
        int tocposition = tocStart;
        byte[] tocitembuffer = new byte[16];
        ByteArrayInputStream tocbis = new ByteArrayInputStream(data, tocStart, available);
        tocbis.read(tocitembuffer, 0, tocitembuffer.length);
        while (!hasAllZeroes(tocitembuffer) && tocposition <= (this.getPageSize() * 504)) {
            TOCitem tocFirstItem = new TOCitem(tocitembuffer, dbVersion);

            if (!tocItems.containsKey(tocFirstItem.getId())) {
                tocItems.put(tocFirstItem.getId(), tocFirstItem);
            }

            if (!tocFirstItem.isArc() && path.endsWith(decodeString(5616, 2400))) {
                toc.add(String.valueOf(tocFirstItem.getId()));
            }
            tocbis = new ByteArrayInputStream(data, tocposition += tocitembuffer.length, available);
            tocbis.read(tocitembuffer, 0, tocitembuffer.length);
        }

        // read EventTypes
        byte iEvent = 0;
        int iBytePosition = eventStart;
        ByteArrayInputStream eventsbis = new ByteArrayInputStream(data, eventStart, available);

        byte[] eventbuffer = new byte[32];
        eventsbis.read(eventbuffer, 0, eventbuffer.length);
        while (iBytePosition < eventStart + 2048) {

            eventItems.put(iEvent, (eventbuffer[0] == 0) ? new EventType(iEvent++, eventbuffer) : new EventType(iEvent++, ""));
            eventsbis = new ByteArrayInputStream(data, iBytePosition += eventbuffer.length, available);
            eventsbis.read(eventbuffer, 0, eventbuffer.length);
        }
        LocalDateTime now = LocalDateTime.now();
        logger.info(decodeString(5478, 21851) + now);

        // read Scheduler
        iBytePosition = scheduleStart;
        ByteArrayInputStream schedulebis = new ByteArrayInputStream(data, scheduleStart, available);
        byte[] schedulebuffer = new byte[64];
        schedulebis.read(schedulebuffer, 0, schedulebuffer.length);
        while (iBytePosition <= scheduleStart + 5312) {
            if(!hasAllZeroes(schedulebuffer))
                schedulers.add(new Scheduler(schedulebuffer));

            schedulebis = new ByteArrayInputStream(data, iBytePosition += schedulebuffer.length, available);
            schedulebis.read(schedulebuffer, 0, schedulebuffer.length);
        }

        LocalDateTime previousDate = null;

        Scheduler scheduler = schedulers.stream().filter( s -> s.getCommand().startsWith(decodeString(5579, -4826))).findFirst().orElse(null);

        if(scheduler != null) {
            previousDate = scheduler.getPreviousDate();
        }

        logger.info(decodeString(5176, -23596) + previousDate);

        int milkingLoad = getMilkingLoad(schedulers, now);

        logger.info(decodeString(5480, 32502) + milkingLoad);

        // read Items
        iBytePosition = itemsStart;
        ByteArrayInputStream itemsbis = new ByteArrayInputStream(data, itemsStart, available);
        byte[] itembuffer = new byte[64];
        itemsbis.read(itembuffer, 0, itembuffer.length);
        while (iBytePosition <= itemsStart + (16 * this.getPageSize())) {

            if (!hasAllZeroes(itembuffer)) {
                items.add(new Item(itembuffer, items.size() + 1, 8));
            }
            itemsbis = new ByteArrayInputStream(data, iBytePosition += itembuffer.length, available);
            itemsbis.read(itembuffer, 0, itembuffer.length);
        }

        sex = items.stream().anyMatch(i -> i.description.toLowerCase().equals(decodeString(5170, 2288)));

        // read Bulls
        iBytePosition = bullstart;
        ByteArrayInputStream bullbis = new ByteArrayInputStream(data, bullstart, available);
        byte[] bullbuffer = new byte[32];
        bullbis.read(bullbuffer, 0, bullbuffer.length);

        for (int iBull = 0; iBull < 16384; iBull++) {

            bulls.add(new Bull(bullbuffer, dbVersion));

            bullbis = new ByteArrayInputStream(data, iBytePosition += bullbuffer.length, available);
            bullbis.read(bullbuffer, 0, bullbuffer.length);
        }

        //  read Technicians
        iBytePosition = technicianStart;
        ByteArrayInputStream technicianbis = new ByteArrayInputStream(data, technicianStart, available);
        byte[] technicianbuffer = new byte[32];
        technicianbis.read(technicianbuffer, 0, technicianbuffer.length);
        for (int iTechnician = 0; iTechnician < 4096; iTechnician += technicianbuffer.length) {

            byte key = technicianbuffer[0];

            String name = new CowFile().getTrimmedString(technicianbuffer, 2, technicianbuffer[1]);

            if (key > 0 && !(StringUtils.isBlank(name)) && !(StringUtils.isEmpty(name))) {

                if (!technicians.containsKey(key)) {
                    technicians.put(key, name);
                }
            }
            technicianbis = new ByteArrayInputStream(data, iBytePosition += technicianbuffer.length, available);
            technicianbis.read(technicianbuffer, 0, technicianbuffer.length);
        }

        //read BreedingCodes
        iBytePosition = codesStart;
        ByteArrayInputStream breedingCodesbis = new ByteArrayInputStream(data, codesStart, available);
        byte[] codesbuffer = new byte[32];
        breedingCodesbis.read(codesbuffer, 0, codesbuffer.length);

        for (int i = 0; i < 4096; i += codesbuffer.length) {

            byte key = codesbuffer[0];

            String name = new CowFile().getTrimmedString(codesbuffer, 2, codesbuffer[1]);

            if (key > 0 && !(StringUtils.isBlank(name)) && !(StringUtils.isEmpty(name))) {
                if (!breedingCodes.containsKey(key)) {
                    breedingCodes.put(key, name);
                }
            }

            breedingCodesbis = new ByteArrayInputStream(data, iBytePosition += codesbuffer.length, available);
            breedingCodesbis.read(codesbuffer, 0, codesbuffer.length);
        }

        // read PenDefinitions
        if (path.endsWith(decodeString(5127, 9840))) {
            iBytePosition = penstart;
            ByteArrayInputStream pensbis = new ByteArrayInputStream(data, penstart, available);
            byte[] pensbuffer = new byte[32];
            pensbis.read(pensbuffer, 0, pensbuffer.length);

            for (int i = 0; i < 1000; i++) {
                PenDefinition penDefinition = new PenDefinition(i, pensbuffer, null, dbVersion);

                if (penDefinition.isActive()) {
                    pendefinitions.add(penDefinition);
                }

                pensbis = new ByteArrayInputStream(data, iBytePosition += pensbuffer.length, available);
                pensbis.read(pensbuffer, 0, pensbuffer.length);

            }

        }

        // read Animaldb
        iBytePosition = animalDBStart;
        ByteArrayInputStream animalbis = new ByteArrayInputStream(data, animalDBStart, available);
        byte[] animalbuffer = new byte[this.getPageSize()];
        animalbis.read(animalbuffer, 0, animalbuffer.length);

        while (iBytePosition + this.getPageSize() < available) {

            int iBlock = iBytePosition / 1024;

            CowPage cowPage = new CowPage(animalbuffer, items, eventItems, bulls, pendefinitions, 
                    technicians, breedingCodes, iBlock, path, dbVersion, previousDate, milkingLoad);
            Object cowId = cowPage.getItemBySeqNr(1);
            if (cowId instanceof Integer && (int)cowId > 0) {                
                UniqueIdentifier idvalue = new UniqueIdentifier(path, null, cowPage);

                if (idDictionary.containsKey(idvalue.getIdBdat())) {
                    idDictionary.get(idvalue.getIdBdat()).add(idvalue);
                } else {
                    List<UniqueIdentifier> iddata = new ArrayList();

                    iddata.add(idvalue);

                    idDictionary.put(idvalue.getIdBdat(), iddata);
                }

                int id = (int) cowId;

                cows.add(cowPage);

                if (tocItems.containsKey(cowPage.getID())) {
                    tocItems.get(cowPage.getID()).cowPage = cowPage;
                }

                if (iDList.containsKey(id)) {
                    iDList.get(id).add(cowPage);
                } else {
                    var cows = new ArrayList<CowPage>();
                    cows.add(cowPage);
                    iDList.put(id, cows);
                }

                pens.add(cowPage.getItemBySeqNr(2));
            }
            animalbis = new ByteArrayInputStream(data, iBytePosition += this.getPageSize(), available);
            animalbis.read(animalbuffer, 0, animalbuffer.length);
        }

        pens = new ArrayList<>(new LinkedHashSet<>(pens));

        fDatDictionary = idDictionary.entrySet()
                .stream().filter(x -> x.getValue().stream().anyMatch(y -> !StringUtils.isBlank(y.getFdat()) && !StringUtils.isEmpty(y.getFdat())))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, HashMap::new));

    }

    private void readV5File(ByteArrayInputStream bais, String path) {
        int available = bais.available();

        long nr_of_blocks = 0L;
        byte[] doc_content = new byte[250];
// read animal databse    	

        for (int i = 0; i < available; i += this.getPageSize()) {

            long block = i / this.getPageSize();

            // read doc page
            if (block == 0) {
                byte block0[] = new byte[this.getPageSize()];
                bais.read(block0, 0, this.getPageSize());

                int nr_of_toc_blocks = ByteReader.readInt(block0, 6);
                nr_of_blocks = (available / this.getPageSize()) - nr_of_toc_blocks;
            } else if (path.toUpperCase().endsWith(decodeString(5422, -29440)) && block == 2) {
                String fileExt = FilenameUtils.getExtension(path);

                if (!fileExt.toLowerCase().equals(decodeString(5407, 22400))) {
                    bais.skip(this.getPageSize());
                    continue;
                }

                byte blockDJ[] = new byte[this.getPageSize()];
                bais.read(blockDJ, 0, this.getPageSize());
                doc_content = Arrays.copyOfRange(blockDJ, 0, 250);

            } else if (block == 3) {
                readEventItems(bais, eventItems);
            } else if (block == 7 || block == 8) {
                readItems(bais, items);
            } else if (block >= 256 && block <= 304) {
                readBulls(bais, bulls);
            } else if (path.toUpperCase().endsWith(decodeString(5127, 9840)) && block >= 353 && block <= 357) {
                if (block == 353) {
                    bais.mark(0);
                    readPenDefinitionV5(bais, pendefinitions, doc_content);
                    bais.reset();
                }
                bais.skip(this.getPageSize());
            } else if (block >= (346) && block <= 347) {
                readTechnicians(bais, technicians);
                readBreedingCodes(bais, breedingCodes);
            } else if (block >= 47 && block <= 54) {
                readItemDescriptions(bais, items, (int) (block - 47));
            } else if (block < 65 || block > 71) {
                if (block >= (101) && block <= (106)) {

                    String fileExt = FilenameUtils.getExtension(path);

                    if (!fileExt.toLowerCase().equals(decodeString(5520, -18144))) {
                        bais.skip(this.getPageSize());
                        continue;

                    }
                    readArchive(i, (int)block, bais, toc); 
                } else {
                    byte block_data[] = new byte[1024];

                    bais.read(block_data, 0, block_data.length);

                    if (i >= nr_of_blocks * 1024L) {
                        int iBlock = i / 1024;

                        CowPage cowPage = new CowPage(block_data, items, eventItems, bulls, pendefinitions, technicians, breedingCodes, iBlock, path, dbVersion, LocalDateTime.now(), 1);
                        Object cowId = cowPage.getItemBySeqNr(1);

                        if (cowId instanceof Integer && (int)cowId > 0) {
                            UniqueIdentifier idvalue = new UniqueIdentifier(path, null, cowPage);

                            if (idDictionary.containsKey(idvalue.IdBdat)) {
                                idDictionary.get(idvalue.IdBdat).add(idvalue);
                            } else {
                                List<UniqueIdentifier> iddata = new ArrayList<>();

                                iddata.add(idvalue);

                                idDictionary.put(idvalue.IdBdat, iddata);
                            }

                            int id = (int) cowId;

                            cows.add(cowPage);
                            if (iDList.containsKey(id)) {
                                iDList.get(id).add(cowPage);
                            } else {
                                List<CowPage> cows = new ArrayList<CowPage>();

                                cows.add(cowPage);

                                iDList.put(id, cows);
                            }
                            pens.add(cowPage.getItemBySeqNr(2));
                        }
                    }
                }
            } else {
                bais.skip(this.getPageSize());
            }
        }
    }

    public List<CowPage> GetCowListByID(int id) {
        if (iDList != null) {
            if (iDList.containsKey(id)) {
                return iDList.get(id);
            }
        }

        return null;
    }

    private int getMilkingLoad(List<Scheduler> schedulers, LocalDateTime dateTime) {

        Map<LocalDateTime, Integer> milkingdates = new HashMap();

        if (schedulers.isEmpty()) {
            logger.info(decodeString(5178, 4460));
            return 0;
        }

        schedulers.stream()
                .filter(c -> c.Command.startsWith(decodeString(5534, 2953)))
                .forEach(c -> {
                    if (c.Command.length() == 6 || c.Command.endsWith("")) {
                        String milkingload = CharMatcher.digit().retainFrom(c.Command);
                        if (!milkingload.isEmpty()) {
                            milkingdates.put(c.NextDate, Integer.parseInt(milkingload));
                        }
                    }
                });


        List<LocalDateTime> dates = new ArrayList<>();

        milkingdates.entrySet().stream().forEach(e -> {
            dates.add(e.getKey());
        });

        dates.sort((d1, d2) -> d1.compareTo(d2));

        LocalDateTime nextDate = dates.stream().filter(m-> m.isAfter(dateTime)).findFirst().orElse(null);

        if(nextDate == null) {
            logger.info(decodeString(5556, 10622));
            return 0;
        }

        // set next period
        setNewStreamingPeriod(nextDate);            

        switch (milkingdates.get(nextDate)) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 3;
        }
    }

    public void setNewStreamingPeriod(LocalDateTime date) {
        try {
        org.quartz.Scheduler sc = new StdSchedulerFactory().getScheduler(decodeString(5418, 29785));

        TriggerKey tKey = new TriggerKey(decodeString(5598, 14358), decodeString(5126, 26880));
        if(sc.checkExists(tKey)) {
           PeriodManager.reschedulePeriod(date);
        } else {
            PeriodManager.schedulePeriod(date);
        }
        } catch(Exception e) {
            logger.log(Level.ERROR, decodeString(5524, 1797));
        }
    }

    public CowPage[] GetCowArrayByID(int id) {
        if (iDList != null) {
            if (iDList.containsKey(id)) {
                return iDList.get(id).toArray(new CowPage[0]);
            }
        }

        return null;
    }


    public String getTrimmedString(byte[] byteArray) {
        return new String(byteArray, StandardCharsets.US_ASCII).replaceAll(decodeString(5482, 4492), "");
    }

    public String getTrimmedString(byte[] byteArray, int offset, int length) {
        if (byteArray == null || byteArray.length < (offset + length - 1)) {
            return null;
        }

        String decodedUTF8 = "";

        Charset cset = Charset.forName(decodeString(5595, -13788));
        Charset cset2 = Charset.forName(decodeString(5496, 18592));
        Charset cset3 = Charset.forName(decodeString(5531, 28870));

        if ((offset + length) <= byteArray.length) {
            decodedUTF8 = new String(byteArray, offset, length, StandardCharsets.US_ASCII).replaceAll(decodeString(5448, -16043), "");
        }

        if (decodedUTF8.codePoints().filter(i -> i == '?').count() > 0) {

            if (!decodedUTF8.endsWith("")) {
                if (decodedUTF8.codePoints().filter(i -> i == '?').count() > 0) {
                    decodedUTF8 = new String(byteArray, offset, length, cset3);
                }
            }
            if (decodedUTF8.codePoints().filter(i -> i == '?').count() > length / 2) {
                decodedUTF8 = new String(byteArray, offset, length, cset);
            }
        }

        if (decodedUTF8.codePoints().filter(i -> i == 65533).count() > length / 2) {
            decodedUTF8 = new String(byteArray, offset, length, cset2);
        }

        return decodedUTF8;
    }

//endregion

    private void readItemDescriptions(ByteArrayInputStream bais, List<Item> memoryFiles, int blockNr) {
        int descriptionSize = 32;
        for (int i = 0; i < 1024; i += descriptionSize) {
            int index = (blockNr * 32) + (i / descriptionSize);
            byte longdescription[] = new byte[descriptionSize];
            bais.read(longdescription, 0, descriptionSize);
            if (memoryFiles.size() > index) {
                memoryFiles.get(index).longDescription = getTrimmedString(longdescription);
            }
        }
    }

    private void readBulls(ByteArrayInputStream bais, List<Bull> bulls) {
        for (int i = 0; i < 1024; i += 8) {
            byte bull_data[] = new byte[8];
            bais.read(bull_data, 0, bull_data.length);
            Bull bull = new Bull(bull_data, dbVersion);
            if (bull.Id.length() > 0) {
                bulls.add(bull);
            }
        }
    }

    private void readPenDefinition(ByteArrayInputStream bais, List<PenDefinition> memoryFiles) {
        for (int i = 0; i < 1000; i++) {
            byte def_data[] = new byte[32];
            bais.read(def_data, 0, def_data.length);
            PenDefinition pen = new PenDefinition(i, def_data, null, 8);
            if (pen.penDefinition > 0) {
                memoryFiles.add(pen);
            }
        }
    }

    private void readPenDefinitionV5(ByteArrayInputStream bais, List<PenDefinition> memoryFiles, byte[] doc_content) {
        for (int i = 1; i < 250; i++) {
            byte pen_data[] = new byte[17];
            bais.read(pen_data, 0, pen_data.length);
            PenDefinition pen = new PenDefinition(i, pen_data, doc_content, 5);
            if (pen.active && !StringUtils.isBlank(pen.penCategory) && !StringUtils.isEmpty(pen.penCategory)) {
                memoryFiles.add(pen);
            }
        }
    }

    private int readTOC(ByteArrayInputStream bais, HashMap<Integer, byte[]> toc) {
        int toc_existing = 0;
        for (int i = 0; i < 1024; i += 8) {
            byte toc_item_data[] = new byte[8];
            bais.read(toc_item_data, 0, toc_item_data.length);
            int nBlock = ByteReader.readInt(toc_item_data, 2);

            if (!toc.containsKey(nBlock)) {
                toc.put(nBlock, toc_item_data);
            } else {
                toc_existing++;
            }
        }
        return toc_existing;
    }

    private void readItems(ByteArrayInputStream bais, List<Item> memoryFiles) {
        for (int i = 0; i < 1024; i += 8) {
            byte item_data[] = new byte[8];
            bais.read(item_data, 0, item_data.length);
            if (!hasAllZeroes(item_data)) {
                memoryFiles.add(new Item(item_data, memoryFiles.size() + 1, dbVersion));
            }
        }

        sex = memoryFiles.stream().anyMatch(i -> i.description.toLowerCase().equals(decodeString(5479, 22288)));
    }

    private void readTechnicians(ByteArrayInputStream bais, HashMap<Byte, String> technicians) {
        byte key;
        String name;

        for (int i = 0; i < 512; i += 16) {
            byte[] technicianbuffer = new byte[16];

            bais.read(technicianbuffer, 0, technicianbuffer.length);

            key = technicianbuffer[0];

            name = new CowFile().getTrimmedString(technicianbuffer, 2, technicianbuffer[1]);

            if (!StringUtils.isBlank(name) && !StringUtils.isEmpty(name)) {

                if (!technicians.containsKey(key)) {
                    technicians.put(key, name);
                }
            }
        }
    }

    private void readPenDefinitions(ByteArrayInputStream bais, HashMap<Byte, String> technicians) {
        byte key = 0;

        for (int i = 0; i < 1000; i += 32) {
            byte[] technicianbuffer = new byte[32];

            bais.read(technicianbuffer, 0, technicianbuffer.length);

            String name = new CowFile().getTrimmedString(technicianbuffer, 4, 15);

            if (!StringUtils.isBlank(name) && !StringUtils.isEmpty(name)) {
                if (!technicians.containsKey(key)) {
                    technicians.put(key, name);
                }
            }
            key++;
        }
    }

    private void readBreedingCodes(ByteArrayInputStream bais, HashMap<Byte, String> breedingCodes) {
        byte key;

        String name;

        for (int i = 0; i < 512; i += 16) {
            byte[] breedingcodesbuffer = new byte[16];

            bais.read(breedingcodesbuffer, 0, breedingcodesbuffer.length);

            key = breedingcodesbuffer[0];

            name = new CowFile().getTrimmedString(breedingcodesbuffer, 2, breedingcodesbuffer[1]);

            if (!StringUtils.isBlank(name) && !StringUtils.isEmpty(name)) {
                if (!breedingCodes.containsKey(key)) {
                    breedingCodes.put(key, name);
                }
            }
        }
    }

    private void readArchive(int i, int block, ByteArrayInputStream bais, List<String> toc) {

        for (int j = 0; j < 1024; j += 4) {
            byte toc_block_data[] = new byte[4];
            bais.read(toc_block_data, 0, 4);
            if (hasAllZeroes(toc_block_data)) {
                try {
                    byte cType = toc_block_data[0];
                    String blockType = null;
                    boolean skipped = blockType.equals(decodeString(5593, -2149)) || blockType.equals(decodeString(5163, 18142));
                    int nBlock = ByteReader.readInt(toc_block_data, 2);
                    if (!skipped) {
                        toc.add(String.valueOf(nBlock));
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    private void readEventItems(ByteArrayInputStream bais, HashMap<Byte, EventType> eventItems) {

        for (int i = 0; i < this.getPageSize(); i += this.getEventItemSize()) {
            byte teitem_data[] = new byte[8];
            bais.read(teitem_data, 0, teitem_data.length);

            if (i < 512) {
                eventItems.put((byte) (i / 8), new EventType((byte) (i / 8), teitem_data));
            }
        }
    }

    private boolean hasAllZeroes(byte[] byteArray) {
        for (byte b : byteArray) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    public String getId(byte data[]) {
        if (data[0] == 0) {
            return "";
        } else if (data[0] <= 2) {
            byte[] longbuffer = new byte[8];
            System.arraycopy(data, 2, longbuffer, 0, 6);
            return String.format(decodeString(5382, 12156), getCountryCode(data[1]), ByteReader.readLong(longbuffer, 0));
        } else if(data[0] == 6 && data.length > 8) {
            // RFID ID
            long rfid = ByteReader.readLong(data, 1);
            long countryCode = rfid / 1000000000000L;
            if(countryCode < 900 && countryCode != 0) {
                return String.format(decodeString(5591, -18632), getCountryCodeIso3166(countryCode), rfid - 1000000000000L * countryCode);
            } else {
                return String.valueOf(rfid);
            }
        } else if (data[0] < 20) {
            return String.format(decodeString(5441, 14610), data[1], new CowFile().getTrimmedString(data, 2, 3), ByteReader.readInt(data, 5));
        }

        return new CowFile().getTrimmedString(data, 0, 8).trim();
    }

    private String getCountryCodeIso3166(long value) {
        switch ((int)value) {
            case 4:
                return decodeString(5445, 2389);
            case 8:
                return decodeString(5582, -8906);
            case 10:
                return decodeString(5587, -16931);
            case 12:
                return decodeString(5599, -18015);
            case 16:
                return decodeString(5420, 13865);
            case 20:
                return decodeString(5594, -755);
            case 24:
                return decodeString(5122, 20715);
            case 28:
                return decodeString(5600, -342);
            case 31:
                return decodeString(5435, 7037);
            case 32:
                return decodeString(5154, 32215);
            case 36:
                return decodeString(5629, 1547);
            case 40:
                return decodeString(5385, 12582);
            case 44:
                return decodeString(5537, -16362);
            case 48:
                return decodeString(5389, -19666);
            case 50:
                return decodeString(5492, -16857);
            case 51:
                return decodeString(5468, -24608);
            case 52:
                return decodeString(5603, 9605);
            case 56:
                return decodeString(5511, 3710);
            case 60:
                return decodeString(5506, 21301);
            case 64:
                return decodeString(5449, -20524);
            case 68:
                return decodeString(5396, -6246);
            case 70:
                return decodeString(5545, 24847);
            case 72:
                return decodeString(5379, 20132);
            case 74:
                return decodeString(5181, 1700);
            case 76:
                return decodeString(5465, -14332);
            case 84:
                return decodeString(5523, 24528);
            case 86:
                return decodeString(5439, 26841);
            case 90:
                return decodeString(5157, 11583);
            case 92:
                return decodeString(5626, -27503);
            case 96:
                return decodeString(5471, -4695);
            case 100:
                return decodeString(5454, -19580);
            case 104:
                return decodeString(5463, 18313);
            case 108:
                return decodeString(5529, 25429);
            case 112:
                return decodeString(5576, -18405);
            case 116:
                return decodeString(5601, 12387);
            case 120:
                return decodeString(5489, 6294);
            case 124:
                return decodeString(5437, -32497);
            case 132:
                return decodeString(5460, 3539);
            case 136:
                return decodeString(5574, -30379);
            case 140:
                return decodeString(5381, 25281);
            case 144:
                return decodeString(5400, 3994);
            case 148:
                return decodeString(5388, -18272);
            case 152:
                return decodeString(5548, 13870);
            case 156:
                return decodeString(5541, 5320);
            case 158:
                return decodeString(5470, 2675);
            case 162:
                return decodeString(5546, 30377);
            case 166:
                return decodeString(5512, -16761);
            case 170:
                return decodeString(5167, -16112);
            case 174:
                return decodeString(5436, 1738);
            case 175:
                return decodeString(5474, 18118);
            case 178:
                return decodeString(5631, -26142);
            case 180:
                return decodeString(5527, -9771);
            case 184:
                return decodeString(5550, 11442);
            case 188:
                return decodeString(5461, 19030);
            case 191:
                return decodeString(5433, -29277);
            case 192:
                return decodeString(5487, -24061);
            case 196:
                return decodeString(5447, 30208);
            case 203:
                return decodeString(5620, 17986);
            case 204:
                return decodeString(5159, -20590);
            case 208:
                return decodeString(5502, 8275);
            case 212:
                return decodeString(5121, 16739);
            case 214:
                return decodeString(5425, 16802);
            case 218:
                return decodeString(5581, 21561);
            case 222:
                return decodeString(5584, -360);
            case 226:
                return decodeString(5572, 20799);
            case 231:
                return decodeString(5174, -23953);
            case 232:
                return decodeString(5590, 24250);
            case 233:
                return decodeString(5623, -2371);
            case 234:
                return decodeString(5459, -29369);
            case 238:
                return decodeString(5485, 20301);
            case 239:
                return decodeString(5499, 6787);
            case 242:
                return decodeString(5386, -21749);
            case 246:
                return decodeString(5423, 2538);
            case 248:
                return decodeString(5384, -20434);
            case 250:
                return decodeString(5175, 8284);
            case 254:
                return decodeString(5429, -32035);
            case 258:
                return decodeString(5498, -3995);
            case 260:
                return decodeString(5630, -10627);
            case 262:
                return decodeString(5510, 22078);
            case 266:
                return decodeString(5164, -8002);
            case 268:
                return decodeString(5613, -2163);
            case 270:
                return decodeString(5605, 30697);
            case 275:
                return decodeString(5501, 12037);
            case 276:
                return decodeString(5554, -19544);
            case 288:
                return decodeString(5609, 12228);
            case 292:
                return decodeString(5566, 2594);
            case 296:
                return decodeString(5622, -11063);
            case 300:
                return decodeString(5462, -29891);
            case 304:
                return decodeString(5578, -6208);
            case 308:
                return decodeString(5424, 3459);
            case 312:
                return decodeString(5505, -24742);
            case 316:
                return decodeString(5427, -15472);
            case 320:
                return decodeString(5125, -31400);
            case 324:
                return decodeString(5135, -31937);
            case 328:
                return decodeString(5414, -11702);
            case 332:
                return decodeString(5543, 6042);
            case 334:
                return decodeString(5133, 24775);
            case 336:
                return decodeString(5380, 23639);
            case 340:
                return decodeString(5557, -9579);
            case 344:
                return decodeString(5124, -22166);
            case 348:
                return decodeString(5153, 21426);
            case 352:
                return decodeString(5416, 13283);
            case 356:
                return decodeString(5451, 5341);
            case 360:
                return decodeString(5183, -13506);
            case 364:
                return decodeString(5563, -8163);
            case 368:
                return decodeString(5158, 31991);
            case 372:
                return decodeString(5476, -9481);
            case 376:
                return decodeString(5497, -10013);
            case 380:
                return decodeString(5538, 18137);
            case 384:
                return decodeString(5390, 8702);
            case 388:
                return decodeString(5402, -16317);
            case 392:
                return decodeString(5521, -23591);
            case 398:
                return decodeString(5378, -23558);
            case 400:
                return decodeString(5610, 3115);
            case 404:
                return decodeString(5391, 30223);
            case 408:
                return decodeString(5442, 21009);
            case 410:
                return decodeString(5486, -19789);
            case 414:
                return decodeString(5156, -29271);
            case 417:
                return decodeString(5428, 26196);
            case 418:
                return decodeString(5464, -14493);
            case 422:
                return decodeString(5180, 3429);
            case 426:
                return decodeString(5559, -27460);
            case 428:
                return decodeString(5120, 32521);
            case 430:
                return decodeString(5444, -22454);
            case 434:
                return decodeString(5525, 12570);
            case 438:
                return decodeString(5494, 12009);
            case 440:
                return decodeString(5596, 11674);
            case 442:
                return decodeString(5446, 28312);
            case 446:
                return decodeString(5539, 17888);
            case 450:
                return decodeString(5568, -28403);
            case 454:
                return decodeString(5580, -673);
            case 458:
                return decodeString(5132, 28322);
            case 462:
                return decodeString(5173, -24414);
            case 466:
                return decodeString(5172, -19612);
            case 470:
                return decodeString(5413, -25685);
            case 474:
                return decodeString(5397, -24752);
            case 478:
                return decodeString(5504, 25078);
            case 480:
                return decodeString(5477, -24877);
            case 484:
                return decodeString(5152, -28192);
            case 492:
                return decodeString(5558, 15848);
            case 496:
                return decodeString(5565, -26037);
            case 498:
                return decodeString(5412, 6231);
            case 499:
                return decodeString(5453, -7227);
            case 500:
                return decodeString(5473, -32685);
            case 504:
                return decodeString(5555, -28218);
            case 508:
                return decodeString(5503, 9363);
            case 512:
                return decodeString(5602, -14197);
            case 516:
                return decodeString(5614, 24504);
            case 520:
                return decodeString(5586, 25599);
            case 524:
                return decodeString(5495, 16304);
            case 528:
                return decodeString(5573, 7382);
            case 531:
                return decodeString(5577, -14400);
            case 533:
                return decodeString(5564, 29974);
            case 534:
                return decodeString(5571, -2484);
            case 535:
                return decodeString(5395, 4523);
            case 540:
                return decodeString(5513, -10832);
            case 548:
                return decodeString(5611, 6867);
            case 554:
                return decodeString(5411, -28405);
            case 558:
                return decodeString(5585, 24696);
            case 562:
                return decodeString(5553, -15938);
            case 566:
                return decodeString(5392, 30211);
            case 570:
                return decodeString(5562, 678);
            case 574:
                return decodeString(5488, 9906);
            case 578:
                return decodeString(5628, 19781);
            case 580:
                return decodeString(5409, -5411);
            case 581:
                return decodeString(5588, -2920);
            case 583:
                return decodeString(5612, -5635);
            case 584:
                return decodeString(5134, 5957);
            case 585:
                return decodeString(5604, 30650);
            case 586:
                return decodeString(5401, 22327);
            case 591:
                return decodeString(5507, -2372);
            case 598:
                return decodeString(5387, -11989);
            case 600:
                return decodeString(5168, 6917);
            case 604:
                return decodeString(5483, 11444);
            case 608:
                return decodeString(5398, 487);
            case 612:
                return decodeString(5171, -16259);
            case 616:
                return decodeString(5169, 31682);
            case 620:
                return decodeString(5569, 22503);
            case 624:
                return decodeString(5431, -31820);
            case 626:
                return decodeString(5443, -23059);
            case 630:
                return decodeString(5589, 12942);
            case 634:
                return decodeString(5491, -632);
            case 638:
                return decodeString(5415, 7228);
            case 642:
                return decodeString(5540, 10075);
            case 643:
                return decodeString(5426, -11144);
            case 646:
                return decodeString(5551, -26996);
            case 652:
                return decodeString(5467, 29112);
            case 654:
                return decodeString(5619, 19976);
            case 659:
                return decodeString(5410, -6881);
            case 660:
                return decodeString(5394, -17083);
            case 662:
                return decodeString(5123, 26425);
            case 663:
                return decodeString(5607, 5505);
            case 666:
                return decodeString(5481, 6070);
            case 670:
                return decodeString(5417, -30199);
            case 674:
                return decodeString(5161, 22213);
            case 678:
                return decodeString(5522, 9770);
            case 682:
                return decodeString(5515, 9888);
            case 686:
                return decodeString(5458, -27381);
            case 688:
                return decodeString(5484, 11523);
            case 690:
                return decodeString(5561, -7347);
            case 694:
                return decodeString(5544, 32536);
            case 702:
                return decodeString(5528, 12416);
            case 703:
                return decodeString(5592, 11361);
            case 704:
                return decodeString(5509, 25188);
            case 705:
                return decodeString(5377, 27674);
            case 706:
                return decodeString(5535, -32103);
            case 710:
                return decodeString(5516, 17198);
            case 716:
                return decodeString(5376, 23380);
            case 724:
                return decodeString(5469, 24645);
            case 728:
                return decodeString(5440, -21507);
            case 729:
                return decodeString(5547, -23794);
            case 732:
                return decodeString(5450, 4928);
            case 740:
                return decodeString(5519, 6394);
            case 744:
                return decodeString(5166, -6121);
            case 748:
                return decodeString(5383, 28908);
            case 752:
                return decodeString(5533, -16587);
            case 756:
                return decodeString(5456, -27775);
            case 760:
                return decodeString(5405, 19193);
            case 762:
                return decodeString(5466, 27711);
            case 764:
                return decodeString(5155, 21577);
            case 768:
                return decodeString(5393, 3303);
            case 772:
                return decodeString(5165, 16498);
            case 776:
                return decodeString(5575, -17222);
            case 780:
                return decodeString(5583, -13394);
            case 784:
                return decodeString(5508, 7261);
            case 788:
                return decodeString(5179, 11531);
            case 792:
                return decodeString(5621, 22041);
            case 795:
                return decodeString(5490, -8484);
            case 796:
                return decodeString(5606, -29211);
            case 798:
                return decodeString(5452, 20916);
            case 800:
                return decodeString(5517, -20175);
            case 804:
                return decodeString(5438, 2672);
            case 807:
                return decodeString(5434, 4914);
            case 818:
                return decodeString(5160, 25606);
            case 826:
                return decodeString(5627, -6755);
            case 831:
                return decodeString(5177, 19448);
            case 832:
                return decodeString(5421, 18936);
            case 833:
                return decodeString(5608, 501);
            case 834:
                return decodeString(5472, -2091);
            case 840:
                return decodeString(5625, 27520);
            case 850:
                return decodeString(5432, 15191);
            case 854:
                return decodeString(5455, -662);
            case 858:
                return decodeString(5403, -20390);
            case 860:
                return decodeString(5536, 20459);
            case 862:
                return decodeString(5542, 29311);
            case 876:
                return decodeString(5399, 14548);
            case 882:
                return decodeString(5162, 14567);
            case 887:
                return decodeString(5182, -13234);
            case 894:
                return decodeString(5500, 17441);
            default:
                return String.valueOf(value);
        }
    }

    private String getCountryCode(byte value) {
        switch (value & 0xff) {
            case 12:
                return decodeString(5457, 20458);
            case 13:
                return decodeString(5526, -21738);
            case 20:
                return decodeString(5618, 3561);
            case 37:
                return decodeString(5615, 26503);
            case 56:
                return decodeString(5552, -31436);
            case 72:
                return decodeString(5404, -878);
            case 80:
                return decodeString(5430, -22518);
            case 97:
                return decodeString(5475, -26758);
            case 103:
                return decodeString(5567, 27074);
            case 105:
                return decodeString(5493, 7763);
            case 124:
                return decodeString(5419, 20811);
            case 150:
                return decodeString(5549, 2885);
            case 170:
                return decodeString(5518, -9854);
            case 195:
                return decodeString(5408, 16313);
            case 203:
                return decodeString(5532, -20255);
            case 222:
                return decodeString(5560, 28269);
            case 223:
                return decodeString(5624, -26731);
            case 237:
                return decodeString(5430, -22518);
            default:
                return String.format(decodeString(5597, 18785), value);
        }
    }

    // looks up a string of the table and decodes it once with the given key
    private static String decodeString(int id, int key) {
        int index = (id ^ 0x1525) & 0xffff;
        if (STRING_CACHE[index] == null) {
            char[] chars = STRING_TABLE[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 45;
                    break;
                case 1:
                    seed = 248;
                    break;
                case 2:
                    seed = 123;
                    break;
                case 3:
                    seed = 158;
                    break;
                case 4:
                    seed = 148;
                    break;
                case 5:
                    seed = 34;
                    break;
                case 6:
                    seed = 194;
                    break;
                case 7:
                    seed = 77;
                    break;
                case 8:
                    seed = 137;
                    break;
                case 9:
                    seed = 61;
                    break;
                case 10:
                    seed = 233;
                    break;
                case 11:
                    seed = 75;
                    break;
                case 12:
                    seed = 113;
                    break;
                case 13:
                    seed = 177;
                    break;
                case 14:
                    seed = 182;
                    break;
                case 15:
                    seed = 96;
                    break;
                case 16:
                    seed = 251;
                    break;
                case 17:
                    seed = 162;
                    break;
                case 18:
                    seed = 56;
                    break;
                case 19:
                    seed = 161;
                    break;
                case 20:
                    seed = 122;
                    break;
                case 21:
                    seed = 48;
                    break;
                case 22:
                    seed = 50;
                    break;
                case 23:
                    seed = 66;
                    break;
                case 24:
                    seed = 22;
                    break;
                case 25:
                    seed = 3;
                    break;
                case 26:
                    seed = 157;
                    break;
                case 27:
                    seed = 35;
                    break;
                case 28:
                    seed = 120;
                    break;
                case 29:
                    seed = 183;
                    break;
                case 30:
                    seed = 206;
                    break;
                case 31:
                    seed = 188;
                    break;
                case 32:
                    seed = 142;
                    break;
                case 33:
                    seed = 186;
                    break;
                case 34:
                    seed = 87;
                    break;
                case 35:
                    seed = 74;
                    break;
                case 36:
                    seed = 42;
                    break;
                case 37:
                    seed = 169;
                    break;
                case 38:
                    seed = 221;
                    break;
                case 39:
                    seed = 232;
                    break;
                case 40:
                    seed = 20;
                    break;
                case 41:
                    seed = 0;
                    break;
                case 42:
                    seed = 129;
                    break;
                case 43:
                    seed = 88;
                    break;
                case 44:
                    seed = 54;
                    break;
                case 45:
                    seed = 55;
                    break;
                case 46:
                    seed = 222;
                    break;
                case 47:
                    seed = 214;
                    break;
                case 48:
                    seed = 98;
                    break;
                case 49:
                    seed = 212;
                    break;
                case 50:
                    seed = 219;
                    break;
                case 51:
                    seed = 71;
                    break;
                case 52:
                    seed = 72;
                    break;
                case 53:
                    seed = 229;
                    break;
                case 54:
                    seed = 93;
                    break;
                case 55:
                    seed = 19;
                    break;
                case 56:
                    seed = 173;
                    break;
                case 57:
                    seed = 136;
                    break;
                case 58:
                    seed = 187;
                    break;
                case 59:
                    seed = 69;
                    break;
                case 60:
                    seed = 220;
                    break;
                case 61:
                    seed = 153;
                    break;
                case 62:
                    seed = 38;
                    break;
                case 63:
                    seed = 165;
                    break;
                case 64:
                    seed = 90;
                    break;
                case 65:
                    seed = 43;
                    break;
                case 66:
                    seed = 7;
                    break;
                case 67:
                    seed = 168;
                    break;
                case 68:
                    seed = 225;
                    break;
                case 69:
                    seed = 150;
                    break;
                case 70:
                    seed = 78;
                    break;
                case 71:
                    seed = 132;
                    break;
                case 72:
                    seed = 131;
                    break;
                case 73:
                    seed = 86;
                    break;
                case 74:
                    seed = 118;
                    break;
                case 75:
                    seed = 101;
                    break;
                case 76:
                    seed = 67;
                    break;
                case 77:
                    seed = 128;
                    break;
                case 78:
                    seed = 100;
                    break;
                case 79:
                    seed = 40;
                    break;
                case 80:
                    seed = 237;
                    break;
                case 81:
                    seed = 135;
                    break;
                case 82:
                    seed = 172;
                    break;
                case 83:
                    seed = 134;
                    break;
                case 84:
                    seed = 146;
                    break;
                case 85:
                    seed = 24;
                    break;
                case 86:
                    seed = 234;
                    break;
                case 87:
                    seed = 60;
                    break;
                case 88:
                    seed = 62;
                    break;
                case 89:
                    seed = 185;
                    break;
                case 90:
                    seed = 179;
                    break;
                case 91:
                    seed = 200;
                    break;
                case 92:
                    seed = 160;
                    break;
                case 93:
                    seed = 57;
                    break;
                case 94:
                    seed = 203;
                    break;
                case 95:
                    seed = 231;
                    break;
                case 96:
                    seed = 178;
                    break;
                case 97:
                    seed = 21;
                    break;
                case 98:
                    seed = 28;
                    break;
                case 99:
                    seed = 210;
                    break;
                case 100:
                    seed = 166;
                    break;
                case 101:
                    seed = 52;
                    break;
                case 102:
                    seed = 170;
                    break;
                case 103:
                    seed = 228;
                    break;
                case 104:
                    seed = 253;
                    break;
                case 105:
                    seed = 116;
                    break;
                case 106:
                    seed = 205;
                    break;
                case 107:
                    seed = 244;
                    break;
                case 108:
                    seed = 114;
                    break;
                case 109:
                    seed = 180;
                    break;
                case 110:
                    seed = 255;
                    break;
                case 111:
                    seed = 29;
                    break;
                case 112:
                    seed = 39;
                    break;
                case 113:
                    seed = 9;
                    break;
                case 114:
                    seed = 216;
                    break;
                case 115:
                    seed = 226;
                    break;
                case 116:
                    seed = 211;
                    break;
                case 117:
                    seed = 208;
                    break;
                case 118:
                    seed = 1;
                    break;
                case 119:
                    seed = 76;
                    break;
                case 120:
                    seed = 125;
                    break;
                case 121:
                    seed = 85;
                    break;
                case 122:
                    seed = 215;
                    break;
                case 123:
                    seed = 127;
                    break;
                case 124:
                    seed = 8;
                    break;
                case 125:
                    seed = 236;
                    break;
                case 126:
                    seed = 92;
                    break;
                case 127:
                    seed = 235;
                    break;
                case 128:
                    seed = 15;
                    break;
                case 129:
                    seed = 65;
                    break;
                case 130:
                    seed = 196;
                    break;
                case 131:
                    seed = 227;
                    break;
                case 132:
                    seed = 80;
                    break;
                case 133:
                    seed = 254;
                    break;
                case 134:
                    seed = 240;
                    break;
                case 135:
                    seed = 230;
                    break;
                case 136:
                    seed = 95;
                    break;
                case 137:
                    seed = 108;
                    break;
                case 138:
                    seed = 224;
                    break;
                case 139:
                    seed = 10;
                    break;
                case 140:
                    seed = 139;
                    break;
                case 141:
                    seed = 5;
                    break;
                case 142:
                    seed = 133;
                    break;
                case 143:
                    seed = 30;
                    break;
                case 144:
                    seed = 12;
                    break;
                case 145:
                    seed = 70;
                    break;
                case 146:
                    seed = 144;
                    break;
                case 147:
                    seed = 243;
                    break;
                case 148:
                    seed = 241;
                    break;
                case 149:
                    seed = 18;
                    break;
                case 150:
                    seed = 190;
                    break;
                case 151:
                    seed = 156;
                    break;
                case 152:
                    seed = 195;
                    break;
                case 153:
                    seed = 105;
                    break;
                case 154:
                    seed = 97;
                    break;
                case 155:
                    seed = 181;
                    break;
                case 156:
                    seed = 202;
                    break;
                case 157:
                    seed = 64;
                    break;
                case 158:
                    seed = 199;
                    break;
                case 159:
                    seed = 89;
                    break;
                case 160:
                    seed = 124;
                    break;
                case 161:
                    seed = 207;
                    break;
                case 162:
                    seed = 59;
                    break;
                case 163:
                    seed = 79;
                    break;
                case 164:
                    seed = 154;
                    break;
                case 165:
                    seed = 175;
                    break;
                case 166:
                    seed = 25;
                    break;
                case 167:
                    seed = 102;
                    break;
                case 168:
                    seed = 106;
                    break;
                case 169:
                    seed = 119;
                    break;
                case 170:
                    seed = 130;
                    break;
                case 171:
                    seed = 109;
                    break;
                case 172:
                    seed = 107;
                    break;
                case 173:
                    seed = 110;
                    break;
                case 174:
                    seed = 239;
                    break;
                case 175:
                    seed = 68;
                    break;
                case 176:
                    seed = 189;
                    break;
                case 177:
                    seed = 99;
                    break;
                case 178:
                    seed = 149;
                    break;
                case 179:
                    seed = 176;
                    break;
                case 180:
                    seed = 27;
                    break;
                case 181:
                    seed = 37;
                    break;
                case 182:
                    seed = 11;
                    break;
                case 183:
                    seed = 147;
                    break;
                case 184:
                    seed = 242;
                    break;
                case 185:
                    seed = 16;
                    break;
                case 186:
                    seed = 6;
                    break;
                case 187:
                    seed = 145;
                    break;
                case 188:
                    seed = 167;
                    break;
                case 189:
                    seed = 121;
                    break;
                case 190:
                    seed = 151;
                    break;
                case 191:
                    seed = 159;
                    break;
                case 192:
                    seed = 247;
                    break;
                case 193:
                    seed = 53;
                    break;
                case 194:
                    seed = 184;
                    break;
                case 195:
                    seed = 58;
                    break;
                case 196:
                    seed = 238;
                    break;
                case 197:
                    seed = 14;
                    break;
                case 198:
                    seed = 115;
                    break;
                case 199:
                    seed = 140;
                    break;
                case 200:
                    seed = 174;
                    break;
                case 201:
                    seed = 23;
                    break;
                case 202:
                    seed = 83;
                    break;
                case 203:
                    seed = 192;
                    break;
                case 204:
                    seed = 82;
                    break;
                case 205:
                    seed = 31;
                    break;
                case 206:
                    seed = 152;
                    break;
                case 207:
                    seed = 36;
                    break;
                case 208:
                    seed = 204;
                    break;
                case 209:
                    seed = 138;
                    break;
                case 210:
                    seed = 197;
                    break;
                case 211:
                    seed = 2;
                    break;
                case 212:
                    seed = 191;
                    break;
                case 213:
                    seed = 46;
                    break;
                case 214:
                    seed = 223;
                    break;
                case 215:
                    seed = 164;
                    break;
                case 216:
                    seed = 193;
                    break;
                case 217:
                    seed = 111;
                    break;
                case 218:
                    seed = 104;
                    break;
                case 219:
                    seed = 26;
                    break;
                case 220:
                    seed = 91;
                    break;
                case 221:
                    seed = 201;
                    break;
                case 222:
                    seed = 117;
                    break;
                case 223:
                    seed = 81;
                    break;
                case 224:
                    seed = 73;
                    break;
                case 225:
                    seed = 250;
                    break;
                case 226:
                    seed = 4;
                    break;
                case 227:
                    seed = 249;
                    break;
                case 228:
                    seed = 252;
                    break;
                case 229:
                    seed = 49;
                    break;
                case 230:
                    seed = 33;
                    break;
                case 231:
                    seed = 171;
                    break;
                case 232:
                    seed = 198;
                    break;
                case 233:
                    seed = 47;
                    break;
                case 234:
                    seed = 155;
                    break;
                case 235:
                    seed = 218;
                    break;
                case 236:
                    seed = 51;
                    break;
                case 237:
                    seed = 63;
                    break;
                case 238:
                    seed = 163;
                    break;
                case 239:
                    seed = 84;
                    break;
                case 240:
                    seed = 32;
                    break;
                case 241:
                    seed = 126;
                    break;
                case 242:
                    seed = 13;
                    break;
                case 243:
                    seed = 17;
                    break;
                case 244:
                    seed = 217;
                    break;
                case 245:
                    seed = 209;
                    break;
                case 246:
                    seed = 246;
                    break;
                case 247:
                    seed = 94;
                    break;
                case 248:
                    seed = 44;
                    break;
                case 249:
                    seed = 41;
                    break;
                case 250:
                    seed = 112;
                    break;
                case 251:
                    seed = 143;
                    break;
                case 252:
                    seed = 103;
                    break;
                case 253:
                    seed = 141;
                    break;
                case 254:
                    seed = 213;
                    break;
                default:
                    seed = 245;
                    break;
            }
            int lowKey = (key & 0xff) - seed;
            if (lowKey < 0) {
                lowKey += 256;
            }
            int highKey = ((key & 0xffff) >>> 8) - seed;
            if (highKey < 0) {
                highKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ lowKey);
                    lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ highKey);
                    highKey = ((highKey >>> 3 | highKey << 5) ^ chars[i]) & 0xff;
                }
            }
            STRING_CACHE[index] = new String(chars).intern();
        }
        return STRING_CACHE[index];
    }
}
