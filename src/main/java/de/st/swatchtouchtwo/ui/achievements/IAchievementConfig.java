package de.st.swatchtouchtwo.ui.achievements;

public interface IAchievementConfig {

  int getImageRessourceId();

  Class getRelatedClass();

  enum Category {
    ACTIVITY,
    STEPS,
    FAN
  }

  Category getCategory();

  /**
   * @return A bitmask for storing an evaluated achievement
   */
  long getMaskValue();

  /**
   * @return the id of the corresponding string ressource
   */
  int getDescriptionRessourceId();


  /**
   * Separates local achievements from global ones, for which GlobalAchievement returns false.
   */
  boolean isLocal();


}
