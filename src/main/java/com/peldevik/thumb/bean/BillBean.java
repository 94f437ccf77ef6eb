/*
 * Models a bill response in three levels: a status, a list of groups each keyed by a datetime
 * string, and a list of entries inside each group. Every value, including money and the type
 * codes, is a String, so any arithmetic or comparison needs explicit parsing first.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class BillBean {

    /**
     * status : 1
     * data : [{"datetime":"20160908","userbill":[{"time":"233110","date":"20160908","money":"36","type":"2","moneytype":"1","content":"项目asd的赞助"},{"time":"204525","date":"20160908","money":"36","type":"2","moneytype":"1","content":"项目asd的赞助"},{"time":"204456","date":"20160908","money":"36","type":"2","moneytype":"1","content":"项目asd的赞助"},{"time":"204138","date":"20160908","money":"0","type":"1","moneytype":"1","content":"项目asd的充值"},{"time":"203556","date":"20160908","money":"0","type":"1","moneytype":"1","content":"项目asd的充值"}]}]
     */

    public String status;
    /**
     * In the sample, one group holds five entries, and each entry's date field equals the group's
     * datetime value.
     */
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * datetime : 20160908
         * userbill : [{"time":"233110","date":"20160908","money":"36","type":"2","moneytype":"1","content":"项目asd的赞助"},{"time":"204525","date":"20160908","money":"36","type":"2","moneytype":"1","content":"项目asd的赞助"},{"time":"204456","date":"20160908","money":"36","type":"2","moneytype":"1","content":"项目asd的赞助"},{"time":"204138","date":"20160908","money":"0","type":"1","moneytype":"1","content":"项目asd的充值"},{"time":"203556","date":"20160908","money":"0","type":"1","moneytype":"1","content":"项目asd的充值"}]
         */

        public String datetime;
        public List<UserbillEntity> userbill;

        public static class UserbillEntity {
            /**
             * time : 233110
             * date : 20160908
             * money : 36
             * type : 2
             * moneytype : 1
             * content : 项目asd的赞助
             */

            public String time;
            public String date;
            /**
             * Kept as text. In the sample, entries with type 2 carry money 36, while entries with
             * type 1 carry 0.
             */
            public String money;
            public String type;
            public String moneytype;
            public String content;
        }
    }

    /**
     * The class declares no other constructor, so instances start with every field null.
     */
    public BillBean() {
    }
}
