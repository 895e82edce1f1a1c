/*
 * Contract for objects that supply a float array for plotting a graph.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

public interface GraphDataFactory {

    float[] getGraphData();
}
