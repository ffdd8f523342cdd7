/*
 * Owns the local SQLite schema for menu functions, goods-class models and goods. It holds three
 * tables whose columns are all text except an autoincrement id. SQLiteOpenHelper calls onCreate
 * when the database is first created and onUpgrade when the stored version is lower than the one
 * given to the constructor. onUpgrade drops each of the three tables that isExist finds in
 * sqlite_master and then recreates all three, so raising the version number erases every stored
 * row. isExist is public, so callers holding an open database can use it too.
 */
package com.aldara.aldara_travel.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 菜单功能的本地数据库
 */
public class MenuFunctionSQLiteHeper extends SQLiteOpenHelper {
 // 创建 方法 的数据库数据表
    final String CREATE_TABLE_MENUFUNCTION =
            "Create table MenuFunction(" +
                    "id integer primary key autoincrement," +
                    "amipiNo nvarchar(10)," +
                    "amiMenuName nvarchar(10)," +
                    "amiManualCode nvarchar(10)," +
                    "amiParam nvarchar(150)," +
                    "amiPageCode nvarchar(150)," +
                    "amiEnabled nvarchar(100)," +
                    "amiTooltip nvarchar(100)," +
                    "amiCreateTime nvarchar(100)," +
                    "enableImgUrl nvarchar(500)," +
                    "disabledImgUrl nvarchar(500)," +
                    "clickImgUrl nvarchar(500)" +
                    ");";
    // 创建 Model 的数据表
    final String CREATE_TABLE_GCMODEL = "create table gcModel(" +
            "id integer primary key autoincrement," +
            "classCode nvarchar(100)," +
            "amipiNo nvarchar(100)," +
            "amiMenuName nvarchar(100)," +
            "amiManualCode nvarchar(100)" +
            ");";

    // 创建 goods  的数据表
    final String CREATE_TABLE_GCGOODS = "Create table gcGoods(" +
            "id integer primary key autoincrement," +
            "gcId  nvarchar(100)," +
            "amipiNo nvarchar(100)," +
            "classCode nvarchar(100)," +
            "gcGuid nvarchar(100)," +
            "gcCode nvarchar(100)," +
            "gcName nvarchar(100)," +
            "gcParentCode nvarchar(100)," +
            "gcLevel  nvarchar(100)," +
            "gcState nvarchar(100)," +
            "amiMenuName nvarchar(100)," +
            "gcNote nvarchar(100)," +
            "gcTime nvarchar(100)," +
            "classGuid nvarchar(100)," +
            "gcClassNo nvarchar(100)," +
            "ocgcocgcdtValue nvarchar(100)," +
            "ocgcDisplayType nvarchar(100)" +
            ");";

    /**
     *
     * @param context 上下文
     * @param name    该数据库的名字；CursorFactory 不需要自定义，这里传 null
     * @param version 数据库的版本号，升级时用于判断之前的版本
     */
    public MenuFunctionSQLiteHeper(Context context, String name,int version) {
        // The null CursorFactory gives queries the default cursor type. name and version pass
        // through unchanged, so passing a higher version makes the next open run onUpgrade.
        super(context, name, null, version);
    }

    // 数据表的创建
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建 method 数据表
        sqLiteDatabase.execSQL(CREATE_TABLE_MENUFUNCTION);

        // 创建 Model 的数据表
        sqLiteDatabase.execSQL(CREATE_TABLE_GCMODEL);

        // 创建 goods  的数据表
        sqLiteDatabase.execSQL(CREATE_TABLE_GCGOODS);
    }

    // 升级时删除旧表并重新创建
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 先删除已存在的表
        dropTable(sqLiteDatabase, "MenuFunction");
        // Each drop is guarded by an existence check, so an upgrade still succeeds when the old
        // database lacks some of these tables, instead of failing on DROP TABLE.
        dropTable(sqLiteDatabase, "gcModel");
        dropTable(sqLiteDatabase, "gcGoods");

        // 重新创建
        sqLiteDatabase.execSQL(CREATE_TABLE_MENUFUNCTION);

        // 创建 Model 的数据表
        sqLiteDatabase.execSQL(CREATE_TABLE_GCMODEL);

        // 创建 goods  的数据表
        sqLiteDatabase.execSQL(CREATE_TABLE_GCGOODS);

    }

    /**  删除表method
     * 1：先确定当前的数据库中是否有这个表；
     * 2.如果获取的表是存在的数据库中就需要删除表
     * @param db  数据库
     * @param tableName   数据库表名
     */
    private void dropTable(SQLiteDatabase db, String tableName) {
        // 只有表存在时才删除
        if(isExist(db, tableName)) {
            // The table name is concatenated rather than bound because SQLite cannot bind
            // identifiers; the callers shown pass only fixed literal names.
            db.execSQL("drop table " + tableName);
        }

    }

    /**  判断表是不是存在   (isExist) --- 是否存在
     * 当前所建的表在数据库中是不是有存在，有的话就返回值boolean = true；不然就是false
     * @param db  数据库
     * @param tableName   所判断的表
     * @return
     */
    public boolean isExist(SQLiteDatabase db, String tableName) {
        // Starts as false, so a query that yields no row also reports the table as absent.
        boolean result = false;
        // 获取查找数据库的sql语句
        String findsql = "select count(*) as c from sqlite_master where type ='table' and name =?;";

        // The name is bound as a parameter and compared only with sqlite_master entries of type
        // table, so an index or view with the same name does not count.
        Cursor cursor = db.rawQuery(findsql, new String[]{tableName});
        /**
         * moveToNext() :
                 1. 游标从位置-1开始向前移动一个位置，如果移动后的

                     记录不存在，此方法返回false,否则返回true;
                 2. 刚开始打开cursor时指向第一条数据的前面，因此要取到

                    第一条数据必须首先执行一次moveToNext()方法；
         */
        if (cursor.moveToNext()) {
            // An aggregate count without GROUP BY gives one row: for example 1 when the table
            // exists and 0 when it does not.
            int count = cursor.getInt(0);
            // 判断在数据库中（数据表）中是不是有存在
            if (count > 0) {
                result = true;
            }
        }
        // Closed before returning so the cursor does not keep holding database resources.
        cursor.close();

        return result;
    }
}
