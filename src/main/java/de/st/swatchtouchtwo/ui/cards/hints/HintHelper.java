package de.st.swatchtouchtwo.ui.cards.hints;

import de.st.swatchbleservice.connection.BleDeviceWrapper.WatchType;
import de.st.swatchtouchtwo.data.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which provides helper methods to get hints for certain purposes.
 */

public class HintHelper {

    /**
     * Returns the hints of all registered devices.
     *
     * @return The available hints for registered devices.
     */
    public static List<Hint> getHintsForRegisteredWatches() {
        // ONE hints always come before TWO hints, whatever the enum order. With no registered
        // device the result is an empty list, never null.
        List<Hint> hints = new ArrayList<>();

        if (DataManager.getInstance().getRegisteredDevice(WatchType.ONE) != null) {
            hints.addAll(getHintsForWatch(WatchType.ONE));
        }
        if (DataManager.getInstance().getRegisteredDevice(WatchType.TWO) != null) {
            hints.addAll(getHintsForWatch(WatchType.TWO));
        }

        return hints;
    }

    /**
     * Extracts all hints available for a watch type out of the Hint enumeration.
     *
     * @param watchType The watch type for which the hints should be fetched.
     * @return The list of hints for the watch type.
     */
    public static List<Hint> getHintsForWatch(WatchType watchType) {
        // Scans every constant in declaration order. A type with no hints, or a null type, yields
        // an empty list, because the match is by identity.
        List<Hint> hints = new ArrayList<>();
        for (Hint hint : Hint.values()) {
            if (hint.getWatchType() == watchType) {
                hints.add(hint);
            }
        }

        return hints;
    }
}
