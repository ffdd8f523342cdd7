/*
 * Tracks which ticket delivery option applies to a chosen train, along with the dates, times and
 * messages that go with it. Either initTime or initTime_NGY first clears the door and station
 * flags and the stored ServiceTimeMode. It then asks the shared BuyTicketControl or
 * OrderConfirmTicketControl for delivery times. The asynchronous reply sets ticketScheme and the
 * matching fields, then calls the registered DeliveryServiceCallBack, so callers set that callback
 * before the request and read the getters once it fires. The nested MyTimeUtils holds static
 * helpers that parse, format and compare date strings with SimpleDateFormat in the default time
 * zone.
 */
package com.aldara.traintickets.controller;

import android.content.Context;

import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.traintickets.model.ServiceTimeMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 邮递方式——即送票方式
 * 注意：两套接口，一套 查车时；一套确认订单时
 * */
public class DeliverTicketSchemeControl {

    /**
     * Listener told that a non-null delivery reply has been applied to this controller's fields; a
     * null reply does not call it.
     */
    public interface DeliveryServiceCallBack {
        public void onSuccess();
    }

    /**
     * These are static, so every instance shares the same two controllers, and each constructor
     * replaces them for all instances.
     */
    static BuyTicketControl buyTicketControl;
    static OrderConfirmTicketControl orderConfirmTicketControl;

    /**
     * Values held in ticketScheme: TICKET_NO is set when the server reply is null, and the other
     * four equal the state codes 0 to 3 that the replies are mapped onto.
     */
    public final static int TICKET_NO = -1;
    public final static int TICKET_NORMAL = 0;
    public final static int TICKET_DOOR_EMERFENCY = 1;
    public final static int TICKET_CONTACT_EMERFENCY = 2;
    public final static int TICKET_DOOR_CONTACT = 3;

    /**
     * Keeps its previous value when a reply carries a state code that no branch handles, because
     * nothing then assigns it.
     */
    int ticketScheme = TICKET_NORMAL;// 默认正常送票

    /**
     * Filled from the reply list for state 0 in both requests, and for states 1 and 3 in
     * initTime_NGY; it is never cleared, so an earlier list stays until a later reply overwrites
     * it.
     */
    List<String> dateList;
    /**
     * deliveryDate and deliveryTime are filled by replies only in initTime, for states 1 and 2;
     * otherwise they change only through their setters.
     */
    String deliveryDate;
    String deliveryTime;
    String deliveryExtraMsg;
    DeliveryServiceCallBack serviceCallBack;
    /**
     * Both flags are reset to false at the start of each request and are set only by initTime_NGY,
     * so after initTime both read false.
     */
    boolean isDoorValid = false;
    boolean isStationValid = false;

    public int getTicketScheme() {
        return ticketScheme;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public DeliveryServiceCallBack getServiceCallBack() {
        return serviceCallBack;
    }

    public void setServiceCallBack(DeliveryServiceCallBack serviceCallBack) {
        this.serviceCallBack = serviceCallBack;
    }

    public String getDeliveryExtraMsg() {
        return deliveryExtraMsg;
    }

    public void setDeliveryExtraMsg(String deliveryExtraMsg) {
        this.deliveryExtraMsg = deliveryExtraMsg;
    }

    public ServiceTimeMode getServiceTimeMode() {
        return serviceTimeMode;
    }

    public void setServiceTimeMode(ServiceTimeMode serviceTimeMode) {
        this.serviceTimeMode = serviceTimeMode;
    }

    /**
     * Reset to null at the start of each request. A null here means no reply has arrived yet or,
     * for initTime, that the reply itself was null; initTime_NGY stores an empty object instead.
     */
    ServiceTimeMode serviceTimeMode;

    public String getMsg_station() {
        return msg_station;
    }

    public void setMsg_station(String msg_station) {
        this.msg_station = msg_station;
    }

    String msg_station;

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryDate(String orderDate) {
        this.deliveryDate = orderDate;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setTicketScheme(int ticketScheme) {
        this.ticketScheme = ticketScheme;
    }


    /**
     * The train time passed to the most recent initTime or initTime_NGY call.
     */
    String trainTime;


    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public boolean isDoorValid() {
        return isDoorValid;
    }

    public void setDoorValid(boolean isDoorValid) {
        this.isDoorValid = isDoorValid;
    }

    public boolean isStationValid() {
        return isStationValid;
    }

    public void setStationValid(boolean isStationValid) {
        this.isStationValid = isStationValid;
    }


    /**
     * Takes both controllers from their no-argument factory methods; the constructor below passes
     * a Context to them instead.
     */
    public DeliverTicketSchemeControl() {
        buyTicketControl = BuyTicketControl.getController();
        orderConfirmTicketControl = OrderConfirmTicketControl.getController();
    }

    public DeliverTicketSchemeControl(Context context) {
        buyTicketControl = BuyTicketControl.getController(context);
        orderConfirmTicketControl = OrderConfirmTicketControl.getController(context);
    }

    /* 转化时间格式 */

    public String parserDateTime(String time) {
        // A null input gives an empty string rather than an exception.
        if (time == null)
            return "";

        String s1 = null, s2 = null;

        // Expects two "yyyy-MM-dd HH:mm" values joined by a comma. For example, "2013-05-12
        // 09:00,2013-05-12 18:00" becomes "05-12 09:00～05-12 18:00", with the year dropped from
        // both ends.
        String[] s_time = time.split(",");

        SimpleDateFormat spd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat spd2 = new SimpleDateFormat("MM-dd HH:mm");
        try {
            s1 = spd2.format(spd1.parse(s_time[0]));
            s2 = spd2.format(spd1.parse(s_time[1]));
        } catch (ParseException e) {
            e.printStackTrace();
            // If either half fails to parse, the whole result is an empty string rather than a
            // half-filled range.
            return "";
        }
        return s1 + "～" + s2;
    }

    /**
     * Starts an asynchronous delivery-time lookup for the given train time. The flags and stored
     * mode are cleared first, so the previous train's values cannot be read while the new reply is
     * pending.
     */
    public void initTime(String time, String sGuid, String from) {
        this.isDoorValid = false;
        this.isStationValid = false;
        this.serviceTimeMode = null;
        this.trainTime = time;
        buyTicketControl.getHttpDeliveryTime(time, sGuid, from,
                new DataCallBack<ServiceTimeMode>(
                        ServiceTimeMode.class) {

                    @Override
                    public void onSuccess(ServiceTimeMode mode) {
                        if (mode == null) {
                            // A null reply marks that no delivery is offered and returns without
                            // notifying serviceCallBack.
                            ticketScheme = DeliverTicketSchemeControl.TICKET_NO;
                        } else {
                            serviceTimeMode = mode;
                            // The state arrives as a string. Only codes 0, 1 and 2 are handled;
                            // any other code leaves ticketScheme and the date fields as they were,
                            // while the mode is still stored and the callback still runs.
                            int state = Integer.parseInt(mode.getState());
                            // 0 代表：正常配送期 ,只需知道 配送的日期列表
                            if (state == 0) {
                                dateList = mode.getList();
                                ticketScheme = DeliverTicketSchemeControl.TICKET_NORMAL;
                            }
                            // 1 代表：紧急配送期 , 需知道 日期 和 时间
                            if (state == 1) {
                                deliveryDate = mode.getDate();
                                deliveryTime = mode.getTime();
                                ticketScheme = DeliverTicketSchemeControl.TICKET_DOOR_EMERFENCY;
                            }
                            // 2 代表：提醒期，需知道 日期、时间 和 提醒信息
                            if (state == 2) {

                                deliveryDate = mode.getDate();
                                deliveryTime = mode.getTime();
                                deliveryExtraMsg = mode.getMsg();
                                ticketScheme = DeliverTicketSchemeControl.TICKET_CONTACT_EMERFENCY;
                            }

                            // Runs for every non-null reply, after the branches above have set the
                            // fields, so the listener reads the updated values.
                            if (serviceCallBack != null) {
                                serviceCallBack.onSuccess();
                            }
                        }

                    }
                });

    }

    /**
     * Order-confirmation variant of initTime. It also sends the context and a chosen delivery
     * date, reads the state from getState_13, and sets which of door delivery and station pickup
     * are available.
     */
    public void initTime_NGY(Context context, String time, String sGuid, String from, String deliverDate) {
        this.isDoorValid = false;
        this.isStationValid = false;
        this.serviceTimeMode = null;
        this.trainTime = time;
        orderConfirmTicketControl.getHttpDeliveryTime(context, time, sGuid, from, deliverDate,
                new DataCallBack<ServiceTimeMode>(
                        ServiceTimeMode.class) {

                    @Override
                    public void onSuccess(ServiceTimeMode mode) {
                        if (mode == null) {
                            // Unlike initTime, a null reply stores an empty ServiceTimeMode, so
                            // getServiceTimeMode is non-null afterwards; the callback is still not
                            // called on this path.
                            serviceTimeMode = new ServiceTimeMode();
                            ticketScheme = DeliverTicketSchemeControl.TICKET_NO;
                        } else {
                            serviceTimeMode = mode;
                            int state = Integer.parseInt(mode.getState_13());
                            // 0 代表：正常配送期 ,只需知道 配送的日期列表
                            if (state == 0) {
                                dateList = mode.getList();
                                ticketScheme = DeliverTicketSchemeControl.TICKET_NORMAL;
                            }
                            // 1 代表：紧急配送期 , 只能送票上门
                            if (state == 1) {
                                // State 1 takes the selectable dates from the reply list and
                                // allows door delivery only.
                                dateList = mode.getList();
                                ticketScheme = DeliverTicketSchemeControl.TICKET_DOOR_EMERFENCY;
                                isDoorValid = true;
                                isStationValid = false;
                            }
                            // 2 代表：提醒期，只需知道 提醒信息
                            if (state == 2) {
                                // State 2 allows station pickup only. It takes the reminder text
                                // but leaves dateList as it was.
                                ticketScheme = DeliverTicketSchemeControl.TICKET_CONTACT_EMERFENCY;
                                deliveryExtraMsg = mode.getMsg();
                                isDoorValid = false;
                                isStationValid = true;
                            }
                            // 3 代表：送票上门和车站取票均可
                            if (state == 3) {
                                // State 3 allows both door delivery and station pickup, with the
                                // dates taken from the reply list.
                                dateList = mode.getList();
                                ticketScheme = DeliverTicketSchemeControl.TICKET_DOOR_CONTACT;
                                isDoorValid = true;
                                isStationValid = true;
                            }
                            if (serviceCallBack != null) {
                                serviceCallBack.onSuccess();
                            }
                        }

                    }

                    @Override
                    public void onFail(DataException e) {
                        // A DataException whose code is 0 reaches the base handler as null; any
                        // other code is passed through unchanged.
                        super.onFail(e.getCode() == 0 ? null : e);
                    }
                });

    }

    /**
     * Static date helpers. Each call builds its own SimpleDateFormat, so no formatter is shared
     * between calls.
     */
    public static class MyTimeUtils {
        /**
         * 取时间在当天内的毫秒数（时、分、秒），time 为 null 时返回 0
         *
         * @param time
         * @return
         */

        public static Long dateToHHMMSSLong(Date time) {
            if (time == null) {
                return 0l;
            } else {
                Calendar dateCal = Calendar.getInstance();
                dateCal.setTime(time);
                // Adds hours, minutes and seconds as milliseconds and drops the date and any
                // milliseconds. For example, 09:30:15 gives 32400000 + 1800000 + 15000 = 34215000.
                return (long) (dateCal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                        + dateCal.get(Calendar.MINUTE) * 60 * 1000 + dateCal
                        .get(Calendar.SECOND) * 1000);

            }
        }

        /**
         * 获取当前系统时间在当天内的毫秒数
         *
         * @return 当前时间在当天内的毫秒数
         */

        public static Long getSystemTimeHHMMSS() {
            Date date = new Date(System.currentTimeMillis());
            // Same value as dateToHHMMSSLong applied to the current clock reading.
            return dateToHHMMSSLong(date);
        }

        /**
         * 获取当前系统时间，返回时间戳
         *
         * @return 当前时间的时间戳
         */

        public static Long getSystemTime() {
            return System.currentTimeMillis();
        }

        /**
         * 统计字符串中 ':' 的个数 应用： 区分 yyyy-MM-dd HH:mm 与 yyyy-MM-dd HH:mm:ss
         *
         * @param str
         * @return
         */

        public static int stringNumbers(String str) {
            int count = 0;
            // Counts colons recursively, making one further call on the text after each colon
            // found. "2013-05-12 09:30:15" gives 2 and "2013-05-12 09:30" gives 1.
            if (str.indexOf(":") == -1) {
                return 0;
            } else {
                count++;
                count += stringNumbers(str.substring(str.indexOf(":") + 1));
            }
            return count;
        }

        /**
         * 将String型时间 (yyyy-MM-dd HH:mm,yyyy-MM-dd HH:mm:ss,HH:mm:ss)
         * 转为当天内的毫秒数，解析失败返回 0
         *
         * @param Str
         * @return Long
         */

        @SuppressWarnings("null")
        public static Long dateStringToHHMMSSLong(String Str) {

            SimpleDateFormat f;
            // A hyphen selects a date-and-time pattern: exactly one colon means minute precision,
            // and any other count means seconds. Without a hyphen only "HH:mm:ss" is tried, so
            // "09:30" fails to parse.
            if (Str.contains("-")) {
                if (stringNumbers(Str) == 1) {
                    //yyyy-MM-dd HH:mm
                    f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                } else {
                    //yyyy-MM-dd HH:mm:ss
                    f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
            } else {
                //HH:mm:ss
                f = new SimpleDateFormat("HH:mm:ss");
            }
            Date d = null;
            try {
                d = f.parse(Str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // On a parse failure d stays null, and dateToHHMMSSLong turns that into 0, the same
            // value midnight gives.
            return dateToHHMMSSLong(d);
        }

        /**
         * 转化成年月日
         *
         * @param Str 20130512 形式的String
         * @return 返回String型的 2013-05-12
         */

        public static String formatDateYY_MM_DD(String Str) {
            // Parses a compact "yyyyMMdd" string and reformats it with hyphens, e.g. "20130512"
            // becomes "2013-05-12"; a parse failure returns the empty string.
            SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
            Date d11 = null;
            String str = "";
            try {
                d11 = f1.parse(Str);
                str = f2.format(d11);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return str;
        }

        /**
         * 将String的Str转化成Date型 Str(20130512) --> Date型（2013-05-12）
         *
         * @param Str ，如：20130512 形式的String
         * @return 返回 Date型的2013-05-12
         */

        public static Date formatToDateYY_MM_DD(String Str) {
            SimpleDateFormat f3 = new SimpleDateFormat("yyyy-MM-dd");
            Date d22 = null;
            try {
                // Goes through formatDateYY_MM_DD, so a bad input first becomes "" and then fails
                // here as well, returning null.
                d22 = f3.parse(formatDateYY_MM_DD(Str));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d22;
        }

        /**
         * 将Long型转换成yyyy/MM/dd String型 System.currentTimeMillis()-->yyyy/MM/dd
         *
         * @param l , Long l = System.currentTimeMillis()
         * @return 2013/04/22系统的日期String
         */

        public static String longToDateString(Long l) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // Formats in the device's default time zone, as do the two formatters below.
            return sdf.format(new Date(l));
        }

        /**
         * 将Long型转换成yyyy-MM-dd HH:mm:ss String型
         * System.currentTimeMillis()-->yyyy-MM-dd HH:mm:ss
         *
         * @param l , Long l = System.currentTimeMillis()
         * @return 2013-04-22 19:09:11 系统的日期 + 时间String
         */

        public static String longToDateAndTime(Long l) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(new Date(l));
        }

        /**
         * 将Long型转换成 HH:mm String型 System.currentTimeMillis()-->HH:mm
         *
         * @param l , Long l = System.currentTimeMillis()
         * @return 09:11 系统的时间String
         */

        public static String longToTimeString(Long l) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(new Date(l));
        }

        /**
         * 将String型格式化为Date型(yyyy-MM-dd HH:mm,yyyy-MM-dd HH:mm:ss,HH:mm:ss)
         * 解析失败返回 null
         *
         * @param Str
         * @return Date d
         */

        @SuppressWarnings("null")
        public static Date dateStringToDate(String Str) {

            SimpleDateFormat f;
            // Chooses the pattern the same way as dateStringToHHMMSSLong, but returns the parsed
            // Date itself, or null when parsing fails.
            if (Str.contains("-")) {
                if (stringNumbers(Str) == 1) {
                    //yyyy-MM-dd HH:mm
                    f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                } else {
                    //yyyy-MM-dd HH:mm:ss
                    f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
            } else {
                //HH:mm:ss
                f = new SimpleDateFormat("HH:mm:ss");
            }
            Date d = null;
            try {
                d = f.parse(Str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d;
        }

        /**
         * 判断日期是否同一天 输入格式：yyyy-MM-dd HH:mm:ss
         *
         * @param DateA
         * @param DateB
         * @return true 同一天
         */

        public static boolean areSameDay(String DateA, String DateB) {
            SimpleDateFormat f;
            f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            try {
                // Both strings must include seconds; if either fails to parse, the method returns
                // false.
                d1 = f.parse(DateA);
                d2 = f.parse(DateB);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            Calendar calDateA = Calendar.getInstance();
            calDateA.setTime(d1);
            Calendar calDateB = Calendar.getInstance();
            calDateB.setTime(d2);
            boolean areSameDay = true;//默认为是同一天
            // Compares only year, month and day-of-month in the default calendar, so the time of
            // day is ignored. "2013-05-12 00:00:01" and "2013-05-12 23:59:59" count as the same
            // day.
            if (calDateA.get(Calendar.YEAR) != calDateB.get(Calendar.YEAR)
                    || calDateA.get(Calendar.MONTH) != calDateB
                    .get(Calendar.MONTH)
                    || calDateA.get(Calendar.DAY_OF_MONTH) != calDateB
                    .get(Calendar.DAY_OF_MONTH)) {
                areSameDay = false;
            }
            return areSameDay;
        }

        /**
         * 计算 wand 与 base 相差的天数 输入格式：yyyy-MM-dd HH:mm:ss
         *
         * @param wand
         * @param base
         * @return 相差天数，解析失败返回 -1
         */

        public static int DateCompare(String wand, String base) {
            SimpleDateFormat f;
            f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1;
            try {
                // A parse failure in either argument returns -1, the same value the Date overload
                // returns for a null argument.
                d1 = f.parse(wand);
            } catch (ParseException e) {
                e.printStackTrace();
                return -1;
            }
            Date d2;
            try {
                d2 = f.parse(base);
            } catch (ParseException e) {
                e.printStackTrace();
                return -1;
            }
            return DateCompare(d1, d2);
        }


        /**
         * 计算 wand 与 base 相差的天数
         *
         * @param wand
         * @param base
         * @return 相差天数，任一参数为 null 返回 -1
         */

        public static int DateCompare(Date wand, Date base) {
            int[] n = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
            int[] dayOfMonths = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            // 闰年份的二月为29天
            int[] dayOfMonthsRu = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            // Stays -1 only when either Date is null; every non-null pair returns from one of the
            // branches below.
            int diff = -1;
            if (wand != null && base != null) {
                Calendar calDateA = Calendar.getInstance();
                calDateA.setTime(wand);
                Calendar calDateB = Calendar.getInstance();
                calDateB.setTime(base);
                //判断相差月数
                int wandMonth = calDateA.get(Calendar.MONTH);
                int baseMonth = calDateB.get(Calendar.MONTH);
                // Picks a branch from the month indexes alone. In the same month the result is the
                // plain difference of the days, e.g. the 20th minus the 12th gives 8.
                if (wandMonth - baseMonth == 0) {
                    diff = calDateA.get(Calendar.DAY_OF_MONTH) - calDateB.get(Calendar.DAY_OF_MONTH);
                    return diff;
                } else if (wandMonth - baseMonth == 1) {
                    // When wand is one month after base, the result is the days left in base's
                    // month plus wand's day. For example, base Jan 28 and wand Feb 3 in a non-leap
                    // year give 31 - 28 + 3 = 6. A wand year divisible by 4 selects the table with
                    // a 29-day February.
                    int tempB = calDateB.get(Calendar.DAY_OF_MONTH);
                    int temp = 0;
                    // base 所在月剩余天数 + wand 的日
                    if (calDateA.get(Calendar.YEAR) % 4 == 0) {
                        // 闰年
                        temp = dayOfMonthsRu[baseMonth] - tempB + calDateA.get(Calendar.DAY_OF_MONTH);
                    } else {
                        temp = dayOfMonths[baseMonth] - tempB + calDateA.get(Calendar.DAY_OF_MONTH);
                    }
                    return temp;
                } else {
                    // Any other month gap divides the elapsed milliseconds by 86400000 per day and
                    // casts to int, truncating toward zero, so partial days are dropped: 36 hours
                    // gives 1.
                    long t = (wand.getTime() - base.getTime()) / (86400000);
                    return (int) t;
                }
            }
            return diff;
        }
    }

}
