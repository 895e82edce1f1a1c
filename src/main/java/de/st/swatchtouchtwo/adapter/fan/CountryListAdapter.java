/*
 * Shows a list of country codes and supplies the sections a ListView fast scroller uses. Each time
 * a list is set, initIndices records the first position of each upper-cased initial and builds a
 * sorted array of those initials. getSections returns that array, and getPositionForSection maps a
 * section index back to a row through the same map. A new list must therefore go through
 * setCountries, or the sections no longer match the rows.
 */
package de.st.swatchtouchtwo.adapter.fan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.Country;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Adapter Class for the CountryList
 */
public class CountryListAdapter extends BaseAdapter implements SectionIndexer {

    private List<Country.Code> mCountries = new ArrayList<>();
    /**
     * Maps each initial letter to the position of the first country whose display name starts with
     * it.
     */
    private HashMap<String, Integer> mapIndex = new LinkedHashMap<>();
    /**
     * Sorted initials. A section index given to getPositionForSection indexes into this array.
     */
    String[] sections;

    public CountryListAdapter(List<Country.Code> items) {
        // The constructor builds the indices from the given list, or from the empty default list
        // when it is null, so sections is never left null.
        initIndices(items != null ? items : mCountries);
        if (items != null) mCountries = items;
    }

    /**
     * Set new countryitems to adapter
     *
     * @param countries the new countries
     */
    public void setCountries(List<Country.Code> countries) {
        if (countries != null) {
            mCountries = countries;
            initIndices(countries);
            notifyDataSetChanged();
        }
    }

    /**
     * Init the scrolling indices of the listview
     *
     * @param countries the list of countries
     */
    private void initIndices(List<Country.Code> countries) {
        // Clears old letters first so initials from a previous list do not survive.
        mapIndex.clear();
        for (int i = 0; i < countries.size(); i++) {
            String country = countries.get(i).getDisplayName();
            // Each display name must be non-null and non-empty here, or this line throws.
            String ch = country.substring(0, 1);
            ch = ch.toUpperCase(Locale.US);

            // Only the first occurrence of each initial is kept. For "Austria", "Belgium",
            // "Bolivia" the map becomes A to 0 and B to 1.
            if (!mapIndex.containsKey(ch)) {
                mapIndex.put(ch, i);
            }
        }

        ArrayList<String> sectionList = new ArrayList<>(mapIndex.keySet());
        // Sorting makes the section order alphabetical even when the list is not sorted. Positions
        // still point at the first occurrence.
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
    }

    @Override
    public int getCount() {
        return mCountries.size();
    }

    @Override
    public Country.Code getItem(int position) {
        return mCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_country, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_item_country_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String displayName = getItem(position).getDisplayName();
        if (displayName != null) {
            holder.name.setText(displayName);
        }
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Looks up the section's letter and then its first row. With the example above, section 1
        // is "B", which gives position 1. An index outside the sections array throws.
        int position = mapIndex.get(sections[section]);
        Timber.d("getPositionForSection: position=%d | section=%s", position, section);
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public String[] getSections() {
        Timber.d("getSections: %s", Arrays.toString(sections));
        return sections;
    }

    /**
     * Viewholder for the CountryListAdapter
     */
    private class ViewHolder {
        TextView name;
    }
}
