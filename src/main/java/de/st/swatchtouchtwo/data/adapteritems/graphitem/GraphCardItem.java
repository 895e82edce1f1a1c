/*
 * Card item that holds one graph period and forwards paging calls to it, passing the data type of
 * its first item so the period knows what to load. The load listener is stored on the card and
 * handed to each period set later. Swapping periods with setPeriod therefore keeps results flowing
 * to the same listener.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;

import de.st.swatchtouchtwo.data.adapteritems.BaseCardItem;
import de.st.swatchtouchtwo.data.adapteritems.style.BaseCardStyle;
import de.st.swatchtouchtwo.ui.GraphConfig;

/**
 * Wrapper for different graph periods
 */
public abstract class GraphCardItem<T extends GraphItemData> extends BaseCardItem<T> {

  /**
   * Subclasses replace this default Day period in their constructors.
   */
  protected BaseGraphPeriod mPeriod = new Day();

  private BaseGraphPeriod.DataLoadedListener mListener;

  protected GraphCardItem(BaseCardStyle cardStyle) {
    super(cardStyle);
  }

  public void setLoadingListener(BaseGraphPeriod.DataLoadedListener listener) {
    mListener = listener;
    mPeriod.setListener(mListener);
  }

  public void setPeriod(BaseGraphPeriod period) {
    mPeriod = period;
    mPeriod.setListener(mListener);
  }

  public GraphConfig getGraphConfig() {
    return mPeriod;
  }

  public void prevPeriod() {
    mPeriod.loadPrevData(getItem().getType());
  }

  public void nextPeriod() {
    mPeriod.loadNextData(getItem().getType());
  }

  public void currentPeriod() {
    mPeriod.loadCurrentData(getItem().getType());
  }

  public String getTitle(Context context) {
    return mPeriod.getCurrentTitle(context);
  }

  /**
   * The paging methods read the type from item index 0, so that item has to be present before
   * paging.
   */
  public GraphItemData getItem() {
    return getSingleItem(0);
  }

  public BaseGraphPeriod getPeriod() {
    return mPeriod;
  }
}
