/*
 * Checks that the configuration refresh scheduled at app start writes the served configuration
 * into the cache file. The main looper is advanced two seconds so the scheduled task fires. The
 * test then polls the file up to 100 times at 100 ms, about ten seconds, since the answer comes on
 * another thread. Before this, memory holds the bundled configuration; afterwards the file holds
 * the served name and tiles.
 */
package com.dornevik.eventapp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.api.CacheManager;
import com.dornevik.eventapp.config.models.EventConfigurationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigRefreshTest extends WithEventServer {
    @Test
    public void refreshAfterStartReplacesTheBundledConfigurationInTheCache() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Lakeside City Run", ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getName());
        File cache = new File(app.getCacheDir(), ConfigHelper.getCacheFileName());

        // EventApp schedules the refresh two seconds after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 100 && !cache.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(cache.exists());
        EventConfigurationModel cached = CacheManager.readFromJson(cache, EventConfigurationModel.class);
        assertEquals("Lakeside City Run 2027", cached.getConfiguration().getName());
        // get(1) is the second tile in the served list.
        assertEquals("Race day countdown", cached.getTiles().get(1).getTitle());
    }
}
