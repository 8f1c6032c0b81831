/*
 * Wraps blocking Google Drive REST calls so callers get Play Services Tasks, covering backup
 * archives kept in the hidden app data folder and plain text files in the user's Drive or local
 * storage. Every public method starts its work on a fresh IO coroutine, completes a
 * TaskCompletionSource from there and returns that source's task at once, so callers attach
 * listeners rather than wait. Failures from any method go through one shared handler, which fails
 * the task on the main thread and, for recoverable authorization errors, launches the consent
 * screen. The helper keeps no state besides the Drive client, so its methods can be called in any
 * order.
 */
package com.prirevo.x_backup_manager

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.util.Pair
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds only the authorized Drive client; each call builds its own request and coroutine, so
 * concurrent calls share nothing else.
 */
class X_DriveServiceHelper(private val mDriveService: Drive) {
    /**
     * Runs on the main dispatcher so that both the task failure and any activity launch happen on
     * the UI thread, with the failure set before the intent starts.
     */
    private fun handleException(context: Context, e: Exception, onException: () -> Unit) {
        // A null intent is ignored, so an auth exception without a recovery intent only fails the
        // task.
        fun startActivity(intent: Intent?) {
            intent?.let {
                context.startActivity(it)
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            onException()
            // Other exception types fall through the when and only reach the caller through
            // onException.
            when (e) {
                is UserRecoverableAuthIOException -> {
                    startActivity(e.intent)
                }

                is UserRecoverableAuthException -> {
                    startActivity(e.intent)
                }
            }
        }
    }

    fun createFile(context: Context): Task<String> {
        val taskCompletionSource = TaskCompletionSource<String>()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The "root" alias puts the new file at the top of the user's My Drive rather than
                // in the app data folder.
                val metadata = File()
                    .setParents(listOf("root"))
                    .setMimeType("text/plain")
                    .setName("Untitled file")
                val googleFile = mDriveService.files().create(metadata).execute()
                    ?: throw IOException("Null result when requesting file creation.")
                // Resolves with the Drive ID of the new empty file; the name is fixed, so repeated
                // calls create several files called Untitled file.
                taskCompletionSource.setResult(googleFile.id)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }
        }

        return taskCompletionSource.task
    }

    fun sendBackupFile(
        context: Context,
        backupName: String,
        backupFile: java.io.File,
        cancellationToken: CancellationToken,
        mediaHttpUploaderProgressListener: MediaHttpUploaderProgressListener
    ): Task<String> {
        var job: Job? = null
        // The listener cancels the coroutine, and the stream check below makes that cancellation
        // actually reach the running upload.
        cancellationToken.onCanceledRequested {
            if (job != null) {
                job?.cancel()
                Log.i("TEST_TEST_TEST", "cancelled")
            }
        }

        // Binding the source to the token lets the task turn cancelled on its own, which is why
        // the trySet calls below are used: setResult or setException would throw on a task that is
        // already complete.
        val taskCompletionSource = TaskCompletionSource<String>(cancellationToken)


        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val metadata = File()
                metadata.name = backupName
                // Files under appDataFolder are hidden from the user's Drive UI and are the only
                // ones queryFiles lists.
                metadata.parents = listOf("appDataFolder")
                // A cancelled coroutine can't interrupt the blocking execute below, so the file is
                // read through a stream that fails once the token is cancelled: the upload stops
                // at its next chunk and the Drive file is never created.
                val stream = object : FilterInputStream(FileInputStream(backupFile)) {
                    override fun read(b: ByteArray, off: Int, len: Int): Int {
                        if (cancellationToken.isCancellationRequested) throw IOException("Upload cancelled")
                        return super.read(b, off, len)
                    }
                }
                // Supplying the length lets the uploader report progress as a fraction and send
                // the body in fixed chunks rather than streaming an unknown size.
                val content = InputStreamContent("application/zip", stream).setLength(backupFile.length())
                val createRequest = mDriveService.files().create(metadata, content)
                    .setFields("id,name,modifiedTime,size")
                // 256 * 1024 is 262144 bytes, the smallest chunk the resumable uploader accepts,
                // so the progress listener and the cancellation check run often; a 1 MB archive
                // takes four chunks.
                createRequest.mediaHttpUploader.setProgressListener(
                    mediaHttpUploaderProgressListener
                ).setChunkSize(256 * 1024)
                val googleFile = createRequest.execute()
                // Resolves with the new file's ID, which deleteBackupFile and updateBackupFile
                // take as their fileID.
                taskCompletionSource.trySetResult(googleFile.id)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.trySetException(e)
                }
            }

        }
        return taskCompletionSource.task
    }

    fun deleteBackupFile(context: Context, fileID: String): Task<Void> {
        val taskCompletionSource = TaskCompletionSource<Void>()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Deletion is permanent, not a move to trash, and an unknown ID surfaces as an
                // exception on the task.
                mDriveService.files().delete(fileID).execute()
                taskCompletionSource.setResult(null)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }
        return taskCompletionSource.task
    }

    fun downloadBackupFile(
        context: Context,
        cacheDir: java.io.File,
        metaData: X_GoogleMetaData,
        mediaHttpDownloaderProgressListener: MediaHttpDownloaderProgressListener
    ): Task<java.io.File> {
        val taskCompletionSource = TaskCompletionSource<java.io.File>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The local name is the remote title with a Downloaded_ prefix; a title that holds
                // path separators would resolve below cacheDir.
                val file =
                    java.io.File(cacheDir, "Downloaded_" + metaData.title)
                // If the file already exists this returns false and the FileOutputStream below
                // truncates it, so a second download of the same title overwrites the first.
                file.createNewFile()
                val outputStream = FileOutputStream(file)
                val mediaRequest = mDriveService.files()[metaData.fileID]
                // 32 * 1024 * 1024 is 33554432 bytes per ranged request, so a 100 MB backup
                // arrives in four chunks and the listener fires about that often.
                mediaRequest.mediaHttpDownloader.setProgressListener(
                    mediaHttpDownloaderProgressListener
                ).setChunkSize(32 * 1024 * 1024)
                // use closes the stream even when the download throws, but a failed download
                // leaves a partial file in cacheDir.
                outputStream.use { mediaRequest.executeMediaAndDownloadTo(it) }
                taskCompletionSource.setResult(file)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }

        return taskCompletionSource.task
    }

    fun updateBackupFile(context: Context, fileID: String, newName: String): Task<Void> {
        val taskCompletionSource = TaskCompletionSource<Void>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val metadata = File()
                metadata.name = newName
                // Only the name is set in the metadata, so this renames the file and leaves its
                // content and parents unchanged.
                val updateRequest = mDriveService.files().update(fileID, metadata)
                updateRequest.execute()
                taskCompletionSource.setResult(null)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }

        return taskCompletionSource.task
    }

    fun readFile(context: Context, fileId: String): Task<Pair<String, String>> {
        val taskCompletionSource = TaskCompletionSource<Pair<String, String>>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Fetches metadata first just for the name; the content needs a second request, so
                // two round trips are made per read.
                val metadata = mDriveService.files()[fileId].execute()
                val name = metadata.name
                mDriveService.files()[fileId].executeMediaAsInputStream().use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream)).use { reader ->
                        val stringBuilder = StringBuilder()
                        var line: String?
                        while (reader.readLine().also { line = it } != null) {
                            stringBuilder.append(line).append('\n')
                        }
                        val contents = stringBuilder.toString()
                        taskCompletionSource.setResult(Pair.create(name, contents))
                    }
                }
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }

        return taskCompletionSource.task
    }

    fun saveFile(context: Context, fileId: String, name: String, content: String): Task<Void> {
        val taskCompletionSource = TaskCompletionSource<Void>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val metadata = File().setName(name)
                val contentStream = ByteArrayContent.fromString("text/plain", content)
                // Replaces both the name and the full content in one request; the text is encoded
                // by the ByteArrayContent helper and sent as text/plain.
                mDriveService.files().update(fileId, metadata, contentStream).execute()
                taskCompletionSource.setResult(null)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }

        return taskCompletionSource.task
    }

    fun queryFiles(context: Context): Task<FileList> {
        val taskCompletionSource = TaskCompletionSource<FileList>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Only the first page is returned; nextPageToken is requested so a caller could
                // page, but this method does not follow it.
                val result = mDriveService.files().list()
                    .setFields("nextPageToken,files(id,name,createdTime,size)")
                    .setOrderBy("createdTime desc")
                    .setSpaces("appDataFolder")
                    .execute()
                taskCompletionSource.setResult(result)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }

        return taskCompletionSource.task
    }

    private fun createFilePickerIntent(): Intent {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        return intent
    }

    fun openFileUsingStorageAccessFramework(
        context: Context,
        contentResolver: ContentResolver,
        uri: Uri
    ): Task<Pair<String, String>> {
        val taskCompletionSource = TaskCompletionSource<Pair<String, String>>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var name: String? = null
                // The query is only used to read the display name, and an empty or missing cursor
                // aborts before any content is read.
                contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor == null || !cursor.moveToFirst()) {
                        throw IOException("Empty cursor returned for file.")
                    }
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
                var content: String? = null
                contentResolver.openInputStream(uri).use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream)).use { reader ->
                        val stringBuilder = StringBuilder()
                        var line: String?
                        while ((reader.readLine().also { line = it }) != null) {
                            stringBuilder.append(line).append('\n')
                        }
                        content = stringBuilder.toString()
                    }
                }
                // Either value can still be null here, so callers of the returned Pair should
                // check both.
                taskCompletionSource.setResult(Pair.create(name, content))

            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }

        }

        return taskCompletionSource.task
    }
}
