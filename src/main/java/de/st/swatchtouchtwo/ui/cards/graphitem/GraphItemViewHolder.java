/*
 * Base view holder for graph cards: it binds a GraphCardItem, keeps a period spinner and prev/next
 * buttons in step with the item's period, and shows three title/value summary pairs under a
 * GraphView. bindItem sets up the spinner once, calls currentPeriod() on the item and registers
 * the holder as its loading listener. Results arrive through onLoadSuccess, which records the item
 * in DataManager and hands the data to the subclass's onDataLoaded. Subclasses choose the data
 * type T, fill the chart and summaries, and may swap the period classes through the period factory
 * methods.
 */
package de.st.swatchtouchtwo.ui.cards.graphitem;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.BaseGraphPeriod;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.Day;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.GraphCardItem;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.Month;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.Today;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.Week;
import de.st.swatchtouchtwo.data.adapteritems.graphitem.Year;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.GraphView;

public abstract class GraphItemViewHolder<T> extends BaseViewHolder implements BaseGraphPeriod.DataLoadedListener<T> {

    private static final String TAG = GraphItemViewHolder.class.getSimpleName();
    @Bind(R.id.card_graph_item_graph_view)
    GraphView mGraphView;
    @Bind(R.id.card_graph_item_spinner)
    Spinner periodSpinner;
    @Bind(R.id.value_one_summary_title)
    BlockTextView mValueOneSummaryTitle;
    @Bind(R.id.value_one_summary_value)
    BlockTextView mValueOneSummaryValue;
    @Bind(R.id.value_two_summary_title)
    BlockTextView mValueTwoSummaryTitle;
    @Bind(R.id.value_two_summary_value)
    BlockTextView mValueTwoSummaryValue;
    @Bind(R.id.value_three_summary_title)
    BlockTextView mValueThreeSummaryTitle;
    @Bind(R.id.value_three_summary_value)
    BlockTextView mValueThreeSummaryValue;
    /**
     * The bound card item; it is null until the first bindItem, which is how bindItem tells a
     * first bind from a rebind.
     */
    protected GraphCardItem mGraphCardItem;
    /**
     * The spinner's currently shown text view, set in the selection callback; it stays null until
     * that callback first runs, so updateSelectedTitle skips it until then.
     */
    protected TextView selectedItemView;
    // Spinner fields
    protected ArrayAdapter<CharSequence> spinnerAdapter;
    /**
     * True until the spinner's first selection callback, which is treated as the automatic initial
     * selection rather than a user choice.
     */
    protected boolean mAutoSelect = true;

    protected GraphItemViewHolder(View view, int vType) {
        super(view, vType);
    }

    @Override
    protected void bindItem(CardItem cardItem) {
        if (cardItem == null) {
            return;
        }
        if (mGraphCardItem == null) {
            mGraphCardItem = (GraphCardItem) cardItem;
            // The adapter and listener are created once per holder, so a recycled holder keeps its
            // spinner setup across rebinds.
            if (spinnerAdapter == null) {
                spinnerAdapter = ArrayAdapter.createFromResource(getContext(),
                        mGraphCardItem.getTitleStringArrayId(),
                        R.layout.layout_spinner_center);
                spinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown);
                periodSpinner.setAdapter(spinnerAdapter);
                periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        if (!mAutoSelect) {
                            // Positions map to periods as 0 today, 1 day, 2 week, 3 month and 4
                            // year; any other position leaves the period unchanged.
                            switch (position) {
                                case 0:
                                    mGraphCardItem.setPeriod(getToday());
                                    mGraphCardItem.currentPeriod();
                                    // Choosing position 0 loads a Today period, then moves the
                                    // spinner to position 1, whose own callback sets a Day period.
                                    periodSpinner.setSelection(1);
                                    break;
                                case 1:
                                    mGraphCardItem.setPeriod(getDayPeriod());
                                    break;
                                case 2:
                                    mGraphCardItem.setPeriod(getWeekPeriod());
                                    break;
                                case 3:
                                    mGraphCardItem.setPeriod(getMonthPeriod());
                                    break;
                                case 4:
                                    mGraphCardItem.setPeriod(getYearPeriod());
                                    break;
                                default:
                                    break;
                            }
                        } else {

                            mAutoSelect = false;
                            // The initial callback points the spinner at the position of the
                            // item's existing period. If that differs from the shown entry, the
                            // next callback arrives with mAutoSelect false and creates a fresh
                            // period for that position.
                            periodSpinner.setSelection(mGraphCardItem.getPeriod().getSpinnerAdapterPosition());
                        }

                        selectedItemView = (TextView) v;
                        mGraphCardItem.currentPeriod();
                        updateSelectedTitle();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Nothing
                    }
                });
            }
            mGraphCardItem.currentPeriod();
            updateSelectedTitle();
            mGraphView.setPrimaryColor(mGraphCardItem.getCardStyle().getTypeColor(getContext()));
        } else {
            // On rebind the period chosen so far carries over to the new item, so a recycled card
            // keeps its period instead of resetting.
            BaseGraphPeriod period = mGraphCardItem.getPeriod();
            mGraphCardItem = (GraphCardItem) cardItem;
            mGraphCardItem.setPeriod(period);
            mGraphCardItem.currentPeriod();
            updateSelectedTitle();
        }
        // Registered on every bind, so load results for the latest bound item reach this holder.
        mGraphCardItem.setLoadingListener(this);
        setSummaryValuesTextColor();
    }

    protected void setSummaryValuesTextColor() {
        mValueOneSummaryTitle.setTextColor(mGraphCardItem.getCardStyle().getTypeColor(getContext()));
        mValueTwoSummaryTitle.setTextColor(mGraphCardItem.getCardStyle().getTypeColor(getContext()));
        mValueThreeSummaryTitle.setTextColor(mGraphCardItem.getCardStyle().getTypeColor(getContext()));
    }

    protected void setSummaryOne(String type, String value) {
        // A null argument leaves that text unchanged, so callers can update only the title or only
        // the value; non-null text is shown upper-cased.
        if (type != null) {
            mValueOneSummaryTitle.setText(type.toUpperCase());
        }
        if (value != null) {
            mValueOneSummaryValue.setText(value.toUpperCase());
        }
    }

    protected void setSummaryTwo(String type, String value) {
        if (type != null) {
            mValueTwoSummaryTitle.setText(type.toUpperCase());
        }
        if (value != null) {
            mValueTwoSummaryValue.setText(value.toUpperCase());
        }
    }

    protected void setSummaryThree(String type, String value) {
        if (type != null) {
            mValueThreeSummaryTitle.setText(type.toUpperCase());
        }
        if (value != null) {
            mValueThreeSummaryValue.setText(value.toUpperCase());
        }
    }

    /**
     * These period factories are called by the spinner callback; subclasses override them to
     * supply their own period types.
     */
    protected BaseGraphPeriod getToday() {
        return new Today();
    }

    protected BaseGraphPeriod getDayPeriod() {
        return new Day();
    }

    protected BaseGraphPeriod getWeekPeriod() {
        return new Week();
    }

    protected BaseGraphPeriod getMonthPeriod() {
        return new Month();
    }

    protected BaseGraphPeriod getYearPeriod() {
        return new Year();
    }

    protected void updateSelectedTitle() {
        if (selectedItemView != null) {
            selectedItemView.setText(mGraphCardItem.getTitle(getContext()));
        }
    }

    @OnClick({R.id.card_graph_item_prev, R.id.card_graph_item_next})
    void onClick(View view) {
        // The buttons only move the item's period; the chart and summaries change once the
        // resulting data arrives through onLoadSuccess.
        switch (view.getId()) {
            case R.id.card_graph_item_next:
                mGraphCardItem.nextPeriod();
                break;
            case R.id.card_graph_item_prev:
                mGraphCardItem.prevPeriod();
                break;
            default:
                break;
        }
    }

    protected abstract void onDataLoaded(T data);

    @Override
    public void onLoadSuccess(T data) {
        Log.d(MainActivity.class.getSimpleName(), "onLoadSuccess() called with: data = [" + data + "]");
        // The item is stored as the last period in DataManager before the subclass fills the view;
        // afterwards the spinner title is set again from the item.
        DataManager.getInstance().setLastPeriod(mGraphCardItem);
        onDataLoaded(data);
        updateSelectedTitle();
    }
}
