/*
 * Connects the device to a known open network and completes a portal login on it. scanWifi starts
 * a scan, and WifiScanReceiver matches scanned BSSIDs against the mac column of tbSceneRoute and
 * calls openWifi for the first match. openWifi connects without a password, then redirectByWebView
 * polls a fixed probe address until it is redirected and passes both addresses to the
 * OnRedirectListener. OnRedirect turns the redirect URL into an approve URL, stores it in app.map
 * and runs ApproveThread, which reports to OnApproveListener only when the server answers "ok".
 * The listener fields, wifiConfig, CURRENT_WIFI_SSID and WIFI_LOG_FILE are the state these steps
 * share.
 */
package com.aldara.aldara_travel_tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldara.common.BugHandler;
import com.aldara.common.DeviceHelper;
import com.aldara.common.MD5Helper;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.component.App;
import com.aldara.webtools.WebConnection;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * wifi共用类
 */
public class WifiRedirectApprove {
    private Context mContext;
    //application
    private App app;
    //wifi manager
    private WifiManager wifiManager;
    //wifi连接配置
    private WifiConfiguration wifiConfig;
    //wifi列表
    private List<ScanResult> wifiList;
    //wifi广播接收器
    private WifiScanReceiver wifiScanReceiver;
    //数据库控制
    private MyDbControl dbControl;
    //当前wifi SSID
    private String CURRENT_WIFI_SSID;

    /**
     * 请求认证监听器：请求认证，回调，地址为最终请求地址
     */
    private OnApproveListener onApproveListener;
    /**
     * Called from ApproveThread.onPostExecute with the approve URL, and only after the response
     * body was exactly "ok".
     */
    public interface OnApproveListener{
        void onSuccess(String url);
    }
    public OnApproveListener getOnApproveListener() {
        return onApproveListener;
    }
    public void setOnApproveListener(OnApproveListener onApproveListener) {
        this.onApproveListener = onApproveListener;
    }

    /**
     * 重定向监听器：连接wifi后，重定向，回调重定向地址
     */
    private OnRedirectListener onRedirectListener;
    /**
     * Receives the probe address and the address the probe ended on; both redirectByWebView and
     * RequestHostThread report here, and openWifi installs OnRedirect before connecting.
     */
    public interface OnRedirectListener{
        void onSuccess(String oldUrl,String newUrl);
    }

    /**
     * 重定向检查次数
     */
    private int count;

    /**
     * 日志存放文件
     */
    public String WIFI_LOG_PATH;
    /**
     * Built once in the constructor and passed to every Logcat.output call in this class.
     */
    public File WIFI_LOG_FILE;

    /**
     * 构造
     * @param context
     */
    public WifiRedirectApprove(Context context) {
        this.mContext = context;
        app = (App)context.getApplicationContext();
        wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

        // BugHandler is initialised before getDirPath is read, so the log path is built from the
        // directory BugHandler sets up.
        BugHandler.getInstance().init(mContext,null,null);
        /**
         * 日志地址
         */
        WIFI_LOG_PATH = BugHandler.getInstance().getDirPath()
                + File.separator + "wifi_all.log";
        WIFI_LOG_FILE = new File(WIFI_LOG_PATH);
    }

    /**
     * 获取安全wifi
     */
    public List<Map<String,Object>> getSecureWifi(){
        String pkgName = mContext.getPackageName();
        dbControl = new MyDbControl(mContext);
        String sql = "select * from tbSceneRoute";
        return dbControl.returnDbListMap(sql,null);
    }

    /**
     * 扫描wifi，筛选wifi
     */
    public void scanWifi(){
        // Wi-Fi is switched on before the scan is requested, since a scan needs the radio on.
        if(!wifiManager.isWifiEnabled()){
            wifiManager.setWifiEnabled(true);
        }

        // Registers only when no receiver is pending, so calling scanWifi again before results
        // arrive does not register twice; the receiver unregisters itself and clears this field on
        // its first broadcast.
        if(wifiScanReceiver == null){
            wifiScanReceiver = new WifiScanReceiver();
            mContext.registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        wifiManager.startScan();
        BaseUtil.showToast(mContext,"正在扫描可用wifi...");
    }

    /**
     * 打开WIFI，连接wifi
     * @param wifiSSID
     */
    public void openWifi(String wifiSSID){
        BaseUtil.showToast(mContext,"正在连接："+wifiSSID);
        // The listener is installed before connecting, so the redirect found after the connection
        // flows through OnRedirect into the approve request.
        setOnRedirectListener(new OnRedirect());
        WifiConnectManager connectManager = new WifiConnectManager(wifiManager,mContext);
        wifiManager.disconnect();
        connectManager.connect(wifiSSID,null, WifiConnectManager.WifiCipherType.WIFICIPHER_NOPASS);
        connectManager.setOnWifiListener(new WifiConnectManager.OnWifiListener() {
            @Override
            public void onConnectSuccess(WifiConfiguration wifiConfig) {
            	// Saves the config so ApproveThread can show its SSID, starts redirect probing,
            	// and records the SSID that checkSecuretyWifi compares against.
            	setWifiConfig(wifiConfig);
                redirectByWebView();
                CURRENT_WIFI_SSID = wifiConfig.SSID;
            }
        });
    }

    /**
     * 当前wifi是否为安全wifi
     * @return
     */
    public boolean checkSecuretyWifi() {
        WifiInfo info =  wifiManager.getConnectionInfo();

        //连接成功，判断现在的SSID是否为需要的SSID
        if(info != null){
            String currentSsid = info.getSSID();
            if(!BaseUtil.isEmpty(currentSsid) && currentSsid.equals(CURRENT_WIFI_SSID)){
                return true;
            }
        }
        return false;
    }

    /**
     * 请求认证结果
     * @param url
     */
    public String requestApprove(String url){
        String  r = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            Log.v("最终请求的认证地址","最终请求的认证地址："+url);
            Logcat.output(WIFI_LOG_FILE,"最终请求的认证地址："+url);

            URL myURL = new URL(url);
            conn = (HttpURLConnection) myURL.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(12000);
            conn.setReadTimeout(20000);
            conn.setUseCaches(false);
            conn.setDoOutput(false);
            conn.setDoInput(true);

            is = conn.getInputStream();
            r = WebConnection.changeInputStream(is, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Stream and connection are released in finally so they close on both success and
            // failure.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return r;
    }

    /**
     * 构建最终请求认证地址
     * @param map
     * @return
     */
    public String getApproveUrl(Map<String,String> map){
        String urlformat = "%s/app.jsp?sessionkey=%s&meid=%s&"
                +"username=%s&usertype=%s&clientkey=%s&clientid=%s&vlan=%s&"
                +"clienttype=%s&vtype=%s&verifycode=%s&devid=%s";

        String imei = DeviceHelper.getImei(mContext);
        String username = getUserName();
        String usertype = getUserType();
        String verifyCode = getVerifyCode(map);
        String phoneType = getPhoneType();

        Log.v(getClass().getSimpleName(),"---phone.type: "+phoneType);

        String approveUrl = String.format(urlformat,map.get("host"),map.get("sessionkey"),imei,username,usertype,
                map.get("clientkey"),map.get("clientid"),
                map.get("vlan"),
                phoneType,"1", verifyCode,map.get("devid"));

        Log.v(getClass().getSimpleName(), "认证url：" + approveUrl);
        Logcat.output(WIFI_LOG_FILE, "认证url：" + approveUrl);

        return approveUrl;
    }

    /**
     * Returns Build.MODEL with every space (char code 32) turned into a comma, e.g. "AB 12 X"
     * becomes "AB,12,X"; other characters are copied unchanged and the println calls only trace
     * each character.
     */
    private String getPhoneType() {
        String phoneType = Build.MODEL;

        char[] pChars = phoneType.toCharArray();
        System.out.println(pChars);
        char[] logchars = new char[pChars.length];
        for(int i=0;i<pChars.length;i++){
            char c = pChars[i];
            char p = c;

            System.out.println("c: "+c);

            int a = c;
            System.out.println("a: "+a);

            if(a==32){
                p = ',';
            }
            logchars[i] = p;
        }

        for(char p :logchars){
            System.out.println("p: "+p);
        }

        phoneType  = String.valueOf(logchars);
        System.out.println("result.phoneType: "+phoneType);
        return phoneType;
    }

    /**
     * MD5.String.format(sessionkey, imei, username, usertype, clientkey, 盐, clientid);
     * @param map
     * @return
     */
    private String getVerifyCode(Map<String, String> map) {
        String md5Format = "%s-%s-%s-%s-%s-%s-%s";//salt(wifi2000) clientid
        String username = getUserName();
        String usertype = getUserType();
        String imei = DeviceHelper.getImei(mContext);

        String clientid = getClientId(map.get("clientid"));

        String md5 = String.format(md5Format, map.get("sessionkey"), imei,username,
                usertype,map.get("clientkey"), getWifi2000(),clientid);

        Log.v(getClass().getSimpleName(),"未md5.verifyCode："+md5);
        Logcat.output(WIFI_LOG_FILE, "未md5.verifyCode："+md5);

        return new MD5Helper().encryptMD(md5);
    }

    /**
     * Turns comma-separated decimals into two-digit lowercase hex groups joined by colons, e.g.
     * "10,255,3" becomes "0a:ff:03". Values above 255 give longer groups, and an empty or
     * non-numeric element throws NumberFormatException up through getVerifyCode. A null input
     * yields an empty string.
     */
    private String getClientId(String clientid) {
        if (clientid != null) {
            String[] strs = clientid.split(",");
            StringBuffer buf = new StringBuffer();

            for (String str : strs) {
                int decInt = Integer.parseInt(str);
                String hexStr = Integer.toHexString(decInt);
                if (hexStr.length() < 2) buf.append("0");
                buf.append(hexStr).append(":");
            }
            // Drops the trailing colon; split always gives at least one element, so the buffer is
            // never empty here.
            buf.deleteCharAt(buf.length() - 1);
            return buf.toString();
        }
        return "";
    }

    private String getUserName() {
        String username = "0";
        if (app.isLogin()) {//已登录
        }
        return username;
    }

    private String getUserType() {
        String usertype = "0";
        if (app.isLogin()) {
        }
        return usertype;
    }

    /**
     * Fixed salt placed sixth in the verify-code input.
     */
    private String getWifi2000(){
        return "wifi2000";
    }

    /**
     * 解析重定向地址：问号前去掉最后一段路径作为host，问号后的参数逐个存入map
     * @param redirectUrl
     * @return
     */
    public Map<String,String> getParamsByUrl(String redirectUrl){
        Map<String,String> map = new HashMap<String,String>();
        String[] str1 = redirectUrl.split("\\u003F");

        String host = str1[0];
        host=host.substring(0, host.lastIndexOf("/"));
        map.put("host", host);

        String head = str1.length > 1 ? str1[1] : "";
        String[] str2 = head.split("\\u0026");
        for(String str : str2){
            String[] str3 = str.split("=", -1);
            try {
                map.put(str3[0],str3[1]);//获取参数
            } catch (Exception e) {//解决数组下标越界 可能原因：url字符串截取异常
                e.printStackTrace();//打印错误堆栈 方便查找错误原因
            }
        }
        return map;
    }

    /**
     * 把参数组装成url字符串
     * @param params
     * @return
     */
    public String getUrlByParams(Map<String,String> params){
        StringBuffer buf = new StringBuffer();
        Set<String> words = params.keySet();

        for(String word :words){
            buf.append(word).append("=").append(params.get(word)).append("&");
        }

        int len = buf.length();
        if(len>0 && buf.lastIndexOf("&")==len-1){
            buf.deleteCharAt(len-1);
        }

        return buf.toString();
    }

    /**
     * 通过WebView加载页面，轮询获取重定向后的地址
     */
    public void redirectByWebView(){
        final WebView webView = new WebView(mContext);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Redirects load in the same WebView, so getUrl reports the page the portal
                // finally sends it to.
                view.loadUrl(url);
                return true;
            }
        });

        /**
         * 百度重定向地址为认证地址，最终获取这个地址进行进一步认证
         */
        final String testUrl = "http://www.baidu.com";
        webView.loadUrl(testUrl);
        // Reset on each call so every probing run gets its full 300 retries.
        count = 0;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String newUrl = webView.getUrl();
                // A trailing slash is stripped, so the probe address reported back as "address/"
                // still counts as not redirected.
                if(!BaseUtil.isEmpty(newUrl) && newUrl.endsWith("/")){
                    newUrl = newUrl.substring(0,newUrl.length()-1);
                }
                Log.v(getClass().getSimpleName(),"oldUrl: "+testUrl);
                Log.v(getClass().getSimpleName(),"newUrl: "+newUrl);

                if(BaseUtil.isEmpty(newUrl) || testUrl.equals(newUrl)){//尚未重定向，500ms后再检查
                    if(count++<300){
                        Log.v(getClass().getSimpleName(),"--------count: "+count);
                        handler.postDelayed(this,500);
                    }
                    else{
                        Log.e("redirect","redirect time out");
                        Logcat.output(WIFI_LOG_FILE,"redirect, redirect time out");
                        webView.destroy();
                    }
                }
                else{
                    Log.v("redirect","new.url: "+newUrl);
                    // The WebView is destroyed before the listener runs, so the callback must not
                    // use it.
                    webView.destroy();
                    if(onRedirectListener!=null){
                        onRedirectListener.onSuccess(testUrl,newUrl);
                    }
                }
            }
        }, 500);
    }

    /**
     * 重定向响应
     * @param response
     * @return
     */
    public String getNetHostUrl(String response){
        String location ="Location: ";
        int indexLocation = response.lastIndexOf(location);
        if(indexLocation < 0){
            return null;
        }
        return response.substring(indexLocation + location.length());
    }

    /**
     * 获取重定向响应
     */
    public void requestHostApprove(){
        RequestHostThread requestHostThread = new RequestHostThread();
        requestHostThread.start();
    }
    class RequestHostThread extends Thread{
        @Override
        public void run() {
            super.run();

            final String url ="http://www.baidu.com";

            try {
                URL myURL = new URL(url);
                System.out.println("==================================");
                System.out.println("url.request: "+url);
                HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(200000);
                conn.setReadTimeout(2000000);
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // Reading the stream forces the request to complete; when the connection follows
                // redirects, getURL then reports the final address rather than the probe.
                conn.getInputStream().close();
                String response = conn.getURL().toString();
                conn.disconnect();
                System.out.println("url.response: "+response);

                if(onRedirectListener!=null){
                    onRedirectListener.onSuccess(url,response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重定向监听器的实现
     */
    class OnRedirect implements OnRedirectListener{
        @Override
        public void onSuccess(String oldUrl, String newUrl) {
        	Logcat.output(WIFI_LOG_FILE,"OnRedirect: oldurl: "+oldUrl+", newUrl: "+newUrl);

            Log.v(getClass().getSimpleName(), "重定向成功");
            Log.v(getClass().getSimpleName(),"旧url："+oldUrl);
            Log.v(getClass().getSimpleName(), "新url：" + newUrl);
            Log.v(getClass().getSimpleName(),"new.url: "+newUrl);

            /**
             * 最终认证url，最终请求地址
             */
            Map<String,String> params = getParamsByUrl(newUrl);
            String approveUrl = getApproveUrl(params);
            String approve_key = "wifi_approvel_url";
            // 数据存入
            app.map.put(approve_key, approveUrl);
            // 设置键值对为永久存储
            app.map.addPermanentKey(approve_key);

            ApproveThread thread = new ApproveThread();
            thread.execute(approveUrl);
        }
    }
    
    public WifiConfiguration getWifiConfig() {
		return wifiConfig;
	}
	public void setWifiConfig(WifiConfiguration wifiConfig) {
		this.wifiConfig = wifiConfig;
	}
	public OnRedirectListener getOnRedirectListener() {
		return onRedirectListener;
	}
	public void setOnRedirectListener(OnRedirectListener onRedirectListener) {
		this.onRedirectListener = onRedirectListener;
	}

    /**
     * Handles one scan broadcast: it unregisters itself first so later broadcasts do nothing, then
     * checks each scanned network against every table row, re-reading the table for each network.
     * The BSSID comparison is exact and case-sensitive, so stored macs must use the same case the
     * scan reports.
     */
    public class WifiScanReceiver extends BroadcastReceiver {
        public WifiScanReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            mContext.unregisterReceiver(wifiScanReceiver);
            wifiScanReceiver = null;

            String wifiName = "";
            boolean scanSecurtyWifi = false;
            wifiList = wifiManager.getScanResults();

            if(wifiList!=null){
                for(ScanResult wifi : wifiList){
                    Log.v(getClass().getSimpleName(),"scan.wifi.ssid: "+wifi.SSID);
                    Log.v(getClass().getSimpleName(),"scan.wifi.bssid: "+wifi.BSSID);

                    Logcat.output(WIFI_LOG_FILE,"scan.wifi.ssid: "+wifi.SSID);
                    Logcat.output(WIFI_LOG_FILE,"scan.wifi.bssid: "+wifi.BSSID);

                    List<Map<String,Object>> wifis = getSecureWifi();
                    for (Map<String,Object> map : wifis) {
                        String secureMac = (String)map.get("mac");

                        Log.v(getClass().getSimpleName(),"sql.wifi.ssid: "+map.get("name"));
                        Log.v(getClass().getSimpleName(),"sql.wifi.bssid: "+secureMac);

                        if(wifi.BSSID.equals(secureMac)){
                        	wifiName = wifi.SSID;
                            scanSecurtyWifi = true;
                            break;
                        }
                    }

                    // Stops at the first matching network, so only one connection attempt is
                    // started per scan.
                    if(scanSecurtyWifi){//查找到可用wifi，连接
                        openWifi(wifiName);
                        break;
                    }
                }

                if(!scanSecurtyWifi){
                    BaseUtil.showToast(mContext,"没有找到可用wifi");
                    Logcat.output(WIFI_LOG_FILE,"没有找到可用wifi");
                }
            }
            else{
                BaseUtil.showToast(mContext,"没有找到可用wifi");
                Logcat.output(WIFI_LOG_FILE,"没有找到可用wifi");
            }
        }
    }

    /**
     * 请求认证的异步任务
     */
    public class ApproveThread extends AsyncTask<String,Void,String>{
        private String url;
        public ApproveThread() {
            super();
        }

        @Override
        protected String doInBackground(String... params) {
            url = params[0];
            return requestApprove(url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Logcat.output(WIFI_LOG_FILE,"认证结果： "+s);

            Log.v(getClass().getSimpleName(),"认证结果: "+s);
            // Success requires the body to be exactly "ok"; null from a failed request, or any
            // other text, counts as a failed login.
            if(s!=null && s.equals("ok")){
                Log.v(getClass().getSimpleName(),"认证成功");
                BaseUtil.showToast(mContext,"认证成功，已连接："+wifiConfig.SSID);
                //认证成功
                if(onApproveListener!=null){
                    onApproveListener.onSuccess(url);
                }
            }
            else{
                Log.v(getClass().getSimpleName(),"认证失败");
                BaseUtil.showToast(mContext,"认证失败");
            }
        }
    }

}
