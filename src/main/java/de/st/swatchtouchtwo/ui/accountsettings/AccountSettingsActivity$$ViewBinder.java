/*
 * Connects the account settings screen's views to AccountSettingsActivity. bind looks up the
 * toolbar and info container and stores them in the activity's fields. It also gives the change
 * password, start backup, logout and restore backup views a listener that forwards to the
 * activity's onClick. unbind clears only the two view fields; the click listeners stay on their
 * views.
 */
package de.st.swatchtouchtwo.ui.accountsettings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

public class AccountSettingsActivity$$ViewBinder<T extends AccountSettingsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the inflated layout; the quoted field
        // or method name identifies the binding in that failure message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
        target.mInfoContainer = finder.castView(view, R.id.info_container, "field 'mInfoContainer'");
        view = finder.findRequiredView(source, R.id.activity_account_settings_change_password, "method 'onClick'");
        // Each listener is a DebouncingOnClickListener, so a rapid second tap is dropped. Every
        // button goes to the same onClick, which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_account_settings_start_backup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_account_settings_logout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_account_settings_restore_backup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored view references are released here; nothing else is reset.
        target.mToolbar = null;
        target.mInfoContainer = null;
    }
}
