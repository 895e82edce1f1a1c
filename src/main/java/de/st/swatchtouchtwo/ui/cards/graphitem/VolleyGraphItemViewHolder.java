/*
 * Volleyball game graph card whose bindItem mirrors the fan card, with one period kind,
 * VolleyGamePeriod, and a spinner that is disabled after setup. As in the base holder, a first
 * bind differs from a rebind in two ways: only a first bind sets up the spinner, and only a rebind
 * carries the previous period over. Loaded VolleyGameWrapper data fills the chart and the low,
 * high and attack hit counts.
 */
package de.st.swatchtouchtwo.ui.cards.graphitem;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.BaseGraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphCardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.VolleyGamePeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.VolleyGraphItem;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.VolleyGameWrapper;

public class VolleyGraphItemViewHolder extends GraphItemViewHolder<VolleyGameWrapper> {

    private VolleyGraphItemViewHolder(View view, int vType) {
        super(view, vType);
    }

    public static VolleyGraphItemViewHolder create(View view, int vType) {
        return new VolleyGraphItemViewHolder(view, vType);
    }

    @Override
    protected void bindItem(CardItem cardItem) {
        if (cardItem == null) {
            return;
        }
        if (mGraphCardItem == null) {
            // Only a VolleyGraphItem may be bound first, or the cast throws; a rebind accepts any
            // GraphCardItem.
            mGraphCardItem = (VolleyGraphItem) cardItem;
            if (spinnerAdapter == null) {
                spinnerAdapter = ArrayAdapter.createFromResource(getContext(),
                        mGraphCardItem.getTitleStringArrayId(),
                        R.layout.layout_spinner_center);
                // Unlike the base holder, this adapter gets no dropdown view layout.
                periodSpinner.setAdapter(spinnerAdapter);
                periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        if (!mAutoSelect) {
                            // After the automatic first callback, any selection replaces the
                            // period with a new VolleyGamePeriod regardless of position, and
                            // currentPeriod() is then called on the item.
                            mGraphCardItem.setPeriod(new VolleyGamePeriod());
                        } else {
                            mAutoSelect = false;
                        }
                        selectedItemView = (TextView) v;
                        selectedItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mGraphCardItem.currentPeriod();
                        updateSelectedTitle();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Nothing here
                    }
                });
            }
            // Users cannot change the entry once the spinner is disabled; updateSelectedTitle can
            // still write the period title into the shown view.
            periodSpinner.setEnabled(false);
            mGraphCardItem.currentPeriod();
            updateSelectedTitle();
            mGraphView.setPrimaryColor(mGraphCardItem.getCardStyle().getTypeColor(getContext()));
        } else {
            // The game period chosen so far moves to the new item before currentPeriod() runs on
            // it.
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
    protected void onDataLoaded(VolleyGameWrapper data) {
        mGraphView.setChartData(data.getGraphData(), mGraphCardItem.getGraphConfig());
        setSummaryOne(getContext().getString(R.string.low_hits), String.valueOf(data.getLowHitCount()));
        setSummaryTwo(getContext().getString(R.string.high_hits), String.valueOf(data.getHighHitCount()));
        setSummaryThree(getContext().getString(R.string.attack_hits), String.valueOf(data.getAttackHitCount()));
    }
}
