/*
 * Connects a GraphItemViewHolder to its layout. bind looks up each view by id in source, casts it
 * to the field's type and stores it on the target, and it wires the previous and next buttons to
 * the target's onClick. unbind later clears the eight view fields, so the holder drops its view
 * references; the click listeners set in bind stay on the buttons. The description strings passed
 * to the finder only name the field or method in its error message.
 */
package de.st.swatchtouchtwo.ui.cards.graphitem;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.ui.view.GraphView;

public class GraphItemViewHolder$$ViewBinder<T extends GraphItemViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the field when the id is absent from the
		// layout, so every id used here must exist in the card layout.
		view = finder.findRequiredView(source, R.id.card_graph_item_graph_view, "field 'mGraphView'");
		target.mGraphView = (GraphView) finder.castView(view, R.id.card_graph_item_graph_view, "field 'mGraphView'");
		view = finder.findRequiredView(source, R.id.card_graph_item_spinner, "field 'periodSpinner'");
		target.periodSpinner = (Spinner) finder.castView(view, R.id.card_graph_item_spinner, "field 'periodSpinner'");
		view = finder.findRequiredView(source, R.id.value_one_summary_title, "field 'mValueOneSummaryTitle'");
		target.mValueOneSummaryTitle = (BlockTextView) finder.castView(view, R.id.value_one_summary_title, "field 'mValueOneSummaryTitle'");
		view = finder.findRequiredView(source, R.id.value_one_summary_value, "field 'mValueOneSummaryValue'");
		target.mValueOneSummaryValue = (BlockTextView) finder.castView(view, R.id.value_one_summary_value, "field 'mValueOneSummaryValue'");
		view = finder.findRequiredView(source, R.id.value_two_summary_title, "field 'mValueTwoSummaryTitle'");
		target.mValueTwoSummaryTitle = (BlockTextView) finder.castView(view, R.id.value_two_summary_title, "field 'mValueTwoSummaryTitle'");
		view = finder.findRequiredView(source, R.id.value_two_summary_value, "field 'mValueTwoSummaryValue'");
		target.mValueTwoSummaryValue = (BlockTextView) finder.castView(view, R.id.value_two_summary_value, "field 'mValueTwoSummaryValue'");
		view = finder.findRequiredView(source, R.id.value_three_summary_title, "field 'mValueThreeSummaryTitle'");
		target.mValueThreeSummaryTitle = (BlockTextView) finder.castView(view, R.id.value_three_summary_title, "field 'mValueThreeSummaryTitle'");
		view = finder.findRequiredView(source, R.id.value_three_summary_value, "field 'mValueThreeSummaryValue'");
		target.mValueThreeSummaryValue = (BlockTextView) finder.castView(view, R.id.value_three_summary_value, "field 'mValueThreeSummaryValue'");
		view = finder.findRequiredView(source, R.id.card_graph_item_next, "method 'onClick'");
		// DebouncingOnClickListener drops repeat clicks that arrive too quickly after the first,
		// so rapid taps on next or prev do not each step the period.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.card_graph_item_prev, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	/**
	 * Only the field references are cleared; the target must not touch these views after unbind.
	 */
	@Override public void unbind(T target) {
		target.mGraphView = null;
		target.periodSpinner = null;
		target.mValueOneSummaryTitle = null;
		target.mValueOneSummaryValue = null;
		target.mValueTwoSummaryTitle = null;
		target.mValueTwoSummaryValue = null;
		target.mValueThreeSummaryTitle = null;
		target.mValueThreeSummaryValue = null;
	}
}
