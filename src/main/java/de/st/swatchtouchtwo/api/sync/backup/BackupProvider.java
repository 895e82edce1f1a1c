/*
 * Restores a full backup from the server as one list of DbPersistable entries. restoreBackup wraps
 * the provider in Observable.defer, so call() runs on each subscription and makes blocking
 * requests on the subscribing thread. The requests run in a fixed order: activity, pedo, fan,
 * volley game, volley fan, then user data. Each response is checked by checkResponse and its body
 * is mapped into a Backup*Item wrapper. The first failure discards everything already loaded and
 * emits an error instead.
 */
package de.st.swatchtouchtwo.api.sync.backup;

import android.content.Context;

import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.BackupUserItem;
import de.st.swatchtouchtwo.api.model.backup.BackendActivity;
import de.st.swatchtouchtwo.api.model.backup.BackendFan;
import de.st.swatchtouchtwo.api.model.backup.BackendPedo;
import de.st.swatchtouchtwo.api.model.backup.BackendUser;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyFan;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyGame;
import de.st.swatchtouchtwo.api.retrofit.InvalidTokenException;
import de.st.swatchtouchtwo.api.retrofit.backup.ActivityApi;
import de.st.swatchtouchtwo.api.retrofit.backup.ActivityApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupActivityItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupPedoItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupVolleyFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupVolleyGameItem;
import de.st.swatchtouchtwo.api.retrofit.backup.FanApi;
import de.st.swatchtouchtwo.api.retrofit.backup.FanApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.FanTzoApi;
import de.st.swatchtouchtwo.api.retrofit.backup.FanTzoApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.PedoApi;
import de.st.swatchtouchtwo.api.retrofit.backup.PedoApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.UserApi;
import de.st.swatchtouchtwo.api.retrofit.backup.UserApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.VolleyApi;
import de.st.swatchtouchtwo.api.retrofit.backup.VolleyApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DbPersistable;
import de.st.swatchtouchtwo.util.TimeHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

public class BackupProvider implements Func0<Observable<List<DbPersistable>>> {


    /**
     * A weak reference so that a pending or long-running restore does not keep the Context alive.
     * If the Context has been collected, call() emits an error.
     */
    private WeakReference<Context> mContext;

    private BackupProvider(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public Observable<List<DbPersistable>> call() {
        if(mContext.get() == null) {
            return Observable.error(new IllegalStateException("Restore backup was stopped. Context was null!"));
        }


        // The backup account's token is fetched once and shared by all six requests. A 401 on any
        // of them surfaces as InvalidTokenException carrying this token.
        String token = AccountHelper.getTokenForAccount(mContext.get(),AccountType.BACKUP,true);

        // Starting at epoch 0 UTC, with the end set to now, asks each time-ranged endpoint for its
        // complete history.
        DateTime restoreFrom = new DateTime(0L,DateTimeZone.UTC);
        DateTime restoreTo = new DateTime(TimeHelper.now(true));

        List<DbPersistable> dbEntries = new ArrayList<>();

        // Restore all types of backuped data
        try {

            // activity data
            ActivityApi activityApi = new ActivityApiFactory().createService();
            Call<List<BackendActivity>> activityCall = activityApi.loadActivities(token,
                    restoreFrom.getMillis(),restoreTo.getMillis());

            Response<List<BackendActivity>> actResponse = activityCall.execute();

            // This is called only for its exceptions: a non-200 response throws before the body is
            // read.
            checkResponse(actResponse,token);

            for(BackendActivity activity : actResponse.body()) {
                dbEntries.add(new BackupActivityItem(activity));
            }

            Timber.d("Loaded activity items for Backup");

            // pedo data
            PedoApi pedoApi = new PedoApiFactory().createService();
            Call<List<BackendPedo>> pedoCall = pedoApi.loadSteps(token,
                    restoreFrom.getMillis(),restoreTo.getMillis());

            Response<List<BackendPedo>> pedoResponse = pedoCall.execute();

            checkResponse(pedoResponse,token);

            for(BackendPedo backendPedo : pedoResponse.body()) {
                dbEntries.add(new BackupPedoItem(backendPedo));
            }

            Timber.d("Loaded pedo items for Backup");

            // fan data

            FanApi fanApi = new FanApiFactory().createService();
            Call<List<BackendFan>> loadFanGamesCall = fanApi.loadFanGames(token,
                    restoreFrom.getMillis(),restoreTo.getMillis());

            Response<List<BackendFan>> fanResponse = loadFanGamesCall.execute();

            checkResponse(fanResponse,token);

            for(BackendFan fan : fanResponse.body()) {
                dbEntries.add(new BackupFanItem(fan));
            }

            Timber.d("Loaded fan items for Backup");

            // volley-game data

            VolleyApi volleyApi = new VolleyApiFactory().createService();
            Call<List<BackendVolleyGame>> volleyCall = volleyApi.loadVolleyGames(token,
                    restoreFrom.getMillis(),restoreTo.getMillis());

            Response<List<BackendVolleyGame>> volleyResponse = volleyCall.execute();

            checkResponse(volleyResponse,token);

            for(BackendVolleyGame volley : volleyResponse.body()) {
                dbEntries.add(new BackupVolleyGameItem(volley));
            }

            Timber.d("Loaded volley-game items for Backup");

            // fan-volley data

            FanTzoApi fanApi2 = new FanTzoApiFactory().createService();
            Call<List<BackendVolleyFan>> fan2Call = fanApi2.loadVolleyFanEvents(token,
                    restoreFrom.getMillis(),restoreTo.getMillis());

            Response<List<BackendVolleyFan>> fan2Response = fan2Call.execute();

            checkResponse(fan2Response,token);

            for(BackendVolleyFan fan2 : fan2Response.body()) {
                dbEntries.add(new BackupVolleyFanItem(fan2));
            }

            Timber.d("Loaded fan items for Backup");

            // user

            UserApi userApi = new UserApiFactory().createService();
            // The user endpoint takes no time range and returns a single object rather than a
            // list.
            Call<BackendUser> userCall = userApi.loadUserData(token);

            Response<BackendUser> userReponse = userCall.execute();

            checkResponse(userReponse,token);

            // The user entry is always appended last, after all the time-ranged entries.
            dbEntries.add(new BackupUserItem(userReponse.body()));

            Timber.d("Loaded user data for Backup");

        } catch (IOException | InvalidTokenException | HttpException e) {
            return Observable.error(e);
        }

        // On success the stream emits exactly one list and then completes.
        return Observable.just(dbEntries);

    }

    /**
     * A status of 200 returns true, 401 throws InvalidTokenException, and any other status throws
     * HttpException wrapping the response.
     */
    private boolean checkResponse(Response<?> response,String token) throws InvalidTokenException, HttpException {
        int statusCode = response.code();
        if(statusCode == 200) {
            return true;
        } else if(statusCode == 401) {
            throw new InvalidTokenException(token);
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Because the deferral is lazy, nothing runs until subscription, and each new subscription
     * repeats all six requests.
     */
    public static Observable<List<DbPersistable>> restoreBackup(Context context) {
        return Observable.defer(new BackupProvider(context));
    }
}
