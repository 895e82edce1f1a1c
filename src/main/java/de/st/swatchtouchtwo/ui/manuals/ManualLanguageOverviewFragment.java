/*
 * Shows the list of manuals by language and opens the manual screen for a tapped entry.
 * onViewCreated sets the title from the arguments built by get, attaches the presenter and starts
 * the load. The presenter answers through showLoading, onManualsLoaded or showError, which switch
 * between the list and the loading overlay. The adapter is created on the first result and
 * refilled on later ones, and onDestroyView unbinds the views and cancels the pending request.
 */
package de.st.swatchtouchtwo.ui.manuals;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.manual.ManualListAdapter;
import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.ui.base.BaseFragment;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

public class ManualLanguageOverviewFragment extends BaseFragment implements ManualLanguageOverviewMvpView {

    private ManualLanguageOverviewPresenter mPresenter = new ManualLanguageOverviewPresenter();

    @Bind(R.id.fragment_manual_language_overview)
    ListView mLanguageList;

    @Bind(R.id.general_loading_view)
    FrameLayout mLoading;

    private ManualListAdapter mManualListAdapter;

    @Override
    protected boolean handleOrientationChange() {
        return false;
    }

    /**
     * Stores the toolbar title in the arguments; onViewCreated reads it back with an empty-string
     * default.
     */
    public static Fragment get(String extrasTitle) {
        Bundle args = new Bundle();
        args.putString("keyExtrasTitle", extrasTitle);

        Fragment fragment = new ManualLanguageOverviewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_language_overview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), false, true,
                args.getString("keyExtrasTitle", ""));

        mPresenter.attachView(this);
        mPresenter.loadManuals(getActivity());
        // The adapter exists by the time a row can be tapped, because rows appear only after
        // onManualsLoaded has set it.
        mLanguageList.setOnItemClickListener((parent, view1, position, id) -> {
            // get Manual from clicked item
            Manual selectedManual = mManualListAdapter.getItem(position);
            onManualSelected(selectedManual);
        });
    }

    @Override
    public void showLoading() {
        mLanguageList.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onManualsLoaded(List<Manual> manuals) {
        mLoading.setVisibility(View.GONE);
        mLanguageList.setVisibility(View.VISIBLE);
        // A later load reuses the adapter and attaches it again when the list lacks it, as happens
        // after the view is recreated while the fragment instance survives.
        if (mManualListAdapter == null) {
            mManualListAdapter = new ManualListAdapter(manuals);
            mLanguageList.setAdapter(mManualListAdapter);
        } else {
            mManualListAdapter.setManuals(manuals);
            if (mLanguageList.getAdapter() != mManualListAdapter) {
                mLanguageList.setAdapter(mManualListAdapter);
            }
        }
    }

    @Override
    public void onManualSelected(Manual manual) {
        mPresenter.showManual(getActivity(), manual);
    }

    @Override
    public void showError(String errorMessage) {
        // Shows a fixed retry text instead of errorMessage, and leaves the list hidden if
        // showLoading had hidden it.
        mLoading.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_pls_try_again),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mPresenter.clearSubscriptions();
    }
}
