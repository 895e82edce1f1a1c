/*
 * Command named SET_TIME_B that keeps a time request from construction and sends it through
 * setTimeB on the attached SwatchOneClientAdapter when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to set the time of the FITNESS service
 */
public class SetTimeB extends BaseCommand<SwatchOneClientAdapter> {

    private SWATCHFitnessTypes.FitnessTimeType mTime;

    public SetTimeB(SWATCHFitnessTypes.FitnessTimeType timeReq, CommandCallback callback) {
        this(timeReq);
        this.mCallback = callback;
    }

    public SetTimeB(SWATCHFitnessTypes.FitnessTimeType mTimeReq) {
        super("SET_TIME_B");
        // Keeps the reference it receives without a check; the object is read only when run calls
        // setTimeB.
        this.mTime = mTimeReq;
    }

    @Override
    protected void run() {
        this.getClient().setTimeB(mTime);

    }
}
