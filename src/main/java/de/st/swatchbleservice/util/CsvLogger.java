/*
 * Appends command records as semicolon-separated lines to a per-device CSV file on external
 * storage. init must run first: it sets the static target file for the given MAC address and, when
 * the file is new, writes the header row. Each later log call defers its write so that the write
 * runs on an RxJava IO thread. Success or failure is then reported to Timber on the Android main
 * thread.
 */
package de.st.swatchbleservice.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CsvLogger {

    /**
     * Six column names joined by CSV_SEPERATOR; rows passed to log must use the same order:
     * Timestamp;Command;Input;Output;Status;Runtime.
     */
    private static final String CSV_HEADER = "Timestamp" + Constants.CSV_SEPERATOR
                                           + "Command" + Constants.CSV_SEPERATOR
                                           + "Input" + Constants.CSV_SEPERATOR
                                           + "Output" + Constants.CSV_SEPERATOR
                                           + "Status" + Constants.CSV_SEPERATOR
                                           + "Runtime";

    /**
     * Static, so the latest init sets the file for every caller; it stays null until the first
     * init, and checkInitialized turns that case into an exception.
     */
    private static File csvFile;

    private CsvLogger(String macAdress) {
        // Resolves to external storage/swatch_logs/logs/log_<mac>.csv, giving one file per MAC
        // address.
        csvFile = new File(Environment.getExternalStorageDirectory(),
                FileConstants.LOGGER_DIR + File.separator + FileConstants.getCsvFileName(macAdress) + FileConstants.FILE_EXTENSION_CSV);
        // An existing file is reused as it is, so the header is written only when the file is
        // first created.
        if (!csvFile.exists()) {
            csvFile.getParentFile().mkdirs();
            try {
                if (csvFile.createNewFile()) {
                    // This works inside the constructor because csvFile was assigned above, so
                    // checkInitialized already passes.
                    log(CSV_HEADER);
                    Timber.d("Created csv log: %s", csvFile.getAbsolutePath());
                } else {
                    Timber.w("Could not create csv log");
                }
            } catch (IOException e) {
                Timber.e(e, "Could not create csv log - %s", e.getMessage());
            }
        }
    }

    /**
     * Returns an instance, but logging goes through the static log method, and the instance holds
     * no fields of its own.
     */
    public static CsvLogger init(String macAdress) {
        return new CsvLogger(macAdress);
    }

    public static void log(String log) {
        checkInitialized();
        // defer postpones the file write until subscribe, and subscribeOn(Schedulers.io()) keeps
        // that write off the calling thread; observeOn moves both callbacks to the main thread.
        Observable.defer(new CsvLogObservable(csvFile, log))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String logString) {
                        Timber.d("Wrote command to csv: %s", logString);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e("Write command to csv failed: %s", throwable.getMessage());
                    }
                });
    }

    private static void checkInitialized() {
        if (csvFile == null) {
            throw new IllegalStateException("CsvLogger not initialized! Call CsvLogger.init(String) before logging.");
        }
    }

    /**
     * Captures the file and the line when log is called, so a later init that points at another
     * file does not redirect a write already scheduled.
     */
    private static class CsvLogObservable implements Func0<Observable<String>> {

        private File destinationFile;
        private String log;

        public CsvLogObservable(File destinationFile, String log) {
            this.log = log;
            this.destinationFile = destinationFile;
        }

        @Override
        public Observable<String> call() {
            BufferedWriter out = null;
            try {
                // FileWriter with append set to true adds to the end of the file, and newLine puts
                // the platform line separator after each record.
                out = new BufferedWriter(new FileWriter(destinationFile, true));
                out.write(log);
                out.newLine();
                out.close();
                return Observable.just(log);
            } catch (Exception e) {
                // Closing here releases the file handle after a failed write; a failure during
                // that close is dropped, so the original exception reaches the subscriber.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                // The exception is returned as an error Observable rather than thrown, so log's
                // Throwable callback receives it.
                return Observable.error(e);
            }
        }
    }

}
