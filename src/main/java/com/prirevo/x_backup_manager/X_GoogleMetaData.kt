/*
 * Holds the metadata of one stored file (id, title, creation time, size) plus a selection flag,
 * and makes it Parcelable so Android components can pass it along. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and the CREATOR companion is what the
 * framework calls to rebuild instances.
 */
package com.prirevo.x_backup_manager

import android.os.Parcel
import android.os.Parcelable

open class X_GoogleMetaData : Parcelable
{
	var fileID : String
	var title : String
	var createdTime : Long
	var fileSize : Long
	var isSelected : Boolean = false
	
	constructor( fileID: String , title : String , createdTime : Long , fileSize : Long )
	{
		this.fileID = fileID
		this.title = title
		this.createdTime = createdTime
		this.fileSize = fileSize
	}
	
	protected constructor(parcel: Parcel)
	{
		// A null string read from the parcel becomes an empty string.
		fileID = parcel.readString()?: ""
		title = parcel.readString()?: ""
		createdTime = parcel.readLong()
		fileSize = parcel.readLong()
		isSelected = parcel.readByte() != 0.toByte()
	}
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(fileID)
		dest.writeString(title)
		dest.writeLong(createdTime)
		dest.writeLong(fileSize)
		// The flag travels as one byte, 1 for true and 0 for false, which the parcel constructor
		// turns back into a Boolean.
		dest.writeByte((if (isSelected) 1 else 0).toByte())
	}
	
	override fun describeContents(): Int
	{
		return 0
	}
	
	companion object CREATOR : Parcelable.Creator<X_GoogleMetaData>
	{
		override fun createFromParcel(parcel: Parcel): X_GoogleMetaData
		{
			return X_GoogleMetaData(parcel)
		}
		
		override fun newArray(size: Int): Array<X_GoogleMetaData?>
		{
			return arrayOfNulls(size)
		}
	}
	
}
