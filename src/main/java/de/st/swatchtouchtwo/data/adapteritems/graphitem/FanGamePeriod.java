/*
 * Game period for fan data. It asks DataManager for a heat-data wrapper on an IO thread and
 * delivers it to the listener on the main thread. A wrapper that has a valid game is kept as the
 * current game. That game's date then drives the title, the slot count for gridlines, and
 * prev/next navigation. loadCurrentData must run first, because prev and next do nothing until a
 * valid game is stored.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.FanItemWrapper;
import de.st.swatchtouchtwo.util.TimeHelper;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * game period for fan data. Loads the current, previous and next fan game.
 */
public class FanGamePeriod extends GamePeriod {

    /**
     * Last loaded wrapper with a valid game. It stays null until the first valid load and is never
     * replaced by an invalid one.
     */
    private FanItemWrapper fanGameWrapper;

    public FanGamePeriod() {
    }

    @Override
    protected int getDataLength() {
        // Before any game is loaded, 12 slots are assumed, which GamePeriod treats as the one-hour
        // gridline layout.
        if (fanGameWrapper == null) {
            return 12;
        } else {
            return fanGameWrapper.getGraphData().length;
        }
    }

    @Override
    public void loadPrevData(DataType type) {
        // Navigation needs a stored valid game and a neighbouring game reported by DataManager.
        // Otherwise the call does nothing and the listener is not called. The type argument is not
        // used.
        if (fanGameWrapper != null && fanGameWrapper.hasValidGame()) {
            DataManager manager = DataManager.getInstance();
            if (manager.hasPrevFanGame(fanGameWrapper.getGameDate())) {
                // Previous passes the current game's millis with the flag true, and next passes
                // them with false.
                getFanData(fanGameWrapper.getGameDate().getMillis(), true);
            }
        }
    }

    @Override
    public void loadNextData(DataType type) {
        if (fanGameWrapper != null && fanGameWrapper.hasValidGame()) {
            DataManager manager = DataManager.getInstance();
            if (manager.hasNextFanGame(fanGameWrapper.getGameDate())) {
                getFanData(fanGameWrapper.getGameDate().getMillis(), false);
            }
        }
    }

    @Override
    @Nullable
    protected DateTime getGameDate() {
        if (fanGameWrapper != null) {
            return fanGameWrapper.getGameDate();
        } else {
            return null;
        }
    }

    @Override
    public void loadCurrentData(DataType type) {
        if (fanGameWrapper == null) {
            // First load with no game yet: it uses the start of the next day with the flag true.
            // For example, a call at 15:00 on some day uses midnight at the start of the following
            // day.
            getFanData(TimeHelper.now(false).withTimeAtStartOfDay().plusDays(1).getMillis(), true);
        } else {
            // Once a game is stored, it reloads that game by its exact date through the
            // single-argument overload.
            getFanData(fanGameWrapper.getGameDate().getMillis());
        }
    }

    public void getFanData(long date) {
        DataManager.getInstance()
                .getHeatDataObservable(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (wrapper) -> {
                            // Only a valid wrapper replaces the stored game. A non-null invalid
                            // wrapper still reaches the listener but leaves the stored game, and
                            // so navigation, unchanged. A null wrapper is ignored, and errors are
                            // only logged.
                            if (wrapper != null && wrapper.hasValidGame()) {
                                this.fanGameWrapper = wrapper;
                                if (this.getListener() != null) {
                                    this.getListener().onLoadSuccess(fanGameWrapper);
                                }
                            } else if (wrapper != null) {
                                if (this.getListener() != null) {
                                    this.getListener().onLoadSuccess(wrapper);
                                }
                            }
                        }, (error) -> {
                            Timber.e(error, "getFanData - failed");
                        });
    }

    @Override
    public void getFanData(long date, boolean forward) {
        DataManager.getInstance()
                .getHeatDataObservable(date, forward)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (wrapper) -> {
                            if (wrapper != null && wrapper.hasValidGame()) {
                                this.fanGameWrapper = wrapper;
                                if (this.getListener() != null) {
                                    this.getListener().onLoadSuccess(fanGameWrapper);
                                }
                            } else if (wrapper != null) {
                                if (this.getListener() != null) {
                                    this.getListener().onLoadSuccess(wrapper);
                                }
                            }
                        }, (error) -> {
                            Timber.e(error, "getFanData - failed");
                        });
    }

}
