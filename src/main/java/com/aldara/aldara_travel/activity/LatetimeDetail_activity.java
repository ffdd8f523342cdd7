/*
 * Shows the on-time and late details of one train for a given station and lets the user turn a
 * reminder for that train on or off. Each onResume reads the city, train number, start time and
 * toggle state from the intent extras, registers a callback on LateTimeControl and requests the
 * details, then looks up the views. When the details arrive, the callback fills the header,
 * replaces the station list, works out from the matching row whether the train has already passed
 * the station, and sizes the ListView to its full content inside the ScrollView. The toggle writes
 * or clears the chosen train in the LatetimeTrain preferences and starts or stops the main
 * activity's late timer.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.android.common.logging.Log;
import com.aldara.advert.view.AdView;
import com.aldara.common.SpecialCalendar;
import com.aldara.customview.JrLinearLayout;
import com.aldara.customview.JrTextView;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.LateTimeDetailModel;
import com.aldara.aldara_travel.model.TrainInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LatetimeDetail_activity extends BaseActivity
	{

	/**
	 * Static, so a value given through setBundle is shared by every instance; getIntentData reads
	 * a local Bundle of the same name, not this field.
	 */
	private static  Bundle bundle;
	private LateTimeControl control;
	private ListView listView;
	private List<TrainInfo> list = new ArrayList<TrainInfo>();
	private TextView showTest;
	private ShowTravelInfoAdapter adapter;
	private LateTimeDetailModel detailModel = new LateTimeDetailModel();
	private TextView riding_date, riding_date_week;
	private TextView orderchildName;// 车次号
	private TextView bus_origin_text;// 出发站
	private TextView bus_destination_text;// 终点站
	private TextView time;// 历时

	private TextView bus_origin_time;//出发时间
	private TextView endTime;//终到时间

	private TextView time_type;

	private ToggleButton choose_showLatetime_travel;// 选择
	private String nowCity;

	private String time_allCc;// 车次号
	private String time_Initial_time;
	/**
	 * Toggle state; applied to the ToggleButton in intiView and updated by its listener.
	 */
	private boolean isChecked = false;
	/**
	 * Set once the user flips the toggle, so later onResume calls keep the user's choice instead
	 * of re-reading isChecked from the intent; onNewIntent clears it.
	 */
	private boolean btnIsChoose = false;
	
	//是否已经过该站(true:经过了站点 false:没有经过该站)
	private boolean isPass = false;
	/**
	 * Plain-text status of the matching station row, appended to the toast when the toggle is
	 * refused.
	 */
	private String showText = "";
	
	//正晚点广告版
	private AdView latetime_detail_adview_01;
	private AdView latetime_detail_adview_02;
	private ScrollView scrollview_show;
	private JrLinearLayout show_travel_latetime_info_01;
	private JrLinearLayout show_travel_latetime_info_02;
	
	 
	/**
	 * setIntent makes the getIntent call in onResume see the new extras, and clearing btnIsChoose
	 * lets that intent's isChecked value apply again.
	 */
	@Override
	protected void onNewIntent(Intent intent)
		{
	    	super.onNewIntent(intent);
	        setIntent(intent);
	        btnIsChoose = false;
		}



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latetime_detail);
    }



	/**
	 * All setup runs here rather than in onCreate, so every resume re-reads the intent,
	 * re-requests the details and rebuilds the adapter. loadData runs before intiView, and its
	 * callback uses the views and adapter that intiView assigns.
	 */
	@Override
    protected void onResume()
    {
		super.onResume();
		// Without extras the fields keep their values from an earlier resume.
		if(getIntent().getExtras()!=null){
			getIntentData();
		}
        control = LateTimeControl.getController(getApplicationContext()); 
        loadData();
        setTitle();
        intiView();
        isChoosed();
    }

    private void getIntentData()
    {
    	Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        
        nowCity = bundle.getString("city");
        time_allCc=bundle.getString("trainMunber");
        time_Initial_time=bundle.getString("startTime");
        // isChecked may arrive as a String or as a boolean extra: the string "true" in any case
        // gives true, any other string such as "yes" gives false, and a missing extra gives false.
        if(!btnIsChoose){
        	if(bundle.getString("isChecked")!=null){
            	isChecked = Boolean.valueOf(bundle.getString("isChecked"));
            }else{
            	isChecked = bundle.getBoolean("isChecked",false);
            }
        }
        
        Log.i("info", "LatetimeDetail_activity--onResume()--" + nowCity + "-----"
                + time_allCc + "-----" + time_Initial_time + "---" + isChecked);
    }

    private void intiView()
    {
        showTest = (TextView) findViewById(R.id.show_travel_station);
        showTest.setText(nowCity + "站正晚点提醒");

        riding_date = (TextView) findViewById(R.id.riding_date);
        riding_date_week = (TextView) findViewById(R.id.riding_date_week);

        orderchildName = (TextView) findViewById(R.id.orderchildName);
        bus_origin_text = (TextView) findViewById(R.id.bus_origin_text);
        bus_destination_text = (TextView) findViewById(R.id.bus_destination_text);

        time = (TextView) findViewById(R.id.time);
        bus_origin_time=(TextView) findViewById(R.id.bus_origin_time);
        endTime=(TextView) findViewById(R.id.endTime);
        time_type = (TextView) findViewById(R.id.time_type);

        choose_showLatetime_travel = (ToggleButton) findViewById(R.id.choose_showLatetime_travel);
        // Set before the listener is attached, so restoring the state does not write preferences
        // or touch the timer.
        choose_showLatetime_travel.setChecked(isChecked);
        choose_showLatetime_travel
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton btn, boolean Checked)
                    {
                        {
                            isChecked = Checked;
                            // Marks the state as user-chosen so the next getIntentData leaves
                            // isChecked alone.
                            btnIsChoose = true;
                            if (isChecked)
                            {
                            	// The listener is detached while the toggle is set back to false,
                            	// so the saved train and the timer are left as they are.
                            	if(isPass){
                            		Toast.makeText(LatetimeDetail_activity.this, "当前车次"+showText, Toast.LENGTH_SHORT).show();
                            		isChecked = false;
                            		btn.setOnCheckedChangeListener(null);
                            		choose_showLatetime_travel.setChecked(false);
                            		btn.setOnCheckedChangeListener(this);
                            	}else{
                            		// Mode 0 is MODE_PRIVATE, the same file the else branch and
                            		// isChoosed use.
                            		SharedPreferences preferences = getSharedPreferences("LatetimeTrain",
                                            0);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("trainMunber", time_allCc);
                                    editor.putString("startTime", time_Initial_time);
                                    // The city is stored with every '站' removed, the same form
                                    // loadData compares against station names.
                                    editor.putString("city", nowCity.replace("站", ""));
                                    editor.commit();
                                    
                                    // getMainActivity may return null, in which case only the
                                    // preferences change.
                                    if(LatetimeDetail_activity.this.getMainActivity() != null){
                                    	LatetimeDetail_activity.this.getMainActivity().startLateTimer();
                                    }
                            	}
                            }
                            else
                            {
                                SharedPreferences preferences = getSharedPreferences("LatetimeTrain", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Putting null removes the key, so isChoosed later reads null and
                                // treats no train as chosen.
                                editor.putString("trainMunber", null);
                                editor.putString("startTime", null);
                                editor.putString("city", null);
                                editor.commit();
                                if(LatetimeDetail_activity.this.getMainActivity() != null){
                                	LatetimeDetail_activity.this.getMainActivity().stopLateTimer();
                                }
                            }
                        }
                    }
                });

        
        latetime_detail_adview_01=(AdView)findViewById(R.id.latetime_detail_adview_01);
        latetime_detail_adview_01.getNoticeView().setTextColor(LatetimeDetail_activity.this.getResources().getColor(R.color.gray_black));
        latetime_detail_adview_02=(AdView)findViewById(R.id.latetime_detail_adview_02);
        latetime_detail_adview_02.getNoticeView().setTextColor(LatetimeDetail_activity.this.getResources().getColor(R.color.gray_black));
        // A new adapter is created on every resume; it reads the activity's list field, so data
        // loaded earlier carries over.
        adapter = new ShowTravelInfoAdapter();
        listView = (ListView) findViewById(R.id.show_train_info_list);
        listView.setAdapter(adapter);
        scrollview_show=(ScrollView)findViewById(R.id.scrollview_show);
        
        show_travel_latetime_info_01=(JrLinearLayout)findViewById(R.id.show_travel_latetime_info_01);
        show_travel_latetime_info_02=(JrLinearLayout)findViewById(R.id.show_travel_latetime_info_02);
        
        
    }

    private void setTitle()
    {
        jrTitleBar.setTitle("正晚点详情");
    }
    private void setView()
    {     
    	
        // Keeps only the part before the first space, e.g. "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd";
        // a value without a space is shown whole.
        riding_date.setText(detailModel.getStartTimeDate().split(" ")[0]);
        // The full string is passed; SimpleDateFormat.parse reads the leading date and ignores the
        // trailing time.
        riding_date_week.setText(getDate(detailModel.getStartTimeDate()));

        orderchildName.setText(detailModel.getTime_allCc());

        bus_origin_text.setText(detailModel.getStartStationName());
        time.setText(detailModel.getLishi());
        bus_destination_text.setText(detailModel.getEndStationName());
        
        bus_origin_time.setText(detailModel.getStartStationTime());
        endTime.setText(detailModel.getEndStationTime());
        
        time_type.setText(detailModel.getDay_difference());
        
        // getLated must hold an integer string or parseInt throws; 0 shows the first info block
        // and any other value the second, always hiding the other one.
        int type=Integer.parseInt(detailModel.getLated());
        
        if(type==0){
        	show_travel_latetime_info_02.setVisibility(View.GONE);
        	show_travel_latetime_info_01.setVisibility(View.VISIBLE);
        }else{
        	show_travel_latetime_info_01.setVisibility(View.GONE);
        	show_travel_latetime_info_02.setVisibility(View.VISIBLE);	
        }
        
    }
    private void loadData()
    {
        control.setLateTimeDetailCallback(new LateTimeControl.LateTimeDetailCallback()
        {
            @Override
            public void getLateTimeDetail(LateTimeDetailModel result)
            {
                // A null result leaves the screen and isPass unchanged.
                if (result != null)
                {
                    detailModel=result;
                    setView();
                    list.clear();
                    // The list is cleared and refilled in place because the adapter keeps no copy
                    // and reads this same list.
                    list.addAll(result.getBeingLateList());

                    //判断列车是否已经过当前站点
                    for(int i=0;i<list.size();i++){
                    	if(nowCity.replace("站", "").equals(list.get(i).getStation_name())){
                        	if("已发车".equals(Html.fromHtml(list.get(i).getTrainStatic())+"")
                        			 || "已终到".equals(Html.fromHtml(list.get(i).getTrainStatic())+"")){
                        		isPass = true;
                        		showText = Html.fromHtml(list.get(i).getTrainStatic())+"";
                        	}else{
                        		isPass = false;
                        	}
                        }
                    }
                    
                    
                    // Notify first: the height calculation calls the adapter's getView for every
                    // row, which reads the refreshed list.
                    adapter.notifyDataSetChanged();
                    //已计算好Lisview每一行的高度，重写重新设置Lisview的高度
                    setListViewHeightBasedOnChildren(listView);
                    
                    // After the list grows the ScrollView is returned to the top.
                    scrollview_show.smoothScrollTo(0, 0);
                    
                }
            }

            // Failures are ignored, so the views keep whatever they showed before.
            @Override
            public void onFail(DataException e)
            {
                
            }

        });

        // nowCity is passed as received, with '站' still in it.
        control.getLateTimeDetail2(time_allCc, time_Initial_time, nowCity);
    }

    /**
     * 判断之前是否有选中的车次
     */
    private void   isChoosed(){
    	// Only ever turns the toggle off: if no train is saved (null or empty) it unchecks it, but
    	// a saved train other than this one is not checked. The listener is attached by now, so
    	// unchecking a checked toggle runs its else branch, which clears the preferences, stops
    	// the timer and sets btnIsChoose.
    	SharedPreferences preferences = getSharedPreferences("LatetimeTrain", MODE_PRIVATE);
    	String isChoosed = preferences.getString("trainMunber", null);
    	if("".equals(isChoosed) || isChoosed == null){
    		choose_showLatetime_travel.setChecked(false);
    	}
    }
    
    // 根据出发时间计算星期，无法解析时返回原字符串
  	private String getDate(String sDate) {
  		// Null or hyphen-less input yields an empty string; a string that has a hyphen but fails
  		// to parse is returned unchanged.
  		if (sDate == null || !sDate.contains("-")) {
  			return "";
  		}
  		String weekday = sDate;
  		// 实例化一个SimpleDateFormat，模式为yyyy-MM-dd
  		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  		Date date = null;
  		try {
  			// 将输入的字符串转换为Date对象
  			date = sdf.parse(sDate);
  		} catch (ParseException e) {
  			e.printStackTrace();
  		}

  		// The parsed Date only confirms the format; getWeek receives the original string.
  		if (date != null) {
  			// 如果输入的字符串能转换为Date对象，取对应的星期
  			weekday = " 周"+SpecialCalendar.getWeek(sDate);
  		}
  		return weekday;
  	}
    class ShowTravelInfoAdapter extends BaseAdapter
    {
        /**
         * Inflater from the application context, created once per adapter.
         */
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TrainInfo dataInfo = list.get(position);
            Handler handler;

            // Row views are reused through the Handler kept in the view's tag, so the child
            // lookups happen once per row view.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.activity_latetime_detail_item, null);
                handler = new Handler(convertView);
                convertView.setTag(handler);
            }
            else
            {
                handler = (Handler) convertView.getTag();
            }
            // Every branch sets the visibility because reused rows may still show an icon; with a
            // single row only the origin icon shows, since position 0 is checked first. INVISIBLE
            // keeps the icon's space in middle rows.
            if (position == 0)
            {
            	handler.show_train_image.setImageDrawable(getResources().getDrawable(R.drawable.bus_origin));
            	handler.show_train_image.setVisibility(View.VISIBLE);
            }
            else if (position == list.size() - 1)
            {
            	handler.show_train_image.setImageDrawable(getResources().getDrawable(R.drawable.bus_destination));
            	handler.show_train_image.setVisibility(View.VISIBLE);
            }
            else
            {
            	handler.show_train_image.setVisibility(View.INVISIBLE);
            }
            handler.travel_station_name.setText(dataInfo.getStation_name());
            // travel_old_station_name shows the arrival time.
            handler.travel_old_station_name.setText(dataInfo.getArrive_time());
            handler.stoptime.setText(dataInfo.getStopover_time());
            // Late time and status are HTML and are rendered through Html.fromHtml.
            handler.latetime.setText(Html.fromHtml(dataInfo.getLate_time()));
            handler.latetime_detail.setText(Html.fromHtml(dataInfo.getTrainStatic()));

            return convertView;
        }

        /**
         * Holds the row's child views, found once when the row is inflated.
         */
        class Handler
        {
            public ImageView show_train_image;
            public JrTextView travel_station_name;
            public JrTextView travel_old_station_name;
            public JrTextView stoptime;
            public JrTextView latetime;
            public JrTextView latetime_detail;

            public Handler(View view)
            {
            	show_train_image = (ImageView) view
                        .findViewById(R.id.show_train_image);
            	travel_station_name = (JrTextView) view
                        .findViewById(R.id.travel_station_name);
            	travel_old_station_name = (JrTextView) view
                        .findViewById(R.id.travel_old_station_name);
            	stoptime = (JrTextView) view.findViewById(R.id.stoptime);
            	latetime = (JrTextView) view.findViewById(R.id.latetime);
            	latetime_detail = (JrTextView) view.findViewById(R.id.latetime_detail);
            }
        }
    }
    /**
     * 重新计算SetList高度，方法（一）直接跟总高度挂钩
     * 
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    /**
     * Returns the static field, shared by all instances and set only through setBundle.
     */
    public Bundle getBundle()
    {
        return bundle;
    }

    public static void setBundle(Bundle bundle)
    {
        LatetimeDetail_activity.bundle = bundle;
    }

    /**
     * Height helper that counts the ListView's top and bottom padding but no dividers; e.g. 10px
     * padding on each side and three 100px rows give 320px.
     */
    static class ListviewInScrollviewUtil
    {

        /**
         * 重新计算SetList高度，包含ListView的上下内边距
         * 
         * @param listView
         */
        public static void setListViewHeightBasedOnChildren(ListView listView)
        {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null)
            {
                return;
            }
            int totalHeight = 0;

            //计算listView总设置高度
            totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();

            for (int i = 0, len = listAdapter.getCount(); i < len; i++)
            { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // Rows inflated without a parent carry no layout params, so ViewGroup rows get
                // WRAP_CONTENT AbsListView params before they are measured.
                if (listItem instanceof ViewGroup)
                {
                    listItem.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }

                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }

    }

}
