/*
 * Holds the observable state behind the profile-editing screens, built once from a profile
 * repository and an analytics object. Many profile fields get one MutableLiveData that is
 * published under two public names, so a screen can write through one name and observe through the
 * other. A few values are derived rather than set: the mapped countries from the country code, the
 * gender-changed flag from the selected gender, and the date text and validity from the date of
 * birth. The constructor only wires these objects together and calls nothing on the repository.
 */
package nu.veldezo.event_core.feature.settings.editprofile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.camera.extensions.internal.sessionprocessor.d_2;

import cl.ProfileAnalytics;

import repository.ProfileRepository;
import livedata.LiveEvent;

import ek.Mapper;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import w7.Transformations;

public final class SettingsEditProfileViewModel extends BaseViewModel {

    /**
     * addressLive and addressMutable are assigned one object in the constructor, as is each
     * …Live/…Mutable pair below, so a value set through either name is what observers of the other
     * receive.
     */
    public final MutableLiveData addressLive;
    public final MutableLiveData addressMutable;
    public final MutableLiveData avatarLive;
    public final MutableLiveData avatarMutable;
    public final MutableLiveData birthDate;
    public final MutableLiveData cityLive;
    public final MutableLiveData cityMutable;
    public final MutableLiveData countryCodeLive;
    public final MutableLiveData countryCodeMutable;
    public final MutableLiveData emailLive;
    public final MutableLiveData emailMutable;
    /**
     * firstName, lastName, birthDate, gender and languageCode are objects of their own, separate
     * from the pairs, so a value set on firstName never reaches firstNameLive.
     */
    public final MutableLiveData firstName;
    public final MutableLiveData firstNameLive;
    public final MutableLiveData firstNameMutable;
    public final MutableLiveData gender;
    public final MutableLiveData houseNumberLive;
    public final MutableLiveData houseNumberMutable;
    public final MutableLiveData languageCode;
    public final MutableLiveData lastName;
    public final MutableLiveData lastNameLive;
    public final MutableLiveData lastNameMutable;
    /**
     * Built in the constructor from countryCodeLive, so it follows whatever is set on
     * countryCodeMutable.
     */
    public final MediatorLiveData mappedCountries;
    public final MutableLiveData phoneLive;
    public final MutableLiveData phoneMutable;
    public final MutableLiveData postalCodeLive;
    public final MutableLiveData postalCodeMutable;
    public final ProfileRepository profileRepository;
    public final ProfileAnalytics analytics;
    public final MutableLiveData savingLive;
    public final MutableLiveData savingMutable;
    public final MutableLiveData streetLive;
    public final MutableLiveData streetMutable;
    /**
     * Unlike the pairs, this is a distinct object returned by a call on uniqueStateMutable, not
     * that object itself.
     */
    public final MediatorLiveData uniqueState;
    public final MutableLiveData uniqueStateMutable;
    /** The profile is being saved (the edit-profile screens' progress). */
    public final MutableLiveData state;
    public final MutableLiveData isLoading;
    public final MutableLiveData loading;
    /** A change saved: the screen that made it goes. */
    public final LiveEvent events = new LiveEvent(1);
    /** The e-mail address typed is well formed. */
    public final MutableLiveData emailValid = new MutableLiveData(false);
    /** A refusal of the change: its message. */
    public final LiveEvent errorEvent = new LiveEvent(1);
    // The gender, date of birth and role screens: the value chosen, whether it can be saved, the role saved.
    public final MutableLiveData selectedGender = new MutableLiveData();
    /**
     * Field initialisers run after super() and before the constructor body, so when this helper
     * receives this, profileRepository, analytics and every constructor-built field are still
     * null.
     */
    public final LiveData isGenderChanged = genderhelpers.GenderHelpersKt.changed(selectedGender, this);
    public final MutableLiveData dateOfBirth = new MutableLiveData();
    /**
     * Both the text and the validity derive from dateOfBirth, so one value set there feeds both.
     */
    public final LiveData dateOfBirthText = dateofbirthparts.DateOfBirthPartsKt.dateText(dateOfBirth);
    public final LiveData dateOfBirthValid = dateofbirthparts.DateOfBirthPartsKt.dateValid(dateOfBirth);
    public final MutableLiveData selectedRole = new MutableLiveData();
    public final LiveEvent roleUpdated = new LiveEvent(1);
    /** The password screen's current and new password typed. */
    public final MutableLiveData currentPassword = new MutableLiveData("");
    /**
     * Starts as an empty string, like currentPassword, so an observer gets a non-null value before
     * anything is typed.
     */
    public final MutableLiveData newPassword = new MutableLiveData("");

    public SettingsEditProfileViewModel(final ProfileRepository profileRepository, ProfileAnalytics analytics) {
        super();
        // Only profileRepository goes through this check; analytics is stored exactly as passed.
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository);
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        this.firstName = new MutableLiveData();
        MutableLiveData firstNameMutable = new MutableLiveData();
        this.firstNameMutable = firstNameMutable;
        this.firstNameLive = firstNameMutable;
        this.lastName = new MutableLiveData();
        MutableLiveData lastNameMutable = new MutableLiveData();
        this.lastNameMutable = lastNameMutable;
        this.lastNameLive = lastNameMutable;
        MutableLiveData countryCodeMutable = new MutableLiveData();
        this.countryCodeMutable = countryCodeMutable;
        this.countryCodeLive = countryCodeMutable;
        // This must come after countryCodeLive is assigned, because a line placed earlier would
        // pass a still-null field to the mapping.
        this.mappedCountries = Transformations.map(this.countryCodeLive, new Mapper(19));
        MutableLiveData addressMutable = new MutableLiveData();
        this.addressMutable = addressMutable;
        this.addressLive = addressMutable;
        this.birthDate = new MutableLiveData();
        MutableLiveData phoneMutable = new MutableLiveData();
        this.phoneMutable = phoneMutable;
        this.phoneLive = phoneMutable;
        this.gender = new MutableLiveData();
        MutableLiveData emailMutable = new MutableLiveData();
        this.emailMutable = emailMutable;
        this.emailLive = emailMutable;
        this.languageCode = new MutableLiveData();
        MutableLiveData avatarMutable = new MutableLiveData();
        this.avatarMutable = avatarMutable;
        this.avatarLive = avatarMutable;
        MutableLiveData postalCodeMutable = new MutableLiveData();
        this.postalCodeMutable = postalCodeMutable;
        this.postalCodeLive = postalCodeMutable;
        MutableLiveData cityMutable = new MutableLiveData();
        this.cityMutable = cityMutable;
        this.cityLive = cityMutable;
        MutableLiveData streetMutable = new MutableLiveData();
        this.streetMutable = streetMutable;
        this.streetLive = streetMutable;
        MutableLiveData houseNumberMutable = new MutableLiveData();
        this.houseNumberMutable = houseNumberMutable;
        this.houseNumberLive = houseNumberMutable;
        MutableLiveData savingMutable = new MutableLiveData();
        this.savingMutable = savingMutable;
        this.savingLive = savingMutable;
        new MutableLiveData("");
        MutableLiveData uniqueStateMutable = new MutableLiveData();
        this.uniqueStateMutable = uniqueStateMutable;
        this.uniqueState = d_2.b(uniqueStateMutable);
        // state, isLoading and loading all become the same object as savingMutable and savingLive,
        // so setting the saving flag through any of the five names updates all of them.
        this.state = savingMutable;
        this.isLoading = savingMutable;
        this.loading = savingMutable;
    }
}
