package de.st.swatchtouchtwo.adapter.base;

/**
 * Base delegate to implement the AdapterDelegate interface.
 */
public abstract class BaseAdapterDelegate<T> implements AdapterDelegate<T> {

    /**
     * Fixed at construction; it must differ between delegates of one adapter so that every view
     * type leads back to a single delegate.
     */
    private int viewType;

    /**
     * Create a new instance of this BaseAdapterDelegate implementation.
     *
     * @param viewType the unique viewType number of this delegate
     */
    public BaseAdapterDelegate(int viewType) {
        this.viewType = viewType;
    }


    @Override
    public int getItemViewType() {
        return viewType;
    }
}
