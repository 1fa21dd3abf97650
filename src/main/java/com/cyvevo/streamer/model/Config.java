/*
 * Holds a set of configuration values as public fields, each also readable through a plain getter.
 * No setter or constructor is declared, so values arrive only by direct field assignment or by a
 * reflection-based mapper such as a JSON reader. Most entries are lists of strings; two are lists
 * of string-keyed maps, one is a nested TargetUpdate object, and the rest are single period or
 * flag values. Getters hand back the stored references, so a caller that edits a returned list
 * edits this Config's state.
 */
package com.cyvevo.streamer.model;

import java.util.List;
import java.util.Map;

public class Config {
    public List<String> lelyTables;
    public List<String> feedWatchTables;
    public List<String> agrovisionTables;
    public List<String> restartList;
    public List<String> deleteDBconfigList;
    public List<String> changeSourceIdList;
    public List<String> sendFarmInfoList;
    public TargetUpdate targetUpdate;
    public List<String> sendLogsList ;
    public List<String> startStreamingList ;
    public List<String> uninstallStreamerList;    
    /**
     * Boxed Long, so it stays null rather than zero when no value was assigned; callers unboxing
     * it must handle null.
     */
    public Long defaultStreamPeriod;
    public List<String> localDeduplicationOff;
    /**
     * Kept as free text rather than a boolean, so no value is parsed or checked here.
     */
    public String globalLocalDeduplication;
    /**
     * Each list element is its own map of string keys to Long values; nothing here merges the maps
     * or checks keys for duplicates across them.
     */
    public List<Map<String, Long>> streamerPeriodForStreaming;
    public List<String> forceUpdateList;
    public List<String> localDeduplicationResend;
    public List<String> downloadFilesList ;
    /**
     * Primitive int, so an unset value reads as 0 instead of null, unlike the boxed period above.
     */
    public int heartbeatPeriod;
    /**
     * Same shape as the earlier list of maps, but the values are Integer rather than Long.
     */
    public List<Map<String, Integer>> newStreamingPeriodIHours;
    public List<String> streamingStop;
    public List<String> uniformTables;
    public List<String> delavalTables;

    /**
     * Like every getter here, returns the field itself with no copy or null check.
     */
    public List<String> getForceUpdateList() {
        return forceUpdateList;
    }

    public List<String> getRestartList() {
        return restartList;
    }

    public List<String> getChangeSourceIdList() {
        return changeSourceIdList;
    }

    public List<String> getSendLogsList() {
        return sendLogsList;
    }
   
    public List<String> getLelyTables() {
        return lelyTables;
    }

    public Long getDefaultStreamPeriod() {
        return defaultStreamPeriod;
    }

    public List<String> getLocalDeduplicationOff() {
        return localDeduplicationOff;
    }

    public String getGlobalLocalDeduplication() {
        return globalLocalDeduplication;
    }

    public List<Map<String, Long>> getStreamerPeriodForStreaming() {
        return streamerPeriodForStreaming;
    }

    public List<String> getSendFarmInfoList() {
        return sendFarmInfoList;
    }

    public TargetUpdate getTargetUpdate() {
        return targetUpdate;
    }

    public List<String> getStartStreamingList() {
        return startStreamingList;
    }

    public List<String> getUninstallStreamerList() {
        return uninstallStreamerList;
    }

    public List<String> getDeleteDBconfigList() {
        return deleteDBconfigList;
    }
    
    public List<String> getDownloadFilesList() {
        return downloadFilesList;
    }

    public List<String> getFeedWatchTables() {
        return feedWatchTables;
    }
    
    public List<String> getAgrovisionTables(){
        return agrovisionTables;
    }
    
    public int getHeartbeatPeriod() {
        return heartbeatPeriod;
    }

    public List<Map<String, Integer>> getNewStreamingPeriodIHours() {
        return newStreamingPeriodIHours;
    }

    public List<String> getLocalDeduplicationResend() {
        return localDeduplicationResend;
    }

    public List<String> getStreamingStop() {
        return streamingStop;
    }

    public List<String> getUniformTables() {
        return uniformTables;
    }

    public List<String> getDelavalTables() {
        return delavalTables;
    }
    
}
