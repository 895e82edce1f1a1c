package de.st.swatchtouchtwo.ui.achievements;

import android.content.Context;

/**
 * These groups are used to group an achievement to a certain stage in the achievement overview.
 * Each group contains a number of achievements until max achievements for this group is reached.
 */
public interface IAchievementGroup {

  String getName(Context pContext);

  /**
   * Caps how many achievements the group holds; IAchievement.MAX_GROUP_SIZE is 3.
   */
  int getMaxStages();

  IAchievement.GridPosition getPosition();

  int getGroupId();
}
