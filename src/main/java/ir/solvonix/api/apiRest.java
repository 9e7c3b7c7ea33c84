/*
 * Each endpoint is a Retrofit method whose annotations build the request. @Path fills a {segment}
 * of the relative path, @Query adds a URL parameter, and @FormUrlEncoded methods send their @Field
 * values as a form body. The return type picks the converter in apiClient: list and entity types
 * go through Gson, while Call<Integer> and Call<String> read the plain body.
 */
package ir.solvonix.api;

import ir.solvonix.entity.ApiResponse;
import ir.solvonix.entity.Comment;
import ir.solvonix.entity.Country;
import ir.solvonix.entity.Genre;
import ir.solvonix.entity.MsgModel;
import ir.solvonix.entity.PlayListModel;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.ReplyComment;
import ir.solvonix.entity.Season;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The API server's calls. Those without an "api" path argument live under Config.API_URL
 * (apiClient.getClient()); the others under Config.API_URL2 (getClient2()), where "api" is the
 * "api-user" path segment.
 */
public interface apiRest {
    /**
     * For example, check(12, 5) requests the base URL followed by "version/check/12/5".
     */
    @GET("version/check/{code}/{user}")
    Call<ApiResponse> check(@Path("code") Integer code, @Path("user") int user);

    @FormUrlEncoded
    @POST("user/login")
    Call<ApiResponse> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("rate/poster/add")
    Call<ApiResponse> addPosterRate(@Field("user") String user, @Field("key") String key, @Field("poster") int poster, @Field("value") float value);

    @GET("genre/all")
    Call<List<Genre>> getGenreList();

    @GET("country/all")
    Call<List<Country>> getCountriesList();

    @GET("movie/by/{id}")
    Call<Poster> getPosterById(@Path("id") int id);

    @GET("season/by/serie/{id}")
    Call<List<Season>> getSeasonsBySerie(@Path("id") int id);

    /**
     * The reply is a bare number, read by the scalars converter, not by Gson.
     */
    @FormUrlEncoded
    @POST("poster/add/share")
    Call<Integer> addPosterShare(@Field("id") int id);

    /**
     * Like addPosterShare, this sends one id field and reads a plain number back.
     */
    @FormUrlEncoded
    @POST("episode/add/view")
    Call<Integer> addEpisodeView(@Field("id") int id);

    @GET("comments/by/poster/{id}")
    Call<List<Comment>> getCommentsByPoster(@Path("id") int posterId);

    /**
     * CommentDialog passes the stored ID_USER and TOKEN_USER as user and key, and treats code 200
     * in the reply as success.
     */
    @FormUrlEncoded
    @POST("comment/poster/add")
    Call<ApiResponse> addPosterComment(@Field("user") String user, @Field("key") String key, @Field("id") int posterId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("support/add")
    Call<ApiResponse> addSupport(@Field("email") String email, @Field("name") String name, @Field("message") String message);

    /**
     * For example, api "api-user" and cid 7 request the base followed by
     * "api-user/newapi/replyComment_list.php?cid=7".
     */
    @GET("{api}/newapi/replyComment_list.php")
    Call<List<ReplyComment>> replyComment_list(@Path("api") String api, @Query("cid") int cid);

    /**
     * Call<String> gives the raw body text; Gson is not applied.
     */
    @FormUrlEncoded
    @POST("{api}/newapi/replyComment.php")
    Call<String> replyComment(@Path("api") String api, @Field("cid") int cid, @Field("uid") int uid, @Field("text") String text);

    @GET("{api}/newapi/getPlayList.php")
    Call<List<PlayListModel>> getPlayList(@Path("api") String api, @Query("pageno") int page);

    /**
     * The page number is sent as the pageno query parameter, next to uid.
     */
    @GET("{api}/newapi/getmyPlayList.php")
    Call<List<PlayListModel>> getmyPlayList(@Path("api") String api, @Query("uid") int uid, @Query("pageno") int page);

    /**
     * The "api-user" segment is part of the fixed path here instead of a path argument.
     */
    @GET("api-user/newapi/adsVideo.php")
    Call<List<MsgModel>> adsVideo();
}
