/*
 * Fills an activity graph card once its summary data has loaded. The chart gets the graph data
 * with the card item's graph config, and the three summary slots show steps, distance and energy.
 */
package de.st.swatchtouchtwo.ui.cards.graphitem;

import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceData;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;

public class ActivityGraphItemViewHolder extends GraphItemViewHolder<IDataSummary> {

    protected ActivityGraphItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    public static ActivityGraphItemViewHolder create(View view, int viewType) {
        return new ActivityGraphItemViewHolder(view, viewType);
    }

    @Override
    protected void onDataLoaded(IDataSummary data) {
        mGraphView.setChartData(data.getGraphData(), mGraphCardItem.getGraphConfig());
        setSummaryOne(getContext().getString(R.string.menu_steps), String.valueOf(data.getStepData()));
        // The unit label and the DistanceData formatting both follow useEuropeanFormat(), so the
        // title reads km or miles to match the value shown beneath it.
        setSummaryTwo(getContext().getString(data.useEuropeanFormat() ? R.string.km : R.string.miles),
                new DistanceData(data.getDistanceData(), data.useEuropeanFormat()).getValue());
        setSummaryThree(getContext().getString(R.string.kcal), String.valueOf(data.getEnergyData()));
    }

}
