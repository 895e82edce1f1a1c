/*
 * Lists every stage of one achievement group on the overview screen, one inflated row per stage.
 * setAchievements swaps the list and rebinds. A row's image and description come from resource IDs
 * in the stage's config. When the stage is not reached, the whole row is faded with the alpha the
 * grid uses.
 */
package de.st.swatchtouchtwo.adapter.achievements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the achievement overview: image and description of each stage of one group. Stages not
 * reached yet are shown faded.
 */
public class AchievementOverviewAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list can be attached before setAchievements is called.
     */
    private List<IAchievement> mAchievements = new ArrayList<>();

    public void setAchievements(List<IAchievement> achievements) {
        // Null clears the rows instead of causing a failure later in getCount.
        mAchievements = achievements != null ? achievements : new ArrayList<>();
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The parent is passed for layout params, but the row is not attached; the list view
            // adds it.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_achievement_overview, parent, false);
        }
        IAchievement achievement = getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.achievement_overview_image);
        TextView description = (TextView) view.findViewById(R.id.achievement_overview_description);
        image.setImageResource(achievement.getConfig().getImageRessourceId());
        description.setText(achievement.getConfig().getDescriptionRessourceId());
        // Alpha is applied to the whole row and set in both cases, because a recycled row may
        // still be faded from an earlier stage.
        view.setAlpha(achievement.isReached() ? 1f : AchievementGridAdapter.ALPHA_NOT_REACHED);
        return view;
    }
}
