/*
 * Redelivers the second watch type's service callbacks through an Android Handler. Each overridden
 * callback captures its profile, any settings or version payload, and the status in a new
 * Runnable, then posts it and returns at once. The Runnable later calls the abstract Main method
 * of the same name with those values. Subclasses implement only the ten Main methods, which run
 * one at a time on the Handler's Looper thread, in the order the events were posted.
 */
package de.st.swatchbleservice.client.callbacks;

import android.os.Handler;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2ServiceClient;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;

/**
 * This class is abstract: it implements every interface callback by posting and leaves each Main
 * method to subclasses.
 */
public abstract class SwatchTwoClientCallback implements
        SwatchZero2ServiceClient.SWATCHZERO2ClientCallback {

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this callback. Build it on the main thread if the Main methods must run there; on a
     * thread without a Looper, construction throws.
     */
    private Handler mHandler = new Handler();

    /**
     * Link-up is forwarded with profile and status; nothing here checks the status before posting.
     */
    @Override
    public void onServiceLinkUp(final SwatchZero2ServiceClient profile, final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the Handler's thread after onServiceLinkUp has returned, so that caller
                // never waits for the Main method.
                onServiceLinkUpMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onServiceLinkUpMain(SwatchZero2ServiceClient
                                                     profile, int status);

    /**
     * Time settings write acknowledgement, forwarded with status only.
     */
    @Override
    public void onWriteSettingsTime(final SwatchZero2ServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteSettingsTimeMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteSettingsTimeMain(SwatchZero2ServiceClient
                                                         profile, int status);

    /**
     * Time settings read, handing on the SZ2SettingsTime_t reference as received.
     */
    @Override
    public void onReadSettingsTime(final SwatchZero2ServiceClient profile, final
    SwatchZero2Types.SZ2SettingsTime_t setTime, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadSettingsTimeMain(profile, setTime, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadSettingsTimeMain(SwatchZero2ServiceClient
                                                        profile, SwatchZero2Types.SZ2SettingsTime_t setTime, int status);

    /**
     * Watch settings write acknowledgement.
     */
    @Override
    public void onWriteSettingsWatch(final SwatchZero2ServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteSettingsWatchMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteSettingsWatchMain(SwatchZero2ServiceClient
                                                          profile, int status);

    /**
     * Watch settings read, routed to onReadSettingsWatchMain with its status.
     */
    @Override
    public void onReadSettingsWatch(final SwatchZero2ServiceClient profile, final
    SwatchZero2Types.SZ2SettingsWatch_t setWatch, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadSettingsWatchMain(profile, setWatch, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadSettingsWatchMain(SwatchZero2ServiceClient
                                                         profile, SwatchZero2Types.SZ2SettingsWatch_t setWatch, int status);

    /**
     * User settings write acknowledgement.
     */
    @Override
    public void onWriteSettingsUser(final SwatchZero2ServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteSettingsUserMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteSettingsUserMain(SwatchZero2ServiceClient
                                                         profile, int status);

    /**
     * User settings read, delivered together with its status.
     */
    @Override
    public void onReadSettingsUser(final SwatchZero2ServiceClient profile, final
    SwatchZero2Types.SZ2SettingsUser_t setUser, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadSettingsUserMain(profile, setUser, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadSettingsUserMain(SwatchZero2ServiceClient
                                                        profile, SwatchZero2Types.SZ2SettingsUser_t setUser, int status);

    /**
     * Version information read; it has no write counterpart among these callbacks.
     */
    @Override
    public void onReadVersionInformation(final SwatchZero2ServiceClient profile, final
    SwatchZero2Types.SZ2VersionInformation_t versionInformation_t, final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadVersionInformationMain(profile, versionInformation_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadVersionInformationMain(SwatchZero2ServiceClient
                                                              profile, SwatchZero2Types.SZ2VersionInformation_t versionInformation_t, int status);

    /**
     * Goals write acknowledgement.
     */
    @Override
    public void onWriteSettingsGoals(final SwatchZero2ServiceClient profile, final int status) {
        // Posted the same way as the other callbacks, so it keeps its place in the shared queue.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteSettingsGoalsMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteSettingsGoalsMain(SwatchZero2ServiceClient profile, int status);

    /**
     * Goals read, passing the SZ2SettingsGoals_t on unchanged with its status.
     */
    @Override
    public void onReadSettingsGoals(final SwatchZero2ServiceClient profile, final
    SwatchZero2Types.SZ2SettingsGoals_t setGoals, final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadSettingsGoalsMain(profile, setGoals, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadSettingsGoalsMain(SwatchZero2ServiceClient
                                                         profile, SwatchZero2Types.SZ2SettingsGoals_t setGoals, int status);
}
