/*
 * Converts between Date values and day-level strings with SimpleDateFormat, counts whole days
 * between two dates, and rewrites a dash-separated date string with Chinese year, month and day
 * markers. Each call builds its own formatter, so the methods share no state.
 */
package com.aldara.goods.tools;

import android.util.Log;

import com.aldara.customviewhelper.BaseUtil;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    /**
     * 把日期格式化为 yyyy-MM-dd 字符串
     *
     * @param dateDate
     */
    public static String dateToStr(Date dateDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(dateDate);
    }

    /**
     * 把 yyyy/MM/dd 格式的字符串转换为日期，解析失败时返回null
     *
     * @param strDate
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        ParsePosition pos = new ParsePosition(8);
        Date strtodate = null;
        try {
            // ParseException is caught and printed, so text that does not parse returns null
            // instead of throwing, and callers must check for null.
            strtodate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;

    }

    public static Date strToDate2(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(8);
        Date strtodate = null;
        try {
            // Same as strToDate but expects dashes, so text in the slash form fails here and
            // yields null.
            strtodate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;

    }

    /**
     * 获取date1与date2两个日期之间相差的天数
     *
     * @return
     */
    public static String getTwoDay(Date date1, Date date2) {
        long day = 0;
        try {
            // Integer division truncates toward zero: a 36-hour difference gives 1, and a date1
            // earlier than date2 gives a negative count. A null date throws inside the try, so ""
            // is returned.
            day = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
            Log.e("ddd ", "day " + day);

        } catch (Exception e) {
            Log.e("ddd ", "ddd1 " + e.toString() + "beginDate " + day);
            return "";
        }
        return day + "";
    }

    /**
     * 格式化日期
     * @param dateStr
     * @return
     */
    public static String formateDate(String dateStr){
        String result = "";
        if(BaseUtil.isEmpty(dateStr)){
            return result;
        }
        // The three dash-separated parts are joined with markers, so "Y-M-D" becomes "Y年M月D日".
        // Input with fewer than three parts throws ArrayIndexOutOfBoundsException.
        result += dateStr.split("-")[0] + "年";
        result += dateStr.split("-")[1] + "月";
        result += dateStr.split("-")[2] + "日";
        return result;
    }
}
