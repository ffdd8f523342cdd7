/*
 * Loads the shuttle reservation options from the server, lists each one with its name and daily
 * price, and opens a confirmation screen when a row's button is pressed. onCreate works out
 * classGuid, builds the view and adapter, and then sends the request. The reply replaces rlist and
 * attaches the adapter. Each button sends that option's guids and class number, together with
 * classGuid, to the confirm screen.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.ReservationModel;
import com.aldara.http.DataCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCarActivity extends GoodsBaseActivity {

    private ListView listView;
    private MyAdapter adapter;
    private List<ReservationModel> rlist;
    /**
     * Comes from the classGuid extra or, failing that, from the classGuid key of the JSON in the
     * PARAMS extra; it stays null if neither supplies it and is passed on to the confirm screen as
     * it is.
     */
    String classGuid ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcar);
        classGuid = getIntent().getStringExtra("classGuid");
        if(classGuid==null&&getIntent().hasExtra("PARAMS")){
            try {
                // getString throws JSONException when the key is missing; the exception is only
                // logged.
                classGuid = new JSONObject(getIntent().getStringExtra("PARAMS")).getString("classGuid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initView();
        getBookData();
    }

    private void getBookData() {
        // Starts as an empty list so that rlist is never null, even before the reply arrives.
        rlist = new ArrayList<>();
        goodsHttp.getData("@GoodsController.ShuttleReservationList",Watting.LOCK, new DataCallBack<ReservationModel[]>(ReservationModel[].class) {
            @Override
            public void onSuccess(ReservationModel[] model) {
                
                // Arrays.asList returns a fixed-size list backed by the reply array, so items can
                // be read or replaced but not added or removed.
                rlist = Arrays.asList(model);
                // The adapter is attached only after data arrives, so the list shows no rows until
                // then.
                listView.setAdapter(adapter);
            }
        });
    }

    private void initView() {
        jrTitleBar.setTitle("接送预约");
        listView = (ListView) findViewById(R.id.mylistview);

        adapter = new MyAdapter();

    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call, but it is dropped when a recycled row already
            // carries one in its tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = View.inflate(BookCarActivity.this,R.layout.bookcar_list_item,null);
                holder.reservation_address = (TextView) convertView.findViewById(R.id.reservation_address);
                holder.reservation_bt = (Button) convertView.findViewById(R.id.reservation_bt);
                holder.reservation_price = (TextView) convertView.findViewById(R.id.reservation_price);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.reservation_address.setText(rlist.get(position).getgName());
            holder.reservation_price.setText("￥"+rlist.get(position).getgDayPrice());
            // The listener is set again on every bind because rows are recycled; it captures
            // position, so a click acts on the item this row currently shows.
            holder.reservation_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    // The confirm screen is named by a class-name string inside this app's package
                    // instead of by a class reference.
                    it.setClassName(BookCarActivity.this.getPackageName(), "com.aldara.aldara_order.activity.BookCar_Confirm_Activity");
                    it.putExtra("gcGuid", rlist.get(position).getGcGuid());
                    it.putExtra("gGuid", rlist.get(position).getgGuid());
                    it.putExtra("gcClassNo", rlist.get(position).getGcClassNo());
                    it.putExtra("classGuid", classGuid);
                    BookCarActivity.this.startActivity(it);
                }
            });

            return convertView;
        }
    }

    static class ViewHolder{
        TextView reservation_address;
        TextView reservation_price;
        Button reservation_bt;
    }

}
