/*
 * Keeps one shared, lazily built list holding an achievement object per local and global config,
 * and answers queries from it. Reached state comes from two bitmasks held by DataManager: a config
 * counts as reached when all of its mask bits are set. Each query first calls checkInstance, which
 * rebuilds the list if it is null. The store methods OR new bits into the stored masks and set the
 * list to null, so the next query sees them. checkAllLocal hands the unreached watch achievements
 * to AchievementObservable, which calls storeNewLocalAchievements back when it finds newly reached
 * ones.
 */
package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.api.model.highscore.HighscoreUserInfo;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.general.GeneralConvertableFactory;
import de.st.swatchtouchtwo.ui.achievements.filter.AchievementMaskFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.CategoryFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.CurrentAchievementFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.GlobalAchievementFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.GroupFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.LocalAchievementsFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.NotReachedLocalFilter;
import de.st.swatchtouchtwo.ui.achievements.filter.WatchAchievementFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AchievementManager implements IAchievementManager {
    private static AchievementManager mInstance;
    /**
     * Cached achievements, local configs first and then global ones; null means stale, and
     * checkInstance rebuilds it.
     */
    private List<IAchievement> mAchievements;
    /**
     * Holds the running local checks so clearSubscriptions can cancel them; callers learn results
     * only through the log and the stored mask.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private AchievementManager() {
    }

    /**
     * Get the Singleton from AchievementManager
     *
     * @return AchievementManager
     */
    public static synchronized AchievementManager getInstance() {
        if (mInstance == null) {
            mInstance = new AchievementManager();
        }
        return mInstance;
    }


    @Override
    public List<IAchievement> getAll() {
        checkInstance();

        // Returns a copy, so callers may change the list without touching the cache; the
        // achievement objects themselves are shared.
        return new ArrayList<>(mAchievements);
    }

    @Override
    public List<IAchievement> getForCategory(IAchievementConfig.Category category) {
        checkInstance();

        List<IAchievement> achievements = new ArrayList<>();

        // first filter by category
        List<IAchievement> categoryList = new CategoryFilter(category).filter(mAchievements);
        // then take the current achievement of each group
        for (AchievementGroup group : AchievementGroup.values()) {
            // Groups are visited in declaration order, and a group with no achievement in the
            // category adds nothing, so the result has at most one entry per group.
            List<IAchievement> achievementGroup = new GroupFilter(group).filter(categoryList);
            if (achievementGroup.size() > 0) {
                achievements.add(new CurrentAchievementFilter().filter(achievementGroup).get(0));
            }
        }

        // BaseAchievement orders by the grid position of each group; the sort is stable, so groups
        // that share a cell keep their declaration order.
        Collections.sort(achievements);
        return achievements;
    }

    @Override
    public List<IAchievement> getForGroup(IAchievementGroup group) {
        checkInstance();

        return new GroupFilter(group).filter(mAchievements);
    }

    @Override
    public void checkAllLocal(DateTime dt) {
        checkInstance();

        // AchievementObservable fails with an IllegalStateException when this list is empty, and
        // that error reaches the error logger below rather than the caller.
        List<IAchievement> unreachedAchievements = new WatchAchievementFilter().filter(new NotReachedLocalFilter().filter(mAchievements));
        Subscription s = AchievementObservable.checkLocalAchievements(unreachedAchievements, dt).
                subscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        (b) -> Timber.d("checkAllLocal - added new local Achievements: %b", b),
                        (e) -> Timber.e("checkAllLocal failed: %s", e.getMessage())
                );
        mSubscriptions.add(s);
    }

    @Override
    public void checkAllGlobal(HighscoreUserInfo userInfo) {
        // get global achievements that are already stored
        long currentAchievements = DataManager.getInstance().getGlobalAchievements();

        // check if something has changed
        if (userInfo.getAchivements() != currentAchievements) {
            Timber.d("new global achievements available");
            // Stored and server masks are ORed, so bits present locally but missing from the
            // server value are kept.
            long result = storeGlobalAchievements(currentAchievements, userInfo.getAchivements());
            Timber.d("updated global achievements: %d", result);
        }
    }

    @Override
    public void storeNewLocalAchievements(List<IAchievement> newAchievementList) {
        // inform the system that the list got updated
        resetAchievements();

        // Only configs marked local contribute bits, and global ones in the list are ignored. For
        // example, mask values 0b0001 and 0b0100 give 0b0101.
        long newAchievements = 0;
        for (IAchievement newAchievement : newAchievementList) {
            IAchievementConfig config = newAchievement.getConfig();
            if (config.isLocal()) {
                newAchievements = newAchievements | config.getMaskValue();
            }
        }
        DataManager.getInstance().addLocalAchievements(newAchievements);

        GeneralConvertableFactory factory = GeneralConvertableFactory.getInstance();
        factory.resetItem(GeneralConvertableFactory.NewAchievementConvertable.class);
    }

    // Returns the updated mask that holds the new achievements. The cached achievement list is
    // reset; to get an up to date list of all available achievements use getAll()
    @Override
    public long storeGlobalAchievements(long currentMask, long newMask) {
        resetAchievements();

        // Example: current 0b0101 and new 0b0011 store and return 0b0111; bits are never cleared
        // here.
        long result = currentMask | newMask;
        DataManager.getInstance().addGlobalAchievements(result);

        GeneralConvertableFactory factory = GeneralConvertableFactory.getInstance();
        factory.resetItem(GeneralConvertableFactory.NewAchievementConvertable.class);
        return result;
    }

    /**
     * Setting the cache to null is enough, because checkInstance rebuilds it from the stored masks
     * on the next query.
     */
    private void resetAchievements() {
        // inform the system that the list got updated and that the user may has reached new
        // achievements
        mAchievements = null;
    }

    @Override
    public List<IAchievement> getNewAchievements() {
        checkInstance();

        long newLocalAchievements = DataManager.getInstance().getNewLocalAchievements();
        long newGlobalAchievements = DataManager.getInstance().getNewGlobalAchievements();

        // Collections.emptyList is immutable, so callers must not add to this result.
        if (newLocalAchievements == 0 && newGlobalAchievements == 0) {
            return Collections.emptyList();
        }
        List<IAchievement> result = new ArrayList<>();
        result.addAll(getLocalForMask(newLocalAchievements));
        result.addAll(getGlobalForMask(newGlobalAchievements));

        return result;
    }

    private List<IAchievement> getLocalForMask(long newAchievementsMask) {
        return new AchievementMaskFilter(newAchievementsMask).filter(new LocalAchievementsFilter().filter(mAchievements));
    }

    private List<IAchievement> getGlobalForMask(long newAchievementsMask) {
        return new AchievementMaskFilter(newAchievementsMask).filter(new GlobalAchievementFilter().filter(mAchievements));
    }


    /**
     * Check if the AchievementManager was already initialized, if not, initialize it again.
     */
    private void checkInstance() {
        if (mAchievements == null) {
            mAchievements = initializeAchievements();
        }
    }

    /**
     * Each config's related class is created by reflection, so it needs an accessible no-argument
     * constructor and must extend BaseAchievement. A failure is logged and that config is left
     * out, so the list can be shorter than the number of configs.
     */
    private List<IAchievement> initializeAchievements() {
        List<IAchievement> achievements = new ArrayList<>();

        long localMask = DataManager.getInstance().getLocalAchievements();

        for (int i = 0; i < LocalAchievement.values().length; i++) {
            IAchievementConfig config = LocalAchievement.values()[i];
            try {
                BaseAchievement achievement = (BaseAchievement) config.getRelatedClass().newInstance();
                // Reached state is rebuilt from the stored mask every time, which is why
                // resetAchievements can simply drop the list.
                if (isReached(localMask, config.getMaskValue())) {
                    achievement.setReached();
                }
                achievements.add(achievement);
            } catch (ClassCastException | java.lang.InstantiationException | IllegalAccessException e) {
                Timber.e("initializeAchievements - %s", e.getMessage());
            }
        }

        long globalMask = DataManager.getInstance().getGlobalAchievements();
        for (int i = 0; i < GlobalAchievement.values().length; i++) {
            IAchievementConfig config = GlobalAchievement.values()[i];
            try {
                BaseAchievement achievement = (BaseAchievement) config.getRelatedClass().newInstance();
                if (isReached(globalMask, config.getMaskValue())) {
                    achievement.setReached();
                }
                achievements.add(achievement);
            } catch (ClassCastException | java.lang.InstantiationException | IllegalAccessException e) {
                Timber.e("initializeAchievements - %s", e.getMessage());
            }
        }
        Timber.d("%d achievements initialized", achievements.size());
        return achievements;
    }

    private boolean isReached(long mask, long maskValue) {
        // All bits of maskValue must be present: mask 0b1011 with value 0b0010 gives true, and
        // with 0b0100 gives false. A maskValue of 0 counts as reached for any mask.
        boolean isReached = (mask & maskValue) == maskValue;
        Timber.d("isReached called with mask = %d | value = %d | isReached = %b", mask, maskValue, isReached);
        return isReached;
    }

    public void clearSubscriptions() {
        // clear unsubscribes the held subscriptions but leaves the composite usable, so later
        // checkAllLocal calls can still add to it.
        if (mSubscriptions.hasSubscriptions() && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.clear();
        }
    }
}
