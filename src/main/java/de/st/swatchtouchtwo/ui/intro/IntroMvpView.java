package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;
import android.support.v4.app.Fragment;

import de.st.swatchtouchtwo.ui.base.MvpView;

/**
 * View side of the intro, driven by IntroPresenter. In IntroActivity getActiviyContext returns the
 * application context, and replaceContent adds nothing to the back stack.
 */
public interface IntroMvpView extends MvpView {
    /**
     * Close the Intro activity. The user finished this step of the tutorial.
     */
    void closeIntro();

    /**
     * Transaktion proof replacement of the VolatileContent fragment
     *
     * @param contentFragment the commited fragment
     * @param isBackwards boolean indicating the direction of the fragment transformation
     */
    void replaceContent(Fragment contentFragment, boolean isBackwards);

    /**
     * Load the {@link de.st.swatchtouchtwo.ui.main.MainActivity} on completion of tutorial steps
     */
    void startMainActivity();


    /**
     * Retrieves a context from the view
     * @return the context
     */
    Context getActiviyContext();

}
