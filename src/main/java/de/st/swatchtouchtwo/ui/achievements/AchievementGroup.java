/*
 * Enumerates the achievement groups, each fixed at three stages and tied to one cell of the
 * achievement grid. Several groups share a cell: HIGH_ACTIVITY, STEPS_PERIOD and LAOLAS_ONE_EVENT
 * all sit at LI_M.
 */
package de.st.swatchtouchtwo.ui.achievements;

import android.content.Context;

import de.st.swatchtouchtwo.R;

/**
 * Enum to represent the specific groups of the Achievements.
 * A group is for example "Country Steps", which is a subgroup of Steps. Each group has a
 * number of stages and a position in the achievement grid.
 */
public enum AchievementGroup implements IAchievementGroup {
    HIGH_ACTIVITY(3, IAchievement.GridPosition.LI_M),
    HIGHEST_COUNTRY_ACTIVITY(3, IAchievement.GridPosition.RE_M),
    ACTIVITY_GOAL(3, IAchievement.GridPosition.RE_O),
    HIGHEST_GLOBAL_ACTIVITY(3, IAchievement.GridPosition.RE_U),
    VERY_HIGH_ACTIVITY(3, IAchievement.GridPosition.LI_U),
    NORMAL_ACTIVITY(3, IAchievement.GridPosition.LI_O),
    STEPS_ONE_DAY(3, IAchievement.GridPosition.LI_O),
    STEPS_GOAL(3, IAchievement.GridPosition.RE_O),
    STEPS_SEVERAL_DAYS(3, IAchievement.GridPosition.RE_U),
    STEPS_COUNTRY(3, IAchievement.GridPosition.RE_M),
    STEPS_GLOBAL(3, IAchievement.GridPosition.LI_U),
    STEPS_PERIOD(3, IAchievement.GridPosition.LI_M),
    GLOBAL_FAN_PERIOD(3, IAchievement.GridPosition.RE_U),
    LAOLAS_ONE_EVENT(3, IAchievement.GridPosition.LI_M),
    CLAPS_ONE_EVENT(3, IAchievement.GridPosition.LI_O),
    COUNTRY_FAN_PERIOD(3, IAchievement.GridPosition.RE_M),
    FAN_RANKING(3, IAchievement.GridPosition.RE_O),
    FAN_HEAT(3, IAchievement.GridPosition.LI_U);

    /**
     * Number of stages returned by getMaxStages; every constant passes 3.
     */
    private int mGroupSize;
    /**
     * Cell that BaseAchievement.compareTo uses to order achievements on the grid.
     */
    private IAchievement.GridPosition mPosition;

    AchievementGroup(int groupSize, IAchievement.GridPosition gridPosition) {
        this.mGroupSize = groupSize;
        this.mPosition = gridPosition;
    }

    @Override
    public int getMaxStages() {
        return mGroupSize;
    }

    @Override
    public String getName(Context context) {
        // Every constant returns the same string resource, so the name does not tell groups apart.
        return context.getResources().getString(R.string.achievement);
    }

    @Override
    public int getGroupId() {
        // The id is the declaration index, so inserting or reordering constants shifts the id of
        // every later group; HIGH_ACTIVITY is 0 and FAN_HEAT is 17.
        return this.ordinal();
    }

    @Override
    public IAchievement.GridPosition getPosition() {
        return mPosition;
    }
}
