/*
 * Redelivers every event of the first watch type's fitness service callback through an Android
 * Handler. Each overridden callback captures its profile, any payload and the status in a
 * Runnable, posts it to the shared Handler and returns without waiting. When the Looper runs it,
 * the Runnable calls the abstract Main method of the same name with those arguments unchanged.
 * Write callbacks carry only profile and status, while read callbacks add a typed payload.
 * Subclasses implement only the Main methods, which all run on the Handler's thread in posting
 * order.
 */
package de.st.swatchbleservice.client.callbacks;

import android.os.Handler;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessServiceClient;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;

/**
 * This class is abstract because the interface callbacks are fully implemented here, while the 22
 * distinct Main methods are left to subclasses; onReadPedometerStepsMain is overloaded for day and
 * hour step types.
 */
public abstract class SwatchOneClientCallback implements SWATCHFitnessServiceClient.SWATCHFitnessClientCallback {

    /**
     * One Handler serves all callbacks. The no-argument constructor binds it to the Looper of the
     * thread that creates this object, so an instance made on the main thread delivers there;
     * creating it on a thread with no Looper throws at construction. Because it is a single queue,
     * two events raised in sequence on one thread reach their Main methods in that same order.
     */
    private Handler mHandler = new Handler();

    /**
     * Link-up event: the profile and status are posted together, so onServiceLinkUpMain sees
     * exactly the values this call received, even though it runs later on another thread.
     */
    @Override
    public void onServiceLinkUp(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            // The anonymous Runnable captures the final parameters. A new one is allocated for
            // each event, so rapid events queue up rather than overwrite each other.
            @Override
            public void run() {
                // Executes on the Handler's thread after onServiceLinkUp has returned, so its
                // effects are not visible to that caller synchronously.
                onServiceLinkUpMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onServiceLinkUpMain(SWATCHFitnessServiceClient
                                                     profile, int status);

    /**
     * The unlink event is handled like link-up. Nothing here clears the Handler queue, so
     * Runnables queued before this one still run first.
     */
    @Override
    public void onServiceUnlink(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onServiceUnlinkMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onServiceUnlinkMain(SWATCHFitnessServiceClient
                                                     profile, int status);

    /**
     * Write acknowledgement for the date. Only the status travels, and it is not checked here, so
     * success and failure both reach onWriteDateMain.
     */
    @Override
    public void onWriteDate(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteDateMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteDateMain(SWATCHFitnessServiceClient
                                                 profile, int status);

    /**
     * Date read result: the FitnessDateType reference is handed on as received, and this class
     * neither checks it for null nor inspects the status before posting.
     */
    @Override
    public void onReadDate(final SWATCHFitnessServiceClient profile, final SWATCHFitnessTypes.FitnessDateType date, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadDateMain(profile, date, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadDateMain(SWATCHFitnessServiceClient
                                                profile, SWATCHFitnessTypes.FitnessDateType date, int status);

    /**
     * Time A write acknowledgement, forwarded with profile and status only.
     */
    @Override
    public void onWriteTimeA(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteTimeAMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteTimeAMain(SWATCHFitnessServiceClient
                                                  profile, int status);

    /**
     * Time A read. Time B uses the same FitnessTimeType, so only the Main method that fires, not
     * the payload type, tells the two apart.
     */
    @Override
    public void onReadTimeA(final SWATCHFitnessServiceClient profile, final SWATCHFitnessTypes.FitnessTimeType time,
                            final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadTimeAMain(profile, time, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadTimeAMain(SWATCHFitnessServiceClient
                                                 profile, SWATCHFitnessTypes.FitnessTimeType time, int status);

    /**
     * Time B write acknowledgement, forwarded to onWriteTimeBMain.
     */
    @Override
    public void onWriteTimeB(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteTimeBMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteTimeBMain(SWATCHFitnessServiceClient
                                                  profile, int status);

    /**
     * Time B read, routed to onReadTimeBMain rather than the time A method. Swapping the two run
     * bodies would mix up values of the same type without a compile error.
     */
    @Override
    public void onReadTimeB(final SWATCHFitnessServiceClient profile, final SWATCHFitnessTypes.FitnessTimeType time,
                            final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadTimeBMain(profile, time, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadTimeBMain(SWATCHFitnessServiceClient
                                                 profile, SWATCHFitnessTypes.FitnessTimeType time, int status);

    /**
     * Alarm write acknowledgement; the status is passed through as a plain int.
     */
    @Override
    public void onWriteAlarm(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteAlarmMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteAlarmMain(SWATCHFitnessServiceClient
                                                  profile, int status);

    /**
     * Alarm read carrying a FitnessAlarmType, delivered to onReadAlarmMain together with its
     * status.
     */
    @Override
    public void onReadAlarm(final SWATCHFitnessServiceClient profile, final SWATCHFitnessTypes.FitnessAlarmType alarm, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadAlarmMain(profile, alarm, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadAlarmMain(SWATCHFitnessServiceClient profile,
                                         SWATCHFitnessTypes.FitnessAlarmType alarm, int status);

    /**
     * Settings write acknowledgement, forwarded with profile and status.
     */
    @Override
    public void onWriteSettings(final SWATCHFitnessServiceClient profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteSettingsMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteSettingsMain(SWATCHFitnessServiceClient
                                                     profile, int status);

    /**
     * Settings read. The payload is named settings here and settingsType in the Main method, but
     * it is the same object reference.
     */
    @Override
    public void onReadSettings(final SWATCHFitnessServiceClient profile,
                               final SWATCHFitnessTypes.FitnessSettingsType settings,
                               final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadSettingsMain(profile, settings, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadSettingsMain(SWATCHFitnessServiceClient
                                                    profile, SWATCHFitnessTypes.FitnessSettingsType settingsType, int status);

    /**
     * Pedometer settings write acknowledgement.
     */
    @Override
    public void onWritePedometerSettings(final SWATCHFitnessServiceClient
                                                 profile, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWritePedometerSettingsMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWritePedometerSettingsMain(SWATCHFitnessServiceClient
                                                              profile, int status);

    /**
     * Pedometer settings read, delivered after any event posted earlier from the same thread.
     */
    @Override
    public void onReadPedometerSettings(final SWATCHFitnessServiceClient profile,
                                        final SWATCHFitnessTypes.FitnessPedometerSettingsType settings,
                                        final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadPedometerSettingsMain(profile, settings, status);
            }
        });

    }

    //main thread methods
    public abstract void onReadPedometerSettingsMain(SWATCHFitnessServiceClient
                                                             profile, SWATCHFitnessTypes.FitnessPedometerSettingsType settingsType, int status);

    /**
     * Volley configuration write acknowledgement.
     */
    @Override
    public void onWriteVolleyConfiguration(final SWATCHFitnessServiceClient
                                                   profile, final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteVolleyConfigurationMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteVolleyConfigurationMain(SWATCHFitnessServiceClient
                                                                profile, int status);

    /**
     * Volley configuration read, passing the FitnessVolleyConfigType on unchanged with its status.
     */
    @Override
    public void onReadVolleyConfiguration(final SWATCHFitnessServiceClient profile,
                                          final SWATCHFitnessTypes.FitnessVolleyConfigType configuration,
                                          final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadVolleyConfigurationMain(profile, configuration, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadVolleyConfigurationMain(SWATCHFitnessServiceClient
                                                               profile, SWATCHFitnessTypes.FitnessVolleyConfigType configuration, int status);

    /**
     * Index control point write. These parameters lack the final modifier, but they are never
     * reassigned, so they are effectively final and the anonymous Runnable may still capture them.
     */
    @Override
    public void onWriteReadIndexControlPoint(SWATCHFitnessServiceClient profile, int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteReadIndexControlPointMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteReadIndexControlPointMain(SWATCHFitnessServiceClient profile, int status);

    /**
     * Index control point read, handing the ReadIndexControlPointResponse to
     * onReadReadIndexControlPointMain.
     */
    @Override
    public void onReadReadIndexControlPoint(final SWATCHFitnessServiceClient profile,
                                            final SWATCHFitnessTypes.ReadIndexControlPointResponse response, final int
                                                    status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadReadIndexControlPointMain(profile, response, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadReadIndexControlPointMain(SWATCHFitnessServiceClient
                                                                 profile, SWATCHFitnessTypes.ReadIndexControlPointResponse response, int status);

    /**
     * Day-level steps overload. The declared type FitnessPedometerStepsDayType selects the
     * matching onReadPedometerStepsMain overload at compile time.
     */
    @Override
    public void onReadPedometerSteps(final SWATCHFitnessServiceClient profile,
                                     final SWATCHFitnessTypes.FitnessPedometerStepsDayType
                                             stepsType, final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resolves to the day overload because stepsType is declared as the day type.
                onReadPedometerStepsMain(profile, stepsType, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadPedometerStepsMain(SWATCHFitnessServiceClient
                                                          profile, SWATCHFitnessTypes.FitnessPedometerStepsDayType fitnessPedometerStepsDayType, int status);

    /**
     * Hour-level steps overload of the same interface method. Only the parameter type differs, so
     * both overrides must keep their exact types for the right Main overload to be chosen.
     */
    @Override
    public void onReadPedometerSteps(final SWATCHFitnessServiceClient profile,
                                     final SWATCHFitnessTypes.FitnessPedometerStepsHourType
                                             stepsType, final int status) {

        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resolves to the hour overload through the declared type of stepsType.
                onReadPedometerStepsMain(profile, stepsType, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadPedometerStepsMain(SWATCHFitnessServiceClient
                                                          profile, SWATCHFitnessTypes.FitnessPedometerStepsHourType fitnessPedometerStepsHourType, int status);

    /**
     * Volley movement fan read, forwarded as received with its status.
     */
    @Override
    public void onReadVolleyMovementFan(final SWATCHFitnessServiceClient profile,
                                        final SWATCHFitnessTypes.FitnessVolleyMovementFanType
                                                mvtFan, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadVolleyMovementFanMain(profile, mvtFan, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadVolleyMovementFanMain(SWATCHFitnessServiceClient
                                                             profile, SWATCHFitnessTypes.FitnessVolleyMovementFanType mvtFan, int status);

    /**
     * Volley time-stamp record read. The Main method names this argument Bl_VolleyTSRecord, but it
     * receives the record parameter.
     */
    @Override
    public void onReadVolleyTimeStampRecord(final SWATCHFitnessServiceClient profile,
                                            final SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType
                                                    record, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onReadVolleyTimeStampRecordMain(profile, record, status);
            }
        });
    }

    //main thread methods
    public abstract void onReadVolleyTimeStampRecordMain(SWATCHFitnessServiceClient
                                                                 profile, SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType Bl_VolleyTSRecord, int status);

    /**
     * FOTA security code write acknowledgement. Like onWriteReadIndexControlPoint, it relies on
     * effectively final parameters for capture by the Runnable.
     */
    @Override
    public void onWriteFOTASecurityCode(SWATCHFitnessServiceClient profile, int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onWriteFOTASecurityCodeMain(profile, status);
            }
        });
    }

    //main thread methods
    public abstract void onWriteFOTASecurityCodeMain(SWATCHFitnessServiceClient profile, int status);

}
