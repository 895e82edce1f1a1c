/*
 * Graph period that pages through stored volley games instead of calendar spans. Each load asks
 * DataManager for a game observable on an io thread and handles the result on the main thread.
 * There a valid game replaces volleyWrapper and is passed to the listener. volleyWrapper acts as
 * the cursor: prev/next page from its game date and do nothing until a valid game has been loaded.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.support.annotation.Nullable;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.VolleyGameWrapper;
import de.st.swatchtouchtwo.util.TimeHelper;
import de.st.swatchtouchtwo.util.Util;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VolleyGamePeriod extends GamePeriod {


  /**
   * Last valid game loaded, null until the first one arrives.
   */
  private VolleyGameWrapper volleyWrapper;

  @Override
  public void loadCurrentData(DataType type) {
    // Without a loaded game, it queries from the start of tomorrow with the previous flag set.
    // Otherwise it reloads by the current game's date.
    if (volleyWrapper == null) {
      this.getFanData(TimeHelper.now(false).withTimeAtStartOfDay().plusDays(1).getMillis(),
          true);
    } else {
      this.getFanData(volleyWrapper.getGameDate().getMillis());
    }
  }

  @Override
  protected int getDataLength() {
    // Falls back to 12 points before any game is loaded.
    return volleyWrapper == null ? 12 : volleyWrapper.getGraphData().length;
  }

  @Override
  public void loadPrevData(DataType type) {
    // Paging needs a loaded valid game and a DataManager check that an earlier game exists.
    // Otherwise the call does nothing.
    if (volleyWrapper != null && volleyWrapper.hasValidGame() && DataManager.getInstance()
        .hastPrevVolleyGame(new DateTime(volleyWrapper.getGameDate().getMillis()))) {
      this.getFanData(volleyWrapper.getGameDate().getMillis(), true);
    }
  }

  @Override
  public void loadNextData(DataType type) {
    if (volleyWrapper != null && volleyWrapper.hasValidGame() && DataManager.getInstance()
        .hastNextVolleyGame(new DateTime(volleyWrapper.getGameDate().getMillis()))) {
      this.getFanData(volleyWrapper.getGameDate().getMillis(), false);
    }
  }

  @Nullable @Override protected DateTime getGameDate() {
    return volleyWrapper != null ? volleyWrapper.getGameDate() : null;
  }

  @Override
  public float getMaxValue(float[] data) {
    // Rounds up to a multiple of 100, so 230 gives 300.
    return (float) Math.ceil(Util.max(data) / 100f) * 100f;
  }


  public void getFanData(long date) {
    DataManager.getInstance().getVolleyGameDataObservable(date)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> {
          if (data != null && data.hasValidGame()) {
            volleyWrapper = data;
            if(getListener() != null){
              getListener().onLoadSuccess(volleyWrapper);
            }
          } else if (data != null && getListener() != null){
            getListener().onLoadSuccess(data);
          }
        }, throwable -> {
          Timber.e(throwable, "getFanData - failed");
        });
  }

  @Override
  public void getFanData(long date, boolean previous) {
    DataManager.getInstance().getVolleyGameDataObservable(date, previous)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> {
          if (data != null && data.hasValidGame()) {
            volleyWrapper = data;
            if(getListener() != null){
              getListener().onLoadSuccess(volleyWrapper);
            }
          } else if (data != null && getListener() != null){
            getListener().onLoadSuccess(data);
          }
        }, throwable -> {
          Timber.e(throwable, "getFanData - failed");
        });
  }
}
