package de.st.swatchtouchtwo.api.requests;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The Request provider helps to cache requests and / or load requests.
 */
public class RequestProvider {

    private static RequestProvider mInstance;
    private static WeakReference<Context> mApplicationContext;

    /**
     * Entries are keyed by typed class name. The first entry stored for a name serves all later
     * requests of that type, along with its cache timing.
     */
    private static Map<String, RequestEntry> mCachedRequestMap;

    private RequestProvider(Context context) {
        super();
        if(context == null) throw new IllegalArgumentException("Context was null!");
        mCachedRequestMap = new HashMap<>();
        mApplicationContext = new WeakReference<>(context);
    }

    /**
     * Initialize the Request Provider.
     * @param context the app context
     */
    public static synchronized void init(Context context) {
        // Only the first init takes effect; contexts passed in later calls are ignored.
        if(mInstance==null) {
            mInstance = new RequestProvider(context);
        }
    }

    /**
     * Request data, served from the cache if available. The cache is refreshed when it expires.
     * @param requestEntry the request entry
     * @param <T> the requested type
     * @return the result observable
     */
    public static <T>  Observable<T> requestData(RequestEntry<T> requestEntry) {
        checkInit();
        // A later entry of the same type is discarded, so its context and settings are never used.
        if(!mCachedRequestMap.containsKey(requestEntry.getTypedClassName())) {
            mCachedRequestMap.put(requestEntry.getTypedClassName(), requestEntry);
            return requestEntry.loadData();
        } else {
            return mCachedRequestMap.get(requestEntry.getTypedClassName()).loadData();
        }
    }

    /**
     * Load serialized cache data.
     * @param requestEntry the request entry
     * @param <T> the serialization type
     * @return the deserialized object
     */
    public static <T> T loadCachedData(RequestEntry<T> requestEntry) {
        checkInit();
        if (!mCachedRequestMap.containsKey((requestEntry.getTypedClassName()))) {
            mCachedRequestMap.put(requestEntry.getTypedClassName(), requestEntry);
            return requestEntry.loadCachedData();
        } else {
            // The cast relies on each name mapping to exactly one data type.
            return (T) mCachedRequestMap.get(requestEntry.getTypedClassName()).loadCachedData();
        }
    }

    /**
     * Both public calls throw IllegalStateException until init has run.
     */
    private static void checkInit() {
        if (mInstance == null) {
            throw new IllegalStateException("RequestProvider not initialized. Pleas call RequestProvider.init(Context) before access");
        }
    }
}
