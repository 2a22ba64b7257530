package com.elritia.cloud.product;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, and running the main thread until a reply has landed. */
public final class Host {
    private Host() {
    }

    /** The HTTP client OkGo had in the last test (each test's application sets up its own). */
    private static Dispatcher last;

    /**
     * The backend stand-in; call first in each test, before the app reads an address. Also empties
     * FileProvider's static cache of storage roots, which the host makes anew for each test. Replies
     * to the last test's requests land first (on that test's screens), so none lands amid this one.
     */
    public static Store store() {
        Dispatcher now = OkGo.getInstance().getOkHttpClient().dispatcher();
        if (last != null && last != now) {
            idle(last);
            idle(now);
        }
        last = now;
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Store.of(Backend.shared());
    }

    /** Runs the main thread's due work until {@code done} holds (replies come from worker threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main thread until OkGo's client has no request queued or running and every reply
     * has been handled, also those of requests the replies started.
     */
    public static void idle() {
        idle(OkGo.getInstance().getOkHttpClient().dispatcher());
    }

    private static void idle(Dispatcher d) {
        await(() -> {
            if (calls(d) > 0) return false;
            shadowOf(Looper.getMainLooper()).idle(); // replies posted as the last call ended
            return calls(d) == 0;
        });
    }

    private static int calls(Dispatcher d) {
        synchronized (d) {
            return d.queuedCallsCount() + d.runningCallsCount();
        }
    }

    /** As await, but the app's clock runs on with the real one, so its timers fire too. */
    public static void run(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            advance(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's clock run on, e.g. past a countdown. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
