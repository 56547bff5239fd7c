/*
 * Callback that reports the position of a tapped row.
 */
package com.dratara.route.maps.directions.guide.mRecycler;

public interface ItemClickListener {
    void onItemClick(int pos);
}
