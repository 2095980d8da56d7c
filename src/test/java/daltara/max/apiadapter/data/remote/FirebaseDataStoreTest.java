/*
 * Checks which file the pollutants-info download picks. The storage directory property is pointed
 * at a temporary folder, and the test first finds nothing there. It then serves a file in the
 * KuwaitAirD folder, and finally the flavor's own KuwaitAir file, which wins over the D file once
 * present. The callback overload and the blocking overload are both exercised. The blocking one
 * runs on a worker thread while the main looper is pumped. The property's earlier value is put
 * back in finally.
 */
package daltara.max.apiadapter.data.remote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import daltara.max.apiadapter.models.PollutantsInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import daltara.max.appollution.AppRun;
import kotlin.Unit;

/** The pollutants-info file from the Firebase Storage stand-in, in a bucket folder of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDataStoreTest {

    /**
     * A fresh, empty folder for each test, removed afterwards, serves as the bucket.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flavorFileThenDFallbackElseNothing() throws Exception {
        File bucket = tmp.getRoot();
        // Saved so the finally block can restore the earlier value, or clear the property if there
        // was none.
        String shipped = System.getProperty("firebase.storage.dir");
        System.setProperty("firebase.storage.dir", bucket.getPath());
        try {
            try {
                syncDownload();
                fail("no local copy yet");
            } catch (ExecutionException expected) {
                // With an empty bucket the blocking overload fails with an IOException, which
                // FutureTask wraps in an ExecutionException.
                assertTrue(expected.getCause() instanceof IOException);
            }

            List<PollutantsInfo> got = new ArrayList<>();
            FirebaseDataStore.INSTANCE.getPollutantsInfo(context, info -> {
                got.add(info);
                return Unit.INSTANCE;
            });
            // Twenty rounds of a 25 ms sleep plus 100 ms of looper time give a late answer the
            // chance to arrive. With no file anywhere, the callback never fires.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(got.isEmpty());

            File d = new File(bucket, "KuwaitAirD/pollutants_info.json");
            d.getParentFile().mkdirs();
            Files.writeString(d.toPath(), "{\"pollutants\": [{\"pollutantId\": 99, \"name\": \"D\"}]}");
            // With only the D folder's file present, its pollutant 99 is what comes back.
            assertEquals("D", download(got).getPollutantInfo(99).getName());

            File flavor = new File(bucket, "KuwaitAir/pollutants_info.json");
            flavor.getParentFile().mkdirs();
            // A copy of the stub bucket's flavor file, which holds pollutant 22 and not 99.
            Files.copy(Paths.get("stubs/firebase-bucket/KuwaitAir/pollutants_info.json"), flavor.toPath());
            PollutantsInfo info = download(got);
            assertEquals("PM10", info.getPollutantInfo(22).getName());
            // Pollutant 99 exists only in the D file, so its absence shows the flavor file is now
            // used instead.
            assertNull(info.getPollutantInfo(99));

            assertEquals(5, info.getPollutantInfo(22).getColors().length);
            // The synchronous overload waits for its download (the "D" file first), not the copy.
            assertEquals("D", syncDownload().getPollutantInfo(99).getName());
        } finally {
            if (shipped == null) System.clearProperty("firebase.storage.dir");
            else System.setProperty("firebase.storage.dir", shipped);
        }
    }

    /** The synchronous overload, called off the main thread while the main looper runs. */
    private PollutantsInfo syncDownload() throws Exception {
        // The blocking call runs on its own thread, so this thread is free to pump the main looper
        // until the task is done.
        FutureTask<PollutantsInfo> sync = new FutureTask<>(() -> FirebaseDataStore.INSTANCE.getPollutantsInfo(context));
        new Thread(sync).start();
        AppRun.idleUntil(sync::isDone);
        // get rethrows any failure of the call as an ExecutionException, which the first check in
        // the test relies on.
        return sync.get();
    }

    /**
     * Starts one callback download, waits until an answer is in the list, then removes it. The
     * list is left empty for the next check.
     */
    private PollutantsInfo download(List<PollutantsInfo> got) throws Exception {
        FirebaseDataStore.INSTANCE.getPollutantsInfo(context, info -> {
            got.add(info);
            return Unit.INSTANCE;
        });
        AppRun.idleUntil(() -> !got.isEmpty());
        return got.remove(0);
    }
}
