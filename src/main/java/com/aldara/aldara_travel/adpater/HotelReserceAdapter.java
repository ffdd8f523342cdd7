/*
 * Fills hotel reservation rows with each HotelReserveBackInfo's name, discounted price and
 * address, and starts a background load of its image into the row. The context passed in must be a
 * BaseActivity, since its app supplies the SD card path for the image cache. Handel finds the
 * views once per inflated row, and they are reused through the row tag.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.BaseActivity;
import com.aldara.aldara_travel.model.HotelReserveBackInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

public class HotelReserceAdapter extends BaseAdapter {

    private Context context;
    private BaseActivity activity;
    private List<HotelReserveBackInfo> list;
    private LayoutInflater inflater;

    public HotelReserceAdapter(Context context, List<HotelReserveBackInfo> list) {
        this.context = context;
        this.list = list;
        // Throws ClassCastException if the context is not a BaseActivity.
        activity=(BaseActivity) context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        Handel handel;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_hotelreserve_item, null);
            handel = new Handel(view);
            view.setTag(handel);
        } else {
            handel = (Handel) view.getTag();
        }
        handel.name.setText(list.get(position).getName());
        handel.price.setText(list.get(position).getDiscount_price());
        handel.address.setText(list.get(position).getAdress());
        Log.e("img path ", "img path " + list.get(position).getImg_path_s());
        // A new imgTask runs on every bind, recycled rows included. It caches under the SD card
        // path and package name in "/imgChache/", with a fixed URL prefix ahead of the row's image
        // path.
        imgTask imgTask = new imgTask(activity.app.getSdCardPath() + "/", context.getPackageName(), "/imgChache/", "http://images.example", list.get(position).getImg_path_s(), handel.img);
        AsyncTaskTools.execute(imgTask);
        return view;
    }

    /**
     * Holds the row's views, looked up once from the inflated layout.
     */
    class Handel {
        TextView name, distance, price, address;
        ImageView img;

        public Handel(View view) {
            name = (TextView) view.findViewById(R.id.hotelrserve_item_hotelname);
            distance = (TextView) view.findViewById(R.id.hotelrserve_item_distance);
            price = (TextView) view.findViewById(R.id.hotelrserve_item_price);
            address = (TextView) view.findViewById(R.id.hotelrserve_item_hoteladdress);
            img = (ImageView) view.findViewById(R.id.hotelrserve_item_img);
        }
    }
}
