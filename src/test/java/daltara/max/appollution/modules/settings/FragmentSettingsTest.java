/*
 * Exercises the settings screen opened from the map's drawer. Each list tap must write its value
 * to the Vaymaks preferences and show again when the screen is reopened, and the map type must
 * reach the map at once. The options menu must follow the drawer's state, and the data-time
 * representation must set the default time zone. openSettings dismisses any start policy dialog,
 * then taps the first drawer row. shown renders each list's checked row through its adapter to
 * read what the user would see.
 */
package daltara.max.appollution.modules.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import daltara.max.appollution.AppRun;
import daltara.max.appollution.R;
import daltara.max.appollution.modules.map.MapGoogleActivity;
import daltara.max.appollution.modules.policy.PolicyFragment;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentSettingsTest {

    /**
     * The same file the app reads, so values written here reach the activity and values read here
     * are what it stored.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
    private MapGoogleActivity map;

    /** Continue on the policy dialog of the map's start, then Settings in the drawer. */
    private View openSettings() {
        idle();
        DialogFragment policy = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag(PolicyFragment.getTAG());
        // Clicked only when the dialog is present, so the helper also works after the dialog was
        // already dismissed.
        if (policy != null) policy.getDialog().findViewById(R.id.btContinue).performClick();
        // Row 0 of the drawer is Settings.
        tap(map.getWindow().getDecorView(), R.id.left_drawer, 0);
        Fragment settings = map.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(settings instanceof FragmentSettings);
        return settings.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, int listId, int position) {
        ListView list = root.findViewById(listId);
        // Passes the row view and the list's id for that position, as a real tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Each list's checked row, as the row shows it. */
    private static String shown(View settings) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.listViewIndexAs, R.id.listViewScreenStart, R.id.listViewMapType, R.id.listViewLocStart, R.id.lvDateTimeFormat}) {
            ListView list = settings.findViewById(id);
            // Builds a fresh row for the checked position; "?" marks a position whose row does not
            // render as checked.
            CheckedTextView row = (CheckedTextView) list.getAdapter().getView(list.getCheckedItemPosition(), null, list);
            out.append(row.isChecked() ? row.getText() : "?").append('|');
        }
        return out.toString();
    }

    private Menu menu() {
        // Invalidating and then idling rebuilds the menu before the toolbar's menu is read.
        map.invalidateOptionsMenu();
        idle();
        return ((Toolbar) map.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void fromMapEachTapIsStoredAndShownAgain() throws Exception {
        AppRun.server(0);
        // The stored "fr" is replaced by "en" once settings open, and the language block stays
        // hidden.
        prefs.edit().putString("Lang", "fr").commit();
        map = AppRun.toMap(AppRun.launchSplash(true));
        View settings = openSettings();
        assertEquals("Number|Map|Normal|All stations|dd/MM/yyyy HH:mm|", shown(settings));
        assertEquals("en", prefs.getString("Lang", null));
        assertEquals(View.GONE, settings.findViewById(R.id.linearLayoutLang).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llDataTimePresentation).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.btAccessibility).getVisibility());

        tap(settings, R.id.listViewIndexAs, 0);
        // The stored values are not the tapped positions: IndexAs position 0 stores 1, ScreenStart
        // 1 stores 2, map type 2 stores 4 and LocStart 0 stores 50.
        assertEquals(1, prefs.getInt("IndexAs", 0));
        tap(settings, R.id.listViewScreenStart, 1);
        assertEquals(2, prefs.getInt("ScreenStart", 0));
        tap(settings, R.id.listViewMapType, 2);
        assertEquals(4, prefs.getInt("TILE_PROVIDER", 0));
        assertEquals(4, map.getMap().getMapType());
        tap(settings, R.id.listViewLocStart, 0);
        assertEquals(50, prefs.getInt("LocStart", 0));
        assertEquals("My position", ShadowToast.getTextOfLatestToast());
        tap(settings, R.id.lvDateTimeFormat, 2);
        assertEquals("yyyy-MM-dd HH:mm", prefs.getString("DateTimeFormat", null));

        // Close goes back to the map; reopened, the screen shows the stored choices.
        settings.findViewById(R.id.imgBtnClose).performClick();
        idle();
        // Close removes the settings fragment without finishing the activity.
        assertNull(map.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertFalse(map.isFinishing());
        // The reopened screen shows each stored choice as its row label.
        assertEquals("Smile|My stations|Hybrid|My position|yyyy-MM-dd HH:mm|", shown(openSettings()));
    }

    @Test
    public void menuWhileDrawerClosedAndRepresentationSetsTimeZone() {
        map = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        View settings = openSettings();
        Menu menu = menu();
        // While the drawer is closed, the menu hides Wind and StationFav and enables the four view
        // items.
        assertFalse(menu.findItem(R.id.menu_Wind).isVisible());
        assertFalse(menu.findItem(R.id.menu_StationFav).isVisible());
        for (int id : new int[] {R.id.menu_MyStations, R.id.menu_List, R.id.menu_Map, R.id.menu_Reports}) {
            assertTrue(menu.findItem(id).isEnabled());
        }
        // With the drawer open the menu is left as it is.
        ((DrawerLayout) map.findViewById(R.id.drawer_layout)).openDrawer(map.findViewById(R.id.left_drawer), false);
        assertTrue(menu().findItem(R.id.menu_Wind).isVisible());

        // The splash's stored-zone rule (resource zone GMT+03:00), through ApplicationMy.
        int hour = 3600_000;
        // The default time zone is global to the JVM, so it is saved here and restored in finally.
        TimeZone before = TimeZone.getDefault();
        try {
            prefs.edit().putString("DefaultTimeZone", "GMT-05:00").commit();
            tap(settings, R.id.lvDataTimePresentation, 0);
            assertFalse(prefs.getBoolean("DataTimeRepresentation_isTimeEnding", true));
            // Position 0 stores false and sets an offset of +2 hours (2 × 3,600,000 ms), ignoring
            // the stored GMT-05:00.
            assertEquals(2 * hour, TimeZone.getDefault().getRawOffset());
            tap(settings, R.id.lvDataTimePresentation, 1);
            assertTrue(prefs.getBoolean("DataTimeRepresentation_isTimeEnding", false));
            // Position 1 stores true and takes the stored zone: -5 hours.
            assertEquals(-5 * hour, TimeZone.getDefault().getRawOffset());
            prefs.edit().remove("DefaultTimeZone").commit();
            tap(settings, R.id.lvDataTimePresentation, 1);
            // With no stored zone, position 1 falls back to the resource zone, +3 hours.
            assertEquals(3 * hour, TimeZone.getDefault().getRawOffset());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
