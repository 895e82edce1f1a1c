/*
 * Callback for a command: receives a SyncItem on success and the CommandResult on finish.
 */
package de.st.swatchbleservice.connection;

import de.st.swatchbleservice.command.CommandResult;

public interface CommandCallback<T> {
       public void onSuccess(SyncItem<T> item);

       public void onCommandFinished(CommandResult result);
   }
