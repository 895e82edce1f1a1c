/*
 * Wires IntroActivity's three layout views into its fields. bind looks each view up by id in the
 * source, casts it to the field's type and assigns it, failing with the quoted field name if the
 * id is absent. unbind sets the same fields back to null.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_intro_content_container, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, R.id.activity_intro_content_container, "field 'mContentContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
    target.mInfoContainer = finder.castView(view, R.id.info_container, "field 'mInfoContainer'");
  }

  /**
   * Clears the references so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mContentContainer = null;
    target.mToolbar = null;
    target.mInfoContainer = null;
  }
}
