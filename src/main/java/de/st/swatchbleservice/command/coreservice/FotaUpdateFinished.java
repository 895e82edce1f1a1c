package de.st.swatchbleservice.command.coreservice;

import de.st.swatchbleservice.client.adapter.CoreServiceAdapter;
import de.st.swatchbleservice.client.fota.FotaUpdateError;
import de.st.swatchbleservice.command.BaseCommand;

/**
 * This command use internal during update process.
 *
 * It receive a information that an update is finished and send this information with his {@link
 * FotaUpdateError} and duration to the client.
 *
 */
public class FotaUpdateFinished extends BaseCommand<CoreServiceAdapter> {
    private FotaUpdateError mFotaError;
    private long mFotaDuration;


    /**
     * Relies on BaseCommand's no-argument constructor. The time value and the error are stored as
     * given and forwarded unchanged on run.
     */
    public FotaUpdateFinished(long endTime, FotaUpdateError fotaError) {

        this.mFotaError = fotaError;
        this.mFotaDuration = endTime;
    }

    @Override
    protected void run() {
        getClient().onFotaFinished(mFotaDuration, mFotaError);
    }
}
