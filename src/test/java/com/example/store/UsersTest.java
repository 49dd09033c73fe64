/*
 * Robolectric tests of the users screen reached from the drawer. usersList signs the seller in,
 * stores a JPEG signature blob, adds a second user, opens ListUserActivity through the drawer item
 * and lays out the RecyclerView so its rows exist as child views. Each test then drives the
 * screens through SessionTest's tap, type, follow and sign helpers. It checks rows by name, toasts
 * and dialogs, the tbl_user columns read back through column, and the rows held by the server
 * field. waitFor covers work that ends after a tap returns, such as saving and the cloud download.
 */
package com.example.store;

import static com.example.store.SessionTest.error;
import static com.example.store.SessionTest.follow;
import static com.example.store.SessionTest.tap;
import static com.example.store.SessionTest.text;
import static com.example.store.SessionTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The users list from the drawer: the rows, search by name, who may open UpdateUser, and the profile update.
 */
public class UsersTest extends ScreenTest {
    /**
     * Name of the second user kept by usersList; the list shows it after the seller's row, and
     * searching "bob" leaves only it.
     */
    static final String CLERK = "Bob Clerk";

    /** The seller signed in with a signature, as registration leaves it, plus a second user. */
    private ListUserActivity usersList() {
        signIn();
        // A 40 by 20 bitmap compressed at quality 80 gives the column real image bytes rather than
        // an empty value.
        Bitmap ink = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ink.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        try (DatabaseHelper db = new DatabaseHelper(context)) {
            // The statement has no WHERE clause, but it runs before keepUser adds the clerk, so
            // the clerk's row is not touched by it.
            db.getWritableDatabase().execSQL("UPDATE tbl_user SET register_signature = ?", new Object[]{jpeg.toByteArray()});
        }
        SessionTest.keepUser(context, "clerk@shop.example", CLERK, now());
        AboutUs home = SessionTest.home();
        SessionTest.drawer(home, R.id.updateProfile);
        ListUserActivity list = follow(home, ListUserActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Measuring and laying out at 1000 by 2000 makes the RecyclerView create its child views,
        // which name and performClick reach through getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Index i is the i-th attached child, which matches adapter position i only while every row
     * fits in the 2000-pixel layout from the first row on.
     */
    private static String name(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.user_name)).getText().toString();
    }

    /**
     * The column name is pasted into the SQL, so only fixed names are passed. A blob comes back as
     * Arrays.toString of its bytes, such as "[1, 2, 3]", so two signatures compare as strings;
     * other types come back through getString.
     */
    private String column(String column) {
        try (DatabaseHelper db = new DatabaseHelper(context); Cursor c = db.getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM tbl_user WHERE email = ?", new String[]{EMAIL})) {
            c.moveToFirst();
            return c.getType(0) == Cursor.FIELD_TYPE_BLOB ? Arrays.toString(c.getBlob(0)) : c.getString(0);
        }
    }

    @Test
    public void listSearchAndWhoMayEdit() {
        ListUserActivity list = usersList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(FULL_NAME, name(rows, 0));
        assertEquals(CLERK, name(rows, 1));

        // The search box is the action view of the toolbar's actionSearch item. setQuery with
        // submit false only sets the text, and the list is expected to filter as typed.
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolBar)).getMenu()
                .findItem(R.id.actionSearch).getActionView();
        search.setQuery("bob", false);
        // Lay out again so the RecyclerView rebinds to the filtered count of 1 before its row is
        // read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(CLERK, name(rows, 0));

        // The clerk's row is another user's, so the tap gives the update_permission_required toast
        // instead of opening UpdateUser.
        rows.getChildAt(0).performClick();
        assertEquals(context.getString(R.string.update_permission_required), ShadowToast.getTextOfLatestToast());

        // A clerk added from the + button signs in later: the seller stays the operator
        tap(list, R.id.addFabButton);
        RegisterUser register = follow(list, RegisterUser.class);
        type(register, R.id.fullname, "Dan Clerk");
        type(register, R.id.group_user, "Seller");
        type(register, R.id.email, "dan@shop.example");
        type(register, R.id.password, "clerk123");
        SessionTest.sign(register.findViewById(R.id.signature_pad));
        tap(register, R.id.registerUser);
        waitFor(register::isFinishing);
        // FirebaseAuth here signs the new account in when createUserWithEmailAndPassword runs, so
        // null shows that RegisterUser signed out again afterwards.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A new AboutUs is built rather than reusing the earlier home, so the name must come from
        // what was stored and not from a view already on screen.
        AboutUs home = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals(FULL_NAME, text(home, R.id.userSigned));
    }

    /** The signed-in user's row, bound into a holder that showed another user greyed out, is not grey. */
    @Test
    public void theSignedInUsersRowIsNotGreyAfterRecycling() {
        signIn();
        ArrayList<ModelUser> users = new ArrayList<>();
        // Position 0 is another user and position 1 the seller signed in by signIn. Both rows are
        // bound into the same holder, so a grey left over from position 0 would show at position
        // 1.
        users.add(new ModelUser("clerk@shop.example", CLERK, "Seller", "x", new byte[0], now(), now(), "false", "false", "0", "0"));
        users.add(new ModelUser(EMAIL, FULL_NAME, "Seller", PASSWORD, new byte[0], now(), now(), "true", "false", "0", "0"));
        ModelUserHolder adapter = new ModelUserHolder(new ContextThemeWrapper(context, R.style.Theme_store), users);
        ModelUserHolder.Holder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(context.getColor(R.color.gray), holder.name.getCurrentTextColor());
        // Rebinding must reset the name and group colours too, not only set them for the greyed
        // case.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(context.getColor(R.color.black), holder.name.getCurrentTextColor());
        assertEquals(context.getColor(R.color.dark_gray), holder.user_group.getCurrentTextColor());
    }

    @Test
    public void cloudIconShowsTheDownloadedUsers() {
        ListUserActivity list = usersList();
        Map<String, String> user = new HashMap<>();
        // Every tbl_user key starts as an empty string, so the server row has no missing field;
        // only email and fullname then get values.
        for (String key : new String[]{"email", "fullname", "group_user", "password", "register_signature",
                "created_on", "last_updated", "isCurrentUser", "isBilledUser"}) {
            user.put(key, "");
        }
        user.put("email", "carl@shop.example");
        user.put("fullname", "Carl Cashier");
        server.put("tbl_user", user);

        tap(list, R.id.btnCloud);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The download ends after the tap returns, so wait for the two users already on the phone
        // plus Carl: 2 + 1 = 3.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Carl Cashier", name(rows, 2));
    }

    @Test
    public void updateOwnProfile() {
        // The server already has a row for the seller's email before the update runs; it is read
        // back below as the first row.
        Map<String, String> onServer = new HashMap<>();
        for (String key : new String[]{"email", "fullname", "group_user", "password", "register_signature",
                "created_on", "last_updated", "isCurrentUser", "isBilledUser"}) {
            onServer.put(key, "");
        }
        onServer.put("email", EMAIL);
        server.put("tbl_user", onServer);
        ListUserActivity list = usersList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 is the seller's own row; tapping it asks for confirmation, and the positive button
        // opens UpdateUser.
        rows.getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UpdateUser update = follow(list, UpdateUser.class);
        assertEquals(FULL_NAME, text(update, R.id.fullname));

        // An empty name is refused with a field error on fullname before anything is saved.
        type(update, R.id.fullname, "");
        tap(update, R.id.updateUser);
        assertEquals(context.getString(R.string.full_name_is_required), error(update, R.id.fullname));

        type(update, R.id.fullname, "Ana Manager");
        type(update, R.id.group_user, "Manager");
        // The old signature as text, compared below to show that the new signature replaced it.
        String signature = column("register_signature");
        SessionTest.sign(update.findViewById(R.id.signature_pad));
        tap(update, R.id.updateUser);
        waitFor(update::isFinishing);
        assertEquals("Ana Manager", column("fullname"));
        assertEquals("Manager", column("group_user"));
        // 0 after the server took the update; the error-page test below expects 1 for the same
        // change.
        assertEquals("0", column("update_status"));
        assertNotEquals(signature, column("register_signature"));
        Map<String, String> updated = server.rows("tbl_user").get(0);
        assertEquals("Ana Manager", updated.get("fullname"));
        // The server copy marks the seller as current with the string "true".
        assertEquals("true", updated.get("isCurrentUser"));
    }

    @Test
    public void updateIsKeptOnThePhoneWhenTheServerAnswersAnErrorPage() {
        ListUserActivity list = usersList();
        // The server now replies with an HTML page instead of its usual answer; the local update
        // must still be kept.
        server.answerWith("<html><body>Fatal error</body></html>");
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UpdateUser update = follow(list, UpdateUser.class);
        type(update, R.id.fullname, "Ana Manager");
        SessionTest.sign(update.findViewById(R.id.signature_pad));
        tap(update, R.id.updateUser);
        waitFor(update::isFinishing);
        assertEquals("Ana Manager", column("fullname"));
        // 1 here, against 0 in updateOwnProfile, where the server answered normally.
        assertEquals("1", column("update_status"));
    }
}
