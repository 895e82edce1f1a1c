package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchbleservice.command.coreservice.Disconnect;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

public class IntroActivity extends BtServiceActivity implements IntroMvpView {


    @Bind(R.id.activity_intro_content_container) FrameLayout mContentContainer;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.info_container) FrameLayout mInfoContainer;

    /**
     * Intent extra holding the tutorial step id. Without it the tutorial starts at step 1, unless
     * the terms check below picks step 2.
     */
    private static final String keyTutorialStep = "keyTutorialStep";

    private IntroPresenter mIntroPresenter;



    /**
     * Create a new intent to start the intro screens and put the current step into the {@link Intent}
     * @param context the Context to start the new activity
     * @param step the start of the screen
     */
    public static void start(Context context, int step) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra(keyTutorialStep, step);
        context.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Create the view and initialize the toolbar
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), false, false, null);

        //Create presenter for data access&state
        mIntroPresenter = new IntroPresenter();

        //bind the presenter with the view for event-callbacks
        mIntroPresenter.attachView(this);

        //Register the hockeyapp managers to catch exceptions&update alerts
        registerHockeyAppManagers();



        //Extract tutorial step and start it
        startTutorial();
    }

    /**
     * Extracts the current step from the {@link Bundle} and initializes the tutorial
     */
    private void startTutorial() {

        //Get current tutorial step and initialize the presenter with corresponding state
        Bundle extras = getIntent().getExtras();
        // Step 1 is the fresh-start path, on which the presenter skips the tutorial when devices
        // are already registered.
        int tutorialStep = 1;
        if(extras != null && extras.containsKey(keyTutorialStep)) {
            // A present extra that is not an int also yields 1.
            tutorialStep = extras.getInt(keyTutorialStep, 1);
        }
        else {
            int tcVersion = DataManager.getInstance().getTermsAndConditionsVersion();
            if(tcVersion != 0
                    && tcVersion < 1) {
                tutorialStep = 2;
            }
        }

        //Initialize the presenter and start by updating the views state
        mIntroPresenter.init(tutorialStep);
    }

    @Override
    protected void onConnectingToDevice() {
        Timber.d("Connecting to device");
    }


    @Override
    protected void onDeviceConnected(){
        // Track the new Connected device event
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Synchronization, AnalyticsTracker.Action.WatchConnected, null, null);

        // Without a sync delegate there is nothing to sync, so the new connection is dropped
        // again.
        if(getSyncDelegate() != null) {
            initSync();
        }
        else {
            getService().addCommand(new Disconnect());
        }
    }

    /**
     * {@inheritDoc}
     * @param deviceWrapper
     */
    @Override
    public void onDeviceScanned(BleDeviceWrapper deviceWrapper) {

    }


    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so the sync guard applies there
            // as well.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closeIntro() {
        finish();
    }

    /**
     * {@inheritDoc}
     * @param fragment
     * @param isBackwards
     */
    @Override
    public void replaceContent(Fragment fragment, boolean isBackwards) {

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Backwards slides the new screen in from the left; forwards slides it in from the right.
        if(isBackwards) {
            t.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        else {
            t.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // The tag is the simple class name, which lets onBackPressed find SyncFragment. Nothing is
        // added to the back stack, so back navigation goes through the presenter and not the
        // fragment manager.
        t.replace(mContentContainer.getId(), fragment, fragment.getClass().getSimpleName())
                .commit();

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startMainActivity() {
        MainActivity.start(this);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerHockeyAppManagers in onCreate.
        unregisterHockeyManagers();
    }

    /**
     * {@inheritDoc}
     * @return
     */
    @Override
    public Context getActiviyContext() {
        // Returns the application context, not this activity.
        return getApplicationContext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {

        //Check if sync fragement is visible.
        // if device is busy with sync disable back-button
        Fragment syncFragment = getSupportFragmentManager().findFragmentByTag(SyncFragment.class.getSimpleName());
        // Back reaches the presenter when no sync screen is shown or no device is connected;
        // otherwise it is blocked.
        if(syncFragment == null || getService() == null || !getService().isDeviceConnected()) {
            //Inform presenter --> Current fragement --> State to prev
            mIntroPresenter.onBackPressed();
        }
        else {
            //Inform the user that sync is in progress
            Toast.makeText(this, "Sync in progress...", Toast.LENGTH_SHORT).show();
        }
    }
}
