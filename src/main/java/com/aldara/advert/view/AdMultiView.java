/*
 * Shows an advert slot as either a single text line or an auto-flipping image carousel, and opens
 * the linked web page or Activity when it is tapped. The constructors read XML attributes and
 * inflate the layout. Once an ad code is known, setAdNo runs init, which takes a cached
 * AdMultiModel from AdMultiHelper or asks AdMultiController for one, then calls show. show logs a
 * display for each content item, and showView builds the text view or the pager depending on the
 * first item. The pager path builds repeated image views, indicator dots and a Handler loop that
 * advances one page every flipDuration milliseconds; attaching to and detaching from the window
 * restart or cancel that loop.
 */
package com.aldara.advert.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.advert.R;
import com.aldara.advert.adapter.InfiniteLoopViewPagerAdapter;
import com.aldara.advert.controller.AdMultiController;
import com.aldara.advert.model.AdMultiModel;
import com.aldara.advert.utils.AdHelper;
import com.aldara.advert.utils.AdMultiHelper;
import com.aldara.advert.utils.FixedSpeedScroller;
import com.aldara.common.BitmapResizeUtil;
import com.aldara.common.GetSDCard;
import com.aldara.common.ImgTool;
import com.aldara.customview.JrLinearLayout;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.ImageLoader;
import com.aldara.webtools.imgTask;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告视图,支持图片轮播和文字广告
 */
@SuppressLint("HandlerLeak")
public class AdMultiView extends JrLinearLayout {

    /**    外链类型  */
    public static final String LINK_TYPE_OUTER = "0";
    /**    内链类型  */
    public static final String LINK_TYPE_INNER = "1";
    /**  获取广告AdModel时intent的存取字段。是否从广告跳转到的Activity  */
    public static final String KEY_GET_AD_SIGN = "getClass";
    /**  获取广告AdModel时intent的存取字段。具体参数  */
    public static final String KEY_GET_AD_PARAMS = "PARAMS";

    /** 动画时长 */
    private int animDuration = 1000;
    /** 广告轮播播放时长 */
    public int flipDuration = 5000;

    /** 广告代码 */
    private String adNo;
    /** 是否支持动画 */
    private boolean isAnimation;
    /** 是否支持关闭 */
    private boolean isCloseable;


    /** 当前使用的广告内容 */
    private AdMultiModel model;

    /** 联合控制类 */
    private AdMultiController control;
    /** 缓存帮助类 */
    private AdMultiHelper helper;

    /** 链接类型?外链还是内链 */
    private String linkType = LINK_TYPE_OUTER;

    /** 默认图片,在加载网络图片前显示 */
    private String defaultImageUrl;
    /** 默认链接 */
    private String defaultLinkUrl;
    /** 默认文字 */
    private String defaultNotice;

    /** 图片的拉伸方式 */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    /** 是否需要大图 */
    private boolean isNeedBigPicture = false;

    /** 构造器入口  */
    public AdMultiView(Context context) {
        // Passing null attributes means initAttrs reads nothing and adNo stays null, so no ad is
        // requested until setAdNo is called.
        this(context, null);
    }// end of 构造器入口

    /** 构造器入口  */
    public AdMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView uses isCloseable and calls
        // setAdNo with the adNo read here; in the other order the close button would stay hidden
        // and no request would start.
        initAttrs(attrs);
        initView();
    }// end of  构造器入口

    /** 点击监听器 */
    private onClick clickListener;

    /**
     *  设置关闭和顶部控件
     */
    private void initView() {
        //先隐藏自己,有广告内容时再显示
        setVisibility(View.GONE);
        // Inflating with this view as root attaches the layout to it and returns this view itself,
        // so the child lookups below search this view's own tree.
        viewParent = (ViewGroup) inflate(getContext(), R.layout.item_ad_view_parent, this);
        //TextView 和ViewPager 的子布局
        viewChild = (ViewGroup) viewParent.findViewById(R.id.ll_ad_view_child);
        //一个TOP View
        viewTop = (ViewGroup) viewParent.findViewById(R.id.ll_ad_view_top);
        // helper and control must exist before setAdNo below, since init uses both at once.
        helper  = new AdMultiHelper(getContext());
        control = new AdMultiController(getContext());
        initCloseable();

        // Starts loading only when the XML supplied an ad code; with a null adNo setAdNo just
        // stores it and returns.
        setAdNo(adNo);

    }// end of  设置关闭和顶部控件

    //该ADView的父布局
    private ViewGroup viewParent;
    //是TextView 和ViewPager 的子布局
    private ViewGroup viewChild;
    /**
     *  顶部View
     */
    private ViewGroup viewTop;

    /**
     *  初始化关闭的按钮
     */
    private void initCloseable() {
        ImageView ivClose = (ImageView) viewParent.findViewById(R.id.iv_ad_view_close);
        // The close button only sets this view to GONE; it does not stop the flip handler or clear
        // the content.
        ivClose.setVisibility(isCloseable ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
            }
        });
    }// end of  初始化关闭的按钮


    /**
     *  请求广告,获取广告内容
     */
    private void init() {
        // A cached model for this code takes priority, and then no request goes through the
        // controller.
        model = helper.getCacheByPsCodeName(adNo);
        if (model != null) {
            show();
        } else {
            // The listener is registered before getAdModel is called, so it is in place whenever
            // the controller answers.
            control.setAdContentListener(new AdMultiController.AdContentBack() {
                @Override
                public void onAdContentBack(List<AdMultiModel> models) {
                    if (models == null || models.size() <= 0) {
                        Log.i(TAG, "广告无法显示，广告内容列表是空的");
                        return;
                    }
                    // Only the first returned model is used; any other models in the list are
                    // ignored.
                    model = models.get(0);
                    show();
                }
            });
            control.getAdModel(adNo);
        }

    }// end of  请求广告,获取广告内容

    /**
     *  开始显示广告
     */
    private void show() {
        // One display log is sent per content item, using that item's cId and this view's ad code.
        if (model != null && model.getAdContent() != null && model.getAdContent().size() >= 0) {
            for (int i = 0; i < model.getAdContent().size(); i++) {
                control.showLog(model.getAdContent().get(i).getcId(), adNo);
            }
        }

        showView();
        if (isAnimation) {
            // The fade-and-slide set plays once on the whole view, after the content views have
            // been built.
            startAnimation(createAnimationSet());
        }
    }// end of  开始显示广告

    /**  TAG  */
    private final String TAG = getClass().getSimpleName();

    /**
     *  展示视图到布局上
     */
    private void showView() {
        // With no content the view keeps the GONE state set in initView.
        if (model == null || model.getAdContent() == null || model.getAdContent().size() == 0) {
            Log.i(TAG, "广告无法显示，广告内容列表是空的");
            return;
        }

        //是否是文字
        boolean isTextAd = false;
        //当前默认取第一个判断是否是文字广告
        if (model != null && model.getAdContent() != null && model.getAdContent().size() > 0) {
            // The choice between text and images is made from the first content item only: if its
            // cBTxt equals the fixed marker literal the slot becomes a text ad showing item 0;
            // otherwise every item is treated as an image.
            isTextAd = "是".equals(model.getAdContent().get(0).getcBTxt());
        }

        //判断各种显示
        viewChild.removeAllViews();
        // viewChild is cleared first, so calling setAdNo again replaces the previous text or pager
        // instead of stacking a second one.
        if (isTextAd) {
            showAdTextView();
        } else {
            showAdViewPager();
        }

    }// end of  展示视图到布局上

    /**
     *  显示文字广告
     */
    private void showAdTextView() {
        //判断是否为空
        if(model==null||model.getAdContent()==null||model.getAdContent().size()<=0
                ||TextUtils.isEmpty(model.getAdContent().get(0).getcTxt()) ){
            //没有显示的
            setVisibility(View.GONE);
            // An empty text on item 0 hides the whole slot, even if other items exist.
            return;
        }
        //有文字就显示
        setVisibility(View.VISIBLE);
        // Inflated without a parent and attached explicitly at the end with addView.
        ViewGroup vgTextView = (ViewGroup) inflate(getContext(), R.layout.item_ad_textview, null);
        TextView tv = (TextView) vgTextView.findViewById(R.id.tv_ad_view);
        //取得广告,并显示
        String textShow = model.getAdContent().get(0).getcTxt() == null ? "" : model.getAdContent().get(0).getcTxt();
        //将\n换成回车显示
        textShow = textShow.replace("\\n", "\n");
        // The two characters backslash and n coming from the server become a real line break, so a
        // text written as Sale, backslash, n, Today shows on two lines.
        tv.setText(textShow);

        //设置点击效果
        vgTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A text ad always reports content index 0.
                clickAdView(0);
            }
        });

        // replaceText later looks up tv_ad_view inside viewChild, so it only finds the text once
        // this addView has run.
        viewChild.addView(vgTextView);
    }// end of  显示文字广告

    /** 默认viewPager页的指示点布局Parent */
    private LinearLayout llDot;
    /** viewPager页的指示点集合 */
    private List<View> dots;
    /** 图片的URL */
    private List<String> picUrls;
    /** 需要的图片的Url,显示多份,请求则是一份 */
    private List<String> picUrlsNeed;
    /** 滚动的图片 */
    private List<ImageView> imageViews;
    /** 广告滚动图像缓存 */
    ImageLoader imageLoader = new ImageLoader();
    /**  自定义的ViewPager  */
    private InfiniteLoopViewPager viewPager;

    /**  当前显示的界面  */
    private int currentItem  = 0;

    /**
     *  显示广告ViewPager
     */
    private void showAdViewPager() {
        //判断是否有广告内容
        if(model==null||model.getAdContent()==null||model.getAdContent().size()==0){
            //没有显示的
            setVisibility(View.GONE);
            return;
        }
        //有内容就显示
        setVisibility(View.VISIBLE);
        //设置显示一次的时间,毫秒值
        flipDuration = model.getApdDisplayTime() * 1000;

        // flipDuration has just been overwritten from the model's display time in seconds (3
        // becomes 3000 ms), replacing the XML value. Inflating with viewChild as root attaches the
        // pager layout and returns viewChild.
        ViewGroup vgViewPager = (ViewGroup) inflate(getContext(), R.layout.item_ad_viewpager, viewChild);
        // 获取引用
        viewPager = (InfiniteLoopViewPager)vgViewPager.findViewById(R.id.vp_ad_multi_view);
        // 获取图片
        picUrls = new ArrayList<String>();
        // picUrls holds one entry per content item, with null image URLs stored as empty strings
        // so that positions stay aligned with the content list.
        picUrlsNeed = new ArrayList<String>();
        for (int i = 0; i < model.getAdContent().size(); i++) {
            picUrls.add(model.getAdContent().get(i).getImghttp() == null ? "" : model
                    .getAdContent().get(i).getImghttp());
        }
        // picUrlsNeed repeats the whole list until it has at least 6 entries: 1 URL gives 6, 2
        // give 6, 4 give 8, 7 stay 7. The empty check at the top of this method keeps the loop
        // from running on an empty list.
        picUrlsNeed.addAll(picUrls);
        while(picUrlsNeed.size()<6)   picUrlsNeed.addAll(picUrls);

        // Must run after viewPager is found and before the adapter is set, because it replaces the
        // pager's scroller.
        initViewPager();
        // initDot fills imageViews, which the adapter's getCount reads, so it has to run before
        // the adapter is installed.
        initDot(vgViewPager);

        InfiniteLoopViewPagerAdapter adapter = new InfiniteLoopViewPagerAdapter(new MyLoopViewPagerAdatper());
        //无限轮播
        viewPager.setInfinateAdapter(getContext(), handler, adapter, flipDuration);
        // Flipping is enabled only when there is more than one distinct image; six copies of a
        // single image still count as one.
        viewPager.setCanFlip(picUrls.size()>1);
        //设置页面切换监听
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        //滚动一次图像
        if(picUrls.size()>1)
            handler.sendEmptyMessageDelayed(0,flipDuration);

    }// end of 显示广告ViewPager

    /**
     *  初始化ViewPager的切换方式
     */
    private void initViewPager() {
        //初始化ViewPager滑动速度
        initViewPagerSmoothScroll();
    }// end of 初始化ViewPager的切换方式
    /**
     *  初始化指示点
     * @param vpParent
     */
    private void initDot(ViewGroup vpParent) {
        // 滚动视图以及跳转监听
        imageViews = new ArrayList<ImageView>();
        // One ImageView is made per repeated URL. The modulo maps each copy back to its content
        // index: with 2 items and 6 views, view 5 maps to 5 % 2 = 1.
        for (int i = 0; i < picUrlsNeed.size(); i++) {// 可见 的
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);// 图片填满布局
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.clearFocus();
            viewPager.clearChildFocus(imageView);
            // 为了无限划出加入的数组,无限划进新的层没有子view(空指针),抛出异常
            imageViews.add(imageView);

            // Clicking and loading both use the content index, so every copy of an image opens the
            // same item's link.
            setClickImage(imageView, i%picUrls.size());// 设置图片点击效果
            // 加载图片
            loadImageAsync(i%picUrls.size(), picUrlsNeed.get(i), imageView);
        }

        // 原点容器
        llDot = (LinearLayout) vpParent.findViewById(R.id.ll_ad_view_dot);
        // Dots are made per distinct image, not per repeated view, and the first dot starts
        // focused to match page 0.
        llDot.removeAllViews();
        // 原点
        dots = new ArrayList<View>();
        // 添加原点
        for (int i = 0; i < picUrls.size(); i++) {
            // Inflated with attachToRoot false so the dot can be kept in the list and then added
            // explicitly on the next line.
            View dot = LayoutInflater.from(getContext()).inflate(R.layout.items_goods_detail_dot, llDot, false);
            dots.add(dot);
            llDot.addView(dot);
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_focused);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_normal_zero_alpha);
            }
        }
        //若只有一张图片就隐藏点
        if(1==dots.size())
            llDot.setVisibility(View.INVISIBLE);

    }// end of 初始化指示点


    /**
     *  异步加载图片,异步加载 多份图片,异步加载未缓存的
     * @param index
     * @param url
     * @param imageView
     */
    private void loadImageAsync(final int index, String url, final ImageView imageView) {

        //有默认的图片,先显示默认图片
        if (!TextUtils.isEmpty(defaultImageUrl)) {
            // The default image is shown as a placeholder while the real image loads.
            Bitmap bitmap = ImgTool.readImage(getContext(),
                    defaultImageUrl);

            imageView.setImageBitmap(bitmap);
        }

        final String url2 = url;
        // 文件存储的结构
        final String packgeName = imageView.getContext()
                .getPackageName();
        // Builds the base storage directory for this package and creates it if missing before the
        // image task is started.
        String sdc = GetSDCard.GetSDCard(packgeName);
        sdc = sdc + File.separator;//
        File sdcFile = new File(sdc);
        if (!sdcFile.exists()) {// 判断文件夹是否存在，不存在创建文件
            sdcFile.mkdirs();
        }
        //绑定参数获取下载类对象
        imgTask task = new imgTask(sdc, packgeName, CHACHE_FILE,"", url2, imageView);
        //若不需要大图,就正常加载图片
        if(! isNeedBigPicture) {
            // Without big pictures the task runs directly and no memory or file cache is checked
            // here.
            AsyncTaskTools.execute(task);
        }
        //需要大图,先尝试使用缓存
        else {
            //若需要大图,当内存和外存都没有缓存时,开始加载,然后去服务器抓
            if (!loadImageNow(imageView, url2, packgeName)) {
                //设置下载监听
                task.SetOnImageLoadListener(new imgTask.ImageLoadListener(){
                    // When the download finishes, any memory-cache entry for this URL is dropped,
                    // so loadImageNow falls through to the file cache and shows the newly saved
                    // file.
                    @Override
                    public void OnImageLoadListener(Bitmap bitmap) {
                        // 移除旧的内存缓存
                        if (imageLoader != null
                                && imageLoader
                                .getBitmapFromMemoryCache(url2) != null) {
                            imageLoader.removeBitmapFromMemoryCache(url2);
                        }
                        // 直接使用本地缓存
                        loadImageNow(imageView, url2, packgeName);
                    }
                });
                //异步抓取子线程
                AsyncTaskTools.execute(task);

                //若有默认图片先加载这张图片,等待异步加载完成
                if (!TextUtils.isEmpty(defaultImageUrl)) {
                    Bitmap bitmap = ImgTool.readImage(getContext(),
                            defaultImageUrl);

                    imageView.setImageBitmap(bitmap);
                }
            }
        }

    }// end of  异步加载图片,异步加载 多份图片,异步加载未缓存的

    /**
     * 若有缓存使用缓存数据,否则再加载后去的数据,
     * @param index
     * @param imageView
     * @param url
     * @param packgeName
     */
    private void loadImageBefore(int index, ImageView imageView, String url, String packgeName) {
        //若有缓存使用缓存数据,否则再加载后去的数据,
        if(helper!=null&&helper.getOldCacheByPsCodeName(adNo)!=null){
            AdMultiModel modelOld = helper.getCacheByPsCodeName(adNo);
            //验证是否和新的一致
            boolean isOld = modelOld.getAdContent() != null
                    && model != null && model.getAdContent() != null
                    && modelOld.getAdContent().size() == model.getAdContent().size()
                    && modelOld.getAdContent().size() > index
                    //若此图片为空,则加载旧的图片
                    && TextUtils.isEmpty(modelOld.getAdContent().get(index).getImghttp());
            if (isOld) {
                //使用旧的图片
                loadImageNow(imageView, modelOld.getAdContent().get(index).getImghttp(), packgeName);
            }
        }
    }// end of 若有缓存使用缓存数据,否则再加载后去的数据,

    /**  缓存文件位置  */
    public static final String CHACHE_FILE = "/image_ad_chache/";
    /**
     *  马上加载缓存图片
     * @param imageView
     * @param url2
     * @param packgeName
     * @return  true当缓存找到可以开始加载时返回true
     */
    private boolean loadImageNow(ImageView imageView, String url2,
                                 final String packgeName) {
        //查看是否在Memory 缓存
        Bitmap mBitmap= null;
        // Looks in the memory cache first; on a hit the bitmap is shown and the method returns
        // true.
        boolean isOld = imageLoader != null
                && imageLoader.getBitmapFromMemoryCache(url2) != null;
        if (isOld) {
            // 直接使用内存缓存
            imageView.setImageBitmap(imageLoader
                    .getBitmapFromMemoryCache(url2));
        } else {// 使用本地缓存
            // The file cache folder is the base directory, a separator, the package name, then
            // CHACHE_FILE.
            String path = GetSDCard.GetSDCard(packgeName);
            path = path + File.separator;// 路径
            path = path + packgeName;// 占位包名文件夹
            path = path + CHACHE_FILE;// 固定路径
            File chacheFile = new File(path);// 缓存文件夹
            if (chacheFile.isDirectory()) {// 判断所得到的是否是文件夹
                File[] list = chacheFile.listFiles();
                for (File f : list) {
                    String fileName = f.getName();// 获取文件名字
                    // Matching is by substring: a cached file counts when its name appears
                    // anywhere in the URL, so a file named a1.jpg matches a URL ending in
                    // /img/a1.jpg.
                    if (url2.indexOf(fileName) != -1) {// 匹配这个图片名字是否存在于url2
                        mBitmap = BitmapResizeUtil.getBitmapFromFile(f.getPath());
                        if (mBitmap != null) {// 存在并显示
                            imageView
                                    .setImageBitmap(mBitmap);
                            // The decoded file is put back into the memory cache, so the next call
                            // for this URL hits memory.
                            if (imageLoader != null) {
                                // 若有就移除，然后在添加 保证新的图片存在
                                imageLoader
                                        .removeBitmapFromMemoryCache(url2);
                                imageLoader.addBitmapToMemoryCache(
                                        url2, mBitmap);
                            }
                            //显示成功返回
                            return true;
                        }
                    }
                }
            }
            //文件缓存没有图片返回失败
            return false;
        }
        // Only reached on the memory-hit branch, where isOld is true.
        return isOld;
    }

    /**
     *  设置图片点击效果
     * @param imageView
     */
    private void setClickImage(ImageView imageView,  final int index) {
        // 设置图片点击
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the content index captured for this view, not the pager position.
                clickAdView(index);
            }
        });

    }// end of  设置图片点击效果


    /**
     *  点击后根据链接类型跳转
     * @param index
     */
    private void clickAdView(int index) {
        // An index outside the content list is logged and ignored. model is non-null here, because
        // click listeners are only set after showView has checked it.
        if(model.getAdContent()==null||model.getAdContent().size()<=index){
            Log.e(TAG, "点击广告后获取链接类型时索引出错了");
            return;
        }
        // linkType is overwritten with the clicked item's link class, so the XML or setter value
        // only matters until the first click, and beenClick reports this item's type.
        linkType = model.getAdContent().get(index).getcLinkClass();
        //调用是否被点击
        beenClick();
        //广告号
        String adNo = model.getPsCodeName();
        String url = model.getAdContent().get(index).getcLink();
        //当前的cId
        String cId = model.getAdContent().get(index).getcId();
        // 判断url是否有特殊字段 +!.*aldara*.!+ 和"CREFragment"
        if (url != null && !url.contains("+!.*joyring*.!+")) {
            // A URL that lacks the special marker and contains "CREFragment" goes to
            // fragmentCallBack instead; no link is opened and no click is logged. URLs that
            // contain the marker skip this check.
            if (fragmentCallBack != null && url.contains("CREFragment")) {
                fragmentCallBack.toFragmentName(url);
                return;

            }
            Log.e(TAG, "跳转到" + url);
        }
        // "0" opens the URL with a view intent; "1" treats cLink as a fully qualified Activity
        // class name; any other value does nothing further after the listener has been told.
        if (LINK_TYPE_OUTER.equals(linkType)) {
            //外链
            if(TextUtils.isEmpty(url)){
                Log.e(TAG, "点击广告后,外链跳转的网页链接是空的");
                return;
            }
            openOuterLink(cId, url);
        } else if (LINK_TYPE_INNER.equals(linkType)) {
            if (TextUtils.isEmpty(model.getAdContent().get(index).getcLink())) {
                Log.i(TAG+" setClickImage", "内链链接Activity名称是空的");
                return;
            }
            //内链
            try {
                // Class.forName needs the full class name. A missing class or a failed start lands
                // in the catch below, so no click is logged.
                Class className = Class.forName(model.getAdContent().get(index).getcLink());
                Intent intent = new Intent(getContext(), className);
                // 是否带值
                boolean isAd = !TextUtils.isEmpty(model.getAdContent().get(index).getcParameter());
                if (isAd) {
                    // Both extras are added only when cParameter is non-empty; the target Activity
                    // can read KEY_GET_AD_SIGN to learn that it was opened from an ad.
                    intent.putExtra(KEY_GET_AD_SIGN, true);
                    intent.putExtra(KEY_GET_AD_PARAMS, model.getAdContent().get(index).getcParameter());
                }
                getContext().startActivity(intent);
                //点击广告后,记录点击日志
                control.clickLog(cId, adNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the FixedSpeedScroller installed into the pager by reflection.
     */
    private FixedSpeedScroller mScroller;


    /**
     *  外链跳转页面
     * @param cId
     * @param url
     */
    private void openOuterLink(String cId, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        // The intent is started only when some activity can handle it; otherwise a toast is shown
        // and no click is logged.
        if (AdHelper.isIntentAvailable(getContext(), intent)) {
            getContext().startActivity(intent);
            //点击广告后,记录点击日志
            control.clickLog(cId, adNo);

        } else {
            Toast.makeText(getContext(), "当前手机或平板尚未安装网页浏览器", Toast.LENGTH_LONG).show();
            return;
        }
    }



    /**
     *  初始化属性
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // Styleable values are read by index: 0 ad code, 1 flip duration (default 5000), 2
            // closeable, 3 animation, 4 big picture, 5 link type, 6 to 8 default image, link and
            // notice, 9 scale type.
            TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.adView);
            isCloseable = attr.getBoolean(2,false);
            isAnimation = attr.getBoolean(3,false);
            adNo = attr.getString(0);

            linkType = attr.getString(5);
            defaultImageUrl = attr.getString(6);
            defaultLinkUrl = attr.getString(7);
            defaultNotice = attr.getString(8);

            flipDuration = attr.getInt(1, 5000);

            isNeedBigPicture = attr.getBoolean(4, false);
            String scaleTypeStr = attr.getString(9);
            // Only "CENTER_INSIDE" changes the scale type; any other value keeps CENTER_CROP.
            // imageViews is still null here, so setScaleType only stores the value.
            if("CENTER_INSIDE".equals(scaleTypeStr)){
                setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Recycled only after every value has been read.
            attr.recycle();
        }

    }// end of  初始化属性

    /**
     *  动画集合
     * @return
     */
    private AnimationSet createAnimationSet() {
        // true makes the fade and the slide share one interpolator. The view fades from 0 to 1
        // while sliding in from one full own width to the left, both over animDuration (1000 ms).
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0
        );

        set.addAnimation(alphaAnimation);
        set.addAnimation(translate);
        set.setDuration(animDuration);
        return set;
    }// end of  动画集合

    /**
     * 设置TopView
     * @param view
     * @param listener   TopView的点击监听,可为null
     */
    public void setViewTop(View view, OnClickListener listener) {
        // Each call adds another child and makes the top container visible; earlier children stay.
        // The whole slot still stays GONE until ad content is shown.
        viewTop.setVisibility(View.VISIBLE);
        viewTop.addView(view);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Same as the two-argument form with no click listener.
     */
    public void setViewTop(View view) {
        setViewTop(view, null);
    }

    /**
     *  初始化ViewPager滑动方式
     */
    private void initViewPagerSmoothScroll() {
        //通过反射替换ViewPager的Scroller,控制滑动速度
        try {
            // Replaces ViewPager's private mScroller field. If the field cannot be found or set,
            // the error is printed and the default scroller is kept.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// end of  初始化ViewPager滑动方式

    /**
     * 替换文字广告中的标记
     * @param codes     :标记数组,例如   "#NUM#"
     * @param replacers :与标记一一对应的替换值
     */
    public void replaceText(String[] codes, String[] replacers) {
        // Needs two arrays of equal length. Codes are replaced in order, so later replacements see
        // earlier results: codes {"#NUM#"} with replacers {"3"} turn "Only #NUM# left" into "Only
        // 3 left".
        if(codes==null||replacers==null||replacers.length!=codes.length){
            LogUtils.e("AdView替换文本调用失败，传入的参数有误");
            return;
        }
        // The lookup only finds a view for text ads after showAdTextView has run; for image ads it
        // returns null and the call is logged and dropped.
        TextView tv = (TextView) viewChild.findViewById(R.id.tv_ad_view);
        if(tv==null){
            LogUtils.e("AdView替换文本调用失败，显示的TextView是null");
            return;
        }
        String text = tv.getText().toString();
        for (int i = 0; i < codes.length; i++) {
            text = text.replace(codes[i], replacers[i]);
        }
        // 设置文本
        tv.setText(text);
    }

    /**
     *  获取广告号
     */
    public String getAdNo() {
        return adNo;
    }// end of  获取广告号

    /**
     *  设置广告号
     */
    public void setAdNo(String adNo) {
        // Each non-null code runs init again, which reads the cache or sends a new request and
        // rebuilds the child views; null is only stored.
        this.adNo = adNo;
        if(adNo==null)
            return;
        init();
    }// end of  设置广告号

    private void beenClick() {
        //如果监听器为空,
        if(clickListener==null)
            return;
        // The listener is told whether the link type is "0". This runs before any navigation, even
        // when the link later turns out to be empty or unhandled.
        clickListener.click(
                LINK_TYPE_OUTER.equals(linkType));
    }

    // //////////////////////////////////////get 、set/////////////////////////////

    public int getFlipDuration() {
        return flipDuration;
    }

    /**
     * 设置滚动一次的轮播时间,毫秒值
     * @param flipDuration   两个广告切换使用的时间
     */
    public void setFlipDuration(int flipDuration) {
        // Updates a pager that has already been built; before that only the field changes, and
        // showAdViewPager later overwrites it with the model's display time.
        this.flipDuration = flipDuration;
        if(viewPager!=null)
            viewPager.setFlipDuration(flipDuration);
    }

    /** 获取默认链接类型  */
    public String getDefaultLinkType() {
        return linkType;
    }

    /** 设置默认链接类型,和后台相同  */
    public void setDefaultLinkType(String defaultLinkType) {
        // Only takes effect until a click sets linkType from the clicked item.
        this.linkType = defaultLinkType;
    }


    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     *  设置拉伸方式,默认拉伸不变形,多余的剪切掉.
     * @param scaleType
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Applies to image views that already exist; views built later take the stored value in
        // initDot.
        this.scaleType = scaleType;
        if(imageViews==null)
            return;

        for (ImageView iv : imageViews) {
            iv.setScaleType(scaleType);
        }
    }// end of  设置拉伸方式

    /**
     *  获取点击回调
     * @return
     */
    public onClick getClickListener() {
        return clickListener;
    }

    /**
     *  设置点击回调
     */
    public void setClickListener(onClick clickListener) {
        this.clickListener = clickListener;
    }


    /**
     *  点击回调
     */
    public interface onClick {
        //参数表示是否是外链
        void click(boolean isOuterLink);

    }

    /**
     *  获取 :广告跳转到fragment的监听
     * @return
     */
    public toFragmentCallBack getFragmentCallBack() {
        return fragmentCallBack;
    }// end of  广告跳转到fragment的监听

    /**
     *  设置 :广告跳转到fragment的监听
     * @param fragmentCallBack
     */
    public void setFragmentCallBack(toFragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }// end of  广告跳转到fragment的监听
    /**
     *  广告跳转到fragment的监听
     */
    public interface toFragmentCallBack{
        //传入要跳转的fragment的名称
        void toFragmentName(String fragmentName);
    }
    /**  广告跳转到fragment的监听  */
    public toFragmentCallBack fragmentCallBack;

    private class MyLoopViewPagerAdatper extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            // The count is the size of the repeated list, at least 6 once any images exist.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A view can have only one parent, so any earlier container is emptied before the view
            // is added here; removeAllViews removes all of that container's children, not just
            // this view.
            ViewGroup parent = (ViewGroup) imageViews.get(position).getParent();
            if (parent != null)
            {
                parent.removeAllViews();
            }
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

    }

    /** 页面切换时更新指示点 */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Starts at 0 to match the dot that initDot focused first.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position)
        {
            // Dots are chosen by position modulo the number of distinct images: with 2 images,
            // position 5 focuses dot 1 and the previous position's dot is cleared.
            currentItem = position;
            dots.get(oldPosition % picUrls.size()).setBackgroundResource(R.drawable.bg_dot_normal_zero_alpha);
            dots.get(position % picUrls.size()).setBackgroundResource(R.drawable.bg_dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

    }

    /**
     * Message 0 is the auto-advance step: it moves one page forward with animation and schedules
     * the next step after flipDuration. The handler is bound to the looper of the thread that
     * creates the view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 切换图片
            if (msg.what == 0) {
                //若只有一张图片就结束
                if(picUrls.size()<=1)
                    return;

                // Pending steps from showAdViewPager or onAttachedToWindow are removed first, so
                // at most one advance is queued and the pace stays one page per flipDuration.
                removeMessages(0);
                viewPager.setCurrentItem(
                        viewPager.getCurrentItem()+1,
                        true);

                sendEmptyMessageDelayed(0, flipDuration);
            }
            super.handleMessage(msg);
        }
    };// end of handler

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop after reattachment, but only once a pager with more than one distinct
        // image has been built.
        if (viewPager != null && picUrls != null && picUrls.size() > 1) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, flipDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending advances are cancelled so the pager does not flip while the view is off screen.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
