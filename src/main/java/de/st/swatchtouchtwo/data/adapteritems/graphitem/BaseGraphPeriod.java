package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.GraphConfig;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * base class to display data in graphs.
 */

public abstract class BaseGraphPeriod implements GraphPeriod, GraphConfig {

    /**
     * Reference date of the period. It starts at the current time and is moved by subclasses when
     * paging.
     */
    protected DateTime mDateTime;
    protected GraphDataDao mDataFactory;
    private DataLoadedListener mLoadedListener;

    /**
     * base graph class. Creates the data factory to load data.
     */
    public BaseGraphPeriod() {
        mDateTime = DateTime.now();
        // The DAO calls this instance's private loaders, so it has to be an inner class.
        mDataFactory = new PeriodDataDaoImpl();
    }

    protected DataLoadedListener getListener() {
        return mLoadedListener;
    }

    /**
     * Only ACTIVITY and PEDO load anything; other types are ignored.
     */
    protected void loadData(DataType type) {
        mDataFactory.loadData(type);
    }

    public void setListener(DataLoadedListener listener) {
        mLoadedListener = listener;
    }

    /**
     * Queried on the io scheduler and delivered on the main thread, so the listener may update
     * views. Without a listener the result is dropped. Errors are only logged and never reach the
     * listener.
     */
    private void getActivityData() {
        DataManager.getInstance()
                .getActivityDataObservable(maxDataLength(), getStart(), getEnd())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (wrapper) -> {
                            if (mLoadedListener != null) {
                                mLoadedListener.onLoadSuccess(wrapper);
                            }
                        }, (error) -> {
                            Timber.e(error, "getActivityData - failed");
                        });
    }

    private void getPedoData() {
        DataManager.getInstance()
                .getPedoDataObservable(maxDataLength(), getStart(), getEnd())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (wrapper) -> {
                            if (mLoadedListener != null) {
                                mLoadedListener.onLoadSuccess(wrapper);
                            }
                        }, (error) -> {
                            Timber.e(error, "getActivityData - failed");
                        });
    }

    /**
     * get the graph end date for this period.
     *
     * @return the end of the period
     */
    protected abstract DateTime getEnd();

    /**
     * Returns this, because the period implements GraphConfig itself.
     */
    public GraphConfig getGraphConfig() {
        return this;
    }

    /**
     * fixed maximum value of the graph, independent of the given data.
     *
     * @param data the graph values
     * @return the maximum value
     */
    @Override
    public float getMaxValue(float[] data) {
        // Always 999, whatever the data, so the scale stays the same across periods.
        return 999f;
    }

    /**
     * get the tab position in the spinner for this graph period.
     *
     * @return the spinner position
     */
    public abstract int getSpinnerAdapterPosition();

    /**
     * get the start date for this period to display.
     *
     * @return the start of the period
     */
    protected abstract DateTime getStart();

    /**
     * internal implementation of full data loading. Decides which method should be called for
     * loading the according data set.
     */
    private class PeriodDataDaoImpl implements GraphDataDao {

        @Override
        public void loadData(DataType type) {
            switch (type) {
                case ACTIVITY:
                    getActivityData();
                    break;
                case PEDO:
                    getPedoData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * customized listener for loading succeeded
     *
     * @param <T> the type of the loaded data
     */
    public interface DataLoadedListener<T> {

        void onLoadSuccess(T data);

    }
}
