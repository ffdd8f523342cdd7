/*
 * Shows one product's details, lets the user pick a spec and quantity, and turns the choice into
 * an order for the payment confirmation screen. onCreate takes the shared ProductsShowControl and
 * registers its callbacks. init then either sets up the views directly or first loads class data
 * and search conditions from the launch Intent. Buying runs as a chain of controller callbacks:
 * date prices, or the room-diff total for the travel class, lead to getAttrsMust. getAttrsMust
 * leads to the payment request, and the payment callback calls submitOrder. Dates, day count,
 * selected spec index, quantity and per-spec counts are kept in fields that the later steps read,
 * and ProductsShowControl, ProductsSearchControl, OrderPayConfirmControl and OrderDetailControl
 * carry state across screens.
 */
package com.aldara.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.ImageBrower;
import com.aldara.customview.JrComputeView;
import com.aldara.customview.JrWebViewInScrollView;
import com.aldara.goods.adapter.GS_GoodsDetial_Adapter;
import com.aldara.goods.adapter.GsGoodsDetailParamsAdapter;
import com.aldara.goods.customview.ScrollViewContainer;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.CommodityPrice;
import com.aldara.goods.model.GsDetails;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.GsGoodsAttribute;
import com.aldara.goods.model.GsGoodsType;
import com.aldara.goods.model.GsGoodsTypeDet;
import com.aldara.goods.model.GsHotelClass;
import com.aldara.goods.model.gcGoods;
import com.aldara.goods.tools.ClickFilterUtil;
import com.aldara.goods.tools.ToastUtil;
import com.aldara.aldara_order.activity.CarRentUserProtocolActivity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_order.activity.UserEvaluationActivity;
import com.aldara.aldara_order.utils.OrderShowModelUtil;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.detail.custom.view.AttrNumView;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderRoomDiffModel;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.imgTask;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own listener for view clicks, spec list item clicks and both detail/params
 * radio groups, wired up in initClick and initMessageLayout.
 */
public class GS_GoodsDetialActivity extends GoodsBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Shared controller fetched in onCreate and again in onResume; it carries ids, dates, the
	 * selected goods and every request this screen makes.
	 */
	private ProductsShowControl control;
	private ImageView ivImage;
	private TextView shopname_txt, goods_name, tvDiscount;
	private TextView lowest_day;
	private TextView how_day;
	private TextView tvGoodsPrice, tvGoodsPriceUnit,tvEvaulation;
	private TextView tvBuyNum;
	private TextView txt_gDetails;
	private JrWebViewInScrollView wvGoodsDetail;
	private TextView usernaem_agreement;
	private JrComputeView popupwindow_buyView;
	private NoScrollListview spec_list;
	private LinearLayout llGoodPriceParent, llAttrNumCommon;
	private TextView tvPriceTotal, evaulation_num,tvStartTime;
	private Button btnBuy;
	private TextView tvInventory;
	private View popView;
	private RelativeLayout rlEvaulation;
	private String gtGuid;

	private RadioGroup rgTop, rgBottom;
	private RadioButton rbInfoTop, rbParamsTop, rbInfoBottom, rbParamsBottom;

	private ScrollViewContainer scrollViewContainer;
	/**
	 * Index into gsGoodsTypesList of the chosen spec, or -1 when none is chosen; clickBuy refuses
	 * a non-travel purchase while it is -1.
	 */
	private int defualtSelectItem = -1;
	/**
	 * Quantity from the number picker, starting at 1; it multiplies list_price and days for the
	 * totals shown and the summed date prices in submitOrder.
	 */
	private int goodsCount = 1;
	private ImageBrower brower;
	private Dialog_Watting dialog;
	private TextView tvSpec, tvSpecUnit;

	private LinearLayout traverDetail;
	/**
	 * Spec list of the loaded goods, set in initGoodsData; it feeds the spec adapter, the travel
	 * count models and the order details.
	 */
	private List<GsGoodsType> gsGoodsTypesList;

	/**
	 * True when the date type is OPTION_ONE or OPTION_FOUR; then only the start date is used, days
	 * is 1 and the order end date equals the start date.
	 */
	private boolean isHalfDay;
	/**
	 * Suffix after the day count in how_day; empty for half-day types.
	 */
	private String dateUnit;
	private AttrNumView attrView;
	/**
	 * Chosen dates, filled by getStartEndTime from the filter conditions or from the controller's
	 * begin/end time.
	 */
	private String startTime, endTime;
	private List<GsFilterCondition> conditionList;
	/**
	 * Per-date prices summed into the order total; the travel path replaces it with one entry
	 * holding the whole count-times-price sum.
	 */
	private List<CommodityPrice> datePriceList;

	/**
	 * Required extra attributes delivered by the attribute callback in getAttrsMust and copied
	 * into the order's expand models.
	 */
	private List<OrderDetailExpandModel> expandAttrMust;
	private GS_GoodsDetial_Adapter adapter;
	/**
	 * One count model per spec for travel goods; each holds the number of people the user entered
	 * for that spec's gtGuid.
	 */
	private List<AttrNumModel> models;
	private GsGoods gsGoods;
	/**
	 * Last computed total, list_price * goodsCount * days; for example 50 * 2 * 3 gives 300.
	 */
	private float totalPrice;
	/**
	 * Unit price of the selected spec, taken from the selected goods in initGoodsData or from
	 * getPrice when a list item is tapped.
	 */
	private float list_price;

	private boolean isClickFilter = false;
	/**
	 * Payment style handed over by onPaymentCallBack just before submitOrder, which passes it on
	 * to OrderShowModelUtil.
	 */
	private String paymentStyle = "";

	/**
	 * Remaining stock of the selected spec; it bounds the number picker and the add and edit
	 * handlers.
	 */
	private int specInventory;

	private LinearLayout llDetailBottom;
	/**
	 * Set once the detail tab has been loaded, so scrolling back to the lower view does not
	 * request the details again.
	 */
	private boolean isLoadDetail;
	private ListView lvParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gs_goodsdetial);
		control = ProductsShowControl.getControl(this);
		// Callbacks must be registered before init, because init may start requests whose results
		// come back through them.
		initIntentData();
		initCallback();
		init();
	}

	private void initCallback() {
		control.setDetialCallBack(new ProductsShowControl.DetialCallBack() {
			@Override
			public void goodsInfoBack(GsGoods result) {
				// Stored first because initGoodsData, submitOrder and the click handlers all read
				// gsGoods.
				gsGoods = result;

				ProductsShowControl.getControl().setAbGuid(
						result.getAbAllianceBusiness().getAbGuid());

				initGoodsData();
			}

			@Override
			public void goodsImageBack(String[] result) {
				// A null image list closes the image browser instead of leaving it empty.
				if (result != null) {
					List<String> paths = Arrays.asList(result);
					brower.setUrls(paths);
					brower.notifyDataSetChanged();
				} else {
					brower.dismiss();
				}
			}

			@Override
			public void goodsDatePrice(CommodityPrice[] result) {
				// Kept for the price sum in submitOrder and for getPriceKeyVlue, then the
				// required-attribute request continues the buy chain.
				datePriceList = Arrays.asList(result);
				getAttrsMust();
			}

			@Override
			public void onPaymentCallBack(String payment) {
				// Must be set before submitOrder, which reads it when building the show model.
				paymentStyle = payment;
				submitOrder();
			}

			@Override
			public void onGoodsDetailCallBack(GsDetails result) {
				onGoodsDetailBack(result);
			}
		});
	}

	/**
	 * Chooses among three launch paths: a JSON PARAMS extra, four separate extras, or no extras,
	 * in which case the controller state is used as it already is.
	 */
	private void init() {
		// 参数以 JSON 字符串 PARAMS 传入
		if (getIntent() != null
				&& getIntent().getBooleanExtra("getClass", false)) {
			if (getIntent().getStringExtra("PARAMS") != null) {
				try {
					JSONObject jo = new JSONObject(getIntent()
							.getStringExtra("PARAMS"));
					// jo.get throws JSONException when a key is missing; the exception is only
					// printed, later setters are skipped, and the class data request below still
					// runs.
					control.setgGuid(jo.get("gGuid").toString());
					control.setGcClassNo(jo.get("gcClassNo").toString());
					// Clears any spec chosen on an earlier screen so initData and initGoodsData
					// start without a selection.
					control.setSelectGoods(null);
					if (jo.has("abpiNo"))
						abpiNo = jo.getString("abpiNo");

					if (jo.has("classCode"))
						control.setClassCode(jo.getString("classCode"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// View setup waits for two nested responses, class data and then search
				// conditions, because initView reads the class title and initData reads the date
				// type and condition list that these responses store.
				control.setClassDataListener(new ProductsShowControl.ClassDataBack() {

					@Override
					public void classDataBack(gcGoods result) {
						onClassDataBack(result);

						control.setSearchConditionListBack(new ProductsShowControl.SearchConditionList() {
							@Override
							public void searchConditionBack(GsFilter[] result) {
								onConditionBack(result);
								initView();
								initValue();
								initData();
								initClick();
							}
						});
						control.getSearchCondition();

					}
				});
				control.getClassData(control.getGcClassNo());
			}
			// 参数以单独的 extra 传入
		} else if (getIntent() != null && getIntent().hasExtra("abpiNo")
				&& getIntent().hasExtra("gcClassNo")
				&& getIntent().hasExtra("gGuid")
				&& getIntent().hasExtra("classCode")) {

			// Same two-step chain as the JSON path, but here all four extras must be present; the
			// listener is set before getClassData so the response has a target.
			control.setClassDataListener(new ProductsShowControl.ClassDataBack() {
				@Override
				public void classDataBack(gcGoods result) {
					onClassDataBack(result);

					control.setSearchConditionListBack(new ProductsShowControl.SearchConditionList() {
						@Override
						public void searchConditionBack(GsFilter[] result) {
							onConditionBack(result);
							initView();
							initValue();
							initData();
							initClick();
						}
					});
					control.getSearchCondition();

				}
			});
			abpiNo = getIntent().getStringExtra("abpiNo");
			String classCode = getIntent().getStringExtra("classCode");
			String gGuid = getIntent().getStringExtra("gGuid");
			String gcClassNo = getIntent().getStringExtra("gcClassNo");
			control.setClassCode(classCode);
			control.setGcClassNo(gcClassNo);
			control.setgGuid(gGuid);

			control.getClassData(gcClassNo);
		} else {
			// Without launch parameters the views are built straight away from whatever the
			// controller already holds.
			initView();
			initValue();
			initData();
			initClick();
		}
	}

	/*
	 * 搜索条件回调
	 */
	private void onConditionBack(GsFilter[] result) {
		// Filters whose condition is null are dropped; for example, three filters with one null
		// condition yield a list of two.
		ArrayList<GsFilterCondition> conditionsList = new ArrayList<GsFilterCondition>();

		for (int i = 0; i < result.length; i++) {
			if (result[i].getGsFilterCondition() != null)
				conditionsList.add(result[i].getGsFilterCondition());
		}
		control.setConditionList(conditionsList);

	}

	/*
	 * 商品分类数据回调，写入各控制器
	 */
	private void onClassDataBack(gcGoods result) {
		// Copies the class fields into the bundle and into four shared controllers; the class code
		// and ocgcclassGuid are written as the fixed value "6".
		Bundle classData = new Bundle();
		classData.putString("ocgcgcGuid", result.getGcGuid());

		classData.putString("ocgcclassGuid", "6");
		classData.putString("GoodsClassCode", result.getGcCode());
		control.setClassData(classData);
		control.setClassTitle(result.getGcName());
		control.setGoodsClassCode(result.getGcCode());
		control.setGcGuid(result.getGcGuid());
		control.setGcClassNo(result.getGcClassNo());
		control.setClassGuid(result.getClassGuid());
		control.setDateType(result.getOcgcocgcdtValue());
		control.setClassCode("6");

		ProductsSearchControl.getControl().setOcgcDisplayType(
				result.getOcgcDisplayType());
		ProductsSearchControl.getControl().setClassTitle(result.getGcName());
		ProductsSearchControl.getControl().setGoodsClassCode(result.getGcCode());
		ProductsSearchControl.getControl().setGcGuid(result.getGcGuid());
		ProductsSearchControl.getControl().setGcClassNo(result.getGcClassNo());
		ProductsSearchControl.getControl().setClassGuid(result.getClassGuid());
		ProductsSearchControl.getControl().setDateType(
				result.getOcgcocgcdtValue());
		ProductsSearchControl.getControl().setClassCode("6");

		OrderPayConfirmControl payControl = OrderPayConfirmControl
				.getControl();
		payControl.setGcclassNo(result.getGcClassNo());
		payControl.setClassCode("6");

		OrderDetailControl.getControl().setTitle(result.getGcName());

	}

	private void initIntentData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resetControlData();
	}

	/**
	 * Clears the selection and dates kept in the shared controller so that the next detail screen
	 * does not inherit them.
	 */
	private void resetControlData() {
		control.setgGuid(null);
		control.setBeginTime(null);
		control.setEndTime(null);
		control.setSelectGoods(null);

	}

	/**
	 * Per-model counts saved in onPause and restored by position in resumeAttr, then cleared.
	 */
	List<Integer> num;

	@Override
	protected void onPause() {
		super.onPause();
		// The counts are saved here because resumeAttr throws away and rebuilds the count models
		// and their view.
		if (models != null) {
			num = new ArrayList<Integer>();
			for (int i = 0; i < models.size(); i++) {
				num.add(models.get(i).getNum());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The controller is fetched again with this activity before resumeAttr rebuilds the travel
		// counts.
		control = ProductsShowControl.getControl(this);
		resumeAttr();
	}

	/**
	 * Rebuilds the travel count view with current VIP prices and restores the counts saved in
	 * onPause, then refreshes price texts on the existing models.
	 */
	private void resumeAttr() {
		isClickFilter = false;

		// Runs only once the travel layout exists; on the first resume after onCreate attrView is
		// still null, so this block is skipped.
		if (attrView != null && traverDetail != null && gsGoodsTypesList != null
				&& gsGoodsTypesList.size() > 0) {
			// The maximum count on the pay-confirm controller is taken from the first spec's
			// stock.
			int spec = Integer.valueOf(gsGoodsTypesList.get(0)
					.getGtSpecInventory());
			OrderPayConfirmControl.getControl().setMaxNum(spec);
			// The old view is removed before a new one is added so the layout does not hold two
			// count views.
			traverDetail.removeView(attrView);
			attrView = null;
			attrView = new AttrNumView(this);
			models = new ArrayList<AttrNumModel>();
			for (int i = 0; i < gsGoodsTypesList.size(); i++) {
				StringBuilder sb = new StringBuilder();
				List<GsGoodsTypeDet> dets = gsGoodsTypesList.get(i)
						.getGsGoodsTypeDet();
				if (dets != null) {
					for (int j = 0, len = dets.size(); j < len; j++) {
						sb.append(dets.get(j).getGtdgctdName());
						sb.append(" ");
					}
				}

				int inventory = Integer.valueOf(gsGoodsTypesList.get(i)
						.getGtSpecInventory());
				AttrNumModel model = new AttrNumModel();
				model.setAttrName(sb.toString());
				model.setMinNum(0);
				model.setSpecInventory("");
				model.setMaxNum(Integer.MAX_VALUE);
				// Counts are restored by position; with a saved list [2, 1] and three specs the
				// counts become 2, 1 and 0.
				model.setNum(num != null && i < num.size() ? num.get(i) : 0);
				model.setAttrPriceName("单价");
				model.setAttrNo(getAttrNo(gsGoodsTypesList.get(i)
						.getGsGoodsTypeDet()));
				model.setPrice(true);
				model.setAttrPriceText("￥"
						+ decimalFormat
								.format(getPriceVipNumber(gsGoodsTypesList
										.get(i))));
				model.setPrice(getPriceVipNumber(gsGoodsTypesList.get(i)));
				model.setVip(isVip());
				model.setPriceVip(getPriceVip(gsGoodsTypesList.get(i)));
				model.setGoodsGuid(gsGoodsTypesList.get(i).getGtGuid());
				model.setAttrPriceTextColor(Color.rgb(255, 105, 106));
				// A spec whose gtGuid is already in the list is skipped, so the first entry for a
				// gtGuid wins.
				if (!isModelContain(models, model))
					models.add(model);
			}
			num = null;
			attrView.setListModel(models, abpiNo.equals("2"));
			attrView.setNumChangedListener(null);
			// Each change stores the new count in the model and redraws the whole list from the
			// models.
			attrView.setNumChangedListener(new AttrNumView.NumChangedListener() {
				@Override
				public void onNumChanged(int indext, int num) {
					models.get(indext).setNum(num);
					attrView.setListModel(models,
							abpiNo.equals("2"));
				}
			});
			traverDetail.addView(attrView);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Runs on every resume once models exist; it refreshes the VIP flag, price text and
		// numeric price by matching model index to spec index.
		if (models != null && attrView != null && traverDetail != null) {
			for (int i = 0; i < models.size(); i++) {
				models.get(i).setVip(isVip());
				models.get(i).setAttrPriceText(
						"￥"
								+ priceNumberFormat
										.format(getPriceVipNumber(gsGoodsTypesList
												.get(i))));
				models.get(i)
						.setPriceVip(getPriceVip(gsGoodsTypesList.get(i)));
				models.get(i).setPrice(
						getPriceVipNumber(gsGoodsTypesList.get(i)));
			}
			attrView.setListModel(models,
					abpiNo.equals("2"));
		}
	}

	private void initValue() {
		tvPriceTotal.setVisibility(View.GONE);
	}

	private int days = 1;
	/**
	 * Two-decimal format for prices; 12.5 becomes "12.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	/**
	 * 获取数据
	 */
	private void initData() {
		// OPTION_ONE and OPTION_FOUR are the half-day types.
		isHalfDay = control.getDateType().equals(ProductsShowControl.OPTION_ONE)||ProductsShowControl.OPTION_FOUR.equals(control.getDateType())?true
				:false;
		// 天 (day) is used for OPTION_TOW_DAY, otherwise 晚 (night).
		dateUnit = isHalfDay ? "" : (ProductsShowControl.OPTION_TOW_DAY.equals(control
				.getDateType()) ? "天" : "晚");
		if (control.getSelectGoods() != null) {
			// The selected goods' restrooms value is its stock; an empty value counts as 0.
			specInventory = Integer
					.valueOf(TextUtils.isEmpty(control.getSelectGoods()
							.getRestrooms()) ? "0" : control.getSelectGoods()
							.getRestrooms());
		} else {
			specInventory = 0;
		}

		// Dates and days must be worked out before the goods request, which takes the start and
		// end time.
		getStartEndTime();
		control.getGoodsInfo(startTime, endTime);
		control.getGoodsImage();
	}

	/**
	 * 获取必选附加项
	 */
	protected void getAttrsMust() {

		// The listener is registered before the request; its result continues the buy chain by
		// asking for the payment style.
		control.setGoodsAttrMustDetailBack(new ProductsShowControl.GetGoodsAttributeMustDetail() {
			@Override
			public void onGoodsAttrMustBack(List<OrderDetailExpandModel> result) {
				expandAttrMust = result;
				control.getPaymentByGtGuid();
			}
		});
		// Uses the loaded goods id when goods info has arrived, otherwise the id kept in the
		// controller.
		String s = (gsGoods != null) ? gsGoods.getgGuid() : control.getgGuid();
		control.getAttrMustDetail(s);
	}

	/**
	 * 商品详情回调
	 * 
	 * @param result
	 */
	protected void onGoodsDetailBack(GsDetails result) {

		// A null detail HTML loads an empty page and hides the WebView; INVISIBLE still keeps its
		// space in the layout.
		wvGoodsDetail.loadDataWithBaseURL(null, result.getgDetails() == null ? ""
				: result.getgDetails(), "text/html", "utf-8", null);
		if (result.getgDetails() == null) {
			wvGoodsDetail.setVisibility(View.INVISIBLE);
		}
		autoZoom(wvGoodsDetail, true);
		// Each goods attribute becomes a NAME/VALUE map for the params list adapter.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		if (result.getGsGoodsAttribute() != null
				&& result.getGsGoodsAttribute().size() > 0) {
			for (GsGoodsAttribute attr : result.getGsGoodsAttribute()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("NAME", attr.getGaName());
				map.put("VALUE", attr.getGaValue());
				list.add(map);
			}
		}
		lvParams.setAdapter(new GsGoodsDetailParamsAdapter(getApplicationContext(), list));
		// The params list sits inside a scroll view, so its height is set from its children after
		// the adapter changes.
		ListviewInScrollviewUtil.setListViewHeightBasedOnChildren(lvParams);

	}

	/**
	 * Enables JavaScript, single-column layout and overview fitting; isLargestText is true for the
	 * goods detail HTML and false for the page loaded in loadWxUrl.
	 */
	private void autoZoom(WebView webView, boolean isLargestText) {
		// 设置可以支持缩放
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		if (isLargestText) {
			webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		}
	}

	// 通过读取筛选条件的方式来获取时间
	private void getStartEndTime() {
		// The first date_two or date_one condition with enough values wins: one value for half-day
		// types, two otherwise. If none matches, startTime and endTime keep their earlier values.
		if (control.getConditionList() != null) {
			for (GsFilterCondition filter : control.getConditionList()) {
				if (filter.getConditionsKey().equals("date_two")) {
					if (isHalfDay) {
						if (filter.getUserInputValue() != null
								&& filter.getUserInputValue().size() > 0) {
							startTime = filter.getUserInputValue().get(0);
							break;
						}
					} else {
						if (filter.getUserInputValue() != null
								&& filter.getUserInputValue().size() > 1) {
							startTime = filter.getUserInputValue().get(0);
							endTime = filter.getUserInputValue().get(1);
							break;
						}
					}
				} else if (filter.getConditionsKey().equals("date_one")) {
					if (isHalfDay) {
						if (filter.getUserInputValue() != null
								&& filter.getUserInputValue().size() > 0) {
							startTime = filter.getUserInputValue().get(0);
							break;
						}
					} else {
						if (filter.getUserInputValue() != null
								&& filter.getUserInputValue().size() > 1) {
							startTime = filter.getUserInputValue().get(0);
							endTime = filter.getUserInputValue().get(1);
							break;
						}
					}
				}
			}
		} else if (control.getBeginTime() != null
				&& control.getEndTime() != null) {
			startTime = control.getBeginTime();
			endTime = control.getEndTime();
		}

		// days is 0 when a needed date is missing (half-day needs only the start), which makes
		// every price total computed from it 0.
		if (startTime != null && (isHalfDay || endTime != null)) {
			if (isHalfDay) {
				days = 1;
			} else {
				days = getDays(startTime, endTime);
			}
		} else {
			days = 0;
		}
	}

	/**
	 * Returns the number of days or nights between two dates, depending on the controller's date
	 * type, and 0 when either date is null.
	 */
	private int getDays(String start, String end) {
		if (start == null || end == null) {
			return 0;
		}
		// Slashes become dashes so both yyyy/MM/dd and yyyy-MM-dd input parse with the one
		// pattern.
		start = start.replaceAll("/", "-");
		end = end.replaceAll("/", "-");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date beginDate = new Date();
		Date endDate = new Date();
		// On a parse failure the date keeps its current-time default and the stack trace is
		// printed.
		try {
			beginDate = sdf.parse(start);
			endDate = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int totalDays = Integer.valueOf(RentingCarSearchActivity.getTwoDay(
				endDate, beginDate));
		// Half-day types always count as 1.
		if (ProductsShowControl.OPTION_FOUR.equals(control.getDateType()) || control.getDateType().equals(ProductsShowControl.OPTION_ONE)) {
			totalDays = 1;
		} else if (!control.getDateType().equals(ProductsShowControl.OPTION_TOW_DAY)
				&& control.getDateType().equals(ProductsShowControl.OPTION_TOW_NIGHT)) {
			if (totalDays > 1)
				totalDays--;
		}

		return totalDays;
	}

	/**
	 * 提交订单 Action 0:暂存订单 1 直接提交
	 */
	protected void submitOrder()
	{
		// Hides the waiting dialog that clickBuy showed when it started the request chain.
		if (dialog != null) {
			dialog.WattingHide();
		}
		ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
		OrderInfoModel orderInfoModel = new OrderInfoModel();

		// The user id comes from the logged-in user stored in app.map; it is null when nobody is
		// logged in.
		orderInfoModel
				.setOrderuserId(app.map.get("key_user_token_share") == null ? null
						: ((UserModel) app.map
								.get("key_user_token_share"))
								.getuId());
		ArrayList<OrderDetailModel> orderchildList = new ArrayList<OrderDetailModel>();

		// 按商品分类计算价格，"11" 为旅游
		if (ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())) { // 旅游活动的计算，因为旅游活动存在多人参加的活动

			// The total is the sum of all date prices times goodsCount; prices 100 and 120 with
			// goodsCount 2 give 440.
			float total = 0;
			if (datePriceList != null) {
				for (int i = 0; i < datePriceList.size(); i++) {
					total += Float.valueOf(datePriceList.get(i).getPrice()); // 累加每天的费用
				}
			}
			// With goodsCount 0 the sum is left unmultiplied rather than set to 0.
			if (Integer.valueOf(goodsCount) != 0)
				total *= goodsCount;

			orderInfoModel.setOrderfromNo(orderFromNo);
			orderInfoModel.setOrderName(gsGoods.getAbAllianceBusiness()
					.getAbName());
			orderInfoModel.setOrderclassCode(control.getClassCode());
			orderInfoModel.setOrdergcGuid(control.getGcGuid());
			orderInfoModel.setOrderRemark(gsGoods.getgNote());
			orderInfoModel.setOrdershopGuid(gsGoods.getAbAllianceBusiness()
					.getAbGuid());
			orderInfoModel.setOrderstateNo("1");
			orderInfoModel.setOrderTotal(total + "");
			orderInfoModel.setOrderRealPay(total + "");
			orderInfoModel.setOcgcclassGuid(control.getClassGuid());
			orderInfoModel
					.setOrderuserId(app.map.get("key_user_token_share") == null ? null
							: ((UserModel) app.map
									.get("key_user_token_share"))
									.getuId());
			orderInfoModel.setOrderUserMsg("");

			// The travel class gets one child detail per spec; its count comes from the count
			// model with the same gtGuid, while its sum field carries the whole order total.
			for (int i = 0; i < gsGoodsTypesList.size(); i++) {
				OrderDetailModel orderchildmodel = new OrderDetailModel();
				StringBuilder sb = new StringBuilder();
				if (gsGoodsTypesList.get(i).getGsGoodsTypeDet() != null) {
					for (int j = 0; j < gsGoodsTypesList.get(i)
							.getGsGoodsTypeDet().size(); j++) {
						if (gsGoodsTypesList.get(i).getGsGoodsTypeDet() != null) {
							sb.append(gsGoodsTypesList.get(i)
									.getGsGoodsTypeDet().get(j)
									.getGtdgctdName());
							sb.append(" ");
						}
					}
				}

				orderchildmodel.setOrderchildNum(getAttrNum(models,
						gsGoodsTypesList.get(i).getGtGuid()));// 人数传进去
				orderchildmodel.setOrderchildGoodsAttr(sb.toString());
				orderchildmodel
						.setOrderchildGoodsMsg(gsGoods.getgName() + sb.toString());
				orderchildmodel.setOrderchildGGuid(gsGoods.getgGuid());
				orderchildmodel.setOrderchildgoodsGuid(gsGoodsTypesList.get(i)
						.getGtGuid());
				orderchildmodel.setOrderchildPrice(gsGoodsTypesList.get(i)
						.getGtPrice());
				orderchildmodel
						.setOrderchildRemark(gsGoodsTypesList.get(i).getGtNote());
				orderchildmodel.setOrderchildSum(total + "");
				orderchildmodel.setOrderchildUserMsg("");
				// For half-day types both child dates are the start date.
				if (isHalfDay) {
					orderchildmodel.setOrderchildBeginDate(startTime);
					orderchildmodel.setOrderchildEndDate(startTime);
				} else {
					orderchildmodel.setOrderchildBeginDate(startTime);
					orderchildmodel.setOrderchildEndDate(endTime);
				}
				orderchildList.add(orderchildmodel);
			}

			// 把旅游另加的内容放在orderInfoModel里面
			if (expandAttrMust != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				for (OrderDetailExpandModel model : expandAttrMust) {
					OrderInfoExpandModel m = new OrderInfoExpandModel();
					m.setOrderexpandDisplayName(model.getExpandDisplayName());
					m.setOrderexpandGuid(model.getExpandGuid());
					m.setOrderexpandIsDisplay(model.getExpandIsDisplay());
					m.setOrderexpandName(model.getExpandName());
					m.setOrderexpandorderGuid(model.getExpandorderchildGuid());
					m.setOrderexpandPrio(model.getExpandPrio());
					m.setOrderexpandRemark(model.getExpandRemark());
					m.setOrderexpandValue(model.getExpandValue());
					lists.add(m);
				}
				OrderPayConfirmControl.getControl().setGoodsAttrMust(lists);

				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}

			}
			// 保存旅游时间表里面的内容

			if (gsGoods.getGsTravelBeginEndTime() != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				OrderInfoExpandModel oiemBeginTime = new OrderInfoExpandModel();
				oiemBeginTime.setOrderexpandDisplayName("集合时间");
				oiemBeginTime.setOrderexpandName("tbetBeginTime");
				oiemBeginTime.setOrderexpandValue(getDateTime(true, gsGoods
						.getGsTravelBeginEndTime().getTbetBeginTime()));
				oiemBeginTime.setOrderexpandIsDisplay("18");
				oiemBeginTime.setOrderexpandPrio("37");
				lists.add(oiemBeginTime);

				OrderInfoExpandModel oiemBeginPlace = new OrderInfoExpandModel();
				oiemBeginPlace.setOrderexpandDisplayName("集合地点");
				oiemBeginPlace.setOrderexpandName("tbetBeginPlace");
				oiemBeginPlace.setOrderexpandValue(gsGoods.getGsTravelBeginEndTime()
						.getTbetBeginPlace());
				oiemBeginPlace.setOrderexpandIsDisplay("18");
				oiemBeginPlace.setOrderexpandPrio("38");
				lists.add(oiemBeginPlace);

				OrderInfoExpandModel oiemEndTime = new OrderInfoExpandModel();
				oiemEndTime.setOrderexpandDisplayName("散团时间");
				oiemEndTime.setOrderexpandName("tbetEndTime");
				oiemEndTime.setOrderexpandValue(getDateTime(false, gsGoods
						.getGsTravelBeginEndTime().getTbetEndTime()));
				oiemEndTime.setOrderexpandIsDisplay("18");
				oiemEndTime.setOrderexpandPrio("39");
				lists.add(oiemEndTime);

				OrderInfoExpandModel oiemEndPlace = new OrderInfoExpandModel();
				oiemEndPlace.setOrderexpandDisplayName("散团地点");
				oiemEndPlace.setOrderexpandName("tbetEndPlace");
				oiemEndPlace.setOrderexpandValue(gsGoods.getGsTravelBeginEndTime()
						.getTbetEndPlace());
				oiemEndPlace.setOrderexpandIsDisplay("18");
				oiemEndPlace.setOrderexpandPrio("40");
				lists.add(oiemEndPlace);

				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}

				OrderPayConfirmControl.getControl().setTravelTimeLength(
						gsGoods.getGsTravelBeginEndTime().getGsdCount());
			}

			orderInfoModel.setOrderchildmodel(orderchildList);
			orderInfoList.add(orderInfoModel);

		} else {
			// Other classes get a single child detail for the spec at defualtSelectItem, which
			// clickBuy checked is not -1 before the chain started.
			OrderDetailModel orderchildmodel = new OrderDetailModel();
			float total = 0;
			if (datePriceList != null) {
				for (int i = 0; i < datePriceList.size(); i++) {
					total += Float.valueOf(datePriceList.get(i).getPrice()); // 累加每天的费用
				}
			}
			if (Integer.valueOf(goodsCount) != 0)
				total *= goodsCount;
			StringBuilder sb = new StringBuilder();
			if (gsGoodsTypesList.get(defualtSelectItem).getGsGoodsTypeDet() != null) {
				for (int i = 0; i < gsGoodsTypesList.get(defualtSelectItem)
						.getGsGoodsTypeDet().size(); i++) {
					if (gsGoodsTypesList.get(defualtSelectItem)
							.getGsGoodsTypeDet() != null) {
						sb.append(gsGoodsTypesList.get(defualtSelectItem)
								.getGsGoodsTypeDet().get(i).getGtdgctdName());
						sb.append(" ");
					}

				}
			}

			orderInfoModel.setOrderfromNo(orderFromNo);
			orderInfoModel.setOrderName(gsGoods.getAbAllianceBusiness()
					.getAbName());
			orderInfoModel.setOrderclassCode(control.getClassCode());
			orderInfoModel.setOrdergcGuid(control.getGcGuid());
			orderInfoModel.setOrderRemark(gsGoods.getgNote());
			orderInfoModel.setOrdershopGuid(gsGoods.getAbAllianceBusiness()
					.getAbGuid());
			orderInfoModel.setOrderstateNo("1");
			orderInfoModel.setOrderTotal(total + "");
			orderInfoModel.setOrderRealPay(total + "");
			orderInfoModel.setOcgcclassGuid(control.getClassGuid());

			orderInfoModel.setOrderUserMsg("");

			orderchildmodel.setOrderchildNum(goodsCount + "");
			orderchildmodel.setOrderchildGoodsAttr(sb.toString());
			orderchildmodel
					.setOrderchildGoodsMsg(gsGoods.getgName() + sb.toString());
			orderchildmodel.setOrderchildgoodsGuid(gsGoodsTypesList.get(
					defualtSelectItem).getGtGuid());
			orderchildmodel.setOrderchildGGuid(gsGoods.getgGuid());
			orderchildmodel.setOrderchildPrice(gsGoodsTypesList.get(
					defualtSelectItem).getGtPrice());
			orderchildmodel.setOrderchildRemark(gsGoodsTypesList.get(
					defualtSelectItem).getGtNote());
			orderchildmodel.setOrderchildSum(total + "");
			orderchildmodel.setOrderchildUserMsg("");

			if (isHalfDay) {
				orderchildmodel.setOrderchildBeginDate(startTime);
				orderchildmodel.setOrderchildEndDate(startTime);
			} else {
				orderchildmodel.setOrderchildBeginDate(startTime);
				orderchildmodel.setOrderchildEndDate(endTime);
			}

			if (expandAttrMust != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				for (OrderDetailExpandModel model : expandAttrMust) {
					OrderInfoExpandModel m = new OrderInfoExpandModel();
					m.setOrderexpandDisplayName(model.getExpandDisplayName());
					m.setOrderexpandGuid(model.getExpandGuid());
					m.setOrderexpandIsDisplay(model.getExpandIsDisplay());
					m.setOrderexpandName(model.getExpandName());
					m.setOrderexpandorderGuid(model.getExpandorderchildGuid());
					m.setOrderexpandPrio(model.getExpandPrio());
					m.setOrderexpandRemark(model.getExpandRemark());
					m.setOrderexpandValue(model.getExpandValue());
					lists.add(m);
				}
				OrderPayConfirmControl.getControl().setGoodsAttrMust(lists);

				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}

			}

			if (gsGoods.getGsTravelBeginEndTime() != null) {
				List<OrderInfoExpandModel> lists = new ArrayList<OrderInfoExpandModel>();
				OrderInfoExpandModel oiemBeginTime = new OrderInfoExpandModel();
				oiemBeginTime.setOrderexpandDisplayName("集合时间");
				oiemBeginTime.setOrderexpandName("tbetBeginTime");
				oiemBeginTime.setOrderexpandValue(getDateTime(true, gsGoods
						.getGsTravelBeginEndTime().getTbetBeginTime()));
				oiemBeginTime.setOrderexpandIsDisplay("18");
				oiemBeginTime.setOrderexpandPrio("37");
				lists.add(oiemBeginTime);

				OrderInfoExpandModel oiemBeginPlace = new OrderInfoExpandModel();
				oiemBeginPlace.setOrderexpandDisplayName("集合地点");
				oiemBeginPlace.setOrderexpandName("tbetBeginPlace");
				oiemBeginPlace.setOrderexpandValue(gsGoods.getGsTravelBeginEndTime()
						.getTbetBeginPlace());
				oiemBeginPlace.setOrderexpandIsDisplay("18");
				oiemBeginPlace.setOrderexpandPrio("38");
				lists.add(oiemBeginPlace);

				OrderInfoExpandModel oiemEndTime = new OrderInfoExpandModel();
				oiemEndTime.setOrderexpandDisplayName("散团时间");
				oiemEndTime.setOrderexpandName("tbetEndTime");
				oiemEndTime.setOrderexpandValue(getDateTime(false, gsGoods
						.getGsTravelBeginEndTime().getTbetEndTime()));
				oiemEndTime.setOrderexpandIsDisplay("18");
				oiemEndTime.setOrderexpandPrio("39");
				lists.add(oiemEndTime);

				OrderInfoExpandModel oiemEndPlace = new OrderInfoExpandModel();
				oiemEndPlace.setOrderexpandDisplayName("散团地点");
				oiemEndPlace.setOrderexpandName("tbetEndPlace");
				oiemEndPlace.setOrderexpandValue(gsGoods.getGsTravelBeginEndTime()
						.getTbetEndPlace());
				oiemEndPlace.setOrderexpandIsDisplay("18");
				oiemEndPlace.setOrderexpandPrio("40");
				lists.add(oiemEndPlace);

				if (orderInfoModel.getOrderexpandmodel() != null) {
					orderInfoModel.getOrderexpandmodel().addAll(lists);
				} else {
					orderInfoModel.setOrderexpandmodel(lists);
				}

				OrderPayConfirmControl.getControl().setTravelTimeLength(
						gsGoods.getGsTravelBeginEndTime().getGsdCount());
			}

			orderchildList.add(orderchildmodel);
			orderInfoModel.setOrderchildmodel(orderchildList);
			orderInfoList.add(orderInfoModel);
		}

		// Publishes class, goods type, the order model, action "1" and the unit to the pay-confirm
		// controller before the screen opens.
		OrderPayConfirmControl.getControl()
				.setOrderType(control.getClassGuid());
		OrderPayConfirmControl.getControl().setGoodsType(control.getGcGuid());
		OrderPayConfirmControl.getControl().setInfoModel(orderInfoModel);
		OrderPayConfirmControl.getControl().setAction("1");
		OrderPayConfirmControl.getControl().setUnit(gsGoods.getgUnit());
		// 传递数据共有部分
		control.sendDatatoOrder(startTime, endTime, days + "",
				gsGoods.getgUnit(), gsGoods.getGtSpecInventory_s(),
				orderInfoList);
		// 传递给结算中心视图封装类数据
		OrderPayConfirmControl.getControl().setShowModelUtil(
				new OrderShowModelUtil(orderInfoModel, getPriceKeyVlue(),paymentStyle,
						getMapKeyValue()));
		// abpiNo and the controller's pValue are passed along for the confirmation screen.
		OrderPayConfirmControl.getControl().setAbpiNo(abpiNo);

		OrderPayConfirmControl.getControl().setpValue(control.getpValue());
		// The pay confirmation activity reads everything from the controllers set above; nothing
		// is put in the Intent.
		Intent intent = new Intent();
		intent.setClass(this, Order_PayConfirm_Activity.class);
		startActivity(intent);
		isClickFilter = false;
	}


	/**
	 * Returns the count of the first model whose goods guid matches, as a string, or "0" when none
	 * matches.
	 */
	private String getAttrNum(List<AttrNumModel> models2, String guid) {
		String num = "0";
		for (AttrNumModel model : models2) {
			if (guid.equals(model.getGoodsGuid())) {
				num = String.valueOf(model.getNum());
				break;
			}
		}
		return num;
	}

	/**
	 * 结算页展示用的附加数据
	 */
	private HashMap<String, Object> getMapKeyValue() {
		// SpecInventory is the Integer 0 when no spec is selected, otherwise the selected spec's
		// stock string.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TIME_STRING", "服务时间");
		map.put("GOODS_TITLE", gsGoods.getgName());
		map.put("SpecInventory",
				(-1 == defualtSelectItem) ? 0 : gsGoodsTypesList.get(
						defualtSelectItem).getGtSpecInventory());

		map.put("unit", gsGoods.getgUnit());
		// The count models are added only when they exist, which is for travel goods after
		// intiTravelLayout.
		if (models != null) {
			map.put("KEY_ATTRNUM", models);
			map.put("IS_ATTR_SHOW ", "false");
		}
		map.put("gsGoodsTypesList",gsGoodsTypesList);

		return map;
	}

	/**
	 * 初始化旅游规格数量布局
	 */
	private void intiTravelLayout() {

		((LinearLayout) findViewById(R.id.tv_gs_goods_detail_layout))
				.setVisibility(View.GONE);
		tvSpec = (TextView) findViewById(R.id.tv_gs_goods_detail_spec);
		tvSpecUnit = (TextView) findViewById(R.id.tv_gs_goods_detail_spec_unit);
		// Hides the single-goods layout and builds one count model per spec, each starting at 0,
		// for the travel count view.
		models = new ArrayList<AttrNumModel>();
		int i = 0, spec = 0;
		for (i = 0; i < gsGoodsTypesList.size(); i++) {
			// setMaxNum is called for every spec, so the value that stays is the last spec's
			// stock.
			OrderPayConfirmControl.getControl().setMaxNum(
					Integer.parseInt(gsGoodsTypesList.get(i).getGtSpecInventory()));
			StringBuilder sb = new StringBuilder();

			List<GsGoodsTypeDet> dets = gsGoodsTypesList.get(i).getGsGoodsTypeDet();
			if (dets != null) {
				for (int j = 0, len = dets.size(); j < len; j++) {
					sb.append(dets.get(j).getGtdgctdName());
					sb.append(" ");
				}
			}
			// spec keeps only the last spec's stock, and that value is shown in tvSpec.
			spec = Integer.valueOf(gsGoodsTypesList.get(i).getGtSpecInventory());
			AttrNumModel model = new AttrNumModel();
			model.setAttrName(sb.toString());
			model.setMinNum(0);
			model.setSpecInventory("");
			model.setMaxNum(Integer.MAX_VALUE);
			model.setNum(0);
			model.setAttrPriceName("单价");
			model.setAttrNo(getAttrNo(gsGoodsTypesList.get(i).getGsGoodsTypeDet()));
			model.setPrice(true);
			model.setAttrPriceText("￥"+ decimalFormat.format(getPriceVipNumber(gsGoodsTypesList.get(i))));
			model.setPrice(getPriceVipNumber(gsGoodsTypesList.get(i)));
			model.setVip(isVip());
			model.setPriceVip(getPriceVip(gsGoodsTypesList.get(i)));
			model.setGoodsGuid(gsGoodsTypesList.get(i).getGtGuid());
			model.setAttrPriceTextColor(Color.rgb(255, 105, 106));
			if (!isModelContain(models, model))
				models.add(model);
		}

		attrView = new AttrNumView(this);
		attrView.setListModel(models, abpiNo.equals("2"));
		traverDetail.addView(attrView);
		tvSpec.setText(spec+"");
		tvSpecUnit.setText(gsGoods.getgUnit());
		// A count change stores the number in the model and redraws the list from all models.
		attrView.setNumChangedListener(new AttrNumView.NumChangedListener() {
			@Override
			public void onNumChanged(int indext, int num) {
				models.get(indext).setNum(num);
				attrView.setListModel(models,
						abpiNo.equals("2"));
			}
		});
	}

	/**
	 * 获取另一种价格的提示文字
	 * 
	 * @param gsGoodsType
	 * @return
	 */
	private String getPriceVip(GsGoodsType gsGoodsType) {
		// Returns the hint for the other price: with prices "0"=100 and "1"=90, a VIP sees 原价
		// (original) with 100.00 and others see 会员 (member) with 90.00. It returns "" when key "1"
		// is empty, the plain gtPrice when there is no price list, and null when neither exists.
		String result = null;
		if (gsGoodsType != null && gsGoodsType.getGtPriceList() != null) {
				if (TextUtils
						.isEmpty(gsGoodsType.getGtPriceList().get("1"))) {
					result = "";// 会员价为空时不显示
				} else if (isVip()) {
					result = "原价￥"
							+ priceNumberFormat.format(Float
									.valueOf(gsGoodsType.getGtPriceList().get(
											"0")));
				} else {
					result = "会员￥"
							+ priceNumberFormat.format(Float
									.valueOf(gsGoodsType.getGtPriceList().get(
											"1")));
				}

		} else if (gsGoodsType != null && gsGoodsType.getGtPrice() != null) {
			result = gsGoodsType.getGtPrice();
		}
		return result;
	}

	/**
	 * 获取售价
	 * 
	 * @param gsGoodsType
	 * @return
	 */
	private float getPriceVipNumber(GsGoodsType gsGoodsType) {
		// Returns the price charged: a VIP pays key "1" when it is set and key "0" otherwise,
		// everyone else pays key "0"; without a price list gtPrice is parsed, and the result is 0
		// when neither exists.
		float result = 0;
		if (gsGoodsType != null && gsGoodsType.getGtPriceList() != null) {
				if (TextUtils
						.isEmpty(gsGoodsType.getGtPriceList().get("1"))) {
					// 会员价为空时取原价
					result = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
				} else if (isVip()) {
					if (gsGoodsType.getGtPriceList().get("1") == null
							|| "".equals(gsGoodsType.getGtPriceList().get("1")))
						result = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
					else
						result = Float.valueOf(gsGoodsType.getGtPriceList().get("1"));
				} else {
					result = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
				}
		} else if (gsGoodsType != null && gsGoodsType.getGtPrice() != null) {
			result = Float.valueOf(gsGoodsType.getGtPrice());
		}
		return result;
	}

	/**
	 * Compares by goods guid only, so two models for the same spec count as one.
	 */
	private boolean isModelContain(List<AttrNumModel> models2, AttrNumModel model) {
		boolean isContain = false;
		if (models2 == null || model == null) {
			isContain = false;
		} else {
			for (AttrNumModel m : models2) {
				if (m.getGoodsGuid().equals(model.getGoodsGuid())) {
					isContain = true;
					break;
				}
			}
		}
		return isContain;
	}

	/**
	 * Returns the code of the first detail that is an adult, children or kid ticket, or "" when
	 * there is none or the list is null.
	 */
	private String getAttrNo(List<GsGoodsTypeDet> gsGoodsTypeDet) {
		if (gsGoodsTypeDet != null) {
			for (GsGoodsTypeDet type : gsGoodsTypeDet) {
				if ("AdultTicket".equals(type.getGctdNo())
						|| "ChildrenTicket".equals(type.getGctdNo())
						|| "KidTicket".equals(type.getGctdNo())) {
					return type.getGctdNo();
				}
			}
		}
		return "";
	}

	/**
	 * Returns null when no date prices are loaded; otherwise it returns time-to-price pairs in
	 * list order.
	 */
	private List<KeyValue> getPriceKeyVlue() {
		List<KeyValue> kvList = null;
		if (datePriceList != null) {
			kvList = new ArrayList<KeyValue>();
			for (int i = 0; i < datePriceList.size(); i++) {
				KeyValue kv = new KeyValue();
				kv.setKey(datePriceList.get(i).getTime());
				kv.setValue(datePriceList.get(i).getPrice());
				kvList.add(kv);
			}
		}
		return kvList;
	}

	/**
	 * 格式化数据
	 * 
	 * @param beginOrEndTime
	 *            开始时间还是结束时间 true 是开始时间
	 * @return
	 */
	private String getDateTime(boolean beginOrEndTime, String tbgField) {
		// Returns null for a null field and the field unchanged for the travel class; otherwise it
		// prefixes the matching date.
		String result = null;
		if (tbgField == null) {
			return null;
		}
		result = "";
		if (ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())) {
			return tbgField;
		} else {
			if (beginOrEndTime) {
				if (startTime != null)
					result = startTime + " " + tbgField;
			} else {
				// The end entry uses the start date for half-day types and the end date otherwise;
				// the result stays "" when that date is missing.
				if (isHalfDay) {
					if (startTime != null)
						result = startTime + " " + tbgField;
				} else {
					if (endTime != null)
						result = endTime + " " + tbgField;
				}
			}
		}
		return result;

	}

	/**
	 * 初始化商品详情
	 */
	protected void initGoodsData() {
		// setSelectGoods must run before the selected goods are read for list_price, and
		// setDefaultSelect must run before the adapter gets the selected index.
		setViewData();

		setSelectGoods();
		control.setAllianceBusiness(gsGoods.getAbAllianceBusiness());
		shopname_txt.setText(gsGoods.getAbAllianceBusiness().getAbName());// 商家
		goods_name.setText(gsGoods.getgName());// 商品标题
		tvDiscount.setVisibility(View.GONE);// 商品折扣
		// A range is shown only when there is a non-empty end date different from the start date.
		if (endTime != null && !endTime.equals("") && !startTime.equals(endTime)) {
			tvStartTime.setText(startTime + " 至 " + endTime);// 开始时间
		} else {
			tvStartTime.setText(startTime);// 开始时间
		}

		// The day count is hidden for the half-day types OPTION_ONE and OPTION_FOUR.
		if (!control.getDateType().equals(ProductsShowControl.OPTION_ONE)&&!control.getDateType().equals(ProductsShowControl.OPTION_FOUR))
		{
			how_day.setText("共" + days + dateUnit);
		} else {
			how_day.setText("");
			how_day.setVisibility(View.GONE);
		}

		// The price is 0 without a selection; with a price of 50, goodsCount 1 and days 3,
		// totalPrice is 150.
		list_price = Float
				.valueOf(control.getSelectGoods() != null ? control
						.getSelectGoods().getGtPrice() : "0");
		totalPrice = list_price * goodsCount * days;

		if (control.getSelectGoods() != null) {
			tvGoodsPrice.setText(decimalFormat.format(Float.valueOf(control
					.getSelectGoods().getGtPrice())) + "");// 商品价格
		}

		tvBuyNum.setText("已销" + gsGoods.getGoodsSalesCount() + "笔");// 已售数量
		tvInventory.setText("剩余" + specInventory + gsGoods.getgUnit());

		/** 商品详情 */
		txt_gDetails.setText(gsGoods.getgIntroduction() == null ? ""
				: Html.fromHtml(gsGoods.getgIntroduction()));

		gsGoodsTypesList = new ArrayList<GsGoodsType>();
		gsGoodsTypesList = gsGoods.getGsGoodsType();

		adapter = new GS_GoodsDetial_Adapter(this, gsGoodsTypesList);
		setDefaultSelect();
		adapter.setSelectItem(defualtSelectItem);
		spec_list.setAdapter(adapter);
		// The spec list is inside a scroll view, so its height is fixed from its children after
		// setting the adapter.
		ListviewInScrollviewUtil.setListViewHeightBasedOnChildren(spec_list);

		evaulation_num.setText(gsGoods.getCommentCount() == null ? "(0)"
				: ("(" + gsGoods.getCommentCount() + ")"));

		// For the travel class the buy button is disabled when any spec has zero stock; for other
		// classes only when every spec has zero stock.
		if (ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())) {

			intiTravelLayout();

			if (!isSpecinventoryOk(gsGoodsTypesList)) {
				btnBuy.setEnabled(false);
				btnBuy.setClickable(false);
				btnBuy.setBackgroundResource(R.drawable.selector_btn_disable_round);
				btnBuy.setText("已售罄");
			}
		} else {
			if (gsGoods != null) {
				boolean isSpecOk = false;
				for (int i = 0; i < gsGoods.getGsGoodsType().size(); i++) {
					if (Integer.valueOf(gsGoods.getGsGoodsType().get(i).getGtSpecInventory()) > 0) {
						isSpecOk = true;
						break;
					}
				}

				if (!isSpecOk) {
					btnBuy.setEnabled(false);
					btnBuy.setClickable(false);
					btnBuy.setBackgroundResource(R.drawable.selector_btn_disable_round);
					btnBuy.setText("已售罄");
				}
			}
		}
	}

	/**
	 * 未选中商品时，按 gtGuid 查找对应规格并设为选中商品
	 */
	private void setSelectGoods() {
		// Runs only when nothing is selected yet, and picks the spec whose gtGuid equals this
		// activity's gtGuid, wrapping it as a GsHotelClass.
		if (control.getSelectGoods() == null) {
			if (gsGoods.getGsGoodsType() != null) {
				for (GsGoodsType gt : gsGoods.getGsGoodsType()) {
					if (gt.getGtGuid().equals(gtGuid)) {
						GsHotelClass ghc = new GsHotelClass();
						ghc.setGtGuid(gt.getGtGuid());
						ghc.setRestrooms(gt.getGtSpecInventory());
						ghc.setgGuid(gsGoods.getgGuid());

						ghc.setGtPrice(gt.getGtPrice());
						control.setSelectGoods(ghc);
						break;
					}
				}
			}
		}
	}

	/**
	 * Finds the index of the spec matching the selected goods and fills stock, sales and price
	 * from it; stock 0 still lets the picker go up to 1.
	 */
	private void setDefaultSelect() {
		if (gsGoodsTypesList == null || control.getSelectGoods() == null)
			return;
		for (int i = 0; i < gsGoodsTypesList.size(); i++) {
			GsGoodsType gsGoodsType = gsGoodsTypesList.get(i);
			if (gsGoodsType.getGtGuid().equals(
					control.getSelectGoods().getGtGuid())) {

				defualtSelectItem = i;
				specInventory = Integer.valueOf(gsGoodsType
						.getGtSpecInventory());

				popupwindow_buyView.setMaxNum(specInventory == 0 ? 1
						: specInventory);
				tvInventory.setText("剩余" + specInventory + gsGoods.getgUnit());
				tvBuyNum.setText("已销"
						+ gsGoods.getGsGoodsType().get(i).getGoodsSalesCount()
						+ "笔");
				tvGoodsPrice
						.setText(decimalFormat.format(Float
								.valueOf(getPriceText(gsGoodsType))));
				tvGoodsPriceUnit.setText("/" + gsGoods.getgUnit());
				break;
			}
		}
	}


	/**
	 * With abpiNo "2" the price comes from the price list: VIP users see key "1" when present,
	 * else "0", others key "0". Otherwise the plain gtPrice is used. Returns "" when neither exists.
	 */
	private String getPriceText(GsGoodsType type) {
		String result = "";
		if (abpiNo.equals("2")) {
			if (type.getGtPriceList() != null) {
				if (isVip()) {
					if (TextUtils.isEmpty(type.getGtPriceList().get("1"))) {
						result = type.getGtPriceList().get("0");
					} else {
						result = type.getGtPriceList().get("1");
					}
				} else {
					result = type.getGtPriceList().get("0");
				}
			}
		} else {
			if (type.getGtPrice() != null) {
				result = type.getGtPrice();
			}
		}
		return result;
	}

	/**
	 * 设置具体页面内容
	 */
	private void setViewData() {
		// The main photo is loaded asynchronously into ivImage only when a photo path is present.
		if (gsGoods.getGsGoodsPhoto() != null
				&& gsGoods.getGsGoodsPhoto().length() > 0) {
			imgTask task = new imgTask("", gsGoods.getGsGoodsPhoto(), ivImage);
			AsyncTaskTools.execute(task);
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The title is the class title followed by 详情 (details).
		jrTitleBar.setTitle(control.getClassTitle() + "详情");
		btnBuy = (Button) findViewById(R.id.btn_gs_shop_detail_buy);

		scrollViewContainer = (ScrollViewContainer) findViewById(R.id.gs_goodsdetial_scrollviewcontainer);

		initMessageLayout();
		initAttrLayout();
	}

	/**
	 * 初始化点击事件
	 */
	private void initClick() {
		ivImage.setOnClickListener(this);
		rlEvaulation.setOnClickListener(this);
		shopname_txt.setOnClickListener(this);
		spec_list.setOnItemClickListener(this);
		// The picker allows 1 up to the stock, or up to 1 when the stock is 0.
		popupwindow_buyView.setMinNum(1);
		popupwindow_buyView.setMaxNum(specInventory != 0 ? specInventory : 1);

		popupwindow_buyView.setNum(goodsCount);
		popupwindow_buyView.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				onNumberReduce(num);
			}

			@Override
			public void editTextChange(int num) {
				onNumberEditChange(num);
			}

			@Override
			public void addButtonBack(int num) {
				onNumberAdd(num);
			}
		});

		scrollViewContainer
				.setOnViewChangeCallBack(new ScrollViewContainer.viewChangeCallBack() {
					@Override
					public void onViewChangeBack(int indexView) {
						// View 0 shows the top tab group and any other view shows the bottom one,
						// so only one group is visible at a time.
						if (indexView == 0) {
							findViewById(R.id.rg_gs_goods_detail_top)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.rg_gs_goods_detail_bottom)
									.setVisibility(View.GONE);
						} else {
							findViewById(R.id.rg_gs_goods_detail_top)
									.setVisibility(View.GONE);
							findViewById(R.id.rg_gs_goods_detail_bottom)
									.setVisibility(View.VISIBLE);
						}

						// 第一次切到详情页时加载详情
						if (indexView == 1 && !isLoadDetail) {
							loadWxUrl();

							// The detail response comes back through onGoodsDetailCallBack into
							// onGoodsDetailBack.
							control.getGoodsInfoDetail(gsGoods != null ? gsGoods.getgGuid() : control.getgGuid());
							isLoadDetail = true;
						}
					}
				});

		usernaem_agreement.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
	}

	protected void loadWxUrl() {
		// The page loads only when the goods have a URL, otherwise the WebView is removed from the
		// layout; either way, link taps stay in place through webviewClient.
		JrWebViewInScrollView wvWeixin = (JrWebViewInScrollView) findViewById(R.id.wv_gs_detail_wx_html);
		if (gsGoods != null && gsGoods.getGweixinURL() != null) {
			wvWeixin.loadUrl(gsGoods.getGweixinURL());
			autoZoom(wvWeixin, false);
		} else {
			wvWeixin.setVisibility(View.GONE);
		}
		wvWeixin.setWebViewClient(webviewClient);
	}

	protected void onNumberAdd(int num) {
		// A number above stock shows a toast and is clamped; with stock 5 a request for 6 leaves
		// the picker at 5.
		if (num > specInventory) {
			Toast.makeText(GS_GoodsDetialActivity.this,
					"最大购买为" + specInventory, Toast.LENGTH_LONG).show();
			popupwindow_buyView.setNum(specInventory);
		}
		// goodsCount is read back from the picker after clamping, so it holds the corrected value.
		goodsCount = popupwindow_buyView.getNum();
		totalPrice = list_price * goodsCount * days;
		tvPriceTotal.setText(priceNumberFormat.format(Float.valueOf(list_price
				* goodsCount * days)) + "");
	}

	protected void onNumberEditChange(int num) {
		// Clamps below at 1 and above at the stock, then recomputes the total from the picker's
		// final value.
		if (num < 1) {
			ToastUtil.makeText(GS_GoodsDetialActivity.this, "最少购买一件",
					ToastUtil.LENGTH_SHORT).show();
			popupwindow_buyView.setNum(1);
		}

		if (num > specInventory) {
			ToastUtil.makeText(GS_GoodsDetialActivity.this,
					"最大购买为" + specInventory, ToastUtil.LENGTH_SHORT).show();
			popupwindow_buyView.setNum(specInventory);
		}
		goodsCount = popupwindow_buyView.getNum();
		totalPrice = list_price * goodsCount * days;

		tvPriceTotal.setText(priceNumberFormat.format(Float.valueOf(list_price
				* goodsCount * days)) + "");
	}

	protected void onNumberReduce(int num) {
		// A number below 1 is reset to 1 before the total is recomputed.
		if (num < 1) {
			Toast.makeText(GS_GoodsDetialActivity.this, "最少购买一件",
					ToastUtil.LENGTH_SHORT).show();
			popupwindow_buyView.setNum(1);
		}
		goodsCount = popupwindow_buyView.getNum();
		totalPrice = list_price * goodsCount * days;
		tvPriceTotal.setText(decimalFormat.format(Float.valueOf(list_price
				* goodsCount * days)) + "");
	}

	/**
	 * 初始化文字布局
	 */
	private void initMessageLayout() {
		ivImage = (ImageView) findViewById(R.id.iv_gs_shop_detail_image);
		brower = new ImageBrower(this);
		shopname_txt = (TextView) findViewById(R.id.tv_gs_shop_detail_shop_name);
		goods_name = (TextView) findViewById(R.id.tv_shop_detail_goods_name);
		tvDiscount = (TextView) findViewById(R.id.gs_shop_detail_goods_discount);
		lowest_day = (TextView) findViewById(R.id.tv_gs_shop_detail_service_time);
		tvStartTime = (TextView) findViewById(R.id.tv_gs_shop_detail_starttime);
		how_day = (TextView) findViewById(R.id.tv_gs_shop_detail_total_day);

		tvGoodsPrice = (TextView) findViewById(R.id.tv_gs_shop_detail_price);
		tvGoodsPriceUnit = (TextView) findViewById(R.id.gs_goodsdetial_shop_detail_pricetext);
		tvBuyNum = (TextView) findViewById(R.id.tv_gs_goodsdetial_shop_detail_buy_num);

		txt_gDetails = (TextView) findViewById(R.id.gs_goodsdetial_txt_gDetails);
		wvGoodsDetail = (JrWebViewInScrollView) findViewById(R.id.wv_gs_detail_html);

		wvGoodsDetail.setWebViewClient(webviewClient);
		
		tvEvaulation = (TextView)findViewById(R.id.tv_goodsdetial_shop_evaulation);

		// The travel class hides the service-time and start-date rows and colours the evaluation
		// text orange.
		if (ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())) {
			lowest_day.setVisibility(View.GONE);
			tvStartTime.setVisibility(View.GONE);
			tvEvaulation.setTextColor(getResources().getColor(R.color.orange_travel));
		}

		rgTop = (RadioGroup) findViewById(R.id.rg_gs_goods_detail_top);
		rbInfoTop = (RadioButton) findViewById(R.id.rb_gs_detail_info_detail_top);
		rbParamsTop = (RadioButton) findViewById(R.id.rb_gs_detail_goods_params_top);
		rgTop.setOnCheckedChangeListener(this);

		rgBottom = (RadioGroup) findViewById(R.id.rg_gs_goods_detail_bottom);
		rgBottom.setVisibility(View.GONE);
		rbInfoBottom = (RadioButton) findViewById(R.id.rb_gs_detail_info_detail_bottom);
		rbParamsBottom = (RadioButton) findViewById(R.id.rb_gs_detail_goods_params_bottom);
		rgBottom.setOnCheckedChangeListener(this);

		llGoodPriceParent = (LinearLayout) findViewById(R.id.gs_goodsdetial_shop_detail_price_layout);
		llAttrNumCommon = (LinearLayout) findViewById(R.id.ll_arrt_num_common);
		if (ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())) {
			llGoodPriceParent.setVisibility(View.GONE);
			llAttrNumCommon.setVisibility(View.GONE);
		} else {
			llGoodPriceParent.setVisibility(View.VISIBLE);
			llAttrNumCommon.setVisibility(View.VISIBLE);
		}

		// 价格栏始终隐藏
		llGoodPriceParent.setVisibility(View.GONE);
		
		llDetailBottom = (LinearLayout) findViewById(R.id.ll_gs_detail_info);
		lvParams = (ListView) findViewById(R.id.lv_gs_detail_params);

	}

	/**
	 * 初始化属性布局
	 */
	private void initAttrLayout() {
		spec_list = (NoScrollListview) findViewById(R.id.gs_goodsdetial_spec_list);
		traverDetail = (LinearLayout) findViewById(R.id.gs_goodsdetial_select_traver_attr);
		// The travel count container is shown only for the travel class.
		if (!ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())) {
			traverDetail.setVisibility(View.GONE);
		} else {
			traverDetail.setVisibility(View.VISIBLE);
		}

		tvInventory = (TextView) findViewById(R.id.gs_goodsdetial_popupwindow_Inventory);
		evaulation_num = (TextView) findViewById(R.id.gs_goodsdetial_shop_detail_evaulation_num);
		rlEvaulation = (RelativeLayout) findViewById(R.id.ll_gs_detail_vaulation);

		popupwindow_buyView = (JrComputeView) findViewById(R.id.gs_goodsdetial_popupwindow_buyView);
		tvPriceTotal = (TextView) findViewById(R.id.tv_gs_shop_detail_total);

		usernaem_agreement = (TextView) findViewById(R.id.tv_gs_shop_detail_agreement);
		usernaem_agreement.setVisibility(View.GONE);
		usernaem_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		usernaem_agreement.getPaint().setAntiAlias(true);// 抗锯齿
	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id; the evaluation row opens UserEvaluationActivity with the goods
		// gGuid.
		if (v.getId() == R.id.tv_gs_shop_detail_shop_name) {
			clickShopName();
		} else if (v.getId() == R.id.tv_gs_shop_detail_agreement) {
			clickAgreement();
		} else if (v.getId() == R.id.iv_gs_shop_detail_image) {
			clickImage();
		} else if (v.getId() == R.id.btn_gs_shop_detail_buy) {
			clickBuy();
		} else if (v.getId() == R.id.ll_gs_detail_vaulation) {
			Intent intent = new Intent(this, UserEvaluationActivity.class);
			gsGoods.getAbAllianceBusiness().getAbGuid();
			String gGuid = gsGoods.getgGuid();
			intent.putExtra("gGuid", gGuid);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0: // 从登录界面返回

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Checks run in order: a spec must be chosen for non-travel goods, then login is required when
	 * abpiNo is "2", then stock; each accepted path shows a waiting dialog that submitOrder hides.
	 */
	private void clickBuy() {
		// Clicks that ClickFilterUtil.isCanClick() rejects are ignored.
		if (ClickFilterUtil.isCanClick()) {
			if (!ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo()) && defualtSelectItem == -1) {
				
				Toast.makeText(getApplicationContext(), "还没有选择购买的商品",
						Toast.LENGTH_LONG).show();
			} else if (abpiNo.equals("2")
					&& app.map.get("key_user_token_share") == null) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			} else if (gsGoodsTypesList != null &&gsGoodsTypesList.size()>0) {
				//判断类型
				if( ProductsShowControl.CLASS_NO_TRAVEL.equals(control.getGcClassNo())){  //旅游的
					//判断各规格是否都有库存
					if(isSpecinventoryOk(gsGoodsTypesList)){
						
						control.setRoomDiffCallBack(new ProductsShowControl.RoomDiffCallBack() {
							
							@Override
							public void roomDiffCallBack(OrderRoomDiffModel roomModel) {
								// The room-diff model is stored, a selected gtGuid is filled in
								// when missing (the chosen spec first, else the first spec), and
								// the total becomes the sum of count times price.
								OrderPayConfirmControl.getControl().setRoomDiffModel(roomModel);
								
								if(control.getSelectGtGuid() ==null && -1 != defualtSelectItem){
									control.setSelectGtGuid(gsGoodsTypesList.get(defualtSelectItem).getGtGuid());
								}else if( control.getSelectGtGuid() ==null && gsGoodsTypesList.size()>0){
									control.setSelectGtGuid(gsGoodsTypesList.get(0).getGtGuid());
								}
								
								CommodityPrice prices = new CommodityPrice();
								float total =0;
								if(models == null){
									prices.setPrice("0");
								}else{
									// With counts 2 and 1 at prices 100 and 60 the single date
									// price becomes 260.
									for(AttrNumModel model :models){
										total = total +model.getNum()*model.getPrice();
									}
									prices.setPrice(total+"");
								}
								
								prices.setTime("");
								
								datePriceList = new ArrayList<CommodityPrice>();
								datePriceList.add(prices);
								
								// The one-entry price list replaces any loaded date prices, and
								// the required-attribute request continues the chain to
								// submitOrder.
								getAttrsMust();//获取必选附加项
								
							}
						});
						control.getRoomDiffDetail(gsGoods.getgGuid());
						
						dialog = new Dialog_Watting(this, null);
						dialog.LockWattingShow();
						
					}else{
						ToastUtil.makeText(this, "没有库存，无法购买", ToastUtil.LENGTH_LONG).show();
					}
				}else 	if (Integer.valueOf(gsGoodsTypesList
						.get(defualtSelectItem).getGtSpecInventory()) > 0) {
					// For other classes the chosen spec's gtGuid is stored and date prices are
					// requested; they come back through goodsDatePrice.
					control.setSelectGtGuid(gsGoodsTypesList
							.get(defualtSelectItem).getGtGuid()); 
					control.getDatePriceGoodsDetail(startTime, endTime);
	
					dialog = new Dialog_Watting(this, null);
					dialog.LockWattingShow();
				} else {
					ToastUtil.makeText(GS_GoodsDetialActivity.this, "没有库存，无法购买",
							ToastUtil.LENGTH_LONG).show();
				}
			}
		}
	}

	/*
	 * 判断规格是否有库存
	 * 
	 */
	private boolean isSpecinventoryOk(
			List<GsGoodsType> gsGoods) {
		// Returns false as soon as any spec has stock 0; a null or empty list counts as in stock.
		if(gsGoods!= null && gsGoods.size() > 0){
			for(int i=0;i< gsGoods.size();i++){
				if(Integer.valueOf(gsGoods.get(i).getGtSpecInventory()) == 0){
					return false;
				}
			}
		}
		return true;
	}

	private void clickImage() {
		brower.show();
	}

	private void clickAgreement() {
		UserAgreementController useragre = UserAgreementController.getControl();
		useragre.setAbGuid(gsGoods.getAbAllianceBusiness().getAbGuid());

		Intent agrement = new Intent();
		agrement.setClass(this, CarRentUserProtocolActivity.class);
		startActivity(agrement);
	}

	private void clickShopName() {
		Intent shopname = new Intent();
		shopname.setClass(this, GS_ShopActivity.class);
		startActivity(shopname);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Tapping a spec updates stock and the picker limit, then clamps the quantity: stock 3
		// with the picker at 5 gives 3, and stock 0 resets it to 1.
		specInventory = Integer.valueOf(gsGoods.getGsGoodsType().get(position)
				.getGtSpecInventory());

		tvInventory.setText("剩余" + specInventory + gsGoods.getgUnit());
		popupwindow_buyView.setMaxNum(specInventory);

		tvBuyNum.setText("已销"
				+ gsGoods.getGsGoodsType().get(position).getGoodsSalesCount()
				+ "笔");
		if (specInventory > 0 && specInventory < popupwindow_buyView.getNum()) {
			popupwindow_buyView.setNum(specInventory);
			goodsCount = specInventory;
		} else if (specInventory == 0) {
			popupwindow_buyView.setNum(1);
			goodsCount = 1;
		}
		// The price is recomputed from the tapped spec, and the total uses the clamped goodsCount
		// and the current days.
		list_price = Float.valueOf(getPrice(gsGoods.getGsGoodsType().get(
				position)));
		totalPrice = list_price * goodsCount * days;
		tvPriceTotal.setText(decimalFormat.format(Float.valueOf(list_price
				* goodsCount * days)) + "");

		tvGoodsPrice.setText(decimalFormat.format(list_price));

		tvDiscount.setText(gsGoods.getGoodsSalesCount());

		// The index is stored last; clickBuy and submitOrder read it.
		defualtSelectItem = position;
		adapter.setSelectItem(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * With abpiNo "2" the price list is used: VIP users get key "1" when it is non-empty, else key
	 * "0", and others get key "0"; otherwise gtPrice. It returns null when gs is null or no price
	 * exists.
	 */
	private String getPrice(GsGoodsType gs) {
		String result = null;
		if (gs != null) {
			if (abpiNo.equals("2")) {
				if (isVip()) {
					// 有会员价取会员价，否则取原价
					if (!TextUtils.isEmpty(gs.getGtPriceList().get("1")))
						result = gs.getGtPriceList().get("1");
					else
						result = gs.getGtPriceList().get("0");
				} else {
					result = gs.getGtPriceList().get("0");
				}
			} else {
				if (gs.getGtPrice() != null) {
					result = gs.getGtPrice();
				}
			}
		}
		return result;
	}

	private final String CHECK_INFO = "0";
	private final String CHECK_PARMAS = "1";
	/**
	 * Which tab is shown, CHECK_INFO or CHECK_PARMAS, set in onCheckedChanged.
	 */
	private String checkState = CHECK_INFO;

	@Override
	public void onCheckedChanged(RadioGroup rg, int arg1) {
		// Either group's info or params button maps to the same state, and then both groups and
		// the layout are brought in line with it.
		if (rg.getCheckedRadioButtonId() == R.id.rb_gs_detail_info_detail_top) {
			checkState = CHECK_INFO;
		} else if (rg.getCheckedRadioButtonId() == R.id.rb_gs_detail_info_detail_bottom) {
			checkState = CHECK_INFO;
		} else if (rg.getCheckedRadioButtonId() == R.id.rb_gs_detail_goods_params_top) {
			checkState = CHECK_PARMAS;
		} else if (rg.getCheckedRadioButtonId() == R.id.rb_gs_detail_goods_params_bottom) {
			checkState = CHECK_PARMAS;
		}
		setCheckSelect();
		setCheckLayout();
	}

	private void setCheckSelect() {
		if (checkState == CHECK_INFO) {
			rbInfoTop.setChecked(true);
			rbInfoBottom.setChecked(true);
			rbParamsTop.setChecked(false);
			rbParamsBottom.setChecked(false);
		} else if (checkState == CHECK_PARMAS) {
			rbParamsBottom.setChecked(true);
			rbParamsTop.setChecked(true);
			rbInfoTop.setChecked(false);
			rbInfoBottom.setChecked(false);
		}
	}

	private void setCheckLayout() {
		// The info state shows the detail block and hides the params list; the params state does
		// the reverse.
		if (checkState == CHECK_INFO) {
			llDetailBottom.setVisibility(View.VISIBLE);
			lvParams.setVisibility(View.GONE);
		} else if (checkState == CHECK_PARMAS) {
			llDetailBottom.setVisibility(View.GONE);
			lvParams.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 为 Html 文本中的图片异步加载网络图片
	 */
	public class URLImageGetter implements Html.ImageGetter {
		/**
		 * Image getter for Html text: it returns a placeholder URLDrawable at once and fills it
		 * when the background download ends.
		 */
		Context context;
		TextView textView;

		public URLImageGetter(Context contxt, TextView textView) {
			context = contxt;
			this.textView = textView;
		}

		@Override
		public Drawable getDrawable(String paramString) {
			URLDrawable urlDrawable = new URLDrawable(context);
			ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(
					urlDrawable);
			// The download runs in an AsyncTask, so getDrawable returns without waiting.
			getterTask.execute(paramString);
			return urlDrawable;
		}

		public Rect getDefaultImageBounds(Context context) {
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			int width = display.getWidth();
			// Bounds are the screen width with a 4:3 height; a width of 1080 gives 810.
			int height = width * 3 / 4;
			return new Rect(0, 0, width, height);
		}

		public class ImageGetterAsyncTask extends
				AsyncTask<String, Void, Drawable> {
			URLDrawable urlDrawable;

			public ImageGetterAsyncTask(URLDrawable drawable) {
				this.urlDrawable = drawable;
			}

			@Override
			protected void onPostExecute(Drawable result) {
				// A failed download returns null, so the placeholder stays; on success the text
				// view is laid out again to show the image.
				if (result != null) {
					urlDrawable.drawable = result;
					textView.requestLayout();
				}
			}

			@Override
			protected Drawable doInBackground(String... params) {
				String source = params[0];
				return fetchDrawable(source);
			}

			/**
			 * Downloads an image and scales it to fit the default bounds without enlarging it. Any
			 * exception during the download returns null.
			 */
			public Drawable fetchDrawable(String url) {
				Drawable drawable = null;
				try {
					URL Url = new URL(url);
					InputStream is = Url.openStream();
					try {
						drawable = Drawable.createFromStream(is, "");// 获取网路图片
					} finally {
						is.close();
					}
				} catch (Exception e) {
					return null;
				}

				Rect bounds = getDefaultImageBounds(context);
				int newwidth = bounds.width();
				int newheight = bounds.height();
				// The larger ratio decides the scale: 2160x1000 against 1080x810 gives factors 2
				// and about 1.23, so the image becomes 1080x500.
				double fx = (double) drawable.getIntrinsicWidth() / newwidth;
				double fy = (double) drawable.getIntrinsicHeight() / newheight;
				double factor = 1.0;
				if (fx > fy) {
					factor = fx;
				} else {
					factor = fy;
				}
				// A factor below 1 is raised to 1, so a 540x400 image keeps its size.
				if (factor < 1.0)
					factor = 1.0;
				newwidth = (int) (drawable.getIntrinsicWidth() / factor);
				newheight = (int) (drawable.getIntrinsicHeight() / factor);

				drawable.setBounds(0, 0, newwidth, newheight);
				return drawable;
			}
		}
	}

	/**
	 * Drawable that draws whatever it wraps; it starts as the pic_null resource at the default
	 * bounds and is replaced by the downloaded image.
	 */
	public class URLDrawable extends BitmapDrawable {
		// 刚开始，用一张默认图片代替
		protected Drawable drawable;

		public URLDrawable(Context context) {
			setBounds(getDefaultImageBounds(context));
			drawable = context.getResources().getDrawable(R.drawable.pic_null);
			drawable.setBounds(getDefaultImageBounds(context));
		}

		@Override
		public void draw(Canvas canvas) {
			// 在指定的区域绘制图片
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		public Rect getDefaultImageBounds(Context context) {
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			int width = display.getWidth();
			int height = width * 3 / 4;
			return new Rect(0, 0, width, height);
		}
	}

	/**
	 * Returning true means link taps are not loaded in either detail WebView.
	 */
	WebViewClient webviewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
	};
	
	 static class  ListviewInScrollviewUtil
	    {
	        /**
	         *   按子项高度设置 ListView 的高度，便于嵌在 ScrollView 中
	         *   
	         *   @param listView 要设置高度的 ListView
	         */
	         public static  void  setListViewHeightBasedOnChildren(ListView listView)
	         { 
	            ListAdapter listAdapter = listView.getAdapter(); 
	             if  (listAdapter ==  null )
	            { 
	                 return ; 
	            } 
	
	             // The height is the padding plus each item's measured height plus one divider per
	             // item; three 100px items with padding 10 and a 2px divider give 316.
	             int  totalHeight =  listView.getPaddingTop() + listView.getPaddingBottom(); 
	             for  ( int  i =  0 , len = listAdapter.getCount(); i < len; i++)
	            { 
	                View listItem = listAdapter.getView(i,  null , listView); 
	                // ViewGroup items get wrap_content layout params so measure(0, 0), which uses
	                // an UNSPECIFIED spec, can size them.
	                if  (listItem instanceof  ViewGroup)
	               { 
	                    listItem.setLayoutParams( new  AbsListView.LayoutParams( 
	                            AbsListView.LayoutParams.WRAP_CONTENT,  AbsListView.LayoutParams.WRAP_CONTENT)); 
	                }
	
	                listItem.measure( 0 ,  0 );   
	                totalHeight += listItem.getMeasuredHeight(); 
	            } 
	
	            ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	            params.height = listView.getDividerHeight() * listAdapter.getCount() + totalHeight; 
	            listView.setLayoutParams(params); 
	        } 
	    }
}
