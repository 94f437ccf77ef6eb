/*
 * Gson model of a payment response: a status string plus the signed request parameters, all kept
 * as strings.
 */
package com.peldevik.thumb.bean;

import com.google.gson.annotations.SerializedName;

/**
 * pay/recharge with chargetype "2": the WeChat Pay request parameters under data.
 */
public class WeiPayBean {

    public String status;
    public DataEntity data;

    public static class DataEntity {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * The JSON key is the Java keyword package, so the field takes another name and this
         * annotation maps it back.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
    }
}
