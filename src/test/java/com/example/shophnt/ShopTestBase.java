/*
 * Runs each Robolectric test against its own ShopServer, started before the test and stopped after
 * it, and gives the tests helpers for working with the app's screens. The helpers launch
 * activities, follow the intents those activities start, put a signed-in session into shared
 * preferences, click views, and read view texts and toasts. Network answers arrive on background
 * threads, so await and awaitRequest poll while idling the main looper. awaitRequest waits until
 * the server's request log shows the path and no thread named HttpUtil is alive. Every activity
 * opened through launch is kept as a controller, so stopServer can tear it down before the server
 * stops.
 */
package com.example.shophnt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.shophnt.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;
import shopserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in shop server for each test and drives the app's screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    /**
     * Phones of two users that signIn and the tests expect in the server's seed store, and the
     * password the tests use for both of them.
     */
    protected static final String SHOPPER = "13800000000", LEVEL1 = "13900000000", PWD = "123456";
    protected ShopServer server;
    /**
     * Controllers of the activities opened through launch, in launch order; stopServer walks this
     * list to tear down whatever is still alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        // Only activities that are not yet destroyed go through pause, stop and destroy, so
        // screens a test left open do not outlive the server.
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        server.stop();
    }

    /** Idles the main looper until the condition holds (answers come from background threads). */
    protected static void await(Callable<Boolean> condition) {
        // The deadline is 10 seconds of wall time. Each round idles the main looper so callbacks
        // posted from background threads can run, then checks the condition, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or from an interrupted sleep becomes a test failure
            // instead of a checked exception.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the server has answered the given path (n times in all) and the app has handled it. */
    protected void awaitRequest(final String path, final int times) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check passes only when the request count has reached times and every thread
                // named HttpUtil has ended, which means the answer has been fully handled off the
                // main thread.
                if (count(path) < times) return false;
                for (Thread t : Thread.getAllStackTraces().keySet()) if ("HttpUtil".equals(t.getName()) && t.isAlive()) return false;
                return true;
            }
        });
        // A further 150 ms of idling lets the main thread run whatever the finished request
        // posted, such as a toast or a list update.
        idleFor(150);
    }

    protected void awaitRequest(String path) {
        awaitRequest(path, 1);
    }

    protected int count(String path) {
        int n = 0;
        // The request log is read while holding its own lock, because the server can add entries
        // to it while the count runs; only exact path matches are counted.
        synchronized (server.requests) {
            for (String p : server.requests) if (p.equals(path)) n++;
        }
        return n;
    }

    /**
     * Runs the main looper in real time for ms milliseconds, idling every 10 ms.
     */
    protected static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything that was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // An explicit component lets next compare class names, and lets getNextStartedActivity
        // report the screen that was launched.
        intent.setClassName("com.example.shophnt", type.getName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // The controller is recorded for teardown; setup takes the activity through create, start
        // and resume.
        controllers.add(c);
        return c.setup().get();
    }

    /** Pauses and stops a launched activity, as the system does when another covers it. */
    protected void cover(Activity a) {
        // Matches by identity, so only the controller holding this exact activity is paused and
        // stopped.
        for (ActivityController<?> c : controllers) if (c.get() == a) c.pause().stop();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the next intent the activity started and removes it from the queue, so a second
        // call sees the following start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return launch(expected, intent);
    }

    /** Signs the seed user in as LoginActivity does: the stored user id, phone, level and token. */
    protected Store.User signIn(String phone) {
        Store.User u = null;
        // Keeps the last user whose phone matches. If none matches, u stays null and the next line
        // throws NullPointerException.
        for (Store.User x : server.store.users.values()) if (phone.equals(x.phone)) u = x;
        // Writes a token derived from the id into the server's user record, and the same value
        // into preferences, so both sides hold it; for id 7 the token is "t-7".
        u.token = "t-" + u.id;
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveUserId(ctx, u.id);
        SharedPreferencesUtils.saveUserPhone(ctx, phone);
        SharedPreferencesUtils.saveUserLevel(ctx, u.identity);
        SharedPreferencesUtils.saveUserToken(ctx, u.token);
        return u;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // When the view is missing, the failure names it by its resource entry name.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Idles after the click so the work the click posted runs before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
