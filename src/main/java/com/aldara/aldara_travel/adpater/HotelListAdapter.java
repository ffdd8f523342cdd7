/*
 * Binds ScreeenHoustModel offers to expandable rows with a booking button and a thumbnail; the
 * offers are hotel rooms, tickets or rented vehicles, chosen by type. The hosting Context must
 * implement MyOnclicks, because the detail, pack-up and book controls report row positions back
 * through it. mposition records which single row is expanded. Thumbnails load asynchronously
 * through imgTask into a cache folder on the SD card. Tapping one asks the server for the offer's
 * photos through TravelHttp and opens them in an ImageBrower via ImageCallBack.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.customview.ImageBrower;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.brilaren_travel.interfaces.MyOnclicks;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.ScreeenHoustModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater inflater;
    private List<ScreeenHoustModel> list;
    private MyOnclicks mclicks;
    /**
     * Position of the one expanded row, or -1 when every row is collapsed; set by the detail and
     * pack-up listeners and read on each bind.
     */
    private int mposition = -1;
    /**
     * Selects the sold and remaining labels in getView: 0 for hotel rooms, 3 for tickets, 2 for
     * rented vehicles.
     */
    private int type;
    /**
     * Image paths from the most recent photo request; rebuilt on each success and emptied on
     * failure.
     */
    private List<String> imgList;
    private TravelHttp travelHttp;

    public HotelListAdapter(Context context, List<ScreeenHoustModel> mlist,int type) {
        this.mcontext = context;
        this.list = mlist;
        this.inflater = LayoutInflater.from(context);
        // Throws ClassCastException unless the context implements MyOnclicks.
        mclicks = (MyOnclicks) context;
        this.type=type;
        travelHttp=new TravelHttp(context);
    }

    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // Final copy captured by the listeners below. Rows are recycled, so the listeners are
        // replaced on every bind and always report the position the row now shows.
        final int cposition = position;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(
                    R.layout.hotel_list_item_layout, null);
            holder.houstype = (TextView) convertView
                    .findViewById(R.id.hotem_item_houstype_id);
            holder.cosprice = (TextView) convertView
                    .findViewById(R.id.hote_item_cosprice_id);
            holder.uptext = (TextView) convertView
                    .findViewById(R.id.hote_item_packup_id);
            holder.detailtext = (TextView) convertView
                    .findViewById(R.id.hote_item_detail_id);
            holder.unfolLinear = (LinearLayout) convertView
                    .findViewById(R.id.hote_item_unfold_id);
            holder.discount = (TextView) convertView
                    .findViewById(R.id.hotem_item_discoun_id);
            holder.hasold = (TextView) convertView
                    .findViewById(R.id.hotem_item_hassold_id);
            holder.disprictext = (TextView) convertView
                    .findViewById(R.id.hote_item_pric_id);
            holder.remaind = (TextView) convertView
                    .findViewById(R.id.hote_item_remaind_id);
            holder.marktex = (TextView) convertView
                    .findViewById(R.id.hote_item_mark_id);
            holder.imgsun = (TextView) convertView
                    .findViewById(R.id.hote_item_imgsun_id);
            holder.imgshow = (ImageView) convertView
                    .findViewById(R.id.hote_item_imgshow_id);
            holder.bookbut = (Button) convertView
                    .findViewById(R.id.hote_bookbut_id);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }
        holder.cosprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.detailtext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Records the expanded row before notifying the host; the adapter does not refresh
                // itself here, so the change appears once the list is redrawn.
                mposition = cposition;
                mclicks.inform(cposition);
            }
        });
        holder.uptext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mposition = -1;
                mclicks.inform(-1);
            }
        });
        // Example: after tapping details on row 2, mposition is 2, so row 2 shows the unfolded
        // panel and the pack-up text, while every other row shows only the detail text.
        if (mposition == position) {
            holder.unfolLinear.setVisibility(View.VISIBLE);
            holder.detailtext.setVisibility(View.GONE);
            holder.uptext.setVisibility(View.VISIBLE);
        } else {
            holder.unfolLinear.setVisibility(View.GONE);
            holder.uptext.setVisibility(View.GONE);
            holder.detailtext.setVisibility(View.VISIBLE);
        }
        holder.houstype.setText(list.get(position).getName());
        holder.discount.setText(list.get(position).getDiscount() + "折");
        holder.disprictext.setText("￥" + list.get(position).getDiscount_price());
        holder.cosprice.setText("原价￥" + list.get(position).getPrice());
        //酒店
        if (type==0) {
            // Rooms: sold count in 份 and rooms left in 间. Any type other than 0, 2 or 3 leaves
            // both labels with whatever text they already hold.
            holder.hasold.setText("已售" + list.get(position).getHasSold()
                    + "份");
            holder.remaind.setText("剩余"
                    + list.get(position).getRemaining() + "间");
            //门票
        }else if (type==3){
            holder.hasold.setText("已售" + list.get(position).getHasSold()
                    + "份");
            holder.remaind.setText("剩余"
                    + list.get(position).getRemaining() + "份");

        } else if (type==2){
            holder.hasold.setText("已租" + list.get(position).getHasSold()
                    + "辆");
            holder.remaind.setText("剩余"
                    + list.get(position).getRemaining() + "辆");
        }
        holder.imgsun.setText("共" + list.get(position).getImg_num() + "张");
        holder.marktex.setText(list.get(position).getMark());
        holder.bookbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mclicks.hotelBook(cposition);
            }
        });
        Log.i("text", "imgurl - " + list.get(position).getImg_path_s());
        // With a non-empty path, imgTask loads the image in the background into the SD card cache
        // folder under the package name, with an empty URL prefix; otherwise the pic_null
        // placeholder is shown.
        if (!BaseUtil.isEmpty(list.get(position).getImg_path_s())) {
            String str = mcontext.getPackageName();
            String cache = GetSDCard.GetSDCard(str) + File.separator;
            imgTask imgTask = new imgTask(cache, str,
                    "/imgChache/", "", list.get(
                    position).getImg_path_s(), holder.imgshow);
            AsyncTaskTools.execute(imgTask);
        } else {
            holder.imgshow.setImageResource(R.drawable.pic_null);
        }
        holder.imgshow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                Bundle bundle = new Bundle();
                // Sends the row's keyID as gaid with the "@phone_user.AttrPhoto" request;
                // ImageCallBack is told to expect an array of ScreeenHoustModel.
                bundle.putString("gaid", list.get(position).getKeyID());
                travelHttp.getData("@phone_user.AttrPhoto", bundle, new ImageCallBack(ScreeenHoustModel[].class));
            }
        });
        return convertView;
    }

    /**
     * View references looked up once when a row is inflated and kept as its tag.
     */
    public class Holder {
        public TextView houstype, cosprice, disprictext, uptext, detailtext;
        public TextView rictext, discount, hasold, remaind, marktex, imgsun;
        public ImageView imgshow;
        public Button bookbut;
        public LinearLayout unfolLinear;
    }

    /**
     * Receives the photo list for a tapped thumbnail and shows its image paths in an ImageBrower.
     */
    class ImageCallBack extends DataCallBack<ScreeenHoustModel[]>{

        public ImageCallBack(Type type) {
            super(type);
        }

        @Override
        public void onSuccess(ScreeenHoustModel[] result) {
            // Collects getImg_path from each returned model, in the order the server sent them.
            imgList=new ArrayList<String>();
            imgList.clear();
            for (int i=0;i<result.length;i++){
                imgList.add(result[i].getImg_path());
            }
            ImageBrower brower=new ImageBrower(mcontext);
            // The browser is shown first, then given its URLs and refreshed.
            brower.show();
            brower.setUrls(imgList);
            brower.notifyDataSetChanged();
        }

        @Override
        public void onFail(DataException e) {
            // After the base failure handling, drops the paths kept from any earlier success.
            super.onFail(e);
            if (imgList != null) {
                imgList.clear();
            }
        }
    }
}
