/*
 * Opens a database file under a path from GetSDCard, through MyDbHelper at version 4, and runs
 * read queries that turn each cursor row into a map of column name to string value.
 * returnDbListMap returns those maps, while returnModels passes each map to Tool.mapToJavaBean.
 * Both close the cursor and the helper after each query, so the next call opens the database
 * again.
 */
package com.aldara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.aldara.common.GetSDCard;
import com.aldara.common.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDbControl {
	private String dbname;
	public MyDbHelper myDbHelper;
	
	public MyDbControl(Context context) {
		String pathName = GetSDCard.GetSDCard("/" + context.getPackageName() + "/");
		dbname = pathName + "/" + context.getPackageName() + "/"+"travel_indoor_proj.db";
		myDbHelper = new MyDbHelper(context, dbname, 4);
	}
	
	
	//返回Map所有查询结果
		public List<Map<String,Object>> returnDbListMap(String SQLString , String[] paramList){
			List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>();
			try {
					Cursor cursor = myDbHelper.getReadableDatabase().rawQuery(SQLString, paramList);
					if(cursor.getCount() > 0){
						while(cursor.moveToNext()){			
						int curLen = cursor.getColumnCount();
						Map<String,Object> map = new HashMap<String, Object>();
						for (int i = 0; i < curLen; i++) {
							// Every column is read with getString whatever its type; if two result
							// columns share a name, the later one overwrites the earlier in the
							// map.
							map.put(cursor.getColumnNames()[i], cursor.getString(i));
						}
						listmap.add(map);
					  }
					}
					ReleaseCursor(cursor);
					} catch (Exception e) {
						
						// A failure is only logged; the rows already collected are returned, an
						// empty list if the query itself failed.
						Log.i("tag", "sql_erro_  "+e.toString() );
					}
					myDbHelper.close();
					return listmap;
			}
		
		
		
		/**返回查询结果对应的Model列表
		 * @param cls java class
		 */
		public <T> List<T> returnModels(String SQLString , String[] paramList,Class<T> cls){
			List<T> list=new ArrayList<T>();	
				
				// Unlike returnDbListMap, no exception is caught here, so a failing query reaches
				// the caller.
				Cursor cursor = myDbHelper.getReadableDatabase().rawQuery(SQLString, paramList);	
					if(cursor.getCount() > 0){
						while(cursor.moveToNext()){			
						int curLen = cursor.getColumnCount();
						Map<String,Object> map = new HashMap<String, Object>();
						for (int i = 0; i < curLen; i++) {
							map.put(cursor.getColumnNames()[i], cursor.getString(i));
						}
						T model=Tool.mapToJavaBean(map,cls);
						list.add(model);
					  }
					}
					ReleaseCursor(cursor);
					myDbHelper.close();
			return list;
		}
		
		
		public SQLiteDatabase getSQLiteDatabase(){
			return myDbHelper.getWritableDatabase();
		}
		
		
		
		

		public static void ReleaseCursor(Cursor cursor){
			if(cursor!=null){
				cursor.close();
			}
		}
}
