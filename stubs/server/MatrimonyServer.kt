/*
 * Stand-in for the app's backend server, which cannot be had: an HTTP server on loopback (the JDK's
 * com.sun.net.httpserver) with the endpoints this project's jobs call. Profiles (with their pictures), packages,
 * orders, uploaded documents and submissions, locations, the profile form layout and the values that its searches look up
 * are kept in memory, seeded from seed.json beside this file, and each answer is worked out from the
 * request. Whoever needs it starts it (port 0 takes a free port) and points the setting
 * matrimony.api.base_url at baseUrl; close() stops it.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class MatrimonyServer(port: Int = 0) : AutoCloseable {

    private class Reply(val status: Int, val body: JsonElement, val headers: Map<String, String> = emptyMap())

    private val seed = JsonParser.parseString(javaClass.getResource("seed.json")!!.readText()).asJsonObject
    private val razorpay = seed["razorpay"].asJsonObject
    private val packages = seed["packages"].asJsonArray.map { it.asJsonObject }
    private val states = seed["states"].asJsonArray.map { it.asJsonObject }
    private val districts = seed["districts"].asJsonArray.map { it.asJsonObject }
    private val contentValues = seed["content_values"].asJsonObject

    /** The screens of the profile form layout, as the server holds them now. */
    val profileFormScreens: JsonArray = seed["profile_form_screens"].asJsonArray

    /** Profiles by id and orders by row id, as the server holds them now. */
    val profiles = seed["profiles"].asJsonArray.associateTo(LinkedHashMap<Int, JsonObject>()) { it.asJsonObject["id"].asInt to it.asJsonObject }
    val orders = LinkedHashMap<Int, JsonObject>()
    /** Uploaded documents (id and link) and the submissions made of them. */
    private val documents = JsonArray()
    val submissions = JsonArray()

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            try {
                val reply = try {
                    synchronized(this) { route(exchange) }
                } catch (e: RuntimeException) {
                    error(400, e.message ?: "bad request")
                }
                val bytes = reply.body.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
                exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            } finally {
                exchange.close()
            }
        }
        http.start()
    }

    override fun close() = http.stop(0)

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .groupBy({ decode(it.substringBefore('=')) }, { decode(it.substringAfter('=')) })
        val body = exchange.requestBody.readBytes().decodeToString()
        val profileId = Regex("/(?:api/v1|matrimony)/profiles/(\\d+)/.*").matchEntire(path)?.groupValues?.get(1)?.toInt()
        return when {
            exchange.requestMethod == "GET" && path == "/api/v1/profiles/get_profile/" ->
                Reply(200, JsonArray().apply { profiles.values.filter { it["user_id"].asString == query["user_id"]?.first() }.forEach(::add) })
            exchange.requestMethod == "POST" && path == "/api/v1/profiles/" -> createProfile(JsonParser.parseString(body).asJsonObject)
            exchange.requestMethod == "POST" && path == "/api/v1/profile-image/upload/" -> uploadPicture(formParts(exchange, body))
            exchange.requestMethod == "GET" && path == "/api/v1/campaigns/packages/" -> campaignPackages(query)
            exchange.requestMethod == "GET" && path == "/api/v1/locations/state/" -> page(states, query)
            exchange.requestMethod == "GET" && path.matches(Regex("/api/v1/locations/\\d+/districts/")) ->
                page(districts.filter { it["state_id"].asString == path.split('/')[4] }, query)
            exchange.requestMethod == "GET" && path == "/api/v1/profile-form/layout" ->
                Reply(200, JsonObject().apply { add("screens", profileFormScreens) })
            exchange.requestMethod == "GET" && path == "/api/v1/content-values/search/" -> searchContentValues(query)
            exchange.requestMethod == "POST" && path == "/api/v1/razorpay/order/" -> createOrder(formParts(exchange, body))
            exchange.requestMethod == "POST" && path == "/api/v1/razorpay/validate/" -> validateOrder(formParts(exchange, body))
            exchange.requestMethod == "GET" && path == "/api/v1/feed/filters/" -> filters(query["user_id"]?.first())
            exchange.requestMethod == "GET" && path == "/api/v1/customer-support/faq/" -> Reply(200, seed["faq"])
            exchange.requestMethod == "GET" && path == "/api/v1/app-bootstrap/" -> appBootstrap(query)
            exchange.requestMethod == "POST" && path == "/api/v1/verification/documents/" -> uploadDocument(formParts(exchange, body))
            exchange.requestMethod == "POST" && path == "/api/v1/submissions/" -> submit(JsonParser.parseString(body).asJsonObject)
            profileId != null && profileId !in profiles -> error(404, "no profile $profileId")
            exchange.requestMethod == "DELETE" && path == "/api/v1/profiles/$profileId/" ->
                Reply(200, profiles.remove(profileId)!!)
            exchange.requestMethod == "PATCH" && path == "/api/v1/profiles/$profileId/" ->
                updateProfile(profiles.getValue(profileId!!), JsonParser.parseString(body).asJsonObject)
            exchange.requestMethod == "POST" && path == "/matrimony/profiles/$profileId/viewed/" -> {
                val viewed = profiles.getValue(profileId!!)["viewed"].asJsonArray
                viewed.add(JsonParser.parseString(body).asJsonObject)
                Reply(200, JsonObject().apply { addProperty("viewed", viewed.size()) })
            }
            else -> error(404, "no endpoint ${exchange.requestMethod} $path")
        }
    }

    /**
     * Packages of the asked campaign, offered to the asked gender in any of the asked states, with the
     * campaign's video and the metadata (campaign and variant asked) that an order for them carries back.
     */
    private fun campaignPackages(query: Map<String, List<String>>): Reply {
        val campaign = query["campaign_id"]?.first()?.toIntOrNull() ?: return error(400, "campaign_id is required")
        val gender = query["gender"]?.first()?.toIntOrNull() ?: return error(400, "gender is required")
        val states = query["location_id"].orEmpty() + query["state_id"].orEmpty()
        val offered = packages.filter { p ->
            p["campaign_id"].asInt == campaign && p["genders"].asJsonArray.any { it.asInt == gender } &&
                p["state_ids"].asJsonArray.any { it.asString in states }
        }
        return Reply(200, JsonObject().apply {
            add("packages", JsonArray().apply { offered.forEach(::add) })
            add("experiments", seed["experiments"])
            add("video_url", seed["campaigns"].asJsonObject[campaign.toString()]?.asJsonObject?.get("video_url"))
            add("metadata", JsonObject().apply {
                addProperty("campaign_id", campaign)
                addProperty("campaign_ui_variant", query["campaign_ui_variant"]?.first()?.toIntOrNull())
            })
        })
    }

    /** The asked page (from 1) of the locations, PAGE_SIZE a page, with the address of the next page if there is one. */
    private fun page(locations: List<JsonObject>, query: Map<String, List<String>>): Reply {
        val page = query["page"]?.first()?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val results = locations.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return Reply(200, JsonObject().apply {
            addProperty("count", locations.size)
            addProperty("next", if (page * PAGE_SIZE < locations.size) "?page=${page + 1}" else null)
            add("results", JsonArray().apply { results.forEach(::add) })
        })
    }

    /** The values of each asked field whose title holds the asked text, whatever its case. */
    private fun searchContentValues(query: Map<String, List<String>>): Reply {
        val found = query.filterKeys { it != "category" }.flatMap { (field, texts) ->
            (contentValues[field]?.asJsonArray ?: JsonArray()).filter { value ->
                texts.all { value.asJsonObject["title"].asString.contains(it, ignoreCase = true) }
            }
        }
        return Reply(200, JsonObject().apply { add("values", JsonArray().apply { found.forEach(::add) }) })
    }

    /** An order for the amount (in paise) sent, for an existing package and profile; the key id goes in a header. */
    private fun createOrder(form: Map<String, String>): Reply {
        val amount = form["amount"]?.toIntOrNull()?.takeIf { it > 0 } ?: return error(400, "amount must be a positive number")
        val packageId = form["package_id"]?.toIntOrNull()
        val profileId = form["profile_id"]?.toIntOrNull()
        if (packages.none { it["id"].asInt == packageId }) return error(404, "no package $packageId")
        if (profileId !in profiles) return error(404, "no profile $profileId")
        val row = orders.size + 1
        val order = JsonObject().apply {
            addProperty("id", "order_" + UUID.randomUUID().toString().replace("-", "").take(14))
            addProperty("order_row_id", row)
            addProperty("amount", amount)
            addProperty("currency", "INR")
            addProperty("package_id", packageId)
            addProperty("profile_id", profileId)
            add("notes", json(form["notes"]) ?: JsonObject())
            add("offer_ids", json(form["offer_ids"]))
            add("campaign_metadata", json(form["campaign_metadata"]))
            addProperty("status", "created")
        }
        orders[row] = order
        return Reply(200, order, mapOf("key-id" to razorpay["key_id"].asString))
    }

    /** Marks an order paid when the signature is Razorpay's HMAC-SHA256 of "order id|payment id" under the key secret. */
    private fun validateOrder(form: Map<String, String>): Reply {
        val order = orders[form["order_row_id"]?.toIntOrNull()] ?: return error(404, "no order ${form["order_row_id"]}")
        val paymentId = form["razorpay_payment_id"].orEmpty()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(razorpay["key_secret"].asString.toByteArray(), "HmacSHA256"))
        val expected = mac.doFinal("${order["id"].asString}|$paymentId".toByteArray()).joinToString("") { "%02x".format(it) }
        if (paymentId.isEmpty() || form["razorpay_signature"] != expected) return error(400, "the signature does not match the order")
        order.addProperty("status", "paid")
        order.addProperty("payment_id", paymentId)
        return Reply(200, order)
    }

    /** The app's configuration for the asked state: the experiments that its users are enrolled in. */
    private fun appBootstrap(query: Map<String, List<String>>): Reply {
        val state = query["state_id"]?.first() ?: return error(400, "state_id is required")
        val enrolled = seed["state_experiments"].asJsonObject[state] ?: JsonArray()
        return Reply(200, JsonObject().apply {
            add("data", JsonObject().apply { add("experiments", JsonObject().apply { add("enrolled", enrolled) }) })
        })
    }

    /** The filter groups, each with its options, those that the asked user's profile has chosen marked, and how many they are. */
    private fun filters(userId: String?): Reply {
        val profile = profiles.values.firstOrNull { it["user_id"].asString == userId } ?: return error(404, "no profile of user $userId")
        val chosen = profile["filters"]?.asJsonObject ?: JsonObject()
        return Reply(200, JsonObject().apply {
            add("groups", JsonArray().apply {
                seed["filter_groups"].asJsonArray.map { it.deepCopy().asJsonObject }.forEach { group ->
                    val picked = chosen[group["id"].asString]?.asJsonArray ?: JsonArray()
                    group.addProperty("selected_count", picked.size())
                    group["options"].asJsonArray.forEach { it.asJsonObject.addProperty("is_selected", it.asJsonObject["title"] in picked) }
                    add(group)
                }
            })
        })
    }

    /** Changes the fields sent; a privacy level is 1 (everyone), 2 (unlocked profiles) or 3 (nobody). */
    private fun updateProfile(profile: JsonObject, changes: JsonObject): Reply {
        if (changes["privacy_level"]?.asInt?.let { it in 1..3 } == false) return error(400, "privacy_level must be 1, 2 or 3")
        changes.entrySet().forEach { (name, value) -> profile.add(name, value) }
        return Reply(200, profile)
    }

    /**
     * A new profile for the user sent, who has none yet: the profile's own fields sent (gender, location and relation)
     * stand as sent, any other (a choice of the profile form) among its details.
     */
    private fun createProfile(fields: JsonObject): Reply {
        val userId = fields["user_id"]?.asString?.takeIf { it.isNotEmpty() } ?: return error(400, "user_id is required")
        if (profiles.values.any { it["user_id"].asString == userId }) return error(400, "user $userId has a profile")
        val profile = JsonObject().apply {
            addProperty("id", (profiles.keys.maxOrNull() ?: 0) + 1)
            add("viewed", JsonArray())
            addProperty("privacy_level", 1)
            add("details", JsonObject())
            add("pictures", JsonArray())
        }
        fields.entrySet().forEach { (name, value) ->
            if (name in PROFILE_FIELDS) profile.add(name, value) else profile["details"].asJsonObject.add(name, value)
        }
        profiles[profile["id"].asInt] = profile
        return Reply(201, profile)
    }

    /** Keeps a non-empty picture with the profile sent, at the order sent among its pictures, and answers it. */
    private fun uploadPicture(form: Map<String, String>): Reply {
        val profile = profiles[form["profile_id"]?.toIntOrNull()] ?: return error(404, "no profile ${form["profile_id"]}")
        if (form["profile_pic"].isNullOrEmpty()) return error(400, "the picture is empty")
        val pictures = profile["pictures"]?.asJsonArray ?: JsonArray().also { profile.add("pictures", it) }
        val picture = JsonObject().apply {
            addProperty("id", pictures.size() + 1)
            addProperty("order_id", form["order_id"]?.toIntOrNull())
            addProperty("url", "pictures/${profile["id"].asInt}/${pictures.size() + 1}.jpg")
        }
        pictures.add(picture)
        return Reply(200, picture)
    }

    /** Keeps a non-empty document and answers the attachments made of it. */
    private fun uploadDocument(form: Map<String, String>): Reply {
        if (form["document"].isNullOrEmpty()) return error(400, "the document is empty")
        val document = JsonObject().apply {
            addProperty("id", documents.size() + 1)
            addProperty("url", "documents/${documents.size() + 1}.jpg")
        }
        documents.add(document)
        return Reply(200, JsonArray().apply { add(document) })
    }

    /** Keeps a submission whose attachments are all uploaded documents. */
    private fun submit(submission: JsonObject): Reply {
        val ids = documents.map { it.asJsonObject["id"].asInt }
        val attachments = submission["attachments"]?.asJsonArray ?: JsonArray()
        if (attachments.isEmpty || attachments.any { it.asJsonObject["id"].asInt !in ids }) return error(400, "unknown attachments")
        submissions.add(submission)
        return Reply(201, submission)
    }

    private fun formParts(exchange: HttpExchange, body: String): Map<String, String> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
        require(boundary.isNotEmpty()) { "a multipart form is required" }
        return body.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }

    private fun json(text: String?): JsonElement? = text?.takeIf { it.isNotBlank() }?.let(JsonParser::parseString)

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    private fun error(status: Int, detail: String) = Reply(status, JsonObject().apply { addProperty("detail", detail) })

    private companion object {
        const val PAGE_SIZE = 20
        val PROFILE_FIELDS = setOf("user_id", "gender", "state_id", "location", "location_id", "district", "relation_type_id")
    }
}
