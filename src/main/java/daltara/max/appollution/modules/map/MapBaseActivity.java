/*
 * Builds the main screen's shell around the layout its subclasses share. onCreate wires the drawer
 * list. A click closes the drawer and passes the item's menu type to onDrawerItemSelected, which
 * either swaps content_frame or shows a dialog. An ActionBarDrawerToggle ties the home button and
 * the options menu to the drawer. It must be synced in onPostCreate, after restored state is
 * applied, and it sees each options item before the superclass does. NavigationDrawer wraps the
 * DrawerLayout and its list, so the click handler and onBackPressed share one open check.
 */
package daltara.max.appollution.modules.map;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import daltara.max.appollution.R;
import daltara.max.appollution.configurations.AppConfig;
import daltara.max.appollution.models.DrawerItem;
import daltara.max.appollution.modules.login.LoginFragment;
import daltara.max.appollution.modules.navigationDrawer.CustomDrawerAdapter;
import daltara.max.appollution.modules.policy.PolicyFragment;
import daltara.max.appollution.modules.settings.FragmentSettings;
import daltara.max.appollution.modules.userGuideSimple.UserGuideSimpleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame of the main screen: a navigation drawer of DrawerItems, the options menu and content_frame,
 * where the drawer's screens go. The map itself is the subclass's.
 */
public abstract class MapBaseActivity extends AppCompatActivity implements FragmentSettings.OnSettingsMapTypeSelectInterface {

    // Drawer menu types. CustomDrawerAdapter hides 0, 1, 2, 5, 6, 7, 9 and 12 always, and 10, 11
    // and 13 by AppConfig.
    public static final int MENU_SETTINGS = 3;
    public static final int MENU_ADMIN_LOGIN = 4;
    public static final int MENU_USER_GUIDE_SIMPLE = 8;
    public static final int MENU_POLICY = 10;
    public static final int MENU_USER_GUIDE = 11;

    /**
     * Set in onCreate before the click listener is attached, so the listener and onBackPressed can
     * use it without a null check.
     */
    public NavigationDrawer mNavigationDrawerFragment;
    /**
     * Kept for onPostCreate and onOptionsItemSelected, which must work through the same toggle
     * that listens to the drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ListView drawerList = findViewById(R.id.left_drawer);
        mNavigationDrawerFragment = new NavigationDrawer(drawerLayout, drawerList);

        // Final so the click listener can look up the clicked item by its list position. Positions
        // follow the order of buildDrawerItems.
        final CustomDrawerAdapter adapter = new CustomDrawerAdapter(this, buildDrawerItems());
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mNavigationDrawerFragment.closeDrawer();
                // The action is chosen by the item's menu type, not its position, so adding or
                // hiding entries in buildDrawerItems never shifts which screen a click opens.
                onDrawerItemSelected(adapter.getItem(position).getMenuItemType());
            }
        });

        // The home button opens and closes the drawer. The menu is rebuilt on each change, as
        // screens such as FragmentSettings adjust it only while the drawer is closed.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        // Shows the home button, which onOptionsItemSelected passes to the toggle to open or close
        // the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On a fresh start only: after recreation the fragment manager restores a showing dialog.
        if (savedInstanceState == null && AppConfig.Companion.isShowPolicyFragmentOnAppStart())
            PolicyFragment.showPolicyFragmentDialog(getSupportFragmentManager());
    }

    /**
     * The list order is the drawer order: settings, then the guides AppConfig enables, then policy
     * and admin login. For example, with both guides off the drawer holds three items; with both
     * on it holds five.
     */
    private List<DrawerItem> buildDrawerItems() {
        List<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem(getString(R.string.drawer_settings), android.R.drawable.ic_menu_preferences, MENU_SETTINGS));
        if (AppConfig.Companion.isShowUserGuide())
            items.add(new DrawerItem(getString(R.string.drawer_user_guide), android.R.drawable.ic_menu_help, MENU_USER_GUIDE));
        if (AppConfig.Companion.isShowUserGuideSimple())
            items.add(new DrawerItem(getString(R.string.menu_user_guide_simple), R.drawable.ic_user_guide_simple, MENU_USER_GUIDE_SIMPLE));
        items.add(new DrawerItem(getString(R.string.drawer_policy), android.R.drawable.ic_menu_info_details, MENU_POLICY));
        items.add(new DrawerItem(getString(R.string.drawer_admin_login), android.R.drawable.ic_menu_manage, MENU_ADMIN_LOGIN));
        return items;
    }

    /**
     * A type matching none of the cases falls through the switch and does nothing.
     */
    protected void onDrawerItemSelected(int menuItemType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (menuItemType) {
            case MENU_SETTINGS:
                // On the back stack, so the settings' close button (onBackPressed) returns here.
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, FragmentSettings.newInstance(), FragmentSettings.TAG)
                        .addToBackStack(FragmentSettings.TAG)
                        .commit();
                break;
            case MENU_USER_GUIDE:
            // Both guide entries open the same screen through showUserGuide, whichever of them the
            // drawer shows.
            case MENU_USER_GUIDE_SIMPLE:
                showUserGuide();
                break;
            case MENU_POLICY:
                // Unlike the start-up call in onCreate, which passes only the fragment manager,
                // the drawer's call adds the argument true.
                PolicyFragment.showPolicyFragmentDialog(fragmentManager, true);
                break;
            case MENU_ADMIN_LOGIN:
                LoginFragment.Companion.showFragment(fragmentManager, null);
                break;
        }
    }

    /** Shows the user guide (this build has the simple one) in content_frame. */
    public void showUserGuide() {
        UserGuideSimpleFragment.showFragment(getSupportFragmentManager());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and after restored state is applied, so the toggle's icon matches
        // whether the drawer came back open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        // Returning true lets the menu_map items be shown. The drawer callbacks above rebuild the
        // menu through this method on every open and close.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press and returns true. Any other item goes to the
        // superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it go to
        // the superclass, which for example pops FragmentSettings off the back stack.
        if (mNavigationDrawerFragment.isDrawerOpen())
            mNavigationDrawerFragment.closeDrawer();
        else
            super.onBackPressed();
    }

    /** The navigation drawer: the drawer list inside the DrawerLayout. */
    public static class NavigationDrawer {
        private final DrawerLayout drawerLayout;
        private final View drawerView;

        /**
         * Package-private, so only code in this package can create one. The activity builds its
         * single instance in onCreate.
         */
        NavigationDrawer(DrawerLayout drawerLayout, View drawerView) {
            this.drawerLayout = drawerLayout;
            this.drawerView = drawerView;
        }

        public boolean isDrawerOpen() {
            // Asks about this particular drawer view, so another drawer in the same DrawerLayout
            // does not count as open.
            return drawerLayout.isDrawerOpen(drawerView);
        }

        /** Closes at once, so a screen opened from the drawer finds it closed. */
        public void closeDrawer() {
            drawerLayout.closeDrawer(drawerView, false);
        }
    }
}
