/*
 * Keeps a per-process cache of bib claims that is read lazily from a Java-serialized private file
 * named "BibClaims" and rewritten in full whenever a claim is added or removed. It also stores two
 * boolean flags in shared preferences. Every claim accessor calls loadBibClaims first, so the file
 * is read at most once until clearTrackMe replaces the cache. Lookups return the first claim whose
 * event id matches.
 */
package com.dornevik.eventapp.livetracking.bibclaim

import android.content.Context
import com.dornevik.eventapp.livetracking.models.BibClaim
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * The cached list in bibClaims is shared by all callers, and the preferences file is named after
 * TAG.
 */
object BibClaimManager {

    private val TAG = "BibClaimManager"
    private var bibClaims: MutableList<BibClaim>? = null

    private const val FACEBOOK_ENABLED = "FacebookEnabled"
    private const val TWITTER_ENABLED = "TwitterEnabled"

    fun getBibTag(context: Context, eventId: Int): String? {
        val claim = getBibClaim(context, eventId)
        return claim?.bibTag
    }

    fun getBirthDate(context: Context, eventId: Int): LocalDate? {
        val claim = getBibClaim(context, eventId)
        // The stored birth date is expected as yyyyMMdd; for example, "19850312" parses to
        // 1985-03-12, and a string in another format makes parse throw.
        return if (claim != null) LocalDate.parse(claim.birthDate, DateTimeFormat.forPattern("yyyyMMdd")) else null
    }

    fun getEmail(context: Context, eventId: Int): String? {
        val claim = getBibClaim(context, eventId)
        return claim?.email
    }

    fun getParticipantRaceId(context: Context, eventId: Int): Int {
        val claim = getBibClaim(context, eventId)
        // With no claim for the event, this returns 0.
        return claim?.raceId ?: 0
    }

    fun getParticipantExternalId(context: Context, eventId: Int): String {
        loadBibClaims(context)
        val claim = getBibClaim(context, eventId)
        // With no claim for the event, this falls back to an empty string.
        return claim?.externalId ?: ""
    }

    fun getBibClaim(context: Context, eventId: Int): BibClaim? {
        loadBibClaims(context)
        return bibClaims!!.firstOrNull { eventId == it.eventId }
    }

    private fun loadBibClaims(context: Context) {
        if (bibClaims == null) {
            // A missing or unreadable file makes loadSerialized return null, which leaves the
            // cache as an empty list below.
            bibClaims = loadSerialized(context, "BibClaims") as MutableList<BibClaim>?
            if (bibClaims == null) {
                bibClaims = ArrayList()
            }
        }
    }

    fun saveBibClaim(context: Context, bibClaim: BibClaim) {
        loadBibClaims(context)
        // The claim is appended without checking for an existing claim for the same event, so
        // getBibClaim keeps returning whichever claim was added first.
        bibClaims!!.add(bibClaim)
        saveSerialized(context, bibClaims!!, "BibClaims")
    }

    fun removeBibClaim(context: Context, eventId: Int, externalId: String) {
        // Track-me settings are cleared even when no matching claim is found.
        BibClaimSettings.clearTrackMe()

        loadBibClaims(context)
        // A claim is removed only when both its event id and its external id match.
        val remove = bibClaims!!.firstOrNull { it.eventId == eventId && it.externalId == externalId }
        if (remove != null)
            if (bibClaims!!.remove(remove))
                saveSerialized(context, bibClaims!!, "BibClaims")
    }

    fun clearTrackMe(context: Context) {
        BibClaimSettings.clearTrackMe()
        context.deleteFile("BibClaims")
        // A non-null empty list stops loadBibClaims from reading the deleted file again.
        bibClaims = ArrayList()
    }

    fun saveSerialized(context: Context, `object`: Any, fileName: String): Boolean {
        try {
            // MODE_PRIVATE replaces any earlier file contents with the whole new object.
            val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            val os = ObjectOutputStream(fos)
            os.writeObject(`object`)
            os.close()
            return true
        } catch (e: Exception) {
            Timber.e(e)
        }

        return false
    }

    /**
     * Load a serialized object from a file.
     *
     * @param context  context to use when generating a filestream
     * @param fileName the name of the saved file
     * @return the loaded object, or null if it could not be read
     */
    fun loadSerialized(context: Context, fileName: String): Any? {
        try {
            val fis = context.openFileInput(fileName)
            val os = ObjectInputStream(fis)
            val `object` = os.readObject()
            fis.close()
            os.close()
            return `object`
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    fun saveFacebookEnabled(context: Context, active: Boolean) {
        // Both flags share the preferences file named by TAG and read as false until they are
        // saved.
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean(FACEBOOK_ENABLED, active).apply()
    }

    fun getFacebookEnabled(context: Context): Boolean {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean(FACEBOOK_ENABLED, false)
    }

    fun saveTwitterEnabled(context: Context, active: Boolean) {
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean(TWITTER_ENABLED, active).apply()
    }

    fun getTwitterEnabled(context: Context): Boolean {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean(TWITTER_ENABLED, false)
    }
}
