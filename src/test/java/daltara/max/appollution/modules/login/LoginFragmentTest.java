/*
 * Drives the admin login reached from the map's drawer. Each test fills the two fields, clicks
 * sign-in, then idles the main looper until the form or the content frame changes. The tests cover
 * the form's own checks, a 401, a server that never answers, and a successful login that swaps in
 * the notification screen and sends a notification. They also cover how the password is stored and
 * a start where the user is already logged in. Login state and EnviApi's auth header are shared by
 * the whole app, so after each login attempt the tests check that the header's user name is back
 * to the DB_User string.
 */
package daltara.max.appollution.modules.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import daltara.max.apiadapter.EnviApi;
import daltara.max.appollution.AppRun;
import daltara.max.appollution.R;
import daltara.max.appollution.managers.SharedPreferencesManager;
import daltara.max.appollution.modules.adminRealTimeNotifications.AdminRealTimeNotificationsFragment;
import daltara.max.appollution.modules.map.MapGoogleActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.envista.EnvistaServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // AppRun.launchSplash does not return without it
public class LoginFragmentTest {

    /**
     * Set by each test that opens an activity before any helper runs; every helper reads views,
     * fragments or the login flag through it.
     */
    private MapGoogleActivity map;

    /**
     * Runs before each test; the flag lives in SharedPreferencesManager's single instance, so
     * every activity the test builds afterwards sees it.
     */
    @Before
    public void noPolicyDialog() {
        // As after "don't show again": the dialog would cover the drawer's screens.
        SharedPreferencesManager.getInstance().setShowPolicyFragmentOnLunch(false);
    }

    /**
     * Clicks drawer position 3 and passes the adapter's own id for that row, so the click carries
     * the id a real tap would. Idling lets the fragment transaction commit before content_frame is
     * read.
     */
    private Fragment openAdminLogin() {
        ListView drawer = map.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 3, drawer.getAdapter().getItemId(3));
        shadowOf(Looper.getMainLooper()).idle();
        return map.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The click runs the form's checks at once, so field errors can be read straight after the
     * call; a request that passes them has to be waited for with idling.
     */
    private void signIn(String user, String password) {
        ((EditText) map.findViewById(R.id.etUserName)).setText(user);
        ((EditText) map.findViewById(R.id.etPassword)).setText(password);
        map.findViewById(R.id.btSignIn).performClick();
    }

    /**
     * Null when the field shows no error, so assertNull means the field was never flagged or has
     * been cleared.
     */
    private static String error(TextView field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    /**
     * Reads the same LoginUtils flag that loggedIn_adminLoginOpensAdminScreen sets directly.
     */
    private boolean loggedIn() {
        return LoginUtils.INSTANCE.isUserLoggedIn(map);
    }

    @Test
    public void adminLoginFromDrawer_thenSendsNotification() throws Exception {
        // Kept so that the notification bodies it received can be read at the end.
        EnvistaServer server = AppRun.server(0);
        map = AppRun.toMap(AppRun.launchSplash(true));
        assertTrue(openAdminLogin() instanceof LoginFragment);
        TextView user = map.findViewById(R.id.etUserName);
        TextView password = map.findViewById(R.id.etPassword);
        View form = map.findViewById(R.id.login_form);
        // The user name the auth header must hold after every attempt, whether it failed or
        // succeeded.
        String dbUser = map.getString(R.string.DB_User);

        // Refused by the form's checks: errors, nothing sent.
        signIn("", "abc");
        // An empty user with a three-letter password: both checks fail in the same click.
        assertEquals(map.getString(R.string.error_field_required), error(user));
        assertEquals(map.getString(R.string.error_invalid_password), error(password));
        // A filled user clears that field's error, while the short password is still refused.
        signIn("admin", "abc");
        assertNull(error(user));
        assertEquals(map.getString(R.string.error_invalid_password), error(password));
        signIn("", "admin1234");
        assertEquals(map.getString(R.string.error_field_required), error(user));
        assertNull(error(password));
        // The form is still visible, which shows that no request was started.
        assertEquals(View.VISIBLE, form.getVisibility());

        // Wrong credentials (a password of the shortest valid length): the server answers 401.
        signIn("admin", "admi");
        // A password that passes the checks hides the form until the request returns.
        assertEquals(View.GONE, form.getVisibility());
        AppRun.idleUntil(() -> form.getVisibility() == View.VISIBLE);
        assertEquals(map.getString(R.string.error_incorrect_username), error(user));
        assertEquals(map.getString(R.string.error_incorrect_password), error(password));
        assertFalse(loggedIn());
        // The failed attempt leaves the header's user at DB_User.
        assertEquals(dbUser, EnviApi.getAuthHeader().getUserName());

        // The admin's credentials: logged in, the admin screen replaces the login.
        signIn("admin", "admin1234");
        FragmentManager fm = map.getSupportFragmentManager();
        // The admin fragment replaces the login fragment in content_frame asynchronously, so the
        // test idles until it is there.
        AppRun.idleUntil(() -> fm.findFragmentById(R.id.content_frame) instanceof AdminRealTimeNotificationsFragment);
        assertNull(map.findViewById(R.id.etUserName));
        assertTrue(loggedIn());
        // Even after a successful login, the header's user is restored to DB_User.
        assertEquals(dbUser, EnviApi.getAuthHeader().getUserName());

        // A typed message goes to the server as a NotificationRootFCM; its answer is shown.
        ((EditText) map.findViewById(R.id.etNotificationTitle)).setText("Dust");
        ((EditText) map.findViewById(R.id.etNotificationMessage)).setText("Stay inside");
        // Counts what the server already holds, so the check does not depend on earlier sends;
        // with 0 already sent, the answer reads "Notification 1".
        int sent = server.notifications().size();
        map.findViewById(R.id.btSendNotification).performClick();
        TextView answer = map.findViewById(R.id.tvNotificationAnswer);
        AppRun.idleUntil(() -> answer.length() > 0);
        List<String> bodies = server.notifications();
        assertEquals(sent + 1, bodies.size());
        // Index sent is the body this click added.
        JsonObject body = new JsonParser().parse(bodies.get(sent)).getAsJsonObject();
        assertEquals("/topics/KuwaitAir", body.get("to").getAsString());
        assertEquals("Dust", body.getAsJsonObject("notification").get("title").getAsString());
        assertEquals("Stay inside", body.getAsJsonObject("notification").get("body").getAsString());
        // The server's reply text is placed into the admin_notification_answer format string.
        assertEquals(map.getString(R.string.admin_notification_answer,
                "Notification " + (sent + 1) + " sent to /topics/KuwaitAir"), answer.getText().toString());
    }

    @Test
    public void noAnswerFails_leavingTheScreenToo_credentialsRestored() throws Exception {
        AppRun.server(0);
        // Kept as a controller so the activity can be paused, stopped and destroyed while a
        // request is still waiting.
        var screen = Robolectric.buildActivity(MapGoogleActivity.class).setup();
        map = screen.get();
        openAdminLogin();
        String dbUser = map.getString(R.string.DB_User);
        View form = map.findViewById(R.id.login_form);
        // A loopback socket with a backlog of 1: it accepts the app's connection but never writes
        // a reply, so the request stays pending.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Makes accept throw after 10 seconds instead of blocking the test forever.
            silent.setSoTimeout(10000);
            // Nothing listens: the login fails as with wrong credentials.
            EnviApi.init("http://127.0.0.1:1/", EnviApi.getAuthHeader(), EnviApi.getFlavor());
            signIn("admin", "admin1234");
            AppRun.idleUntil(() -> form.getVisibility() == View.VISIBLE);
            assertEquals(map.getString(R.string.error_incorrect_password), error(map.findViewById(R.id.etPassword)));
            assertEquals(dbUser, EnviApi.getAuthHeader().getUserName());
            // The user leaves the screen while the request waits; then the connection drops.
            EnviApi.init("http://127.0.0.1:" + silent.getLocalPort() + "/", EnviApi.getAuthHeader(), EnviApi.getFlavor());
            signIn("admin", "admin1234");
            // Blocks until the app's request has connected, so the activity is torn down while the
            // request is known to be in flight.
            Socket pending = silent.accept();
            screen.pause().stop().destroy();
            // Closing the accepted socket drops the connection, so the pending request fails after
            // its screen is gone.
            pending.close();
        }
        // The failure must still restore the header's user even though the screen no longer
        // exists.
        AppRun.idleUntil(() -> dbUser.equals(EnviApi.getAuthHeader().getUserName()));
        assertFalse(loggedIn());
        // Calls AppRun.server(0) again, after EnviApi.init had aimed the client at the two closed
        // ports.
        AppRun.server(0);
    }

    @Test
    public void savedPasswordIsNotPlainText() {
        // Saves through LoginUtils, then reads the raw value under the key "password" from the
        // default preferences: it must be present and must not contain the typed password.
        LoginUtils.INSTANCE.saveUsernameAndPassword(RuntimeEnvironment.getApplication(), "admin", "admin1234");
        String saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("password", "");
        assertFalse(saved.isEmpty() || saved.contains("admin1234"));
    }

    @Test
    public void loggedIn_adminLoginOpensAdminScreen() {
        // The flag is set before the activity is built, so the Admin login item opens the admin
        // screen directly.
        LoginUtils.INSTANCE.setUserLoggedIn(RuntimeEnvironment.getApplication(), true);
        map = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        assertTrue(openAdminLogin() instanceof AdminRealTimeNotificationsFragment);
        assertNotNull(map.findViewById(R.id.btSendNotification));
    }
}
