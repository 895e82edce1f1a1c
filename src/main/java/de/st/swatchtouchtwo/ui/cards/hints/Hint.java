/*
 * Lists the hint cards the app can show and pairs each one with the watch type it applies to, a
 * title string resource and an image drawable resource. HintHelper collects hints through
 * values(), so the declaration order here is the order in which hints appear. The hint page view
 * holder reads all three values back to draw a hint.
 */
package de.st.swatchtouchtwo.ui.cards.hints;

import de.st.swatchbleservice.connection.BleDeviceWrapper.WatchType;
import de.st.swatchtouchtwo.R;

/**
 * An enumeration with all the available hints.
 */

public enum Hint {
    /**
     * These are the five WatchType.ONE hints, which getHintsForWatch(ONE) returns in this order.
     */
    HINT_ZO_1(WatchType.ONE, R.string.hint_touch_zero_one_1, R.drawable.hint_t01_1),
    HINT_ZO_2(WatchType.ONE, R.string.hint_touch_zero_one_2, R.drawable.hint_t01_2),
    HINT_ZO_3(WatchType.ONE, R.string.hint_touch_zero_one_3, R.drawable.hint_t01_3),
    HINT_ZO_4(WatchType.ONE, R.string.hint_touch_zero_one_4, R.drawable.hint_t01_4),
    HINT_ZO_5(WatchType.ONE, R.string.hint_touch_zero_one_5, R.drawable.hint_t01_5),

    /**
     * These are the six WatchType.TWO hints; when both watches are registered, they follow the ONE
     * hints in the combined list.
     */
    HINT_ZT_1(WatchType.TWO, R.string.hint_touch_zero_two_1, R.drawable.hint_t02_1),
    HINT_ZT_2(WatchType.TWO, R.string.hint_touch_zero_two_2, R.drawable.hint_t02_2),
    HINT_ZT_3(WatchType.TWO, R.string.hint_touch_zero_two_3, R.drawable.hint_t02_3),
    HINT_ZT_4(WatchType.TWO, R.string.hint_touch_zero_two_4, R.drawable.hint_t02_4),
    HINT_ZT_5(WatchType.TWO, R.string.hint_touch_zero_two_5, R.drawable.hint_t02_5),
    HINT_ZT_6(WatchType.TWO, R.string.hint_touch_zero_two_6, R.drawable.hint_t02_6);

    private WatchType watchType;
    private int titleRessourceId;
    private int imageRessourceId;

    Hint(WatchType type, int titleRessourceId, int imageRessourceId) {
        this.watchType = type;
        this.titleRessourceId = titleRessourceId;
        this.imageRessourceId = imageRessourceId;
    }

    public int getTitleRessourceId() {
        return titleRessourceId;
    }

    public int getImageRessourceId() {
        return imageRessourceId;
    }

    public WatchType getWatchType() {
        return watchType;
    }

}
