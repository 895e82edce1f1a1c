/*
 * Loads the manual list on an IO thread and delivers it, or an error text, to the attached view on
 * the main thread; it also opens the manual screen for a chosen entry.
 */
package de.st.swatchtouchtwo.ui.manuals;

import android.content.Context;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.api.requests.ManualRequest;
import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.ui.base.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class ManualLanguageOverviewPresenter extends BasePresenter<ManualLanguageOverviewMvpView> {

    /**
     * Starts as an already unsubscribed placeholder, so clearSubscriptions works even before any
     * load.
     */
    private Subscription mSubscription = Subscriptions.unsubscribed();

    public void loadManuals(Context context) {
        getMvpView().showLoading();
        // The view must be attached before this call, because showLoading runs immediately.
        mSubscription = RequestProvider.requestData(new ManualRequest(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(manuals -> getMvpView().onManualsLoaded(manuals),
                        throwable -> {
                            getMvpView().showError(context.getString(R.string.something_went_wrong_pls_try_again));
                            Timber.e(throwable, "load manuals failed");
                        });
    }

    public void showManual(Context context, Manual manual) {
        // The manual's language string serves as the title of the opened screen.
        ManualActivity.start(context, manual.getLanguage(), manual);
    }

    public void clearSubscriptions() {
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
