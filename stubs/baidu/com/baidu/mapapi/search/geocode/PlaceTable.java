// Stand-in data for the Baidu map search SDK: the real GeoCoder asks Baidu's geocoding server.
// The stand-in GeoCoder answers from this small table of places instead, one for each city it
// knows.
package com.baidu.mapapi.search.geocode;

/**
 * The places the stand-in GeoCoder knows: province, city, district, street and coordinates.
 */
final class PlaceTable {

    /**
     * One known place.
     */
    static final class Place {
        final String province;
        final String city;
        final String district;
        final String street;
        final double latitude;
        final double longitude;

        Place(String province, String city, String district, String street, double latitude, double longitude) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * The whole address as one text, as Baidu writes it: the province first unless it is the
         * city itself (北京市, 上海市), then city, district and street.
         */
        String address() {
            String prefix = province.equals(city) ? city : province + city;
            return prefix + district + street;
        }
    }

    static final Place[] PLACES = {
            new Place("北京市", "北京市", "东城区", "东长安街", 39.9087, 116.3975),
            new Place("上海市", "上海市", "黄浦区", "人民大道", 31.2304, 121.4737),
            new Place("广东省", "广州市", "越秀区", "府前路", 23.1291, 113.2644),
            new Place("广东省", "深圳市", "福田区", "福中三路", 22.5431, 114.0579),
            new Place("浙江省", "杭州市", "上城区", "解放东路", 30.2460, 120.2100),
            new Place("四川省", "成都市", "青羊区", "人民中路", 30.6700, 104.0650),
            new Place("湖北省", "武汉市", "江岸区", "沿江大道", 30.5928, 114.3055),
            new Place("陕西省", "西安市", "新城区", "北大街", 34.2700, 108.9470),
    };

    private PlaceTable() {
    }
}
