/*
 * Day period that resets mDateTime to today before each current load and sits at spinner position
 * 0.
 */
package de.st.swatchtouchtwo.data.adapteritems.graphitem;

import de.st.swatchtouchtwo.util.TimeHelper;

public class Today extends Day {

  @Override
  public void loadCurrentData(DataType type) {
    mDateTime = TimeHelper.today(true);
    this.loadData(type);
  }

  @Override
  public int getSpinnerAdapterPosition() {
    return 0;
  }
}
