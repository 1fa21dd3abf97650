/*
 * Keeps the streaming period in an encrypted JSON scheduler file and runs ReaderSync.runSync()
 * through a Quartz job on the default scheduler. schedulePeriod adds the job and its trigger once.
 * updatePeriod stores a new period and, only when the trigger already exists, replaces it through
 * reschedulePeriod starting now. Every trigger comes from buildTrigger, which rereads the file
 * through loadSchedulerModel, so a new period takes effect only because updatePeriod writes it
 * before rescheduling.
 */
package com.cyvevo.streamer.service;

import com.cyvevo.reader.ReaderSync;
import com.cyvevo.streamer.MainApp;
import com.cyvevo.streamer.model.SchedulerModel;
import com.cyvevo.streamer.model.SchedulerSources;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Schedules the streaming job (ReaderSync.runSync()) with Quartz, every streaming period in hours:
 * the period stored in the scheduler model, else the one of the streamer configuration.
 */
public class PeriodManager {
    static final Logger log = Logger.getLogger(PeriodManager.class);
    /**
     * Fixed keys let schedulePeriod, reschedulePeriod and updatePeriod reach the same job and
     * trigger on the shared default scheduler.
     */
    private static final JobKey JOB_KEY = new JobKey("streaming", "streamer");
    private static final TriggerKey TRIGGER_KEY = new TriggerKey("streamingPeriod", "streamer");

    public static class StreamingJob implements Job {
        @Override
        public void execute(JobExecutionContext context) {
            new ReaderSync().runSync();
        }
    }

    public static SchedulerModel loadSchedulerModel() {
        SchedulerModel model = null;
        File file = new File(SchedulerSources.SCHEDULER_CONFIG_FILE);
        if (file.exists()) {
            try {
                // The file text is decrypted with ConfigCipher before Gson parses it; only an
                // IOException is caught here, so other exceptions pass to the caller.
                String json = new ConfigCipher().decrypt(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
                model = new Gson().fromJson(json, SchedulerModel.class);
            } catch (IOException e) {
                log.log(Level.ERROR, "Could not read the scheduler state", e);
                MainApp.bugsnag.notify(e);
            }
        }
        // A missing file, a read failure or a null parse result all fall back to a new
        // SchedulerModel, so callers never get null.
        return model != null ? model : new SchedulerModel();
    }

    public static void schedulePeriod(LocalDateTime date) throws SchedulerException {
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        // Quartz throws when a job with JOB_KEY is already stored, so a second call fails; later
        // changes go through reschedulePeriod.
        scheduler.scheduleJob(JobBuilder.newJob(StreamingJob.class).withIdentity(JOB_KEY).build(), buildTrigger(date));
        scheduler.start();
        log.info("Streaming scheduled from " + date);
    }

    public static void reschedulePeriod(LocalDateTime date) throws SchedulerException {
        StdSchedulerFactory.getDefaultScheduler().rescheduleJob(TRIGGER_KEY, buildTrigger(date));
        log.info("Streaming rescheduled from " + date);
    }

    public static void updatePeriod(int hours) throws IOException, SchedulerException {
        SchedulerModel model = loadSchedulerModel();
        model.setStreaming_period(hours);
        FileUtils.writeStringToFile(new File(SchedulerSources.SCHEDULER_CONFIG_FILE),
                new ConfigCipher().encrypt(new Gson().toJson(model)), StandardCharsets.UTF_8);
        // Before the first schedulePeriod there is no trigger, so only the file is written and the
        // next schedulePeriod picks up the period.
        if (StdSchedulerFactory.getDefaultScheduler().checkExists(TRIGGER_KEY)) {
            reschedulePeriod(LocalDateTime.now());
        }
    }

    private static Trigger buildTrigger(LocalDateTime date) {
        int hours = loadSchedulerModel().getStreaming_period();
        // A stored period of 0 or less falls back to the configured stream period, cast to int.
        // For example, a stored 3 gives a trigger that fires at date and then every 3 hours.
        if (hours <= 0) {
            hours = (int) StreamerConfigRunner.getStreamPeriod();
        }
        return TriggerBuilder.newTrigger().withIdentity(TRIGGER_KEY).forJob(JOB_KEY).startAt(date.toDate())
                .withSchedule(SimpleScheduleBuilder.repeatHourlyForever(hours)).build();
    }
}
