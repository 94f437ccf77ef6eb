/*
 * Holds a status and a list of message entries, each with starttime and username strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class SystemMsgBean {

    /**
     * status : 1
     * data : [{"starttime":"20160926","username":"需要id等配置信息"}]
     */

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * starttime : 20160926
         * username : 需要id等配置信息
         */

        public String starttime;
        public String username;
    }
}
