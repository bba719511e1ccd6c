/*
 * Holds one shared Retrofit ApiService and thin static wrappers over it. resolve can send requests
 * to another backend, named by a system property. getApiService rebuilds the service whenever the
 * resolved base URL differs from the one it was built with, so a change to the property takes
 * effect on the next call. Requests are subscribed on the io scheduler through the call adapter,
 * and only updateDownloadCount moves delivery to the main thread.
 */
package com.cyvaro.wallpapers.data.remote;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The wallpaper backend, for the newer screens. */
public class RemoteRepository {

    /**
     * Ends in a slash, which Retrofit requires of a base URL so that relative paths such as
     * api/search append under walls/.
     */
    public static final String BASE_URL = "https://wallpapers.example/walls/";

    /**
     * The backend's address: when the setting {@code wallpapers.backend} (a system property, e.g.
     * {@code http://127.0.0.1:8080}) is set, URLs on the placeholder {@code .example} hosts go to it,
     * path kept. Otherwise the URL is returned as written.
     */
    public static String resolve(String url) {
        String backend = System.getProperty("wallpapers.backend");
        // Without the property, or for a null URL, nothing is rewritten.
        if (backend == null || backend.isEmpty() || url == null) return url;
        int hostStart = url.indexOf("://");
        // A string with no scheme separator is not treated as a URL and comes back unchanged.
        if (hostStart < 0) return url;
        // The first slash after the scheme separator starts the path, and -1 means the URL has
        // none.
        int pathStart = url.indexOf('/', hostStart + 3);
        String host = url.substring(hostStart + 3, pathStart < 0 ? url.length() : pathStart).replaceFirst(":\\d+$", "");
        if (!host.endsWith(".example")) return url;
        return backend.replaceFirst("/+$", "") + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    /**
     * The service last built, and the base URL it was built for. Both are written together inside
     * the synchronized getApiService.
     */
    private static ApiService apiService;
    private static String apiBaseUrl;

    public static synchronized ApiService getApiService() {
        String baseUrl = resolve(BASE_URL);
        // Built on first use, or again when the property now resolves to a different address;
        // otherwise every caller shares one instance.
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    public static Completable register(String name, String email) {
        return getApiService().register(name, email);
    }

    public static Single<String> getUserPic(String user) {
        // Reads the whole body as text on the thread that delivered it. Per ApiService, the result
        // can be the literal text "null" rather than a URL.
        return getApiService().getUserPic(user).map(ResponseBody::string);
    }

    /** The new count arrives on the main thread, since the callers set it on a label. */
    public static Single<String> updateDownloadCount(String wallId) {
        // trim removes surrounding whitespace so that only the count text reaches the caller.
        return getApiService().updateDownloadCount(wallId)
                .map(body -> body.string().trim())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
