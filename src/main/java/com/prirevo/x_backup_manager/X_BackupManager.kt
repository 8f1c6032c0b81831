/*
 * Backs up an app's database, its SharedPreferences and optionally an images folder into one zip
 * in the cache directory. It uploads the zip through X_DriveServiceHelper to Google Drive, and
 * after a download it restores either such a backup or an iOS-side database and images folder.
 * createZipFile gathers the files through saveSharedPreferencesToFile, ZipUtil and zipFiles;
 * backupAndSendFileToGoogleDrive runs it on an IO coroutine and uploads the result, and autoBackup
 * decides from elapsed days whether to start it. downloadAndReplaceBackupFile unpacks into
 * cache/Temp and hands off to androidRecovery or iosRecovery. The companion holds the running job,
 * token and progress LiveData, shared by every instance.
 */
package com.prirevo.x_backup_manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.androidadvance.topsnackbar.TSnackbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.prirevo.persiandate.PersianDate
import com.prirevo.persiandate.PersianDateFormat
import com.prirevo.x_utils.X_ModulesPh
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.util.Calendar
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.zeroturnaround.zip.ZipUtil

/**
 * dbPath is the file that gets zipped and that an iOS restore overwrites; its parent directory
 * receives each restored Android database named in dbNames. isAutoMode adds _AUTO to backup names
 * and is required by autoBackup.
 */
class X_BackupManager(private val context: Context,
                      private val dbPath: String,
                      private val dbNames: ArrayList<String>,
                      private val dbNameIos: String,
                      private val preferenceFileName: String,
                      private val appVersion: String,
                      private val appExtensionAndroid: String,
                      var appExtensionIos: String?,
                      private val appImagesDir: String?,
                      private val isAutoMode: Boolean) {

    /**
     * Convenience form for a single database, whose name is wrapped into a one-element list.
     */
    constructor(
        context: Context,
        dbPath: String,
        dbNames: String,
        dbNameIos: String,
        preferenceFileName: String,
        appVersion: String,
        appExtensionAndroid: String,
        appExtensionIos: String?,
        appImagesDir: String?,
        isAutoMode: Boolean
    ) : this(context, dbPath, arrayListOf(dbNames), dbNameIos, preferenceFileName, appVersion, appExtensionAndroid, appExtensionIos, appImagesDir, isAutoMode)

    private fun createZipFile(getBackupFromImages: Boolean): File? {
        val dbFile = File(dbPath)
        // The preferences go here as a Java-serialized map, not XML, despite the .xml suffix;
        // androidRecovery looks for this same name after unpacking.
        val sharedPreferencesFile = File(context.filesDir.parent, "${preferenceFileName}.xml")
        // Created empty; its name records the platform and the app version inside the archive.
        val versionFile = File(context.filesDir.parent, "android.${appVersion}.txt")
        try {
            // Failures are only logged. If the version file is missing, zipFiles later throws
            // FileNotFoundException, and createZipFile then returns null.
            sharedPreferencesFile.createNewFile()
            versionFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //backup
        saveSharedPreferencesToFile(sharedPreferencesFile)
        // Persian-calendar timestamp with pattern YmdHi, so two backups in the same minute share a
        // name and the second overwrites the first.
        val fileName = PersianDateFormat("YmdHi").format(PersianDate())
        // With appExtensionAndroid ".abc" in auto mode the name is <stamp>_AUTO.abc.android;
        // otherwise it is <stamp>.abc.android.
        val zipFile = if (isAutoMode) File(context.cacheDir, "${fileName}_AUTO${appExtensionAndroid}.android")
        else File(context.cacheDir, "${fileName}${appExtensionAndroid}.android")
        var imagesZipFile: File? = null
        val filePaths: Array<String> = if (imagesBackuping(getBackupFromImages)) {
            // The images archive is built in the parent of appImagesDir, so it lies outside the
            // folder being packed. It is deleted after zipping.
            imagesZipFile = File(File(appImagesDir!!).parent, imagesZipFileName)
            ZipUtil.pack(File(appImagesDir), imagesZipFile)
            // Entries are stored flat by file name, so these four names must differ.
            arrayOf(dbFile.absolutePath, sharedPreferencesFile.absolutePath, versionFile.absolutePath, imagesZipFile.absolutePath)
        } else {
            arrayOf(dbFile.absolutePath, sharedPreferencesFile.absolutePath, versionFile.absolutePath)
        }
        var returnedZipFile: File? = null
        try {
            if (!zipFile.exists()) {
                zipFile.createNewFile()
            }
            // zipFiles opens its own stream and truncates the file. On IOException the result
            // stays null, and the caller's !! turns that into a failure.
            returnedZipFile = zipFiles(filePaths, zipFile.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Temporary inputs are removed whether or not zipping succeeded; the finished zip stays in
        // the cache directory.
        sharedPreferencesFile.delete()
        versionFile.delete()
        imagesZipFile?.delete()
        return returnedZipFile
    }

    @Throws(IOException::class)
    private fun unzip(zipFile: File, targetDirectory: File) {
        // Extracts every entry under targetDirectory, using its stored name as a relative path.
        // Parent directories are created first and directory entries are skipped. A directory that
        // cannot be created raises FileNotFoundException.
        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zis ->
            val buffer = ByteArray(8192)
            var ze: ZipEntry?
            while (zis.nextEntry.also { ze = it } != null) {
                val file = File(targetDirectory, ze?.name)
                val dir = if (ze!!.isDirectory) file else file.parentFile
                if (!dir.isDirectory && !dir.mkdirs()) throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                if (ze!!.isDirectory) continue
                FileOutputStream(file).use { fout ->
                    var count: Int
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // each file receives only its own bytes.
                    while (zis.read(buffer).also { count = it } != -1) {
                        fout.write(buffer, 0, count)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun zipFiles(filePaths: Array<String>, zipFile: String): File {
        val bufferSize = 6 * 1024
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
            val data = ByteArray(bufferSize)
            for (filePath in filePaths) {
                val origin: BufferedInputStream = BufferedInputStream(FileInputStream(filePath), bufferSize)
                origin.use { origin ->
                    var entry: String = filePath.substring(filePath.lastIndexOf("/") + 1)
                    val zipEntry = ZipEntry(entry)

                    out.putNextEntry(zipEntry)
                    var count: Int

                    while (origin.read(data, 0, bufferSize).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                }
            }
        }
        // Returns a File for the same path that was written.
        return File(zipFile)
    }

    @Throws(IOException::class)
    fun copy(src: File, dst: File) {
        val inn = FileInputStream(src)
        var length: Int
        inn.use { inn ->
            FileOutputStream(dst).use { ou ->
                val buf = ByteArray(1024)
                while (inn.read(buf).also { length = it } > 0) {
                    ou.write(buf, 0, length)
                }
            }
        }
    }

    /**
     * Serializes the whole preferences map into dst with Java object serialization. Returns true
     * once it is written and false on IOException; createZipFile ignores the result.
     */
    private fun saveSharedPreferencesToFile(dst: File): Boolean {
        var res = false
        try {
            ObjectOutputStream(FileOutputStream(dst)).use { output ->
                val pref: SharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE)
                // The map's runtime class and every value class must appear in
                // preferenceValueClassNames, or the restore side rejects the file.
                output.writeObject(pref.all)
                res = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return res
    }

    /**
     * Reads the map back and writes each accepted entry into the same preferences file, so
     * existing keys absent from the backup remain. Returns true after apply, and false when
     * reading fails or a class is rejected or missing.
     */
    private fun loadSharedPreferencesFromFile(src: File, excludePreferencesKeys: ArrayList<String>): Boolean {
        try {
            object : ObjectInputStream(FileInputStream(src)) {
                override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                    // Runs for every class descriptor in the stream. Any other class raises
                    // InvalidClassException, an IOException caught below, before that class is
                    // loaded.
                    if (desc.name !in preferenceValueClassNames) throw InvalidClassException(desc.name, "Unexpected class in preferences file")
                    return super.resolveClass(desc)
                }
            }.use { input ->
                val prefEdit = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE).edit()
                // If the top object is not a Map, the cast throws ClassCastException, which is not
                // caught here and propagates to the restore caller.
                val entries = input.readObject() as Map<*, *>
                for ((key, value) in entries) {
                    // Null keys and values, Double values and string sets pass the whitelist but
                    // are dropped here. Keys listed in excludePreferencesKeys are skipped whatever
                    // their type.
                    if (key is String && value != null && !excludePreferencesKeys.contains(key)) {
                        if (value is Boolean) prefEdit.putBoolean(key, value)
                        else if (value is Float) prefEdit.putFloat(key, value)
                        else if (value is Int) prefEdit.putInt(key, value)
                        else if (value is Long) prefEdit.putLong(key, value)
                        else if (value is String) {
                            prefEdit.putString(key, value)
                        }
                    }
                }
                // apply writes asynchronously, so true is returned before the disk write finishes.
                prefEdit.apply()
                return true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    private fun imagesBackuping(getBackupFromImages: Boolean): Boolean {
        // Images are included only when requested and appImagesDir exists with at least one entry.
        // If that path is a plain file, listFiles returns null and !! throws.
        if (appImagesDir == null || !File(appImagesDir).exists() || File(appImagesDir).listFiles()!!.isEmpty()) return false
        return getBackupFromImages
    }

    /**
     * @throws RuntimeException
     * @throws Exception if something gone wrong
     */
    @Throws(IOException::class)
    private fun androidRecovery(tempFile: File, dbName: String, excludePreferencesKeys: ArrayList<String>) {
        // Restores one Android backup from the unpacked folder tempFile. The named database goes
        // into the directory of dbPath, then preferences and images are restored when present, and
        // then the folder's files and the folder itself are deleted.
        val db = File(File(dbPath).parent, dbName)
        copy(File(tempFile, dbName), db)
        // The loader's result is ignored, so a rejected preferences file still leaves the restored
        // database in place.
        if (File(tempFile, "${preferenceFileName}.xml").exists()) loadSharedPreferencesFromFile(File(tempFile, "${preferenceFileName}.xml"), excludePreferencesKeys)
        val imagesZipFile = File(tempFile, imagesZipFileName)
        if (imagesZipFile.exists()) {
            // An archive with images but no appImagesDir is an error, which the caller reports as
            // a copy failure.
            val imagesDir = File(appImagesDir ?: throw RuntimeException("appImagesDir is null"))
            // mkdir creates only one level, so the parent of appImagesDir must already exist.
            if (!imagesDir.exists()) imagesDir.mkdir()
            ZipUtil.unpack(imagesZipFile, imagesDir)
        }
        tempFile.listFiles()!!.forEach { it.delete() }
        tempFile.delete()
    }

    /**
     * @throws RuntimeException
     * @throws Exception if something gone wrong
     */
    @Throws(IOException::class)
    private fun iosRecovery(parentFolder: File, iosDbFile: File) {
        // Restores an iOS backup: its database file overwrites dbPath itself, not a name from
        // dbNames.
        copy(iosDbFile, File(dbPath))
        // The images folder name is the zip name without .zip, i.e. images. Each file in it is
        // copied into appImagesDir with .png appended, e.g. photo1 becomes photo1.png.
        val imagesDir = File(parentFolder, imagesZipFileName.replace(".zip", ""))
        if (imagesDir.exists()) {
            val imagesDirFile = File(appImagesDir ?: throw RuntimeException("appImagesDir is null"))
            if (!imagesDirFile.exists()) imagesDirFile.mkdir()
            // Each source file is deleted after copying; if listFiles returns null, the elvis
            // throws instead.
            imagesDir.listFiles()?.forEach {
                val file = File(imagesDirFile, "${it.name}.png")
                file.createNewFile()
                copy(it, file)
                it.delete()
            } ?: throw RuntimeException("appImagesDir is null")
        }
        // Removes the unpacked files and the folder once the restore is done.
        parentFolder.listFiles()!!.forEach { it.delete() }
        parentFolder.delete()
    }

    /**
     * Starts a backup on an IO coroutine and stores the job and a fresh cancellation token in the
     * companion, where cancelBackup can reach them. Must be called on the main thread, since
     * backupProgress.value is set directly here. Progress starts at 0.0 and goes back to null when
     * either outcome arrives.
     */
    fun backupAndSendFileToGoogleDrive(mDriveServiceHelper: X_DriveServiceHelper, successListener: OnSuccessListener<String>, failureListener: OnFailureListener, getBackupFromImages: Boolean = false) {
        cancellationTokenSource = CancellationTokenSource()
        backupProgress.value = 0.0
        backUpJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val zipFile = createZipFile(getBackupFromImages)
                val fileName = PersianDateFormat("YmdHi").format(PersianDate())
                // With ".abc" the name is Backup_<stamp>_AUTO_android.abc or
                // Backup_<stamp>_android.abc. The android part is what
                // downloadAndReplaceBackupFile checks to choose the Android restore.
                val backUpFileName = if (isAutoMode) "Backup_${fileName}_AUTO_android$appExtensionAndroid" else "Backup_${fileName}_android$appExtensionAndroid"
                // zipFile!! turns a failed archive into a NullPointerException handled below. The
                // block installs a listener that posts the uploader's progress fraction on the
                // main thread, because LiveData.value may only be set there.
                mDriveServiceHelper.sendBackupFile(context, backUpFileName, zipFile!!, cancellationTokenSource!!.token) {
                    it.setProgressListener(object : MediaHttpUploaderProgressListener {
                        override fun progressChanged(uploader: MediaHttpUploader?) {
                            CoroutineScope(Dispatchers.Main).launch {
                                backupProgress.value = uploader?.progress ?: 0.0
                            }
                        }
                    })
                }
                        .addOnFailureListener { e ->
                            failureListener.onFailure(e)
                            // Task listeners added without an executor run on the main thread, so
                            // LiveData can be set here. Clearing the three fields marks that no
                            // backup is running.
                            backupProgress.value = null
                            backUpJob = null
                            cancellationTokenSource = null
                        }
                        .addOnSuccessListener {
                            successListener.onSuccess(it)
                            backupProgress.value = null
                            backUpJob = null
                            cancellationTokenSource = null
                        }
            } catch (e: Exception) {
                e.printStackTrace()
                // This catch runs on the IO thread, so the failure path moves to Main before it
                // touches LiveData and the callback.
                CoroutineScope(Dispatchers.Main).launch {
                    failureListener.onFailure(e)
                    backupProgress.value = null
                    backUpJob = null
                    cancellationTokenSource = null
                }
            }
        }
    }

    fun listBackupFiles(mDriveServiceHelper: X_DriveServiceHelper, callBack: GoogleDriveGetFilesCallBack) {
        // Keeps Drive files whose name contains the Android extension, or the iOS one when that is
        // set. The callback receives the id, name, creation time in epoch milliseconds and size of
        // each.
        mDriveServiceHelper.queryFiles(context)
                .addOnSuccessListener { fileList ->
                    val returnedMetaDataArray = ArrayList<X_GoogleMetaData>()
                    for (googleDriveFileHolder in fileList.files) {
                        if (if(appExtensionIos == null) googleDriveFileHolder.name.contains(appExtensionAndroid)
                            else googleDriveFileHolder.name.contains(appExtensionAndroid) || googleDriveFileHolder.name.contains(appExtensionIos ?: "")) {
                            returnedMetaDataArray.add(
                                X_GoogleMetaData(
                                    googleDriveFileHolder.id,
                                    googleDriveFileHolder.name,
                                    googleDriveFileHolder.createdTime.value,
                                    googleDriveFileHolder.getSize()
                                )
                            )
                        }
                    }
                    // Called with an empty list when nothing matches.
                    callBack.call(returnedMetaDataArray)
                }
                .addOnFailureListener { exception ->
                    Toast.makeText(context, context.resources.getString(R.string.pop_recovery_failed), Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Downloads the chosen backup into the cache directory, unpacks it into cache/Temp and
     * restores it. successListener gets true whenever no exception reached the catch, including
     * when no file matched a database name.
     */
    fun downloadAndReplaceBackupFile(mDriveServiceHelper: X_DriveServiceHelper, metaData: X_GoogleMetaData, excludePreferencesKeys: ArrayList<String>, mediaHttpDownloaderProgressListener: MediaHttpDownloaderProgressListener, successListener: OnSuccessListener<Boolean>, failureListener: OnFailureListener) {
        val downloadFolder = context.cacheDir
        mDriveServiceHelper.downloadBackupFile(context, downloadFolder, metaData, mediaHttpDownloaderProgressListener)
                .addOnSuccessListener { downloadedBackupFile ->
                    val isAndroid = metaData.title.contains("android")
                    try {
                        val tempFile = File(context.cacheDir, "Temp")
                        if (!tempFile.exists()) tempFile.mkdir()
                        ZipUtil.unpack(downloadedBackupFile, tempFile)
                        downloadedBackupFile.delete()
                        // listFiles returns a snapshot array, so iteration continues even after a
                        // recovery deletes the folder's files. Android restores files whose names
                        // equal an entry in dbNames, while iOS restores any file whose name
                        // contains dbNameIos.
                        tempFile.listFiles()?.forEach {
                            if (isAndroid) {
                                for (dbName in dbNames) {
                                    if (dbName == it.name) {
                                        androidRecovery(tempFile, dbName, excludePreferencesKeys)
                                    }
                                }
                            }
                            else if (it.name.contains(dbNameIos)) {
                                iosRecovery(tempFile, it)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Every restore failure, including a rejected preferences cast or a
                        // missing appImagesDir, is reported as one generic copy error.
                        failureListener.onFailure(Exception(context.resources.getString(R.string.copy_db_file_error)))
                        return@addOnSuccessListener
                    }
                    successListener.onSuccess(true)
                }
                .addOnFailureListener {
                    // A download failure is reported to the caller as a network error and also
                    // shown as a toast.
                    failureListener.onFailure(Exception(context.resources.getString(R.string.network_connection_error)))
                    Toast.makeText(context, context.resources.getString(R.string.google_drive_download_failed), Toast.LENGTH_SHORT).show()
                }
    }

    private fun autoBackupSnackBar(context: Context, text: String, isSuccessfully: Boolean): TSnackbar {
        // Builds, without showing, a long top snackbar on the activity's content view; the context
        // must be an Activity or the cast throws ClassCastException.
        val snackbar = TSnackbar.make((context as Activity).findViewById(android.R.id.content), text, TSnackbar.LENGTH_LONG)
        snackbar.setActionTextColor(Color.WHITE)
        val snackbarView = snackbar.view
        // A success uses the greenLight color, and anything else uses the fixed parsed color
        // string.
        snackbarView.setBackgroundColor(if (isSuccessfully) ContextCompat.getColor(context, R.color.greenLight) else Color.parseColor("#89ff0000"))
        // Text is white and centered on both backgrounds.
        val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER
        return snackbar
    }

    fun autoBackup(driveServiceHelper: X_DriveServiceHelper, lastBackup: String, backupPeriod: String, onSuccessListener: OnSuccessListener<String>, onFailureListener: OnFailureListener, getBackupFromImages: Boolean = false) {
        // Runs a backup only in auto mode with a signed-in Google account. lastBackup must be
        // epoch milliseconds as a decimal string, or toLong throws. A timestamp in the future, or
        // an unknown backupPeriod, does nothing.
        if (GoogleSignIn.getLastSignedInAccount(context) != null && isAutoMode) {
            val lastSavedDate = Date(lastBackup.toLong())
            val now = Calendar.getInstance().time
            if (lastSavedDate < now) {
                // Integer division floors the days. Example: 47 hours is 169,200,000 ms, divided
                // by 86,400,000 gives 1 day, enough for Daily; 6 days 23 hours gives 6, still
                // short of Weekly.
                val different = now.time - lastSavedDate.time
                // milliseconds in one day
                val elapsedDays: Long = different / 86400000

                // Each branch shows an in-progress snackbar, then wraps the caller's listeners so
                // a result snackbar appears before they run.
                when (backupPeriod) {
                    BACKUP_DAILY -> {
                        if (elapsedDays >= 1) {
                            autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_in_progress), true).show()
                            backupAndSendFileToGoogleDrive(driveServiceHelper, { fileID ->
                                autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_auto_backup_successfully), true).show()
                                onSuccessListener.onSuccess(fileID)
                            }, { exception ->
                                autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_auto_backup_failed), false).show()
                                onFailureListener.onFailure(exception)
                            }, getBackupFromImages)
                        }
                    }
                    BACKUP_WEEKLY -> {
                        if (elapsedDays >= 7) {
                            autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_in_progress), true).show()
                            backupAndSendFileToGoogleDrive(driveServiceHelper, { fileID ->
                                autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_auto_backup_successfully), true).show()
                                onSuccessListener.onSuccess(fileID)
                            }, { exception ->
                                autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_auto_backup_failed), false).show()
                                onFailureListener.onFailure(exception)
                            }, getBackupFromImages)
                        }
                    }
                    // Monthly needs 30 elapsed days and shows the general success and failure
                    // strings rather than the auto-backup ones.
                    BACKUP_MONTHLY -> {
                        if (elapsedDays >= 30) {
                            autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_in_progress), true).show()
                            backupAndSendFileToGoogleDrive(driveServiceHelper, { fileID ->
                                autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_success_message), true).show()
                                onSuccessListener.onSuccess(fileID)
                            }, { exception ->
                                autoBackupSnackBar(context, context.resources.getString(R.string.google_drive_failed_message), false).show()
                                onFailureListener.onFailure(exception)
                            }, getBackupFromImages)
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives true from the Continue button and false from Cancel in platformWarning.
     */
    interface PlatformWarningCallBack {
        fun call(continueBaby: Boolean)
    }

    /**
     * Receives the filtered list from listBackupFiles, possibly empty.
     */
    interface GoogleDriveGetFilesCallBack {
        fun call(returnedMetaDataArray: ArrayList<X_GoogleMetaData>)
    }

    companion object {
        const val BACKUP_MAXIMUM_FILE_COUNT_FIFTY = 50
        const val BACKUP_MAXIMUM_FILE_COUNT_TEN = 10
        const val BACKUP_MAXIMUM_FILE_COUNT_FIVE = 5
        const val BACKUP_MAXIMUM_FILE_COUNT_ONE = 1

        /**
         * autoBackup compares backupPeriod against these values with exact, case-sensitive
         * matching.
         */
        const val BACKUP_DAILY = "Daily"
        const val BACKUP_WEEKLY = "Weekly"
        const val BACKUP_MONTHLY = "Monthly"

        /**
         * Shared by all instances; non-null while an upload started by
         * backupAndSendFileToGoogleDrive has not finished, and cancelBackup cancels through it.
         */
        var cancellationTokenSource: CancellationTokenSource? = null
        var backUpJob: Job? = null
        @JvmField
        var backupProgress: MutableLiveData<Double?> = MutableLiveData(null)

        /**
         * Name of the nested images archive in Android backups; without .zip it is also the name
         * of the iOS images folder.
         */
        private const val imagesZipFileName = "images.zip"

        /**
         * Every class name the preferences stream may mention. Number is listed because
         * serializing Integer, Long, Float or Double also writes their Number superclass
         * descriptor.
         */
        private val preferenceValueClassNames = setOf(
            "java.util.HashMap",
            "java.util.HashSet",
            "java.lang.String",
            "java.lang.Boolean",
            "java.lang.Number",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.Float",
            "java.lang.Double"
        )

        @JvmStatic
        @Throws(Exception::class)
        fun getStringFromFile(filePath: String): String {
            // Returns the file's text with each line ending turned into \n and a \n after the last
            // line, e.g. "a\r\nb" becomes "a\nb\n"; an empty file gives "".
            val fin = FileInputStream(File(filePath))
            val ret = convertStreamToString(fin)
            //Make sure you close all streams.
            fin.close()
            return ret
        }

        @JvmStatic
        @Throws(Exception::class)
        private fun convertStreamToString(inputStream: InputStream): String {
            // Decodes with the platform default charset, and closing the reader also closes
            // inputStream.
            val reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            var line: String? = null
            while (reader.readLine().also { line = it } != null) {
                sb.append(line).append("\n")
            }
            reader.close()
            return sb.toString()
        }

        @JvmStatic
        fun platformWarning(context: Context, callBack: PlatformWarningCallBack): Dialog {
            // The theme follows the DARK_THEME preference; parseBoolean is true only for "true" in
            // any letter case.
            val dialog = Dialog(context, if (java.lang.Boolean.parseBoolean(X_ModulesPh.getPref("DARK_THEME"))) R.style.dialog_dark_theme else R.style.dialog_default_theme)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.pop_platform_warning)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val btnContinue = dialog.findViewById<TextView>(R.id.pop_platform_warning_continue)
            val btnCancel = dialog.findViewById<TextView>(R.id.pop_platform_warning_cancel)

            // Each button reports its choice before dismissing. The dialog is returned unshown, so
            // the caller must call show.
            btnContinue.setOnClickListener {
                callBack.call(true)
                dialog.dismiss()
            }
            btnCancel.setOnClickListener {
                callBack.call(false)
                dialog.dismiss()
            }
            return dialog
        }

        fun cancelBackup() {
            // Cancels the upload token and the coroutine job. Progress is reset to null only when
            // a job was recorded, and backUpJob itself is left set.
            cancellationTokenSource?.cancel()
            backUpJob?.let {
                it.cancel()
                backupProgress.value = null
            }
        }
    }
}
