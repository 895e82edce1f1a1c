package de.st.swatchtouchtwo.ui.base;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.base.AdapterDelegate;
import de.st.swatchtouchtwo.adapter.base.AdapterDelegatesManager;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.cards.BaseViewHolder;
import de.st.swatchtouchtwo.ui.cards.CardMvpView;
import de.st.swatchtouchtwo.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Fragment with has the necessary logic in order to hold cards.
 */
public abstract class CardListFragment extends ContentObservableFragment implements CardMvpView {

    /**
     * Container for the items.
     * Here will all the card views be added and handled.
     */
    @Bind(R.id.item_container)
    LinearLayout mItemContainer;

    /**
     * Container for the loading view,
     * to be displayed while loading.
     */
    @Bind(R.id.general_loading_view)
    FrameLayout mLoading;

    /**
     * View holders of the last loaded cards, each at the index it was created with, which it
     * reports updates and removals under.
     */
    private List<BaseViewHolder> mHolders = new ArrayList<>();

    /**
     * Presenter handling the loading and showing of cards.
     */
    protected CardPresenter<CardListFragment> mCardPresenter = new CardPresenter<>();

    /**
     * Holds the delegates that pick a view type and create and bind a holder for each card. They
     * are filled from getDelegates() in onViewCreated.
     */
    private AdapterDelegatesManager<List<CardItem>> mDelegatesManager = new AdapterDelegatesManager<>();

    /**
     * Transition object for the item container.
     */
    private LayoutTransition mLayoutTransition = new LayoutTransition();

    /**
     * Listener for the backend triggers to be forwarded to the UI.
     */
    private BaseViewHolder.UpdateListener mUpdateListener = new BaseViewHolder.UpdateListener() {
        @Override
        public void onUpdateItem(int index, CardItem item) {
            Timber.d("onUpdateItem() called with: position = [%d]", index);
            // Out-of-range indexes are ignored, and mHolders is null once clearItems has run.
            if (mHolders != null && (index >= 0 && index < mHolders.size())) {
                // The holder is rebound with this same listener, so it keeps reporting back here.
                mHolders.get(index).bind(item, this);
            }
        }

        @Override
        public void onInsertItem(int position) {
        }

        @Override
        public void onDeleteItem(int position) {
            // The holder keeps its index, so the holders below still report theirs; only its
            // view leaves the container.
            mItemContainer.removeView(mHolders.get(position).getItemView());
            mItemContainer.invalidate();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View rootView = inflater.inflate(R.layout.layout_recycler_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Timber.d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mCardPresenter.attachView(this);

        mDelegatesManager.addDelegates(getDelegates());

        // Only DISAPPEARING stays animated, so deleted cards fade out while added cards and
        // position changes show at once.
        mLayoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        mLayoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        mLayoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        mItemContainer.setLayoutTransition(mLayoutTransition);

        // getArguments() must not be null here. A missing "keyExtrasTitle" gives an empty title.
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), hasParent(),
                showTitle(), getArguments().getString("keyExtrasTitle", ""));
        // Loading starts only after the presenter has this view and the delegates are registered,
        // because showCards needs both.
        loadData();
    }

    @Override
    public void onResume() {
        Timber.d("onResume");
        super.onResume();
        AnalyticsTracker.trackScreen(getScreen());
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        super.onDestroy();
        mCardPresenter.onDestroy();
        // After this, mItemContainer, mHolders and mUpdateListener are null and holders no longer
        // call back into this fragment.
        clearItems();
    }

    private void clearItems() {
        for (BaseViewHolder holder : mHolders) {
            holder.setUpdateListener(null);
        }
        mUpdateListener = null;
        mItemContainer = null;
        mHolders = null;
    }

    @Override
    protected void loadData() {
        mCardPresenter.loadCardItems(getContext());
    }

    @Override
    public void showLoading() {
        // The views are null after unbind or clearItems, and calls made then are ignored.
        if (mItemContainer != null && mLoading != null) {
            mItemContainer.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        if (mLoading != null && mItemContainer != null) {
            mItemContainer.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCards(List<CardItem> cardItems) {
        Timber.d("showCards() called with: cardItems = [%s]", Arrays.asList(cardItems.toArray()));
        // The container stays hidden while it is rebuilt.
        showLoading();
        if (mItemContainer == null) {
            return;
        }
        // A reload rebuilds everything. The transition is removed so old cards vanish without
        // animation, and it is restored after filling.
        if (mItemContainer.getChildCount() > 0) {
            mItemContainer.setLayoutTransition(null);
            mItemContainer.removeAllViews();
        }
        // Also after the view was made anew, whose empty container the old holders are not in.
        mHolders.clear();
        // One holder and one view per item, in item order, so index i in cardItems and mHolders,
        // the index the holder was created with, is the same card.
        for (int position = 0; position < cardItems.size(); position++) {
            int viewType = mDelegatesManager.getItemViewType(cardItems,position);
            RecyclerView.ViewHolder holder = mDelegatesManager.onCreateViewHolder(mItemContainer,
                    viewType, position);
            View view = mDelegatesManager.onBindViewHolder(cardItems,position, holder,
                    mUpdateListener,
                    viewType);
            mItemContainer.addView(view);
            // Every delegate must create a BaseViewHolder, or this cast throws.
            mHolders.add((BaseViewHolder) holder);
        }
        mItemContainer.invalidate();

        showContent();
        // The transition is set back only after filling, so later deletions animate again.
        mItemContainer.setLayoutTransition(mLayoutTransition);
    }

    @Override
    public void showError(String message) {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        Timber.e(message, "CardListFragment raised error");
    }

    /**
     * Reported to analytics on every onResume.
     */
    protected abstract AnalyticsTracker.Screen getScreen();

    /**
     * Passed to Util.setActionBarDisplayValues along with showTitle().
     */
    protected abstract boolean hasParent();

    protected abstract boolean showTitle();

    /**
     * Registered in onViewCreated. Each item's view type comes from these delegates.
     */
    protected abstract List<AdapterDelegate<List<CardItem>>> getDelegates();
}
