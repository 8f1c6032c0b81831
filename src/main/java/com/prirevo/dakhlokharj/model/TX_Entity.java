/*
 * Maps an entity to one table row by keeping its column values in DBCol objects that a subclass
 * supplies, together with its table name. The typed getters and Set look up a column by key in
 * that list. insert, select, update and delete build SQL text from the same list, format values
 * with AppModules.toDB and run the statement through DBManager.database. Values written by Set or
 * loaded by select live in the DBCol objects, so they persist only if childDBColArrayList returns
 * the same objects on every call. The primary key is the first column flagged isPK, and select,
 * update and delete all filter on its current value.
 */
package com.prirevo.dakhlokharj.model;

import android.database.Cursor;

import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.utils.AppModules;

import java.util.ArrayList;

public abstract class TX_Entity {


    //region BaseEntity

    abstract ArrayList<DBCol> childDBColArrayList();

    /**
     * Concatenated directly into every statement as the table name.
     */
    abstract String childTableName();
    //endregion

    //region private functions

    private DBCol findDBCol(String key) {
        for (DBCol currentDBCol : childDBColArrayList()) {
            // Keys are compared case-sensitively and the first match wins, so a duplicate key
            // hides any later column with the same key.
            if (currentDBCol.key.equals(key)) {
                return currentDBCol;
            }
        }
        // Returning null here is what lets Set ignore keys that no column has.
        return null;
    }

    //endregion

    //region public functions

    public String GetString(String key) {
        if (key == null || findDBCol(key).value == null) {
            return null;
        } else {
            return String.valueOf(findDBCol(key).value);
        }
    }

    public int GetInt(String key) {
        if (key == null || findDBCol(key).value == null) {
            return -1;
        } else {
            // Values loaded by select are strings, so the number is parsed from the value's text;
            // for example, "12" gives 12, and a null value gives -1 instead.
            return Integer.parseInt(String.valueOf(findDBCol(key).value));
        }
    }

    public long GetLong(String key) {
        if (findDBCol(key) != null) {
            // Unlike the other getters, this casts the value itself instead of parsing its text,
            // so the value must hold a Long; a missing column gives -1.
            return (long) findDBCol(key).value;
        } else {
            return -1;
        }
    }

    public double GetDouble(String key) {
        if (key == null || findDBCol(key).value == null) {
            return -1;
        } else {
            return Double.parseDouble(String.valueOf(findDBCol(key).value));
        }
    }

    public float GetFloat(String key) {
        if (key == null || findDBCol(key).value == null) {
            return -1;
        } else {
            return Float.parseFloat(String.valueOf(findDBCol(key).value));
        }
    }

    public boolean GetBool(String key) {
        if (key == null || findDBCol(key).value == null) {
            return false;
        } else {
            // parseBoolean returns true only for "true" in any letter case, so a stored "1" reads
            // as false.
            return Boolean.parseBoolean(String.valueOf(findDBCol(key).value));
        }
    }

    public void Set(String key, Object value) {
        if (findDBCol(key) == null) {
            // An unknown key is ignored without any error.
            return;
        }
        findDBCol(key).value = value;
    }

    private DBCol getPk() {
        for (int i = 0; i < childDBColArrayList().size(); i++) {
            // Only the first column flagged isPK is used, even if several are flagged.
            if (childDBColArrayList().get(i).isPK) {
                return childDBColArrayList().get(i);
            }
        }
        // With no key column, insert skips reading the new id back and returns 0.
        return null;
    }

    private boolean contains(String[] arr, String item) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(item)) {
                return true;
            }
        }
        return false;
    }

    public int insert() {
        int pkInt = 0;
        String qr = "INSERT INTO " + this.childTableName() + " (@COLS) VALUES (@VALUES)";
        ArrayList<String> colArrayList = new ArrayList<>();
        ArrayList<String> valArrayList = new ArrayList<>();
        for (DBCol db : childDBColArrayList()) {
            // Only columns flagged inInsert are written, each value formatted by toDB according to
            // its declared type.
            if (db.inInsert) {
                colArrayList.add(db.key);
                valArrayList.add(AppModules.toDB(db.value, db.type));
            }
        }

        qr = AppModules.replaceFirst(qr, "@COLS", AppModules.makeStringFromArrayListStrings(colArrayList, ","));
        qr = AppModules.replaceLast(qr, "@VALUES", AppModules.makeStringFromArrayListStrings(valArrayList, ","));

        DBManager.openForWrite();
        Cursor query;
        DBManager.database.execSQL(qr);

        // After the insert, an integer key is read back as the table's highest key value; for
        // example, if the highest id after the insert is 8, the key column becomes 8 and 8 is
        // returned.
        if (getPk() != null && getPk().type == EnumsAndConstants.Types.INTEGER) {
            query = DBManager.database.rawQuery("SELECT MAX(" + getPk().key + ") FROM " + this.childTableName(), null);
            if (query.getCount() > 0) {
                query.moveToFirst();
                pkInt = query.getInt(0);
                // A result of 0 leaves the key column unchanged, but 0 is still returned.
                if (pkInt != 0) {
                    getPk().value = pkInt;
                }
            }
            query.close();
        }
        return pkInt;
    }

    public void select() {
        String qr = "SELECT * FROM " + this.childTableName()
                + " WHERE " + getPk().key + "=" + AppModules.toDB(getPk().value, getPk().type) + " LIMIT 1";
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(qr, null);
        cursor.moveToFirst();

        String[] colsBefore = new String[cursor.getColumnCount()];
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            colsBefore[i] = cursor.getColumnName(i);
        }

        for (int i = 0; i < childDBColArrayList().size(); i++) {
            // A column is filled only if the row exists and the result has a column with that
            // name; otherwise it is set to null, so a missing row clears every value, the key
            // included. Loaded values are stored as strings.
            if (cursor.getCount() > 0 && contains(colsBefore, childDBColArrayList().get(i).key)) {
                this.Set(childDBColArrayList().get(i).key, cursor.getString(cursor.getColumnIndex(childDBColArrayList().get(i).key)));
            } else {
                this.Set(childDBColArrayList().get(i).key, null);
            }
        }
        cursor.close();
    }

    public void update(String[] cols) {
        String qr = "UPDATE " + this.childTableName()
                + " SET @COLSVALUES"
                + " WHERE " + getPk().key + "=" + AppModules.toDB(getPk().value, getPk().type);
        ArrayList<String> colValArrayList = new ArrayList<>();
        for (DBCol db : childDBColArrayList()) {
            // With cols null, every updatable non-key column is written; otherwise only columns
            // whose key is listed, so {"a"} gives "SET a=...". The key column is never changed
            // here.
            if (db.inUpdate && !db.isPK && (cols == null || contains(cols, db.key))) {
                colValArrayList.add(db.key + "=" + AppModules.toDB(db.value, db.type));
            }
        }

        qr = AppModules.replaceFirst(qr, "@COLSVALUES", AppModules.makeStringFromArrayListStrings(colValArrayList, ","));
        DBManager.openForWrite();
        DBManager.database.execSQL(qr);
    }


    public void delete() {
        String qr = "DELETE FROM " + this.childTableName()
                + " WHERE " + this.getPk().key + "=" + AppModules.toDB(getPk().value, getPk().type);
        DBManager.openForWrite();
        DBManager.database.execSQL(qr);
    }
    //endregion

}
