/*
 * Drives the login screen and the screens it opens the way a user would: helpers type into fields,
 * tap buttons, draw a signature stroke, report a network with a given bandwidth, and start
 * whichever activity the last screen asked for. Each test chains these from the launcher. The
 * helpers keep no state of their own. Tests read the outcome from the local tbl_user row, the
 * server's rows, toasts, field errors and the latest alert dialog. Work posted to the main looper
 * is flushed with idle() before any outcome is read.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The login screen's jobs as a user reaches them from the launcher: register, sign in (local check and
 * the auth stand-in), the sign-in errors, forgotten password, sign-out, language, the home screen's
 * trial warning, the cloud download and the connection warnings.
 */
public class SessionTest extends ScreenTest {

    /** The launcher, on a phone where the login screen's monitoring permissions were granted. */
    static MainActivity loginScreen() {
        // Granted before setup(), so both permissions are already in place when the activity runs
        // its create and resume steps.
        grantMonitoringPermissions();
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is showing and its click listeners are attached.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the next activity that was asked for (by the given one), as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Flushes the main looper first, so a startActivity posted by a click handler or a
        // callback has been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest recorded start. Two follow calls on the same
        // screen read two different starts. A null result, meaning nothing was started, makes the
        // next line throw.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a wrong screen fails here with both names shown instead of
        // failing later with a ClassCastException.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The recorded intent is reused, so the new screen sees every extra the calling screen put
        // into it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The view must be an EditText. setText replaces the whole content, so typing again after an
     * error does not append to the old text.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        // performClick runs the listener at once. Anything the listener posts runs only when the
        // looper is idled, for example in follow or waitFor.
        activity.findViewById(id).performClick();
    }

    static CharSequence error(Activity activity, int id) {
        // Returns the error shown on the field, or null when the field shows none.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Draws a stroke across the pad with the finger. */
    static void sign(View pad) {
        // Every event shares the down time t, and event times step 10 ms apart, so the stroke
        // lasts 120 ms from down to up.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves run from (25,18) to (160,90), with x rising 15 and y rising 8 per step. At
            // i = 10 the move lands on (160,90), the same point as the up event.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 8 * i, 0));
        }
        // The up event ends the stroke where the last move stopped, so the pad records one
        // unbroken line.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 160, 90, 0));
    }

    String userColumn(String column, String email) {
        // The column name goes into the SQL text and must be a real tbl_user column. Only the
        // email is passed as a bound argument.
        return value("SELECT " + column + " FROM tbl_user WHERE email = ?", email);
    }

    static String text(Activity activity, int id) {
        // Works for any TextView, including buttons and edit fields, and returns the text as a
        // plain String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performIdentifierAction runs the item's action as a tap in the drawer would, without opening
     * the drawer.
     */
    static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** A tbl_user row as a download from the server leaves it: signed by nobody yet. */
    static void keepUser(Context context, String email, String fullName, String createdOn) {
        ContentValues row = new ContentValues();
        row.put("email", email);
        row.put("fullname", fullName);
        row.put("group_user", "Seller");
        // Stores the same PASSWORD the tests type, so the local check on the login screen can
        // match this row.
        row.put("password", PASSWORD);
        row.put("register_signature", new byte[]{1});
        row.put("created_on", createdOn);
        row.put("last_updated", createdOn);
        // Both flags are the text "false". Tests later compare isCurrentUser to the strings "true"
        // and "false".
        row.put("isCurrentUser", "false");
        row.put("isBilledUser", "false");
        // try-with-resources closes the helper, and the database it opened, after this single
        // insert.
        try (DatabaseHelper db = new DatabaseHelper(context)) {
            db.getWritableDatabase().insert("tbl_user", null, row);
        }
    }

    /** The network callbacks hear of a network with this downstream bandwidth. */
    static void networkUp(Activity activity, int kbps) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Uses the currently active network, so the capabilities set below are the ones the app
        // finds for the network it is told about.
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Only downstream bandwidth is set. 100 raises the low-bandwidth toast in
        // connectionWarningsOnTheLoginScreen, and 10_000 is used where sign-in must go ahead.
        shadowOf(caps).setLinkDownstreamBandwidthKbps(kbps);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        // Calls onAvailable on every callback the app registered, in the order the shadow lists
        // them.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        // Runs the toasts and dialogs the callbacks posted to the main thread, so the caller can
        // check them straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the login screen, with the local check, and opens the home screen. */
    static AboutUs home() {
        // Needs a local user for EMAIL and PASSWORD to exist already; the tests that use home()
        // call signIn() first.
        MainActivity login = loginScreen();
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.signIn);
        return follow(login, AboutUs.class);
    }

    static void grantMonitoringPermissions() {
        // After this, permission checks for these two permissions report them as granted for the
        // whole application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void registerThenSignInLocally() {
        MainActivity login = loginScreen();
        tap(login, R.id.register);
        // The register tap records a RegisterUser start, and follow opens that screen with the
        // same intent.
        RegisterUser register = follow(login, RegisterUser.class);
        type(register, R.id.fullname, FULL_NAME);
        type(register, R.id.group_user, "Seller");
        type(register, R.id.email, EMAIL);
        type(register, R.id.password, PASSWORD);
        sign(register.findViewById(R.id.signature_pad));
        tap(register, R.id.registerUser);
        // Registration ends by finishing the screen after asynchronous work, so the test polls
        // isFinishing instead of checking right after the tap.
        waitFor(register::isFinishing);
        assertEquals(context.getString(R.string.registered_on_phone), ShadowToast.getTextOfLatestToast());
        // A sync_status of "0" is what a save that reached the server leaves. The error-page tests
        // in the store file show "1" when it did not.
        assertEquals("0", userColumn("sync_status", EMAIL));
        // Compares only the first ten characters, the yyyy-MM-dd part, so the time of the save
        // does not matter.
        assertEquals(now().substring(0, 10), userColumn("created_on", EMAIL).substring(0, 10));
        // get(0) assumes this registration is the only tbl_user row on the server.
        Map<String, String> onServer = server.rows("tbl_user").get(0);
        assertEquals(FULL_NAME, onServer.get("fullname"));

        // No network callback has come yet: the local check lets the user in.
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.signIn);
        AboutUs home = follow(login, AboutUs.class);
        // The row keepUser writes with "false" becomes "true" after a local sign-in.
        assertEquals("true", userColumn("isCurrentUser", EMAIL));
        // The home screen fills the name field after it is shown, so the test polls instead of
        // asserting at once.
        waitFor(() -> text(home, R.id.userSigned).equals(FULL_NAME));
        assertEquals(EMAIL, text(home, R.id.emailVerified));
    }

    @Test
    public void signInThroughTheAuthStandIn() {
        // Creates the account and writes its Users profile under its uid. It then signs out, so
        // the login screen itself has to sign the account in.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(EMAIL, PASSWORD);
        FirebaseUser account = auth.getCurrentUser();
        FirebaseDatabase.getInstance().getReference("Users").child(account.getUid()).setValue(new User(FULL_NAME, EMAIL));
        auth.signOut();
        // The phone also holds the user's row, as a download would leave it.
        keepUser(context, EMAIL, FULL_NAME, now());
        grantMonitoringPermissions();
        MainActivity login = loginScreen();
        // With a network reported, sign-in goes through FirebaseAuth instead of the local check
        // that the first test uses before any callback has come.
        networkUp(login, 10_000);
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);

        // First attempt: the account is not verified, the mail goes out and the user stays here.
        tap(login, R.id.signIn);
        waitFor(() -> context.getString(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // A second tap with the same fields is the one that opens the home screen and marks the
        // local row as current.
        tap(login, R.id.signIn);
        // The login screen finishes only once the asynchronous sign-in has answered, so the test
        // polls before reading the start.
        waitFor(login::isFinishing);
        AboutUs home = follow(login, AboutUs.class);
        assertEquals("true", userColumn("isCurrentUser", EMAIL));
        waitFor(() -> text(home, R.id.userSigned).equals(FULL_NAME));
        assertEquals(EMAIL, text(home, R.id.emailVerified));
    }

    @Test
    public void signInErrorsKeepTheLoginScreen() {
        // A matching local row exists, so the last attempt fails only on the wrong password and
        // not on a missing user.
        keepUser(context, EMAIL, FULL_NAME, now());
        MainActivity login = loginScreen();
        // Each tap leaves exactly one field wrong, so each assertion sees the error of that one
        // check. Here both fields are empty and the email error is expected.
        tap(login, R.id.signIn);
        assertEquals(context.getString(R.string.email_is_required), error(login, R.id.email));
        type(login, R.id.email, EMAIL);
        tap(login, R.id.signIn);
        assertEquals(context.getString(R.string.password_is_required), error(login, R.id.password));
        // No @ sign, so the format check rejects the email even though the password is now filled
        // in.
        type(login, R.id.email, "seller.shop.example");
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.signIn);
        assertEquals(context.getString(R.string.valid_email_address), error(login, R.id.email));
        type(login, R.id.email, EMAIL);
        // Five characters fail the length check. The email is valid again, so only the length rule
        // can trigger.
        type(login, R.id.password, "12345");
        tap(login, R.id.signIn);
        assertEquals(context.getString(R.string.password_length), error(login, R.id.password));

        // Well-formed and long enough, but different from the stored password.
        type(login, R.id.password, "wrong-secret");
        tap(login, R.id.signIn);
        // Lets any posted work run before checking that no screen started and the row is still not
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("false", userColumn("isCurrentUser", EMAIL));
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        // The account is created first, so the reset request names a known email.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD);
        MainActivity login = loginScreen();
        tap(login, R.id.forgotPassword);
        ForgotPassword forgot = follow(login, ForgotPassword.class);
        // The first tap, with no email, must put the required error on the field. The second tap,
        // with EMAIL typed, must end in the check-your-email toast once the request answers.
        tap(forgot, R.id.resetpassword);
        assertEquals(context.getString(R.string.email_is_required), error(forgot, R.id.email));
        type(forgot, R.id.email, EMAIL);
        tap(forgot, R.id.resetpassword);
        waitFor(() -> context.getString(R.string.check_your_email_address).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signOutFromTheDrawer() {
        // signIn() runs before home(), which needs a local user for EMAIL.
        signIn();
        AboutUs home = home();
        drawer(home, R.id.clickLogout);
        // Returns the dialog shown most recently, here the logout confirmation opened by the
        // drawer item.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.are_you_sure_logout), shadowOf(confirm).getMessage());
        // Only the positive button signs out. follow then requires that home started MainActivity.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(home, MainActivity.class);
        // The FirebaseAuth session is cleared as well, not just the screen changed.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signOutLeavesNoScreenOfTheSessionBehind() {
        signIn();
        AboutUs home = home();
        drawer(home, R.id.clickLogout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted start, so the intent has been recorded before its flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen starts in a fresh task: Back cannot return to the signed-out screens.
        int flags = shadowOf(home).getNextStartedActivity().getFlags();
        // Masks out the other flags, so the test only requires both NEW_TASK and CLEAR_TASK to be
        // set, whatever else the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void frenchChangesTheLoginScreenWords() {
        grantMonitoringPermissions();
        // The controller is kept, not only the activity, so screen.get() can be read again after
        // the language change has made the screen anew.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        tap(screen.get(), R.id.mChangeLang);
        // Picks the first entry of the language list. The assertions below expect French words.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Runs the recreation that the choice posted before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen was made again, in French.
        assertEquals("Connexion", text(screen.get(), R.id.signIn));
        // The choice is kept: the next start is in French too.
        assertEquals("Changer de langue", text(loginScreen(), R.id.mChangeLang));
    }

    @Test
    public void homeScreenWarnsOfTheTrialsEnd() {
        signIn();
        AboutUs home = home();
        // Right after sign-in no dialog has been shown at all, so a fresh user gets no trial
        // warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Writes the date in the same yyyy-MM-dd HH:mm:ss form the app stores. Locale.US keeps the
        // digits ASCII.
        String tenDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000));
        try (DatabaseHelper db = new DatabaseHelper(context)) {
            // There is no WHERE clause, so every tbl_user row is aged and any row the home screen
            // reads is ten days old.
            db.getWritableDatabase().execSQL("UPDATE tbl_user SET created_on = ?", new Object[]{tenDaysAgo});
        }
        // Opening About Us again builds a new home screen, which checks the date afresh.
        drawer(home, R.id.aboutUs);
        follow(home, AboutUs.class);
        CharSequence warning = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // Ten days used leaves 20 in the message, so the trial this expects lasts 30 days: 30 - 10
        // = 20.
        assertEquals(context.getString(R.string.your_registration_will_expire_in) + " 20 "
                + context.getString(R.string.buy_the_app), warning.toString());
    }

    @Test
    public void cloudIconDownloadsUsersAndTheShop() {
        // The server row carries the same columns keepUser writes, all as strings. The signature
        // is given as text here.
        Map<String, String> user = new HashMap<>();
        user.put("email", EMAIL);
        user.put("fullname", FULL_NAME);
        user.put("group_user", "Seller");
        user.put("password", PASSWORD);
        user.put("register_signature", "AQ==");
        user.put("created_on", now());
        user.put("last_updated", now());
        user.put("isCurrentUser", "false");
        user.put("isBilledUser", "false");
        // Places the row in the server's tbl_user, where the download will find it.
        server.put("tbl_user", user);
        Map<String, String> sme = new HashMap<>();
        sme.put("sme_id", "1");
        sme.put("sme_name", "Shop");
        sme.put("sme_address", "Main street");
        sme.put("sme_logo", "AQ==");
        sme.put("sme_phone1", "111");
        sme.put("sme_phone2", "222");
        server.put("tbl_sme", sme);

        MainActivity login = loginScreen();
        // The cloud button downloads users and the shop. Both tables are polled because the copy
        // happens asynchronously.
        tap(login, R.id.btnCloud);
        waitFor(() -> FULL_NAME.equals(userColumn("fullname", EMAIL)));
        try (DatabaseHelper db = new DatabaseHelper(context)) {
            // The helper stays open while the test polls db.nbSME() for the single shop row put on
            // the server.
            waitFor(() -> db.nbSME() == 1);
        }
        // The downloaded account signs in on the phone.
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        // Signing in with the downloaded password shows that the row the download wrote passes the
        // local check.
        tap(login, R.id.signIn);
        follow(login, AboutUs.class);
    }

    @Test
    public void connectionWarningsOnTheLoginScreen() {
        grantMonitoringPermissions();
        MainActivity login = loginScreen();
        // At 100 kbps the toast reads the low-bandwidth text, then 100, then the kpbs text, joined
        // by single spaces.
        networkUp(login, 100);
        assertEquals(context.getString(R.string.network_bandwith_is_low) + " 100 " + context.getString(R.string.kpbs),
                ShadowToast.getTextOfLatestToast());
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        // Signing in over that weak link opens a dialog titled with the poor-network string
        // instead of moving on.
        tap(login, R.id.signIn);
        assertEquals(context.getString(R.string.poor_network_quality),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // onLost reaches every registered callback with the same active network that networkUp
            // reported.
            callback.onLost(cm.getActiveNetwork());
        }
        // The network-lost toast is posted, so the looper runs before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.network_lost), ShadowToast.getTextOfLatestToast());
    }
}
