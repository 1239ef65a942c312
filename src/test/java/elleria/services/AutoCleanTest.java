/*
 * Checks the daily clean-up task. A Play services initialize intent makes AutoCleanPerodicTask set
 * a repeating alarm, and the intent that alarm carries is then started by hand to run the clean-up
 * twice. Each run empties the stored guides. The cache files are deleted only once the internal
 * and external cache directories together reach 20 MB.
 */
package elleria.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmTaskService;

import elleria.library.databases.GuideDb;
import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanTest {

    private static void runTask(Intent task) throws Exception {
        // Starts the service with the given intent, then polls up to 100 times at 50 ms, about 5
        // s, for it to stop itself; the assertion fails the test if the work has not ended by
        // then.
        AutoCleanPerodicTask service = Robolectric.buildService(AutoCleanPerodicTask.class, task).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Play services asks the task service to schedule again: the daily task wipes the stored guides, and the cache files once they pass 20 MB. */
    @Test
    public void dailyTaskClearsGuidesAndTheCacheOver20Mb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(AutoCleanPerodicTask.class, new Intent(GcmTaskService.SERVICE_ACTION_INITIALIZE)).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 86,400,000 ms is 24 hours.
        assertEquals(86400000L, alarm.getIntervalMs());
        // The alarm's saved intent is what the system would deliver each day, so starting it runs
        // the same work.
        Intent task = shadowOf(alarm.operation).getSavedIntent();

        GuideDb guides = new GuideDb(app);
        ChannelLite channel = new ChannelLite();
        channel.Image = new ImageTemplate("https://img.example/c1.png");
        guides.saveGuides(new ArrayList<>(Collections.singletonList(channel)));
        File small = new File(app.getCacheDir(), "small");
        try (FileOutputStream out = new FileOutputStream(small)) {
            out.write(new byte[4096]);
        }
        // First run: the 4096 bytes of cache stay, while the guides are wiped.
        runTask(task);
        assertTrue(guides.loadGuides().isEmpty());
        assertTrue(small.exists());

        // This file goes in the external cache and on its own is 20,967,424 bytes, under
        // 20,971,520, so the deletion below is expected only because both directories are counted
        // together.
        File big = new File(app.getExternalCacheDir(), "big");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            out.setLength((20L << 20) - 4096); // with the small file: 20 MB exactly
        }
        runTask(task);
        assertFalse(small.exists());
        assertFalse(big.exists());
    }
}
