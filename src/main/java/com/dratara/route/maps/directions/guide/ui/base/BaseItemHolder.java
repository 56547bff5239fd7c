/*
 * Row holder that stores the item, its position and the adapter's item count at bind time; an
 * override of bindData keeps these fields only if it calls super.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseItemHolder<T> extends RecyclerView.ViewHolder {
    protected T data;
    protected int position;
    protected int itemCount;

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T data, int position, int itemCount) {
        this.data = data;
        this.position = position;
        this.itemCount = itemCount;
    }

}
