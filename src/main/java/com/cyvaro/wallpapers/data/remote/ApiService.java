/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and RemoteRepository builds the
 * implementation against its base URL. Each relative path therefore resolves under that URL. Reads
 * come back as Single lists or maps parsed by the Gson converter, and writes come back as
 * Completable. The two plain-text replies arrive as a raw ResponseBody for the caller to read.
 */
package com.cyvaro.wallpapers.data.remote;

import com.cyvaro.wallpapers.data.local.Wall;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The wallpaper backend's API of the newer screens ({@code ThemeApp.getApiService()}). */
public interface ApiService {

    /**
     * Walls matching a free-text search, sent as the query parameter of a GET.
     */
    @GET("api/search")
    Single<List<Wall>> getSearch(@Query("query") String query);

    /** The walls that carry {@code tag}. */
    @GET("api/walls")
    Single<List<Wall>> getTags(@Query("tag") String tag);

    /** Each tag with the number of walls carrying it. */
    @GET("api/tags")
    Single<Map<String, Integer>> getTagCounts();

    /**
     * Form-encoded, so name and email travel in the request body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("api/register")
    Completable register(@Field("name") String name, @Field("email") String email);

    /** The plain-text URL of the user's picture, or "null". */
    @GET("api/user_pic")
    Single<ResponseBody> getUserPic(@Query("user") String user);

    /** Counts one download; the reply is the new count as plain text. */
    @POST("api/download")
    Single<ResponseBody> updateDownloadCount(@Query("id") String wallId);

    /**
     * The walls favourited under this email address.
     */
    @GET("api/favorites")
    Single<List<Wall>> getFavorites(@Query("email") String email);

    @FormUrlEncoded
    @POST("api/favorites/add")
    Completable favoriteAdd(@Field("email") String email, @Field("wall_id") String wallId);

    @FormUrlEncoded
    @POST("api/favorites/remove")
    Completable favoriteRemove(@Field("email") String email, @Field("wall_id") String wallId);
}
