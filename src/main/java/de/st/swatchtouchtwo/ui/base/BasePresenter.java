package de.st.swatchtouchtwo.ui.base;

/**
 * Base for all presenters: holds the attached view. The view stays attached until detachView, so
 * results that arrive late still find it.
 */
public class BasePresenter<T extends MvpView> implements Presenter<T> {

    private T mMvpView;

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    /**
     * @return the attached view, or null before attachView and after detachView.
     */
    public T getMvpView() {
        return mMvpView;
    }

    /**
     * Called when the owning screen is destroyed. Subclasses release what they hold here.
     */
    public void onDestroy() {
    }
}
