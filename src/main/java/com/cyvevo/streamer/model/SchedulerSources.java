/*
 * Gives the path of scheduler.json in the base folder.
 */
package com.cyvevo.streamer.model;

import com.cyvevo.util.AppPaths;

public class SchedulerSources {
    public static final String SCHEDULER_CONFIG_FILE = AppPaths.BASE_PATH + "scheduler.json";
}
