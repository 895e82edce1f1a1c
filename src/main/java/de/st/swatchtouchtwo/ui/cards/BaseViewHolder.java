/*
 * Base RecyclerView holder for card items: the constructor binds annotated views with ButterKnife,
 * bind stores the adapter's UpdateListener and hands the item to the subclass's bindItem, and
 * subclasses then report changes or removal back through update and remove, keyed by the position
 * fixed at construction.
 */
package de.st.swatchtouchtwo.ui.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.data.adapteritems.CardItem;

import timber.log.Timber;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

   /**
    * Holds the same view as the inherited itemView field, passed in by the constructor.
    */
   private View itemView;

    protected BaseViewHolder.UpdateListener mUpdateListener;

    protected int viewType = -1;
    /**
     * Set once in the constructor; bind does not change it, so update and remove always report
     * this value.
     */
    protected int position = -1;

    public BaseViewHolder(View itemView, int position) {
        super(itemView);
        this.itemView = itemView;
        this.position = position;
        // Runs after the fields are set, so subclass views are injected before any bind call
        // reaches bindItem.
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bindItem(CardItem item);

    public void bind(CardItem item, UpdateListener updateListener) {
        // Stored before bindItem runs so that bindItem can already call update or remove.
        mUpdateListener = updateListener;

        bindItem(item);
    }

    public View getItemView() {
        return itemView;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected void update(CardItem item) {
        // Without a listener, update and remove do nothing.
        if (mUpdateListener != null) {
            mUpdateListener.onUpdateItem(position, item);
        }
    }

    protected void remove() {
        if (mUpdateListener != null) {
            mUpdateListener.onDeleteItem(position);
        }
    }

    public void setUpdateListener(UpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    protected void clear() {
        // Only logs; subclasses can override clear to release their own state.
        Timber.d("clear() called");
    }

   public interface UpdateListener {
        void onDeleteItem(int position);
        void onUpdateItem(int position, CardItem item);
        /**
         * Part of the listener contract, though nothing in this class calls it.
         */
        void onInsertItem(int position);
    }
}
