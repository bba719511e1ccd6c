/*
 * Builds one shared Retrofit client on first use and exposes the server endpoints as
 * GitApiInterface calls. getClient sets a 120-second connect timeout and a 60-second read timeout,
 * takes the base URL from RemoteRepository.resolve, and uses Gson to turn JSON bodies into this
 * package's list wrappers. Callbacks are posted to the main looper. Every endpoint hits the same
 * script path, and calls differ only in their HTTP method and query parameters.
 */
package com.cyvaro.wallpapers.core.item;

import android.os.Handler;
import android.os.Looper;

import com.cyvaro.wallpapers.data.remote.RemoteRepository;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class RestClient {

    /**
     * A static cache shared by every caller of getClient.
     */
    private static GitApiInterface gitApiInterface;

    public static GitApiInterface getClient(){
        // The first call builds and stores the interface and later calls reuse it, so changes to
        // the timeouts or URL take effect only in a new process.
        if (gitApiInterface == null){
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(120,TimeUnit.SECONDS)
                    .readTimeout(60,TimeUnit.SECONDS);

            OkHttpClient client = httpClient.build();

            // Retrofit rejects a base URL whose path does not end in "/" and resolves api_wip.php
            // relative to it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RemoteRepository.resolve("http://www.wallsite.example/walls/"))
                    .client(client)
                    // Answers reach the screens on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            gitApiInterface = retrofit.create(GitApiInterface.class);
        }
        return gitApiInterface;

    }

    public interface GitApiInterface {
        String php = "api_wip.php";

        @GET("api_wip.php")
        Call<ItemWallList> getExplore(@Query("task") String task);
        
        @GET("api_wip.php")
        Call<ItemWallList> getWotd(@Query("task") String task);
        
        @GET("api_wip.php")
        Call<ItemWallList> getSocial(@Query("task") String task, @Query("sort") String sort);
        
        /**
         * Sends only wallpaper_cat_id and no task parameter, unlike the other wallpaper lookups.
         */
        @GET("api_wip.php")
        Call<ItemWallList> getCatWalls(@Query("wallpaper_cat_id") int categoryId);
        
        @GET("api_wip.php")
        Call<ItemWallList> getSearch(@Query("task") String task,@Query("query") String query);
        
        @GET("api_wip.php")
        Call<ItemWallList> getUserWalls(@Query("task") String task,  @Query("user_email") String email);
        
        @GET("api_wip.php")
        Call<ItemWallList> getFav(@Query("task") String task,  @Query("user_email") String email);
        
        /**
         * Removing a favourite uses GET, while putFav below uses PUT. Both send task, user_email
         * and wall_id and answer with ItemFavAddList.
         */
        @GET("api_wip.php")
        Call<ItemFavAddList> removeFav(@Query("task") String task,  @Query("user_email") String email, @Query("wall_id") String wall_id);

        @GET("api_wip.php")
        Call<ItemTagList> getTags(@Query("task") String task);

        /**
         * Both download calls answer with ItemDownloadList. This one names the wallpaper by id,
         * and getDownloadCountURL names it by URL.
         */
        @GET("api_wip.php")
        Call<ItemDownloadList> getDownloadCount(@Query("download") String download, @Query("wallpaper_id") String wallpaper_id);

        @GET("api_wip.php")
        Call<ItemDownloadList> getDownloadCountURL(@Query("download") String download, @Query("wallpaper_url") String wallpaper_url);

        /**
         * putGCM and removeGCM send only a token parameter with no task, as PUT requests with no
         * body.
         */
        @PUT("api_wip.php")
        Call<ItemUserList> putGCM(@Query("token") String device_token);

        @PUT("api_wip.php")
        Call<ItemUserList> removeGCM(@Query("token_remove") String device_token_remove);

        @PUT("api_wip.php")
        Call<ItemUserList> putUser(@Query("task") String task, @Query("fullname") String fullname, @Query("email") String email);
        
        /**
         * The premium sku is sent as the id query parameter.
         */
        @GET("api_wip.php")
        Call<ItemWallList> getPremiumWalls(@Query("task") String task, @Query("id") String sku);

        @PUT("api_wip.php")
        Call<ItemFavAddList> putFav(@Query("task") String task, @Query("user_email") String user_email, @Query("wall_id") String wall_id);

    }
}
