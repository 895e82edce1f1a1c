package de.st.swatchtouchtwo.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.menu.Navigatable;

import java.lang.ref.WeakReference;

/**
 * An entry of the drawer menu. Navigating to it runs open(), which usually puts the item's screen
 * into MainActivity's content container.
 */
public abstract class BaseMenuItem implements Navigatable, Comparable<BaseMenuItem> {

    /**
     * Set by the subclasses from their string resource.
     */
    protected String mTitle;

    /**
     * Held weakly, so a kept menu does not keep its activity alive.
     */
    private WeakReference<Activity> mActivityRef;

    /**
     * True for the item whose screen is shown.
     */
    private boolean mActive = false;

    public BaseMenuItem(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Opens the screen of this item.
     */
    protected abstract void open();

    @Override
    public void navigateTo() {
        open();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    /**
     * @return false for items that open something outside the content container and so never
     * become the active item.
     */
    public boolean isSelectable() {
        return true;
    }

    protected Context getContext() {
        return mActivityRef.get();
    }

    protected FragmentManager getSupportFragmentManager() {
        return ((FragmentActivity) mActivityRef.get()).getSupportFragmentManager();
    }

    /**
     * @return the id of MainActivity's content container.
     */
    protected int getContentContainerResId() {
        return R.id.main_activity_content;
    }

    /**
     * Items are told apart by their class: a menu holds one item of each class.
     */
    @Override
    public int compareTo(@NonNull BaseMenuItem another) {
        return getClass().getName().compareTo(another.getClass().getName());
    }
}
