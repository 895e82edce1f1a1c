/*
 * Callbacks the overview presenter uses to deliver a loaded achievement list, or an error message,
 * to the screen.
 */
package de.st.swatchtouchtwo.ui.achievements.overview;

import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.base.InfoMvpView;

import java.util.List;

public interface AchievementOverviewMvpView extends InfoMvpView {
    void showAchievements(List<IAchievement> achievements);

    @Override
    void showError(String errorText);
}
