/*
 * Shows a pick list for a transport location and returns the chosen one to the caller. The list
 * holds an optional current-position entry at index 0, followed by earlier choices read back from
 * a JSON file. The user can pick from the list, open a map picker or run a keyword search. The one
 * `list` backs both the adapter and the saved file, so iniListData must fill it before the adapter
 * is built. However a location is chosen, it goes to index 1, the list is written back as JSON,
 * and the choice is returned with RESULT_OK before the screen closes.
 */
package com.aldara.aldara_map_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldara.aldara_map_libs.ClearEditText;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_map_libs_adapter.ListView_line_history_adapter;
import com.aldara.passport.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Transport_Location_Search_Activity extends BaseActivity {

	private ClearEditText clearEditText;
	TextView mapSearch,searchBt;
	ListView historyView;
	ListView_line_history_adapter adapter;
	List<JRInterestPioInfo> list;
	/**
	 * The history is stored in the app's internal files directory as a single JSON array of the
	 * whole list, with the current-position entry included.
	 */
	public static final String fileName = "bus_line_history";  
	
	/**
	 * Comes from the caller's "code" extra and is -1 when that extra is absent. It is passed to
	 * both child screens as their extra and as the request code, so onActivityResult reacts only
	 * when it equals one of the two JRBus_Line_Search_Activity codes.
	 */
	int reqCode =-1;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_map_location_search);
		reqCode = getIntent().getIntExtra("code",-1);
		list = new ArrayList<JRInterestPioInfo>();
		// Must run before the adapter is created so the adapter starts out holding the loaded
		// entries.
		iniListData();
		adapter = new ListView_line_history_adapter(getApplicationContext(),list);
		initView();
		setTitle();
	}

	private void initView() {
		
		clearEditText = (ClearEditText)findViewById(R.id.map_search_edit);
		mapSearch = (TextView)findViewById(R.id.map_search_tv);
		searchBt=(TextView)findViewById(R.id.key_search_tv);
		historyView = (ListView)findViewById(R.id.transport_lines_listview);
		historyView.setAdapter(adapter);
		
		mapSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Transport_Location_Search_Activity.this, Transport_Location_map_Activity.class);
				intent.putExtra("code", reqCode);
				// A negative request code makes Android deliver no result back here, so with
				// reqCode -1 the map picker's choice is never received.
				startActivityForResult(intent,reqCode);
			}
		});
		
		searchBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keywork=clearEditText.getText().toString().trim();
				// A keyword of only spaces is also rejected, because it has already been trimmed.
				if(keywork.trim().equals("")){
					Toast.makeText(Transport_Location_Search_Activity.this, "请先输入关键字", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent=new Intent();
					intent.setClass(Transport_Location_Search_Activity.this, Trainsport_key_Search_result_activity.class);
					intent.putExtra("code", reqCode);
					intent.putExtra("key",keywork);
					startActivityForResult(intent,reqCode);
				}
			}
		});
		
		clearEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Selecting all the text lets typing replace the previous keyword in one step.
				clearEditText.selectAll();
			}
		});
		
		historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JRInterestPioInfo data = (JRInterestPioInfo)parent.getItemAtPosition(position);
				// The list is reordered and saved before the screen closes, so the next visit
				// lists this choice right after the current-position entry.
				upData(data);
				Gson gson= new Gson();
				
				//保存文件
				String oo=gson.toJson(list);
				writeInDataFile(oo, getApplicationContext(), fileName);
				
				//返回数据
				Intent intent = new Intent();
				intent.putExtra("address", data.getAddress());
				intent.putExtra("location",data.getPoint());
				// Entries that came from the map picker carry no name, because it returns only
				// "address" and "location"; this extra can therefore be null.
				intent.putExtra("name",data.getName());
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}

	private void setTitle() {
		titleBar.setTitle("公交路线");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", requestCode+"");
		if(data != null && resultCode == RESULT_OK){
			switch (requestCode) {
			case JRBus_Line_Search_Activity.addressCode:
				JRInterestPioInfo info0 = new JRInterestPioInfo();
				if(data.getStringExtra("name")!=null){
					info0.setName(data.getStringExtra("name"));
				}
				info0.setAddress(data.getStringExtra("address"));
				info0.setPoint((JRPoint) data.getSerializableExtra("location"));
				// Index 0 stays fixed. For example, [me, A, B] becomes [me, new, A, B], [me]
				// becomes [me, new], and an empty list becomes [new].
				if(list.size()>1){
					list.add(1, info0);
				}else{
					list.add(info0);
				}
				refreshList(list);
				
				Gson gson= new Gson();
				String oo=gson.toJson(list);
				writeInDataFile(oo, getApplicationContext(), fileName);
				// The child's intent is passed up unchanged, so the caller receives exactly the
				// extras the child set.
				setResult(RESULT_OK, data);
				finish();
				break;
			// This branch is handled exactly like addressCode: insert at 1, trim, save, return.
			case JRBus_Line_Search_Activity.chooseAddressCode:
				JRInterestPioInfo info_ = new JRInterestPioInfo();
				if(data.getStringExtra("name")!=null){
					info_.setName(data.getStringExtra("name"));
				}
				info_.setAddress(data.getStringExtra("address"));
				info_.setPoint((JRPoint) data.getSerializableExtra("location"));
				if(list.size()>1){
					list.add(1, info_);
				}else{
					list.add(info_);
				}
				refreshList(list);
				Gson gson_= new Gson();
				String oo_=gson_.toJson(list);
				writeInDataFile(oo_, getApplicationContext(), fileName);
				setResult(RESULT_OK, data);
				finish();
				
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 检查集合l，如果超过10条，删除第11条
	 */
	void refreshList(List l){
		if(l!=null){
			// Each caller adds at most one entry before calling this, so the size never exceeds
			// 11. Index 10 is the oldest entry, because new ones are inserted at index 1.
			if(l.size()>10){
				l.remove(10);
			}
		}
	}
	
	public void iniListData(){
		// The current-position entry is added only when a fix with a known city exists. It is
		// labelled with the literal address string that the dedupe check below looks for.
		if(LocationManage.location!=null && LocationManage.location.getCity()!=null){
			JRInterestPioInfo myInfo = new JRInterestPioInfo();
			myInfo.setAddress("我的位置");
			myInfo.setPoint(new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude()));
			list.add(0, myInfo);
		}
		//搜索历史记录
		String jsonStr = getFromDataFile(getApplicationContext(), fileName);
		// A missing or unreadable file makes getFromDataFile return "", so a first run simply
		// shows no history.
		if(jsonStr!=null && !"".equals(jsonStr)){
			Gson gson= new Gson();
			Type infoType=new TypeToken<List<JRInterestPioInfo>>(){}.getType();
			List<JRInterestPioInfo> infos=gson.fromJson(jsonStr, infoType);
			list.addAll(infos);
			/**
			 * 当有2条以上记录存在的时候，如果list(1)是我的位置，就删去list(1)。
			 */
			if(list.size()>1){
				// The saved file already starts with an old current-position entry. With a new
				// fix, [me, me(old), A] becomes [me, A]; without a fix, [me(old), A] is kept as it
				// is.
				if("我的位置".equals(list.get(1).getAddress())){
					list.remove(1);
				}
			}
		}
	}
	
	public void  upData(JRInterestPioInfo info){
		// The entry at index 0 stays there, so the current position is neither moved nor doubled.
		if(list.indexOf(info)==0){
			return;
		}
		// Example: with [me, A, B, C], tapping C gives [me, C, A, B]. remove and indexOf go
		// through JRInterestPioInfo.equals.
		if(list.size()<2){
			list.add(1, info);
		}else{
			list.remove(info);
			list.add(1, info);
		}
	}
	public void writeInDataFile(String Object, Context c, String fileName){   
        
        try{
        	String currentPath = c.getFilesDir().getAbsolutePath()+ File.separator + fileName;
        	// This goes through the override below, which joins its argument onto the external
        	// storage directory.
        	deleteFile(currentPath);
            File file = new File(currentPath);//文件夹路径
            file.createNewFile();
            // With a null string the file is left created but empty. FileWriter is opened without
            // append, so any earlier content is replaced.
            if(Object !=null){
                FileWriter fs=new FileWriter(currentPath);   
                    
                fs.write(Object);    
                fs.flush();    
                fs.close();   
            }
        }   
       catch(Exception e){   
           System.out.println("写文件操作出错");   
           e.printStackTrace();   
       }              
    } 
    
    public static String getFromDataFile(Context c, String fileName){   
    	String s = "";
        try{
            String currentPath = c.getFilesDir().getAbsolutePath()+ File.separator +fileName;
        	InputStreamReader   inputReader = new InputStreamReader(new FileInputStream(currentPath));
        	BufferedReader bufReader = new BufferedReader(inputReader);
        	String line="";
        	// Lines are joined without separators, which suits the single-line JSON that Gson
        	// produces.
        	while((line = bufReader.readLine()) != null) 
        		s += line;
        	bufReader.close();
        }   
       catch(Exception e){   
           e.printStackTrace();  
           return "";
       }              
        return s;
    } 
    
	@Override
	public boolean deleteFile(String fileName) {
		boolean status = true;
		SecurityManager checker = new SecurityManager();

		// The result is false when the name is empty, when the joined path is not a regular file,
		// or when deletion throws SecurityException. The name is appended to the external storage
		// path with no separator added.
		if (!fileName.equals("")) {
			File path = Environment.getExternalStorageDirectory();
			File newPath = new File(path.toString() + fileName);
			checker.checkDelete(newPath.toString());
			if (newPath.isFile()) {
				try {
					Log.i("DirectoryManager deleteFile", fileName);
					newPath.delete();
				} catch (SecurityException se) {
					se.printStackTrace();
					status = false;
				}
			} else
				status = false;
		} else
			status = false;
		return status;
	}

}
