/*
 * Stores lookup entries in one SQLite table, Basedata, in the database file g.db at schema version
 * 2. Each row has an autoincrement id, a datacode, a title, a fathercode pointing at a parent
 * row's datacode, and a type that groups rows; rows with fathercode -1 are top level. The write
 * methods open, act and close in one call. The query methods keep the opened database in the db
 * field and return a live Cursor, so the caller reads and closes the cursor and then calls AClose.
 */
package BaseData.evnotec.online;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactsDatabaseHelper extends SQLiteOpenHelper{
	private static final String TBL_NAME="Basedata";
	private SQLiteDatabase db;
	/**
	 * The column order id, datacode, title, fathercode, type gives cursor indexes 0 to 4, and
	 * DataTools reads the columns by these positions.
	 */
	private static final String CREATE_TBL="create table  " +
			TBL_NAME+"(id integer primary key autoincrement ," +
			"datacode integer," +
			"title text, fathercode integer, type text) ";

	public ContactsDatabaseHelper(Context context) {
		super(context, "g.db", null, 2);
	}
 	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TBL);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

	}

	public  void insert(ContentValues value){
		SQLiteDatabase db=getWritableDatabase();
		db.insert(TBL_NAME, null, value);
		db.close();
	}

	/**获取一级AC
	 * @param type
	 * @return
     */
	public Cursor getA(String type){
		// The database is kept in the field so that AClose can close it once the caller is
		// finished with the returned cursor.
		db=getWritableDatabase();
		return db.rawQuery("select * from Basedata where type=? and fathercode='-1'",
				new String[]{String.valueOf(type)});
	}

	/**获取二级ac
	 * @param fathercode
	 * @param type
	 * @return
     */
	public Cursor getAC(String fathercode,String type){
		db=getWritableDatabase();
		return db.rawQuery("select * from Basedata where fathercode=? and type=?",
				new String[]{String.valueOf(fathercode),String.valueOf(type)});
	}
	/**
	 * 获取AC
	 * @param filed
	 * @param value
	 * @return
     */
	public Cursor getA(String filed,String value){
		db=getWritableDatabase();
		// The column name is pasted into the SQL text as given and only the value is bound as a
		// parameter, so filed must be a real column of Basedata.
		return db.rawQuery("select * from Basedata where "+filed+"=?", new String[]{String.valueOf(value)});
	}

	/**
	 * Closes whatever database the most recent query stored, so call it only after one of the
	 * query methods has set db.
	 */
	public void AClose(){
		db.close();
	}

	/**
	 * 查询整张表
	 * @return
     */
	public Cursor query(){
		db=getWritableDatabase();
		return db.query(TBL_NAME, null, null, null, null,null,null);
	}

	/**
	 * 删除指定元素
	 * @param filed 指定字段名
	 * @param value 字段值
	 */
	public  void del(String filed,String value){
		db=getWritableDatabase();
		// The value is bound as a parameter while filed goes straight into the where clause, and
		// the connection is closed before returning.
		db.delete(TBL_NAME, filed+"=?", new String[]{value});
		db.close();
	}
	/**
	 * 清空表
	 */
	public  void delAll(){
		SQLiteDatabase db=getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete(TBL_NAME, null, null);
		db.close();
	}
}
