/*
 * Base for pager item view holders: the constructor stores the view, position and item, binds
 * ButterKnife views, then calls setItemValues.
 */
package de.st.swatchtouchtwo.ui;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.data.adapteritems.CardItem;

public abstract class BasePagerItemViewHolder<T extends CardItem> {

    private View mItemView;
    protected int mPosition;
    protected T mItem;

    public BasePagerItemViewHolder(View itemView, int position, T item) {
        mItemView = itemView;
        mPosition = position;
        mItem = item;

        ButterKnife.bind(this, itemView);
        // Runs from the superclass constructor, before subclass field initializers, so only bound
        // views and these base fields are ready here.
        setItemValues();
    }

    protected Context getContext() {
        return mItemView.getContext();
    }

    public View getItemView() {
        return mItemView;
    }

    protected abstract void setItemValues();
}
