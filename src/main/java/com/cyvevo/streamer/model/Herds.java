/*
 * Loads and stores a single Herds record as JSON in a file whose path is fixed at class load from
 * AppPaths.BASE_PATH plus a decoded name. getHerds reads that file with Gson and falls back to an
 * empty instance, so callers always get an object. writeHerdsOnFile serialises the given record
 * over the same file. Both methods and getConfigFile share the one static CONFIG_FILE, so a change
 * to the path construction moves every read and write together.
 */
package com.cyvevo.streamer.model;

import com.google.gson.Gson;
import com.cyvevo.util.AppPaths;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Herds {
    public static final String CONFIG_FILE;

    // The file name is stored XOR-encoded with a rotating 7-step key.
    static {
        String encoded = "";

        int counter=0;
        char [] complete=new char [encoded.length()];
        for (char c : encoded.toCharArray()) {
            // Each character is XORed with 21 and with a constant picked by its position modulo 7,
            // so positions 0, 7, 14 and so on share one constant.
            switch ((counter % 7)) {
            case 0:
              c = (char)(c ^ 21 ^ 19);
            break;
            case 1:
              c = (char)(c ^ 21 ^ 93);
            break;
            case 2:
              c = (char)(c ^ 21 ^ 106);
            break;
            case 3:
              c = (char)(c ^ 21 ^ 29);
            break;
            case 4:
              c = (char)(c ^ 21 ^ 74);
            break;
            case 5:
              c = (char)(c ^ 21 ^ 116);
            break;
            default:
              c = (char)(c ^ 21 ^ 28);
          }
          complete[counter] = c;
          counter++;
        }
        // Computed once during class initialisation; every later call sees the same path.
        CONFIG_FILE = ((AppPaths.BASE_PATH) + new String(complete).intern());
    }
    private String herdId;
    private String herdName;
    private String teamId;
    private String teamName;

    /**
     * Sets all four identifiers at once; the no-argument constructor below is what Gson and the
     * read fallback rely on.
     */
    public Herds(String herdId, String herdName, String teamId, String teamName) {
        this.herdId = herdId;
        this.herdName = herdName;
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public Herds() {
    }
    
    public static Herds getHerds() {

        Herds herds = null;
        Gson gson = new Gson();
        // Try-with-resources closes the reader even when reading throws; an IOException, such as a
        // missing file, is logged and leaves herds null.
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            herds = gson.fromJson(reader, Herds.class);
        } catch (IOException ex) {
            Logger.getLogger(Herds.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Gson returns null for an empty file, and a failed read leaves null too, so both cases
        // become a Herds with all four fields null.
        if(herds == null){
            herds = new Herds();
        }
        
        return herds;
    }

    public static void writeHerdsOnFile(Herds herds) {
        Writer writer = null;
        try {
            Gson gson = new Gson();
            // FileWriter truncates any existing file, so the previous record is replaced, not
            // appended to.
            writer = new FileWriter(CONFIG_FILE);
            gson.toJson(herds, writer);
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(Herds.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing flushes the writer's buffered JSON to disk; if close were skipped the file
            // could be left empty or partly written.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) { 
                Logger.getLogger(Herds.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static String getConfigFile() {
        return CONFIG_FILE;
    }

    public String getHerdId() {
        return herdId;
    }

    public void setHerdId(String herdId) {
        this.herdId = herdId;
    }

    public String getHerdName() {
        return herdName;
    }

    public void setHerdName(String herdName) {
        this.herdName = herdName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

}
