/*
 * Hosts the goal settings screen and switches between the goal list and the detail of one chosen
 * goal. GoalPresenter holds the current state and picks the fragment, and this activity places
 * that fragment in its container with a slide animation. A tap in the list calls selectGoal, which
 * moves to SELECT. Back or the toolbar's home button returns from SELECT to OVERVIEW, or leaves
 * the screen when already in OVERVIEW.
 */
package de.st.swatchtouchtwo.ui.goal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.ui.settings.SettingsActivity;

public class GoalActivity extends SettingsActivity implements GoalMvpView{

    //region member variable
    @Bind(R.id.info_container) FrameLayout mInfoContainer;
    @Bind(R.id.activity_settings_goal_fragment_container) FrameLayout mFragmentContainer;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    private GoalPresenter mPresenter;
    //endregion

    //region creation
    public static void start(Context context) {
        RegisteredDevice registeredDevice = DataManager.getInstance().getRegisteredDevice( BleDeviceWrapper.WatchType.TWO );

        Intent activityIntent = new Intent( context, GoalActivity.class );
        // A device without an address gets an empty string as the extra, so the key is always
        // present.
        activityIntent.putExtra( "keyDeviceAddress", registeredDevice.getAddress() != null ? registeredDevice.getAddress() : "" );
        context.startActivity(activityIntent);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_goal_settings_zero_two );
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // loadSettings, selectGoal and onBackPressed all use mPresenter, so they depend on it
        // being created and attached here.
        mPresenter = new GoalPresenter();
        mPresenter.attachView( this );
    }
    //endregion

    //region lifecycle
    @Override
    protected void loadSettings() {
        // The presenter starts in OVERVIEW, so the first load shows the goal list with the forward
        // animation.
        mPresenter.loadFragmentForState( this, false );
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }
    //endregion

    //region mvp
    @Override
    public void showFragment( Fragment fragment, boolean startForRedirect ) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // True means a move back, so the new fragment slides in from the left. False slides it in
        // from the right, as when moving forward.
        if ( startForRedirect ) {
            fragmentTransaction.setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_right );
        } else {
            fragmentTransaction.setCustomAnimations( R.anim.slide_in_right, R.anim.slide_out_left );
        }

        fragmentTransaction.replace( mFragmentContainer.getId(), fragment ).commit();
    }

    @Override
    public void showError( String errorMessage ) {
        Toast.makeText( this, errorMessage, Toast.LENGTH_SHORT ).show();
    }
    //endregion

    //region users actions
    public void selectGoal( int goalIndex ) {
        // The id must be set first, because updateState loads the SELECT fragment right away and
        // reads it.
        mPresenter.setSelectedGoalId( goalIndex );
        mPresenter.updateState( this, GoalPresenter.ChooseGoalState.SELECT, false );
    }
    //endregion

    //region activity lifecycle
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            // The toolbar's home button takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected( item );
        }
    }

    @Override
    public void onBackPressed() {
        switch ( mPresenter.getCurrentState() ){
            // From the list, the screen returns to its parent activity and closes.
            case OVERVIEW:
                NavUtils.navigateUpTo( this, getParentActivityIntent() );
                finish();
                break;

            case SELECT:
                mPresenter.updateState( this, GoalPresenter.ChooseGoalState.OVERVIEW, true );
                break;

            default:
                break;
        }
    }
    //endregion

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }
}
