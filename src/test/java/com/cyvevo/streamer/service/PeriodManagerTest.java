/*
 * Checks that the stored streaming period sets the Quartz trigger's repeat interval, both when
 * first scheduled and after updatePeriod changes it.
 */
package com.cyvevo.streamer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.cyvevo.streamer.model.SchedulerSources;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDateTime;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

class PeriodManagerTest {

    @AfterEach
    void stop() throws Exception {
        // Shuts the shared default scheduler down and deletes the scheduler file, so the next test
        // inherits neither the job nor the period.
        StdSchedulerFactory.getDefaultScheduler().shutdown();
        new File(SchedulerSources.SCHEDULER_CONFIG_FILE).delete();
    }

    @Test
    void streamingRunsEveryStoredPeriod() throws Exception {
        // No trigger exists yet, so updatePeriod only writes the file.
        PeriodManager.updatePeriod(3);
        assertEquals(3, PeriodManager.loadSchedulerModel().getStreaming_period());
        String stored = FileUtils.readFileToString(new File(SchedulerSources.SCHEDULER_CONFIG_FILE), StandardCharsets.UTF_8);
        // The file is stored encrypted, so the JSON field name does not appear in it.
        assertFalse(stored.contains("streaming_period"));

        LocalDateTime start = LocalDateTime.now().plusHours(1);
        PeriodManager.schedulePeriod(start);
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        SimpleTrigger trigger = (SimpleTrigger) scheduler.getTrigger(new TriggerKey("streamingPeriod", "streamer"));
        // 3 hours is 3 × 3600 × 1000 = 10,800,000 ms.
        assertEquals(3 * 3600 * 1000L, trigger.getRepeatInterval());
        assertEquals(start.toDate(), trigger.getStartTime());

        PeriodManager.updatePeriod(5);
        trigger = (SimpleTrigger) scheduler.getTrigger(new TriggerKey("streamingPeriod", "streamer"));
        // The trigger now exists, so updatePeriod reschedules it and the new interval is read back
        // from the file.
        assertEquals(5 * 3600 * 1000L, trigger.getRepeatInterval());
    }
}
