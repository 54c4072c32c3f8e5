/*
 * The remote values that the app keeps in its preferences, one binding each, in the order the sync binds
 * them. The contact number and e-mail feed the help actions of the package screens, and the video variant
 * the payment-cancel nudge.
 */
package remoteconfig

import com.google.gson.Gson
import java.lang.reflect.Type

class FirstConfigBinding(binder: RemoteConfigBinder) : StringBinding(binder, "contact_us_number")
class SecondConfigBinding(binder: RemoteConfigBinder) : StringBinding(binder, "contact_us_email")
class ThirdConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "show_payment_cancel_video_variant")
class FourthConfigBinding(binder: RemoteConfigBinder) : StringBinding(binder, "help_whatsapp_number")
class FifthConfigBinding(binder: RemoteConfigBinder) : IntBinding(binder, "min_supported_version")
class SixthConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "force_update_enabled")
class SeventhConfigBinding(binder: RemoteConfigBinder, gson: Gson, type: Type) :
    StringListBinding(binder, "verification_document_types", gson, type)
class EighthConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "profile_photo_mandatory")
class NinthConfigBinding(binder: RemoteConfigBinder) : IntBinding(binder, "max_profile_photos")
class TenthConfigBinding(binder: RemoteConfigBinder) : IntBinding(binder, "feed_page_size")
class EleventhConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "show_rating_prompt")
class TwelfthConfigBinding(binder: RemoteConfigBinder, gson: Gson, type: Type) :
    StringListBinding(binder, "supported_districts", gson, type)
class ThirteenthConfigBinding(binder: RemoteConfigBinder) : LongBinding(binder, "payment_offer_duration_ms")
class FourteenthConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "razorpay_enabled")
class FifteenthConfigBinding(gson: Gson, binder: RemoteConfigBinder) : JsonBinding(gson, binder, "payment_packages_config")
class SixteenthConfigBinding(binder: RemoteConfigBinder) : StringBinding(binder, "terms_url")
class SeventeenthConfigBinding(gson: Gson, binder: RemoteConfigBinder) : JsonBinding(gson, binder, "onboarding_config")
class EighteenthConfigBinding(binder: RemoteConfigBinder) : StringBinding(binder, "privacy_policy_url")
class NineteenthConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "referral_enabled")
class TwentiethConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "interests_step_enabled")
class TwentyFirstConfigBinding(binder: RemoteConfigBinder) : StringBinding(binder, "share_message")
class TwentySecondConfigBinding(binder: RemoteConfigBinder) : IntBinding(binder, "daily_unlock_limit")
class TwentyThirdConfigBinding(binder: RemoteConfigBinder) : IntBinding(binder, "in_app_update_priority")
class TwentyFourthConfigBinding(binder: RemoteConfigBinder, gson: Gson, type: Type) :
    StringListBinding(binder, "blocked_words", gson, type)
class TwentyFifthConfigBinding(binder: RemoteConfigBinder) : IntBinding(binder, "nudge_interval_hours")
class TwentySixthConfigBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "truecaller_login_enabled")
class TwentySeventhConfigBinding(binder: RemoteConfigBinder) : LongBinding(binder, "config_cache_expiry_ms")
