/*
 * Screen that runs a database migration and shows its progress. onCreate builds a MigrationManager
 * over a GreenDaoMigrator for "database.db", with this fragment as the callback. onViewCreated
 * starts the migration and keeps the screen on, and the callbacks swap the spinner for a
 * percentage, report errors, or mark the migration done and advance the intro state. The
 * keep-screen-on flag is cleared on error, on completion and when the view is destroyed.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.migration.GreenDaoMigrator;
import de.st.swatchtouchtwo.db.migration.MigrationManager;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

public class MigrationFragment extends BaseIntroFragment implements MigrationManager.Callback{


    private MigrationManager mMigrationManager;
    @Bind(R.id.fragment_migration_indeterminate_progress) ProgressBar mSpinner;
    @Bind(R.id.fragment_migration_progress) BlockTextView mProgress;
    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance in onCreate, before any view exists, so onViewCreated
        // can start it.
        mMigrationManager = new MigrationManager(
                getContext(),
                new GreenDaoMigrator(getContext(), "database.db"),
                this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_migration_screen, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * {@inheritDoc}
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, false, null);

        // Started on each view creation; results come back through onProgressUpdate, onError and
        // onComplete.
        mMigrationManager.startMigration();

        //Disable screen sleep during migration
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Load the view data.
     */
    @Override
    protected void loadData() {

        //Progress is shown via the migration callbacks
    }

    /**
     * Callback from the {@link MigrationManager} with the migration progress
     *
     * @param percentage the current status of the migration
     */
    @Override
    public void onProgressUpdate(int percentage) {
        // Callbacks may arrive after the view is gone, and the bound views are not touched then.
        if (getView() == null) {
            return;
        }
        // The first update replaces the spinner with the text, and later updates only change the
        // text; for example, 42 shows as "42%".
        if(mSpinner.getVisibility() == View.VISIBLE) {
            mSpinner.setVisibility(View.GONE);
        }
        if(mProgress.getVisibility() == View.GONE) {
            mProgress.setVisibility(View.VISIBLE);
        }

        String progress = percentage + "%";
        mProgress.setText(progress);



    }

    /**
     * Callback from the {@link MigrationManager} to signal that an error happened during migration
     *
     * @param error
     */
    @Override
    public void onError(MigrationManager.MigrationError error) {
        Timber.e(error, "MigrationError");
        if (getView() == null) {
            return;
        }
        // An error leaves the user on this screen; only the screen-on flag is cleared and a toast
        // is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toast.makeText(getContext(), "Error during migration" + error.getMessage(), Toast.LENGTH_LONG).show();

    }

    /**
     * Callback from the {@link MigrationManager} to signal that the migration request is completed
     */
    @Override
    public void onComplete() {

        // Recorded before the view check so the migrated flag is stored even when no view is
        // present.
        DataManager.getInstance().setZeroOneDbMigrated(true);
        if (getView() == null) {
            return;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toast.makeText(getContext(), "Migration completed", Toast.LENGTH_SHORT).show();
        // Moves on to the pairing explanation state with a forward animation.
        getState().nextState();

    }

    @Override
    public void onDestroyView() {
        // Cleared here as well so that leaving mid-migration does not keep the screen on.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }

}
