package de.st.swatchtouchtwo.db.viewmodels.watchwrapper;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.DbPersistable;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;

import org.joda.time.DateTime;

public abstract class WatchLogWrapper implements DbPersistable {

    /**
     * Tracks the goal event at most once per day. It is checked whether the day of the given timestamp
     * lies after the day that was tracked last.
     */
    public void trackGoal(final long timestamp, BleDeviceWrapper.WatchType watchType, final String trackingLabel) {
        // Both timestamps are cut to the start of their day in the default time zone. A later
        // moment on the same day as the last tracked goal is therefore skipped. An earlier day
        // neither tracks nor moves the stored timestamp back.
        long lastTrackedTimeStamp = DataManager.getInstance().getLastTrackedGoalTimeStamp(watchType);

        //compare both timestamps at the start of their day
        DateTime current = new DateTime(timestamp).withTimeAtStartOfDay();
        DateTime lastPoint = new DateTime(lastTrackedTimeStamp).withTimeAtStartOfDay();

        if (current.isAfter(lastPoint)) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Category.Goal, AnalyticsTracker.Action.Achieved, trackingLabel, null);
            DataManager.getInstance().updateLastTrackedGoalTimestamp(watchType, timestamp);
        }
    }
}
