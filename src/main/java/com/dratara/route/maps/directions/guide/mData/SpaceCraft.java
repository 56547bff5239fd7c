/*
 * Plain holder that pairs a display name with an int drawable resource id for one list row.
 */
package com.dratara.route.maps.directions.guide.mData;

public class SpaceCraft {

    String name;
    int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
