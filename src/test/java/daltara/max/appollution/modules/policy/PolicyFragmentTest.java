/*
 * Tests the policy DialogFragment on the map. It is shown at start until "not show again" is
 * saved, can be forced from the drawer, can be placed in content_frame, and leads to the simple
 * user guide. The policy helper asserts that exactly one PolicyFragment exists and that its dialog
 * is showing, so every lookup also catches a duplicate. The show-on-launch preference lives in
 * SharedPreferencesManager's instance and carries over to the second activity built in the first
 * test.
 */
package daltara.max.appollution.modules.policy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import daltara.max.appollution.AppRun;
import daltara.max.appollution.R;
import daltara.max.appollution.managers.SharedPreferencesManager;
import daltara.max.appollution.modules.map.MapGoogleActivity;
import daltara.max.appollution.modules.userGuideSimple.UserGuideSimpleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // AppRun.launchSplash does not return without it
public class PolicyFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing policy dialog, after checking that it is the only PolicyFragment. */
    private static Dialog policy(FragmentManager fm) {
        // Counts every fragment of that class, not only the one under the tag, so a second
        // instance added under another tag also fails.
        long count = fm.getFragments().stream().filter(f -> f instanceof PolicyFragment).count();
        assertEquals(1, count);
        Dialog dialog = ((PolicyFragment) fm.findFragmentByTag(PolicyFragment.getTAG())).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertGone(FragmentManager fm) {
        assertNull(fm.findFragmentByTag(PolicyFragment.getTAG()));
    }

    @Test
    public void showsOnStartUntilNotShowAgain_drawerForcesIt() throws Exception {
        AppRun.server(0);
        MapGoogleActivity map = AppRun.toMap(AppRun.launchSplash(true));
        idle();
        FragmentManager fm = map.getSupportFragmentManager();
        Dialog dialog = policy(fm);
        // Back and a touch outside leave it open.
        dialog.onBackPressed();
        // ACTION_OUTSIDE at -10,-10 is a touch beyond the dialog's bounds.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        idle();
        // The same dialog object shows that neither event dismissed or replaced it.
        assertSame(dialog, policy(fm));
        // The checkbox is the inverse of the preference and writes it on each change.
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        CheckBox notAgain = dialog.findViewById(R.id.chbNotShowAgain);
        assertFalse(notAgain.isChecked());
        notAgain.performClick();
        assertFalse(prefs.isShowPolicyFragmentOnLunch());
        notAgain.performClick();
        assertTrue(prefs.isShowPolicyFragmentOnLunch());
        // The third click leaves the box checked, so the preference stays false for the next
        // start.
        notAgain.performClick();
        dialog.findViewById(R.id.btContinue).performClick();
        idle();
        // Continue both hides the dialog and removes its fragment.
        assertFalse(dialog.isShowing());
        assertGone(fm);

        // Next start: not shown; the drawer's Policy item shows it anyway, once.
        map = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        // The activity built here reads the false preference, so no dialog is added on start.
        idle();
        fm = map.getSupportFragmentManager();
        assertGone(fm);
        ListView drawer = map.findViewById(R.id.left_drawer);
        // Position 2 is the Policy item; the click passes the adapter's id for that row.
        drawer.performItemClick(null, 2, drawer.getAdapter().getItemId(2));
        idle();
        dialog = policy(fm);
        // Checked, because the stored preference is false.
        assertTrue(((CheckBox) dialog.findViewById(R.id.chbNotShowAgain)).isChecked());
        // A second click while the dialog is showing keeps the one existing dialog.
        drawer.performItemClick(null, 2, drawer.getAdapter().getItemId(2));
        idle();
        assertSame(dialog, policy(fm));
        // The close button dismisses it through Continue.
        dialog.findViewById(R.id.imgBtnClose).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertGone(fm);
        // Closing through the X leaves the saved "not show again" choice in place.
        assertFalse(prefs.isShowPolicyFragmentOnLunch());
    }

    @Test
    public void showPolicyFragmentAsDialogThenInContentFrame() {
        MapGoogleActivity map = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        idle();
        FragmentManager fm = map.getSupportFragmentManager();
        // Dismisses the start dialog first, so the later count sees only the fragment this test
        // adds.
        policy(fm).findViewById(R.id.btContinue).performClick();
        idle();
        assertGone(fm);
        PolicyFragment.Companion.showPolicyFragment(fm);
        idle();
        Dialog dialog = policy(fm);
        // Into content_frame, twice: the second call pops the first entry and places it again.
        for (int call = 0; call < 2; call++) {
            PolicyFragment.Companion.showPolicyFragment(fm, true);
            idle();
            assertTrue(fm.findFragmentById(R.id.content_frame) instanceof PolicyFragment);
            assertEquals(1, fm.getBackStackEntryCount());
            // The dialog stays showing while the same fragment also sits in content_frame.
            assertTrue(dialog.isShowing());
        }
        dialog.findViewById(R.id.btContinue).performClick();
        idle();
    }

    @Test
    public void guideButtonOpensSimpleGuide() {
        MapGoogleActivity map = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        idle();
        FragmentManager fm = map.getSupportFragmentManager();
        TextView guide = policy(fm).findViewById(R.id.btUserGuide);
        assertEquals(map.getString(R.string.menu_user_guide_simple), guide.getText().toString());
        // Index 0 of the relative compound drawables is the start side, and it must be created
        // from ic_user_guide_simple.
        assertEquals(R.drawable.ic_user_guide_simple, shadowOf(guide.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        assertTrue(SharedPreferencesManager.getInstance().isShowUserGuide());
        guide.performClick();
        idle();
        assertGone(fm);
        // The click clears the show-user-guide preference, dismisses the dialog and opens
        // UserGuideSimpleFragment.
        assertFalse(SharedPreferencesManager.getInstance().isShowUserGuide());
        String text = map.getString(R.string.user_guide_simple_text);
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof UserGuideSimpleFragment);
        assertTrue(AppRun.describe(map.findViewById(R.id.content_frame)).contains(text));

        // Back returns to the map; showUserGuide() opens the guide again.
        map.onBackPressed();
        idle();
        // Back pops the guide, leaving content_frame empty.
        assertNull(fm.findFragmentById(R.id.content_frame));
        // Opens the guide even though the show-user-guide preference is now false.
        map.showUserGuide();
        idle();
        assertTrue(AppRun.describe(map.findViewById(R.id.content_frame)).contains(text));
    }
}
