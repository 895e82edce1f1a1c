/*
 * Connects the views of the ZeroOneSettingsActivity layout to the activity's fields and click
 * handlers, and clears those fields again later. bind finds each view by id in source through the
 * finder, casts it to the field's declared type and stores it on target. Clickable rows get
 * listeners that call back into target. unbind is meant to follow bind; it only nulls the fields
 * and leaves the click listeners attached to the views.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.SwatchTextView;

/**
 * T is bounded by the activity so this class can write the activity's package-private fields
 * directly and call onClick, which has no access modifier; both classes share the package.
 */
public class ZeroOneSettingsActivity$$ViewBinder<T extends ZeroOneSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is missing
   * from source. castView does the same when the view's class does not match the field type, so a
   * layout change shows up at bind time rather than as a later null pointer.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the single local view, so every cast reads the view found just before it;
    // swapping two lines would store the wrong view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
    target.mInfoContainer = finder.castView(view, R.id.info_container, "field 'mInfoContainer'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_name_text, "field 'mName'");
    target.mName = finder.castView(view, R.id.activitiy_settings_item_name_text, "field 'mName'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_time_text, "field 'mTimeA'");
    target.mTimeA = finder.castView(view, R.id.activitiy_settings_item_time_text, "field 'mTimeA'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_time_label, "field 'mTimeALabel'");
    target.mTimeALabel = finder.castView(view, R.id.activitiy_settings_item_time_label, "field 'mTimeALabel'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_time_b_text, "field 'mTimeB'");
    target.mTimeB = finder.castView(view, R.id.activitiy_settings_item_time_b_text, "field 'mTimeB'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_time_b_label, "field 'mTimeBLabel'");
    target.mTimeBLabel = finder.castView(view, R.id.activitiy_settings_item_time_b_label, "field 'mTimeBLabel'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_date_text, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.activitiy_settings_item_date_text, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_time_format_text, "field 'mTimeFormat'");
    target.mTimeFormat = finder.castView(view, R.id.activitiy_settings_item_time_format_text, "field 'mTimeFormat'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_date_format_text, "field 'mDateFormat'");
    target.mDateFormat = finder.castView(view, R.id.activitiy_settings_item_date_format_text, "field 'mDateFormat'");
    view = finder.findRequiredView(source, R.id.activity_settings_item_alarm_switch, "field 'mAlarmSwitch'");
    target.mAlarmSwitch = finder.castView(view, R.id.activity_settings_item_alarm_switch, "field 'mAlarmSwitch'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_alarm_text, "field 'mAlarmTime'");
    target.mAlarmTime = finder.castView(view, R.id.activitiy_settings_item_alarm_text, "field 'mAlarmTime'");
    view = finder.findRequiredView(source, R.id.activity_settings_item_watch_signal_switch, "field 'mSignalSwitch'");
    target.mSignalSwitch = finder.castView(view, R.id.activity_settings_item_watch_signal_switch, "field 'mSignalSwitch'");
    view = finder.findRequiredView(source, R.id.activitiy_settings_item_ringtone_text, "field 'mRingtone'");
    target.mRingtone = finder.castView(view, R.id.activitiy_settings_item_ringtone_text, "field 'mRingtone'");
    // The alarm row is both a stored field and a click target, so one lookup serves both, and its
    // description names both uses. The field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.activity_settings_change_alarm, "field 'mAlarmTimeContainer' and method 'onClick'");
    target.mAlarmTimeContainer = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining rows are not stored on target; they only get a click handler that passes the
    // clicked view on, so onClick can branch on its id.
    view = finder.findRequiredView(source, R.id.activity_settings_change_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings_change_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings_change_ringtone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings_change_time_b, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings_change_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings_change_time_format, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings_change_date_format, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The delete row calls deleteWatch with no arguments, because that handler takes none, unlike
    // the shared onClick.
    view = finder.findRequiredView(source, R.id.activity_settings_delete_watch, "method 'deleteWatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.deleteWatch();
      }
    });
  }

  /**
   * Nulls all fifteen fields that bind assigned, so the activity no longer holds the views; the
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInfoContainer = null;
    target.mName = null;
    target.mTimeA = null;
    target.mTimeALabel = null;
    target.mTimeB = null;
    target.mTimeBLabel = null;
    target.mDate = null;
    target.mTimeFormat = null;
    target.mDateFormat = null;
    target.mAlarmSwitch = null;
    target.mAlarmTime = null;
    target.mSignalSwitch = null;
    target.mRingtone = null;
    target.mAlarmTimeContainer = null;
  }
}
