/*
 * Fills an achievement card's grid with one ImageView per IAchievement from the card data. The
 * list is read from the IAchievementItemData in the constructor and again on each setData call.
 * setData also tells the grid to rebind. Each cell is a bare ImageView, reused through
 * convertView. Its image comes from the achievement's config, and its alpha shows whether the
 * achievement is reached.
 */
package de.st.swatchtouchtwo.adapter.achievements;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.st.swatchtouchtwo.data.adapteritems.achievementitem.IAchievementItemData;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.Collections;
import java.util.List;

/**
 * Cells of an achievement card's grid: the image of each group's current achievement, in the
 * order of their grid positions. Achievements not reached yet are shown faded.
 */
public class AchievementGridAdapter extends BaseAdapter {

    /**
     * AchievementOverviewAdapter uses this too, so the grid and the overview fade unreached
     * achievements the same way; it is package-private for that reason.
     */
    static final float ALPHA_NOT_REACHED = 0.3f;

    private List<IAchievement> mAchievements;

    public AchievementGridAdapter(IAchievementItemData data) {
        setAchievements(data);
    }

    public void setData(IAchievementItemData data) {
        setAchievements(data);
        notifyDataSetChanged();
    }

    private void setAchievements(IAchievementItemData data) {
        // Null data gives an empty list, so getCount returns 0 and the grid shows no cells instead
        // of failing.
        mAchievements = data != null ? data.getAchievements() : Collections.<IAchievement>emptyList();
    }

    @Override
    public int getCount() {
        return mAchievements.size();
    }

    @Override
    public IAchievement getItem(int position) {
        return mAchievements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is one of this adapter's own cells, so the cast holds. A new cell
        // fills the column width and wraps its height with adjusted bounds, so the image keeps its
        // aspect ratio.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        IAchievement achievement = getItem(position);
        image.setImageResource(achievement.getConfig().getImageRessourceId());
        // Alpha is set in both cases because a recycled cell may still carry the faded alpha of
        // another achievement.
        image.setAlpha(achievement.isReached() ? 1f : ALPHA_NOT_REACHED);
        return image;
    }
}
