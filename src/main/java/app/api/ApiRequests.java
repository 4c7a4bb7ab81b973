/*
 * Wraps ApiService endpoints in static methods that start a request and report the outcome to a
 * ResultObserver. The request methods that take a Context use createTokenService, which builds a
 * new client carrying the current login token on every call. The others share the cached client
 * from getBasicService, which sends Basic credentials instead. Each chain subscribes on the io
 * scheduler, so the network call leaves the caller's thread, and observes on the Android main
 * thread, so ResponseSubscriber and the observer run where UI can be touched. Success, failure,
 * token refresh and token expiry are all decided in ResponseSubscriber.
 */
package app.api;

import android.content.Context;

import androidx.annotation.NonNull;

import app.data.ActivityInfo;
import app.data.CourseInfo;
import app.data.CourseProgress;
import app.data.DateListInfo;
import app.data.DictData;
import app.data.Game;
import app.data.LoginInfo;
import app.data.MomentComment;
import app.data.PageResult;
import app.data.QrCodeInfo;
import app.data.TopicInfo;
import app.data.TopicPost;
import app.data.UserBrief;
import app.data.UserInfo;

import app.sport.data.RankingInfo;
import app.sport.data.RecordInfo;
import app.sport.data.ReportInfo;
import app.sport.data.SummaryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.Query;

/**
 * APIs
 */
public class ApiRequests {

    /**
     * Maps a sort direction flag to query text: true gives "ASC" and false gives "DESC".
     */
    public static String toSortOrder(Boolean sortOrder) {
        // A null flag returns null early, because unboxing null in the ternary below would throw
        // NullPointerException.
        if (sortOrder == null) {
            return null;
        }

        return sortOrder ? "ASC" : "DESC";
    }

    /**
     * 获取榜单信息
     */
    public static void listByThreeIds(@NonNull Context context, Integer topicId, Integer rankId, Integer period, ResultObserver<PageResult<RankingInfo>> resultObserver) {
        // Fetches the getActivityRank page for the given topic, rank and period ids with the
        // user's token, and delivers a PageResult of RankingInfo.
        RetrofitClient.createTokenService(context)
                .getActivityRank(topicId, rankId, period)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getRecommendedTopics with the token service, passing size and tracking through
     * unchanged, and yields a page of TopicInfo.
     */
    public static void getAlertList(@NonNull Context context, Integer size, Integer tracking, ResultObserver<PageResult<TopicInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRecommendedTopics(size, tracking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Looks up a code through getTvQrcode on the shared Basic-auth service, so no stored login
     * token is needed; the result is one QrCodeInfo.
     */
    public static void getRecordByCode(String recordCode, ResultObserver<QrCodeInfo> resultObserver) {
        RetrofitClient.getBasicService()
                .getTvQrcode(recordCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Loads a single moment by id through getMoment with the user's token; getUserDetail reaches
     * the same endpoint through the Basic-auth service instead.
     */
    public static void getUserProfile(@NonNull Context context, Integer momentId, ResultObserver<TopicPost> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getMoment(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }


    /**
     * Sends the version code, channel and mac to checkTvUpdate over the Basic-auth service and
     * hands back an UpdateInfo.
     */
    public static void checkAppUpdate(@Query("verCode") Integer verCode,
                                      @Query("channel") String channel,
                                      @Query("mac") String mac,
                                      ResultObserver<UpdateInfo> resultObserver) {
        RetrofitClient.getBasicService()
                .checkTvUpdate(verCode, channel, mac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getMomentHeats without a login token, paging by size and tracking, and returns a
     * page of TopicPost.
     */
    public static void getPairInfo(Integer size, Integer tracking, ResultObserver<PageResult<TopicPost>> resultObserver) {
        RetrofitClient.getBasicService()
                .getMomentHeats(size, tracking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls installUpdate on the Basic-auth service with the given value and delivers the String
     * from the response's data field.
     */
    public static void getByCode(String bucketName, ResultObserver<String> resultObserver) {
        RetrofitClient.getBasicService()
                .installUpdate(bucketName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Fetches a topic's detail through getTopicDetail with the token service, passing typeId as
     * its only argument; the observer receives a single TopicInfo, not a page.
     */
    public static void getMessageList(@NonNull Context context, Integer typeId, ResultObserver<TopicInfo> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getTopicDetail(typeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls downloadUpdate on the Basic-auth service with verName and delivers a String.
     */
    public static void getByName(String verName, ResultObserver<String> resultObserver) {
        RetrofitClient.getBasicService()
                .downloadUpdate(verName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getUserMoments for userId with the user's token, forwarding size and momentId
     * in that order; results arrive as TopicPost pages.
     */
    public static void searchByKeyword(@NonNull Context context, Integer size, Integer momentId, String userId, ResultObserver<PageResult<TopicPost>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getUserMoments(size, momentId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getDictData on the Basic-auth service with userId as its only argument and returns
     * a page of DictData.
     */
    public static void getByKeyword(String userId, ResultObserver<PageResult<DictData>> resultObserver) {
        RetrofitClient.getBasicService()
                .getDictData(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists topics through getTopicList with the token service, forwarding pageSize, pageNo and
     * tagId, and returns a page of TopicInfo.
     */
    public static void queryByTag(@NonNull Context context, Integer pageSize, Integer pageNo, String tagId, ResultObserver<PageResult<TopicInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getTopicList(pageSize, pageNo, tagId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getUserFollows for the given user with the token service; the result is a page
     * of UserBrief.
     */
    public static void searchPage(@NonNull Context context, Integer size, Integer tracking, String user, ResultObserver<PageResult<UserBrief>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getUserFollows(size, tracking, user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls isActivityJoined with the user's token for topicId. The Boolean arrives through
     * onSuccess, so a success response that has no data field delivers null.
     */
    public static void checkFavorite(@NonNull Context context, Integer topicId, ResultObserver<Boolean> resultObserver) {
        RetrofitClient.createTokenService(context)
                .isActivityJoined(topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getUserFans for userId with the token service, forwarding size and momentId in
     * that order; results are UserBrief pages.
     */
    public static void queryByKey(@NonNull Context context, Integer size, Integer momentId, String userId, ResultObserver<PageResult<UserBrief>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getUserFans(size, momentId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Sends the code to tvLogin over the Basic-auth service, which needs no stored token, and
     * yields LoginInfo. ResponseSubscriber stores any token from the SSToken response header.
     */
    public static void getSettingValue(String code, ResultObserver<LoginInfo> resultObserver) {
        RetrofitClient.getBasicService()
                .tvLogin(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }


    /**
     * Fetches one RecordInfo from getRecordData with the token service, forwarding tracking, size
     * and user in that order.
     */
    public static void getKeyedInfo(@NonNull Context context, Integer tracking, Integer size, String user, ResultObserver<RecordInfo> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRecordData(tracking, size, user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getRecordSummaryList with the user's token and no arguments; the observer gets a
     * page of RecordInfo.
     */
    public static void getHomeData(@NonNull Context context, ResultObserver<PageResult<RecordInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRecordSummaryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls activateUpdate on the Basic-auth service with the given code and delivers a String.
     */
    public static void getCodeInfo(String sportRecordsCode, ResultObserver<String> resultObserver) {
        RetrofitClient.getBasicService()
                .activateUpdate(sportRecordsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Searches through searchActivities on the Basic-auth service with two ids, two paging values
     * and the activity text, and returns a page of ActivityInfo.
     */
    public static void
    searchItems(Integer activityId, Integer departmentId, Integer size, Integer tracking, String activity, ResultObserver<PageResult<ActivityInfo>> resultObserver) {
        RetrofitClient.getBasicService()
                .searchActivities(activityId, departmentId, size, tracking, activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getRecordDataList with the token service, forwarding two Integer ids and two String
     * ids in order, and yields RecordInfo pages.
     */
    public static void searchWithTwoKeys(@NonNull Context context, Integer detailId, Integer tagId, String topicId, String postId, ResultObserver<PageResult<RecordInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRecordDataList(detailId, tagId, topicId, postId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls favCourse with the token service for the given id and delivers the String data;
     * getTagLabel reaches cancelFavCourse the same way.
     */
    public static void getRemark(@NonNull Context context, Integer topicId, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .favCourse(topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Passes the ReportInfo unchanged to reportRecord with the user's token and delivers the
     * String reply.
     */
    public static void submitRequest(@NonNull Context context, ReportInfo reportData, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .reportRecord(reportData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getLast3DaysRecords with the user's token and no arguments, and returns a page of
     * DateListInfo.
     */
    public static void getAccountInfo(@NonNull Context context, ResultObserver<PageResult<DateListInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getLast3DaysRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getMomentComments with the token service, forwarding tracking, size and
     * sequence in order; results are MomentComment pages.
     */
    public static void getDetailList(@NonNull Context context, Integer tracking, Integer size, Integer sequence, ResultObserver<PageResult<MomentComment>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getMomentComments(tracking, size, sequence)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Loads a moment through getMoment on the Basic-auth service, so no login token is sent;
     * compare getUserProfile.
     */
    public static void getUserDetail(Integer topicId, ResultObserver<TopicPost> resultObserver) {
        RetrofitClient.getBasicService()
                .getMoment(topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getRecordSummary with the user's token; unlike getHomeData, it yields a single
     * SummaryInfo rather than a page.
     */
    public static void getDefaultConfig(@NonNull Context context, ResultObserver<SummaryInfo> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRecordSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls joinActivity with the token service for topicId and delivers a String; getCityName
     * reaches cancelActivity the same way.
     */
    public static void getCategoryName(@NonNull Context context, Integer topicId, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .joinActivity(topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getTopicHeats on the Basic-auth service, paged by size and tracking, and returns
     * TopicInfo pages.
     */
    public static void getMessageStats(Integer size, Integer tracking, ResultObserver<PageResult<TopicInfo>> resultObserver) {
        RetrofitClient.getBasicService()
                .getTopicHeats(size, tracking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists activities through getActivities with the user's token, forwarding momentId, pageSize,
     * pageNum and momentType in that order.
     */
    public static void listWithFilters(@NonNull Context context, Integer momentId, Integer pageSize, Integer pageNum, Integer momentType, ResultObserver<PageResult<ActivityInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getActivities(momentId, pageSize, pageNum, momentType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Fetches one RankingInfo from getRankData with the token service; listLarge instead returns a
     * page from getRankList.
     */
    public static void getFilteredItems(@NonNull Context context, Integer version, Integer momentType, Integer type, ResultObserver<RankingInfo> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRankData(version, momentType, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists activities through getActivityList on the Basic-auth service, forwarding size,
     * pageNum, category and typeChoice, with no token sent.
     */
    public static void listOrdersByRange(Integer size, Integer pageNum, Integer category, Integer typeChoice, ResultObserver<PageResult<ActivityInfo>> resultObserver) {
        RetrofitClient.getBasicService()
                .getActivityList(size, pageNum, category, typeChoice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Loads one ActivityInfo from getActivityDetail on the Basic-auth service by the given id.
     */
    public static void getOrderDetail(Integer orderId, ResultObserver<ActivityInfo> resultObserver) {
        RetrofitClient.getBasicService()
                .getActivityDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists courses through getCourseList on the Basic-auth service and returns a page of
     * CourseInfo.
     */
    public static void getVersionList(Integer versionId, Integer pageNum, Integer pageSize, ResultObserver<PageResult<CourseInfo>> resultObserver) {
        // The last argument is fixed at 1, so callers cannot vary it; getPagedNames and
        // listPagedItems do the same.
        RetrofitClient.getBasicService()
                .getCourseList(versionId, pageNum, pageSize, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getRecordList with the token service. The token argument is sent as a
     * parameter of its own, in addition to any header added by createTokenService.
     */
    public static void multiKeyQuery(@NonNull Context context, Integer courseId, Integer userId, Integer tracking, String dateField, String token, ResultObserver<PageResult<RecordInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRecordList(courseId, userId, tracking, dateField, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getUserInfo with the token service and no arguments, and yields one UserInfo.
     */
    public static void getUserInfo(@NonNull Context context, ResultObserver<UserInfo> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getGames on the Basic-auth service by pageNum and pageSize, and returns a page
     * of Game.
     */
    public static void getRange(Integer pageNum, Integer pageSize, ResultObserver<PageResult<Game>> resultObserver) {
        RetrofitClient.getBasicService()
                .getGames(pageNum, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists rankings through getRankList with the token service, forwarding five Integer arguments
     * in order; getFilteredItems is the single-object form.
     */
    public static void listLarge(@NonNull Context context, Integer courseId, Integer momentType, Integer userId, Integer tracking, Integer type, ResultObserver<PageResult<RankingInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getRankList(courseId, momentType, userId, tracking, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Pages through getMoments with the user's token, forwarding tracking, userId, platform and
     * momentId; results are TopicPost pages.
     */
    public static void listStatusByIds(@NonNull Context context, Integer tracking, Integer userId, Integer platform, Integer momentId, ResultObserver<PageResult<TopicPost>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getMoments(tracking, userId, platform, momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls cancelActivity with the token service for activityId and delivers the String reply.
     */
    public static void getCityName(@NonNull Context context, Integer activityId, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .cancelActivity(activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists moments through getCommonMoments on the Basic-auth service, which needs no stored
     * token; results are TopicPost pages.
     */
    public static void getStatsByRange(Integer categoryType, Integer pageSize, Integer pageNum, Integer momentType, ResultObserver<PageResult<TopicPost>> resultObserver) {
        RetrofitClient.getBasicService()
                .getCommonMoments(categoryType, pageSize, pageNum, momentType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }


    /**
     * Fetches getActivityRankSummary for one activity with the user's token and yields one
     * RankingInfo.
     */
    public static void getItemStock(@NonNull Context context, Integer activityId, ResultObserver<RankingInfo> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getActivityRankSummary(activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getTopicTypes on the Basic-auth service and hands the data over as a JSONObject
     * rather than a typed model, so callers read its fields by key.
     */
    public static void getHistoryList(ResultObserver<JSONObject> resultObserver) {
        RetrofitClient.getBasicService()
                .getTopicTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Requests getMomentLikes with the token service for the given id; as with getHistoryList, the
     * data arrives as an untyped JSONObject.
     */
    public static void getExtraJson(@NonNull Context context, Integer topicId, ResultObserver<JSONObject> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getMomentLikes(topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Loads getCommonCourseDetail on the Basic-auth service by itemId and returns a page of
     * CourseProgress; getBannerList uses getCourseDetail with a token.
     */
    public static void getCouponList(Integer itemId, ResultObserver<PageResult<CourseProgress>> resultObserver) {
        RetrofitClient.getBasicService()
                .getCommonCourseDetail(itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists courses through getFavCourses with the user's token, passing versionId and pageSize
     * with the trailing argument fixed at 1.
     */
    public static void getPagedNames(@NonNull Context context, Integer versionId, Integer pageSize, ResultObserver<PageResult<CourseInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getFavCourses(versionId, pageSize, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls logout with the token service and delivers the String reply; the method itself does
     * not clear the stored token.
     */
    public static void getSessionKey(@NonNull Context context, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls reportOnline with the user's token and no arguments, and delivers a String.
     */
    public static void getServerTime(@NonNull Context context, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .reportOnline()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls cancelFavCourse with the token service for tagId and delivers a String.
     */
    public static void getTagLabel(@NonNull Context context, Integer tagId, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .cancelFavCourse(tagId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Calls updateCourseStep with the user's token, forwarding the two Integer values in order,
     * and delivers a String.
     */
    public static void getRangeText(@NonNull Context context, Integer paypalPeriod, Integer paypalPlanId, ResultObserver<String> resultObserver) {
        RetrofitClient.createTokenService(context)
                .updateCourseStep(paypalPeriod, paypalPlanId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Loads one CourseInfo from getCourse on the Basic-auth service by itemId.
     */
    public static void getItemDetail(Integer itemId, ResultObserver<CourseInfo> resultObserver) {
        RetrofitClient.getBasicService()
                .getCourse(itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Loads getCourseDetail with the user's token by priceId and returns a page of CourseProgress.
     */
    public static void getBannerList(@NonNull Context context, Integer priceId, ResultObserver<PageResult<CourseProgress>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getCourseDetail(priceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }

    /**
     * Lists courses through getLearningCourses with the token service, forwarding detailId and
     * score followed by a fixed 1.
     */
    public static void listPagedItems(@NonNull Context context, Integer detailId, Integer score, ResultObserver<PageResult<CourseInfo>> resultObserver) {
        RetrofitClient.createTokenService(context)
                .getLearningCourses(detailId, score, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<>(resultObserver));
    }
}
