/*
 * Generic RecyclerView adapter that inflates one layout for every row, builds each holder by
 * reflection from holderClass, and hands it its item, position and the list size through bindData.
 * The list is replaced as a whole by setData.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Implement this adapter for most of simple use of RecyclerView
 *
 */

public class BaseAdapter<T, D extends BaseItemHolder> extends RecyclerView.Adapter<D> {
    final protected Class<? extends BaseItemHolder> holderClass;
    final protected int layoutResId;
    protected List<T> data;

    public BaseAdapter(@LayoutRes int layoutResId, Class<? extends BaseItemHolder> holderClass) {
        this.data = new ArrayList<>();
        this.layoutResId = layoutResId;
        this.holderClass = holderClass;
    }

    @Override
    public D onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        try {
            // holderClass needs a public constructor taking a single View; if lookup or creation
            // fails, the error is logged and null is returned.
            return (D) holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            Timber.e(e, "Generic adapter error");
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        holder.bindData(data.get(position), position, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(@NonNull List<T> data) {
        // The caller's list itself is kept, not copied, and every row is redrawn.
        this.data = data;
        notifyDataSetChanged();
    }

}
