/*
 * Declares the app's backend HTTP contract as a Retrofit interface, with one request per method.
 * Every method but downloadFile returns an RxJava Observable of the full Retrofit Response around
 * a ResponseData envelope, so a subscriber can check the HTTP status before it reads the payload.
 * List endpoints share a pageNum/pageSize pair and wrap their rows in PageResult. Several reads
 * exist twice, once under an api/common/ path and once without it, with identical parameters; the
 * caller picks the path by which method it invokes.
 */
package app.api;

import app.data.ActivityInfo;
import app.data.BindDeviceInfo;
import app.data.CourseInfo;
import app.data.CourseProgress;
import app.data.DateListInfo;
import app.data.DictData;
import app.data.Game;
import app.data.LoginInfo;
import app.data.MomentComment;
import app.data.PageResult;
import app.data.QrCodeInfo;
import app.data.RequestData;
import app.data.TopicInfo;
import app.data.TopicPost;
import app.data.UserBrief;
import app.data.UserInfo;
import app.sport.data.RankingInfo;
import app.sport.data.RecordInfo;
import app.sport.data.ReportInfo;
import app.sport.data.SummaryInfo;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET("api/common/games")
    Observable<Response<ResponseData<PageResult<Game>>>> getGames(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    @POST("api/report")
    Observable<Response<ResponseData<String>>> reportRecord(@Body ReportInfo reportInfo);

    @GET("api/tv/qrcode/{mac}")
    Observable<Response<ResponseData<QrCodeInfo>>> getTvQrcode(@Path("mac") String mac);

    @GET("api/tv/login/{mac}")
    Observable<Response<ResponseData<LoginInfo>>> tvLogin(@Path("mac") String mac);

    @GET("api/devices")
    Observable<Response<ResponseData<PageResult<BindDeviceInfo>>>> getDevices();

    @POST("api/users/logout")
    Observable<Response<ResponseData<String>>> logout();

    @POST("api/users/online")
    Observable<Response<ResponseData<String>>> reportOnline();

    @GET("api/users/info")
    Observable<Response<ResponseData<UserInfo>>> getUserInfo();

    @Multipart
    @POST("api/users")
    Observable<Response<ResponseData<String>>> createUserWithAvatar(
        @Query("nickName") String nickName,
        @Query("gender") Integer gender,
        @Query("birthday") String birthday,
        @Query("country") String country,
        @Query("province") String province,
        @Query("city") String city,
        @Query("district") String district,
        @Query("address") String address,
        @Query("profile") String profile,
        @Part MultipartBody.Part avatar
    );

    @POST("api/users")
    Observable<Response<ResponseData<String>>> createUser(
        @Query("nickName") String nickName,
        @Query("gender") Integer gender,
        @Query("birthday") String birthday,
        @Query("country") String country,
        @Query("province") String province,
        @Query("city") String city,
        @Query("district") String district,
        @Query("address") String address,
        @Query("profile") String profile
    );

    /**
     * RequestData is serialized into the request body by whichever converter the calling Retrofit
     * instance was built with. This interface does not fix the wire format.
     */
    @POST("api/devices/bind")
    Observable<Response<ResponseData<String>>> bindDevice(
        @Body RequestData bindInfo
    );

    /**
     * Binding sends its data as a body, but unbinding takes only the MAC as a path segment.
     */
    @POST("api/devices/unbind/{mac}")
    Observable<Response<ResponseData<String>>> unbindDevice(@Path("mac") String mac);

    @GET("api/common/topics/type/list ")
    Observable<Response<ResponseData<JSONObject>>> getTopicTypes();

    @GET("api/common/topics/list")
    Observable<Response<ResponseData<PageResult<TopicInfo>>>> getTopicList(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("typeId") String typeId
    );

    @GET("api/common/topics/heats")
    Observable<Response<ResponseData<PageResult<TopicInfo>>>> getTopicHeats(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize
    );

    @GET("api/common/topics/recommends")
    Observable<Response<ResponseData<PageResult<TopicInfo>>>> getRecommendedTopics(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize
    );

    @GET("api/common/topics/{id}/detail")
    Observable<Response<ResponseData<TopicInfo>>> getTopicDetail(@Path("id") Integer id);

    @POST("api/topics/{id}/follow")
    Observable<Response<ResponseData<String>>> followTopic(@Path("id") Integer id);

    @POST("api/topics/{id}/unfollow")
    Observable<Response<ResponseData<String>>> unfollowTopic(@Path("id") Integer id);

    /**
     * Same parameters as getMoments, with a different path prefix. orderBy and topicId are
     * optional, since a null drops the filter from the query string.
     */
    @GET("api/common/moments/list")
    Observable<Response<ResponseData<PageResult<TopicPost>>>> getCommonMoments(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("orderBy") Integer orderBy,
            @Query("topicId") Integer topicId
    );

    @GET("api/moments/list")
    Observable<Response<ResponseData<PageResult<TopicPost>>>> getMoments(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("orderBy") Integer orderBy,
            @Query("topicId") Integer topicId
    );

    @GET("api/common/moments/heats")
    Observable<Response<ResponseData<PageResult<TopicPost>>>> getMomentHeats(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * This and getMoment differ only in the api/common prefix, and both return a single TopicPost
     * rather than a page.
     */
    @GET("api/common/moments/{id}")
    Observable<Response<ResponseData<TopicPost>>> getCommonMoment(@Path("id") Integer id);

    @GET("api/moments/{id}")
    Observable<Response<ResponseData<TopicPost>>> getMoment(@Path("id") Integer id);

    /**
     * Mixes a required path id with optional paging. A null id fails at request build time, but
     * null paging values are just omitted.
     */
    @GET("api/moments/{id}/comments")
    Observable<Response<ResponseData<PageResult<MomentComment>>>> getMomentComments(
            @Path("id") Integer id,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * The payload stays an untyped fastjson JSONObject, so callers must read fields by key and
     * check their types themselves.
     */
    @GET("api/moments/{id}/likes")
    Observable<Response<ResponseData<JSONObject>>> getMomentLikes(@Path("id") Integer id);

    /**
     * userId is a String here, unlike the Integer ids of topics and moments. A null userId leaves
     * the parameter out entirely.
     */
    @GET("api/users/follows")
    Observable<Response<ResponseData<PageResult<UserBrief>>>> getUserFollows(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("userId") String userId
    );

    @GET("api/users/fans")
    Observable<Response<ResponseData<PageResult<UserBrief>>>> getUserFans(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("userId") String userId
    );

    @GET("api/moments")
    Observable<Response<ResponseData<PageResult<TopicPost>>>> getUserMoments(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("userId") String userId
    );

    /**
     * type and support are independent optional filters. For example, (1, 20, null, 2) sends
     * pageNum=1&pageSize=20&support=2 with no type parameter.
     */
    @GET("api/common/courses/list")
    Observable<Response<ResponseData<PageResult<CourseInfo>>>> getCourseList(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("type") Integer type,
            @Query("support") Integer support
    );

    @GET("api/common/courses/{id}")
    Observable<Response<ResponseData<CourseInfo>>> getCourse(
            @Path("id") Integer id
    );

    @GET("api/common/dict/data/dictType/{dictType}")
    Observable<Response<ResponseData<PageResult<DictData>>>> getDictData(
            @Path("dictType") String dictType
    );

    @GET("api/courses/learn")
    Observable<Response<ResponseData<PageResult<CourseInfo>>>> getLearningCourses(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("support") Integer support
    );

    @GET("api/courses/fav")
    Observable<Response<ResponseData<PageResult<CourseInfo>>>> getFavCourses(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("support") Integer support
    );

    /**
     * Unlike getCourse, which yields one CourseInfo, both detail calls return a page of
     * CourseProgress entries for the course id.
     */
    @GET("api/courses/{id}/detail")
    Observable<Response<ResponseData<PageResult<CourseProgress>>>> getCourseDetail(
            @Path("id") Integer id
    );

    @GET("api/common/courses/{id}/detail")
    Observable<Response<ResponseData<PageResult<CourseProgress>>>> getCommonCourseDetail(
            @Path("id") Integer id
    );

    /**
     * Both path segments are required. The step number is placed directly into the URL, so nothing
     * in this interface checks that it lies within the course.
     */
    @POST("api/courses/{id}/learn/{step}")
    Observable<Response<ResponseData<String>>> updateCourseStep(
            @Path("id") Integer id,
            @Path("step") Integer step
    );

    @POST("api/courses/{id}/fav")
    Observable<Response<ResponseData<String>>> favCourse(
            @Path("id") Integer id
    );

    @POST("api/courses/{id}/cancel/fav")
    Observable<Response<ResponseData<String>>> cancelFavCourse(
            @Path("id") Integer id
    );

    @GET("/api/records/data/list")
    Observable<Response<ResponseData<PageResult<RecordInfo>>>> getRecordDataList(
        @Query("type") Integer type,
        @Query("period") Integer period,
        @Query("from") String fromDate,
        @Query("to") String toDate
    );

    /**
     * The single-record variant takes only a start date, where getRecordDataList also takes an end
     * date.
     */
    @GET("api/records/data")
    Observable<Response<ResponseData<RecordInfo>>> getRecordData(
        @Query("type") Integer type,
        @Query("period") Integer period,
        @Query("from") String fromDate
    );

    /**
     * Takes the same type/period/sort filters as getRankList but returns one RankingInfo instead
     * of a paged list.
     */
    @GET("api/rank/data")
    Observable<Response<ResponseData<RankingInfo>>> getRankData(
        @Query("type") Integer type,
        @Query("period") Integer period,
        @Query("sort") Integer sort
    );

    @GET("api/rank/list")
    Observable<Response<ResponseData<PageResult<RankingInfo>>>> getRankList(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("type") Integer type,
        @Query("period") Integer period,
        @Query("sort") Integer sort
    );

    /**
     * These record summaries take no parameters at all, so their scope is decided entirely on the
     * server side.
     */
    @GET("api/records/summary")
    Observable<Response<ResponseData<SummaryInfo>>> getRecordSummary();

    @GET("api/records/summary/list")
    Observable<Response<ResponseData<PageResult<RecordInfo>>>> getRecordSummaryList();

    @GET("api/records/last3days")
    Observable<Response<ResponseData<PageResult<DateListInfo>>>> getLast3DaysRecords();

    @GET("api/records/list")
    Observable<Response<ResponseData<PageResult<RecordInfo>>>> getRecordList(
        @Query("type") Integer type,
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("from") String fromDate,
        @Query("to") String toDate
    );

    @GET("api/common/activity/list")
    Observable<Response<ResponseData<PageResult<ActivityInfo>>>> getActivityList(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("type") Integer type,
        @Query("status") Integer status
    );

    /**
     * Hits the same path as getActivityList and adds only keywords. With keywords null, the two
     * methods build identical requests.
     */
    @GET("api/common/activity/list")
    Observable<Response<ResponseData<PageResult<ActivityInfo>>>> searchActivities(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("type") Integer type,
        @Query("status") Integer status,
        @Query("keywords") String keywords
    );

    @GET("api/activity")
    Observable<Response<ResponseData<PageResult<ActivityInfo>>>> getActivities(
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize,
        @Query("type") Integer type,
        @Query("status") Integer status
    );

    @GET("api/activity/{activityId}/rank")
    Observable<Response<ResponseData<RankingInfo>>> getActivityRankSummary(
            @Path("activityId") Integer activityId
    );

    @GET("api/activity/{activityId}/rank/list")
    Observable<Response<ResponseData<PageResult<RankingInfo>>>> getActivityRank(
            @Path("activityId") Integer activityId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    @POST("api/activity/{activityId}/join")
    Observable<Response<ResponseData<String>>> joinActivity(
            @Path("activityId") Integer activityId
    );

    /**
     * Leaving an activity is the only DELETE in this interface, while joining uses POST on a
     * sibling path.
     */
    @DELETE("api/activity/{activityId}/cancel")
    Observable<Response<ResponseData<String>>> cancelActivity(
            @Path("activityId") Integer activityId
    );

    /**
     * The payload is a boxed Boolean, so a missing data value arrives as null rather than false.
     */
    @GET("api/activity/{activityId}/isJoined")
    Observable<Response<ResponseData<Boolean>>> isActivityJoined(
            @Path("activityId") Integer activityId
    );

    @GET("api/common/activity/{activityId}")
    Observable<Response<ResponseData<ActivityInfo>>> getActivityDetail(
            @Path("activityId") Integer activityId
    );

    /**
     * All three values are optional query parameters. UpdateInfo resolves from this same package
     * without an import.
     */
    @GET("api/common/update/tv")
    Observable<Response<ResponseData<UpdateInfo>>> checkTvUpdate(@Query("verCode") Integer verCode, @Query("channel") String channel, @Query("mac") String mac);

    /**
     * download, install and activate address one update by the same updateId, and nothing in this
     * interface enforces an order between the three calls.
     */
    @POST("api/update/{updateId}/download")
    Observable<Response<ResponseData<String>>> downloadUpdate(@Path("updateId") String updateId);

    @POST("api/update/{updateId}/install")
    Observable<Response<ResponseData<String>>> installUpdate(@Path("updateId") String updateId);

    @POST("api/update/{updateId}/activate")
    Observable<Response<ResponseData<String>>> activateUpdate(@Path("updateId") String updateId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
