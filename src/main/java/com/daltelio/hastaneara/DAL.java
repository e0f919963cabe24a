/*
 * Data-access layer over the SQLite database exposed by the dbh helper. Most query methods open a
 * readable database, run one raw SQL statement and return the open Cursor, which the caller must
 * read and close. Two lookup methods instead read a single column and close their own cursor.
 * Update methods write through ContentValues with a bound WHERE argument. Every SQLException, and
 * any exception in StartDataBase, is rethrown as an Error. ConvertHastaneCursorToArrayList turns a
 * hospital cursor into Hastane objects.
 */
package com.daltelio.hastaneara;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.daltelio.hastaneara.objects.Hastane;

import java.util.ArrayList;

public class DAL {
	
	/**
	 * Must be assigned by the caller before any method runs; every method dereferences it without
	 * a null check.
	 */
	public DataBaseHelper dbh;
	/**
	 * Catches every Exception from createDataBase, so callers only ever see an unchecked Error and
	 * cannot recover by catching Exception.
	 */
	public void StartDataBase(){
		try{
			dbh.createDataBase();
		 	}catch(Exception ioe){
		 		throw new Error("Unable to create database");
		 	}
		}
	public Cursor GetRecords(String selectionWord){
		
		String sql = "SELECT * FROM tbl_avm WHERE il LIKE ? ";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			// Prefix match: input "An" becomes the pattern "An%". Any % or _ typed by the user
			// also acts as a wildcard, and SQLite LIKE ignores case only for ASCII letters.
			myCursor = db.rawQuery(sql, new String[]{selectionWord+"%"});
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetHospitalsByCity(String city){
		
		String sql = "SELECT * FROM tbl_hstn WHERE yer LIKE ? ";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			// Substring match: city "Ankara" becomes "%Ankara%", so rows whose yer merely contains
			// the text are returned too.
			myCursor = db.rawQuery(sql, new String[]{"%"+city+"%"});
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	/**
	 * Same substring matching as GetHospitalsByCity, applied to the at column.
	 */
	public Cursor GetHospitalsByName(String name){
		
		String sql = "SELECT * FROM tbl_hstn WHERE at LIKE ? ";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, new String[]{"%"+name+"%"});
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public String GetAvmNameByAvmId(String avmId){
		
		String sql = "SELECT at FROM tbl_avm WHERE id = ?";
		Cursor myCursor=null;
		String AvmName="";
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, new String[]{avmId});
			// Reads the first matching row and closes the cursor here, so the caller gets a plain
			// String; at least one row with this id is expected.
			myCursor.moveToNext();
			AvmName = myCursor.getString(myCursor.getColumnIndex("at"));
			myCursor.close();
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return AvmName;
	}
	
	/**
	 * Exact, case-sensitive equality on at; returns the full rows, not just the id column.
	 */
	public Cursor GetAvmIdByAvmName(String avmName){
		
		String sql = "SELECT * FROM tbl_avm WHERE at = ?";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, new String[]{avmName});
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetCategorys(){
		
		// Only categories flagged Kullanici = 1 are returned; GetAllCategorys returns every row.
		String sql = "SELECT * FROM tblKategori WHERE Kullanici = 1";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}

	public Cursor GetHospitals(){
		
		String sql = "SELECT * FROM tbl_hstn";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetAllCategorys(){
		
		String sql = "SELECT * FROM tblKategori";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public void UpdateCategoryByKullanici(String kategoriID,String kullanici){
		
		String sql = "UPDATE tblKategori SET Kullanici = "+ kullanici +" WHERE kategoriID = "+kategoriID.toString();
		try{
			SQLiteDatabase veritabani = dbh.getWritableDatabase();
			ContentValues guncelDegerler = new ContentValues();
			guncelDegerler.put("Kullanici", kullanici);
			// Binds kategoriID as a parameter and stores kullanici through ContentValues, so
			// matching rows get the new Kullanici value and an unknown id changes nothing.
			veritabani.update("tblKategori", guncelDegerler, "KategoriID = ?", new String[]{kategoriID});
			}catch(SQLException sqle){
			throw new Error("Unable to create database");}
	}
	
	public String GetCategorysImageUrlByCategoryId(int categoryId){
		
		// categoryId is an int, so concatenation can only insert digits into the statement.
		String sql = "SELECT * FROM tblKategori WHERE KategoriID = " + categoryId;
		String URL = "";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
			// Like GetAvmNameByAvmId, reads ResimUrl from the first row and closes the cursor
			// itself.
			myCursor.moveToNext();
			URL = myCursor.getString(myCursor.getColumnIndex("ResimUrl"));
			myCursor.close();
		}catch(SQLException sqle){
			throw new Error("Unable to create database");
		}
		
		return URL;
	}
	
	public Cursor GetCitys(){
		
		String sql = "SELECT * FROM tblSehirler";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetCity(String selectionWord){
		
		String sql = "SELECT * FROM tblSehirler WHERE SehirAdi LIKE ? ";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			// Prefix match on SehirAdi, with the same pattern rule as GetRecords.
			myCursor = db.rawQuery(sql, new String[]{selectionWord+"%"});
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetYas(){
		
		String sql = "SELECT * FROM tbl_Yas";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetCinsiyet(){
		
		String sql = "SELECT * FROM tbl_Cinsiyet";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public Cursor GetKisi(){
		
		String sql = "SELECT * FROM tblKisi";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
	public void UpdateKisiCinsiyet(String id, String cinsiyet){
		
		try{
			SQLiteDatabase veritabani = dbh.getWritableDatabase();
			ContentValues guncelDegerler = new ContentValues();
			guncelDegerler.put("Cinsiyet", cinsiyet);
			// Rows are selected by SQLite's built-in rowid, bound as a string argument.
			veritabani.update("tblKisi", guncelDegerler, "rowid = ?", new String[]{id});
			}catch(SQLException sqle){
			throw new Error("Unable to create database");}
	}
	
	public void UpdateKisiYas(String id, String yas){
		
		try{
			SQLiteDatabase veritabani = dbh.getWritableDatabase();
			ContentValues guncelDegerler = new ContentValues();
			guncelDegerler.put("yas", yas);
			// Same rowid matching as UpdateKisiCinsiyet, writing the yas column.
			veritabani.update("tblKisi", guncelDegerler, "rowid = ?", new String[]{id});
			}catch(SQLException sqle){
			throw new Error("Unable to create database");}
	}
	
	
	public Cursor GetAllAvms(){
		
		String sql = "SELECT * FROM tbl_avm";
		Cursor myCursor=null;
		try{
			SQLiteDatabase db = dbh.getReadableDatabase();
			myCursor = db.rawQuery(sql, null);
		}catch(SQLException sqle){
		 		throw new Error("Unable to create database");
		 	}
		
		return myCursor;
	}
	
/**
 * Reads every row of the cursor into a new list. The cursor is not closed and is left past its
 * last row, so the caller still owns it.
 */
public ArrayList<Hastane> ConvertHastaneCursorToArrayList(Cursor cursor){
		
		 ArrayList<Hastane> hospitals = new ArrayList<Hastane>();
		 
		 // The count check keeps moveToFirst and the column reads off an empty cursor, so an empty
		 // cursor yields an empty list.
		 if (cursor.getCount()>0){
			 cursor.moveToFirst();
			 do{
				 Hastane hast = new Hastane();
				 hast.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
				 // The database column long feeds the lng field; lat, long and id are read as
				 // numbers, the rest as strings.
				 hast.lng = cursor.getDouble(cursor.getColumnIndex("long"));
				 hast.Id = cursor.getInt(cursor.getColumnIndex("id"));
				 hast.at = cursor.getString(cursor.getColumnIndex("at"));
				 hast.yer = cursor.getString(cursor.getColumnIndex("yer"));
				 hast.tel = cursor.getString(cursor.getColumnIndex("tel"));
				 hospitals.add(hast);
			 }while(cursor.moveToNext());
		 }
		
		return hospitals;
	}
}
