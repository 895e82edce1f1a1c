/*
 * Downloads one manual over HTTP and writes it to disk as an RxJava source that emits the percent
 * downloaded after each chunk. call runs on the subscribing thread: it executes the request, reads
 * Content-Length as the base for the percentage, streams the body into the wrapper's temp file and
 * then renames that file to the wrapper's final file. Failure paths close the response body and
 * report through callOnError, which also deletes the temp file while the wrapper reports that it
 * is loading. The call* helpers forward events only while the subscriber is still subscribed.
 */
package de.st.swatchtouchtwo.ui.manuals;

import de.st.swatchtouchtwo.api.ServiceFactory;
import de.st.swatchtouchtwo.util.Constants;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * The {@link rx.Observable.OnSubscribe} for downloading
 * manuals. Emits the download progress in percent.
 */
public class ManualDownload implements Observable.OnSubscribe<Integer> {

    private ManualWrapper mManualWrapper;
    /**
     * Set at the start of call and read by the call* helpers to forward events.
     */
    private Subscriber<? super Integer> mSubscriber;

    public ManualDownload(ManualWrapper manualWrapper) {
        mManualWrapper = manualWrapper;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        if (mManualWrapper == null) {
            callOnError(new IllegalArgumentException("ManualWrapper was null"));
            return;
        }
        mSubscriber = subscriber;
        Timber.d("Download started for %s on Thread:%s", mManualWrapper.getUrl(), Thread.currentThread());
        final OkHttpClient okHttpClient = ServiceFactory.getManualClient();

        final Request manualRequest = new Request.Builder().url(mManualWrapper.getUrl()).build();
        final Response manualsResponse;
        try {
            // execute blocks the current thread until the response arrives, so the thread that
            // call runs on depends on the caller's scheduler.
            manualsResponse = okHttpClient.newCall(manualRequest).execute();
            Timber.d("file loaded");
        } catch (IOException e) {
            callOnError(e);
            return;
        }
        // A status outside 2xx ends the download with an IOException that carries the status code,
        // for example "HTTP 404".
        if (!manualsResponse.isSuccessful()) {
            manualsResponse.body().close();
            callOnError(new IOException("HTTP " + manualsResponse.code()));
            return;
        }

        long contentLength;
        try {
            // When the header is missing, header() returns null and parseLong throws
            // NumberFormatException, so the download ends here before any bytes are written.
            contentLength = Long.parseLong(manualsResponse.header("Content-Length"));
            Timber.d("contentLength=%d", contentLength);
        } catch (NumberFormatException e) {
            manualsResponse.body().close();
            callOnError(e);
            return;
        }
        final BufferedSource source = manualsResponse.body().source();
        final Buffer sink = new Buffer();
        final BufferedSink fileSink;
        long totalRead = 0L;
        final File manualFile = mManualWrapper.getTempFile();
        // An existing temp file is reused; Okio.sink opens it without append, so writing starts at
        // its beginning.
        if (!manualFile.exists()) {
            // create new manual file to begin download
            try {
                File manualDir = Constants.MANUALS_FOLDER;
                if (!manualDir.exists()) {
                    // A failed mkdirs is only logged; createNewFile or Okio.sink below then fails,
                    // and that exception ends the download.
                    if (manualDir.mkdirs()) {
                        Timber.d("Created manual dir");
                    } else {
                        Timber.e("Create manual dir failed");
                    }
                }
                if (manualFile.createNewFile()) {
                    Timber.d("Created manualFile %s", manualFile.getAbsolutePath());
                } else {
                    Timber.d("createNewFile() returned false");
                }
            } catch (IOException e) {
                manualsResponse.body().close();
                callOnError(e);
                return;
            }
        }
        try {
            fileSink = Okio.buffer(Okio.sink(manualFile));
        } catch (FileNotFoundException e) {
            manualsResponse.body().close();
            callOnError(e);
            return;
        }
        try {
            // read moves up to 4096 bytes into the in-memory buffer and returns -1 at the end of
            // the body; the same count is then drained to the file.
            for (long readBytes; (readBytes = source.read(sink, 4096)) != -1L; ) {
                fileSink.write(sink, readBytes);
                totalRead += readBytes;
                // The percentage is taken against the declared length. For example, with a
                // Content-Length of 10000, the chunks ending at 4096, 8192 and 10000 bytes emit
                // 41, 82 and 100.
                double percentage = ((double) totalRead / (double) contentLength) * 100.0;
                callOnNext(((int) Math.round(percentage)));
            }
            fileSink.flush();
            fileSink.close();
            Timber.d("Download finished for %s", mManualWrapper.getFile().getAbsolutePath());
            // The final file appears only after the temp file has been fully written, flushed and
            // closed.
            if (manualFile.renameTo(mManualWrapper.getFile())) {
                Timber.d("renamed file from %s to %s", manualFile.getAbsolutePath(), mManualWrapper.getFile());
            } else {
                callOnError(new IllegalStateException("rename manual file failed"));
            }
        } catch (IOException e) {
            closeQuietly(fileSink);
            callOnError(e);
            return;
        } finally {
            // The response body is closed on every exit from this try block, after success or
            // failure.
            manualsResponse.body().close();
        }
        callOnCompletetd();
    }

    /**
     * Used on the error path, where an exception from close would otherwise replace the original
     * exception.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void callOnNext(int value) {
        Timber.d("callOnNext(%d) called; subscribed=%b",
                value, !mSubscriber.isUnsubscribed());
        if (mSubscriber != null) {
            if (!mSubscriber.isUnsubscribed()) {
                mSubscriber.onNext(value);
            }
        }
    }

    private void callOnError(Throwable error) {
        Timber.d("callOnError(%s) called; subscribed=%b",
                error.getMessage(), mSubscriber != null && !mSubscriber.isUnsubscribed());
        // The partial temp file is deleted only when the wrapper reports that it is loading.
        if (mManualWrapper != null && mManualWrapper.isLoading()) {
            if (mManualWrapper.getTempFile().delete()) {
                Timber.d("deleted temp manual file");
            }
        }

        if (mSubscriber != null) {
            if (!mSubscriber.isUnsubscribed()) {
                mSubscriber.onError(error);
            }
        }
    }

    private void callOnCompletetd() {
        Timber.d("callOnCompleted() called; subscribed=%b",
                !mSubscriber.isUnsubscribed());
        if (mSubscriber != null) {
            if (!mSubscriber.isUnsubscribed()) {
                mSubscriber.onCompleted();
            }
        }
    }
}
