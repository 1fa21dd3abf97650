/*
 * Serializable holder for a list of Database entries plus a completion flag. The class also
 * exposes DS_CONFIG_FILE, a path built once at class load by turning a stored character string
 * into a file name and prefixing AppPaths.BASE_PATH.
 */
package com.cyvevo.streamer.model;

import com.google.gson.annotations.SerializedName;
import com.cyvevo.util.AppPaths;

import java.io.Serializable;
import java.util.List;

public class DataSources implements Serializable {
    public static final String DS_CONFIG_FILE;
    
    // The file name is stored XOR-encoded with a rotating 7-step key.
    static {
        String encoded = "";

        int counter=0;
        char [] decoded=new char [encoded.length()];
        for (char c : encoded.toCharArray()) {
            // Each character is XORed with 29 and with a constant picked by its position modulo 7,
            // so positions 0, 7, 14 and so on share one constant.
            switch ((counter % 7)) {
            case 0:
              c = (char)(c ^ 29 ^ 116);
            break;
            case 1:
              c = (char)(c ^ 29 ^ 94);
            break;
            case 2:
              c = (char)(c ^ 29 ^ 115);
            break;
            case 3:
              c = (char)(c ^ 29 ^ 107);
            break;
            case 4:
              c = (char)(c ^ 29 ^ 71);
            break;
            case 5:
              c = (char)(c ^ 29 ^ 71);
            break;
            default:
              c = (char)(c ^ 29 ^ 60);
          }
          // Writes one output character per input character, so the result has exactly the encoded
          // string's length.
          decoded[counter] = c;
          counter++;
        }
        DS_CONFIG_FILE = ((AppPaths.BASE_PATH) + new String(decoded).intern());
    }

    /**
     * The JSON key matches the field name, and the annotation pins that binding explicitly.
     */
    @SerializedName("dataSourceList")
    private List<Database> dataSourceList;
    /**
     * Starts as true; when Gson fills an instance through the no-argument constructor and the key
     * is absent, it keeps that default.
     */
    private Boolean stremaingIsComplete = true;

    public DataSources() {
    }
    
    public DataSources(List<Database> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    public List<Database> getDataSourceList() {
        return dataSourceList;
    }

    public void setDataSourceList(List<Database> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    public Boolean getStremaingIsComplete() {
        return stremaingIsComplete;
    }

    public void setStremaingIsComplete(Boolean stremaingIsComplete) {
        this.stremaingIsComplete = stremaingIsComplete;
    }
}
