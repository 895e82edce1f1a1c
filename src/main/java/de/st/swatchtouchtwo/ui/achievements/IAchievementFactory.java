/*
 * Builds an achievement from a stored bitmask and an availability flag.
 */
package de.st.swatchtouchtwo.ui.achievements;

public interface IAchievementFactory {
  IAchievement createAchievement(long pExistingAchievements, boolean pIsAvailable);
}
