/*
 * Rx subscriber that logs every notification and closes an optional progress dialog shown when it
 * is constructed with a Context; the first onNext, onCompleted or onError dismisses it.
 */
package de.st.swatchtouchtwo.api;

import android.app.AlertDialog;
import android.content.Context;

import de.st.swatchtouchtwo.util.Util;

import rx.Subscriber;

import timber.log.Timber;

public class ResultSubscriber<T> extends Subscriber<T> {

    private final AlertDialog mProgressDialog;
    /**
     * No dialog is shown; events are only logged.
     */
    public ResultSubscriber() {
       mProgressDialog = null;
    }

    public ResultSubscriber(Context context) {
        mProgressDialog = Util.showProgressdialog(context);
    }

    @Override
    public void onCompleted() {
        Timber.d("onComplete");
        dissMissDialog();
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "onError");
        dissMissDialog();
    }

    @Override
    public void onNext(T data) {
        Timber.d("onNext %s", data);
        dissMissDialog();
    }

    private void dissMissDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
