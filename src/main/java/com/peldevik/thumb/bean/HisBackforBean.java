/*
 * Holds a status and a list of report entries, each with id, name, article text and money, all
 * kept as strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class HisBackforBean {

    /**
     * status : 1
     * data : [{"reportid":"16","reportname":"TSchool出租车自助点餐系统","reportarticle":"T-school智能点餐系统是开发团队抽时间研发的一套出租车上的智能点餐系统。本系统采用客户端+服务器结构（C/S）；硬件上，客户端采用三星note3平板，服务器采用树莓派设置，硬件主要是商家和客户使用。","reportmoney":"1000"}]
     */

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * reportid : 16
         * reportname : TSchool出租车自助点餐系统
         * reportarticle : T-school智能点餐系统是开发团队抽时间研发的一套出租车上的智能点餐系统。本系统采用客户端+服务器结构（C/S）；硬件上，客户端采用三星note3平板，服务器采用树莓派设置，硬件主要是商家和客户使用。
         * reportmoney : 1000
         */

        public String reportid;
        public String reportname;
        public String reportarticle;
        /**
         * Kept as text, so the sample value 1000 must be parsed before any numeric use or
         * comparison.
         */
        public String reportmoney;
    }
}
