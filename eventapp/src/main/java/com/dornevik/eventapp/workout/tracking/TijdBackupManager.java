/*
 * Saves the current run as a JSON backup file in the app's files directory and later uploads such
 * backups through the Retrofit activity service. runDataToModel and getMetingen flatten the app's
 * run data into an ActivitySaveModel. createBackup serializes that model with Gson into a file
 * named after the run's backup id. trySaveBackupOnline reads a file back and passes it to
 * saveActivityOnline, which deletes the file only when the server's body reports IsOk.
 * getBackupFile maps ids to file names, with a null or empty id selecting the unsuffixed name, and
 * getBackupIds recovers ids from the directory listing.
 */
package com.dornevik.eventapp.workout.tracking;

import com.google.gson.Gson;
import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.ActivitySaveModel;
import com.dornevik.eventapp.api.models.TijdOpslaanModel;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.util.MathUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class TijdBackupManager {
    /**
     * Unsuffixed file name used when the backup id is null or empty; getBackupIds reports it as
     * the id "".
     */
    public static final String BACKUP_FILE_NAME = "BackupMeetMijnTijd-V1.tmp";
    public static final String BACKUP_FILE_NAME_PREFIX = "BackupMeetMijnTijd-V1_";
    /**
     * For id "abc" the format yields "BackupMeetMijnTijd-V1_abc.tmp", and getBackupIds takes back
     * the text between the first "_" and the first ".", giving "abc" again.
     */
    public static final String BACKUP_FILE_NAME_FORMAT = BACKUP_FILE_NAME_PREFIX + "%1$s.tmp";

    /**
     * Filled once in the static block below with integer keys mapped to fixed labels.
     */
    public static final Map<Integer, String> sportMap = new HashMap<>();

    static {
        sportMap.put(1, "hardgelopen");
        sportMap.put(2, "gefietst");
        sportMap.put(5, "gewandeld");
        sportMap.put(6, "geskeelerd");
        sportMap.put(7, "geroeid");
        sportMap.put(8, "geschaatst");
        sportMap.put(11, "gezeild");
        sportMap.put(12, "geskied");
        sportMap.put(13, "gesnowboard");
        sportMap.put(50, "gesport");
        sportMap.put(51, "gegolft");
        sportMap.put(52, "hond uitlaten");
        sportMap.put(99, "gesport");
    }

    private BaseApplication mApp;

    public TijdBackupManager(BaseApplication app) {
        mApp = app;
    }

    /**
     * Reads all fields from mApp.getRunData() at call time, so the model reflects the run as it is
     * at that moment.
     */
    public ActivitySaveModel runDataToModel(final boolean postToFacebook, final boolean postToTwitter) {
        ActivitySaveModel model = new ActivitySaveModel();
        model.userGuid = new UserSettings().getUserGuid();
        model.afstandInMeters = mApp.getRunData().getDistance();
        model.tijdInSecondes = mApp.getRunData().getRunningTime();
        // When the run has no inschrijving, the three id fields become empty strings rather than
        // null; otherwise the ints are turned into text by string concatenation.
        model.parcoursId = mApp.getRunData().hasInschrijving() ? "" + mApp.getRunData().getInschrijving().ParcoursId : "";
        model.trainingId = mApp.getRunData().hasInschrijving() ? "" + mApp.getRunData().getInschrijving().TrainingId : "";
        model.tijdId = mApp.getRunData().hasInschrijving() ? "" + mApp.getRunData().getInschrijving().TijdId : "";
        model.postToTwitter = false;
        model.postToFacebook = false;

        // emi and uitrustingId are only set when present, so they stay at the model's defaults
        // otherwise.
        if (mApp.getRunData().emiScore != null)
            model.emi = mApp.getRunData().emiScore.toString();

        if (mApp.getRunData().uitrustingId != null) {
            model.uitrustingId = mApp.getRunData().uitrustingId.toString();
        }

        model.activiteit = BaseAppSettings.get().getActiviteit();
        // Formats local time in the device's default zone without any zone marker; the zone is
        // carried only by startTijdOffsetMinuten.
        model.starttijd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(mApp.getRunData().getStarttime());
        model.startTijdOffsetMinuten = getOffsetOnDeviceFromUTC();
        model.metingen = getMetingen().toString();

        // Each bucket becomes "startDistance:startTime:lat:lon:alt;" with lat/lon passed through
        // roundWithDecimals(…, 5) and altitude through round; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        final List<IntervalBucket> tussentijden = DataPointSafe.getCopyOfTussentijden();
        for (IntervalBucket t : tussentijden) {
            sb.append(t.startDistance);
            sb.append(':');
            sb.append(t.startTime);
            sb.append(':');
            sb.append(MathUtils.roundWithDecimals(t.latitude, 5));
            sb.append(':');
            sb.append(MathUtils.roundWithDecimals(t.longitude, 5));
            sb.append(':');
            sb.append(MathUtils.round(t.altitude));
            sb.append(';');
        }
        model.tussentijden = sb.toString();

        model.opmerkingen = mApp.getRunData().userComments;
        model.feeling = mApp.getRunData().activityFeeling;
        model.postToFacebook = postToFacebook;
        model.postToTwitter = postToTwitter;

        return model;
    }

    /**
     * Each data point becomes seven colon-separated fields closed by ';', in the order distance,
     * time, lat, lon, altitude, accuracy, cadence. Any reader of metingen must keep this same
     * order.
     */
    public static StringBuilder getMetingen() {
        StringBuilder metingenSb = new StringBuilder();

        final List<DataPoint> dataPoints = DataPointSafe.getCopyOfDataPoints();
        for (DataPoint dataPoint : dataPoints) {
            metingenSb.append(dataPoint.afstandInMeters);
            metingenSb.append(':');
            metingenSb.append(MathUtils.round(dataPoint.tijdInSecondes));
            metingenSb.append(':');
            metingenSb.append(MathUtils.roundWithDecimals(dataPoint.latitude, 5));
            metingenSb.append(':');
            metingenSb.append(MathUtils.roundWithDecimals(dataPoint.longitude, 5));
            metingenSb.append(':');
            metingenSb.append(MathUtils.round(dataPoint.altitude));
            metingenSb.append(':');
            metingenSb.append(dataPoint.accuracy);
            metingenSb.append(':');
            metingenSb.append(dataPoint.cadence);
            metingenSb.append(';');
        }
        return metingenSb;
    }

    /**
     * Always passes false for both posting flags. The boolean result and any exception are only
     * logged on the new thread, never returned to the caller.
     */
    public void createBackupInBackground() {
        Thread taak = new Thread() {
            @Override
            public void run() {
                try {
                    createBackup(false, false);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        };
        taak.start();
    }

    /**
     * Returns false without writing when no user is logged in, or when serialization or the file
     * write throws. Returns true once the JSON has been written.
     */
    public boolean createBackup(final boolean postToFacebook, final boolean postToTwitter) {
        if (!new UserSettings().isLoggedIn()) {
            return false;
        }

        // Without the plus setting, every existing backup file is deleted first, so afterwards
        // only the current run's file exists.
        if (!BaseAppSettings.get().getHasPlusAccountSetting()) {
            discardAllBackups();
        }
        String backupId = mApp.getRunData().getBackupId();
        Timber.d("Bezig met opslaan van backup:" + backupId);
        final File backupFile = getBackupFile(backupId);
        try {
            // FileOutputStream replaces any earlier content of the same backup file, so repeated
            // calls during one run keep a single latest snapshot.
            String json = new Gson().toJson(runDataToModel(postToFacebook, postToTwitter));
            writeStringToFile(backupFile, json);
            Timber.d("Backup opgeslagen.");
            return true;
        } catch (Exception e) {
            Timber.d(e);
            return false;
        }

    }

    /**
     * True means the file was read and the upload was queued, not that the server accepted it; the
     * outcome arrives later through callback.
     */
    public boolean trySaveBackupOnline(String backupId, ApiCallback<TijdOpslaanModel> callback) {
        if (!hasBackup(backupId)) {
            return false;
        }

        Timber.d("Uitlezen backup: " + backupId);
        ActivitySaveModel model;
        try {
            model = readAndParseBackup(backupId);
            Timber.d("Backup is uigelezen.");
            saveActivityOnline(backupId, model, callback);
            return true;
        } catch (Exception ex) {
            Timber.e(ex);
            return false;
        }
    }

    /**
     * The request runs asynchronously via enqueue; callback receives exactly one of onResponse or
     * onFailure per call.
     */
    public void saveActivityOnline(final String backupId, ActivitySaveModel model, final retrofit2.Callback<TijdOpslaanModel> callback) {
        Call<TijdOpslaanModel> call = RetrofitApiClient.getActivityService().TijdOpslaan(model);
        call.enqueue(new retrofit2.Callback<TijdOpslaanModel>() {
            @Override
            public void onResponse(Call<TijdOpslaanModel> call, Response<TijdOpslaanModel> response) {
                TijdOpslaanModel body = response.body();
                if (body != null) {
                    if (body.IsOk) {
                        // A null backupId falls back to the current run's id at response time, so
                        // the deleted file matches what createBackup would have written.
                        String id = backupId == null ? mApp.getRunData().getBackupId() : backupId;
                        discardBackup(id);
                        callback.onResponse(call, response);
                    } else {
                        // The server answered but rejected the save; its ErrorMessage is wrapped
                        // in an IOException and the backup file is kept for a later retry.
                        callback.onFailure(call, new IOException(body.ErrorMessage));
                    }
                } else {
                    // No parsed body, as Retrofit gives for non-2xx statuses, so the response is
                    // reported as an HttpException and the file is kept.
                    callback.onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<TijdOpslaanModel> call, Throwable t) {
                Timber.e(t);
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Throws IOException when the file is missing or unreadable. Gson returns null for an empty
     * file.
     */
    public ActivitySaveModel readAndParseBackup(String backupId) throws IOException {
        File file = getBackupFile(backupId);
        String json = readStringFromFile(file);
        return new Gson().fromJson(json, ActivitySaveModel.class);
    }

    /**
     * True if either the unsuffixed file or any prefixed file exists.
     */
    public boolean hasBackup() {
        return !getBackupIds().isEmpty();
    }

    /**
     * Only checks existence; a null or empty id checks the unsuffixed file.
     */
    public boolean hasBackup(String backupId) {
        File file = getBackupFile(backupId);
        try {
            return file.exists();
        } catch (Exception ex) {
            Timber.e(ex);
            return false;
        }
    }

    public void discardAllBackups() {
        for (String backupId : getBackupIds()) {
            discardBackup(backupId);
        }
    }

    /**
     * Deletion result is not checked, so the log line appears even if delete returns false.
     */
    public void discardBackup(String backupId) {
        if (!hasBackup(backupId)) {
            return;
        }

        File fileToDelete = getBackupFile(backupId);
        try {
            fileToDelete.delete();
            Timber.d("Backup verwijderd: " + backupId);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The unsuffixed file is listed first as the id "", which getBackupFile maps back to
     * BACKUP_FILE_NAME.
     */
    public List<String> getBackupIds() {
        List<String> files = new ArrayList<>();
        if (hasBackup(null)) {
            files.add("");
        }

        // Without a files directory only the unsuffixed result, if any, is returned.
        if (mApp.getFilesDir() == null) {
            return files;
        }

        File[] directoryListing = mApp.getFilesDir().listFiles(new FileFilter() {

            @Override
            public boolean accept(File file) {
                return file.getName() != null && file.getName().startsWith(BACKUP_FILE_NAME_PREFIX);
            }
        });

        if (directoryListing == null) {
            return files;
        }

        for (File file : directoryListing) {
            String filename = file.getName();
            // The prefix itself contains no '.' and ends in its only '_', so the substring runs
            // from just after the prefix to the ".tmp" extension.
            String id = filename.substring(filename.indexOf("_") + 1, filename.indexOf("."));
            Timber.d("Found id:" + id);
            files.add(id);
        }

        return files;
    }

    /**
     * All backups live directly in mApp.getFilesDir(); ids are inserted into the name unchanged.
     */
    protected File getBackupFile(String backupId) {
        String fileName = BACKUP_FILE_NAME;
        if (backupId != null && backupId.length() != 0) {
            fileName = String.format(BACKUP_FILE_NAME_FORMAT, backupId);
        }
        return new File(mApp.getFilesDir(), fileName);
    }

    /**
     * Reads the whole file in one go and decodes it with the platform default charset, matching
     * the encoding used by writeStringToFile.
     */
    protected static String readStringFromFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        // The array is sized from the file length at open time, so the file must fit in an
        // int-sized byte array.
        byte[] b = new byte[(int) f.length()];
        f.readFully(b);
        f.close();
        return new String(b);
    }

    /**
     * Encodes with the platform default charset and overwrites any existing file at that path.
     */
    protected static void writeStringToFile(File file, String json) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(json.getBytes());
        fos.close();
    }

    /**
     * Uses the default zone's offset at the current instant, including daylight saving, not at the
     * run's start time.
     */
    public static int getOffsetOnDeviceFromUTC() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        int offsetFromUtc = tz.getOffset(now.getTime()); // in milliseconds
        // Integer division of milliseconds, e.g. UTC+2 gives 7,200,000 / 60000 = 120, and zones
        // west of UTC give negative values.
        return offsetFromUtc / 60000; // geef in minuten
    }
}
