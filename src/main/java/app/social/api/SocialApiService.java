/*
 * Retrofit interface for the social backend: most calls hit the base URL itself, and a GET picks
 * its server operation with the "action" query parameter, while a POST carries its operation
 * inside a BasePayload JSON body. List loads page through results with an integer offset. Each
 * call returns an RxJava Single that emits one response or an error. The exception is login, which
 * returns a Call so that it can be run synchronously.
 */
package app.social.api;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.PostReportModel;
import com.pelvatro.christian_community.models.christian_community_models.AuthTokenResponse;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusViewer;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface SocialApiService {

    /**
     * The one endpoint with its own path: it sends one file part plus text fields keyed by part
     * name, so its body is multipart rather than JSON.
     */
    @Multipart
    @POST("postmedia/")
    Single<BaseResponsePayload<String, String>> uploadPostMedia(@Part MultipartBody.Part media, @PartMap Map<String, RequestBody> data);

    /**
     * Untyped generic POST where the payload alone chooses the operation; both type arguments of
     * the response are String.
     */
    @POST(".")
    Single<BaseResponsePayload<String, String>> sendPayload(@Body BasePayload payload);

    /**
     * Returns a blocking Call because TokenAuthenticator runs it with execute() inside OkHttp's
     * authenticator. The map entries go out as form-encoded fields.
     */
    @FormUrlEncoded
    @POST("auth/")
    Call<AuthTokenResponse> login(@FieldMap HashMap<String, String> data);

    /**
     * The offset selects the page, so a caller scrolling a feed passes a growing offset with the
     * same action.
     */
    @GET(".")
    Single<BaseResponsePayload<List<SocialPost>, String>> loadPosts(@Query(value = "action") String action, @Query(value = "offset") int offset);

    @GET(".")
    Single<BaseResponsePayload<List<SocialPost>, String>> loadUserPosts(@Query(value = "action") String action, @Query(value = "type") int type, @Query(value = "post_user_uid") String postUserUID, @Query(value = "offset") int offset);

    /**
     * These writes use the raw BaseResponsePayload, so callers get no compile-time type for its
     * data or message.
     */
    @POST(".")
    Single<BaseResponsePayload> createPost(@Body BasePayload<SocialPost> data);

    @POST(".")
    Single<BaseResponsePayload> postStatus(@Body BasePayload<StatusItem> data);

    @POST(".")
    Single<BaseResponsePayload> reportPost(@Body BasePayload<PostReportModel> data);

    @POST(".")
    Single<BaseResponsePayload> updatePost(@Body BasePayload<SocialPost> data);

    @POST(".")
    Single<BaseResponsePayload> addComment(@Body BasePayload<PostComment> data);

    @POST(".")
    Single<BaseResponsePayload> editComment(@Body BasePayload<PostComment> data);

    @GET(".")
    Single<BaseResponsePayload<List<PostComment>, String>> loadComments(@Query(value = "action") String action, @Query(value = "post_uid") String postUID, @Query(value = "post_type") int type, @Query(value = "offset") int offset);

    /**
     * Unlike the other loads, its second type argument is StatusResponseData rather than String.
     */
    @GET(".")
    Single<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> loadStatuses(@Query(value = "action") String action, @Query(value = "offset") int offset);

    /**
     * Takes no offset, so the viewer list comes back from a single request.
     */
    @GET(".")
    Single<BaseResponsePayload<List<StatusViewer>, String>> loadStatusViewers(@Query(value = "action") String action, @Query(value = "user_uid") String userUID, @Query(value = "status_uid") String statusUID);
}
