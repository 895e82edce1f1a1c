/*
 * Pedometer graph card that reuses the base spinner handling but overrides every period factory,
 * so each spinner choice installs a pedometer-specific period (PedoToday, PedoDay, PedoWeek,
 * PedoMonth or PedoYear). Loaded IDataSummary data is shown the same way as on the activity card:
 * chart, step count, distance in km or miles, and energy in kcal.
 */
package de.st.swatchtouchtwo.ui.cards.graphitem;

import android.view.View;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.BaseGraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoDay;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoMonth;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoToday;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoWeek;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.PedoYear;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceData;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;

public class PedoGraphItemViewHolder extends GraphItemViewHolder<IDataSummary> {

    protected PedoGraphItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    public static PedoGraphItemViewHolder create(View view, int viewType) {
        return new PedoGraphItemViewHolder(view, viewType);
    }

    /**
     * Called from the base spinner callback for position 0; the overrides below cover positions 1
     * to 4.
     */
    @Override
    protected BaseGraphPeriod getToday() {
        return new PedoToday();
    }

    @Override
    protected BaseGraphPeriod getDayPeriod() {
        return new PedoDay();
    }

    @Override
    protected BaseGraphPeriod getWeekPeriod() {
        return new PedoWeek();
    }

    @Override
    protected BaseGraphPeriod getMonthPeriod() {
        return new PedoMonth();
    }

    @Override
    protected BaseGraphPeriod getYearPeriod() {
        return new PedoYear();
    }

    @Override
    protected void onDataLoaded(IDataSummary data) {
        mGraphView.setChartData(data.getGraphData(), mGraphCardItem.getGraphConfig());
        setSummaryOne(getContext().getString(R.string.menu_steps), String.valueOf(data.getStepData()));
        // The km or miles label and the DistanceData value both follow useEuropeanFormat(),
        // keeping unit and number consistent.
        setSummaryTwo(getContext().getString(data.useEuropeanFormat() ? R.string.km : R.string.miles),
                new DistanceData(data.getDistanceData(), data.useEuropeanFormat()).getValue());
        setSummaryThree(getContext().getString(R.string.kcal), String.valueOf(data.getEnergyData()));
    }
}
