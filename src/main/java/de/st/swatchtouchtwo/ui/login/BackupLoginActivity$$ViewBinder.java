/*
 * Each bound view is looked up in the source by its id and cast into the activity's
 * package-visible fields; the quoted text names the field or method in the error raised when a
 * view is missing. One debounced listener serves the login and the register buttons, so the
 * activity's onClick must tell them apart by view id. unbind clears only the fields.
 */
package de.st.swatchtouchtwo.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.st.swatchtouchtwo.R;

/**
 * Binding for BackupLoginActivity: fills the view fields and routes both button clicks to onClick.
 */
public class BackupLoginActivity$$ViewBinder<T extends BackupLoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails here instead of leaving a null field when the layout lacks this
        // id.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.backup_login_email, "field 'mEmail'");
        target.mEmail = finder.castView(view, R.id.backup_login_email, "field 'mEmail'");
        view = finder.findRequiredView(source, R.id.backup_login_password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.backup_login_password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.backup_login_username, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.backup_login_username, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.backup_login_marketing, "field 'mMarketing'");
        target.mMarketing = finder.castView(view, R.id.backup_login_marketing, "field 'mMarketing'");
        // DebouncingOnClickListener drops clicks that follow a handled one too closely, so a quick
        // double tap calls onClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        };
        view = finder.findRequiredView(source, R.id.backup_login_login, "method 'onClick'");
        view.setOnClickListener(listener);
        view = finder.findRequiredView(source, R.id.backup_login_register, "method 'onClick'");
        view.setOnClickListener(listener);
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay set on the views; only the field references are released.
        target.mToolbar = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mUserName = null;
        target.mMarketing = null;
    }
}
