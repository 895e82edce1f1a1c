/*
 * Drives the manual screen for the two watch types, each handled by its own ManualWrapper that
 * exists only when its URL is non-empty. init must run first, with a view attached. It builds the
 * wrappers, shows their entries and reports manuals already on disk. loadManual then either opens
 * the downloaded PDF or starts a download. Downloads go through ManualManager's shared stream and
 * report progress and completion back to the view. onDestroy ends every subscription this
 * presenter made.
 */
package de.st.swatchtouchtwo.ui.manuals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ManualPresenter extends BasePresenter<ManualMvpView> {

    /**
     * Stays null when init got an empty URL for that type, and loadManual then does nothing for
     * it.
     */
    private ManualWrapper mZeroOneManualWrapper;
    private ManualWrapper mZeroTwoManualWrapper;
    private CompositeSubscription mDownloadSubscription = new CompositeSubscription();

    /**
     * A wrapper with an existing temp file counts as still loading, so init subscribes again.
     * ManualManager returns the stream it already holds for that URL, or creates a new download if
     * it holds none.
     */
    public void init(final Context context, String zeroOneUrl, String zeroTwoUrl) {
        if (!zeroOneUrl.isEmpty()) {
            mZeroOneManualWrapper = new ManualWrapper(zeroOneUrl, BleDeviceWrapper.WatchType.ONE);
            getMvpView().showManualEntry(BleDeviceWrapper.WatchType.ONE);

            if (mZeroOneManualWrapper.isLoaded()) {
                getMvpView().onManualLoaded(BleDeviceWrapper.WatchType.ONE);
            }
            if (mZeroOneManualWrapper.isLoading()) {
                loadFromServer(context, mZeroOneManualWrapper);
            }
        }

        if (!zeroTwoUrl.isEmpty()) {
            mZeroTwoManualWrapper = new ManualWrapper(zeroTwoUrl, BleDeviceWrapper.WatchType.TWO);
            getMvpView().showManualEntry(BleDeviceWrapper.WatchType.TWO);
            if (mZeroTwoManualWrapper.isLoaded()) {
                getMvpView().onManualLoaded(BleDeviceWrapper.WatchType.TWO);
            }
            if (mZeroTwoManualWrapper.isLoading()) {
                loadFromServer(context, mZeroTwoManualWrapper);
            }
        }
    }

    /**
     * Watch types without a wrapper are ignored. A manual whose final file exists opens at once;
     * otherwise it is downloaded, and the user must call this again after completion to open it.
     */
    public void loadManual(final Context context, final BleDeviceWrapper.WatchType watchType) {


        switch (watchType) {
            case ONE:
                if (mZeroOneManualWrapper == null) {
                    return;
                }
                if (mZeroOneManualWrapper.isLoaded()) {
                    openPdf(context, mZeroOneManualWrapper);
                } else {
                    loadFromServer(context, mZeroOneManualWrapper);
                }
                break;

            case TWO:
                if (mZeroTwoManualWrapper == null) {
                    return;
                }
                if (mZeroTwoManualWrapper.isLoaded()) {
                    openPdf(context, mZeroTwoManualWrapper);
                } else {
                    loadFromServer(context, mZeroTwoManualWrapper);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tells the view the manual is loaded before starting the viewer, because opening is only
     * reached when the file already exists.
     */
    private void openPdf(Context context, ManualWrapper manualWrapper) {
        getMvpView().onManualLoaded(manualWrapper.getType());
        // Use implicit action intent to open pdf file
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(manualWrapper.getFile()), "application/pdf");
        // When no installed app resolves the PDF intent, the intent's data is replaced by a store
        // search URL and that is started instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Let the user open with play store
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pdf&c=apps"));
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    private void loadFromServer(final Context context, final ManualWrapper manualWrapper) {
        // Without the storage write permission nothing is downloaded; the view is asked to obtain
        // it, and the download only happens on a later call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            getMvpView().onPermissionRequired();
            return;
        }

        Timber.d("loadFromServer() called for %s", manualWrapper.getUrl());

        // autoConnect starts the shared download with the first subscriber, and later subscribers
        // join the running stream. throttleFirst keeps progress updates to one per 500 ms.
        // mDownloadSubscription holds each download until the screen is destroyed; the download
        // itself goes on.
        mDownloadSubscription.add(ManualManager.downloadManual(manualWrapper)
                .autoConnect()
                .subscribeOn(Schedulers.io())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> getMvpView().onProgressDownload(manualWrapper.getType(), progress),
                        throwable -> {
                            // The error only reaches the view; the wrapper keeps its state, so a
                            // later loadManual call tries again.
                            Timber.e(throwable, "loadFromServer failed");
                            getMvpView().showError(context.getString(R.string.something_went_wrong_pls_try_again));
                        },
                        () -> getMvpView().onManualLoaded(manualWrapper.getType())));
    }

    /**
     * After this, the CompositeSubscription is unsubscribed, and RxJava unsubscribes anything
     * added to it later, so this presenter cannot start new downloads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadSubscription.unsubscribe();
    }
}
