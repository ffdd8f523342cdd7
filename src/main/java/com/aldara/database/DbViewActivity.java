/*
 * Lets the user type an SQL statement, runs it through MyDbControl when the run button is pressed,
 * and shows the rows as a table in a ListView. getData finds a minimum pixel width for each column
 * from the longest text in it, header included; then setHeadView builds a header row and
 * myDataAdapter builds body rows with those widths. Columns are matched by iteration position, so
 * each row map must iterate its keys in the same order as the first row.
 */
package com.aldara.database;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import aldara.example.aldara_libs.R;

/**
 * 可以直接查看数据库数据.
 *
 */
public class DbViewActivity extends Activity {
	Context context;
	String sqlStr;
	MyDbControl dbControl;
	List<Map<String,Object>> dataList;
	Button runBtn,clearBtn;
	ListView listView;

	int textSize;
	final int textSizepx=9;
	float density;
	float fontScale;

	int widthArry[];
	int lengthArry[];
	
	EditText editArea;
	LinearLayout headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbview);
		context=this;
		initView();
    }

	
	private void initView(){
		density=getResources().getDisplayMetrics().density;
		fontScale=getResources().getDisplayMetrics().scaledDensity;
		// Converts the fixed size of 9 to pixels with the font scale, rounding to nearest: a
		// scaledDensity of 2.0 gives (int)(18 + 0.5) = 18.
		textSize=(int)(textSizepx*fontScale + 0.5f);
		listView=(ListView) findViewById(R.id.dbview_listview);
		editArea=(EditText) findViewById(R.id.dbview_editarea);
		runBtn=(Button) findViewById(R.id.dbview_run);
		clearBtn=(Button) findViewById(R.id.dbview_clear);
		
		clearBtn.setOnClickListener(new View.OnClickListener(){

			
			@Override
			public void onClick(View v) {
					editArea.setText("");
			}
		});
		
		runBtn.setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View v) {
					sqlStr=editArea.getText().toString();
					getData();
			}
		});
		
	}
	private void setHeadView(){
		// Removes the previous query's header so headers don't pile up; the adapter is cleared
		// before addHeaderView, and getData sets the new adapter only after the header is added.
		if(headerView!=null){
			listView.removeHeaderView(headerView);
		}
		listView.setAdapter(null);
		LinearLayout header=new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		int count=0;
		for(Map.Entry<String,Object> entry:dataList.get(0).entrySet()){
			TextView tv=new TextView(context);
			tv.setMinWidth(widthArry[count]);
			tv.setText(entry.getKey().toString());
			tv.setBackgroundResource(R.drawable.common_square_fram_bg);
			header.addView(tv);
			count++;
		}
		listView.addHeaderView(header);
		headerView=header;
	}
	
	private class myDataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so each call builds a new row; a null cell shows the
				// text "null", which getData measures as 4 characters.
				LinearLayout layout=new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				int count=0;
				for(Map.Entry<String,Object> entry:dataList.get(position).entrySet()){
					TextView tv=new TextView(context);
					tv.setMinWidth(widthArry[count]);
					if(entry.getValue()!=null){
						tv.setText(entry.getValue().toString());
						String str=entry.getValue().toString();
					}else{
						tv.setText("null");
					}
					tv.setBackgroundResource(R.drawable.common_square_fram_bg);
					layout.addView(tv);
					count++;
				}
				return layout;
		}
		
	}
	
	
	private void getData(){
		if(dbControl==null){
			dbControl=new MyDbControl(this);
		}
		// returnDbListMap catches query errors itself, so a statement that fails before any row is
		// read arrives here as an empty list.
		dataList=dbControl.returnDbListMap(sqlStr,null);
		
		if(dataList!=null){
			if(dataList.size()>0){
				widthArry=new int[dataList.get(0).entrySet().size()];
				lengthArry=new int[dataList.get(0).entrySet().size()];
				
				int count=0;
				String str="";
				for(int i=0;i<dataList.size();i++){
					count=0;
					for(Map.Entry<String,Object> entry:dataList.get(i).entrySet()){
						if(entry.getValue()!=null){
							str=entry.getValue().toString();
						}else{
							str="null";
						}
						// Keeps the longest text per column; width is characters times textSize,
						// e.g. a longest value of 5 characters at textSize 18 gives a minimum of
						// 90 pixels.
						if(str.length()>lengthArry[count]){
							lengthArry[count]=str.length();
							widthArry[count]=str.length()*textSize;
						}
						count++;
					}
				}
				
				count=0;
				// Header names are measured too, so a column is never narrower than its name.
				for(Map.Entry<String,Object> entry:dataList.get(0).entrySet()){
					if(entry.getKey()!=null){
						str=entry.getKey().toString();
					}else{
						str="";
					}
					
					if(str.length()>lengthArry[count]){
						lengthArry[count]=str.length();
						widthArry[count]=str.length()*textSize;
					}
					count++;
				}
				
				
				setHeadView();
				listView.setAdapter(new myDataAdapter());
		}else{
			Toast.makeText(context, "木有数据", Toast.LENGTH_LONG).show();
		}
		}else{
			Toast.makeText(context, "语句写对了么，你个傻逼", Toast.LENGTH_LONG).show();
		}
	}

}
