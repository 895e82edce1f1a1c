/*
 * Loads card items for the attached view's screen type from the shared data manager on a new
 * background thread and hands them, or the error message, to the view on the main thread. Each
 * subscription joins one composite so onDestroy can cancel loads still running. A view must be
 * attached before loadCardItems, which calls getMvpView() first.
 */
package de.st.swatchtouchtwo.ui.base;

import android.content.Context;

import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.ui.cards.CardMvpView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class CardPresenter<T extends CardMvpView> extends BasePresenter<T> {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public CardPresenter() {
        super();
    }

    public void loadCardItems(Context context) {
        getMvpView().showLoading();
        Observable<List<CardItem>> observable =
                DataManager.getInstance().getCardItemObservable(getMvpView().getScreenObservableType());
        // A null observable means no screen type is set up, so nothing is subscribed and the
        // loading view shown above stays up.
        if (observable != null) {
            mCompositeSubscription.add(observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cardItems -> getMvpView().showCards(cardItems), throwable -> {
                        getMvpView().showError(throwable.getMessage());
                    }));
        } else {
            Timber.d("loadCardItems - No screen type defined: observable was null");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription.hasSubscriptions() && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
