/*
 * Command named SET_DATE that keeps a date request from construction and sends it through setDate
 * on the attached SwatchOneClientAdapter when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to set the date of the FITNESS service
 */
public class SetDate extends BaseCommand<SwatchOneClientAdapter> {

    private SWATCHFitnessTypes.FitnessDateType mDate;

    public SetDate(SWATCHFitnessTypes.FitnessDateType dateReq, CommandCallback callback) {
        this(dateReq);
        this.mCallback = callback;
    }

    public SetDate(SWATCHFitnessTypes.FitnessDateType mDateReq) {
        super("SET_DATE");
        // Keeps the reference it receives without a check; the object is read only when run calls
        // setDate.
        this.mDate = mDateReq;
    }

    @Override
    protected void run() {
        this.getClient().setDate(mDate);
    }
}
