/*
 * Checks MapGoogleActivity's map type and drawer when started from the launcher, and checks
 * CustomDrawerAdapter on its own. The first test stores a map type before launch, applies other
 * types, dismisses the start policy dialog, then clicks drawer rows by item id and expects each
 * one to open its screen. The second builds an adapter over item types 13 down to 0 to see which
 * rows it hides, how it reuses rows and how it maps types to positions. After each click the main
 * looper is idled so fragment transactions commit before content_frame is read.
 */
package daltara.max.appollution.modules.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import daltara.max.appollution.AppRun;
import daltara.max.appollution.R;
import daltara.max.appollution.models.DrawerItem;
import daltara.max.appollution.modules.login.LoginFragment;
import daltara.max.appollution.modules.navigationDrawer.CustomDrawerAdapter;
import daltara.max.appollution.modules.policy.PolicyFragment;
import daltara.max.appollution.modules.settings.FragmentSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapGoogleActivityTest {

    /**
     * Runs queued main-looper tasks, including the fragment commits that clicks post.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null when no policy dialog has been added under its tag.
     */
    private static DialogFragment policy(FragmentManager fm) {
        return (DialogFragment) fm.findFragmentByTag(PolicyFragment.getTAG());
    }

    @Test
    public void drawerFromLauncherOpensItsScreens() throws Exception {
        AppRun.server(0);
        // Written with commit, which is synchronous, so the value 3 is in place before the
        // activity reads it on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("Vaymaks", Context.MODE_PRIVATE).edit().putInt("TILE_PROVIDER", 3).commit();
        MapGoogleActivity map = AppRun.toMap(AppRun.launchSplash(true));
        idle();
        assertEquals(3, map.getMap().getMapType());
        // Each type passed to the settings callback reaches the map immediately, with no idling
        // needed.
        for (int type : new int[] {1, 4, 3}) {
            map.OnSettingsMapTypeSelect(type);
            assertEquals(type, map.getMap().getMapType());
        }
        FragmentManager fm = map.getSupportFragmentManager();
        // The dialog is up because the show-on-start preference was not turned off; Continue
        // dismisses it so the drawer can be used.
        policy(fm).getDialog().findViewById(R.id.btContinue).performClick();
        idle();

        ListView drawer = map.findViewById(R.id.left_drawer);
        assertTrue(drawer.getAdapter() instanceof CustomDrawerAdapter);
        StringBuilder rows = new StringBuilder();
        // Walks only the rows the ListView has laid out; each must be visible and have an icon.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertNotNull(((ImageView) row.findViewById(R.id.drawer_icon)).getDrawable());
            rows.append(((TextView) row.findViewById(R.id.drawer_itemName)).getText())
                    .append(' ').append(drawer.getItemIdAtPosition(i)).append('\n');
        }
        // Four visible rows, each printed with its item id: Settings 3, User guide 8, Terms of use
        // 10 and Admin login 4.
        assertEquals("Settings 3\nUser guide 8\nTerms of use 10\nAdmin login 4\n", rows.toString());

        DrawerLayout layout = map.findViewById(R.id.drawer_layout);
        assertFalse(map.mNavigationDrawerFragment.isDrawerOpen());
        // Passing false opens the drawer without animation, so isDrawerOpen is true at once.
        layout.openDrawer(drawer, false);
        assertTrue(map.mNavigationDrawerFragment.isDrawerOpen());
        // Clicking an item closes the drawer and places that item's screen in content_frame.
        drawer.performItemClick(drawer.getChildAt(0), 0, 3);
        idle();
        assertFalse(map.mNavigationDrawerFragment.isDrawerOpen());
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof FragmentSettings);
        drawer.performItemClick(drawer.getChildAt(3), 3, 4);
        idle();
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof LoginFragment);
        // Terms of use (id 10) shows the policy dialog instead of filling content_frame; Continue
        // then dismisses it.
        drawer.performItemClick(drawer.getChildAt(2), 2, 10);
        idle();
        assertTrue(policy(fm).getDialog().isShowing());
        policy(fm).getDialog().findViewById(R.id.btContinue).performClick();
        idle();
    }

    @Test
    public void adapterHidesTypesAndGoesByType() {
        MapGoogleActivity map = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        idle();
        DialogFragment policy = policy(map.getSupportFragmentManager());
        if (policy != null) policy.dismiss(); // its shared shown flag would outlive this test
        List<DrawerItem> items = new ArrayList<>();
        // With types counting down from 13, type t sits at position 13 - t, so position 10 holds
        // t3 and position 9 holds t4.
        for (int type = 13; type >= 0; type--) items.add(new DrawerItem("t" + type, android.R.drawable.ic_menu_help, type));
        CustomDrawerAdapter adapter = new CustomDrawerAdapter(map, items);
        ListView parent = map.findViewById(R.id.left_drawer);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // No recycled view is passed, so each row's visibility comes only from its own item.
            View row = adapter.getView(i, null, parent);
            if (row.getVisibility() == View.VISIBLE) {
                shown.append(((TextView) row.findViewById(R.id.drawer_itemName)).getText()).append(' ');
            } else {
                assertEquals(View.GONE, row.getVisibility());
                // Besides being GONE, a hidden row is shrunk to 1 by 1.
                assertEquals(1, row.getLayoutParams().width);
                assertEquals(1, row.getLayoutParams().height);
            }
        }
        // 13 hidden (contact us off), 10 shown (policy on start), 11 hidden (user guide off).
        assertEquals("t10 t8 t4 t3 ", shown.toString());

        // Position 10 is t3; passing that row back in for position 9 (t4) must reuse both the view
        // and its tag holder.
        View row = adapter.getView(10, null, parent);
        Object holder = row.getTag();
        assertSame(row, adapter.getView(9, row, parent));
        assertSame(holder, row.getTag());
        assertEquals("t4", ((TextView) row.findViewById(R.id.drawer_itemName)).getText().toString());
        // A row collapsed for a hidden item (13) is not handed on collapsed to a shown one (3).
        row = adapter.getView(10, adapter.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The reused row gets WRAP_CONTENT height back.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);

        // getItemId returns the item's type, not its position: position 0 holds type 13.
        assertEquals(13, adapter.getItemId(0));
        // getPosition matches on type alone: type 5 is at 13 - 5 = 8, whatever the item's name.
        assertEquals(8, adapter.getPosition(new DrawerItem("other", 0, 5)));
        // An unknown type also gives 0, the same result as the first position.
        assertEquals(0, adapter.getPosition(new DrawerItem("none", 0, 99)));
    }
}
