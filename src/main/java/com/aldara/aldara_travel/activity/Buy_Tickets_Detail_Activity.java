/*
 * Shows one train's journey, lets the user pick passengers and a seat type for each, and hands the
 * train model back to the calling screen. The train model arrives under "numberModel", and a price
 * request is sent as the screen opens. Its callback merges the seat counts and prices into
 * compareList, which drives both the seat list and every passenger's seat chooser. passgerModels
 * holds the chosen passengers and is filled from the contact picker's result. On back, that list
 * and a TicketContacts list are stored on the train model and returned under "model". Deleting the
 * train returns the same key plus "isDelete" set to true.
 */
package com.aldara.aldara_travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.customviewhelper.MListAdapter.OnGetView;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.Buy_tickets_Seat_types_adapter;
import com.aldara.aldara_travel.config.T12306GetSingleHttp;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.aldara_travel.model.TicketContacts;
import com.aldara.aldara_travel.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.aldara_travel_tools.SpecialCalendar;
import com.aldara.aldara_travel_tools.TrainModelTools;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.activity.ContactLocalHelper;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.ContactLocalModel;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*车票单个信息
**/
public class Buy_Tickets_Detail_Activity extends BaseActivity {

    /**
     * Set to this activity in onCreate; used as the context for the dialogs and the seat list
     * built inside listeners.
     */
    private Context mContext;
    
    @ViewInject(R.id.train_riding_time)//日期
    private TextView train_riding_time;
    @ViewInject(R.id.train_riding_week)//星期
    private TextView train_riding_week;
    @ViewInject(R.id.buy_ticket_start_station_name)//出发站名称
    private TextView buy_ticket_start_station_name;
    @ViewInject(R.id.buy_ticket_start_time)//出发时间
    private TextView buy_ticket_start_time;
    @ViewInject(R.id.buy_ticket_station_train_code)//车次
    private TextView buy_ticket_station_train_code;
    @ViewInject(R.id.buy_ticket_lishi)//历时时间
    private TextView buy_ticket_lishi;
    @ViewInject(R.id.buy_ticket_end_station_name)//到达站
    private TextView buy_ticket_end_station_name;
    @ViewInject(R.id.buy_ticket_arrive_time)//到达时间
    private TextView buy_ticket_arrive_time;
    @ViewInject(R.id.buy_ticket_train_day_difference)//相差时间
    private TextView buy_ticket_train_day_difference;
    
    @ViewInject(R.id.buy_tickets_seat_class_lv)//座位列表表
    private ListView seatListView;
    @ViewInject(R.id.buy_tickets_add_img)
    private ImageView addPassenger;
    @ViewInject(R.id.ll_delete_train)
    private LinearLayout ll_delete_train;
    
    private Dialog_Watting waitting;
    /*
     * 车次对象
     * */
    private TrainNumberModel trainNumberModel;
    /**
     * Seat counts taken from the incoming train model. They are compared with seatTypesmodel once
     * the price request returns.
     */
    private TrainSeatNumModel seatNumModel;
    private TrainSeatTypesModel seatTypesmodel;
    private T12306GetSingleHttp t12306PriceHttp;
    
    /**
     * One entry per seat type, holding its count (getTotal) and price (getJiage). It starts empty
     * and is filled only in On12306PriceBack.onSuccess. Each passenger's seat chooser works on
     * clones of these entries.
     */
    private List<CompareModel> compareList = new ArrayList<CompareModel>();
    private Buy_tickets_Seat_types_adapter adapter;
    
    private MListAdapter passengerAdapter;
    /*
     * 选择的乘车人 集合
     * */
    private List<TicketPassgerModel> passgerModels = new ArrayList<>();
    /*
     * 页面显示的乘客
     * */
    @ViewInject(R.id.lv_show_passengers)
    private ListView passengerListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews writes into its views.
        setContentView(R.layout.buy_tickets_detail_activity);
        mContext = Buy_Tickets_Detail_Activity.this;
        // initViews must run before initClicks, since it loads trainNumberModel, which the delete
        // handler sends back.
        initViews();
        initClicks();
    }
    
    @Override
    public void blue_back(View view) {
        // Builds one TicketContacts per selected passenger, copying the ID card, passenger type,
        // name, seat type and a digits-first price.
        ArrayList<TicketContacts> ticketContacts=new ArrayList<>();

        for (TicketPassgerModel m : passgerModels) {
            TicketContacts contacts=new TicketContacts();

            contacts.setcIDcard(m.getcIDcard());
            contacts.setcPassengerType(m.getcPassengerType());

            String price=new String(m.getcPrice());

            // drop a leading non-digit character such as a currency sign
            String start=price.substring(0,1);
            // If the price is "¥120.5", start is "¥", parsing fails and "120.5" is kept. If it is
            // "120.5", start "1" parses and the text is left whole. Only the first character is
            // tested.
            try {
                Integer.parseInt(start);
            }catch (NumberFormatException e){
                price=price.substring(1);
            }

            contacts.setcPrice(price);

            contacts.setName(m.getcName());
            String seat=m.getSeatType();
            /**
             * 座位类型写这里
             */
            contacts.setSeatType(seat);
            ticketContacts.add(contacts);
        }
        // The selected passengers and their ticket data are stored on trainNumberModel. The result
        // is RESULT_OK with that model returned under "model".
        trainNumberModel.setPassgerModels((List) passgerModels);
        trainNumberModel.setTicketContacts(ticketContacts);
        Intent intent=new Intent();
        intent.putExtra("model", (Parcelable) trainNumberModel);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same path as the title back button, so the chosen
        // passengers are returned with RESULT_OK rather than dropped.
        blue_back(null);
    }
    
    private void initViews(){
        waitting=new Dialog_Watting(mActivity, null);
        // The seat adapter is built over compareList here but is only attached to seatListView
        // after the price request succeeds.
        compareList.clear();
        adapter=new Buy_tickets_Seat_types_adapter(this,compareList);
        /**
         * 得到传递过来的信息
         * */
        trainNumberModel=getIntent().getParcelableExtra("numberModel");
        // Counts the tickets left per seat type from the train model. These counts are later
        // merged with the fetched prices.
        seatNumModel=TrainModelTools.getTicketTotalNum(trainNumberModel);
        setBlueTitleText(trainNumberModel.getStation_train_code());
        setBlueRihtMenuVisible(true);
        
        // The waiting dialog is shown before the request. It is hidden in both onSuccess and
        // onFail.
        waitting.UnLockWattingShow();
        t12306PriceHttp=new T12306GetSingleHttp();
        // The query is built from the train number, its seat types, the date, and the from and to
        // station numbers.
        String SubUrl=t12306PriceHttp.joinSuffixUrl(
                trainNumberModel.getTrain_no(),trainNumberModel.getSeat_types(), 
                trainNumberModel.getDate(), trainNumberModel.getFrom_station_no(), 
                trainNumberModel.getTo_station_no());
        t12306PriceHttp.getResultInfo(SubUrl, Watting.UNLOCK, new On12306PriceBack(ResultInfo.class));
        
        // Each row of the passenger list is drawn by OnPassgerListGetView from passgerModels.
        passengerAdapter = new MListAdapter(this, passgerModels, R.layout.item_tickets_passenger);
        passengerAdapter.setOnGetView(new OnPassgerListGetView());
        passengerListView.setAdapter(passengerAdapter);
        
        
      train_riding_time.setText(trainNumberModel.getDate().toString());//时间
      train_riding_week.setText("周"+SpecialCalendar.getWeek(trainNumberModel.getDate().toString()));//星期
      
      buy_ticket_start_station_name.setText(trainNumberModel.getFrom_station_name().toString());//出发站
      buy_ticket_start_time.setText(trainNumberModel.getStart_time().toString());//出发时间
      buy_ticket_station_train_code.setText(trainNumberModel.getStation_train_code().toString());//车次
      buy_ticket_lishi.setText(trainNumberModel.getLishi().toString());//历时
      buy_ticket_end_station_name.setText(trainNumberModel.getTo_station_name().toString());//到达站
      buy_ticket_arrive_time.setText(trainNumberModel.getArrive_time().toString());//到达时间
      // The day difference is shown only when it is above zero. For example, "1" is shown for a
      // next-day arrival, and "0" leaves the view untouched.
      if(Integer.parseInt(trainNumberModel.getDay_difference().toString())>0){
          buy_ticket_train_day_difference.setText(trainNumberModel.getDay_difference().toString());//天数
      }
      
      if(trainNumberModel.getPassgerModels()!=null){
          // a parcelled model brings its passengers back as the train part's class: read them as this screen's
          passgerModels.addAll(new com.google.gson.Gson().<List<TicketPassgerModel>>fromJson(new com.google.gson.Gson().toJson(trainNumberModel.getPassgerModels()),
                  new com.google.gson.reflect.TypeToken<List<TicketPassgerModel>>() {}.getType()));
          // Redraws the list so that passengers kept on the incoming model show up when the screen
          // reopens.
          passengerAdapter.notifyDataSetChanged();
      }
    }
    
    private void initClicks(){
        /**
         * 删除车次点击事件
         * */
        ll_delete_train.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button returns the train with "isDelete" true so the caller can
                // remove it. The cancel button only closes the dialog.
                final AlertDialogs dialogs=new AlertDialogs(mContext);
                dialogs.ShowAlert("确定要删除么？", new OnClickListener() {//确定删除
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(Buy_Tickets_Detail_Activity.this,Buy_Tickets_Activity.class);
                        intent.putExtra("model", (Parcelable) trainNumberModel);
                        intent.putExtra("isDelete", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }, new OnClickListener() {//取消删除
                    @Override
                    public void onClick(View v) {
                        dialogs.dismiss();
                    }
                });
            }
        });
    }
    
    /**
     * Request code for the contact picker. onActivityResult acts only on results carrying it.
     */
    private final int TO_CONTACT_CODE=100;
    /**
     * The seat type given to each newly added passenger, along with its price. onAddPassenger sets
     * it before the picker opens.
     */
    private CompareModel firstCompareModel;
    
    @OnClick(R.id.buy_tickets_add_img)
    public void onAddPassenger(View v){
        // compareList is empty until the price request succeeds, so adding a passenger before then
        // shows the no-tickets toast.
        if(compareList.size()!=0){
            // Picks the first seat type whose count is neither empty nor the text "null". For
            // example, with counts [null, "", "5"], the third entry becomes the default.
            for (CompareModel m : compareList) {
                String model=m.getTotal();
                if(!BaseUtil.isEmpty(model)&&!model.equals("null")){
                    firstCompareModel=m;
                    break;
                }
            }
            // The field is only assigned inside the loop, so this check depends on no earlier call
            // having set it.
            if(firstCompareModel==null){
                showToast("本车次已经没有票卖了");
                return;
            }
            
            Intent intent=new Intent(this,CommonContact_Activity.class);
            startActivityForResult(intent, TO_CONTACT_CODE);
        }else
            showToast("本车次已经没有票卖了");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Each returned contact is checked against the current passengers by cid and appended only
        // if none match. With existing cids [a, b], contact c is compared with a and then reaches
        // the last index, so it is added. Contact b matches at index 1, which shows the toast and
        // skips it.
        if(requestCode==TO_CONTACT_CODE&&resultCode==Activity.RESULT_OK){
            List<CommonContactBackInfo> list=data.getParcelableArrayListExtra("contacet_person");
            for (CommonContactBackInfo local : list) {
                // With no passengers yet, nothing can be compared, so the first contact is added
                // directly.
                if(passgerModels.size()==0){
                    passgerModels.add(getPassgerModel(local));
                }else{
                    // len is read again for each contact, so a contact added earlier in the same
                    // result is also checked for duplicates.
                    int len=passgerModels.size();
                    for(int i=0;i<len;i++){
                        TicketPassgerModel model=passgerModels.get(i);
                        String cid1=model.getCid();
                        String cid2=local.getCid();
                        
                        if(cid2.equals(cid1)){
                            showToast(String.format("%s乘客已经添加", local.getcName()));
                            break;
                        }else{
                            if(i==len-1){
                                passgerModels.add(getPassgerModel(local));
                                break;
                            }
                        }   
                    }
                }
            }
            passengerAdapter.notifyDataSetChanged();
        }
        
        // A result code of -10 from the picker only redraws the rows, without changing the list.
        if(requestCode==TO_CONTACT_CODE&&resultCode==-10){
            passengerListView.invalidateViews();
        }
    }
    
    /**
     * Copies the contact's cid, ID card, name and passenger type. The seat type and price come
     * from firstCompareModel, so that field must already be set.
     */
    private TicketPassgerModel getPassgerModel(CommonContactBackInfo model) {
        TicketPassgerModel passenger = new TicketPassgerModel();
        passenger.setCid(model.getCid());
        passenger.setcIDcard(model.getcIDcard());

        passenger.setcName(model.getcName());
        
        passenger.setSeatType(firstCompareModel.getType());
        passenger.setcPrice(firstCompareModel.getJiage());
        passenger.setcPassengerType(model.getcPassengerType());
        return passenger;
    }
    
    /**
     * 乘客列表显示
     * 
     */
    class OnPassgerListGetView implements OnGetView{
        /**
         * Looks up locally stored contacts by cid to find the ID card shown on each row.
         */
        private ContactLocalHelper helper = new ContactLocalHelper(mActivity);
        
        private String getIdcard(TicketPassgerModel passgerModel){
            String cid = passgerModel.getCid();
            ContactLocalModel model = helper.getModelById(cid);
            // An unknown cid shows an empty ID card rather than failing the row.
            if (model == null) {
                return "";
            }
            return model.getContactIdCard();
        }
        
        @Override
        public void getView(final int position, View convertView, ViewGroup parent,Object mObjects) {
            final TicketPassgerModel passgerModel = (TicketPassgerModel) mObjects;
            final TextView seatType = (TextView) convertView.findViewById(R.id.tv_seat_type);
            final List<CompareModel> cModels = passgerModel.getCompareModels();
            TextView idCardView = (TextView) convertView.findViewById(R.id.tv_cIDcard);
            idCardView.setText(getIdcard(passgerModel));//display idcard
            
            // On a passenger's first render, the seat types are cloned into that passenger's own
            // list, so each passenger keeps separate check marks. If compareList is still empty,
            // this list stays empty and is filled on a later render.
            if(cModels.size()==0){
                for (CompareModel m : compareList) {
                    CompareModel m2=(CompareModel) m.clone();
                    cModels.add(m2);
                }
            }
            String type=passgerModel.getSeatType();
            seatType.setText(type);
            seatType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialogs dialogs = new AlertDialogs(mContext);
                    final ListView seatTypeListView = new ListView(mContext);
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    seatTypeListView.setLayoutParams(lp);
                    final MListAdapter seatTypeAdapter = new MListAdapter(mContext, cModels, R.layout.item_seat_type_select);
                    seatTypeAdapter.setOnGetView(new OnGetView() {
                        @Override
                        public void getView(int position, View convertView, ViewGroup parent,Object mObjects) {
                            CompareModel model = (CompareModel) mObjects;
                            TextView seatType = (TextView) convertView.findViewById(R.id.tv_type_select);
                            TextView totalView = (TextView) convertView.findViewById(R.id.tv_total);
                            String total = model.getTotal();
                            // A row shows "N张" when the count is usable. An empty count or the
                            // text "null" shows "无票".
                            if (!BaseUtil.isEmpty(total) && !total.equals("null")) {
                                totalView.setText(String.format("%s张", total));
                            }else{
                                totalView.setText("无票");
                            }
                            seatType.setText(model.getType());
                            
                            int i= model.isCheck() ? R.drawable.check_box_press : R.drawable.check_box_unpress;
                            ImageView checkView = (ImageView) convertView.findViewById(R.id.cb_select);
                            checkView.setImageResource(i);
                        }
                    });
                    
                    seatTypeListView.setAdapter(seatTypeAdapter);
                    seatTypeAdapter.notifyDataSetChanged();
                    seatTypeListView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                            CompareModel model = cModels.get(position);
                            String total = model.getTotal();
                            // Only a seat type with tickets can be chosen. Every entry is
                            // unchecked first, so exactly one stays checked. The chosen type and
                            // price are written to the passenger, so blue_back returns them.
                            if (!BaseUtil.isEmpty(total) && !total.equals("null")) {
                                for (int i = 0; i < cModels.size(); i++) {
                                    CompareModel cModel = cModels.get(i);
                                    cModel.setCheck(false);
                                }
                                model.setCheck(true);
                                seatType.setText(model.getType());
                                
                                passgerModel.setSeatType(model.getType());
                                passgerModel.setcPrice(model.getJiage());
                                
                                dialogs.dismiss();
                            } else {
                                showToast(String.format("没有%s的票了", model.getType()));
                            }
                        }
                    });
                    
                    dialogs.setLayoutView(seatTypeListView);
                    dialogs.setText("请选择座位类型", null, null);
                    // The dialog's bottom buttons are hidden, so a tap on a row is the only way to
                    // choose.
                    dialogs.getBottomMenu().setVisibility(View.GONE);
                    dialogs.show();
                }
            });
            /**
             * 删除乘客的点击事件
             * */
            View deleteView = convertView.findViewById(R.id.iv_delete);
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // position is the one captured when this row was drawn. notifyDataSetChanged
                    // redraws the rows, so the positions match the shortened list again.
                    passgerModels.remove(position);
                    passengerAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    
    class On12306PriceBack extends DataCallBack<ResultInfo>{

        public On12306PriceBack(Type type) {
            super(type);
        }

        @Override
        public void onSuccess(ResultInfo result) {
            // Converts the response body into the seat types model. compare then pairs it with
            // seatNumModel to build one CompareModel per seat type.
            seatTypesmodel=t12306PriceHttp.getModel(result.getResult());
            try {
                // A failure while merging is only logged. The seat list then stays unattached, and
                // the waiting dialog is still hidden below.
                compareList.addAll(TrainModelTools.compare(seatNumModel, seatTypesmodel));
                seatListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("text", "e1 - "+e.toString());
            }
            waitting.WattingHide();
        }

        @Override
        public void onFail(DataException e) {
            // The dialog is hidden first, so it closes even if the code that follows throws.
            waitting.WattingHide();
            super.onFail(e);
            // Only the text after the first colon of the error is shown: "X: timeout" gives "
            // timeout". Without a colon the whole text is shown.
            String[] parts=e.toString().split(":");
            showToast(parts.length>1 ? parts[1] : e.toString());
            Log.i("text", "e - "+e.toString());
        }
        
    }

}
