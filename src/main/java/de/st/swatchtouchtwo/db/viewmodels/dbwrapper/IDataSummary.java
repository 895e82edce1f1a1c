package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

/**
 * Summary of pedometer data (steps, distance, energy) with graph data.
 */

public interface IDataSummary extends GraphDataFactory  {

    int getStepData();

    float getDistanceData();

    int getEnergyData();

    /**
     * True selects the European display format for the summary values.
     */
    boolean useEuropeanFormat();
}
