/*
 * Builds and sends the app's HTTP calls through NetworkClient, and the class is marked deprecated.
 * A lazily created shared instance offers one public method per endpoint. Most of these flatten
 * their arguments into alternating key/value strings and pass them to sendRequest. sendRequest
 * turns the pairs into a map and either posts it as a JSON body (method 0) or sends it as GET
 * query params (any other method). uploadFiles applies the same pairing to form fields and
 * attaches a file map, while postJson and postJsonWithHeaders post a map the caller builds.
 * Several methods read AppConstants fields when they are called, and many use their URL string as
 * the request tag.
 */
package com.velnovel.fengyouhui.netcall;

import android.content.Context;
import android.text.TextUtils;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.Callback;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * ApiRequester类 已废弃
 */
@Deprecated
public class ApiRequester {

    /**
     * Holds the shared instance. It stays null until the first getInstance call, and nothing else
     * in this class assigns it.
     */
    private static ApiRequester mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * class has no per-request fields, so all callers share only this reference.
     */
    public static ApiRequester getInstance() {

        if (mInstance == null) {

            mInstance = new ApiRequester();

        }

        return mInstance;
    }

    /**
     * Sends a request; params are key/value pairs and are ignored unless their count is even.
     */
    private void sendRequest(Object requestTag, int method, String url, Callback callback, String... params) {

        // Collects the pairs into the one map that becomes either the JSON body or the query
        // params. Because HashMap keeps no order, the order of pairs in a call does not fix the
        // order of the fields sent.
        Map<String, String> table = new HashMap<>();

        // A null, empty or odd-length params array leaves the table empty, but the request is
        // still sent. For example, the three strings "a","1","b" send no fields at all, not just
        // a=1.
        if (params != null && params.length > 0 && params.length % 2 == 0) {

            for (int s = 0; s < (params.length / 2); s++) {

                // s counts pairs and step indexes each pair's key. With six strings, s runs 0 to 2
                // and step takes 0, 2 and 4, so keys come from indexes 0, 2 and 4 and values from
                // 1, 3 and 5.
                int step = 2 * s;
                String key = params[step + 0];
                String value = params[step + 1];

                // A null or empty key becomes "". Callers that drop an optional pair by emptying
                // its key therefore all land on the single key "" and overwrite one another.
                if (TextUtils.isEmpty(key)) {

                    key = "";

                }

                // A null or empty value is sent as "", never as a missing field. Callers that
                // write "" + x have already turned a null x into the text "null" before it gets
                // here, so this check does not change those values.
                if (TextUtils.isEmpty(value)) {

                    value = "";

                }

                // put replaces any earlier value for the same key, so the last pair wins. For
                // example, "id","1","id","2" sends only id=2.
                table.put(key, value);
            }
        }

        // 0 selects POST. Every other value, not only 1, takes the GET branch.
        if (method == 0) {//post

            // The whole table is serialized into one string body and sent with a UTF-8 JSON media
            // type. The map holds only strings, so a page size of 10 reaches JsonUtils.toJson3 as
            // the text "10".
            NetworkClient.postString()
                    .url(url)
                    .tag(requestTag)
                    .content(JsonUtils.toJson3(table))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(callback);

        } else {//get

            // For GET, the same table is handed to NetworkClient as params instead of a body.
            // requestTag passes through unchanged in both branches.
            NetworkClient
                    .get()
                    .url(url)
                    .tag(requestTag)
                    .params(table)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Uploads files under fileKey together with key/value pairs from params.
     */
    private void uploadFiles(Object requestTag, String url, Callback callback, String fileKey, Map<String, File> files, String... params) {

        // Follows the same pairing rules as sendRequest: an odd-length params array drops every
        // text field, empty keys and values become "", and a later duplicate key replaces an
        // earlier one. The files map is attached whatever the text params contain.
        Map<String, String> table = new HashMap<>();

        if (params != null && params.length > 0 && params.length % 2 == 0) {

            for (int s = 0; s < (params.length / 2); s++) {

                int step = 2 * s;
                String key = params[step + 0];
                String value = params[step + 1];

                if (TextUtils.isEmpty(key)) {

                    key = "";

                }

                if (TextUtils.isEmpty(value)) {

                    value = "";

                }

                table.put(key, value);

            }
        }

        // Always a POST through NetworkClient.post(). The text fields go as params and every entry
        // of files is attached under the one name fileKey. There is no JSON body, and no media
        // type is set here.
        NetworkClient
                .post()
                .url(url)
                .tag(requestTag)
                .params(table)
                .files(fileKey, files)
                .build()
                .execute(callback);
    }

    /**
     * Like most wrappers that take no tag, this passes the URL string as both the request tag and
     * the target, so every call to one endpoint carries the same tag. requestType is fixed at "1".
     */
    public void queryConsultOrder(String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryConsultOrderUrl;

        sendRequest(url, 0, url, callback,
                "consultOrderId", consultOrderId,
                "requestType", "1");

    }

    /**
     * Uses the tag the caller supplies and POSTs both ids as string fields of the JSON body.
     */
    public void bindDocument(Object requestTag, String consultOrderId, String documentId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.bindDocumentUrl, callback,
                "consultOrderId", consultOrderId,
                "documentId", documentId);

    }

    /**
     * GET with an empty params map, so the URL is requested as it is.
     */
    public void queryDoctorList(ResultCallback callback) {

        String url = ApiUrls.queryDoctorListUrl;

        sendRequest(url, 1, url, callback);

    }

    /**
     * prodid is fixed at "1", so every call asks the server for the same product.
     */
    public void queryProduct(ResultCallback callback) {

        String url = ApiUrls.queryProductUrl;

        sendRequest(url, 0, url, callback, "prodid", "1");
    }

    /**
     * POST whose body is built from an empty map. fetchSettings, fetchBanners and the other
     * wrappers without arguments take the same path.
     */
    public void fetchUserInfo(Callback callback) {

        String url = ApiUrls.fetchUserInfoUrl;

        sendRequest(url, 0, url, callback);
    }

    public void fetchSettings(ResultCallback callback) {

        String url = ApiUrls.fetchSettingsUrl;

        sendRequest(url, 0, url, callback);
    }

    /**
     * GET with no query params, tagged by the caller.
     */
    public void fetchNotices(Object requestTag, Callback callback) {

        sendRequest(requestTag, 1, ApiUrls.fetchNoticesUrl, callback);

    }

    /**
     * Bypasses sendRequest. postJson serializes the caller's Map<String, Object> directly, so this
     * class neither filters its values nor converts them to strings.
     */
    public void submitJson(Map<String, Object> table, ResultCallback callback) {

        String url = ApiUrls.submitJsonUrl;

        postJson(url, url, table, callback);

    }

    /**
     * size and num are concatenated into decimal text. For example, size 20 and num 1 send
     * pageSize "20" and pageNum "1".
     */
    public void queryPagedList(int size, int num, ResultCallback callback) {

        String url = ApiUrls.queryPagedListUrl;

        sendRequest(url, 0, url, callback,
                "pageSize", "" + size,
                "pageNum", "" + num);
    }

    /**
     * Posts the caller's map as JSON to submitFormUrl, with that URL as the tag.
     */
    public void submitForm(Map<String, Object> table, ResultCallback callback) {

        String url = ApiUrls.submitFormUrl;

        postJson(url, url, table, callback);

    }

    /**
     * POSTs the single consultOrderId field, and a null id is sent as "".
     */
    public void queryConsultStatus(String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryConsultStatusUrl;

        sendRequest(url, 0, url, callback,
                "consultOrderId", consultOrderId);

    }

    /**
     * GET with code EXPRESS and queryNum 10 fixed, so no caller input reaches the query.
     */
    public void queryExpress(Object requestTag, Callback callback) {

        sendRequest(requestTag, 1, ApiUrls.queryExpressUrl, callback,
                "code", "EXPRESS",
                "queryNum", "10");

    }

    /**
     * POSTs one id field under the caller's tag.
     */
    public void queryById(Object requestTag, String id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryByIdUrl, callback, "id", id);

    }

    /**
     * POSTs userId, and a null id becomes "" in sendRequest.
     */
    public void queryUserProfile(String userId, Callback callback) {

        String url = ApiUrls.queryUserProfileUrl;

        sendRequest(url, 0, url, callback,
                "userId", userId);

    }

    /**
     * Both pairs are sent only when packageId is non-empty. Otherwise the POST goes out with an empty
     * body object.
     */
    public void queryDoctorPackage(Object requestTag, String doctorId, String packageId, Callback callback) {

        if (!TextUtils.isEmpty(packageId)) {

            sendRequest(requestTag, 0, ApiUrls.queryDoctorPackageUrl, callback,
                    "doctorId", doctorId,
                    "packageId", packageId);

        } else {

            sendRequest(requestTag, 0, ApiUrls.queryDoctorPackageUrl, callback);

        }

    }

    /**
     * POST with referralId as the only field.
     */
    public void queryReferral(String referralId, ResultCallback callback) {

        String url = ApiUrls.queryReferralUrl;

        sendRequest(url, 0, url, callback,
                "referralId", referralId);

    }

    /**
     * GET. "" + consultOrderId turns a null id into the text "null" rather than "", because the
     * concatenation happens before sendRequest checks for empty values.
     */
    public void queryChatMessages(String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryChatMessagesUrl;

        sendRequest(url, 1, url, callback,
                "consultOrderId", "" + consultOrderId);

    }

    public void queryDetailById(String id, Callback callback) {

        String url = ApiUrls.queryDetailByIdUrl;

        sendRequest(url, 0, url, callback,
                "id", id);

    }

    /**
     * The arguments arrive as pageNum then pageSize, while queryDocumentCatalog,
     * queryDocumentChats and queryDocumentItems take them the other way round. The order of pairs
     * inside the map does not matter.
     */
    public void queryDoctorComments(String doctorId, int pageNum, int pageSize, ResultCallback callback) {

        String url = ApiUrls.queryDoctorCommentsUrl;

        sendRequest(url, 0, url, callback,
                "doctorId", doctorId,
                "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);

    }

    /**
     * Posts the caller's map unchanged as JSON to submitPostUrl.
     */
    public void submitPost(Map<String, Object> table, ResultCallback callback) {

        String url = ApiUrls.submitPostUrl;

        postJson(url, url, table, callback);

    }

    /**
     * Sends the int doctorId under the key restrictId, together with restrictType 3 and sortType
     * 1. It always requests page 1 with pageSize 200 and never asks for a later page.
     */
    public void queryRestrictions(int doctorId, Callback callback) {

        String url = ApiUrls.queryRestrictionsUrl;

        sendRequest(url, 0, url, callback,
                "restrictType", "3",
                "sortType", "1",
                "pageSize", "200",
                "pageNum", "1",
                "restrictId", "" + doctorId);

    }

    /**
     * The device token is sent under the key uroraId. product "patient" and deviceType "android"
     * are constants.
     */
    public void reportDeviceInfo(String userId, String deviceToken, Callback callback) {

        String url = ApiUrls.reportDeviceInfoUrl;

        sendRequest(url, 0, url, callback,
                "userId", userId,
                "product", "patient",
                "deviceType", "android",
                "uroraId", deviceToken);

    }

    /**
     * POST with couponId only.
     */
    public void queryCoupon(String couponId, ResultCallback callback) {

        String url = ApiUrls.queryCouponUrl;

        sendRequest(url, 0, url, callback, "couponId", couponId);

    }

    /**
     * Empty province, city and priceRange are still sent with the value "", while an empty
     * doctorLevel or hospitalLevel defaults to "0". The last pair adds diseaseId only when
     * searchType is 2; otherwise it becomes an ""="" entry. departmentType is concatenated, so a
     * null one is sent as "null".
     */
    public void searchDoctors(int searchType, String departmentType, int pageNumber, int itemCount, String provinceName, String cityName, String priceRangeType, String doctorLevel, String hospitalLevel, String sortType, String sortOrder, int diseaseId, Callback callback) {

        String url = ApiUrls.searchDoctorsUrl;

        sendRequest(url, 0, url, callback,
                "source", "" + searchType,
                "standardDepartmentId", "" + departmentType,
                "pageIndex", "" + pageNumber,
                "pageCount", "" + itemCount,
                "province", TextUtils.isEmpty(provinceName) ? "" : provinceName,
                "city", TextUtils.isEmpty(cityName) ? "" : cityName,
                "priceRange", TextUtils.isEmpty(priceRangeType) ? "" : priceRangeType,
                "doctorLevel", TextUtils.isEmpty(doctorLevel) ? "0" : doctorLevel,
                "hospitalLevel", TextUtils.isEmpty(hospitalLevel) ? "0" : hospitalLevel,
                "sortRules", sortType,
                "sortFlag", sortOrder,
                searchType == 2 ? "diseaseId" : "", searchType == 2 ? "" + diseaseId : "");

    }

    /**
     * The three ints are sent as decimal text. For example, hospitalId 7, page 1 and count 20 give
     * "7", "1" and "20".
     */
    public void queryHospitalDepartments(int hospitalId, int pageNumber, int itemCount, Callback callback) {

        String url = ApiUrls.queryHospitalDepartmentsUrl;

        sendRequest(url, 0, url, callback,
                "hospitalId", "" + hospitalId,
                "pageIndex", "" + pageNumber,
                "pageCount", "" + itemCount);

    }

    /**
     * hospitalLevel is passed as given and a null one ends up as "". An empty hospitalLevel is
     * therefore sent as "", unlike searchDoctors, which sends "0" in that case.
     */
    public void searchHospitals(int searchType, String standardDepartmentType, int pageNumber, int itemCount, String provinceName, String cityName, String hospitalLevel, int diseaseId, Callback callback) {

        String url = ApiUrls.searchHospitalsUrl;

        // Here province and city drop their key when empty instead of sending an empty value. With
        // no province, no city and searchType other than 2, all three optional pairs collapse into a single
        // ""="" entry.
        sendRequest(url, 0, url, callback,
                "source", "" + searchType,
                "standardDepartmentId", "" + standardDepartmentType,
                "pageIndex", "" + pageNumber,
                "pageCount", "" + itemCount,
                TextUtils.isEmpty(provinceName) ? "" : "province", TextUtils.isEmpty(provinceName) ? "" : provinceName,
                TextUtils.isEmpty(cityName) ? "" : "city", TextUtils.isEmpty(cityName) ? "" : cityName,
                "hospitalLevel", hospitalLevel,
                searchType == 2 ? "diseaseId" : "", searchType == 2 ? "" + diseaseId : "");

    }

    /**
     * POST with no fields.
     */
    public void fetchBanners(Callback callback) {

        String url = ApiUrls.fetchBannersUrl;

        sendRequest(url, 0, url, callback);

    }

    /**
     * Uploads files under the name visitImg together with three text fields. Any null text field
     * is sent as "".
     */
    public void uploadChatInfo(String chatInfo, String catalogId, String consultOrderId, Map<String, File> files, Callback callback) {

        String url = ApiUrls.uploadChatInfoUrl;

        uploadFiles(url, url, callback,
                "visitImg", files,
                "chatInfo", chatInfo,
                "catalogId", catalogId,
                "consultOrderId", consultOrderId);

    }

    /**
     * startIndex is sent under the key startIdx, and both ints are sent as decimal text.
     */
    public void queryList(int size, int startIndex, Callback callback) {

        String url = ApiUrls.queryListUrl;

        sendRequest(url, 0, url, callback,
                "size", "" + size,
                "startIdx", "" + startIndex);

    }

    /**
     * The tag here is the Boolean false rather than a URL or a tag from the caller. All nine app
     * fields are sent as strings in a JSON POST, with nulls sent as "".
     */
    public void reportAppInfo(Context context, String appType, String appVersion, String appDownloadAddress, String appImei, String appModel, String appSystemVersion, String appNetworkType, String appDownloadListener, String appNetSignalStrength, Callback callback) {

        String url = ApiUrls.reportAppInfoUrl;

        sendRequest(false, 0, url, callback,
                "appType", appType,
                "appVersion", appVersion,
                "appDownloadAddress", appDownloadAddress,
                "appImei", appImei,
                "appModel", appModel,
                "appSystemVersion", appSystemVersion,
                "appNetworkType", appNetworkType,
                "appDownloadListener", appDownloadListener,
                "appNetSignalStrength", appNetSignalStrength);

    }

    /**
     * GET with doctorId as the one query param.
     */
    public void queryDoctorDetail(String doctorId, ResultCallback callback) {

        String url = ApiUrls.queryDoctorDetailUrl;

        sendRequest(url, 1, url, callback,
                "doctorId", doctorId);

    }

    /**
     * Several keys differ from the parameter names: patientIdCard is sent as cardNo, gender as sex
     * and birthDate as dateBirth. relation is an int sent as decimal text under relationship.
     */
    public void addPatient(Object requestTag, String name, String patientIdCard, String gender, String birthDate, int relation, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.addPatientUrl, callback,
                "name", name,
                "cardNo", patientIdCard,
                "relationship", "" + relation,
                "sex", gender,
                "dateBirth", birthDate);

    }

    /**
     * The int doctorId and both paging ints are concatenated into text.
     */
    public void queryDoctorSchedule(int doctorId, int pageNum, int pageSize, Callback callback) {

        String url = ApiUrls.queryDoctorScheduleUrl;

        sendRequest(url, 0, url, callback,
                "doctorId", "" + doctorId,
                "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);

    }

    /**
     * POST with no fields under the caller's tag.
     */
    public void fetchRegions(Object requestTag, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.fetchRegionsUrl, callback);

    }

    /**
     * Both branches target the same URL. The only difference is that a non-zero
     * standardDepartmentId adds departmentId, so 0 means no department filter. An empty
     * priceRange, doctorLevel or hospitalLevel drops its key, and when two or three are empty
     * their pairs merge into one ""="" entry. For example, priceRangeType "2" with both levels
     * empty sends priceRange=2 plus a single empty-key field.
     */
    public void queryHospitalDoctors(int hospitalId, int standardDepartmentId, int pageIndex, int pageCount, String priceRangeType, String doctorLevel, String hospitalLevel, String sortType, String sortOrder, Callback callback) {

        String url;

        if (standardDepartmentId == 0) {
            url = ApiUrls.queryHospitalDoctorsUrl;

            sendRequest(url, 0, url, callback,
                    "hospitalId", "" + hospitalId,
                    "pageIndex", "" + pageIndex,
                    "pageCount", "" + pageCount,
                    TextUtils.isEmpty(priceRangeType) ? "" : "priceRange", TextUtils.isEmpty(priceRangeType) ? "" : priceRangeType,
                    TextUtils.isEmpty(doctorLevel) ? "" : "doctorLevel", TextUtils.isEmpty(doctorLevel) ? "" : doctorLevel,
                    TextUtils.isEmpty(hospitalLevel) ? "" : "hospitalLevel", TextUtils.isEmpty(hospitalLevel) ? "" : hospitalLevel,
                    "sortRules", sortType,
                    "sortFlag", sortOrder);
        } else {
            url = ApiUrls.queryHospitalDoctorsUrl;

            sendRequest(url, 0, url, callback,
                    "hospitalId", "" + hospitalId,
                    "departmentId", "" + standardDepartmentId,
                    "pageIndex", "" + pageIndex,
                    "pageCount", "" + pageCount,
                    TextUtils.isEmpty(priceRangeType) ? "" : "priceRange", TextUtils.isEmpty(priceRangeType) ? "" : priceRangeType,
                    TextUtils.isEmpty(doctorLevel) ? "" : "doctorLevel", TextUtils.isEmpty(doctorLevel) ? "" : doctorLevel,
                    TextUtils.isEmpty(hospitalLevel) ? "" : "hospitalLevel", TextUtils.isEmpty(hospitalLevel) ? "" : hospitalLevel,
                    "sortRules", sortType,
                    "sortFlag", sortOrder);
        }

    }

    /**
     * POST with the batch string under the caller's tag.
     */
    public void queryBatch(Object requestTag, String batch, ResultCallback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryBatchUrl, callback, "batch", batch);

    }

    /**
     * GET with consultOrderId as the query param.
     */
    public void queryOrderStatus(String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryOrderStatusUrl;

        sendRequest(url, 1, url, callback,
                "consultOrderId", consultOrderId);

    }

    /**
     * POST with no fields under the caller's tag.
     */
    public void fetchStaticData(Object requestTag, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.fetchStaticDataUrl, callback);

    }

    /**
     * pageSize comes before pageNum in both the arguments and the pairs.
     */
    public void queryDocumentCatalog(String documentId, int pageSize, int pageNum, Callback callback) {

        String url = ApiUrls.queryDocumentCatalogUrl;

        sendRequest(url, 0, url, callback,
                "documentId", documentId,
                "pageSize", "" + pageSize,
                "pageNum", "" + pageNum);

    }

    /**
     * The int id is concatenated into text under the key id.
     */
    public void queryItemById(Object requestTag, int id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryItemByIdUrl, callback,
                "id", "" + id);

    }

    /**
     * POST with the hospital id sent as text.
     */
    public void queryHospitalInfo(int hospitalId, Callback callback) {

        String url = ApiUrls.queryHospitalInfoUrl;

        sendRequest(url, 0, url, callback, "hospitalId", "" + hospitalId);

    }

    /**
     * Sends commonId as decimal text under the caller's tag.
     */
    public void queryCommonItem(Object requestTag, int commonId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryCommonItemUrl, callback,
                "commonId", "" + commonId);

    }

    /**
     * queryIllnessManage, deleteIllnessManage, queryIllnessDetail and queryIllnessRecord all send
     * the id under illnessManageId and differ only in the URL.
     */
    public void queryIllnessManage(Object requestTag, String id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryIllnessManageUrl, callback,
                "illnessManageId", id);

    }

    public void queryTagDetail(Object requestTag, String tagId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryTagDetailUrl, callback,
                "tagId", tagId);

    }

    public void deleteIllnessManage(Object requestTag, String id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.deleteIllnessManageUrl, callback,
                "illnessManageId", id);

    }

    /**
     * GET with no params under the caller's tag, as fetchAgreement and fetchTopics also do.
     */
    public void fetchCategories(Object requestTag, Callback callback) {

        sendRequest(requestTag, 1, ApiUrls.fetchCategoriesUrl, callback);

    }

    public void fetchAgreement(Object requestTag, Callback callback) {

        sendRequest(requestTag, 1, ApiUrls.fetchAgreementUrl, callback);

    }

    /**
     * POST with inquirerId only.
     */
    public void queryInquirer(Object requestTag, String inquirerId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryInquirerUrl, callback,
                "inquirerId", inquirerId);

    }

    /**
     * POST with no fields under the caller's tag.
     */
    public void fetchVersion(Object requestTag, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.fetchVersionUrl, callback);

    }

    public void fetchTopics(Object requestTag, Callback callback) {

        sendRequest(requestTag, 1, ApiUrls.fetchTopicsUrl, callback);

    }

    public void queryIllnessDetail(Object requestTag, String id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryIllnessDetailUrl, callback,
                "illnessManageId", id);

    }

    /**
     * chatType is an int sent as text, and msgTypeId is passed through, with null becoming "".
     */
    public void queryMessageTypes(int chatType, String msgTypeId, ResultCallback callback) {

        String url = ApiUrls.queryMessageTypesUrl;

        sendRequest(url, 0, url, callback,
                "chatType", "" + chatType,
                "msgTypeId", msgTypeId);

    }

    /**
     * GET. The int queryType is sent as text, and type passes through, with null becoming "".
     */
    public void getUnreadCount(int queryType, String type, ResultCallback callback) {

        String url = ApiUrls.queryUnreadCountUrl;

        sendRequest(url, 1, url, callback,
                "queryType", "" + queryType,
                "type", type);

    }

    /**
     * POST with type only, sent to markAllReadUrl.
     */
    public void markAllRead(String type, ResultCallback callback) {

        String url = ApiUrls.markAllReadUrl;

        sendRequest(url, 0, url, callback,
                "type", type);

    }

    /**
     * Both paging ints are concatenated into decimal text.
     */
    public void queryRecords(int pageNum, int pageSize, Callback callback) {

        String url = ApiUrls.queryRecordsUrl;

        sendRequest(url, 0, url, callback,
                "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);

    }

    /**
     * GET with no params.
     */
    public void fetchSplash(Callback callback) {

        String url = ApiUrls.fetchSplashUrl;

        sendRequest(url, 1, url, callback);

    }

    /**
     * The id argument is sent under msgTypeId.
     */
    public void queryMessages(String id, ResultCallback callback) {

        String url = ApiUrls.queryMessagesUrl;

        sendRequest(url, 0, url, callback,
                "msgTypeId", id);

    }

    /**
     * The Long id is concatenated, so a null id is sent as the text "null". totalType is sent as
     * well, unlike queryCatalogPage, which uses the same URL without it.
     */
    public void queryCatalogItems(Long id, int pageNum, int pageSize, int totalType, Callback callback) {

        String url = ApiUrls.queryCatalogItemsUrl;

        sendRequest(url, 0, url, callback,
                "catalogId", "" + id,
                "pageNum", "" + pageNum,
                "pageSize", "" + pageSize,
                "totalType", "" + totalType);

    }

    /**
     * The page size is fixed at 10, and the caller's pageNum is sent as pageIndex.
     */
    public void queryPackages(Object requestTag, int pageNum, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryPackagesUrl, callback,
                "pageIndex", "" + pageNum,
                "pageCount", "10");

    }

    /**
     * type chooses the URL and state is the value sent under the key "type". A null userId is
     * concatenated into the text "null".
     */
    public void updateFollow(int followId, int state, String userId, Callback callback, int type) {

        String url = ApiUrls.updateFollowUrl;

        // A type of 2 selects the alternative endpoint, and any other type keeps updateFollowUrl.
        if (type == 2) {

            url = ApiUrls.updateFollowAltUrl;

        }

        sendRequest(url, 0, url, callback,
                "followId", "" + followId,
                "type", "" + state,
                "patientUserId", "" + userId);

    }

    /**
     * GET with consultOrderId as the query param.
     */
    public void queryReport(String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryReportUrl;
        sendRequest(url, 1, url, callback, "consultOrderId", consultOrderId);

    }

    /**
     * String.valueOf(int) turns pageNum into text, and pageSize is fixed at 20.
     */
    public void queryNews(Object requestTag, int pageNum, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryNewsUrl, callback,
                "pageNum", String.valueOf(pageNum),
                "pageSize", "20");

    }

    /**
     * doctorId and reportId are concatenated, so null values are sent as "null", while a null
     * consultOrderId becomes "".
     */
    public void submitReport(String consultOrderId, String doctorId, String reportId, Callback callback) {

        String url = ApiUrls.submitReportUrl;

        sendRequest(url, 0, url, callback,
                "consultOrderId", consultOrderId,
                "doctorId", "" + doctorId,
                "reportId", "" + reportId);

    }

    /**
     * POST with three ids under the caller's tag.
     */
    public void createPackageOrder(Object requestTag, String packageId, String buyerId, String doctorId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.createPackageOrderUrl, callback,
                "packageId", packageId,
                "buyerId", buyerId,
                "doctorId", doctorId);

    }

    /**
     * POST with id only.
     */
    public void queryOrderDetail(Object requestTag, String id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryOrderDetailUrl, callback, "id", id);

    }

    /**
     * Sends three string fields. A null reason is sent as "".
     */
    public void reportVideoIssue(String consultOrderId, String consultOrderVideoId, String reason, ResultCallback callback) {

        String url = ApiUrls.reportVideoIssueUrl;

        sendRequest(url, 0, url, callback,
                "consultOrderId", consultOrderId,
                "consultOrderVideoId", consultOrderVideoId,
                "reason", reason);

    }

    /**
     * doctorId is sent as docId. The two flags and consultType are ints sent as text, and a null
     * useCouponNo becomes "".
     */
    public void createConsultOrder(String archivesId, String doctorId, int useScoreFlag, int useCouponFlag, String useCouponNo, int consultType, Callback callback) {

        String url = ApiUrls.createConsultOrderUrl;

        sendRequest(url, 0, url, callback,
                "archivesId", "" + archivesId,
                "docId", doctorId,
                "useScoreFlag", "" + useScoreFlag,
                "useCouponFlag", "" + useCouponFlag,
                "useCouponNo", useCouponNo,
                "consultType", "" + consultType);

    }

    public void queryIllnessRecord(Object requestTag, String id, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryIllnessRecordUrl, callback,
                "illnessManageId", id);

    }

    /**
     * Sends the same map twice: first to submitFormBothUrl, then to submitJsonUrl. Each request is
     * tagged with its own URL, and the one callback is handed to both requests.
     */
    public void submitFormBoth(Map<String, Object> table, ResultCallback callback) {

        String url1 = ApiUrls.submitFormBothUrl;
        postJson(url1, url1, table, callback);

        String url2 = ApiUrls.submitJsonUrl;
        postJson(url2, url2, table, callback);

    }

    /**
     * These arguments are Strings, so String.valueOf resolves to the Object overload and turns a
     * null into the text "null". sendRequest then sees a non-empty value and does not replace it
     * with "".
     */
    public void createPayment(Object requestTag, String payType, String price, String isCustom, String clientType, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.createPaymentUrl, callback,
                "payType", String.valueOf(payType),
                "price", String.valueOf(price),
                "isCustom", String.valueOf(isCustom),
                "clientType", String.valueOf(clientType));

    }

    /**
     * The int orderId is sent under the key id.
     */
    public void queryPayment(Object requestTag, int orderId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryPaymentUrl, callback, "id", "" + orderId);

    }

    /**
     * unionEntranceCode is sent as entranceCode. documentId is concatenated, so a null one becomes
     * "null".
     */
    public void queryDoctorEntrance(String doctorId, String documentId, String unionEntranceCode, Callback callback) {

        String url = ApiUrls.queryDoctorEntranceUrl;

        sendRequest(url, 0, url, callback,
                "doctorId", doctorId,
                "documentId", "" + documentId,
                "entranceCode", unionEntranceCode);

    }

    /**
     * POST with catalogId only.
     */
    public void queryCatalog(String catalogId, Callback callback) {

        String url = ApiUrls.queryCatalogUrl;

        sendRequest(url, 0, url, callback, "catalogId", catalogId);

    }

    /**
     * POST with no fields under the caller's tag.
     */
    public void fetchHomeData(Object requestTag, ResultCallback callback) {

        sendRequest(requestTag, 0, ApiUrls.fetchHomeDataUrl, callback);

    }

    /**
     * POST with userId only.
     */
    public void queryUserStatus(String userId, Callback callback) {

        String url = ApiUrls.queryUserStatusUrl;

        sendRequest(url, 0, url, callback, "userId", userId);

    }

    /**
     * totalType is an int sent as text next to the catalogId string.
     */
    public void queryCatalogTotals(String catalogId, int totalType, Callback callback) {

        String url = ApiUrls.queryCatalogTotalsUrl;

        sendRequest(url, 0, url, callback,
                "catalogId", catalogId,
                "totalType", "" + totalType);

    }

    /**
     * POST with the order id under the caller's tag.
     */
    public void queryConsultOrderFlag(Object requestTag, String consultOrderId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryConsultOrderFlagUrl, callback,
                "consultOrderId", consultOrderId);

    }

    /**
     * GET that sends the id argument under packageId.
     */
    public void queryPackageDetail(String id, Callback callback) {
        String url = ApiUrls.queryPackageDetailUrl;

        sendRequest(url, 1, url, callback,
                "packageId", id);

    }

    /**
     * Sends the same five fields as queryDocumentItems to a different URL. catalogId and doctorId
     * are concatenated, so nulls become "null".
     */
    public void queryDocumentChats(String documentId, String catalogId, String doctorId, int pageSize, int pageNum, Callback callback) {

        String url = ApiUrls.queryDocumentChatsUrl;

        sendRequest(url, 0, url, callback,
                "documentId", documentId,
                "catalogId", "" + catalogId,
                "doctorId", "" + doctorId,
                "pageSize", "" + pageSize,
                "pageNum", "" + pageNum);

    }

    /**
     * Serializes the map into a string body and attaches the caller's headers. No mediaType call
     * is made here; fetchAppConfig supplies its own Content-Type header instead.
     */
    public void postJsonWithHeaders(Object requestTag, String url, Map<String, Object> table, Map<String, String> headers, Callback callback) {

        NetworkClient.postString()
                .url(url)
                .tag(requestTag)
                .content(JsonUtils.toJson3(table))
                .headers(headers)
                .build()
                .execute(callback);

    }

    /**
     * entranceCode is read from AppConstants.pendingHeadUrl at call time, with "" when that is
     * empty. The earlier order id is sent as beforeConsultOrderId.
     */
    public void createFollowUpOrder(String consultOrderId, String doctorId, String documentId, int consultType, Callback callback) {

        String url = ApiUrls.createFollowUpOrderUrl;

        sendRequest(url, 0, url, callback,
                "beforeConsultOrderId", consultOrderId,
                "doctorId", doctorId,
                "documentId", documentId,
                "consultType", "" + consultType,
                "entranceCode", !TextUtils.isEmpty(AppConstants.pendingHeadUrl) ? AppConstants.pendingHeadUrl : "");
    }

    /**
     * The page size is fixed at 20, and pageNum is sent as text.
     */
    public void queryPageList(int pageNum, Callback callback) {

        String url = ApiUrls.queryPageListUrl;

        sendRequest(url, 0, url, callback,
                "pageNum", "" + pageNum,
                "pageSize", "20");

    }

    /**
     * Within this class it is called by submitJson, submitForm, submitPost, submitFormBoth,
     * postMap and postPayload. The body is handled as in the POST branch of sendRequest, but the
     * map comes straight from the caller and is not rebuilt from string pairs, so null keys or
     * values are not replaced by "".
     */
    public void postJson(Object requestTag, String url, Map<String, Object> table, Callback callback) {

        NetworkClient.postString()
                .url(url)
                .tag(requestTag)
                .content(JsonUtils.toJson3(table))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);

    }

    /**
     * Only doctorId varies. entranceCode, clientPlatform "APP" and orderSource "6" are fixed.
     */
    public void createDoctorOrder(Object requestTag, String doctorId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.createDoctorOrderUrl, callback,
                "doctorId", doctorId,
                "entranceCode", "ec00013",
                "clientPlatform", "APP",
                "orderSource", "6");

    }

    /**
     * POST with doctorId concatenated into text.
     */
    public void queryDoctorSchedules(String doctorId, Callback callback) {

        String url = ApiUrls.queryDoctorSchedulesUrl;

        sendRequest(url, 0, url, callback, "doctorId", "" + doctorId);

    }

    /**
     * idCardNo is sent as idCard. All five fields are strings, and nulls become "".
     */
    public void submitPatientInfo(String realName, String idCardNo, String catalogId, String inquirerId, String consultOrderId, Callback callback) {

        String url = ApiUrls.submitPatientInfoUrl;

        sendRequest(url, 0, url, callback,
                "realName", realName,
                "idCard", idCardNo,
                "catalogId", catalogId,
                "inquirerId", inquirerId,
                "consultOrderId", consultOrderId);

    }

    public void submitConsultInfo(String consultName, String consultGender, String healthArchiveId, String consultAge, String illCondition, String birthDate, Callback callback) {

        // healthArchiveId is sent only when it is non-empty. All other fields are the same
        // in both branches. The three AppConstants values are read at call time, and empty ones
        // are sent as "".
        if (!TextUtils.isEmpty(healthArchiveId)) {

            // consultGender, consultAge and healthArchiveId are concatenated, so null ones become
            // "null", while a null consultName or illCondition becomes "".
            String url = ApiUrls.submitConsultInfoUrl;

            sendRequest(url, 0, url, callback,
                    "consultName", consultName,
                    "consultGender", "" + consultGender,
                    "consultAge", "" + consultAge,
                    "illCondition", illCondition,
                    "healthArchiveId", "" + healthArchiveId,
                    "birthDate", birthDate,
                    "entranceCode", TextUtils.isEmpty(AppConstants.pendingHeadUrl) ? "" : AppConstants.pendingHeadUrl,
                    "globalActivityId", TextUtils.isEmpty(AppConstants.pendingSearchText) ? "" : AppConstants.pendingSearchText,
                    "globalChannelId", !TextUtils.isEmpty(AppConstants.pendingNickname) ? AppConstants.pendingNickname : "",
                    "clientPlatform", "app");

        } else {
            String url = ApiUrls.submitConsultInfoUrl;

            sendRequest(url, 0, url, callback,
                    "consultName", consultName,
                    "consultGender", "" + consultGender,
                    "consultAge", "" + consultAge,
                    "illCondition", illCondition,
                    "entranceCode", TextUtils.isEmpty(AppConstants.pendingHeadUrl) ? "" : AppConstants.pendingHeadUrl,
                    "globalActivityId", TextUtils.isEmpty(AppConstants.pendingSearchText) ? "" : AppConstants.pendingSearchText,
                    "globalChannelId", !TextUtils.isEmpty(AppConstants.pendingNickname) ? AppConstants.pendingNickname : "",
                    "clientPlatform", "app");
        }

    }

    /**
     * The Long id is concatenated, so a null one is sent as "null". The paging ints are sent as
     * text.
     */
    public void queryCatalogList(Long id, int pageNum, int pageSize, Callback callback) {

        String url = ApiUrls.queryCatalogListUrl;

        sendRequest(url, 0, url, callback,
                "catalogId", "" + id,
                "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);

    }

    /**
     * POST with no fields under the caller's tag.
     */
    public void fetchHotList(Object requestTag, ResultCallback callback) {

        sendRequest(requestTag, 0, ApiUrls.fetchHotListUrl, callback);

    }

    /**
     * idsArray is passed as the whole varargs list, so it must already alternate key and value,
     * and an odd length sends an empty body. The target is submitConsultInfoUrl, the same endpoint
     * submitConsultInfo uses.
     */
    public void queryByIds(String[] idsArray, Callback callback) {

        String url = ApiUrls.submitConsultInfoUrl;

        sendRequest(url, 0, url, callback, idsArray);

    }

    /**
     * POST with doctorId concatenated into text.
     */
    public void queryDoctorStatus(String doctorId, Callback callback) {

        String url = ApiUrls.queryDoctorStatusUrl;

        sendRequest(url, 0, url, callback,
                "doctorId", "" + doctorId);

    }

    /**
     * payType is an int sent as text. The other four fields are strings, with nulls becoming "".
     */
    public void createHeatOrder(String heatPrice, String heatName, String userId, int payType, String consultOrderId, Callback callback) {

        String url = ApiUrls.createHeatOrderUrl;

        sendRequest(url, 0, url, callback,
                "heatPrice", heatPrice,
                "heatName", heatName,
                "userId", userId,
                "payType", "" + payType,
                "consultOrderId", consultOrderId);

    }

    /**
     * packGroup is passed as given, and doctorId is concatenated.
     */
    public void queryPackGroup(String doctorId, String packGroup, Callback callback) {

        String url = ApiUrls.queryPackGroupUrl;

        sendRequest(url, 0, url, callback,
                "packGroup", packGroup,
                "doctorId", "" + doctorId);

    }

    /**
     * Both paging values are strings and are passed through without conversion.
     */
    public void queryPagedItems(Object requestTag, String pageNum, String pageSize, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryPagedItemsUrl, callback,
                "pageNum", pageNum,
                "pageSize", pageSize);

    }

    public void submitVisitRecord(String doctorId, String isSeeDoctor, String documentId, String illIds, String conditionDescribe, Map<String, File> files, int useScoreFlag, int payType, String userCouponId, String couponNo, String serverPackId, int consultType, String time, String referralId, String useResidualEquity, Callback callback) {

        // A payType of 0 leaves out payType, useScoreFlag, userCouponId and couponNo. Any
        // other payType is sent as payType. Both branches upload the files
        // under "visitImg" and send the same remaining fields.
        if (payType == 0) {
            // The three AppConstants values are read when the method runs. The isEmpty ternaries
            // give the same result that uploadFiles already produces by turning empty values into
            // "".
            String url = ApiUrls.submitVisitRecordUrl;

            uploadFiles(url, url, callback,
                    "visitImg", files,
                    "doctorId", doctorId,
                    "isSeeDoctor", isSeeDoctor,
                    "documentId", documentId,
                    "illIds", illIds,
                    "conditionDescribe", conditionDescribe,
                    "serverPackId", TextUtils.isEmpty(serverPackId) ? "" : serverPackId,
                    "entranceCode", TextUtils.isEmpty(AppConstants.pendingHeadUrl) ? "" : AppConstants.pendingHeadUrl,
                    "globalActivityId", TextUtils.isEmpty(AppConstants.pendingSearchText) ? "" : AppConstants.pendingSearchText,
                    "globalChannelId", TextUtils.isEmpty(AppConstants.pendingNickname) ? "" : AppConstants.pendingNickname,
                    "consultType", "" + consultType,
                    "appointmentTime", TextUtils.isEmpty(time) ? "" : time,
                    "referralId", TextUtils.isEmpty(referralId) ? "" : referralId,
                    "useResidualEquity", !TextUtils.isEmpty(useResidualEquity) ? useResidualEquity : "");
        } else {
            String url = ApiUrls.submitVisitRecordUrl;

            uploadFiles(url, url, callback,
                    "visitImg", files,
                    "doctorId", doctorId,
                    "isSeeDoctor", isSeeDoctor,
                    "documentId", documentId,
                    "illIds", illIds,
                    "conditionDescribe", conditionDescribe,
                    "payType", "" + payType,
                    "useScoreFlag", "" + useScoreFlag,
                    "userCouponId", userCouponId,
                    "couponNo", couponNo,
                    "serverPackId", TextUtils.isEmpty(serverPackId) ? "" : serverPackId,
                    "entranceCode", TextUtils.isEmpty(AppConstants.pendingHeadUrl) ? "" : AppConstants.pendingHeadUrl,
                    "globalActivityId", TextUtils.isEmpty(AppConstants.pendingSearchText) ? "" : AppConstants.pendingSearchText,
                    "globalChannelId", TextUtils.isEmpty(AppConstants.pendingNickname) ? "" : AppConstants.pendingNickname,
                    "consultType", "" + consultType,
                    "appointmentTime", TextUtils.isEmpty(time) ? "" : time,
                    "referralId", TextUtils.isEmpty(referralId) ? "" : referralId,
                    "useResidualEquity", !TextUtils.isEmpty(useResidualEquity) ? useResidualEquity : "");

        }

    }

    /**
     * POST with consultOrderId only.
     */
    public void queryConsultOrderInfo(String consultOrderId, Callback callback) {

        String url = ApiUrls.queryConsultOrderInfoUrl;

        sendRequest(url, 0, url, callback, "consultOrderId", consultOrderId);

    }

    /**
     * inquirerId is sent under id and inquirerBirthDate under birthday. A null field is sent as
     * "".
     */
    public void submitInquirer(Object requestTag, String inquirerId, String inquirerName, String idCardNo, String inquirerSex, String inquirerBirthDate, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.submitInquirerUrl, callback,
                "id", inquirerId,
                "inquirerName", inquirerName,
                "idCard", idCardNo,
                "sex", inquirerSex,
                "birthday", inquirerBirthDate);

    }

    /**
     * keyword is sent as searchText and startIndex as startIdx.
     */
    public void searchItems(String keyword, int size, int startIndex, Callback callback) {

        String url = ApiUrls.searchItemsUrl;

        sendRequest(url, 0, url, callback,
                "searchText", keyword,
                "size", "" + size,
                "startIdx", "" + startIndex);

    }

    /**
     * Sends the same three fields as updateFollow, but always to deleteFollowUrl, with state under
     * the key "type".
     */
    public void deleteFollow(int followId, int state, String userId, Callback callback) {

        String url = ApiUrls.deleteFollowUrl;

        sendRequest(url, 0, url, callback,
                "followId", "" + followId,
                "type", "" + state,
                "patientUserId", "" + userId);

    }

    public void uploadVisitImages(Object requestTag, String url, String checkTime, String batch, Map<String, File> files, ResultCallback callback) {
        // batch is added as a text field only when it is non-empty. It uses the name
        // "visit_img", the same name the files are uploaded under.
        if (TextUtils.isEmpty(batch)) {
            uploadFiles(requestTag, url, callback, "visit_img", files,
                    "check_time", checkTime);

        } else {
            uploadFiles(requestTag, url, callback, "visit_img", files,
                    "check_time", checkTime, "visit_img", batch);

        }
    }

    /**
     * All three are strings and are sent unconverted. startIndex goes under pageIndex.
     */
    public void searchKeyword(String keyword, String startIndex, String pageCount, Callback callback) {

        String url = ApiUrls.searchKeywordUrl;
        sendRequest(url, 0, url, callback,
                "keyWord", keyword,
                "pageIndex", startIndex,
                "pageCount", pageCount);

    }

    /**
     * Uses the same URL and fields as queryCatalogItems, minus totalType.
     */
    public void queryCatalogPage(Long id, int pageNum, int pageSize, Callback callback) {

        String url = ApiUrls.queryCatalogItemsUrl;

        sendRequest(url, 0, url, callback,
                "catalogId", "" + id,
                "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);

    }

    /**
     * POST with no fields.
     */
    public void fetchSettingsList(Callback callback) {

        String url = ApiUrls.fetchSettingsListUrl;

        sendRequest(url, 0, url, callback);

    }

    /**
     * GET with the int doctorId sent as text.
     */
    public void queryDoctorNotice(int doctorId, Callback callback) {

        String url = ApiUrls.queryDoctorNoticeUrl;

        sendRequest(url, 1, url, callback, "doctorId", "" + doctorId);

    }

    public void queryInquirerInfo(Object requestTag, String inquirerId, String unionEntranceCode, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryInquirerInfoUrl, callback, "inquirerId", inquirerId);

    }

    /**
     * Sends the same five fields as queryDocumentChats, but to queryDocumentItemsUrl.
     */
    public void queryDocumentItems(String documentId, String catalogId, String doctorId, int pageSize, int pageNum, Callback callback) {

        String url = ApiUrls.queryDocumentItemsUrl;

        sendRequest(url, 0, url, callback,
                "documentId", documentId,
                "catalogId", "" + catalogId,
                "doctorId", "" + doctorId,
                "pageSize", "" + pageSize,
                "pageNum", "" + pageNum);

    }

    /**
     * String.valueOf on a null String returns "null", so a null type is sent as that text.
     */
    public void queryByType(Object requestTag, String type, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryByTypeUrl, callback,
                "type", String.valueOf(type));

    }

    /**
     * chatDetailId is concatenated, so a null one becomes "null".
     */
    public void queryChatDetail(String consultOrderId, String chatDetailId, ResultCallback callback) {

        String url = ApiUrls.queryChatDetailUrl;

        sendRequest(url, 0, url, callback,
                "consultOrderId", consultOrderId,
                "chatDetailId", "" + chatDetailId);

    }

    /**
     * An empty optional filter drops its key. When two or more are empty, they merge into one
     * ""="" entry, because sendRequest keeps only the last value per key. For example,
     * departmentId "5" with every other filter empty sends standardDepartmentId=5 and one ""=""
     * field beside the five fixed fields.
     */
    public void searchDepartments(String keyword, String pageNumber, String pageSize, String sortType, String sortOrder, String departmentId, String provinceName, String cityName, String priceRangeType, String doctorLevel, String hospitalLevel, Callback callback) {

        String url = ApiUrls.searchDepartmentsUrl;

        sendRequest(url, 0, url, callback,
                "keyWord", keyword,
                "pageIndex", pageNumber,
                "pageCount", pageSize,
                "sortRules", sortType,
                "sortFlag", sortOrder,
                TextUtils.isEmpty(departmentId) ? "" : "standardDepartmentId", TextUtils.isEmpty(departmentId) ? "" : departmentId,
                TextUtils.isEmpty(provinceName) ? "" : "province", TextUtils.isEmpty(provinceName) ? "" : provinceName,
                TextUtils.isEmpty(cityName) ? "" : "city", TextUtils.isEmpty(cityName) ? "" : cityName,
                TextUtils.isEmpty(priceRangeType) ? "" : "priceRange", TextUtils.isEmpty(priceRangeType) ? "" : priceRangeType,
                TextUtils.isEmpty(doctorLevel) ? "" : "doctorLevel", TextUtils.isEmpty(doctorLevel) ? "" : doctorLevel,
                TextUtils.isEmpty(hospitalLevel) ? "" : "hospitalLevel", TextUtils.isEmpty(hospitalLevel) ? "" : hospitalLevel);

    }

    /**
     * POST with two ids.
     */
    public void queryCatalogOrder(String catalogId, String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryCatalogOrderUrl;

        sendRequest(url, 0, url, callback,
                "catalogId", catalogId,
                "consultOrderId", consultOrderId);

    }

    /**
     * POSTs token and signature under the caller's tag.
     */
    public void verifyToken(Object requestTag, String token, String signature, ResultCallback callback) {

        sendRequest(requestTag, 0, ApiUrls.verifyTokenUrl, callback,
                "token", token,
                "signature", signature);

    }

    /**
     * GET with no params.
     */
    public void fetchTermsList(Callback callback) {

        String url = ApiUrls.fetchTermsListUrl;

        sendRequest(url, 1, url, callback);

    }

    /**
     * videoId is concatenated and videoStatus is an int sent as text, while roomId passes through.
     */
    public void updateVideoStatus(String roomId, String videoId, int videoStatus, ResultCallback callback) {

        String url = ApiUrls.updateVideoStatusUrl;

        sendRequest(url, 0, url, callback,
                "roomId", roomId,
                "videoId", "" + videoId,
                "videoStatus", "" + videoStatus);

    }

    /**
     * The id argument is sent under videoId, so a null id becomes "null".
     */
    public void queryVideoStatus(String id, int status, ResultCallback callback) {

        String url = ApiUrls.queryVideoStatusUrl;

        sendRequest(url, 0, url, callback,
                "videoId", "" + id,
                "videoStatus", "" + status);

    }

    /**
     * POST with two ids under the caller's tag.
     */
    public void queryConsultCatalog(Object requestTag, String consultOrderId, String catalogId, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.queryConsultCatalogUrl, callback,
                "consultOrderId", consultOrderId,
                "catalogId", catalogId);

    }

    /**
     * GET with consultOrderId as the query param.
     */
    public void queryConsultFlow(String consultOrderId, ResultCallback callback) {

        String url = ApiUrls.queryConsultFlowUrl;

        sendRequest(url, 1, url, callback, "consultOrderId", consultOrderId);

    }

    /**
     * Posts the caller's map as JSON to postMapUrl.
     */
    public void postMap(Map<String, Object> table, Callback callback) {

        String url = ApiUrls.postMapUrl;

        postJson(url, url, table, callback);

    }

    /**
     * openId and unionId go under the lowercase keys openid and unionid. HashMap does not keep the
     * order in which the pairs are listed.
     */
    public void bindWechat(Object requestTag, String accessToken, String openId, String unionId, String refreshToken, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.bindWechatUrl, callback,
                "accessToken", accessToken,
                "openid", openId,
                "refreshToken", refreshToken,
                "unionid", unionId);

    }

    /**
     * POST with no fields under the caller's tag.
     */
    public void fetchProfile(Object requestTag, Callback callback) {

        sendRequest(requestTag, 0, ApiUrls.fetchProfileUrl, callback);

    }

    /**
     * GET with labelLevel as the query param.
     */
    public void queryLabels(String labelLevel, ResultCallback callback) {

        String url = ApiUrls.queryLabelsUrl;

        sendRequest(url, 1, url, callback, "labelLevel", labelLevel);

    }

    /**
     * Posts the caller's map as JSON to postPayloadUrl.
     */
    public void postPayload(Map<String, Object> table, Callback callback) {

        String url = ApiUrls.postPayloadUrl;

        postJson(url, url, table, callback);

    }

    /**
     * doctorId is concatenated into text, and consultOrderId passes through.
     */
    public void queryDoctorConsult(String consultOrderId, String doctorId, Callback callback) {

        String url = ApiUrls.queryDoctorConsultUrl;

        sendRequest(url, 0, url, callback,
                "consultOrderId", consultOrderId,
                "doctorId", "" + doctorId);

    }

    /**
     * Posts a null map through postJsonWithHeaders with two fixed headers: app type "3" and a
     * form-urlencoded Content-Type. The body is whatever JsonUtils.toJson3 returns for null.
     */
    public void fetchAppConfig(ResultCallback callback) {

        String url = ApiUrls.fetchAppConfigUrl;

        Map<String, String> headers = new HashMap<>();
        headers.put("X-DALBEVIO-APP-TYPE", "3");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        postJsonWithHeaders(url, url, null, headers, callback);

    }

    public void queryServerPack(String doctorId, String documentId, String serverPackId, int consultType, Callback callback) {

        // serverPackId is included only when it is non-empty. The other three fields are
        // sent in both cases.
        if (!TextUtils.isEmpty(serverPackId)) {

            // consultType is the only int and is sent as decimal text. The other values are
            // strings, with nulls becoming "".
            String url = ApiUrls.queryServerPackUrl;

            sendRequest(url, 0, url, callback,
                    "doctorId", doctorId,
                    "documentId", documentId,
                    "serverPackId", serverPackId,
                    "consultType", "" + consultType);
        } else {

            String url = ApiUrls.queryServerPackUrl;

            sendRequest(url, 0, url, callback,
                    "doctorId", doctorId,
                    "documentId", documentId,
                    "consultType", "" + consultType);
        }
    }
}
