// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder, which no registry serves: a
// RecyclerView row whose views are filled by id.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Only setText, with no view cache, unlike the library's BaseViewHolder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }
}
