/*
 * Static helpers that fill and read the Basedata table through one ContactsDatabaseHelper, created
 * lazily and shared by every call. insert turns one baseData into a row, distribution rebuilds a
 * two-level tree of one type from the table, and delAll empties it. insert and distribution are
 * static synchronized, so they share the class lock and never overlap each other; delAll and
 * traverseCursor are not synchronized.
 */
package BaseData.evnotec.online;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DataTools {
	/**
	 * Built from the first Context passed to any helper and reused afterwards.
	 */
	static ContactsDatabaseHelper helper;
	public static ContentValues makeValues(String[]keys,String[]vals){
		// Returns null when either array is null or the lengths differ, for example two keys with
		// one value; every value is stored as a String.
		if (keys!=null&&vals!=null&&keys.length==vals.length){
   		ContentValues values=new ContentValues();
		for (int i=0;i<keys.length;i++){
			values.put(keys[i], vals[i]);
		}
		return values;
		}
		return null;
	}

	/**
	 * 添加基础数据
	 * @param context
	 * @param BaseData
     */
	public static synchronized void insert(Context context,baseData BaseData){
		if (helper==null){
   		helper=new ContactsDatabaseHelper(context);
		}
		// String.valueOf on a null Integer ID or Fathercode stores the text "null" in that column.
		ContentValues cv=makeValues(new String[]{"datacode","title","fathercode","type"},
				new String[]{String.valueOf(BaseData.getID()),BaseData.getTitle(),
				String.valueOf(BaseData.getFathercode()),BaseData.getType()});
		helper.insert(cv);
	}

	/**
	 * 遍历表
	 * @param cursor
     */
	public static void traverseCursor(Cursor cursor){
		// Walks the rows from the first one and stops at the end or at the first row whose column
		// 1 (datacode) is null, then closes the cursor; on an empty cursor the loop does not run.
		cursor.moveToFirst();
		String string="";
		while (!cursor.isAfterLast()&&cursor.getString(1)!=null){
			for (int i=0;i<cursor.getColumnCount();i++){
				string=string+cursor.getColumnName(i)+"="+cursor.getString(i)+" ";
			}
			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 *层级装配list
	 * @param type
	 */
	public static synchronized List<baseData> distribution(Context context,String type){
		if (helper==null){
			helper=new ContactsDatabaseHelper(context);
		}
		Cursor parentCursor=helper.getA(type);
		List<baseData> list=new ArrayList<baseData>();
		try {
			parentCursor.moveToFirst();
			parentCursor.moveToFirst();
			while (!parentCursor.isAfterLast()) {
				List<baseData> aList = new ArrayList<baseData>();
				baseData baseData = new baseData();
				// The children are rows of the same type whose fathercode equals this parent's
				// datacode (column 1); for a parent with datacode 11, those are the rows with
				// fathercode 11.
				Cursor childCursor=helper.getAC(parentCursor.getString(1),type);
				childCursor.moveToFirst();
				while (!childCursor.isAfterLast()){
   				baseData bc = new baseData();
					// A child entry gets only its ID and title, so its Cities list stays null.
					bc.setID(childCursor.getInt(1));
					bc.setTitle(childCursor.getString(2));
					aList.add(bc);
					childCursor.moveToNext();
				}
				childCursor.close();

				baseData.setID(parentCursor.getInt(1));;
				baseData.setTitle(parentCursor.getString(2));
				baseData.setCities(aList);
				list.add(baseData);

				parentCursor.moveToNext();
			}
			parentCursor.close();
			// Each child cursor and the parent cursor are closed before the shared database is
			// closed.
			helper.AClose();
		}catch (Exception e){
			e.printStackTrace();
			// Any failure throws away the partly built tree and returns an empty list.
			return new ArrayList<baseData>();
		}
		return list;
	}

	//删除
	public static void delAll(Context context) {
		if (helper==null){
   		helper=new ContactsDatabaseHelper(context);
		}
		helper.delAll();
	}
}
