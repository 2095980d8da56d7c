package daltara.max.apiadapter.data;

import static org.junit.Assert.*;

import android.os.Looper;

import daltara.max.apiadapter.models.Advisory;
import daltara.max.apiadapter.models.Regions;
import daltara.max.apiadapter.utils.RetryWithDelay;
import daltara.max.appollution.AppRun;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class EnvistaDataManagerTest {

    /** Today's advisories, later on the main thread. */
    @Test
    public void advisoryAnswersLaterOnTheMainThread() throws Exception {
        AppRun.server(0);
        AtomicReference<Advisory> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        EnvistaDataManager.getInstance().getAdvisoryGlobal(true, advisory -> {
            got.set(advisory);
            thread.set(Thread.currentThread());
        });
        // Proves the callback did not run inside the call itself: it waits for the main looper to
        // be pumped.
        assertNull(thread.get());
        AppRun.idleUntil(() -> thread.get() != null);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        String today = LocalDate.now().toString();
        assertEquals(1, (int) got.get().getAdvisories().get(0).getId());
        // Every returned advisory must be active today. Its from and to strings are compared as
        // text with LocalDate's yyyy-MM-dd form, which string order ranks by date.
        for (Advisory.Item item : got.get().getAdvisories()) {
            assertTrue(item.getFrom().compareTo(today) <= 0 && today.compareTo(item.getTo()) <= 0);
        }
    }

    @Test
    public void regionsAreEmittedOnTheMainThread() throws Exception {
        AppRun.server(0);
        AtomicReference<Regions> regions = new AtomicReference<>();
        EnvistaDataManager.getInstance().getRegions(true, null).subscribe(r -> {
            // Asserting inside the subscriber checks the thread each emission is delivered on, not
            // just the first.
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            regions.set(r);
        });
        AppRun.idleUntil(() -> regions.get() != null);
        assertEquals(3, regions.get().size());
        assertEquals("Fahaheel", regions.get().get(1).getStations().get(0).getName());
    }

    /** Each subscription retries twice, then the source's error comes through. */
    @Test
    public void retryWithDelayGivesUpAfterMaxRetries() {
        AtomicInteger subscriptions = new AtomicInteger();
        IllegalStateException down = new IllegalStateException("down");
        Observable<Object> failing = Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.error(down);
        }).retryWhen(new RetryWithDelay(2, 10));
        for (int run = 1; run <= 2; run++) {
            try {
                failing.toBlocking().first();
                fail();
            } catch (IllegalStateException e) {
                // The blocking first() rethrows the source's runtime exception itself, so the very
                // instance can be compared.
                assertSame(down, e);
            }
            // Three subscriptions per run, the first try plus two retries: 3 after run 1 and 6
            // after run 2. This shows the retry count starts over for each new subscription.
            assertEquals(3 * run, subscriptions.get());
        }
    }
}
