/*
 * Binds ZeroTwoSettingsActivity's view fields and click handlers to views found in its inflated
 * layout, using ButterKnife. bind fills every field and attaches click listeners, and unbind sets
 * the fields back to null. Every click listener is a DebouncingOnClickListener, which funnels
 * clicks into deleteWatch or the activity's id-based onClick.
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

/**
 * Manager for view bindings using the ButterKnife library.
 */
public class ZeroTwoSettingsActivity$$ViewBinder<T extends ZeroTwoSettingsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView lookup fails when the id is missing from source. The quoted field or
     * method text is the description the finder uses to report that failure.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Set target members.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // castView converts the found View to the field's declared type, for example TextView for
        // mName.
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.activitiy_settings_item_name_text, "field 'mName'"), R.id.activitiy_settings_item_name_text, "field 'mName'");
        target.mAlarmSwitch = finder.castView((View) finder.findRequiredView(source, R.id.activity_settings_item_alarm_switch, "field 'mAlarmSwitch'"), R.id.activity_settings_item_alarm_switch, "field 'mAlarmSwitch'");
        target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.activitiy_settings_item_time_text, "field 'mTime'"), R.id.activitiy_settings_item_time_text, "field 'mTime'");
        target.mDate = finder.castView((View) finder.findRequiredView(source, R.id.activitiy_settings_item_date_text, "field 'mDate'"), R.id.activitiy_settings_item_date_text, "field 'mDate'");
        target.mSignalSwitch = finder.castView((View) finder.findRequiredView(source, R.id.activity_settings_item_watch_signal_switch, "field 'mSignalSwitch'"), R.id.activity_settings_item_watch_signal_switch, "field 'mSignalSwitch'");
        target.mRingtone = finder.castView((View) finder.findRequiredView(source, R.id.activitiy_settings_item_ringtone_text, "field 'mRingtone'"), R.id.activitiy_settings_item_ringtone_text, "field 'mRingtone'");
        target.mAlarmTime = finder.castView((View) finder.findRequiredView(source, R.id.activitiy_settings_item_alarm_text, "field 'mAlarmTime'"), R.id.activitiy_settings_item_alarm_text, "field 'mAlarmTime'");
        target.mTimeDateFormat = finder.castView((View) finder.findRequiredView(source, R.id.activitiy_settings_item_time_date_text, "field 'mTimeDateFormat'"), R.id.activitiy_settings_item_time_date_text, "field 'mTimeDateFormat'");
        {
            View view;
            // This container is both kept in mAlarmTimeContainer and made clickable. That way the
            // activity can hide it and still receive its taps.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_change_alarm, "field 'mAlarmTimeContainer' and method 'onClick'");
            target.mAlarmTimeContainer = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    // All change rows go through the single onClick, which tells them apart by
                    // view id.
                    target.onClick((android.view.View) p0);
                }
            });
        }
        // mInfoContainer is only stored here, with no click handler. The activity returns it from
        // getInfoContainerView.
        target.mInfoContainer = finder.castView((View) finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'"), R.id.info_container, "field 'mInfoContainer'");

        // Set MethodViewBinder
        {
            View view;
            // The view variable is reused for each lookup below, because only the listener is
            // needed and no field is set.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_delete_watch, "method 'deleteWatch'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    // The delete row goes to deleteWatch instead of onClick.
                    target.deleteWatch();
                }
            });


            // The name, time, ringtone, date and format rows all route to onClick.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_change_name, "method 'onClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    target.onClick((android.view.View) p0);
                }
            });

            // Time row: the activity's onClick hands this id to changeTime.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_change_time, "method 'onClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    target.onClick((android.view.View) p0);
                }
            });

            // Ringtone row: dispatched by id to changeRingtone.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_change_ringtone, "method 'onClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    target.onClick((android.view.View) p0);
                }
            });

            // Date row: dispatched by id to changeDate.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_change_date, "method 'onClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    target.onClick((android.view.View) p0);
                }
            });

            // Time/date format row: dispatched by id to changeTimeDateFormat.
            view = (View) finder.findRequiredView(source, R.id.activity_settings_change_time_date_format, "method 'onClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View p0) {
                    target.onClick((android.view.View) p0);
                }
            });

        }
    }

    /**
     * Only the field references are cleared. The click listeners set in bind stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {

        // Reset target fields.
        target.mToolbar = null;
        // Every field assigned in bind is reset here, including mAlarmTimeContainer, so a view
        // added to bind needs a matching line.
        target.mName = null;
        target.mAlarmSwitch = null;
        target.mTime = null;
        target.mDate = null;
        target.mSignalSwitch = null;
        target.mRingtone = null;
        target.mAlarmTime = null;
        target.mTimeDateFormat = null;
        target.mAlarmTimeContainer = null;
        target.mInfoContainer = null;

    }
}
