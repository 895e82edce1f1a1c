/*
 * Screen that lists one group's achievements. start() packs the group index and title into the
 * intent, and onCreate binds the views and passes the index to the presenter. The presenter then
 * calls back showAchievements or showError.
 */
package de.st.swatchtouchtwo.ui.achievements.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.adapter.achievements.AchievementOverviewAdapter;
import de.st.swatchtouchtwo.tracking.AnalyticsTracker;
import de.st.swatchtouchtwo.ui.achievements.IAchievement;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.util.Util;

import java.util.List;

import timber.log.Timber;

public class AchievementOverviewActivity extends BtServiceActivity implements AchievementOverviewMvpView{

    /**
     * The key constants are private, so start() is the intended way to build an intent carrying
     * both extras that onCreate reads.
     */
    private static final String KEY_GROUP_ID = "keyGroupId";
    private static final String KEY_EXTRAS_TITLE = "keyExtrasTitle";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.info_container)
    FrameLayout mInfoContainer;
    @Bind(R.id.activity_achievements_overview_list)
    ListView mAchievementList;

    private AchievementOverviewAdapter mAdapter;
    private AchievementOverviewPresenter mPresenter = new AchievementOverviewPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_overview);
        // Binding must follow setContentView, because the views only exist once the layout is
        // inflated. It must also precede setSupportActionBar, which uses mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // getExtras() is dereferenced directly, so launching without extras throws. A missing
        // title falls back to the empty string.
        Util.setActionBarDisplayValues(getToolbar(), getSupportActionBar(), true, true,
                getIntent().getExtras().getString(KEY_EXTRAS_TITLE, ""));
        // The view is attached before loading so that the presenter's callbacks have a view to
        // reach.
        mPresenter.attachView(this);
        // A missing group id reads as 0, which selects the first AchievementGroup value.
        mPresenter.loadAchievements(this, getIntent().getExtras().getInt(KEY_GROUP_ID));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(AnalyticsTracker.Screen.Achievement_Overview_View);
    }

    @Override
    protected ViewGroup getInfoContainerView() {
        return mInfoContainer;
    }

    @Override
    public void showAchievements(List<IAchievement> achievements) {
        // The adapter is created on the first result only; later results replace the adapter's
        // data.
        if (mAdapter == null) {
            mAdapter = new AchievementOverviewAdapter();
            mAchievementList.setAdapter(mAdapter);
        }

        mAdapter.setAchievements(achievements);
    }

    @Override
    public void showError(String errorText) {
        Timber.e(errorText);
    }

    public static void start(Context context, int groupId, String extrasTitle) {
        Intent intent = new Intent(context, AchievementOverviewActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_EXTRAS_TITLE, extrasTitle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Goes to the parent activity instead of following the back stack, then finishes this one.
        NavUtils.navigateUpTo(this, getParentActivityIntent());
        finish();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }
}
