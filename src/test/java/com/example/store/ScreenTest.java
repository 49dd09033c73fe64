/*
 * Base class for the screen tests: before each test it starts StoreApiServer, resets FirebaseAuth
 * and FirebaseDatabase, keeps the application context, and creates the app's request queue before
 * counting Volley NetworkDispatcher threads. After each test it stops the server, clears the
 * NetworkStateManager singleton by reflection and checks the dispatcher count is unchanged.
 * Subclasses use signIn before seeding data, and waitFor or value to observe asynchronous results.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import storeapi.StoreApiServer;

/**
 * What every screen test shares: the API replacement up on this machine, the Firebase stand-ins emptied,
 * and a way to wait for replies that Volley and the stand-ins deliver on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Used both to sign in and as the operator on every seeded row.
     */
    protected static final String EMAIL = "seller@shop.example";
    protected static final String PASSWORD = "secret12";
    protected static final String FULL_NAME = "Ana Seller";

    protected StoreApiServer server;
    protected Context context;
    /**
     * NetworkDispatcher thread count taken once the app's queue exists.
     */
    private long dispatchers;

    @Before
    public void startStandIns() throws Exception {
        // A fresh server for each test, stopped in stopServer.
        server = StoreApiServer.start();
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        context = RuntimeEnvironment.getApplication();
        ((MyApplication) context).getRequestQueue();
        dispatchers = dispatcherThreads();
    }

    @After
    public void stopServer() throws Exception {
        // Null when start() threw, in which case there is nothing to stop.
        if (server != null) {
            server.stop();
        }
        // The next test's application starts a new connection state, without this test's screens observing it.
        Field instance = NetworkStateManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Setting the static field to null drops the singleton instance.
        instance.set(null, null);
        // The screens share the app's request queue (made above): no save, sync pass or opening of a screen
        // starts network threads of its own.
        assertEquals("a screen started a request queue of its own", dispatchers, dispatcherThreads());
    }

    private static long dispatcherThreads() {
        // Counts NetworkDispatcher threads across the whole JVM, including those of queues the
        // test never sees.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Idles the main looper until the condition holds; fails after about ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // 400 passes with 25 ms sleeps give the roughly ten seconds; idling first lets posted
        // replies run before each check.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The first column of the query's first row, or null when it has none. */
    protected String value(String sql, String... args) {
        // Each call opens a new DatabaseHelper; args bind to the ? placeholders in order.
        try (Cursor cursor = new DatabaseHelper(context).getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    protected static String now() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Signs the seller in as the login screen leaves things: a Firebase account with its Users profile,
     * and the tbl_user row marked current, created on the given date.
     */
    protected void signIn(String createdOn) {
        // Creating the account also makes it the current user read on the next line.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        user.sendEmailVerification();
        // The profile goes under Users/<uid>.
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).setValue(new User(FULL_NAME, EMAIL));
        DatabaseHelper db = new DatabaseHelper(context);
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("email", EMAIL);
        row.put("fullname", FULL_NAME);
        row.put("group_user", "Seller");
        row.put("password", PASSWORD);
        // An empty signature rather than a null.
        row.put("register_signature", new byte[0]);
        row.put("created_on", createdOn);
        row.put("last_updated", createdOn);
        // Inserted as not current; updateCurrentUser then marks this row current.
        row.put("isCurrentUser", "false");
        row.put("isBilledUser", "false");
        row.put("sync_status", "0");
        row.put("update_status", "0");
        db.getWritableDatabase().insert("tbl_user", null, row);
        db.updateCurrentUser(EMAIL);
        // Runs main-looper callbacks posted by the calls above.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void signIn() {
        // Dated now, in the same format as the seeded rows.
        signIn(now());
    }
}
