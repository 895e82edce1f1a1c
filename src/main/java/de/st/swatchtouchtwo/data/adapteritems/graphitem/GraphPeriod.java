/*
 * Contract for a pageable span: load current, previous or next data for a data type, and give a
 * title and the maximum number of data points.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import android.content.Context;

import hugo.weaving.DebugLog;

public interface GraphPeriod {

  void loadCurrentData(GraphPeriod.DataType type);

  void loadPrevData(GraphPeriod.DataType type);

  void loadNextData(GraphPeriod.DataType type);

  String getCurrentTitle(Context context);

  @DebugLog
  int maxDataLength();

  enum DataType {
    ACTIVITY,
    FAN,
    VOLLEY,
    PEDO
  }


}
