/*
 * Maps the content provider operations straight onto one SQLite table of a database file the app
 * already has, opened by path in read-write mode. onCreate runs init, and the abstract names are
 * read later, when requests arrive. Queries share one connection that is opened on the first query
 * and left open, so the cursors they return stay readable. Each insert, update and delete opens
 * its own connection and closes it when done.
 */
package com.prirevo.x_utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * Base of an app's content provider: it serves the rows of one table (TABLE_NAME) of the app's
 * database to the apps the manifest lets in. Subclasses name the provider, database and table,
 * and may answer call().
 */
abstract class X_ContentProvider : ContentProvider() {

    abstract val providerName: String
    abstract val databaseName: String
    abstract val TABLE_NAME: String
    abstract val databaseVersion: Int

    abstract fun init()

    /**
     * Throws when read before the provider is attached to a context, because context is null until
     * then.
     */
    val mContext: Context
        get() = context!!

    override fun onCreate(): Boolean {
        init()
        return true
    }

    private val queryDatabase: SQLiteDatabase by lazy { database() }

    private fun database(): SQLiteDatabase {
        // The file must already exist, because OPEN_READWRITE without CREATE fails on a missing
        // database.
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath(databaseName).absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
    }

    override fun getType(uri: Uri): String {
        // The uri is not looked at, so every request is typed as a directory of rows of
        // TABLE_NAME.
        return "vnd.android.cursor.dir/vnd.$providerName.$TABLE_NAME"
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return queryDatabase.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = database().use { it.insert(TABLE_NAME, null, values) }
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null Uri. Otherwise the new
        // row id is appended, so a row id of 7 turns …/table into …/table/7.
        return if (id < 0) null else Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return database().use { it.update(TABLE_NAME, values, selection, selectionArgs) }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return database().use { it.delete(TABLE_NAME, selection, selectionArgs) }
    }
}
