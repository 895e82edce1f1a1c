package de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal;

/**
 * A goal with its target value and today's progress as a percentage.
 */
public interface IGoal {

    /**
     * The current goal
     * @return the set goal
     */
    public long getGoal();

    /**
     * The percentage of the current goal
     * @return the reached percentage
     */
    public float getReachedGoal();
}
