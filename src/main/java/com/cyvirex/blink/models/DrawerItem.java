package com.cyvirex.blink.models;

/**
 * One entry of the navigation drawer: its title and icon.
 */
public class DrawerItem {
    private String itemName;
    /**
     * Set only by the constructor; unlike the title, the icon cannot change afterwards.
     */
    private int imgResID;

    public DrawerItem(String itemName, int imgResID) {
        this.itemName = itemName;
        this.imgResID = imgResID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getImgResID() {
        return imgResID;
    }
}
