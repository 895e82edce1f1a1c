/*
 * The contract through which the presenter pushes country lists to the view and reports a chosen
 * country.
 */
package de.st.swatchtouchtwo.ui.fanselection;

import de.st.swatchtouchtwo.data.Country;
import de.st.swatchtouchtwo.ui.base.InfoMvpView;

import java.util.List;

public interface CountrySelectionMvpView extends InfoMvpView{
    void showCountries(List<Country.Code> countries);

    void onCountrySelected(Country.Code code);
}
