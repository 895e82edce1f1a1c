/*
 * Redelivers every log command callback through an Android Handler, so it is not handled on the
 * thread that raised it. Each overridden callback wraps its final arguments in a new Runnable,
 * posts it, and returns at once. The Runnable then calls the matching abstract Main method with
 * the same arguments. Subclasses implement only the Main methods. All callbacks share one Handler
 * field, so the Main calls run one at a time on its Looper thread, in the order they were posted
 * from one thread.
 */
package de.st.swatchbleservice.client.callbacks;

import android.os.Handler;

import de.st.swatchbleservice.dorviria.S39.LogCommands;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;

/**
 * This class is abstract: the interface callbacks are implemented here, and concrete subclasses
 * supply the eight Main methods that receive the forwarded events.
 */
public abstract class LogCommandCallback implements LogCommands.LogInterfaceCallback {

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. The Main methods run on the main thread only if construction happens
     * there, and constructing on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler();

    /**
     * Status event: only the int status is captured and posted, in a new Runnable.
     */
    @Override
    public void onLogCommandsStatus(final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the Handler's thread, after onLogCommandsStatus has already
                // returned to its caller.
                onLogCommandsStatusMain(status);
            }
        });
    }

    //main thread methods
    public abstract void onLogCommandsStatusMain(int status);

    /**
     * Command-sent event, forwarded the same way as the status event.
     */
    @Override
    public void onLogCommandSent(final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogCommandSentMain(status);
            }
        });
    }

    //main thread methods
    public abstract void onLogCommandSentMain(int status);

    /**
     * The pedometer day message and its status are captured together, so they reach the Main
     * method as one pair.
     */
    @Override
    public void onLogPedometerDayReceived(final LogCommandsTypes
                                                  .SZ2LogPedometerDayMessage_t pedometerDayMessage_t, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogPedometerDayReceivedMain(pedometerDayMessage_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onLogPedometerDayReceivedMain(LogCommandsTypes.SZ2LogPedometerDayMessage_t pedometerDayMessage_t, int status);

    /**
     * Pedometer time slot, forwarded unchanged to onLogPedometerTimeSlotReceivedMain with its
     * status.
     */
    @Override
    public void onLogPedometerTimeSlotReceived(final LogCommandsTypes
                                                       .SZ2LogPedometerTimeSlot_t pedometerTimeSlot_t, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogPedometerTimeSlotReceivedMain(pedometerTimeSlot_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onLogPedometerTimeSlotReceivedMain(LogCommandsTypes.SZ2LogPedometerTimeSlot_t pedometerTimeSlot_t, int status);

    /**
     * Activity day message, forwarded with its status; nothing here inspects the status before
     * posting.
     */
    @Override
    public void onLogActivityDayReceived(final LogCommandsTypes
                                                 .SZ2LogActivityDayMessage_t activityDayMessage_t, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogActivityDayReceivedMain(activityDayMessage_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onLogActivityDayReceivedMain(LogCommandsTypes.SZ2LogActivityDayMessage_t activityDayMessage_t, int status);

    /**
     * Activity time slot; it is queued behind any log event posted earlier from the same thread,
     * so arrival order is kept.
     */
    @Override
    public void onLogActivityTimeSlotReceived(final LogCommandsTypes
                                                      .SZ2LogActivityTimeSlot_t activityTimeSlot_t, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogActivityTimeSlotReceivedMain(activityTimeSlot_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onLogActivityTimeSlotReceivedMain(LogCommandsTypes.SZ2LogActivityTimeSlot_t activityTimeSlot_t, int status);

    /**
     * Fan game record, handed on as received together with its status.
     */
    @Override
    public void onLogFanGameReceived(final LogCommandsTypes
                                             .SZ2LogFanGame_t fanGame_t, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogFanGameReceivedMain(fanGame_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onLogFanGameReceivedMain(LogCommandsTypes.SZ2LogFanGame_t fanGame_t, int status);

    /**
     * Fan time slot, the last of the eight forwarded events, posted like the others.
     */
    @Override
    public void onLogFanTimeSlotReceived(final LogCommandsTypes
                                                 .SZ2LogFanTimeSlot_t fanTimeSlot_t, final int status) {
        //forward the callback to the main thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLogFanTimeSlotReceivedMain(fanTimeSlot_t, status);
            }
        });
    }

    //main thread methods
    public abstract void onLogFanTimeSlotReceivedMain(LogCommandsTypes.SZ2LogFanTimeSlot_t fanTimeSlot_t, int status);
}
