package com.prirevo.dakhlokharj.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.persiandate.PersianDate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The one handle on dakhlokharj.db that the whole app shares. The database is built from the
 * script assets/dakhlokharj.sql (tables and their first rows) when it has no tables yet.
 */
public class DBManager {

	public static final String DB_NAME = "dakhlokharj.db";
	private static final String DB_SCRIPT = "dakhlokharj.sql";

	public static SQLiteDatabase database;
	private static Context context;

	public DBManager(Context application) {
		close();
		DBManager.context = application;
		openForWrite();
	}

	/**
	 * The handle is opened for reading and writing, so both calls give the same handle; each
	 * reopens it after close().
	 */
	public static synchronized void openForRead() {
		openForWrite();
	}

	public static synchronized void openForWrite() {
		if (database != null && database.isOpen())
			return;
		database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='T_Transaction'", null);
		c.moveToFirst();
		boolean empty = c.getInt(0) == 0;
		c.close();
		if (empty)
			runScript();
	}

	private static void runScript() {
		String script;
		try (InputStream in = context.getAssets().open(DB_SCRIPT)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			script = out.toString(StandardCharsets.UTF_8.name());
		} catch (IOException e) {
			throw new IllegalStateException("Missing asset " + DB_SCRIPT, e);
		}
		database.beginTransaction();
		try {
			for (String statement : script.split(";\\s*\\n")) {
				if (!statement.trim().isEmpty())
					database.execSQL(statement);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static synchronized void close() {
		if (database != null && database.isOpen())
			database.close();
		database = null;
	}

	/**
	 * Rebuilds the database from its script, as on the first start.
	 */
	public static synchronized void reInitDB(Context context) {
		close();
		context.deleteDatabase(DB_NAME);
		DBManager.context = context.getApplicationContext();
		openForWrite();
		Dakhlokharj.createTalabBedehiTable();
	}

	/**
	 * True when the user has stored anything: a transaction, account, payee or talab/bedehi.
	 */
	public static boolean databaseHasData() {
		openForRead();
		Cursor c = database.rawQuery("SELECT (SELECT COUNT(*) FROM T_Transaction) + (SELECT COUNT(*) FROM T_Account)"
				+ " + (SELECT COUNT(*) FROM T_Payee) + (SELECT COUNT(*) FROM T_Talab_Bedehi)", null);
		c.moveToFirst();
		boolean hasData = c.getLong(0) > 0;
		c.close();
		return hasData;
	}

	/**
	 * Deletes the transactions dated before the current Persian year.
	 */
	public static void deletePastYearsData() {
		openForWrite();
		database.execSQL("DELETE FROM T_Transaction WHERE trnDate < ?",
				new Object[]{new PersianDate().getYearRange().first});
	}
}
