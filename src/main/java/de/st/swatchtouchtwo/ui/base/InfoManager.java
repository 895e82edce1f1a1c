package de.st.swatchtouchtwo.ui.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton that shows one info view at a time as child 0 of the container. mViewMap keeps the
 * views of all shown ids in insertion order for fallback.
 */
public class InfoManager {

    // Singleton
    private static InfoManager mInstance;
    /**
     * Weak so the singleton does not keep the context alive. showInfo does nothing once it has
     * been collected.
     */
    private static WeakReference<Context> mContext;

    /**
     * 0 means no info is shown.
     */
    private static int currentId = 0;

    /**
     * Linked to the container for the info views.
     */
    private static ViewGroup mContainerView;

    private LinkedHashMap<Integer, View> mViewMap = new LinkedHashMap<>();

    /**
     * Singleton based.
     */
    private InfoManager(Context context, ViewGroup container) {
        mContext = new WeakReference<>(context);
        mContainerView = container;
    }

    /**
     * Attaches the supplied container for the info views.
     * Can detatch the views to prevent unwanted views.
     *
     * @param context   Context for the infolayouts to create.
     * @param container Container to add and remove views to handle.
     * @return the singleton instance.
     */
    public static synchronized InfoManager attachContainer(Context context, ViewGroup container) {
        if (mInstance == null) {
            mInstance = new InfoManager(context, container);
        } else {
            mContext = new WeakReference<>(context);
            // The shown view is read from the old container before switching. It is detached there
            // first, since a view can have only one parent.
            View child = getCurrentView();
            if (child != null) {
                mContainerView.removeAllViews();
                mContainerView = container;
                mContainerView.addView(child);
            } else {
                mContainerView = container;
            }
        }
        return mInstance;
    }

    public void showInfo(int id) {
        if (mContext.get() == null || mContainerView == null) {
            return;
        }
        // Remove when already displayed, before adding a new one.
        if(isInfoDisplayed()) {
            // The replaced view leaves the container but stays in mViewMap.
            mContainerView.removeViewAt(0);
        }
        // With attachToRoot true, inflate returns the container itself, so the new view is read
        // back as child 0. This relies on the container being empty at this point.
        ViewGroup newView = ((ViewGroup) LayoutInflater.from(mContext
                .get()).inflate(id, mContainerView, true));
        currentId = id;
        mViewMap.put(id, newView.getChildAt(0));

    }

    public void removeInfo(int id) {
        if (mViewMap.containsKey(id)) {
            mViewMap.remove(id);
        }

        // If this is the currently displayed: Show another one.
        if (id == currentId && mContainerView != null) {
            mContainerView.removeViewAt(0);

            // Show another id, if available.
            if (mViewMap.size() > 0) {
                // Falls back to the oldest remaining id. Putting an existing key again does not
                // change its order.
                Map.Entry<Integer, View> viewEntry =
                        mViewMap.entrySet().iterator().next();
                mContainerView.addView(viewEntry.getValue());
                currentId = viewEntry.getKey();
            } else {
                currentId = 0;
            }
        }
    }

    private boolean isInfoDisplayed(){
        return getCurrentView() != null ? true : false;
    }

    @Nullable
    private static View getCurrentView() {
        // Null when the container is empty. mContainerView must not be null.
        return mContainerView.getChildAt(0);
    }

}
