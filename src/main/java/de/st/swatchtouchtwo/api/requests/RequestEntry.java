package de.st.swatchtouchtwo.api.requests;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.st.swatchtouchtwo.util.TimeHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

/**
 * Defines a request entry for RequestProvider.
 * Not thread safe!
 */
public abstract class RequestEntry<T> {

    /**
     * This is in seconds and is multiplied by 1000 in the constructors, so 30 s becomes 30000 ms.
     */
    private static long DEFAULT_CACH_THRESHOLD_IN_SEC = 30;

    private TypeToken<T> mTypeToken;
    private Class<T> mRequestedDataClass;
    private WeakReference<Context> mApplicationContext;
    /**
     * Both fields are in milliseconds. lastCached is the time the last request started, and 0
     * forces the next cached load to refresh.
     */
    private long cacheThreshold; // upper limit for cache updates
    private long lastCached;

    /**
     * Creates a request entry whose data type is described by a type token.
     * @param context the context
     * @param token the type token of the requested data
     */
    public RequestEntry(Context context, TypeToken<T> token) {
        // Exactly one of mTypeToken and mRequestedDataClass is set. Every file name lookup checks
        // the class first.
        if (token == null) throw new IllegalArgumentException("TypeToken must not be null!");
        cacheThreshold = DEFAULT_CACH_THRESHOLD_IN_SEC * 1000;
        mApplicationContext =  new WeakReference<Context>(context);
        mTypeToken = token;
        lastCached = 0;
    }

    public RequestEntry(Context context, Class<T> tClass){
        if (tClass == null) throw new IllegalArgumentException("Class must not be null!");
        cacheThreshold = DEFAULT_CACH_THRESHOLD_IN_SEC * 1000;
        // Only this constructor keeps the application context; the token constructor keeps
        // whatever context it was given.
        mApplicationContext = new WeakReference<>(context.getApplicationContext());
        mRequestedDataClass = tClass;
        lastCached = 0;
    }

    /**
     * Sets the cache update span in milliseconds
     * @param updateInMillis the time between the last cache update and the next update
     */
    public void setCacheUpdateTimeSpan(long updateInMillis) {
        cacheThreshold = updateInMillis;
    }

    /**
     * Loads data for requested object. The request result will be cached if cache is older than cached time span
     * @return Observable emitting the requested object based on internal token
     */
    public Observable<T> loadData () {
        // A cache file on disk wins, and a stale one is refreshed in the background. Only a
        // missing file goes straight to the network.
        if(isCachedDataAvailable()){
            return loadFromCache();
        }
        return runCachedRequest();
    }

    private Observable<T> runCachedRequest() {
        Timber.d("runCachedRequest()");
        // The time is stamped when the request is built, not when it succeeds. A failed cache
        // write resets it to 0.
        lastCached = TimeHelper.now(true).getMillis();
        // Every emitted item overwrites the cache file, on the thread that emits it.
        return requestData().doOnNext(o -> writeToCache(o));
    }


    /**
     * Loads data for requested object from cache.
     */
    @Nullable
    public T loadCachedData(){
        try {
            // Returns null when the file is missing or unreadable, so callers must handle null.
            return parseDataFromCache();
        } catch (IOException e) {
            Timber.e(e, "loadCachedData failed");
            return null;
        }
    }

    /**
     * Loads data from cache
     * @return Observable emitting the requested object based on internal token
     */
    private Observable<T> loadFromCache () {
        Timber.d("loadFromCache()");
        // defer() postpones the staleness check and the file read until subscription.
        return Observable.defer(new CachedDataProvider());
    }

    public String getTypedClassName() {
        if(mRequestedDataClass!=null){
            return mRequestedDataClass.getCanonicalName();
        }
        // For a token this is the subclass name, for example ManualList, not List.
        return mTypeToken.getClass().getCanonicalName();
    }

    public boolean isCachedDataAvailable() {
        // Without a live context, report no cache so the caller falls back to a network request.
        if (mApplicationContext.get() != null) {
            String classCanonicalName = mRequestedDataClass!=null?mRequestedDataClass.getCanonicalName():mTypeToken.getClass().getCanonicalName();
            File file = new File(mApplicationContext.get().getCacheDir(), classCanonicalName);
            return file.exists();
        } else {
            //In case that we do not have any references demand new data request
            return false;
        }
    }

    /**
     * Sets the request data into cache.
     * @param data to be cached
     */
    private void writeToCache (T data) {
        Timber.d("writeToCache() called with: data = [%s]", data);
        Observable.defer(new CacheWriter(data))
                .subscribe(o -> Timber.d("data cached: %s", data.getClass().getSimpleName()),
                        t -> Timber.e(t, "writeToCache failed"))
        ;
    }

    protected Context getContext() {
        return mApplicationContext.get();
    }

    /**
     * @return parsed data
     * @throws IOException if reading the cache file failed
     */
    private T parseDataFromCache() throws IOException {
        // The file name must match the one used in isCachedDataAvailable and CacheWriter, or the
        // reads and writes miss each other.
        String classCanonicalName =(mRequestedDataClass== null? mTypeToken.getClass(): mRequestedDataClass).getCanonicalName();
        Gson gson = new Gson();

        BufferedSource source = Okio.buffer(Okio.source(new File(mApplicationContext.get().getCacheDir(), classCanonicalName)));
        String jsonString;
        try {
            jsonString = source.readUtf8();
        } finally {
            source.close();
        }
        if(mRequestedDataClass!=null){
            return gson.fromJson(jsonString, mRequestedDataClass);
        }
        return gson.fromJson(jsonString, mTypeToken.getType());
    }

    /**
     * Method which gets called if the data request should be executed.
     */
    public abstract Observable<T> requestData();

    /**
     * Provides cached Data
     */
    private class CachedDataProvider implements Func0<Observable<T>> {

        @Override
        public Observable<T> call() {
            // After a process start lastCached is 0, so the elapsed time is the whole epoch time
            // and the first cached load always refreshes.
            long durationSinceLastCache = TimeHelper.now(true).getMillis() - lastCached;
            Timber.d("Duration since lasted cach %d", durationSinceLastCache);
            // With a 30000 ms threshold and a request 45000 ms ago, a refresh starts, but this
            // call still returns the old file contents.
            if(durationSinceLastCache > cacheThreshold){
                runCachedRequest().subscribe(o ->{
                    Timber.d("CachedDataProvider - updated cached data");
                    }
                    , throwable -> Timber.e(throwable, "request data for caching failed"));
            }
            try {
                return Observable.just(parseDataFromCache());
            } catch (IOException e) {
                return Observable.error(e);
            }
        }
    }

    private class CacheWriter implements Func0<Observable<Void>> {

        private T mData;

        private CacheWriter(T data) {
            mData = data;
        }

        @Override
        public Observable<Void> call() {
            if(mData==null) {
                // Resetting to 0 makes the next cached load trigger a refresh.
                lastCached = 0;
                Timber.e("Data was null and not written to disk");

                return Observable.error(new IllegalStateException("Data to be cached was null"));
            }
            Gson gson = new Gson();
            String classCanonicalName = (mRequestedDataClass != null ? mRequestedDataClass : mTypeToken.getClass()).getCanonicalName();
            File file = new File(mApplicationContext.get().getCacheDir(), classCanonicalName);

            try {
                if (!file.exists() && !file.createNewFile()) {
                    Timber.e("write file to cache failed. createNewFile() returned false");
                    return Observable.error(new IllegalStateException("Write file to cache failed. Could not create cache file"));
                }
                // Okio.sink(File) truncates the file, so old content is replaced, not appended to.
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                String serializedData = gson.toJson(mData);
                try {
                    sink.writeUtf8(serializedData);
                    sink.flush();
                } finally {
                    sink.close();
                }
                Timber.d("Data was cached to disk: %s", serializedData);

            } catch (IOException e) {
                lastCached = 0;
                Timber.e(e, "write file to cache failed");
                return Observable.error(e);
            }
            // A successful write completes without emitting any item.
            return Observable.empty();
        }
    }
}
