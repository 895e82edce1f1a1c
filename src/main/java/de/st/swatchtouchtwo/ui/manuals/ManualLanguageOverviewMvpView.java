/*
 * Callbacks the manual language presenter uses to drive its screen: loading, the loaded list and a
 * chosen manual.
 */
package de.st.swatchtouchtwo.ui.manuals;

import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.ui.base.MvpView;

import java.util.List;

public interface ManualLanguageOverviewMvpView extends MvpView {

    void showLoading();

    void onManualsLoaded(List<Manual> manuals);

    void onManualSelected(Manual manual);

}
