/*
 * Connects MenuManager's four view fields to their views inside the given root layout.
 * ButterKnife.bind calls it from MenuManager's constructor.
 */
package de.st.swatchtouchtwo.ui.menu;

import android.view.View;

import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;

public class MenuManager$$ViewBinder<T extends MenuManager> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout lacks one of these ids. The message names the affected
   * field, so every listed id must exist in the root layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_activity_drawer, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.main_activity_drawer, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.navigation_list, "field 'mMenuList'");
    target.mMenuList = finder.castView(view, R.id.navigation_list, "field 'mMenuList'");
    view = finder.findRequiredView(source, R.id.menu_zeetee, "field 'mZeetee'");
    target.mZeetee = finder.castView(view, R.id.menu_zeetee, "field 'mZeetee'");
  }

  /**
   * Clears the view references so the manager no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mDrawer = null;
    target.mToolbar = null;
    target.mMenuList = null;
    target.mZeetee = null;
  }
}
