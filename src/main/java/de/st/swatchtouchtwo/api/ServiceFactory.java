package de.st.swatchtouchtwo.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Builds the Retrofit service T for one server. Bodies are (de)serialized by Gson through the
 * models' SerializedName keys; interface methods may return a Call or an rx Observable.
 * <p>
 * When the system property {@link #LOCAL_SERVER_PROPERTY} holds a base URL (e.g.
 * "http://127.0.0.1:8089/"), every request is sent there instead, with the host it was meant for as
 * the first path segment: https://auth-service.example/Oauth/token goes to
 * http://127.0.0.1:8089/auth-service.example/Oauth/token. The base URLs of the factories stay as
 * they are.
 */
public class ServiceFactory<T> {

    public static final String LOCAL_SERVER_PROPERTY = "api.server.url";

    // client credentials sent as Basic authentication with every backup token request
    private static final String CLIENT_ID = "companion-app";
    private static final String CLIENT_SECRET = "BACKUP_CLIENT_SECRET_PLACEHOLDER";

    private final Class<T> mServiceClass;
    private final String mBaseUrl;

    public ServiceFactory(Class<T> serviceClass, String baseUrl) {
        mServiceClass = serviceClass;
        mBaseUrl = baseUrl;
    }

    public T createService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(mServiceClass);
    }

    /**
     * @return the Authorization header value of the app's client credentials, e.g. "Basic dG91Y2g..."
     */
    public static String getAuthenticationString() {
        return Credentials.basic(CLIENT_ID, CLIENT_SECRET);
    }

    /**
     * @return a plain client for downloads of manual files by their full URL
     */
    public static OkHttpClient getManualClient() {
        return createClient();
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String localServer = System.getProperty(LOCAL_SERVER_PROPERTY);
        if (!TextUtils.isEmpty(localServer)) {
            builder.addInterceptor(new LocalServerInterceptor(HttpUrl.parse(localServer)));
        }
        return builder.build();
    }

    /**
     * Sends each request that is not already meant for the local server to it, keeping the original
     * host as the first path segment.
     */
    private static class LocalServerInterceptor implements Interceptor {

        private final HttpUrl mLocalServer;

        private LocalServerInterceptor(HttpUrl localServer) {
            mLocalServer = localServer;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals(mLocalServer.host()) && url.port() == mLocalServer.port()) {
                return chain.proceed(request);
            }
            String local = mLocalServer.toString();
            HttpUrl redirected = HttpUrl.parse(local + (local.endsWith("/") ? "" : "/") + url.host()
                    + url.encodedPath() + (url.encodedQuery() != null ? "?" + url.encodedQuery() : ""));
            Timber.d("%s -> %s", url, redirected);
            return chain.proceed(request.newBuilder().url(redirected).build());
        }
    }
}
