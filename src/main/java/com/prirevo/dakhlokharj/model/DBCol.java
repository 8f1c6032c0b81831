/*
 * Holds one column's name, SQL type, position, primary-key and insert/update flags together with
 * its current value, and can be written to and rebuilt from a Parcel so entities made of such
 * columns can cross Android component boundaries.
 */
package com.prirevo.dakhlokharj.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One column of a TX_Entity: its name, type, flags and current value.
 */
public class DBCol implements Parcelable {

	Object value;
	String key;
	EnumsAndConstants.Types type;
	int order;
	boolean inInsert;
	boolean inUpdate;
	boolean isPK;

	public static final Creator<DBCol> CREATOR = new Creator<DBCol>() {
		@Override
		public DBCol createFromParcel(Parcel in) {
			return new DBCol(in);
		}

		@Override
		public DBCol[] newArray(int size) {
			return new DBCol[size];
		}
	};

	public DBCol(Object value, String key, EnumsAndConstants.Types type, int order, boolean inInsert, boolean inUpdate, boolean isPK) {
		this.value = value;
		this.key = key;
		this.type = type;
		this.order = order;
		this.inInsert = inInsert;
		this.inUpdate = inUpdate;
		this.isPK = isPK;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so changing either side
	 * alone shifts every later field. The type arrives as its enum name, and valueOf throws if
	 * that name is no longer a Types constant.
	 */
	protected DBCol(Parcel in) {
		value = in.readValue(DBCol.class.getClassLoader());
		key = in.readString();
		type = EnumsAndConstants.Types.valueOf(in.readString());
		order = in.readInt();
		inInsert = in.readByte() != 0;
		inUpdate = in.readByte() != 0;
		isPK = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(value);
		dest.writeString(key);
		dest.writeString(type.name());
		dest.writeInt(order);
		dest.writeByte((byte) (inInsert ? 1 : 0));
		dest.writeByte((byte) (inUpdate ? 1 : 0));
		dest.writeByte((byte) (isPK ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
