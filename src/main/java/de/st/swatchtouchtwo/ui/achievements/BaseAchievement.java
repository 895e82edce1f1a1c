package de.st.swatchtouchtwo.ui.achievements;

import android.support.annotation.NonNull;

import hugo.weaving.DebugLog;

/**
 * This is the BaseAchievement class for an achievement that can be displayed on the
 * achievement page. It holds the IAchievementConfig and IAchievementGroup of the achievement
 * and whether it is reached and available. Achievements are ordered by the grid position
 * of their group.
 */
public abstract class BaseAchievement<T> implements IAchievement<T> {

    private IAchievementConfig mConfig;
    private IAchievementGroup mGroup;

    /**
     * A new instance starts unreached and available. AchievementManager marks it reached from the
     * stored mask.
     */
    private boolean isReached = false;
    private boolean isAvailable = true;

    public BaseAchievement(IAchievementConfig config, IAchievementGroup group) {
        mConfig = config;
        mGroup = group;
    }

    @Override
    public IAchievementConfig getConfig() {
        return mConfig;
    }

    @Override
    public IAchievementGroup getGroup() {
        return mGroup;
    }

    @Override
    public boolean isReached() {
        return isReached;
    }

    @DebugLog
    @Override
    public void setReached() {
        // One-way flag. Clearing it needs a new instance, which AchievementManager builds when the
        // cache is reset.
        isReached = true;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    @Override
    public int compareTo(@NonNull IAchievement another) {
        // Compares the enum order of GridPosition. Groups on the same position compare as 0, and
        // Collections.sort is stable, so they keep their input order.
        GridPosition thisPosition = this.mGroup.getPosition();
        GridPosition otherPosition = another.getGroup().getPosition();
        return thisPosition.compareTo(otherPosition);
    }
}
