package de.st.swatchtouchtwo.ui.profile;

import de.st.swatchtouchtwo.ui.base.InfoMvpView;

/**
 * View contract driven by the presenter and the watch-specific handlers. Note that showGender
 * takes "locked", the reverse of the "enabled" flag on the other switch setters. Rows for
 * username, fan, skill and hand only appear once their show method is called.
 */
public interface ProfileSettingsMvpView extends InfoMvpView {
    /**
     * Show the age-number in the view.
     *
     * @param age the age
     */
    void showAge(int age);

    /**
     * Show the birthday to the view.
     *
     * @param birthday the birthday
     */
    void showBirthday(String birthday);

    /**
     * Show the height to the view.
     *
     * @param height the height
     */
    void showHeight(float height);

    /**
     * Show the weight to the view.
     *
     * @param weight the weight
     */
    void showWeight(float weight);

    /**
     * Show the gender to the view.
     *
     * @param locked if true the setting is locked
     */
    void showGender(boolean locked);

    /**
     * Show the unit to the view.
     *
     * @param enabled if true the setting is enabled
     */
    void showUnit(boolean enabled);

    /**
     * Show the goal to the view.
     *
     * @param goal the goal daily
     */
    void showGoal(String goal);

    /**
     * Show the volley skill to the view.
     *
     * @param enabled if true the setting is enabled
     */
    void showVolleySkill(boolean enabled);

    /**
     * Show the volley hand to the view.
     *
     * @param enabled if true the setting is enabled
     */
    void showVolleyHand(boolean enabled);

    /**
     * Show an error message.
     *
     * @param message their description
     */
    @Override
    void showError(String message);

    /**
     * Show the username.
     *
     * @param username the username/displayName
     */
    void showUsername(String username);

    /**
     * Show the fan account
     *
     * @param faning the account
     */
    void showFan(String faning);
}
