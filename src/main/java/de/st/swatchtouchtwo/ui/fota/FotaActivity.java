/*
 * Shows the progress of a firmware update that the base activity runs. Each status callback
 * replaces the spinner with a percentage text, success closes the screen, and an error shows a
 * dialog that closes it on OK. Text updates, finish and the dialog are posted with runOnUiThread,
 * so they run on the UI thread.
 */
package de.st.swatchtouchtwo.ui.fota;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchbleservice.client.fota.BaseFotaActivity;
import de.st.swatchbleservice.client.fota.FotaUpdateError;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.view.BlockTextView;
import de.st.swatchtouchtwo.util.Util;

import timber.log.Timber;

public class FotaActivity extends BaseFotaActivity {

    //region variables
    @Bind(R.id.activity_fota_progress_text) BlockTextView mProgressText;
    @Bind(R.id.activity_fota_progress_indeterminate) ProgressBar mProgressBar;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    //endregion

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Binding follows super.onCreate so the views exist when they are looked up, and the
        // toolbar must be bound before setSupportActionBar uses it.
        ButterKnife.bind( this );

        setSupportActionBar( mToolbar );
        Util.setActionBarDisplayValues( mToolbar, getSupportActionBar(), false, false, null );
    }

    @Override
    public void onProgramStatusReceived( int programdStatusBytes ) {
        super.onProgramStatusReceived( programdStatusBytes );
        // Only the first status changes visibility: the percentage text appears and the
        // indeterminate bar goes away. Later calls find them already set.
        if ( mProgressText.getVisibility() == View.GONE ) {
            mProgressText.setVisibility( View.VISIBLE );
        }

        if ( mProgressBar.getVisibility() == View.VISIBLE ) {
            mProgressBar.setVisibility( View.GONE );
        }

        updateProgress( programdStatusBytes );
    }

    @Override
    public void onFotaSuccess() {
        super.onFotaSuccess();
        runOnUiThread( this::finish );
    }

    @Override
    public void onFotaError(FotaUpdateError fotaUpdateError){

        super.onFotaError( fotaUpdateError );
        FotaActivity fotaActivity = this;

        // The dialog is not cancelable, so only its OK button dismisses it, and that button also
        // finishes the activity.
        runOnUiThread( () -> new AlertDialog.Builder( fotaActivity )
                .setTitle( R.string.error )
                .setMessage( R.string.something_went_wrong )
                .setCancelable( false )
                .setPositiveButton( R.string.ok, ( dialog, which ) -> {
                    dialog.dismiss();
                    fotaActivity.finish();
                } )
                .show() );
    }

    /**
     * Left empty, so the back key does nothing on this screen, which closes only on success or
     * through the error dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void updateStatus(String msg) {
        super.updateStatus(msg);
        Timber.d(msg);
    }

    private void updateProgress( int progressPercentage ) {
        // The value is shown as a percent, for example 42 becomes the text 42%.
        String progress = progressPercentage + "%";

        FotaActivity fotaActivity = this;
        runOnUiThread( () -> fotaActivity.mProgressText.setText( progress ) );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fota_activity;
    }
}
