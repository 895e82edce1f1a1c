package de.st.swatchtouchtwo.data.adapteritems.achievementitem;

import de.st.swatchtouchtwo.data.adapteritems.style.PedoCardStyle;

/**
 * All content is the same as in the default AchievementItem. Pedo is included as extra card to
 * include a title color of the product spectrum pedo.
 */
public class PedoAchievementItem extends AchievementCardItem<IAchievementItemData> {

    /**
     * Same data and titles as the other achievement cards; only PedoCardStyle differs.
     */
    public PedoAchievementItem() {
        super(new PedoCardStyle());
    }
}
