/*
 * Command named SET_ALARM that keeps an alarm request from construction and sends it through
 * setAlarm on the attached SwatchOneClientAdapter when run.
 */
package de.st.swatchbleservice.command.S38;

import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchbleservice.client.adapter.SwatchOneClientAdapter;
import de.st.swatchbleservice.command.BaseCommand;
import de.st.swatchbleservice.connection.CommandCallback;

/**
 * {@link de.st.swatchbleservice.command.Command} to set the alarm of the FITNESS service
 */
public class SetAlarm extends BaseCommand<SwatchOneClientAdapter> {

    private SWATCHFitnessTypes.FitnessAlarmType mAlarm;

    public SetAlarm(SWATCHFitnessTypes.FitnessAlarmType alarmReq, CommandCallback callback) {
        this(alarmReq);
        this.mCallback = callback;
    }

    public SetAlarm(SWATCHFitnessTypes.FitnessAlarmType mAlarmReq) {
        super("SET_ALARM");
        // Keeps the reference it receives without a check; the object is read only when run calls
        // setAlarm.
        this.mAlarm = mAlarmReq;
    }

    @Override
    protected void run() {
        this.getClient().setAlarm(mAlarm);
    }
}
