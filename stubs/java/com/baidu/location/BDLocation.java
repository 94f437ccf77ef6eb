// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry serves:
// the address of a fix; all null when the device had no position or it could not be named.
package com.baidu.location;

public class BDLocation {
    String province;
    String city;
    String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
