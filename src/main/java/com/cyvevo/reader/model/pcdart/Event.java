package com.cyvevo.reader.model.pcdart;

import com.cyvevo.streamer.service.ByteReader;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Event {
    public int eventCode;
    public String eventName;
    public String eventDate;

    public byte[] eventBytes;

    private static String sessionKey;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Unpacks the string table from two length-prefixed packed strings
    static {
        String[] unpacked = new String[23];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0004';
        int pos = -1;
        setSessionKey(null);
        int mask = 7;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int shift;
                switch (i % 7) {
                    case 0:
                        shift = 56;
                        break;
                    case 1:
                        shift = 27;
                        break;
                    case 2:
                        shift = 109;
                        break;
                    case 3:
                        shift = 39;
                        break;
                    case 4:
                        shift = 86;
                        break;
                    case 5:
                        shift = 118;
                        break;
                    default:
                        shift = 13;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (mask ^ shift));
                i++;
            } while (i < chars.length);
            unpacked[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u0004';
            pos = -1;
            mask = 113;
            lastPart = true;
        }
        encodedStrings = unpacked;
        decodedStrings = new String[23];
    }

    public static String dateTimeToString(DateTime time) {
        return DateTimeFormat.forPattern(lookupString(1471, 29019)).print(time);
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public byte[] getEventBytes() {
        return eventBytes;
    }

    public static Event createEvent(byte[] eventBytes, String activeSensor, boolean lpr) {
        String sessionKey = getSessionKey();
        new Event();

        Event event;
        // While a session key is set, every case falls through to the next one
        switch (eventBytes[0]) {
            case 20:
                event = new Event();
                event.eventName = lookupString(1457, 1437);
                if (sessionKey == null)
                    break;
            case 21:
                event = new Event();
                event.eventName = lookupString(1456, -23550);
                if (sessionKey == null)
                    break;
            case 22:
                event = new Event();
                event.eventName = lookupString(1465, 27216);
                if (sessionKey == null)
                    break;
            case 23:
                event = new Event();
                event.eventName = lookupString(1440, -10897);
                if (sessionKey == null)
                    break;
            case 24:
                event = new Event();
                event.eventName = lookupString(1461, -1807);
                if (sessionKey == null)
                    break;
            case 25:
                event = new Event();
                event.eventName = lookupString(1446, -8118);
                if (sessionKey == null)
                    break;
            case 29:
                event = new Event();
                event.eventName = lookupString(1443, 7613);
                if (sessionKey == null)
                    break;
            case 33:
                event = new Event();
                event.eventName = lookupString(1445, 17097);
                if (sessionKey == null)
                    break;
            case 34:
                event = new Event();
                event.eventName = lookupString(1464, -8909);
                if (sessionKey == null)
                    break;
            case 37:
                event = new Event();
                event.eventName = lookupString(1470, 5336);
                if (sessionKey == null)
                    break;
            case 40:
                event = new KetosisEvent();
                event.eventName = ((KetosisEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 41:
                event = new Event();
                event.eventName = lookupString(1459, 11426);
                if (sessionKey == null)
                    break;
            case 42:
                event = new Event();
                event.eventName = lookupString(1468, 31685);
                if (sessionKey == null)
                    break;
            case 2:
                event = new Event();
                event.eventName = lookupString(1467, -14102);
                if (sessionKey == null)
                    break;
            case 44:
                event = new LameEvent();
                event.eventName = ((LameEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 48:
                event = new TrimEvent();
                event.eventName = ((TrimEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 50:
                event = new Event();
                event.eventName = lookupString(1441, 29319);
                if (sessionKey == null)
                    break;
            case 71:
                event = new TrimEvent();
                event.eventName = ((TrimEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 72:
                event = new Event();
                event.eventName = lookupString(1458, 13793);
                if (sessionKey == null)
                    break;
            case 74:
                event = new Event();
                event.eventName = lookupString(1462, 16005);
                if (sessionKey == null)
                    break;
            case 4:
                event = new Event();
                event.eventName = lookupString(1447, 22331);
                if (sessionKey == null)
                    break;
            case 76:
                event = new Event();
                event.eventName = lookupString(1444, 10929);
                if (sessionKey == null)
                    break;
            case 80:
                event = new Event();
                event.eventName = lookupString(1466, 27287);
                if (sessionKey == null)
                    break;
            case 86:
                event = new Event();
                event.eventName = lookupString(1463, 17104);
                if (sessionKey == null)
                    break;
            case 88:
                event = new Event();
                event.eventName = lookupString(1469, 22913);
                if (sessionKey == null)
                    break;
            case 90:
                event = new Event();
                event.eventName = lookupString(1460, 24037);
                if (sessionKey == null)
                    break;
            case 93:
                event = new DryEvent(eventBytes, lpr);
                event.eventName = ((DryEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 95:
                if (eventBytes[lpr ? 3 : 9] == 8) {
                    event = new AbortionEvent(eventBytes, activeSensor, lpr);
                    event.eventName = ((AbortionEvent) event).getName();
                    if (sessionKey == null)
                        break;
                }
                event = new CalvingEvent(eventBytes, activeSensor, lpr);
                event.eventName = ((CalvingEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 96:
                event = new HeatEvent();
                event.eventName = ((HeatEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 97:
                event = new InseminationEvent(eventBytes, activeSensor, lpr);
                event.eventName = ((InseminationEvent) event).getName();
                if (sessionKey == null)
                    break;
            case 98:
                event = getVetCheckEvent(eventBytes, activeSensor, lpr);
                if (event != null)
                    break;
                event = new Event();
                event.eventName = new UnknownEvent(eventBytes).getName();
                if (sessionKey == null)
                    break;
            case 99:
                event = new LeftEvent(eventBytes, lpr);
                event.eventName = ((LeftEvent) event).getName();
                if (sessionKey == null)
                    break;
            default:
                event = new UnknownEvent(eventBytes);
                event.eventName = ((UnknownEvent) event).getName();
                break;
        }

        event.eventCode = eventBytes[0];
        event.eventDate = dateTimeToString(CowFile.getDate(ByteReader.readUInt16(eventBytes, lpr ? 1 : 2)));
        event.eventBytes = eventBytes;
        return event;
    }

    private static Event getVetCheckEvent(byte[] eventData, String activeSensor, boolean lpr) {
        switch (eventData[lpr ? 19 : 36]) {
            case 67:
                return new BarrenEvent(eventData);
            case 75:
                return null;
            case 78:
            case 80:
            case 86:
                return new PDEvent(eventData, lpr);
            case 82:
                return null;
            case 83:
                return null;
            default:
                return null;
        }
    }

    public static void setSessionKey(String _sessionKey) {
        sessionKey = _sessionKey;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    private static String lookupString(int k, int Salt) {
        int index = (k ^ 0x5b5) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] decodedArray = encodedStrings[index].toCharArray();
            int key;
            switch (decodedArray[0] & 0xff) {
                case 0: key = 62; break;
                case 1: key = 246; break;
                case 2: key = 0; break;
                case 3: key = 224; break;
                case 4: key = 10; break;
                case 5: key = 245; break;
                case 6: key = 65; break;
                case 7: key = 102; break;
                case 8: key = 34; break;
                case 9: key = 120; break;
                case 10: key = 147; break;
                case 11: key = 219; break;
                case 12: key = 75; break;
                case 13: key = 63; break;
                case 14: key = 255; break;
                case 15: key = 216; break;
                case 16: key = 115; break;
                case 17: key = 107; break;
                case 18: key = 12; break;
                case 19: key = 109; break;
                case 20: key = 218; break;
                case 21: key = 82; break;
                case 22: key = 222; break;
                case 23: key = 184; break;
                case 24: key = 232; break;
                case 25: key = 74; break;
                case 26: key = 118; break;
                case 27: key = 101; break;
                case 28: key = 212; break;
                case 29: key = 189; break;
                case 30: key = 72; break;
                case 31: key = 14; break;
                case 32: key = 50; break;
                case 33: key = 54; break;
                case 34: key = 1; break;
                case 35: key = 55; break;
                case 36: key = 43; break;
                case 37: key = 177; break;
                case 38: key = 153; break;
                case 39: key = 233; break;
                case 40: key = 171; break;
                case 41: key = 130; break;
                case 42: key = 124; break;
                case 43: key = 11; break;
                case 44: key = 122; break;
                case 45: key = 236; break;
                case 46: key = 228; break;
                case 47: key = 234; break;
                case 48: key = 38; break;
                case 49: key = 86; break;
                case 50: key = 176; break;
                case 51: key = 69; break;
                case 52: key = 105; break;
                case 53: key = 8; break;
                case 54: key = 2; break;
                case 55: key = 164; break;
                case 56: key = 181; break;
                case 57: key = 142; break;
                case 58: key = 235; break;
                case 59: key = 89; break;
                case 60: key = 182; break;
                case 61: key = 191; break;
                case 62: key = 58; break;
                case 63: key = 90; break;
                case 64: key = 99; break;
                case 65: key = 32; break;
                case 66: key = 215; break;
                case 67: key = 56; break;
                case 68: key = 45; break;
                case 69: key = 162; break;
                case 70: key = 40; break;
                case 71: key = 251; break;
                case 72: key = 24; break;
                case 73: key = 123; break;
                case 74: key = 29; break;
                case 75: key = 160; break;
                case 76: key = 217; break;
                case 77: key = 201; break;
                case 78: key = 169; break;
                case 79: key = 36; break;
                case 80: key = 59; break;
                case 81: key = 243; break;
                case 82: key = 92; break;
                case 83: key = 238; break;
                case 84: key = 77; break;
                case 85: key = 199; break;
                case 86: key = 136; break;
                case 87: key = 71; break;
                case 88: key = 91; break;
                case 89: key = 60; break;
                case 90: key = 207; break;
                case 91: key = 241; break;
                case 92: key = 240; break;
                case 93: key = 51; break;
                case 94: key = 13; break;
                case 95: key = 96; break;
                case 96: key = 132; break;
                case 97: key = 108; break;
                case 98: key = 208; break;
                case 99: key = 180; break;
                case 100: key = 53; break;
                case 101: key = 28; break;
                case 102: key = 167; break;
                case 103: key = 66; break;
                case 104: key = 227; break;
                case 105: key = 200; break;
                case 106: key = 150; break;
                case 107: key = 73; break;
                case 108: key = 186; break;
                case 109: key = 127; break;
                case 110: key = 134; break;
                case 111: key = 42; break;
                case 112: key = 114; break;
                case 113: key = 18; break;
                case 114: key = 126; break;
                case 115: key = 221; break;
                case 116: key = 254; break;
                case 117: key = 179; break;
                case 118: key = 81; break;
                case 119: key = 146; break;
                case 120: key = 87; break;
                case 121: key = 211; break;
                case 122: key = 178; break;
                case 123: key = 7; break;
                case 124: key = 85; break;
                case 125: key = 161; break;
                case 126: key = 4; break;
                case 127: key = 125; break;
                case 128: key = 25; break;
                case 129: key = 187; break;
                case 130: key = 203; break;
                case 131: key = 174; break;
                case 132: key = 61; break;
                case 133: key = 119; break;
                case 134: key = 111; break;
                case 135: key = 57; break;
                case 136: key = 41; break;
                case 137: key = 5; break;
                case 138: key = 17; break;
                case 139: key = 166; break;
                case 140: key = 157; break;
                case 141: key = 205; break;
                case 142: key = 113; break;
                case 143: key = 80; break;
                case 144: key = 103; break;
                case 145: key = 6; break;
                case 146: key = 165; break;
                case 147: key = 206; break;
                case 148: key = 192; break;
                case 149: key = 121; break;
                case 150: key = 67; break;
                case 151: key = 27; break;
                case 152: key = 39; break;
                case 153: key = 170; break;
                case 154: key = 173; break;
                case 155: key = 188; break;
                case 156: key = 249; break;
                case 157: key = 155; break;
                case 158: key = 168; break;
                case 159: key = 194; break;
                case 160: key = 229; break;
                case 161: key = 47; break;
                case 162: key = 140; break;
                case 163: key = 175; break;
                case 164: key = 84; break;
                case 165: key = 95; break;
                case 166: key = 242; break;
                case 167: key = 76; break;
                case 168: key = 151; break;
                case 169: key = 44; break;
                case 170: key = 30; break;
                case 171: key = 9; break;
                case 172: key = 141; break;
                case 173: key = 68; break;
                case 174: key = 104; break;
                case 175: key = 154; break;
                case 176: key = 93; break;
                case 177: key = 244; break;
                case 178: key = 20; break;
                case 179: key = 129; break;
                case 180: key = 239; break;
                case 181: key = 3; break;
                case 182: key = 33; break;
                case 183: key = 37; break;
                case 184: key = 220; break;
                case 185: key = 98; break;
                case 186: key = 112; break;
                case 187: key = 110; break;
                case 188: key = 252; break;
                case 189: key = 248; break;
                case 190: key = 223; break;
                case 191: key = 135; break;
                case 192: key = 143; break;
                case 193: key = 144; break;
                case 194: key = 16; break;
                case 195: key = 230; break;
                case 196: key = 31; break;
                case 197: key = 64; break;
                case 198: key = 48; break;
                case 199: key = 152; break;
                case 200: key = 226; break;
                case 201: key = 247; break;
                case 202: key = 185; break;
                case 203: key = 52; break;
                case 204: key = 117; break;
                case 205: key = 198; break;
                case 206: key = 197; break;
                case 207: key = 138; break;
                case 208: key = 78; break;
                case 209: key = 83; break;
                case 210: key = 237; break;
                case 211: key = 100; break;
                case 212: key = 79; break;
                case 213: key = 253; break;
                case 214: key = 210; break;
                case 215: key = 23; break;
                case 216: key = 202; break;
                case 217: key = 15; break;
                case 218: key = 46; break;
                case 219: key = 225; break;
                case 220: key = 22; break;
                case 221: key = 88; break;
                case 222: key = 131; break;
                case 223: key = 172; break;
                case 224: key = 196; break;
                case 225: key = 149; break;
                case 226: key = 19; break;
                case 227: key = 231; break;
                case 228: key = 195; break;
                case 229: key = 137; break;
                case 230: key = 183; break;
                case 231: key = 204; break;
                case 232: key = 35; break;
                case 233: key = 214; break;
                case 234: key = 163; break;
                case 235: key = 49; break;
                case 236: key = 158; break;
                case 237: key = 156; break;
                case 238: key = 148; break;
                case 239: key = 26; break;
                case 240: key = 116; break;
                case 241: key = 213; break;
                case 242: key = 70; break;
                case 243: key = 193; break;
                case 244: key = 97; break;
                case 245: key = 190; break;
                case 246: key = 94; break;
                case 247: key = 128; break;
                case 248: key = 133; break;
                case 249: key = 209; break;
                case 250: key = 145; break;
                case 251: key = 139; break;
                case 252: key = 159; break;
                case 253: key = 21; break;
                case 254: key = 250; break;
                default: key = 106; break;
            }

            int evenKey = (Salt & 0xff) - key;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((Salt & 0xffff) >>> 8) - key;
            if (oddKey < 0) oddKey += 256;

            for (int i = 0; i < decodedArray.length; i++) {
                char t = decodedArray[i];
                if (i % 2 == 0) {
                    decodedArray[i] = (char) (t ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ decodedArray[i]) & 0xff;
                } else {
                    decodedArray[i] = (char) (t ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ decodedArray[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(decodedArray).intern();
        }
        return decodedStrings[index];
    }
}
