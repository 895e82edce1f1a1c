package de.st.swatchtouchtwo.data;

import java.util.Comparator;

/**
 * Orders country codes alphabetically by lower-cased display name in the current locale, not by
 * enum order.
 */
public class CountryComparator implements Comparator<Country.Code> {
    @Override
    public int compare(Country.Code current, Country.Code other) {
        return current.getDisplayName().toLowerCase().compareTo(other.getDisplayName().toLowerCase());
    }
}
