/*
 * Wires SettingsFragment's views from the layout: three required views are looked up by id and
 * cast into its fields, and two list items get click listeners. The lookups are required, so a
 * missing id fails binding instead of leaving a null field.
 */
package de.st.swatchtouchtwo.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_settings_watch_list, "field 'mWatchList'");
    target.mWatchList = finder.castView(view, R.id.fragment_settings_watch_list, "field 'mWatchList'");
    view = finder.findRequiredView(source, R.id.fragment_settings_switch_hint_cards, "field 'mSwitchHintCards'");
    target.mSwitchHintCards = finder.castView(view, R.id.fragment_settings_switch_hint_cards, "field 'mSwitchHintCards'");
    view = finder.findRequiredView(source, R.id.fragment_settings_backup_accout, "field 'mBackupAccout'");
    target.mBackupAccout = finder.castView(view, R.id.fragment_settings_backup_accout, "field 'mBackupAccout'");
    view = finder.findRequiredView(source, R.id.fragment_settings_item_pair_watch, "method 'onClick'");
    // Debouncing drops a click that arrives while a previous one is still being handled; both
    // items forward to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_settings_item_backup_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops references to the destroyed view hierarchy.
    target.mWatchList = null;
    target.mSwitchHintCards = null;
    target.mBackupAccout = null;
  }
}
