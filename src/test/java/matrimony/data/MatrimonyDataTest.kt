/*
 * Calls the data layer directly against the signed-in server rule. Package lookup and order
 * creation are suspend calls run under runBlocking, while the profile-viewed and delete operations
 * are resources whose LiveData is awaited. awaitResult observes forever and pumps the main looper
 * until a value arrives that is not loading, or until five seconds pass.
 */
package matrimony.data

import android.os.Looper
import androidx.lifecycle.LiveData
import kotlinx.coroutines.runBlocking
import network.AppExecutor
import network.Resource
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.SignedInServer

@RunWith(RobolectricTestRunner::class)
class MatrimonyDataTest {

    @get:Rule
    val stand = SignedInServer()
    private val server get() = stand.server
    /**
     * Lazy, so the repo is built in the test body, after the rule has been applied, and not when
     * the test class is constructed.
     */
    private val repo by lazy { MatrimonyRepo(ApiProvider()) }

    /**
     * Keeps the latest value and loops while there is none or it is LOADING, idling the main
     * looper so posted emissions arrive. After five seconds it returns whatever it has, and the !!
     * throws if nothing was emitted.
     */
    private fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
        var last: Resource<T>? = null
        observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        while ((last == null || last!!.status == Resource.Status.LOADING) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return last!!
    }

    @Test
    fun campaignPackagesComeBackForTheAskedStateCampaignAndGender() = runBlocking {
        // Only the fourth argument differs between the calls: 1 yields package 101 and enrolment
        // in campaign_packages_v2, and 2 yields packages 101 and 102.
        val men = repo.getMatrimonyPackagesByUseCase(listOf("36"), 1, 3, 1, 36).body()!!
        assertEquals(listOf(101), men.packages.map { it.id })
        assertEquals(listOf("campaign_packages_v2"), men.experiments.enrolled)
        val women = repo.getMatrimonyPackagesByUseCase(listOf("36"), 1, 3, 2, 36).body()!!
        assertEquals(listOf(101, 102), women.packages.map { it.id })
    }

    @Test
    fun aRazorpayOrderIsCreatedForTheAmountAndPackageWithTheKeyIdFromTheHeader() = runBlocking {
        // The amount 499.0 comes back as 499, and the key id is taken from a response header.
        val response = repo.createRazorpayOrder(499.0, 101, 7, JSONObject().put("packge_id", 101), listOf(3), null)
        val order = response.body()!!
        assertEquals(499, order.amount)
        assertEquals("rzp_test_stand_in", order.razorpayKeyId)
        // Notes come back as parsed JSON, so the number 101 reads as 101.0.
        assertEquals(101.0, order.notes["packge_id"])
        // orderRowId is the key under which the server stores the order it created.
        val held = server.orders.getValue(order.orderRowId)
        assertEquals(order.id, held["id"].asString)
        assertEquals(101, held["package_id"].asInt)
        assertEquals(7, held["profile_id"].asInt)
        assertEquals(3, held["offer_ids"].asJsonArray[0].asInt)
    }

    @Test
    fun markingAProfileViewedReachesTheServer() {
        val context = RepoContext(RuntimeEnvironment.getApplication(), repo.apiProvider, AppExecutor())
        // The viewer map is sent as the body for profile 9, and the server records it in that
        // profile's viewed list.
        val result = ProfileViewedResource(context, 9, hashMapOf("viewer_profile_id" to 7), context.executor)
            .asLiveData().awaitResult()
        assertEquals(Resource.Status.SUCCESS, result.status)
        assertEquals(7, server.profiles.getValue(9)["viewed"].asJsonArray[0].asJsonObject["viewer_profile_id"].asInt)
    }

    @Test
    fun deletingAProfileRemovesItFromTheServer() {
        // Only profile 7 is deleted; profile 9 stays.
        val result = DeleteProfileResource(repo, 7, AppExecutor()).asLiveData().awaitResult()
        assertEquals(Resource.Status.SUCCESS, result.status)
        assertFalse(7 in server.profiles)
        assertTrue(9 in server.profiles)
    }

    @Test
    fun serverErrorsReachTheCallerAsErrors() = runBlocking {
        // A missing profile comes back as an ERROR resource that carries the server's message.
        val deleted = DeleteProfileResource(repo, 404, AppExecutor()).asLiveData().awaitResult()
        assertEquals(Resource.Status.ERROR, deleted.status)
        assertTrue(deleted.message!!.contains("no profile 404"))
        // An amount of 0.4 is refused with status 400, so there is no body and no order is stored.
        val order = repo.createRazorpayOrder(0.4, 101, 7, JSONObject(), null, null)
        assertEquals(400, order.code())
        assertNull(order.body())
        assertTrue(server.orders.isEmpty())
    }
}
