package de.st.swatchtouchtwo.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import de.st.swatchtouchtwo.ui.menu.Navigatable;

import timber.log.Timber;

/**
 * A collection of helper methods to hand over navigation events.
 */
public class NavigationHelper {

    /**
     * Tries to navigate to a given {@link Navigatable Navigatables} action.
     *
     * @param navigatable The given {@link Navigatable}.
     */
    public static void navigateTo(Navigatable navigatable) {
        // A null target is ignored silently.
        if (navigatable == null) {
            return;
        }

        // Any exception from the target is logged and swallowed, so a failed navigation never
        // reaches the caller. getTitle() in the handler runs outside this guard.
        try {
            navigatable.navigateTo();
        } catch (final Exception e) {
            Timber.e(e, "Navigation to " + navigatable.getTitle() + " failed.");
        }
    }

    /**
     * In contrast to the default action to inject a {@link Fragment} into the
     * {@link FragmentManager}, this also check if this {@link Fragment} was
     * already injected. If so, that old instance gets disposed before injecting
     * the new one.
     *
     * @param fm    The Fragment manager which will perform the transaction.
     * @param wrap  The View which will contain the Fragment.
     * @param frag  The Fragment which should be placed into the view.
     */
    public static void replaceContentFragment(FragmentManager fm, int wrap, Fragment frag) {
        // Fragments are tagged with their class's simple name, so at most one instance per class
        // is found here.
        Fragment old = fm.findFragmentByTag(frag.getClass().getSimpleName());

        if (null != old) {
            Timber.d("cleared existing Fragment: %s", old.getClass().getSimpleName());
            // This is a separate transaction, so the tagged fragment is removed even from another
            // container, which replace() on wrap would not touch. Both commits are asynchronous
            // and run in this order.
            fm.beginTransaction().remove(old).commit();
        }

        fm.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(wrap, frag, frag.getClass().getSimpleName()).commit();
    }
}
