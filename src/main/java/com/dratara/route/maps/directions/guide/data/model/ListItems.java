package com.dratara.route.maps.directions.guide.data.model;

/**
 * One menu row: its id (a category id of utils.Constants for nearby places), icon drawable and
 * name.
 */
public class ListItems {

    private final int id;
    private final int icon;
    private final String menuName;

    public ListItems(int id, int icon, String menuName) {
        this.id = id;
        this.icon = icon;
        this.menuName = menuName;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getMenuName() {
        return menuName;
    }
}
