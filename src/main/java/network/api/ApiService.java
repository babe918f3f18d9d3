/*
 * Declares the backend's HTTP endpoints as Retrofit calls. None of the paths starts with a slash,
 * so each resolves against the base URL the client is built with. Each method returns an unstarted
 * Call that the caller executes or enqueues. Replies are parsed into the models, with
 * Wrappers.Single around one item and Wrappers.Paginated around page lists, while some return the
 * raw ResponseBody. The login methods exchange credentials or an OTP for a Token. Form-encoded
 * methods put fields in the body, multipart methods send files with text parts, and the rest pass
 * only path and query values.
 */
package network.api;

import com.signature.AadiShort.data.models.Advertisement;
import com.signature.AadiShort.data.models.Article;
import com.signature.AadiShort.data.models.ArticleSection;
import com.signature.AadiShort.data.models.Challenge;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.ClipSection;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.data.models.Exists;
import com.signature.AadiShort.data.models.Hashtag;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.data.models.Notification;
import com.signature.AadiShort.data.models.Promotion;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.data.models.SongSection;
import com.signature.AadiShort.data.models.Sticker;
import com.signature.AadiShort.data.models.StickerSection;
import com.signature.AadiShort.data.models.Thread;
import com.signature.AadiShort.data.models.Token;
import com.signature.AadiShort.data.models.UnreadNotifications;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Field values are form-encoded into the request body, and a null value leaves its field out;
     * the Accept header asks for a JSON reply.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/phone/otp")
    Call<Exists> requestPhoneOtp(
            @Field("cc") String cc,
            @Field("phone") String phone
    );

    /**
     * A null name is left out of the form, so only cc, phone and otp are sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/phone")
    Call<Token> loginWithPhone(
            @Field("cc") String cc,
            @Field("phone") String phone,
            @Field("otp") String otp,
            @Field("name") String name
    );


    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/email/otp")
    Call<Exists> requestEmailOtp(
            @Field("email") String email
    );

    /**
     * As in loginWithPhone, a null name is omitted from the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/email")
    Call<Token> loginWithEmail(
            @Field("email") String email,
            @Field("otp") String otp,
            @Field("name") String name
    );


    /**
     * The three token logins differ only in path; each posts one token field and expects a Token
     * back.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/google")
    Call<Token> loginWithGoogle(
            @Field("token") String token
    );


    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/facebook")
    Call<Token> loginWithFacebook(
            @Field("token") String token
    );


    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/firebase")
    Call<Token> loginWithFirebase(
            @Field("token") String token
    );

    /**
     * Takes no arguments, and the reply is parsed as one User inside Wrappers.Single.
     */
    @GET("profile")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<User>> getProfile();

    /**
     * Without a model type, the reply is handed back unparsed.
     */
    @DELETE("profile")
    Call<ResponseBody> deleteProfile();


    /**
     * All three fields are Strings, so any of them left null is dropped from the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("devices")
    Call<ResponseBody> registerDevice(
            @Field("platform") String platform,
            @Field("push_service") String push_service,
            @Field("push_token") String push_token
    );

    /**
     * The int id fills {id} in the path, while push_token travels in the form body.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("devices/{id}")
    Call<ResponseBody> updateDevice(
            @Path("id") int id,
            @Field("push_token") String push_token
    );


    /**
     * A null q drops the search parameter; page is a primitive and is always sent.
     */
    @GET("stickers/sections")
    Call<Wrappers.Paginated<StickerSection>> getStickerSections(
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * A list parameter is sent once per element, so [3, 7] gives sections[]=3&sections[]=7 with
     * the brackets percent-encoded. An empty list adds nothing, and null leaves the key out.
     */
    @GET("stickers")
    Call<Wrappers.Paginated<Sticker>> getStickers(
            @Query("q") String q,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("page") int page
    );


    @GET("songs/sections")
    Call<Wrappers.Paginated<SongSection>> getSongSections(
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * q, sections and page behave as in getStickers.
     */
    @GET("songs")
    Call<Wrappers.Paginated<Song>> getSongs(
            @Query("q") String q,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("page") int page
    );

    @GET("songs/{id}")
    Call<Wrappers.Single<Song>> getSong(
            @Path("id") int id
    );


    /**
     * Every parameter is boxed or iterable, so any passed as null is left out. For example, q
     * "cat" and page 2 with all else null request clips?q=cat&page=2. hashtags has no brackets, so
     * tags a and b become hashtags=a&hashtags=b, unlike languages[] and sections[].
     */
    @GET("clips")
    Call<Wrappers.Paginated<Clip>> getClips(
            @Query("mine") Boolean mine,
            @Query("q") String q,
            @Query("liked") Boolean liked,
            @Query("saved") Boolean saved,
            @Query("following") Boolean following,
            @Query("user") Integer user,
            @Query("song") Integer song,
            @Query("languages[]") Iterable<String> languages,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("hashtags") Iterable<String> hashtags,
            @Query("seed") Integer seed,
            @Query("seen") Long seen,
            @Query("first") Integer first,
            @Query("before") Integer before,
            @Query("after") Integer after,
            @Query("page") Integer page,
            @Query("count") Integer count
    );


    /**
     * Each MultipartBody.Part carries its own form name and file name, while the RequestBody parts
     * take the names in their annotations; a null part is left out of the body.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("clips")
    Call<Wrappers.Single<Clip>> createClip(
            @Part MultipartBody.Part video,
            @Part MultipartBody.Part screenshot,
            @Part MultipartBody.Part preview,
            @Part("song") RequestBody song,
            @Part("description") RequestBody description,
            @Part("language") RequestBody language,
            @Part("private") RequestBody isPrivate,
            @Part("comments") RequestBody hasComments,
            @Part("duration") RequestBody duration,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude
    );

    @GET("clips/{id}")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Clip>> getClip(
            @Path("id") int id
    );

    /**
     * isPrivate and hasComments are primitive ints, so they are always sent, for example as 1 and
     * 0; a null description, location or coordinate is dropped from the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("clips/{id}")
    Call<Wrappers.Single<Clip>> updateClip(
            @Path("id") int id,
            @Field("description") String description,
            @Field("language") String language,
            @Field("private") int isPrivate,
            @Field("comments") int hasComments,
            @Field("location") String location,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude
    );

    @DELETE("clips/{id}")
    Call<ResponseBody> deleteClip(
            @Path("id") int id
    );

    /**
     * With nothing but a path value, Retrofit sends this POST with an empty body; the DELETE below
     * on the same path removes the like.
     */
    @POST("clips/{id}/likes")
    Call<ResponseBody> likeClip(
            @Path("id") int id
    );

    @DELETE("clips/{id}/likes")
    Call<ResponseBody> unlikeClip(
            @Path("id") int id
    );

    /**
     * Saves pair a POST and a DELETE on one path, in the same way as likes.
     */
    @POST("clips/{id}/saves")
    Call<ResponseBody> saveClip(
            @Path("id") int id
    );

    @DELETE("clips/{id}/saves")
    Call<ResponseBody> unsaveClip(
            @Path("id") int id
    );

    /**
     * A PATCH with only a path value also goes out with an empty body.
     */
    @PATCH("clips/{id}")
    Call<ResponseBody> patchClip(
            @Path("id") int id
    );

    /**
     * Comments are paged by page number only.
     */
    @GET("clips/{id}/comments")
    Call<Wrappers.Paginated<Comment>> getClipComments(
            @Path("id") int id,
            @Query("page") int page
    );

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("clips/{id}/comments")
    Call<Wrappers.Single<Comment>> postComment(
            @Path("id") int id,
            @Field("text") String text
    );

    /**
     * {id1} takes clip and {id2} takes id, so the clip always comes first in the path.
     */
    @DELETE("clips/{id1}/comments/{id2}")
    Call<ResponseBody> deleteComment(
            @Path("id1") int clip,
            @Path("id2") int id
    );

    @GET("articles/sections")
    Call<Wrappers.Paginated<ArticleSection>> getArticleSections(
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Unlike in the other section-filtered lists, count here is a primitive and is always sent.
     */
    @GET("articles")
    Call<Wrappers.Paginated<Article>> getArticles(
            @Query("q") String q,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("page") int page,
            @Query("count") int count
    );


    @GET("clips/sections")
    Call<Wrappers.Paginated<ClipSection>> getClipSections(
            @Query("q") String q,
            @Query("page") int page
    );


    @GET("threads")
    Call<Wrappers.Paginated<Thread>> getThreads(
            @Query("page") int page
    );

    /**
     * Posts only the other user's id; the reply is parsed as one Thread.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("threads")
    Call<Wrappers.Single<Thread>> createThread(
            @Field("user") int user
    );

    @GET("threads/{id}")
    Call<Wrappers.Single<Thread>> getThread(
            @Path("id") int id
    );


    /**
     * {thread} is filled from the thread argument; messages are paged by page number.
     */
    @GET("threads/{thread}/messages")
    Call<Wrappers.Paginated<Message>> getMessages(
            @Path("thread") int thread,
            @Query("page") int page
    );

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("threads/{thread}/messages")
    Call<Wrappers.Single<Message>> sendMessage(
            @Path("thread") int thread,
            @Field("body") String body
    );

    /**
     * Both ids fill the path, and nothing is sent in a body.
     */
    @DELETE("threads/{thread}/messages/{message}")
    Call<ResponseBody> deleteMessage(
            @Path("thread") int thread,
            @Path("message") int message
    );


    /**
     * Sends a single file part; the reply is left unparsed.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("verifications")
    Call<ResponseBody> createVerification(
            @Part MultipartBody.Part document
    );


    /**
     * Notification ids are Strings here, and Retrofit URL-encodes them before placing them in the
     * path.
     */
    @DELETE("notifications/{id}")
    Call<ResponseBody> deleteNotification(
            @Path("id") String id
    );

    @GET("notifications")
    Call<Wrappers.Paginated<Notification>> getNotifications(
            @Query("page") int page
    );

    /**
     * Takes no parameters and is parsed straight into UnreadNotifications, without a wrapper.
     */
    @GET("notifications/unread")
    Call<UnreadNotifications> getUnreadNotifications();

    @GET("notifications/{id}")
    Call<ResponseBody> getNotification(
            @Path("id") String id
    );


    @GET("users")
    Call<Wrappers.Paginated<User>> getUsers(
            @Query("q") String q,
            @Query("page") int page
    );

    /**
     * Paged like getUsers, but without a search term.
     */
    @GET("suggestions")
    Call<Wrappers.Paginated<User>> getSuggestions(
            @Query("page") int page
    );


    @GET("users/{id}")
    Call<Wrappers.Single<User>> getUser(
            @Path("id") int id
    );


    /**
     * Each map entry becomes one more part, named by its key. A null photo or null named part is
     * left out, but Retrofit rejects a null map, or a null key or value inside it.
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("profile")
    Call<ResponseBody> updateProfile(
            @Part MultipartBody.Part photo,
            @Part("username") RequestBody username,
            @Part("bio") RequestBody bio,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("phone") RequestBody phone,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @PartMap Map<String, RequestBody> map
    );

    @DELETE("profile/photo")
    Call<ResponseBody> deleteProfilePhoto();

    /**
     * following is a primitive boolean, so it is always sent, as true or false.
     */
    @GET("users/{id}/followers")
    Call<Wrappers.Paginated<User>> getFollowers(
            @Path("id") int id,
            @Query("following") boolean following,
            @Query("page") int page
    );


    /**
     * follow and remove share one path, as do block and unblock below; POST adds and DELETE
     * removes.
     */
    @POST("users/{id}/followers")
    Call<ResponseBody> followUser(
            @Path("id") int id
    );

    @DELETE("users/{id}/followers")
    Call<ResponseBody> removeFollower(
            @Path("id") int id
    );

    @POST("users/{id}/blocked")
    Call<ResponseBody> blockUser(
            @Path("id") int id
    );

    @DELETE("users/{id}/blocked")
    Call<ResponseBody> unblockUser(
            @Path("id") int id
    );

    /**
     * The username is URL-encoded before it fills the path, so characters such as spaces arrive
     * escaped.
     */
    @GET("users/{username}/find")
    Call<Wrappers.Single<User>> findUserByUsername(
            @Path("username") String username
    );

    /**
     * subject_id is a primitive long and is always sent; a null reason or message is dropped from
     * the form.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("reports")
    Call<ResponseBody> reportContent(
            @Field("subject_type") String subject_type,
            @Field("subject_id") long subject_id,
            @Field("reason") String reason,
            @Field("message") String message
    );


    @GET("hashtags")
    Call<Wrappers.Paginated<Hashtag>> getHashtags(
            @Query("q") String q,
            @Query("page") int page
    );


    /**
     * after is a primitive long, so it is always sent, even as 0; this list takes no page
     * parameter.
     */
    @GET("promotions")
    Call<Wrappers.Paginated<Promotion>> getPromotions(
            @Query("after") long after
    );


    @GET("advertisements")
    Call<Wrappers.Paginated<Advertisement>> getAdvertisements(
            @Query("page") int page
    );


    /**
     * Takes no parameters; the whole reply is parsed as one Paginated list.
     */
    @GET("challenges")
    Call<Wrappers.Paginated<Challenge>> getChallenges();

}
