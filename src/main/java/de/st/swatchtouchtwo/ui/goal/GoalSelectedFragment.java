/*
 * Shows one goal intensity for the paired watch. The factory stores the intensity's ordinal in the
 * arguments, and onViewCreated turns it back into an Intensity, sets the toolbar title from it and
 * hands it to the presenter, which calls back showGoal. The select button asks the presenter to
 * write the goal to the watch, and the presenter later answers with closeGoalActivity or
 * showError. The views are bound when the view is created and released in onDestroyView.
 */
package de.st.swatchtouchtwo.ui.goal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.ui.base.BaseFragment;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.view.SwatchButton;
import de.st.swatchtouchtwo.util.Util;

/**
 * Fragment shown when a goal for zero two watches was selected. Has a presenter that will load
 * information about the selected goal from the stored device settings and that handles the button logic.
 */
public class GoalSelectedFragment extends BaseFragment implements GoalSelectedMvpView {

    @Bind(R.id.fragment_goal_selection_image)
    ImageView mImage;
    @Bind(R.id.fragment_goal_selection_select)
    SwatchButton mSelect;
    @Bind(R.id.fragment_goal_selection_inspiration)
    TextView mDescription;
    private GoalSelectedPresenter mPresenter = new GoalSelectedPresenter();

    public GoalSelectedFragment() {
    }

    /**
     * The goal value must be an Intensity ordinal, since onViewCreated indexes Intensity.values()
     * with it; the title is stored, but this class takes the toolbar title from the intensity
     * instead.
     */
    public static Fragment get(int goal, String title) {
        Bundle b = new Bundle();
        b.putInt("keyGoalId", goal);
        b.putString("keyExtrasTitle", title);
        GoalSelectedFragment frag = new GoalSelectedFragment();
        frag.setArguments(b);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_goal_selected, container, false);
        ButterKnife.bind(this, ret);
        return ret;
    }

    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        int idPosition = getArguments().getInt("keyGoalId");
        // An ordinal outside the enum's range throws here, before the presenter is attached.
        GoalZeroTwo.Intensity intensity = GoalZeroTwo.Intensity.values()[idPosition];
        final String title = getString(intensity.getTitleRessourceId(), "");
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, true, title);
        // The view is attached before init because init calls showGoal on it straight away.
        mPresenter.attachView(this);
        mPresenter.init(intensity);
    }

    @Override
    public void showGoal(GoalZeroTwo.Intensity intensity, boolean isSelected) {
        // The button is enabled only while a service exists and reports a connected watch, and
        // this state is set only when showGoal runs.
        mSelect.setEnabled(getService() != null && getService().isDeviceConnected());
        if (isSelected) {
            mImage.setImageResource(intensity.getActiveRessourceId(true));
        } else {
            mImage.setImageResource(intensity.getInactiveRessourceId(true));
        }
        mDescription.setText(intensity.getDescriptionText(getContext()));
    }

    @Override
    public void closeGoalActivity() {
        // Avoids finishing an activity that is already closing.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.fragment_goal_selection_select)
    void onClick(View v) {
        // The host activity must be a BtServiceActivity, otherwise this cast throws.
        mPresenter.changeGoalOnWatch((BtServiceActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean handleOrientationChange() {
        return false;
    }
}
