/*
 * Maps one row of the T_List_Detail table to an object and back, keeping every value in the column
 * list it hands to the TX_Entity base class through childTableName() and childDBColArrayList().
 * Typed getters and setters go through the base class's GetInt, GetString and Set, keyed by the
 * GroupDetailCol names. Static readers run raw SELECTs through DBManager, copy each cursor row
 * into a fresh instance and close the cursor. Instances can also travel in a Parcel, and deleting
 * one also removes the T_Transaction rows whose lsdID points at it.
 */
package com.prirevo.dakhlokharj.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.prirevo.dakhlokharj.db.DBManager;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupDetail extends TX_Entity implements Parcelable {
	/*
	 * Table Name
	 */
	private static final String childTableName = "T_List_Detail";
	
	/**
	 * Parcelable factory: it rebuilds a GroupDetail from the column list that writeToParcel wrote,
	 * using the protected Parcel constructor.
	 */
	public static final Creator<GroupDetail> CREATOR = new Creator<GroupDetail>() {
		@Override
		public GroupDetail createFromParcel(Parcel in) {
			return new GroupDetail(in);
		}

		@Override
		public GroupDetail[] newArray(int size) {
			return new GroupDetail[size];
		}
	};
	
	
	/*
	 * Table Fields
	 */
	public enum GroupDetailCol{
		/**
		 * Each constant holds the exact column name used both in SQL text and as the key for the
		 * base class's Set and GetInt calls. id maps to the upper-case "ID".
		 */
		id("ID"),
		lstID("lstID"),
		lsdName("lsdName"),
		lsdIcon("lsdIcon"),
		lsdColor("lsdColor");
		
		private final String name;
		
		GroupDetailCol(String s) {
			this.name = s;
		}
		
		public String value(){
			return this.name;
		}
	};
	
	/*
	 * Fields
	 */
	private ArrayList<DBCol> dbColArrayList = new ArrayList<DBCol>(Arrays.asList(
			new DBCol(null, GroupDetailCol.id.value(), EnumsAndConstants.Types.INTEGER, 10, false, false, true),
			new DBCol(null, GroupDetailCol.lstID.value(), EnumsAndConstants.Types.INTEGER, 20, true, true, false),
			new DBCol(null, GroupDetailCol.lsdName.value(), EnumsAndConstants.Types.STRING, 30, true, true, false),
			new DBCol(null, GroupDetailCol.lsdIcon.value(), EnumsAndConstants.Types.STRING, 40, true, true, false),
			new DBCol(null, GroupDetailCol.lsdColor.value(), EnumsAndConstants.Types.STRING, 50, true, true, false)));
	
	/*
	 * Constructor(s)
	 */
	public GroupDetail(){}
	
	public GroupDetail(String name){
		this.setLsdName(name);
	}
	
	/**
	 * Replaces the default column list with the one read from the parcel, so values and column
	 * definitions arrive together. This only works when the data came from writeToParcel, which
	 * writes the same typed list.
	 */
	protected GroupDetail(Parcel in) {
		dbColArrayList = in.createTypedArrayList(DBCol.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(dbColArrayList);
	}
	
	public GroupDetail(int id, int lstID, String lsdName, String icon, String color){
		this.setID(id);
		this.setLstID(lstID);
		this.setLsdName(lsdName);
		this.setLsdIcon(icon);
		this.setLsdColor(color);
	}
	
	
	/*
	 * Implementing Abstract Methods of TX_Entity
	 */
	@Override
	String childTableName() {
		return childTableName;
	}

	@Override
	ArrayList<DBCol> childDBColArrayList() {
		return dbColArrayList;
	}
	
	
	/*
	 * Getters And Setters
	 */
	public int getID(){
		return super.GetInt(GroupDetailCol.id.value());
	}
	
	public void setID(int id){
		super.Set(GroupDetailCol.id.value(), id);
	}
	
	public int getLstID(){
		return super.GetInt(GroupDetailCol.lstID.value());
	}
	
	public void setLstID(int lstID){
		super.Set(GroupDetailCol.lstID. value(), lstID);
	}
	
	public String getLsdName(){
		return super.GetString(GroupDetailCol.lsdName.value());
	}
	
	public void setLsdName(String lsdName){
		super.Set(GroupDetailCol.lsdName.value(), lsdName);
	}

	public String getLsdIcon() {
		// A stored null icon is reported as a fixed default icon name instead of null, so callers
		// always receive a string.
		if(super.GetString(GroupDetailCol.lsdIcon.value()) == null)
			return "fa-question-circle";
		return super.GetString(GroupDetailCol.lsdIcon.value());
	}

	public void setLsdIcon(String lsdIcon) {
		super.Set(GroupDetailCol.lsdIcon.value(), lsdIcon);
	}

	public String getLsdColor() {
		// As with the icon, a null colour falls back to a fixed grey hex string.
		if(super.GetString(GroupDetailCol.lsdColor.value()) == null)
			return "#808080";
		return super.GetString(GroupDetailCol.lsdColor.value());
	}

	public void setLsdColor(String lsdColor) {
		super.Set(GroupDetailCol.lsdColor.value(), lsdColor);
	}
	
	
	/*
	 * Other Methods
	 */
	@Override
	public int insert() {
		// The id returned by the base insert is written back into this object, so getID() matches
		// the new row right after insertion.
		int ID = super.insert();
		this.setID(ID);
		return ID;
	}
	
	public static ArrayList<GroupDetail> getAll(int lstID){
		ArrayList<GroupDetail> list = new ArrayList<GroupDetail>();
		
		// Selects only the details belonging to one list. For example, getAll(3) yields every row
		// where lstID=3.
		String getAllDetailsQuery = "SELECT * FROM T_List_Detail WHERE lstID=" + lstID;
 		
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(getAllDetailsQuery, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
 
        while (! cursor.isAfterLast()) {
        	GroupDetail groupDetail = new GroupDetail();
        	groupDetail.setID(cursor.getInt(cursor.getColumnIndex(GroupDetailCol.id.value())));
        	groupDetail.setLstID(cursor.getInt(cursor.getColumnIndex(GroupDetailCol.lstID.value())));
        	groupDetail.setLsdName(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdName.value())));
        	groupDetail.setLsdIcon(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdIcon.value())));
        	groupDetail.setLsdColor(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdColor.value())));
        	
        	list.add(groupDetail);
            cursor.moveToNext();
        }
        
        cursor.close();
        
		return list;
	}

	public static ArrayList<GroupDetail> getAll(){
		ArrayList<GroupDetail> list = new ArrayList<GroupDetail>();
		DBManager.openForRead();
		Cursor cursor = DBManager.database.rawQuery("SELECT * FROM " + childTableName,null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){
			GroupDetail groupDetail = new GroupDetail();
			groupDetail.setID(cursor.getInt(cursor.getColumnIndex(GroupDetailCol.id.value())));
			groupDetail.setLstID(cursor.getInt(cursor.getColumnIndex(GroupDetailCol.lstID.value())));
			groupDetail.setLsdName(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdName.value())));
			groupDetail.setLsdIcon(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdIcon.value())));
			groupDetail.setLsdColor(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdColor.value())));

			list.add(groupDetail);
			cursor.moveToNext();
		}

		cursor.close();

		return list;

	}
	
	
	public static GroupDetail getGroupDetailByID(int ID){
		String selectQuery = "SELECT * FROM " + childTableName + " WHERE ID = " + ID;
		
        DBManager.openForRead();
        Cursor cursor = DBManager.database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
 
        // When no row has the given ID, this object is returned with nothing set rather than null,
        // so callers cannot use null to detect a missing row.
        GroupDetail groupDetail = new GroupDetail();
        
        if (cursor.getCount() > 0) {
        	groupDetail.setID(cursor.getInt(cursor.getColumnIndex(GroupDetailCol.id.value())));
        	groupDetail.setLstID(cursor.getInt(cursor.getColumnIndex(GroupDetailCol.lstID.value())));
        	groupDetail.setLsdName(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdName.value())));
        	groupDetail.setLsdIcon(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdIcon.value())));
        	groupDetail.setLsdColor(cursor.getString(cursor.getColumnIndex(GroupDetailCol.lsdColor.value())));
        }
        
        cursor.close();
        return groupDetail;
	}
	
	@Override
	public void delete() {
		// The ID is captured before super.delete() runs, and the dependent T_Transaction rows are
		// then deleted using that captured value.
		int ID = this.getID();
		super.delete();
		DBManager.openForWrite();
		DBManager.database.execSQL("DELETE FROM T_Transaction WHERE lsdID = " + ID);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
