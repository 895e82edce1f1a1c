/*
 * Lists Manual entries in an AdapterView, one row per manual showing its language. Rows are
 * recycled: getView inflates item_layout_manual only when no convertView is given, and it caches
 * the row's TextView in a ViewHolder stored as the row's tag. setManuals replaces the list and
 * refreshes the view, ignoring null.
 */
package de.st.swatchtouchtwo.adapter.manual;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.manuals.Manual;

import java.util.ArrayList;
import java.util.List;

public class ManualListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount is 0 when no data was given. A null list passed to the
     * constructor also keeps it empty.
     */
    private List<Manual> mManuals = new ArrayList<>();

    public ManualListAdapter(List<Manual> newManuals) {
        if (newManuals != null) {
            // The caller's list is stored directly rather than copied.
            this.mManuals = newManuals;
        }
    }

    @Override
    public int getCount() {
        return mManuals.size();
    }

    @Override
    public Manual getItem(final int position) {
        return mManuals.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View resultView = convertView;
        ViewHolder holder;
        // A recycled row already carries the ViewHolder tag set by an earlier call, so only new
        // rows need inflating and lookup.
        if (resultView == null) {
            resultView = LayoutInflater.from(parent.getContext()).inflate(R
                    .layout.item_layout_manual, parent, false);
            holder = new ViewHolder();
            holder.language = (TextView) resultView
                    .findViewById(R.id.fragment_manual_lange);
            resultView.setTag(holder);
        } else {
            holder = (ViewHolder) resultView.getTag();
        }
        Manual manual = mManuals.get(position);
        // A null entry leaves whatever text the recycled row showed before.
        if(manual != null){
            holder.language.setText(manual.getLanguage());
        }
        return resultView;
    }

    /*
     * OTHER METHODS
    */

    public void setManuals(final List<Manual> newManuals) {
        if (newManuals != null) {
            this.mManuals = newManuals;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's language TextView so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView language;
    }
}
