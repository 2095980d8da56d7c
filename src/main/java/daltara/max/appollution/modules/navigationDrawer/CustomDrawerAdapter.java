/*
 * Adapts a list of drawer menu items to rows showing an icon and a name, and hides some entries by
 * shrinking their rows to a 1x1 gone view. getPosition and getView read the list given to the
 * constructor directly, while getItem and getItemId go through the base adapter. Row positions and
 * ids are both keyed on the menu item type. Several types are always hidden, while contact us,
 * policy and user guide are shown or hidden by AppConfig flags.
 */
package daltara.max.appollution.modules.navigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import daltara.max.appollution.R;
import daltara.max.appollution.configurations.AppConfig;
import daltara.max.appollution.models.DrawerItem;
import daltara.max.appollution.modules.map.MapBaseActivity;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private Context context;
    private List<DrawerItem> drawerItemList;
    private int layoutResID;

    private LayoutInflater layoutInflater;

    /**
     * The context must be an Activity, since the inflater is taken from it through a cast; any
     * other Context throws ClassCastException here.
     */
    public CustomDrawerAdapter(Context context, List<DrawerItem> listItems) {
        super(context, R.layout.drawer_item, listItems);
        this.context = context;
        this.drawerItemList = listItems;
        this.layoutResID = R.layout.drawer_item;
        this.layoutInflater = ((Activity) context).getLayoutInflater();

    }

    @Override
    public DrawerItem getItem(int position) {

        return super.getItem(position);
    }

    /**
     * Linear search matching on menu item type rather than on the object itself, so the first item
     * with that type wins. An item with no match yields 0, the first row, instead of -1.
     */
    @Override
    public int getPosition(DrawerItem item) {
        for (int index = 0; index < drawerItemList.size(); index++) {
            DrawerItem listItem = drawerItemList.get(index);
            if (item.getMenuItemType() == listItem.getMenuItemType()) return index;
        }

        return 0;
    }

    /**
     * The menu item type is used as the row id, so two items of the same type share an id.
     */
    @Override
    public long getItemId(int position) {

        return super.getItem(position).getMenuItemType();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        DrawerItemHolder drawerHolder=null ;
        View v = convertView;
        // A recycled row already carries its holder in its tag; only a new row, or in place of one
        // collapsed for a hidden item, is inflated.
        if(v==null || v.getVisibility()==View.GONE)
        {


            v = layoutInflater.inflate(layoutResID, parent, false);
            drawerHolder = new DrawerItemHolder();

            drawerHolder.name = v.findViewById(R.id.drawer_itemName);
            drawerHolder.icon  = v.findViewById(R.id.drawer_icon);

            v.setTag(drawerHolder);
        }
        else
            drawerHolder = (DrawerItemHolder) v.getTag();

        // Reads the row's item straight from the list passed to the constructor, not through
        // getItem.
        DrawerItem dItem = this.drawerItemList.get(position);
        drawerHolder.icon.setImageDrawable(v.getResources().getDrawable(dItem.getImgResID()));
        drawerHolder.name.setText(dItem.getItemName());



        // Hidden menu items are collapsed to a 1x1 gone view
        if(dItem.getMenuItemType().equals(0)){
            // Types 0, 1, 5, 2, 6, 7 and 9 are collapsed on every call, with no config check.
            adjustMenuItemSize(v);
        }

        if(dItem.getMenuItemType().equals(1)){
            adjustMenuItemSize(v);
        }


        if(dItem.getMenuItemType().equals(5)){
            adjustMenuItemSize(v);
        }

        if(dItem.getMenuItemType().equals(2)){
            adjustMenuItemSize(v);
        }


        if(dItem.getMenuItemType().equals(6)){
            adjustMenuItemSize(v);
        }
        if(dItem.getMenuItemType().equals(7)){
            adjustMenuItemSize(v);
        }

        if(dItem.getMenuItemType().equals(9)){
            adjustMenuItemSize(v);
        }

        // Contact us, type 13, stays visible only when AppConfig enables it.
        if(dItem.getMenuItemType().equals(13)){

            if (!AppConfig.Companion.isShowContactUs())
                adjustMenuItemSize(v);
        }

        // The policy item is hidden unless the policy screen is shown on app start.
        if(dItem.getMenuItemType().equals(MapBaseActivity.MENU_POLICY)){
            if (!AppConfig.Companion.isShowPolicyFragmentOnAppStart())
                adjustMenuItemSize(v);
        }

        // The user guide item is hidden unless the config enables the user guide.
        if(dItem.getMenuItemType().equals(MapBaseActivity.MENU_USER_GUIDE)){

            if (!AppConfig.Companion.isShowUserGuide())
                adjustMenuItemSize(v);
        }

        // Type 12 is collapsed on every call, whatever isShowUserGuide returns.
        if(dItem.getMenuItemType().equals(12)){

            AppConfig.Companion.isShowUserGuide();
            adjustMenuItemSize(v);
        }

        // Rows for hidden items are returned gone with 1x1 params. If such a row is later handed
        // back as convertView, the check at the top inflates a new row in its place.
        return v;
    }

    /**
     * Replaces the row's layout params with 1x1 AbsListView params and sets it GONE. getView's
     * inflate check relies on that GONE state, so a collapsed row is not reused for a visible
     * item.
     */
    private void adjustMenuItemSize(View v) {
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(1,1);
        v.setLayoutParams(param);
        v.setVisibility(View.GONE);
    }

    private static class DrawerItemHolder
    {
        ImageView icon ;
        TextView name ;

    }

}
