/*
 * Base class for the screen tests: before each test it clears the static fields each screen keeps
 * across starts, so the test begins like a new process, and after it stops the server and closes
 * the shared database. Tests create screens with start, call startServer once main has run, arm
 * answerDialogs before the click that opens a dialog, and use settle or idleUntil so posted and
 * background work reaches the main looper.
 */
package com.android.tcronline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Serial;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import salesapi.SalesApiServer;

/** Starts the app's screens under Robolectric, answers its modal dialogs and reads what it shows. */
public abstract class AppTest {
    /**
     * resetProcess clears these screens only; a screen left out keeps its statics from the
     * previous test.
     */
    static final Class<?>[] SCREENS = {main.class, parametros.class, reportes.class, ganadores.class};
    protected SalesApiServer server;
    /**
     * Static so the static helpers share one connection; opened lazily by db() and nulled after
     * each test.
     */
    private static SQLiteDatabase db;
    protected final List<String> dialogTexts = new ArrayList<String>();

    @Before
    public void resetProcess() throws Exception {
        for (Class<?> c : SCREENS) {
            for (String f : new String[] {"processBA", "mostCurrent", "previousOne"})
                set(c, f, null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
        }
        set(main.class, "processGlobalsRun", false);
        // A handler on the main looper, so posts from httputils2service and the screens run
        // whenever a test idles that looper.
        BA.handler = new Handler(Looper.getMainLooper());
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
        if (db != null)
            db.close();
        db = null;
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass moves the looper clock 10 ms and sleeps 5 ms of real time so worker threads
        // progress; the test fails after 20 real seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** Lets background work (HTTP, Bluetooth) finish and its results reach the main thread. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs only tasks already due; the sleeps give workers time to post, and the
            // final idle runs what arrived during the last sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen through Robolectric and waits until its activity_create has run. */
    protected <T extends android.app.Activity> T start(Class<T> screen) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        // The static afterFirstLayout flag, which resetProcess set false, is polled until the
        // screen sets it.
        idleUntil(() -> {
            try {
                java.lang.reflect.Field f = screen.getDeclaredField("afterFirstLayout");
                f.setAccessible(true);
                return (Boolean) f.get(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        return c.get();
    }

    /** Starts the stand-in sales API and saves its address as the WWW setting (main must have run). */
    protected void startServer() throws Exception {
        server = SalesApiServer.start();
        db().execSQL("UPDATE parametros SET valor1 = ? WHERE id = 'WWW'", new Object[] {server.baseUrl()});
        // Both the stored setting and main's in-memory copy get the address, so code reading
        // either reaches the server.
        main._vurlweb = server.baseUrl();
    }

    /** The app's database, opened once per test. */
    protected static SQLiteDatabase db() {
        if (db == null || !db.isOpen())
            db = SQLiteDatabase.openDatabase(main._sqldatabasepath + "/" + main._sqldatebasename, null, SQLiteDatabase.OPEN_READWRITE);
        return db;
    }

    protected static String query1(String sql, String... args) {
        try (android.database.Cursor c = db().rawQuery(sql, args)) {
            // First column of the first row, or null when no row matches.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Answers the next modal dialog that shows with the given button (AlertDialog.BUTTON_POSITIVE…,
     * or an item index of a list dialog).
     */
    protected void answerNextDialog(int which) {
        answerDialogs(press(which));
    }

    protected static Consumer<AlertDialog> press(int which) {
        return a -> {
            // The BUTTON_ constants are negative, so any value from 0 up is a list item index.
            if (which >= 0)
                shadowOf(a).clickOnItem(which);
            else
                a.getButton(which).performClick();
        };
    }

    /**
     * Acts on the next modal dialogs, one after another, from a helper thread that waits for each to
     * show and posts the step to the main looper; records each dialog's "title|message" in dialogTexts.
     */
    @SafeVarargs
    protected final void answerDialogs(final Consumer<AlertDialog>... steps) {
        // The dialog already current is noted first so it is not taken for the next one.
        final Dialog first = ShadowDialog.getLatestDialog();
        Thread t = new Thread(() -> {
            Dialog last = first;
            long end = System.currentTimeMillis() + 20000;
            for (Consumer<AlertDialog> step : steps) {
                Dialog d;
                // Waits for a newer dialog that is showing; past 20 s in total the thread quits,
                // leaving later steps undone.
                while ((d = ShadowDialog.getLatestDialog()) == null || d == last || !d.isShowing()) {
                    if (System.currentTimeMillis() > end)
                        return;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                final AlertDialog a = (AlertDialog) d;
                // Posted so the step touches the dialog on the main thread; it runs when the test
                // next drives the looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialogTexts.add(shadowOf(a).getTitle() + "|" + shadowOf(a).getMessage());
                    step.accept(a);
                });
                last = d;
            }
        });
        // A daemon thread still waiting when a test ends cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns the bytes that the printer link of impresora receives: waits for the socket that the
     * connection creates (before the main looper runs the connected event), then reads it until closed.
     */
    protected static byte[] printedBy(Serial impresora) throws Exception {
        Field f = Serial.class.getDeclaredField("socket");
        f.setAccessible(true);
        long end = System.currentTimeMillis() + 20000;
        BluetoothSocket socket;
        while ((socket = (BluetoothSocket) f.get(impresora)) == null) {
            assertTrue("no connection", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The sink yields what the app writes to the socket and ends when the app closes it.
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                sink.transferTo(out);
            } catch (Exception e) {
                out.reset();
            }
        });
        reader.start();
        // The main looper keeps running meanwhile, so the connected event and the printing posted
        // there can finish and close the link.
        idleUntil(() -> !reader.isAlive());
        // Afterwards the link must be closed and Serial's socket field cleared.
        assertFalse(socket.isConnected());
        assertNull(f.get(impresora));
        return out.toByteArray();
    }

    /** The texts of a list's rows, each row's labels joined with " / ". */
    protected static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.add(texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    private static String texts(View v) {
        // Depth-first: a TextView, EditText included, gives its text, a group joins its non-empty
        // children with ' / ', and other views give ''.
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (t.length() > 0)
                    sb.append(sb.length() > 0 ? " / " : "").append(t);
            }
        return sb.toString();
    }
}
