/*
 * Builds a home screen of three service sections (ticketing, booking, group buying) from category
 * data fetched at start-up, and sends taps on their cells to search or booking screens. Once the
 * host activity exists, initViews requests item lists for three class codes. The reply is kept in
 * backInfos, turned by CategoryClass into a name grid with parallel guid and code grids, and drawn
 * by SetView and addMoreView. Each cell's tag holds its row and column, which the click handlers
 * use to find the item again. A tap on an item row first stores the selection in fields, then
 * requests the class by name; GoodsCategoryBack reads those fields, passes them to shared
 * singleton controls and starts the matching activity.
 */
package com.aldara.aldara_travel.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrButton;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.customview.JrTextView;
import com.aldara.goods.activity.Bus_Activity;
import com.aldara.goods.activity.DestinationCity_Activity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.Products_Search_Activity;
import com.aldara.goods.activity.RentingCarSearchActivity;
import com.aldara.goods.activity.RentingCarSearchControl;
import com.aldara.goods.tools.TitleBar;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.CategoryInputInfo;
import com.aldara.aldara_travel.model.GoodsCategory;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayBusConfirmControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.passport.util.ShareUtil;
import com.aldara.passport.view.ShareView;
import com.aldara.traintickets.activity.TrainSearch_Activity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AldaraFragment extends BaseFragment {

    public static String TAG = AldaraFragment.class.getName();
    /**
     * Class code handed to the bus confirm control when the bus cell in the ticketing row opens.
     */
    public static String CLASS_CODE = "6";
    private final String CLASSNO_HOTEL = "6";
    /**
     * Compared against selectGcClassNo in GoodsCategoryBack: "7" opens car rental and "11" opens
     * the destination-city screen.
     */
    private final String CLASSNO_Car = "7";
    private final String CLASSNO_TRAVEL = "11";
    private String dateType;

    private List<String> bigClassList;
    private LayoutInflater inflater;
    private LinearLayout moreLayout;
    private LinearLayout bodyLayout;
    /**
     * Category replies in response order. Grid row i (i ≥ 1) reads its items from backInfos.get(i
     * - 1), because row 0 is the fixed ticketing row.
     */
    private List<CategoryBackInfo> backInfos;
    /**
     * Class id for each grid row, sent as ocgcclassGuid when a cell in that row opens. Index 0
     * belongs to the ticketing row.
     */
    private String[] bigClassId = {"1", "6", "2"};

    /**
     * Item guid and item code for each grid cell, in the same shape as the name grid from
     * CategoryClass. Ticketing cells hold empty strings.
     */
    private String[][] stringsID;
    private String[][] gcCodeID;

    private String classifyCode;
    private String classifyCode_s;

    /**
     * The selection fields below are written by a cell click and read later in
     * GoodsCategoryBack.onSuccess. Each accepted click overwrites them, so the callback sees the
     * latest tap that passed the stock check.
     */
    private String selectGcClassNo;
    private String classGuid;
    private String GcGuid;
    private String GcCode;
    private String ocgcDisplayType;
    private View view;

    public final static int defauseLeght = 6;
    public final static int ALDARA_HOTEL = 0; // 住
    public final static int ALDARA_GUIDE = 1; // 出行
    public final static int ALDARA_CAR = 2; // 用车
    public final static int ALDARA_GROUP_BUYING = 3; // 团购
    public final static int ALDARA_TRAIN = 4; // 订票
    private String classCode;
    private JrButton joyrbtn;

    private Button backBut;
    private Button share;

    private TitleBar titleBar;
    private TextView titltext;

    private String titleStr;

    /**
     * Link, title, text and image handed to ShareUtil by the share button.
     */
    private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.aldara.aldara_travel";
    private final String shareTitle = "铁旅随行";
    private final String shareContent = "“铁旅随行”商旅服务公众平台， 由示例运输集团和云栖网联合推出，提供列车时刻表查询、订送票、商务候车、站台电子引导、酒店预订、租车、旅游线路等商旅生活综合服务。";
    private final int shareImg = R.drawable.share_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root. The inflater is kept for building section rows after the reply arrives.
        view = inflater.inflate(R.layout.aldara_frag_layout, null);
        joyrbtn = (JrButton) view.findViewById(R.id.aldara_frag_trbtn);
        backBut = (Button) view.findViewById(R.id.c_titbar_leftback_id);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        share = (Button) view.findViewById(R.id.share);
        this.inflater = inflater;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initClicks because it looks up moreLayout, which initClicks
        // uses. initViews also starts the request whose reply builds the grid.
        initViews();
        initClicks();
    }

    private void initViews() {
        moreLayout = (LinearLayout) view
                .findViewById(R.id.aldara_frag_layout_morelayout);
        // Starts empty and is replaced by the reply's list in getWebData.
        backInfos = new ArrayList<CategoryBackInfo>();
        titleBar.setTitle("云栖");
        titleBar.getNextLayout().setVisibility(View.VISIBLE);
        titleBar.getBackLayout().setVisibility(View.GONE);
        // The next button opens the right-hand menu when one is set, hiding its register text for
        // a logged-in user.
        titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
            @Override
            public void onNextClick() {
                if (rightmenu != null) {
                    if (app.isLogin()) {
                        rightmenu.tv_register.setVisibility(View.GONE);
                    }
                    rightmenu.show();
                }
            }
        });
        // Requests class codes 6, 2 and 1 in that order, each with shownum 20. The order of the
        // reply decides which category fills grid row 1 and which fills row 2.
        ArrayList<CategoryInputInfo> arrayList=new ArrayList<CategoryInputInfo>();
        String[] code={"6","2","1"};
        for (int i=0;i<code.length;i++){
            CategoryInputInfo categoryInputInfo=new CategoryInputInfo();
            categoryInputInfo.setClassCode(code[i]);
            categoryInputInfo.setShownum("20");
            arrayList.add(categoryInputInfo);
        }
        getWebData(arrayList);

    }

    /**
     * Builds one section per grid row: a logo, a title, then up to six cells in three two-cell
     * rows. A row longer than six hands the rest to addMoreView. It is called only from the
     * category reply, so backInfos is already set.
     */
    private void SetView(String[][] classifyname) {

        bodyLayout = (LinearLayout) view
                .findViewById(R.id.aldara_frag_layout_bodylayout);

        // Titles and logos are picked by row index. CategoryClass always returns three rows, so
        // only the first three entries of each array are read.
        String classify[] = {"票务", "预定", "团购"};
        int imgId[] = {R.drawable.ticketbusiness, R.drawable.hotel,
                R.drawable.group_buying, R.drawable.ticketbusiness};
        for (int i = 0; i < classifyname.length; i++) {
            View classifyitem = inflater.inflate(
                    R.layout.item_classify_layout, null);
            LinearLayout itemLayout = (LinearLayout) classifyitem
                    .findViewById(R.id.item_class_layout);
            LinearLayout layout1 = (LinearLayout) classifyitem
                    .findViewById(R.id.item_classify_classlayout1);
            LinearLayout layout2 = (LinearLayout) classifyitem
                    .findViewById(R.id.item_classify_classlayout2);
            LinearLayout layout3 = (LinearLayout) classifyitem
                    .findViewById(R.id.item_classify_classlayout3);
            ImageView classifylogo = (ImageView) classifyitem
                    .findViewById(R.id.item_classify_logo);
            classifylogo.setImageDrawable(getResources()
                    .getDrawable(imgId[i]));
            TextView nametext = (TextView) classifyitem
                    .findViewById(R.id.item_classify_name);
            nametext.setText(classify[i]);
            // Count_j is 6 for short rows, or the item count + 1 when a category has more than six
            // items (see CategoryClass).
            int Count_j = classifyname[i].length;
            for (int j = 0; j < Count_j; j++) {

                // Cells 0–5 fill the fixed layout: 0–1 go in layout1, 2–3 in layout2, and 4–5 in
                // layout3 with the second background.
                if (j < 6) {
                    JrTextView textView = new JrTextView(getActivity());
                    initTextView(classifyname, i, j, textView);
                    switch (i) {

                        default:
                            if (j < 2) {
                                layout1.addView(textView);
                                textView.setBackgroundResource(R.drawable.classify_item_textview_bg1);
                            } else if (j >= 2 && j < 4) {
                                layout2.addView(textView);
                                textView.setBackgroundResource(R.drawable.classify_item_textview_bg1);

                            } else {
                                layout3.addView(textView);
                                textView.setBackgroundResource(R.drawable.classify_item_textview_bg2);

                            }
                            itemClickInit(classifyname, i, j, textView);
                            break;
                    }
                } else {
                    // At the seventh cell, the remaining cells are built by addMoreView, which
                    // receives the last index Count_j - 1. The break ends this row so those cells
                    // are not built twice. Example: 8 items give a length of 9, so addMoreView
                    // gets 8.
                    addMoreView(itemLayout, classifyname, i, Count_j - 1);
                    break;
                }
            }
            bodyLayout.addView(classifyitem);
        }
    }

    /**
     * 初始化TextView
     *
     * @param classifyname
     * @param i
     * @param j
     * @param textView
     */
    private void initTextView(String[][] classifyname, int i, int j,
                              JrTextView textView) {
        // Cells start black and are greyed when they cannot be used.
        intTextSize(textView);
        textView.setTextColor(getResources().getColor(
                android.R.color.black));
        // In item rows, a named cell is greyed when its item's existsGoods is "0". The ticketing
        // row and empty (null) slots grey every column except 0 and 2. The backInfos lookup is
        // reached only for a non-empty name, which CategoryClass writes only below the item count,
        // so get(j) stays in range.
        if (i > 0 && classifyname[i][j] != null) {
            if (!classifyname[i][j].equals("")
                    && backInfos.get(i - 1).getGsGoodsClass().get(j) != null
                    && backInfos.get(i - 1).getGsGoodsClass().get(j)
                    .getExistsGoods().equals("0")) {
                textView.setTextColor(Color.parseColor("#e2e2e2"));
            }

        } else {
            if (j != 0 && j != 2) {
                textView.setTextColor(Color.parseColor("#e2e2e2"));
            }
        }

        textView.setText(classifyname[i][j]);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * 初始化事件
     *
     * @param classifyname
     * @param i
     * @param j
     * @param textView
     */
    private void itemClickInit(final String[][] classifyname, final int i,
                               final int j, final JrTextView textView) {
        // The "row,column" tag lets the listener recover the cell position from the clicked view.
        // Cells with empty text get no listener at all.
        textView.setTag(i + "," + j);
        if (!textView.getText().equals("")) {
            // Ticketing row: column 0 opens train search, column 2 opens bus booking if the bus
            // item exists, and any other column shows the coming-soon toast.
            if (i == 0) {
                // 点击跳转订票
                final int smallIndex = j;
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (smallIndex == 0) {
                            // abpiNo is a static on GoodsBaseActivity, set to "1" before either
                            // the train or the bus screen opens.
                            GoodsBaseActivity.abpiNo = "1";
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),
                                    TrainSearch_Activity.class);
                            startActivity(intent);
                        } else if (smallIndex == 2) {
                            boolean isOpen = false;
                            // Searches the category with class code "1" for an item with class
                            // number "22". The break stops at the first such item in that
                            // category.
                            for (CategoryBackInfo backInfo : backInfos) {
                                if ("1".equals(backInfo.getClassCode())) {
                                    for (gcGoods gcGoods : backInfo
                                            .getGsGoodsClass()) {
                                        if ("22".equals(gcGoods.getGcClassNo())) {
                                            // The bus item's code, guid, class guid and title go
                                            // into the bus confirm control. Its class number also
                                            // goes to the pay-confirm and order-detail controls
                                            // before Bus_Activity starts.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("GoodsClassCode", gcGoods
                                                    .getGcCode());

                                            bundle.putString("ocgcclassGuid", "6");
                                            bundle.putString("ocgcgcGuid",gcGoods.getGcGuid());
                                            String gcClassNo=gcGoods.getGcClassNo();
                                            OrderPayBusConfirmControl orderPayBusConfirmControl = OrderPayBusConfirmControl.getControl();
                                            orderPayBusConfirmControl.setClassData(bundle);
                                            orderPayBusConfirmControl.setClassTitle(gcGoods.getGcName());
                                            orderPayBusConfirmControl.setGoodsClassCode(gcGoods.getGcCode());
                                            orderPayBusConfirmControl.setGcGuid(gcGoods
                                                    .getGcGuid());
                                            orderPayBusConfirmControl.setGcClassNo(gcClassNo);
                                            orderPayBusConfirmControl.setClassGuid(gcGoods
                                                    .getClassGuid());
                                            orderPayBusConfirmControl.setClassCode(CLASS_CODE);
                                            OrderPayConfirmControl.getControl().setGcclassNo(gcGoods
                                                    .getGcClassNo());
                                            OrderPayConfirmControl.getControl().setClassCode(backInfo.getClassCode());
                                            OrderDetailControl.getControl().setGcClassNo(gcGoods
                                                    .getGcClassNo());
                                            isOpen = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // If no bus item was found, the coming-soon toast is shown and no
                            // screen opens.
                            if(isOpen){
                                GoodsBaseActivity.abpiNo = "1";
                                Intent intent = new Intent();
                                intent.setClass(getActivity(),
                                        Bus_Activity.class);
                                startActivity(intent);
                            }else{
                                showToast("该功能即将开放，敬请期待！");
                            }
                        } else {
                            showToast("该功能即将开放，敬请期待！");
                        }
                    };
                });
            } else {
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Row and column come from the tag set above. Row minus one indexes
                        // backInfos, while classifyname, gcCodeID, stringsID and bigClassId use
                        // the row directly. Example: tag "2,3" reads item 3 of backInfos.get(1)
                        // and stringsID[2][3].
                        String[] index = arg0.getTag().toString().split(",");
                        titleStr=classifyname[Integer.valueOf(index[0])][Integer.valueOf(index[1])];
                        // Only items whose existsGoods is "1" go on; any other value shows the
                        // coming-soon toast.
                        if("1".equals(backInfos.get(Integer.parseInt(index[0])-1)
                                .getGsGoodsClass().get(Integer.valueOf(index[1])).getExistsGoods())){
                            selectGcClassNo = backInfos.get(Integer.parseInt(index[0]) - 1)
                                    .getGsGoodsClass().get(Integer.valueOf(index[1]))
                                    .getGcClassNo();

                            classGuid = backInfos.get(Integer.parseInt(index[0]) - 1)
                                    .getGsGoodsClass().get(Integer.valueOf(index[1]))
                                    .getClassGuid();

                            GcGuid = backInfos.get(Integer.parseInt(index[0]) - 1)
                                    .getGsGoodsClass().get(Integer.valueOf(index[1]))
                                    .getGcGuid();
                            GcCode=gcCodeID[Integer.parseInt(index[0])][Integer.parseInt(index[1])];

                            dateType = backInfos.get(Integer.parseInt(index[0]) - 1)
                                    .getGsGoodsClass().get(Integer.valueOf(index[1]))
                                    .getOcgcocgcdtValue();

                            classifyCode=bigClassId[Integer.parseInt(index[0])];


                            ocgcDisplayType = backInfos.get(Integer.parseInt(index[0]) - 1)
                                    .getGsGoodsClass().get(Integer.valueOf(index[1]))
                                    .getOcgcDisplayType();


                            classifyCode_s=stringsID[Integer.parseInt(index[0])][Integer.parseInt(index[1])];

                            classCode = backInfos.get(Integer.parseInt(index[0]) - 1)
                                    .getClassCode();
                            // The lookup uses the cell's displayed name. The fields above must be
                            // set before this call, because GoodsCategoryBack reads them instead
                            // of receiving them.
                            Bundle bundle=new Bundle();
                            bundle.putString("gcName", String.valueOf(textView.getText()));
                            travelHttp.getData("@GoodsController.GetGoodsClassByName", bundle, new GoodsCategoryBack(GoodsCategory.class));
                        }else{
                            showToast("该功能即将开放，敬请期待！");
                        }

                    }
                });
            }
        }
    }

    /**
     * Handles the reply to the by-name lookup, using the selection fields written just before the
     * request.
     */
    class GoodsCategoryBack extends DataCallBack<GoodsCategory> {

        public GoodsCategoryBack(Type type) {
            super(type);
        }

        @Override
        public void onSuccess(GoodsCategory result) {
            Intent intent = new Intent();
            // Chooses the target screen by class number: "7" opens car rental, "11" opens
            // destination city, and anything else opens product search.
            if (selectGcClassNo.equals(CLASSNO_Car)) {
                intent.setClass(getActivity(),
                        RentingCarSearchActivity.class);
            } else if (selectGcClassNo.equals(CLASSNO_TRAVEL)) {
                intent.setClass(getActivity(),
                        DestinationCity_Activity.class);
            }else {
                intent.setClass(getActivity(),
                        Products_Search_Activity.class);
            }

            // The bundle carries the returned class code, the row's class id and the cell's guid.
            Bundle bundle = new Bundle();
            bundle.putString("GoodsClassCode", result.getGcCode());
            bundle.putString("ocgcclassGuid", classifyCode);
            bundle.putString("ocgcgcGuid", classifyCode_s);
            // The same selection goes to both search controls, so whichever activity starts finds
            // it. RentingCarSearchControl.setGcGuid is called with classifyCode_s and then with
            // GcGuid; both come from the item's getGcGuid.
            RentingCarSearchControl.getControl().setGoodsClassCode(GcCode);
            RentingCarSearchControl.getControl().setGcGuid(classifyCode_s);
            RentingCarSearchControl.getControl().setClassTitle(titleStr);
            RentingCarSearchControl.getControl().setClassData(bundle);
            RentingCarSearchControl.getControl().setClassGuid(classGuid);
            RentingCarSearchControl.getControl().setGcGuid(GcGuid);
            RentingCarSearchControl.getControl().setDateType(dateType);
            RentingCarSearchControl.getControl().setClassCode(classCode);
            RentingCarSearchControl.getControl().setGcClassNo(
                    selectGcClassNo);

            ProductsSearchControl.getControl().setClassData(bundle);
            ProductsSearchControl.getControl().setClassTitle(
                    titleStr);
            ProductsSearchControl.getControl().setGoodsClassCode(GcCode);
            ProductsSearchControl.getControl().setGcGuid(classifyCode_s);
            ProductsSearchControl.getControl().setGcClassNo(
                    selectGcClassNo);
            ProductsSearchControl.getControl().setClassGuid(classGuid);
            ProductsSearchControl.getControl().setDateType(dateType);
            ProductsSearchControl.getControl().setOcgcDisplayType(
                    ocgcDisplayType);
            ProductsSearchControl.getControl().setClassCode(classCode);
            // The pay-confirm and order-detail controls get the class number and class code for
            // the order flow that follows.
            OrderPayConfirmControl.getControl().setGcclassNo(selectGcClassNo);
            OrderPayConfirmControl.getControl().setClassCode(classCode);
            OrderDetailControl.getControl()
                    .setGcClassNo(selectGcClassNo);
            startActivity(intent);
        }
    }

    private void initClicks() {
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be MainActivity; any other host throws
                // ClassCastException.
                MainActivity man = (MainActivity) getActivity();
                man.open();
            }
        });
        joyrbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                MainActivity man = (MainActivity) getActivity();
                man.open();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share service from the fixed link, title, text and image, then opens
                // the share view.
                ShareUtil addCustomPlatforms = ShareUtil.getShareUtil(mContext, shareUrl, shareTitle, shareContent, shareImg);
                ShareView shareView = new ShareView(mContext, addCustomPlatforms.getUMSocialService());
                shareView.share();
            }
        });
    }




    /**
     * Sends the request list under the key orderclassgoodsclassmodel. The raw ArrayList cast lets
     * the typed list pass to putParcelableArrayList.
     */
    private void getWebData(ArrayList<CategoryInputInfo> categoryInputInfos) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("orderclassgoodsclassmodel",
                (ArrayList) categoryInputInfos);


        travelHttp.getData("@OrderController.GetGoodsClassByClassCode", bundle,
                new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {
                    @Override
                    public void onSuccess(CategoryBackInfo[] result) {
                        Log.e("dd ", result[0].getClassCode() + "-");
                        // backInfos must be set before SetView, because initTextView reads
                        // existsGoods from it while the cells are built.
                        backInfos = Arrays.asList(result);
                        SetView(CategoryClass(result));

                    }

                    @Override
                    public void onFail(DataException e) {
                        // On failure only the base handling runs; backInfos stays empty and no
                        // sections are drawn.
                        super.onFail(e);
                    }
                });
    }

    /**
     * 初始化分类数组
     *
     * @param result
     * @return
     */
    private String[][] CategoryClass(CategoryBackInfo[] result) {
        // 初始化三个大的
        bigClassList = new ArrayList<String>();
        // Returns three rows: row 0 holds the four fixed ticket names, and rows 1 and 2 hold the
        // item names of result[0] and result[1]. Every row has at least six slots so the fixed
        // layout can be filled. stringsID and gcCodeID are rebuilt in the same shape.
        stringsID=new String[3][];
        gcCodeID=new String[3][];
        // Ticketing cells have no guid or code, so the parallel grids get empty strings. Slots 4
        // and 5 of row 0 stay null.
        String[] idStrings={"","","",""};
        String piaowuStrings[] = {"火车票", "飞机票", "汽车票", "船票"};
        String[][] classStrings = new String[3][];
        for (int i = 0; i < 3; i++) {

            if (i == 0) {
                classStrings[0] = new String[6];
                stringsID[0] =new String[6];
                gcCodeID[0]=new String[6];
                for (int j = 0; j < piaowuStrings.length; j++) {
                    classStrings[0][j] = piaowuStrings[j];
                    stringsID[0][j]=idStrings[j];
                    gcCodeID[0][j]=idStrings[j];
                }
            } else {
                if (result[i - 1].getGsGoodsClass() != null && result[i - 1].getGsGoodsClass().size() > 0) {
                    int count = result[i - 1].getGsGoodsClass().size();
                    if (result[i - 1].getGsGoodsClass() != null && count > 0) {
                        // More than six items get count + 1 slots, leaving one trailing null. Six
                        // or fewer get exactly six, with unused slots null. Example: 8 items give
                        // 9 slots with slot 8 null; 4 items give 6 slots with slots 4 and 5 null.
                        if(count>6){
                            classStrings[i] = new String[count+1];
                            stringsID[i] = new String[count+1];
                            gcCodeID[i]=new String[count+1];
                        }else{
                            classStrings[i] = new String[6];
                            stringsID[i]=new String[6];
                            gcCodeID[i]=new String[6];
                        }

                        for (int j = 0; j < count; j++) {
                            classStrings[i][j] = result[i - 1].getGsGoodsClass().get(j)
                                    .getGcName();
                            stringsID[i][j]=result[i - 1].getGsGoodsClass().get(j)
                                    .getGcGuid();
                            gcCodeID[i][j] = result[i - 1].getGsGoodsClass().get(j)
                                    .getGcCode();
                        }
                    }
                } else {
                    // A null or empty item list still yields a six-slot row, so the section is drawn with
                    // blank cells.
                    classStrings[i] = new String[6];
                    stringsID[i] = new String[6];
                    gcCodeID[i]=new String[6];
                }
            }

        }

        return classStrings;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes three entries from the app-wide map when the fragment is destroyed.
        app.map.remove("key_order_class_map");
        app.map.remove("key_goods_class_map");
        app.map.remove("key_class_code_from_no_map");
    }

    /**
     * 动态添加textview
     *
     * @param view
     * @param classifyname
     * @param i            大类
     * @param j            小类
     */
    public View addMoreView(ViewGroup view, String[][] classifyname, int i, int j) {
        // num is the number of three-cell rows added past the first six cells, derived from the
        // last index j. Example: 8 items give j = 8, so num = (8 - 3) / 3 = 1, covering cells 6–8.
        // 10 items give j = 10, so num = 2, covering cells 6–11.
        int num = (j - 3) / 3;

        int startNum = 6;
        for (int k = 1; k <= num; k++) {
            View moreView = inflater.inflate(
                    R.layout.item_classify_layout_add_view, null);
            JrRelativeLayout layout1 = (JrRelativeLayout) moreView
                    .findViewById(R.id.JrLayout_1);
            LinearLayout layout2 = (LinearLayout) moreView
                    .findViewById(R.id.item_classify_itemlayout1);
            LinearLayout layout3 = (LinearLayout) moreView
                    .findViewById(R.id.item_classify_itemlayout2);
            // temNum is the first cell index of extra row k: 6, then 9, then 12.
            int temNum = startNum + (k - 1) * 3;
            JrTextView textView1 = new JrTextView(getActivity());
            JrTextView textView2 = new JrTextView(getActivity());
            JrTextView textView3 = new JrTextView(getActivity());

            intTextSize(textView1);
            intTextSize(textView2);
            intTextSize(textView3);
            // The first extra row places cells temNum, +1 and +2 in itemlayout1, itemlayout2 and
            // JrLayout_1. Later rows place them in JrLayout_1, itemlayout1 and itemlayout2.
            if (k == 1) {

                initAddTextView(classifyname, i, temNum, textView2, layout2);
                initAddTextView(classifyname, i, temNum + 1, textView3, layout3);
                initAddTextView(classifyname, i, temNum + 2, textView1, layout1);

                itemClickInit(classifyname, i, temNum, textView2);
                itemClickInit(classifyname, i, temNum + 1, textView3);
                itemClickInit(classifyname, i, temNum + 2, textView1);
            } else {
                initAddTextView(classifyname, i, temNum, textView1, layout1);

                initAddTextView(classifyname, i, temNum + 1, textView2, layout2);
                initAddTextView(classifyname, i, temNum + 2, textView3, layout3);

                itemClickInit(classifyname, i, temNum, textView1);
                itemClickInit(classifyname, i, temNum + 1, textView2);
                itemClickInit(classifyname, i, temNum + 2, textView3);
            }
            view.addView(moreView);
        }

        return view;

    }

    private void intTextSize(JrTextView textView) {
        // The trailing dots make these floating-point divisions; in int arithmetic, 85 / 1280 and
        // 21 / 896 would both be 0.
        textView.SetSize(0.32, 85 / 1280.);
        textView.SetTextSize(21 / 896.);
    }

    /**
     * Colours cells like initTextView, except that in the ticketing or empty-slot case every
     * column but 0 is greyed. The length check lets addMoreView pass indexes past the row: such
     * cells get no text but are still added.
     */
    private void initAddTextView(String[][] classifyname, int i, int j,
                                 JrTextView textView, ViewGroup view) {

        textView.setTextColor(getResources().getColor(
                android.R.color.black));
        if (j < classifyname[i].length) {
            if (i > 0 && classifyname[i][j] != null) {
                if (!classifyname[i][j].equals("")
                        && backInfos.get(i - 1).getGsGoodsClass().get(j) != null
                        && "0".equals(backInfos.get(i - 1).getGsGoodsClass()
                        .get(j).getExistsGoods())) {
                    textView.setTextColor(Color.parseColor("#e2e2e2"));
                }
            } else {
                if (j != 0) {
                    textView.setTextColor(Color.parseColor("#e2e2e2"));
                }
            }

            textView.setText(classifyname[i][j]);
        }
        textView.setGravity(Gravity.CENTER);

        // The cell is added to its layout even when it has no text, so each extra row always shows
        // three cells.
        view.addView(textView);

    }

}
