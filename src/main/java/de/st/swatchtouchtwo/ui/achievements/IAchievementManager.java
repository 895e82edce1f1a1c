/*
 * Declares the achievement manager: local checks run from a last sync date and global checks from
 * highscore user info. Global results are stored as long bitmasks, and achievements can be listed
 * in full, by group or by category.
 */
package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreUserInfo;

import java.util.List;

import org.joda.time.DateTime;

public interface IAchievementManager {

  List<IAchievement> getNewAchievements();

  void checkAllLocal( final DateTime pLastSync);

  void checkAllGlobal(final HighscoreUserInfo pUserInfo);

  long storeGlobalAchievements( final long pNewAchievements, final long pAlreadyAchieved);

  void storeNewLocalAchievements(final List<IAchievement> pAchievements);
  List<IAchievement> getAll();
  List<IAchievement> getForGroup(final IAchievementGroup pGroup);
  List<IAchievement> getForCategory(final IAchievementConfig.Category pCategory);

}
