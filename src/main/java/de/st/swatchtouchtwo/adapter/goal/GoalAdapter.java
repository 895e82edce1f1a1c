/*
 * Shows goals as rows with a state image and a title. The image background depends on whether the
 * goal is active, using the goal's own active or inactive drawable id. The title comes from a
 * string resource id. Rows are recycled through a holder kept in each view's tag. Lists passed to
 * the constructor or to setGoals are kept as given, and a null list is ignored.
 */
package de.st.swatchtouchtwo.adapter.goal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Goal Data
 */
public class GoalAdapter extends BaseAdapter {

    private List<GoalZeroTwo> mGoals = new ArrayList<>();

    public GoalAdapter(List<GoalZeroTwo> goals) {
        // A null list keeps the empty default, so getCount returns 0 instead of throwing.
        if (goals != null) mGoals = goals;
    }

    /**
     * Set the goals of the listadapter
     *
     * @param goals the goals
     */
    public void setGoals(List<GoalZeroTwo> goals) {
        // A null argument leaves the current goals and skips the refresh. A non-null list replaces
        // them and redraws the ListView.
        if (goals != null) {
            mGoals = goals;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mGoals.size();
    }

    @Override
    public GoalZeroTwo getItem(int position) {
        return mGoals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when there is nothing to recycle. Both child views are then
        // cached in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_goal, parent, false);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.goal_item_state_drawable);
            holder.text = (TextView) convertView.findViewById(R.id.goal_item_state_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoalZeroTwo item = mGoals.get(position);
        if (item != null) {
            // The active flag picks between two resource ids that the goal item supplies. It sets
            // the background, not the image source.
            if (item.isActive()) {
                holder.image.setBackgroundResource(item.activeRessourceId());
            } else {
                holder.image.setBackgroundResource(item.inactiveRessourceId());
            }

            // setText receives a resource id here, so the title is looked up from string
            // resources, not shown as a number.
            holder.text.setText(item.getGoalTitleRessourceId());
        }
        return convertView;
    }


    /**
     * Viewholder for the GoalAdapter
     */
    private class ViewHolder {
        public ImageView image;
        public TextView text;
    }
}
