package core

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import api.ApiException
import countries.NationalityOption
import java.util.Locale
import kotlinx.coroutines.launch
import livedata.LiveEvent
import nu.veldezo.shared.data.model.Gender
import nu.veldezo.sportid.data.model.UserToken
import sportidbase.SportIdRepository

/** How the calling app styles the registration: its brand colour and the screen's animations (extras as SportIdConfig's). */
class ThemeConfig(@JvmField val brandColor: Number?, @JvmField val transitionAnimations: IntArray?) {
    companion object {
        @JvmStatic
        fun from(extras: Bundle?) = ThemeConfig(
            extras?.takeIf { it.containsKey("sportid_accent_color") }?.getInt("sportid_accent_color"),
            extras?.getIntArray("sportid_transition_animations"),
        )
    }
}

/** The calling app's own privacy policy and terms pages (null: SportId's). */
class LegalLinks(@JvmField val privacyPolicyUrl: String?, @JvmField val termsUrl: String?)

/**
 * The registration form (kept in [savedState]): name, e-mail, phone, date of birth, gender, nationality, city, the
 * marketing, newsletter and terms choices. SportId refuses an empty name or e-mail, a taken e-mail and unaccepted
 * terms; a refusal goes to the field it names. Registered, the user is signed in.
 */
class RegisterViewModel(application: Application, @JvmField val savedState: SavedStateHandle) : AndroidViewModel(application) {
    private val repository = SportIdRepository.of(application)

    @JvmField val nationalities: List<NationalityOption> = Locale.getISOCountries().map { NationalityOption(it, Locale("", it).displayCountry) }
        .sortedBy { it.name }
    @JvmField val genders: List<Gender> = Gender.entries

    @JvmField val dateOfBirth: LiveData<String?> = savedState.getLiveData("date_of_birth")
    @JvmField val gender: LiveData<Gender?> = savedState.getLiveData("gender")
    @JvmField val nationality: LiveData<NationalityOption?> = savedState.getLiveData<String?>("nationality").map { code -> nationalities.firstOrNull { it.code == code } }

    /** True while the registration is sent. */
    @JvmField val registerState = MutableLiveData(false)
    @JvmField val loading: LiveData<Boolean> = registerState
    @JvmField val firstNameError = MutableLiveData<String?>()
    @JvmField val lastNameError = MutableLiveData<String?>()
    @JvmField val emailError = MutableLiveData<String?>()
    @JvmField val phoneError = MutableLiveData<String?>()
    /** A refusal that names no field of the form (the terms). */
    @JvmField val registerError = LiveEvent<String>(1)
    /** SportId could not be reached. */
    @JvmField val error = LiveEvent<String>(1)
    @JvmField val registered = LiveEvent<UserToken>(1)
    /** Registered: the e-mail address, which SportId asks the user to confirm. */
    @JvmField val finished = LiveEvent<String>(1)

    fun getFirstName(): String = savedState["first_name"] ?: ""
    fun getLastName(): String = savedState["last_name"] ?: ""
    fun getEmail(): String = savedState["email"] ?: ""
    fun getPhone(): String = savedState["phone"] ?: ""
    fun isMarketingChecked(): Boolean = savedState["marketing"] ?: false
    fun isNewsletterChecked(): Boolean = savedState["newsletter"] ?: false
    fun isTermsChecked(): Boolean = savedState["terms"] ?: false

    fun register() {
        val errors = mapOf("first_name" to firstNameError, "last_name" to lastNameError, "email" to emailError, "phone" to phoneError)
        errors.values.forEach { it.value = null }
        registerState.value = true
        val fields = listOf("first_name", "last_name", "email", "phone", "password", "date_of_birth", "city")
            .associateWith { savedState.get<String>(it)?.trim() } +
            mapOf("gender" to gender.value?.key, "country" to savedState.get<String>("nationality"), "marketing" to isMarketingChecked(),
                "newsletter" to isNewsletterChecked(), "terms" to isTermsChecked())
        viewModelScope.launch {
            try {
                registered.value = repository.register(fields)
                finished.value = getEmail().trim()
            } catch (e: ApiException) {
                val field = e.error.errors?.keys?.firstOrNull()
                when {
                    e.error.status == 0 -> error.value = e.error.message ?: ""
                    field in errors -> errors.getValue(field!!).value = e.error.errors?.get(field)?.firstOrNull()
                    else -> registerError.value = e.error.errors?.values?.firstOrNull()?.firstOrNull() ?: e.error.message ?: ""
                }
            } finally {
                registerState.value = false
            }
        }
    }
}
