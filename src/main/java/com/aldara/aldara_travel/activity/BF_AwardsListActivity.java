/*
 * Shows the raffle winners for one date at a time, with each winner's phone number masked. The
 * available dates come from RaffleControl, and datenum holds the index of the one on screen. The
 * previous and next buttons step that index, and the calendar screen can jump to any date in the
 * range. Each change of date asks AwardsListControl for that date's winners using the raffle's
 * LaGuid. The listener registered in initdata receives the result, rebuilds the adapter and ends
 * the list's loading state, while button clickability and icons follow whether datenum sits at
 * either end of the array.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CalendarBeforeDateActivity;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.AwardsInfo;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.model.CalendarUsefulDateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 中奖名单页面
 */
public class BF_AwardsListActivity extends  BaseActivity implements View.OnClickListener {

    private JrListView awards_listview;
    private TextView awards_number;//手机号
    private  TextView awards_level;//等级
    private  TextView awards_content;//奖品内容
    /**
     * Award dates as yyyy-MM-dd strings, the form choosedate parses them in; the last entry is
     * passed as the calendar range start and index 0 as its end.
     */
    private String[] date;

    private ImageView awards_date_reduce_img;
    private ImageView awards_date_add_img;
    private  RelativeLayout awards_date_reduce;
    private  RelativeLayout awards_date_add;
    private TextView awards_date;//时间

    private RaffleControl control;
    private  RaffleInfo raffleInfo;
    private AwardsListControl awardsListControl;
    private  MListAdapter adapter;
    private  RelativeLayout date_layout;


    private   ImageButton goTop;
    private  static final int CALENDAR_REQUEST_CODE = 0; //日期选择
    /**
     * Winners for the shown date, replaced by each callback and read by the row binder.
     */
    private List<AwardsInfo> datelist;
    private List<AwardInfoDate> list;

    /**
     * Index into date of the day being shown; previous raises it toward date.length-1, next lowers
     * it toward 0.
     */
    private int datenum=0;
    private  String activityId;
    private  int pageIndex = 0;
    private  int pageSize =10;
    private  boolean isLast = false;//初始化是否最后一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initdata, which writes the first date and sets button
        // states on them.
        setContentView(R.layout.activity_awards_list);
        initviews();
        initdata();
        initOnClick();
        setTitle();
    }


    private void initOnClick() {
        awards_date.setOnClickListener(this);
        awards_date_reduce.setOnClickListener(this);
        awards_date_add.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The control is fetched again on each resume, but the listener from initdata is not
        // registered again here.
        awardsListControl = AwardsListControl.getControl(this);
        Log.i("debug","control"+awardsListControl);
    }

    @Override
    public void onBackPressed() {
        // Clears both the instance held by AwardsListControl and the local reference before the
        // normal back handling finishes the screen.
        AwardsListControl.setAwardsListControl(null);
        awardsListControl = null;
        super.onBackPressed();

    }

    private void loadlistview() {
        // A new adapter is built on every result rather than updating the old one, and rows are
        // bound in the callback below.
        adapter =  new MListAdapter(this,datelist,R.layout.awards_item);
        awards_listview.setAdapter(adapter);
        adapter.setOnGetView(new MListAdapter.OnGetView() {
            @Override
            public void getView(final int position,View view,ViewGroup parentView,Object object) {
                awards_number = (TextView) view.findViewById(R.id.awards_number);
                awards_level = (TextView) view.findViewById(R.id.awards_level);
                awards_content = (TextView) view.findViewById(R.id.awards_content);
                // Masks the number to its first three and last four characters, so 13812345678
                // becomes 138****5678; the number needs at least four characters or substring
                // throws.
                String phone_number = datelist.get(position).getuPhoneNo();
                String begin = phone_number.substring(0,3);
                String end = phone_number.substring(phone_number.length()-4,phone_number.length());
                phone_number = begin+"****"+end;
                awards_number.setText(phone_number);
                awards_level.setText(datelist.get(position).getLpRanking());
                awards_content.setText(datelist.get(position).getLpPrizeInfo());
            }

        });
        adapter.notifyDataSetInvalidated();
    }

    private void initdata() {
        control = RaffleControl.getController();
        raffleInfo = control.getRaffleInfo();

        awardsListControl =   AwardsListControl.getControl(this);
        RaffleControl control2 = RaffleControl.getController();
        date = control2.getAwardsDateArry();
        // With no dates nothing is requested and the buttons keep their layout state; onClick and
        // choosedate each guard against the empty array.
        if(date.length>0){
            awards_date.setText(date[0]);
            // The screen starts on date[0] with next disabled because datenum is 0; with a single
            // date, previous is disabled too.
            if(date.length==1){
                awards_date_add_img.setBackgroundResource(R.drawable.icon_next_press);
                awards_date_reduce_img.setBackgroundResource(R.drawable.icon_previous_press);
                awards_date_add.setClickable(false);
                awards_date_reduce.setClickable(false);
            }else {
               awards_date_add.setClickable(false);
               awards_date_add_img.setBackgroundResource(R.drawable.icon_next_press);
            }
            awardsListControl.getawardsModelBack(raffleInfo.getLaGuid(),date[datenum]);
        }

        awardsListControl.setAwardsListcontroliface(new AwardsListControl.awardsListcontroliface() {
            @Override
            public void setawardsdata(AwardInfoDate awardsInfodate) {

                // The control hands back one AwardInfoDate, so the one-element list's get(0) is
                // that object, and its winners replace datelist before the adapter is rebuilt.
                datelist = new ArrayList<AwardsInfo>();
                list = new ArrayList<AwardInfoDate>();
                list = Arrays.asList(awardsInfodate);
                datelist = list.get(0).getPhoneNumber();
                loadlistview();
                // Ends the list view's loading state once the rows are in place.
                awards_listview.onLoadComplete();
            }

            @Override
            public void goBackFail() {
            }

            @Override
            public void onCancel() {

            }


        });

    }

   private void initviews() {

        awards_date_reduce_img = (ImageView) findViewById(R.id.awards_date_reduce_img);
        awards_date_add_img = (ImageView) findViewById(R.id.awards_date_add_img);
        awards_date = (TextView)findViewById(R.id.awards_date);
        awards_date_reduce = (RelativeLayout) findViewById(R.id.awards_date_reduce);
        awards_date_add = (RelativeLayout) findViewById(R.id.awards_date_add);
        awards_listview = (JrListView)findViewById(R.id.awards_listview);
        // Pull-to-refresh is off, so the date changes only through the buttons and the calendar.
        awards_listview.setRefreshEnable(false);
        date_layout = (RelativeLayout) findViewById(R.id.date_layout);
    }

    private void setTitle() {
        jrTitleBar.setTitle("中奖名单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Intentdata) {
        // Only calendar results that carry a start date are handled; other results are ignored.
        if (requestCode == CALENDAR_REQUEST_CODE && Intentdata != null && Intentdata.getStringExtra("start") != null) {
            String Resultdate = Intentdata.getStringExtra("start");
            awards_date.setText(Resultdate);
            // The picked date is looked up in date; if it is not there, the label still changes
            // but datenum stays and no request is made.
            for(int i=0;i<date.length;i++){
                if(date[i].equals(Resultdate)){
                    datenum = i;
                    // Both buttons are enabled first, then disabled again at whichever end the
                    // picked index sits, so a middle date leaves both active.
                    awards_date_reduce.setClickable(true);
                    awards_date_reduce_img.setBackgroundResource(R.drawable.icon_previous);
                    awards_date_add_img.setBackgroundResource(R.drawable.icon_next);
                    awards_date_add.setClickable(true);
                    if(Resultdate.equals(date[0])){
                        awards_date_add.setClickable(false);
                        awards_date_add_img.setBackgroundResource(R.drawable.icon_next_press);
                    }
                    if(Resultdate.equals(date[date.length-1])){
                        awards_date_reduce.setClickable(false);
                        awards_date_reduce_img.setBackgroundResource(R.drawable.icon_previous_press);
                    }
                    awardsListControl.getawardsModelBack(raffleInfo.getLaGuid(),date[datenum]);

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.awards_date_reduce:
                // Previous moves to a higher index: with three dates and datenum 1 it goes to 2,
                // requests date[2] and then disables itself because 2 is the last index.
                if(date.length>0&&datenum!=date.length-1){
                    datenum++;
                    awards_date_reduce.setClickable(true);
                    awards_date.setText(date[datenum]);
                    awardsListControl.getawardsModelBack(raffleInfo.getLaGuid(),date[datenum]);
                    awards_date_add_img.setBackgroundResource(R.drawable.icon_next);
                    awards_date_add.setClickable(true);
                    if(datenum==date.length-1){
                        awards_date_reduce_img.setBackgroundResource(R.drawable.icon_previous_press);
                        awards_date_reduce.setClickable(false);
                    }
                }
                break;

            case R.id.awards_date:
                choosedate();
                break;

            case R.id.awards_date_add:

                // Next moves toward index 0 and does nothing at 0, which also covers an empty date
                // array because datenum starts at 0.
                if(datenum!=0){
                    datenum--;
                    awards_date.setText(date[datenum]);
                    awardsListControl.getawardsModelBack(raffleInfo.getLaGuid(),date[datenum]);
                    awards_date_reduce.setClickable(true);
                    awards_date_reduce_img.setBackgroundResource(R.drawable.icon_previous);
                    if(datenum==0){
                        awards_date_add_img.setBackgroundResource(R.drawable.icon_next_press);
                        awards_date_add.setClickable(false);
                    }
                }
                break;
        }
    }

    /**
     * 展示日历
     */
    private void choosedate() {
        // The calendar opens only when there are at least two dates; with one, a toast says only
        // the current day has prize data.
        if(date.length>1){
            Intent intent = new Intent(this, CalendarBeforeDateActivity.class);
            intent.putExtra("Action", "1");
            CalendarUsefulDateModel model = new CalendarUsefulDateModel();
            ArrayList<String> list = new ArrayList<String>();
            SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
            try {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                int key = date.length-1;
                // Every day from the last entry to the first is offered as selectable and
                // formatted back to yyyy-MM-dd, so the returned start date can be matched in
                // onActivityResult.
                List<Date> lDate = CalendarCustomActivity.getDatesBetween(sdf.parse(date[key]),sdf.parse(date[0]));
                if(lDate!=null){
                    for (Date d : lDate) {
                        list.add(sdf1.format(d));
                    }
                }
                model.setDates(list);
                intent.putExtra("usefulDate", model);
                intent.putExtra("dateType", "3");
                intent.putExtra("theme", 1);
                startActivityForResult(intent, CALENDAR_REQUEST_CODE);
            } catch (ParseException e) {e.printStackTrace();}
        }else{
            Toast.makeText(this,"只有当天的奖品数据",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Result for one date: the date string and its list of winners, which the callback reads
     * through getPhoneNumber.
     */
    public class AwardInfoDate{
        private String DateTime;
        private List<AwardsInfo> PhoneNumber;

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String dateTime) {
            DateTime = dateTime;

        }

        public List<AwardsInfo> getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(List<AwardsInfo> phoneNumber) {
            PhoneNumber = phoneNumber;
        }
    }
}
