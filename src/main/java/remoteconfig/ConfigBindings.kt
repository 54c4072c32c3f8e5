/*
 * The remote values that the app keeps in its preferences, one binding each, in the order the sync binds
 * them. The contact number and e-mail feed the help actions of the package screens, and the video variant
 * the payment-cancel nudge.
 */
package remoteconfig

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Each binding only names a key and picks its base class, which does the parsing, so changing a
 * binding's base class changes the preference type written under that key.
 */
class ContactUsNumberBinding(binder: RemoteConfigBinder) : StringBinding(binder, "contact_us_number")
class ContactUsEmailBinding(binder: RemoteConfigBinder) : StringBinding(binder, "contact_us_email")
/**
 * BooleanBinding parses with toBooleanStrict, so only exactly "true" or "false" is stored; "TRUE"
 * or "1" throws, and RemoteConfigBinder.bind logs it and leaves the old preference as it was.
 */
class ShowPaymentCancelVideoVariantBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "show_payment_cancel_video_variant")
class HelpWhatsappNumberBinding(binder: RemoteConfigBinder) : StringBinding(binder, "help_whatsapp_number")
/**
 * IntBinding's toInt throws on text such as "3.5" or on a number past the Int range, so such a
 * value is logged and skipped.
 */
class MinSupportedVersionBinding(binder: RemoteConfigBinder) : IntBinding(binder, "min_supported_version")
class ForceUpdateEnabledBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "force_update_enabled")
/**
 * The Gson type must describe a list of strings. The list is stored as a set, so ["a","a","b"] is
 * kept as {a, b} and its order is lost.
 */
class VerificationDocumentTypesBinding(binder: RemoteConfigBinder, gson: Gson, type: Type) :
    StringListBinding(binder, "verification_document_types", gson, type)
class ProfilePhotoMandatoryBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "profile_photo_mandatory")
class MaxProfilePhotosBinding(binder: RemoteConfigBinder) : IntBinding(binder, "max_profile_photos")
class FeedPageSizeBinding(binder: RemoteConfigBinder) : IntBinding(binder, "feed_page_size")
class ShowRatingPromptBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "show_rating_prompt")
class SupportedDistrictsBinding(binder: RemoteConfigBinder, gson: Gson, type: Type) :
    StringListBinding(binder, "supported_districts", gson, type)
/**
 * Millisecond values need LongBinding, because a value such as 3000000000 would overflow toInt.
 */
class PaymentOfferDurationBinding(binder: RemoteConfigBinder) : LongBinding(binder, "payment_offer_duration_ms")
class RazorpayEnabledBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "razorpay_enabled")
/**
 * JsonBinding takes gson before binder, unlike StringListBinding. The value must be a JSON object:
 * a top-level array fails asJsonObject and is skipped.
 */
class PaymentPackagesConfigBinding(gson: Gson, binder: RemoteConfigBinder) : JsonBinding(gson, binder, "payment_packages_config")
class TermsUrlBinding(binder: RemoteConfigBinder) : StringBinding(binder, "terms_url")
class OnboardingConfigBinding(gson: Gson, binder: RemoteConfigBinder) : JsonBinding(gson, binder, "onboarding_config")
class PrivacyPolicyUrlBinding(binder: RemoteConfigBinder) : StringBinding(binder, "privacy_policy_url")
class ReferralEnabledBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "referral_enabled")
class InterestsStepEnabledBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "interests_step_enabled")
class ShareMessageBinding(binder: RemoteConfigBinder) : StringBinding(binder, "share_message")
class DailyUnlockLimitBinding(binder: RemoteConfigBinder) : IntBinding(binder, "daily_unlock_limit")
class InAppUpdatePriorityBinding(binder: RemoteConfigBinder) : IntBinding(binder, "in_app_update_priority")
class BlockedWordsBinding(binder: RemoteConfigBinder, gson: Gson, type: Type) :
    StringListBinding(binder, "blocked_words", gson, type)
class NudgeIntervalHoursBinding(binder: RemoteConfigBinder) : IntBinding(binder, "nudge_interval_hours")
class TruecallerLoginEnabledBinding(binder: RemoteConfigBinder) : BooleanBinding(binder, "truecaller_login_enabled")
class ConfigCacheExpiryBinding(binder: RemoteConfigBinder) : LongBinding(binder, "config_cache_expiry_ms")
