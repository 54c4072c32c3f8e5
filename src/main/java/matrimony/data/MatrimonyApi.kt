/*
 * Declares the Retrofit endpoints of the matrimony backend. They cover profiles and their
 * pictures, locations, the feed and its filters, packages and payment orders, banners, question
 * banks, support, and app bootstrap data. Retrofit builds the implementation, and each method's
 * return type decides how its request runs. A Call waits for execute or enqueue, and a suspend
 * function returning Response hands back any HTTP status without throwing. A suspend function
 * returning the body type throws on a non-2xx status, while LiveData and Observable results need
 * matching call adapters on the Retrofit instance. Several endpoints appear twice in different
 * return styles, and the interface keeps no state.
 */
package matrimony.data

import java.util.HashMap

import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import lokal.feature.matrimony.datamodels.datamunch.DataMunchAction
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFilterGroup
import lokal.feature.matrimony.datamodels.home.alert.AlertResponse
import lokal.feature.matrimony.datamodels.profile.FaceDetectionRequest
import lokal.feature.matrimony.datamodels.profile.FaceDetectionResponse
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenConfigResponse
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenContent
import lokal.libraries.common.api.datamodels.AppConfigResponse
import lokal.libraries.common.api.datamodels.FeedbackForm
import lokal.libraries.common.api.datamodels.ReportUserRequest
import lokal.libraries.common.api.datamodels.ResponseWrapper
import lokal.libraries.common.api.datamodels.banner.BannerResult
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.api.datamodels.submission.Submission

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import network.Resource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import questions.QuestionResponseRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import support.FaqData
import support.SupportQuery
import support.SupportQueryResponse

interface MatrimonyApi {

    /**
     * The Retrofit converter serializes the map as the request body, and the reply comes back as a
     * raw ResponseBody that the caller must parse.
     */
    @POST("matrimony/profile_pic/reorder_pictures/")
    suspend fun reorderProfilePictures(@Body pictureOrder: HashMap<String, Int>): Response<ResponseBody>

    // Profile
    @POST("api/v1/profiles/")
    fun createProfile(@Body map: Map<String, Any>): Call<MatrimonySelfProfile>

    /**
     * Posts to the same path as createProfile. This form suspends instead of returning a Call, and
     * wraps the parsed profile in a Response whose status the caller checks.
     */
    @POST("api/v1/profiles/")
    suspend fun submitProfile(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<MatrimonySelfProfile>

    /**
     * Only the fields placed in the map are sent. The Unit result discards the body, so success is
     * judged from the Response status alone.
     */
    @PATCH("api/v1/profiles/{profile_id}/")
    suspend fun updateProfile(@Path("profile_id") profileId: Int,
        @Body map: Map<String, @JvmSuppressWildcards Any>): Response<Unit>

    /**
     * Sends no page parameter. getStatesPage below asks for a specific page of the same list.
     */
    @GET("api/v1/locations/state/")
    fun getStates(): Call<LocationData>

    @GET("api/v1/locations/state/")
    suspend fun getStatesPage(@Query("page") page: Int): Response<LocationData>

    /**
     * stateId fills the path segment, so stateId 7 and page 2 request
     * api/v1/locations/7/districts/?page=2 relative to the base URL.
     */
    @GET("api/v1/locations/{state_id}/districts/")
    suspend fun getDistricts(@Path("state_id") stateId: Int, @Query("page") page: Int): Response<LocationData>

    /**
     * formType goes out as the page_no query value and locationId as location_id, both as plain
     * strings.
     */
    @GET("api/v1/profile-form/")
    fun getProfileForm(@Query("page_no") formType: String, @Query("location_id") locationId: String): Call<MatrimonyFormData>

    /**
     * The id fills the path, and page selects which slice of that profile's interactions comes
     * back as an AlertResponse.
     */
    @GET("api/v1/profiles/{id}/interactions/")
    suspend fun getProfileInteractions(@Path("id") id: Int, @Query("page") page: Int): Response<AlertResponse>

    /**
     * Each RequestBody becomes a named multipart form part. The token is set as the Authorization
     * header for this request only.
     */
    @Multipart
    @POST("matrimony/write_back_to_us/")
    fun writeBackToUs(@Header("Authorization") token: String, @Part("profile") profile: RequestBody,
        @Part("location") location: RequestBody, @Part("feedback") feedback: RequestBody,
        @Part("mobile_no") mobile_no: RequestBody, @Part("user_id") userId: RequestBody): Call<ResponseBody>

    /**
     * Page and location travel in the query string, while the filter groups form the body. The
     * feed comes back as a raw ResponseBody for the caller to parse.
     */
    @POST("api/v1/feed/apply-filters/")
    suspend fun applyFeedFilters(@Query("page") page: Int, @Query("location_id") locationId: String,
        @Query("state_id") stateId: String, @Body filters: Map<String, MatrimonySelectedFilterGroup>): Response<ResponseBody>

    /**
     * The LiveData<Resource> result needs a matching call adapter on the Retrofit instance; this
     * call never yields a Response directly.
     */
    @GET("api/v1/profiles/{profile_id}/")
    fun getProfile(@Path("profile_id") profileId: Int): LiveData<Resource<MatrimonyProfile>>

    /**
     * Feeds DeleteProfileResource. deleteProfile below hits the same path as a suspend call with a
     * Unit body.
     */
    @DELETE("api/v1/profiles/{profile_id}/")
    fun deleteProfileResult(@Path("profile_id") profileId: Int): LiveData<Resource<ResponseBody>>

    @DELETE("api/v1/profiles/{profile_id}/")
    suspend fun deleteProfile(@Path("profile_id") profileId: Int): Response<Unit>

    /**
     * The empty path leaves the whole target to the url argument, which Retrofit accepts only
     * because the annotation path is empty. JvmSuppressWildcards keeps the map's value type as
     * RequestBody in the Java signature, and every map entry becomes a named part beside the file
     * part.
     */
    @Multipart
    @POST("")
    suspend fun uploadMultipart(@Url url: String, @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
                                @Part file: MultipartBody.Part): Response<ResponseBody>

    /**
     * LiveData form of the unlocked-profiles list; getUnlockedProfilesPage below fetches one page
     * of it as a suspend call.
     */
    @GET("api/v1/profiles/{profile_id}/unlocked-profiles/")
    fun getUnlockedProfiles(@Path("profile_id") profileId: Int): LiveData<Resource<MatrimonyProfileListData>>

    @GET("api/v1/profiles/{profile_id}/unlocked-profiles/")
    suspend fun getUnlockedProfilesPage(@Path("profile_id") profileId: Int, @Query("page") page: Int): Response<MatrimonyProfileListData>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path on
     * the base URL. The other slash-prefixed paths in this interface behave the same way.
     */
    @GET("/api/v1/question-banks/")
    fun getFeedbackForm(@Query("question_type") type: Int): LiveData<Resource<FeedbackForm>>

    @POST("/api/v1/question-banks/submit-response/")
    fun submitQuestionResponse(@Body response: QuestionResponseRequest): LiveData<Resource<ResponseBody>>

    /**
     * Although the parameter is nullable, Retrofit throws at call time if a null is passed as the
     * body.
     */
    @POST("munch/v1/matrimonyProfile/actions")
    suspend fun sendDataMunchActions(@Body payload: List<DataMunchAction>?): Response<Unit>

    @POST("api/v1/customer-support/submit-query/")
    fun submitSupportQuery(@Body query: SupportQuery): LiveData<Resource<SupportQueryResponse>>

    @GET("api/v1/customer-support/faq/")
    fun getFaq(): LiveData<Resource<FaqData>>

    /**
     * The feed's filter groups, each with how many of its options the user (user_id) has chosen.
     */
    @GET("api/v1/feed/filters/")
    suspend fun getFilters(@Query("user_id") userId: String): Response<MatrimonyFilterData>

    /**
     * Sends a submission (such as a verification with its uploaded attachments) as the JSON body.
     */
    @POST("api/v1/submissions/")
    suspend fun submit(@Body submission: Submission): Response<Unit>

    /**
     * The result is a list, so a single user_id may match zero or several profiles.
     */
    @GET("api/v1/profiles/get_profile/")
    suspend fun getProfileByUser(@Query("user_id") userId: String): Response<List<MatrimonySelfProfile>>

    /**
     * Every field, amounts and ids included, travels as its own named multipart part, and the
     * parsed order is returned inside the Response.
     */
    @Multipart
    @POST("api/v1/razorpay/order/")
    suspend fun createRazorpayOrder(@Part("submission_type") type: RequestBody,
                                    @Part("amount") amount: RequestBody,
                                    @Part("package_id") package_id: RequestBody,
                                    @Part("profile_id") profile_id: RequestBody,
                                    @Part("notes") notes: RequestBody,
                                    @Part("offer_ids") offerIds: RequestBody,
                                    @Part("campaign_metadata") campaignMetadata: RequestBody): Response<RazorpayOrder>

    /**
     * The Unit result ignores the body, so a caller learns whether validation passed only from the
     * HTTP status.
     */
    @Multipart
    @POST("api/v1/razorpay/validate/")
    suspend fun validateRazorpayPayment(@Part("razorpay_payment_id") paymentId: RequestBody,
                                @Part("razorpay_signature") signature: RequestBody,
                                @Part("order_row_id") orderRowId: RequestBody,
                                @Part("user_role") userRole: RequestBody): Response<Unit>

    /**
     * Each element of stateIds becomes its own location_id parameter, so ["4", "9"] sends
     * location_id=4&location_id=9. The Observable result relies on an Rx call adapter.
     */
    @GET("api/v1/campaigns/packages/")
    fun getCampaignPackages(
        @Query("location_id") stateIds: List<String>,
        @Query("campaign_id") campaignId: Int,
        @Query("campaign_ui_variant") campaignUiVariant: Int,
        @Query("gender") gender: Int,
        @Query("state_id") locationId: String
    ): Observable<Response<PackageCampaign>>

    /**
     * Same path as getPurchasedPackage and fetchPurchasedPackage below, but without the profile_id
     * query.
     */
    @GET("api/v1/packages/{package_id}/")
    fun getMatrimonyPackage(@Path("package_id") packageId: Int): LiveData<Resource<MatrimonyPackage>>


    /**
     * Observable twin of fetchBanners with the same query mapping. List values repeat the
     * location_id parameter once per element.
     */
    @GET("api/v1/banners/")
    fun getBanners(@Query("location_id") locationIds: List<String>,
                   @Query("position") position: Int,
                   @Query("campaign_id") campaignId: Int,
                   @Query("gender") genderId: Int,
                   @Query("campaign_ui_variant") campaignUiVariant: Int,
                   @Query("page_no") pageNo: Int): Observable<Response<BannerResult>>

    /**
     * Returns the parsed picture directly, so a non-2xx status is thrown as an HttpException from
     * the suspend call instead of returned.
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @Multipart
    @POST("api/v1/profile-image/upload/")
    suspend fun uploadProfileImage(
        @Part("profile_id") profileIdPart: RequestBody,
        @Part("order_id") orderNoPart: RequestBody,
        @Part("profile_pic") file: RequestBody): MatrimonyProfilePic

    /**
     * PUT sends the new image as the profile_pic part for the picture named in the path. Like the
     * upload, an HTTP error is thrown rather than returned.
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @Multipart
    @PUT("matrimony/profile_pic/{profile_pic_id}/")
    suspend fun updateProfilePicture(
        @Path("profile_pic_id") profilePicId: Int,
        @Part("profile_pic") file: RequestBody
    ): MatrimonyProfilePic


    /**
     * The raw body is returned unparsed. The status in the Response tells whether the picture was
     * removed.
     */
    @DELETE("api/v1/profile-image/{profile_pic_id}/")
    suspend fun deleteProfilePicture(@Path("profile_pic_id") profilePicId: Int): Response<ResponseBody>


    // Banners
    @GET("api/v1/banners/")
    suspend fun fetchBanners(@Query("location_id") locationIds: List<String>,
                             @Query("position") position: Int,
                             @Query("campaign_id") campaignId: Int,
                             @Query("gender") genderId: Int,
                             @Query("campaign_ui_variant") campaignUiVariant: Int,
                             @Query("page_no") pageNo: Int): Response<BannerResult>

    /**
     * Slash-prefixed, so resolved from the host root. The page and both location ids are query
     * values, and the feed returns as raw bytes.
     */
    @GET("/api/v1/feed/")
    suspend fun getFeed(@Query("page") page: Int,
                        @Query("location_id") locationId: String,
                        @Query("state_id") stateId: String): Response<ResponseBody>


    /**
     * The converter serializes the request as the body. An HTTP error throws, because only the
     * parsed response type is returned.
     */
    @POST("api/v1/profile-image/{profile_pic_id}/face-detection/")
    suspend fun detectFace(
        @Path("profile_pic_id") profilePicId: Int,
        @Body request: FaceDetectionRequest
    ): FaceDetectionResponse

    // App Config
    @GET("api/v1/app-bootstrap/")
    suspend fun getAppBootstrap(@Query("location_id") locationIds: List<String>, @Query("state_id") stateId: String): Response<ResponseWrapper<AppConfigResponse>>

    /**
     * feedback_type picks which set of messages comes back, wrapped as LiveData for an observer.
     */
    @GET("matrimony/messages/")
    fun getFeedbackMessages(@Query("feedback_type") feedbackType: Int): LiveData<Resource<MatrimonyFeedbackData>>

    /**
     * ProfileViewedResource issues this call with the map as the body and the viewed profile's id
     * in the path.
     */
    @POST("matrimony/profiles/{profile_id}/viewed/")
    fun markProfileViewed(@Path("profile_id") profileId: Int, @Body map: HashMap<String, Int>): LiveData<Resource<ResponseBody>>

    /**
     * Slash-prefixed, so resolved from the host root. Unit means only the status matters.
     */
    @POST("/api/v1/customer-support/report-profile/")
    suspend fun reportProfile(@Body request : ReportUserRequest) : Response<Unit>

    /**
     * Every field is a separate named multipart part, and the result is delivered through
     * LiveData.
     */
    @Multipart
    @POST("matrimony/feedback/")
    fun submitFeedback(
        @Part("profile") profile : RequestBody,
        @Part("location") location: RequestBody,
        @Part("message") message: RequestBody,
        @Part("mobile_no") mobile_no: RequestBody,
        @Part("category") category: RequestBody,
        @Part("other_text") other_text: RequestBody,
        @Part("feedback_type") feedback_type: RequestBody
    ): LiveData<Resource<ResponseBody>>

    /**
     * LiveData form; fetchPurchasedPackage below is the suspend version of the same request.
     */
    @GET("api/v1/packages/{package_id}/")
    fun getPurchasedPackage(@Path("package_id") packageId: Int, @Query("profile_id") profileId: Int): LiveData<Resource<PurchasedPackage>>

    @GET("api/v1/packages/{package_id}/")
    suspend fun fetchPurchasedPackage(@Path("package_id") packageId: Int, @Query("profile_id") profileId: Int): Response<PurchasedPackage>

    /**
     * Returns the whole history as one list for the profile in the path, with no paging parameter.
     */
    @GET("api/v1/profiles/{profile_id}/purchase-history/")
    suspend fun getPurchaseHistory(@Path("profile_id") profileId: Int): Response<List<PurchaseHistory>>

    /**
     * A GET with all ids passed as strings. senderProfileId fills the path, while profileId and
     * packageId are query values.
     */
    @GET("api/v1/profiles/{sender_profile_id}/unlock/")
    suspend fun unlockProfile(@Path("sender_profile_id") senderProfileId: String, @Query("profile_id") profileId: String, @Query("package_id") packageId: String): Response<MatrimonyStatus>

    /**
     * Suspend twin of getFeedbackForm, also resolved from the host root.
     */
    @GET("/api/v1/question-banks/")
    suspend fun fetchFeedbackForm(@Query("question_type") type: Int): Response<FeedbackForm>

    /**
     * Suspend version of getCampaignPackages with the same parameter-to-query mapping.
     */
    @GET("api/v1/campaigns/packages/")
    suspend fun fetchCampaignPackages(
        @Query("location_id") stateIds: List<String>,
        @Query("campaign_id") campaignId: Int,
        @Query("campaign_ui_variant") campaignUiVariant: Int,
        @Query("gender") gender: Int,
        @Query("state_id") locationId: String
    ): Response<PackageCampaign>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null category sends only
     * content_field and content_value_title.
     */
    @GET("api/v1/content-values/")
    suspend fun getContentValues(
        @Query("content_field") contentField: Int,
        @Query("content_value_title") contentValueTitle: String,
        @Query("category") category: Int?
    ): Response<ProfileScreenContent>

    /**
     * Each map entry becomes its own query parameter, and category is added only when it is not
     * null.
     */
    @GET("api/v1/content-values/search/")
    suspend fun searchContentValues(@QueryMap query: Map<String, String>, @Query("category") category: Int?)
        : Response<ProfileScreenContent>

    /**
     * Takes no parameters and returns the form layout configuration wrapped in a Response.
     */
    @GET("api/v1/profile-form/layout")
    suspend fun getProfileFormLayout()
        : Response<ProfileScreenConfigResponse>

}
