// Part of the Baidu SDK stand-in (no Baidu code): the small list of places that its location,
// place search, geocoding, route and offline-map stand-ins answer from, and the distance
// between two points on the earth.
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StubPlaces {

    public static class Place {
        public final String uid, name, province, city, district, street, streetNumber, phone, postCode;
        /** 0 a place, 1 a bus stop, 2 a bus line, 3 a subway station, 4 a subway line. */
        public final int type;
        public final LatLng location;

        Place(String uid, String name, int type, String province, String city, String district, String street,
              String streetNumber, double lat, double lng, String phone, String postCode) {
            this.uid = uid;
            this.name = name;
            this.type = type;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(lat, lng);
            this.phone = phone;
            this.postCode = postCode;
        }

        public String address() {
            return district + street + streetNumber;
        }
    }

    private static final String GX = "广西壮族自治区";
    public static final List<Place> PLACES = Arrays.asList(
            new Place("gl01", "桂林站", 0, GX, "桂林市", "象山区", "上海路", "1号", 25.2638, 110.2863, "0773-2121222", "541002"),
            new Place("gl02", "桂林北站", 0, GX, "桂林市", "叠彩区", "北辰路", "38号", 25.3283, 110.3056, "0773-2122222", "541001"),
            new Place("gl03", "桂林汽车总站", 0, GX, "桂林市", "象山区", "中山南路", "65号", 25.2710, 110.2880, "0773-3862358", "541002"),
            new Place("gl04", "象鼻山", 0, GX, "桂林市", "象山区", "滨江路", "1号", 25.2673, 110.2970, "0773-2586016", "541002"),
            new Place("gl05", "七星公园", 0, GX, "桂林市", "七星区", "七星路", "1号", 25.2783, 110.3130, "0773-5814343", "541004"),
            new Place("gl06", "正阳步行街", 0, GX, "桂林市", "秀峰区", "正阳路", "", 25.2840, 110.2940, "", "541001"),
            new Place("gl07", "桂林两江国际机场", 0, GX, "桂林市", "临桂区", "机场路", "", 25.2181, 110.0392, "0773-2845359", "541114"),
            new Place("gl08", "桂林火车站(公交站)", 1, GX, "桂林市", "象山区", "中山南路", "", 25.2645, 110.2868, "", "541002"),
            new Place("nn01", "南宁站", 0, GX, "南宁市", "兴宁区", "中华路", "82号", 22.8262, 108.3152, "0771-2432222", "530012"),
            new Place("nn02", "南宁东站", 0, GX, "南宁市", "青秀区", "长虹路", "1号", 22.8236, 108.4520, "0771-2432333", "530022"),
            new Place("nn03", "青秀山", 0, GX, "南宁市", "青秀区", "凤岭南路", "6-6号", 22.7896, 108.3870, "0771-5568001", "530029"),
            new Place("nn04", "南湖公园", 0, GX, "南宁市", "青秀区", "双拥路", "", 22.8070, 108.3450, "0771-5532108", "530022"),
            new Place("nn05", "人民公园", 0, GX, "南宁市", "兴宁区", "人民东路", "1号", 22.8230, 108.3220, "0771-2825276", "530012"),
            new Place("lz01", "柳州包子铺", 0, GX, "柳州市", "城中区", "五一路", "8号", 24.3260, 109.4150, "0772-5550102", "545001"),
            new Place("lz02", "柳州站", 0, GX, "柳州市", "柳南区", "飞鹅路", "", 24.3086, 109.3938, "", "545007"),
            new Place("bj01", "北京站", 0, "北京市", "北京市", "东城区", "毛家湾胡同", "甲13号", 39.9029, 116.4272, "010-51019999", "100005"),
            new Place("bj02", "北京西站", 0, "北京市", "北京市", "丰台区", "莲花池东路", "118号", 39.8946, 116.3220, "010-51826273", "100055"),
            new Place("bj03", "天安门", 0, "北京市", "北京市", "东城区", "长安街", "", 39.9087, 116.3975, "", "100006"),
            new Place("sh01", "上海站", 0, "上海市", "上海市", "静安区", "秣陵路", "303号", 31.2495, 121.4558, "021-63179090", "200070"),
            new Place("sh02", "上海虹桥站", 0, "上海市", "上海市", "闵行区", "申贵路", "1500号", 31.1942, 121.3204, "021-51245555", "201105"));

    /** Whether a city name given by a caller ("桂林", "桂林市") names this place's city. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.length() == 0) {
            return true;
        }
        String c = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return p.city.startsWith(c);
    }

    /** Places of the city whose name or address holds the keyword. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : PLACES) {
            if (inCity(p, city) && keyword != null && keyword.length() > 0
                    && (p.name.contains(keyword) || p.address().contains(keyword))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The place nearest the point, or null when none is within maxMeters. */
    public static Place nearest(LatLng point, double maxMeters) {
        Place best = null;
        double bestDistance = maxMeters;
        for (Place p : PLACES) {
            double d = distance(point, p.location);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
