package daltara.max.appollution.models;

/**
 * A row of the navigation drawer: its text, its icon and the menu type that says what it opens.
 */
public class DrawerItem {

    private String itemName;
    private int imgResID;
    private Integer menuItemType;

    public DrawerItem(String itemName, int imgResID, Integer menuItemType) {
        this.itemName = itemName;
        this.imgResID = imgResID;
        this.menuItemType = menuItemType;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public Integer getMenuItemType() {
        return menuItemType;
    }
}
