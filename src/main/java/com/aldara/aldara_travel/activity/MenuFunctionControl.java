/*
 * Fetches the home-page menu buttons for one account number (amipiNo) and caches them in a local
 * SQLite database, then hands the cached copy back through a CallBackListener. select() reads the
 * stored amiCreateTime and sends it with the request. A non-empty reply replaces this account's
 * rows in the MenuFunction, gcModel and gcGoods tables and starts image downloads. Success and
 * failure both end in addData, which rebuilds the nested models from the database. setBackListener
 * must come before select(). searchNo is a separate lookup of logistics info by mail number, and
 * its result goes to the OnSearchListener.
 */
package com.aldara.aldara_travel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;

import com.aldara.common.Watting;
import com.aldara.cre.model.OrderSearchInfo;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.config.MenuFunctionSQLiteHeper;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.model.MenuFunction_gcModel;
import com.aldara.model.gcGoods;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能健逻辑
 */
public class MenuFunctionControl {
    /**
     * Database helper for menu_function.db, version 3. Each read and write reaches the database
     * through getReadableDatabase(), and addData closes the helper once it has read everything.
     */
    private MenuFunctionSQLiteHeper functionSQLiteHeper;
    private MenuFunctionButtonModel buttonModel;
    private Context context;
    /**
     * amipiNo is the key for every row this class writes, reads or deletes, so one database can
     * cache menus for several account numbers.
     */
    private String amipiNo, dbName;
    /**
     * Starts empty. loadData overwrites it with the first cached row's timestamp, so the first
     * request for an uncached account sends an empty amiCreateTime.
     */
    private String amiCreateTime = "";
    private CallBackListener backListener;
    /**
     * Package-private and optional. searchNo checks it for null and drops the result when no
     * listener is set.
     */
    OnSearchListener onSearchListener;
    private TrainHttp trainHttp;
    /**
     * The database name and version are fixed here, so every instance shares the same file
     * whatever the account number.
     */
    public MenuFunctionControl(Context context,String amipiNo){
        trainHttp = new TrainHttp(context);
        this.context = context;
        this.amipiNo = amipiNo;
        this.dbName = "menu_function.db";
         functionSQLiteHeper = new MenuFunctionSQLiteHeper(context,dbName,3);
    }

    /**
     * Sends the mail number and user id to the logistics endpoint with the LOCK waiting mode. Only
     * onSuccess is overridden, so this class forwards nothing on failure.
     */
    public void searchNo(String sendOrderNo,String uid){
        Bundle bundle = new Bundle();
        bundle.putString("oeiMailno",sendOrderNo);
        bundle.putString("uId",uid);
        trainHttp.getData("@RailwayExpressController.GetLogisticsInfoByMailno",bundle, Watting.LOCK, new DataCallBack<OrderSearchInfo>(OrderSearchInfo.class) {
            @Override
            public void onSuccess(OrderSearchInfo result) {
                  if (null != onSearchListener){
                      onSearchListener.onSearchBack(result);
                  }
            }
        });
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }
    //获取图标
    private void getMenuFunction(final String amiCreateTime){
        Bundle bundle = new Bundle();
        bundle.putString("amipiNo",amipiNo);
        bundle.putString("amiCreateTime",amiCreateTime);
        // The reply is parsed as an array of button models, one entry per menu button.
        trainHttp.getData("@CommonAddressController.MenuFunctionButton",bundle,Watting.LOCK,new DataCallBack<MenuFunctionButtonModel[]>(MenuFunctionButtonModel[].class){

            @Override
            public void onSuccess(MenuFunctionButtonModel[] result) {
                // An empty reply leaves the existing cache as it is. For example, if 5 buttons are
                // cached and the server returns 0, addData still delivers those 5.
                if (result.length > 0){
                    // Clear the old rows before inserting, so a refresh replaces the rows instead of
                    // adding to them (also when the home page's two menus asked at once).
                    deleteData();
                    for (MenuFunctionButtonModel menuFunctionButtonModel : result){
                        // Each of the three image URLs is downloaded into "/express/" with a
                        // throwaway ImageView, and empty URLs are skipped. The getters must return
                        // empty strings rather than null, because length() is called on them
                        // directly.
                        if (menuFunctionButtonModel.getDisabledImgUrl().length() > 0) {
                            AsyncTaskTools.execute(new imgTask(new ImageView(context), menuFunctionButtonModel.getDisabledImgUrl(), "/express/"));
                        }
                        if (menuFunctionButtonModel.getEnableImgUrl().length() > 0) {
                            AsyncTaskTools.execute(new imgTask(new ImageView(context), menuFunctionButtonModel.getEnableImgUrl(), "/express/"));
                        }
                        if (menuFunctionButtonModel.getClickImgUrl().length() > 0) {
                            AsyncTaskTools.execute(new imgTask(new ImageView(context), menuFunctionButtonModel.getClickImgUrl(), "/express/"));
                        }
                        // The image tasks run asynchronously, so the row is inserted without
                        // waiting for the downloads to finish.
                        insert(menuFunctionButtonModel);
                    }
                }
                // Runs on both success paths, so the listener always receives what is in the
                // database after any replacement.
                addData();
            }

            @Override
            public void onFail(DataException ex) {

                // On failure the cached rows from an earlier session are delivered, or an empty
                // list if nothing is cached.
                addData();
            }
        });

    }
    //删除数据库缓存
    private void deleteData(){
        // Only this account number's rows are removed from the three tables; caches for other
        // amipiNo values stay.
        functionSQLiteHeper.getReadableDatabase().delete("MenuFunction","amipiNo=?",new String[]{amipiNo});
        functionSQLiteHeper.getReadableDatabase().delete("gcModel","amipiNo=?",new String[]{amipiNo});
        functionSQLiteHeper.getReadableDatabase().delete("gcGoods","amipiNo=?",new String[]{amipiNo});
    }
    //插入数据
    private void insert(MenuFunctionButtonModel buttonModel){
        // One MenuFunction row per button, holding every scalar field and the three image URLs.
        // addData reads them back by the same column names.
        ContentValues function_values = new ContentValues();
        function_values.put("amipiNo", amipiNo);
        function_values.put("amiMenuName", buttonModel.getAmiMenuName());
        function_values.put("amiManualCode", buttonModel.getAmiManualCode());
        function_values.put("amiParam", buttonModel.getAmiParam());
        function_values.put("amiPageCode", buttonModel.getAmiPageCode());
        function_values.put("amiEnabled", buttonModel.getAmiEnabled());
        function_values.put("amiTooltip", buttonModel.getAmiTooltip());
        function_values.put("amiCreateTime", buttonModel.getAmiCreateTime());
        function_values.put("enableImgUrl", buttonModel.getEnableImgUrl());
        function_values.put("disabledImgUrl", buttonModel.getDisabledImgUrl());
        function_values.put("clickImgUrl", buttonModel.getClickImgUrl());

        functionSQLiteHeper.getReadableDatabase().insert("MenuFunction", null, function_values);

        // The gcModel and gcGoods rows carry amiMenuName, because addData joins them to their
        // button by amipiNo plus menu name rather than by a row id.
        ContentValues gcModel_values = new ContentValues();
        gcModel_values.put("amipiNo", amipiNo);
        gcModel_values.put("amiManualCode", buttonModel.getAmiManualCode());
        gcModel_values.put("amiMenuName", buttonModel.getAmiMenuName());
        // Buttons without a gcModel get only the MenuFunction row. Once a gcModel exists,
        // getGsGoodsClass() must not be null, because its fields are read without a check.
        if (buttonModel.getGcModel() != null) {
            gcModel_values.put("classCode", buttonModel.getGcModel().getClassCode());
            functionSQLiteHeper.getReadableDatabase().insert("gcModel", null, gcModel_values);

            gcGoods good = buttonModel.getGcModel().getGsGoodsClass();
            ContentValues good_vValues = new ContentValues();
            good_vValues.put("amipiNo", amipiNo);
            good_vValues.put("gcId", good.getGcId());
            good_vValues.put("amiMenuName", buttonModel.getAmiMenuName());
            good_vValues.put("classCode", buttonModel.getGcModel().getClassCode());
            good_vValues.put("gcGuid", good.getGcGuid());
            good_vValues.put("gcCode", good.getGcCode());
            good_vValues.put("gcName", good.getGcName());
            good_vValues.put("gcParentCode", good.getGcParentCode());
            good_vValues.put("gcLevel", good.getGcLevel());
            good_vValues.put("gcState", good.getGcState());
            good_vValues.put("gcNote", good.getGcNote());
            good_vValues.put("gcTime", good.getGcTime());
            good_vValues.put("classGuid", good.getClassGuid());
            good_vValues.put("gcClassNo", good.getGcClassNo());
            good_vValues.put("ocgcocgcdtValue", good.getOcgcocgcdtValue());
            good_vValues.put("ocgcDisplayType", good.getOcgcDisplayType());

            functionSQLiteHeper.getReadableDatabase().insert("gcGoods", null, good_vValues);
        }

    }
    //查询数据库 有版本更新获取新数据
   private void loadData(){
       // Only the first matching row's amiCreateTime is read, and that single value is sent as the
       // cache's timestamp.
       Cursor cursor = functionSQLiteHeper.getReadableDatabase().rawQuery("select * from MenuFunction where amipiNo=?",new String[]{amipiNo});

       // Both branches send the request. With no cached row, the field keeps its current value,
       // which is "" on the first call.
       if (cursor.moveToNext()){
            amiCreateTime = cursor.getString(cursor.getColumnIndex("amiCreateTime"));
           getMenuFunction(amiCreateTime);

       }else{
           getMenuFunction(amiCreateTime);
       }
       ReleaseCursor(cursor);
   }
    public void setBackListener(CallBackListener backListener){
        this.backListener = backListener;
    }
    /**
     * Public entry point. The result arrives later through backListener, not as a return value.
     */
    public void select(){
        loadData();
    }
    /**
     * Rebuilds the nested models in three levels of queries: each MenuFunction row, then the
     * gcModel rows with the same menu name, then the gcGoods rows with that name.
     */
    private void addData(){
        List<MenuFunctionButtonModel> buttonModels = new ArrayList<>();
        Cursor functionCousor = functionSQLiteHeper.getReadableDatabase().rawQuery("select * from MenuFunction where amipiNo=?", new String[]{amipiNo});
        while (functionCousor.moveToNext()) {
            MenuFunctionButtonModel buttonModel = new MenuFunctionButtonModel();
            buttonModel.setAmiCreateTime(functionCousor.getString(functionCousor.getColumnIndex("amiCreateTime")));
            buttonModel.setAmiEnabled(functionCousor.getString(functionCousor.getColumnIndex("amiEnabled")));
            buttonModel.setAmiManualCode(functionCousor.getString(functionCousor.getColumnIndex("amiManualCode")));
            buttonModel.setAmiMenuName(functionCousor.getString(functionCousor.getColumnIndex("amiMenuName")));
            buttonModel.setAmiPageCode(functionCousor.getString(functionCousor.getColumnIndex("amiPageCode")));
            buttonModel.setAmiParam(functionCousor.getString(functionCousor.getColumnIndex("amiParam")));
            buttonModel.setAmiTooltip(functionCousor.getString(functionCousor.getColumnIndex("amiTooltip")));
            buttonModel.setClickImgUrl(functionCousor.getString(functionCousor.getColumnIndex("clickImgUrl")));
            buttonModel.setDisabledImgUrl(functionCousor.getString(functionCousor.getColumnIndex("disabledImgUrl")));
            buttonModel.setEnableImgUrl(functionCousor.getString(functionCousor.getColumnIndex("enableImgUrl")));

            Cursor gcModelCursor = functionSQLiteHeper.getReadableDatabase().rawQuery("select * from gcModel where amipiNo=? and amiMenuName=?", new String[]{amipiNo,buttonModel.getAmiMenuName()});
            // If several gcModel rows share a menu name, each one replaces the previous
            // setGcModel, so the last row wins.
            while (gcModelCursor.moveToNext()) {
                MenuFunction_gcModel backInfo = new MenuFunction_gcModel();
                backInfo.setClassCode(gcModelCursor.getString(gcModelCursor.getColumnIndex("classCode")));
                 Cursor gcGoodsCursor =  functionSQLiteHeper.getReadableDatabase().rawQuery("select * from gcGoods where amipiNo=? and amiMenuName=?", new String[]{amipiNo,gcModelCursor.getString(gcModelCursor.getColumnIndex("amiMenuName"))});

                while (gcGoodsCursor.moveToNext()) {
                    gcGoods good = new gcGoods();
                    good.setClassGuid(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("classGuid")));
                    good.setGcClassNo(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcClassNo")));
                    good.setGcCode(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcCode")));
                    good.setGcGuid(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcGuid")));
                    good.setGcId(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcId")));
                    good.setGcLevel(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcLevel")));
                    good.setGcName(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcName")));
                    good.setGcNote(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcNote")));
                    good.setGcParentCode(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcParentCode")));
                    good.setGcState(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcState")));
                    good.setGcTime(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("gcTime")));
                    good.setOcgcDisplayType(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("ocgcDisplayType")));
                    good.setOcgcocgcdtValue(gcGoodsCursor.getString(gcGoodsCursor.getColumnIndex("ocgcocgcdtValue")));

                    // The same overwrite happens here. For example, two gcGoods rows named "X"
                    // leave only the second on backInfo.
                    backInfo.setGsGoodsClass(good);
                 }
                ReleaseCursor(gcGoodsCursor);

                buttonModel.setGcModel(backInfo);
             }
            ReleaseCursor(gcModelCursor);

            buttonModels.add(buttonModel);
         }
        ReleaseCursor(functionCousor);
        // The helper is closed only after every cursor has been released.
        functionSQLiteHeper.close();
        // Called without a null check, so setBackListener must already have been called.
        backListener.onSuccess(buttonModels);
 }

    /**
     * Tolerates a null cursor, so callers can release without checking.
     */
    public static void ReleaseCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    /**
     * This field is only stored and returned; the load and cache path never reads or writes it.
     */
    public MenuFunctionButtonModel getMenuFunctionButtonModel(){
        return buttonModel;
    }
    public void setMenuFunctionButtonModel(MenuFunctionButtonModel buttonModel){
        this.buttonModel = buttonModel;
    }


    public interface CallBackListener{
        void onSuccess(List<MenuFunctionButtonModel> buttonModels);
    }

    public interface OnSearchListener{
         void onSearchBack(OrderSearchInfo searchInfo);
    }
}
