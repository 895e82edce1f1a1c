/*
 * Shows the fan-game graph card, which offers a single period type instead of the base holder's
 * day, week, month and year choices. After the first spinner callback, every spinner callback
 * installs a fresh FanGamePeriod, and the spinner is disabled right after setup. bindItem follows
 * the base pattern of first bind versus rebind and shares mGraphCardItem, selectedItemView and
 * mAutoSelect with the base class. It registers the holder as loading listener, so loaded
 * FanItemWrapper data reaches onDataLoaded, which fills the chart and the la-ola, clap and average
 * clap power summaries.
 */
package de.st.swatchtouchtwo.ui.cards.graphitem;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.BaseGraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.FanGamePeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.FanGraphItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphCardItem;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.FanItemWrapper;

public class FanGraphItemViewHolder extends GraphItemViewHolder<FanItemWrapper> {

    protected FanGraphItemViewHolder(View view, int viewType) {
        super(view, viewType);
    }

    public static FanGraphItemViewHolder create(View view, int viewType) {
        return new FanGraphItemViewHolder(view, viewType);
    }

    @Override
    protected void bindItem(CardItem cardItem) {
        if (cardItem == null) {
            return;
        }
        if (mGraphCardItem == null) {
            // The first bound item must be a FanGraphItem, or this cast throws; later rebinds only
            // need a GraphCardItem.
            mGraphCardItem = (FanGraphItem) cardItem;
            if (spinnerAdapter == null) {
                spinnerAdapter = ArrayAdapter.createFromResource(getContext(),
                        mGraphCardItem.getTitleStringArrayId(),
                        R.layout.layout_spinner_center);
                periodSpinner.setAdapter(spinnerAdapter);
                periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        // The first callback keeps the period the item already holds; any later
                        // one replaces it with a new FanGamePeriod, whatever the position.
                        if (!mAutoSelect) {
                            mGraphCardItem.setPeriod(new FanGamePeriod());
                        } else {
                            mAutoSelect = false;
                        }
                        selectedItemView = (TextView) v;
                        // Strips any compound drawables from the shown spinner view, so only the
                        // title text remains.
                        selectedItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mGraphCardItem.currentPeriod();
                        updateSelectedTitle();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Nothing
                    }
                });
            }
            // The spinner cannot be used to pick entries once disabled; its shown view still
            // receives the period title through updateSelectedTitle.
            periodSpinner.setEnabled(false);
            mGraphCardItem.currentPeriod();
            updateSelectedTitle();
            mGraphView.setPrimaryColor(mGraphCardItem.getCardStyle().getTypeColor(getContext()));
        } else {
            BaseGraphPeriod period = mGraphCardItem.getPeriod();
            mGraphCardItem = (GraphCardItem) cardItem;
            mGraphCardItem.setPeriod(period);
            mGraphCardItem.currentPeriod();
            updateSelectedTitle();
        }
        mGraphCardItem.setLoadingListener(this);
        setSummaryValuesTextColor();
    }

    @Override
    protected void onDataLoaded(FanItemWrapper data) {
        mGraphView.setChartData(data.getGraphData(), mGraphCardItem.getGraphConfig());
        setSummaryOne(getContext().getString(R.string.la_olas), String.valueOf(data.getLaolaCount()));
        setSummaryTwo(getContext().getString(R.string.claps), String.valueOf(data.getClapCount()));
        setSummaryThree(getContext().getString(R.string.avg_clap_power), String.valueOf(data.getAvgClapPower()));
    }
}
