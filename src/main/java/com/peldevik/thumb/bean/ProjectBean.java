/*
 * Describes a project by its name, article, contact strings, integer money and integer end time,
 * plus a list of report entries. Unlike the response beans, money and end time are ints here. Each
 * ReportEntity also offers getters and setters alongside its public fields, so code can use either
 * access path on the same values.
 */
package com.peldevik.thumb.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectBean {

    public String projectname;
    public String projectarticle;
    public int projectmoney;
    public int projectendtime;
    public String projectphone;
    public String projectweibo;
    public String projectweixin;
    public List<ReportEntity> report;

    /**
     * Implements Serializable, so a report entry can be serialized on its own even though the
     * enclosing ProjectBean does not implement it.
     */
    public static class ReportEntity implements Serializable {
        /**
         * isexpressage : false
         * moneyCount : 1
         * backDate : 1
         * backDetail : 1
         * backName : 1
         *
         */

        public String backName;
        public String backDetail;
        public int moneyCount;
        /**
         * Absent from the sample above. Like the other int fields, it stays 0 when never set.
         */
        public int backCount;
        public int backDate;
        public boolean isexpressage;

        public String getBackName() {
            return backName;
        }

        public void setBackName(String backName) {
            this.backName = backName;
        }

        public String getBackDetail() {
            return backDetail;
        }

        public void setBackDetail(String backDetail) {
            this.backDetail = backDetail;
        }

        public int getMoneyCount() {
            return moneyCount;
        }

        public void setMoneyCount(int moneyCount) {
            this.moneyCount = moneyCount;
        }

        public int getBackCount() {
            return backCount;
        }

        public void setBackCount(int backCount) {
            this.backCount = backCount;
        }

        public int getBackDate() {
            return backDate;
        }

        public void setBackDate(int backDate) {
            this.backDate = backDate;
        }

        /**
         * This getter shares the field's own name, while its setter is named setIsexpressage.
         */
        public boolean isexpressage() {
            return isexpressage;
        }

        public void setIsexpressage(boolean isexpressage) {
            this.isexpressage = isexpressage;
        }
    }
}
