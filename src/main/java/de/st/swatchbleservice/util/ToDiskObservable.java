/*
 * Writes a command's toString text to a new timestamped .txt file under a subdirectory named after
 * the command's class, and returns an Rx Observable that emits that file, or emits the caught
 * exception as an error instead of throwing. As a Func0 it can be handed to rx.Observable.defer,
 * so the file is written per subscription rather than at construction.
 */
package de.st.swatchbleservice.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.st.swatchbleservice.command.BaseCommand;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;

import org.joda.time.DateTime;

import rx.functions.Func0;

public class ToDiskObservable implements Func0<rx.Observable<File>> {

    final BaseCommand mCommand;
    final File mDestinationDirectory;
    final Gson mGson;

    public ToDiskObservable(BaseCommand command, File destinationDirectory) {
        mCommand = command;
        mDestinationDirectory = new File(
                destinationDirectory + File.separator + command.getClass().getSimpleName());
        mGson = new GsonBuilder().setPrettyPrinting().create();
    }

    @Override
    public rx.Observable<File> call() {
        try {
            mDestinationDirectory.mkdirs();
            File destinationFile = new File(mDestinationDirectory, getFileName());
            // createNewFile returns false when the name is taken, so the loop draws a fresh
            // millisecond timestamp until it finds an unused name, keeping two writes in the same
            // millisecond from sharing a file.
            while (!destinationFile.createNewFile()) {
                destinationFile = new File(mDestinationDirectory, getFileName());
            }
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(destinationFile));
            try {
                bufferedSink.write(mCommand.toString().getBytes());
                bufferedSink.flush();
            } finally {
                bufferedSink.close();
            }
            return rx.Observable.just(destinationFile);

        } catch (Exception e) {
            return rx.Observable.error(e);
        }

    }

    private String getFileName() {
        return DateTime.now().toString("yyyyMMdd-HHmmssSSS") + ".txt";
    }
}
