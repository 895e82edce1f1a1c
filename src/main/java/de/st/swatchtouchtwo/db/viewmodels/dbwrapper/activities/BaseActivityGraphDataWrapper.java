/*
 * Graph data source that also reports a maximum, an average and a sum as integers.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities;

import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.GraphDataFactory;

public abstract class BaseActivityGraphDataWrapper implements GraphDataFactory {

    public abstract int getMaxValue();
    public abstract int getAverageValue();
    public abstract int getSummValue();
}
