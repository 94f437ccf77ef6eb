/*
 * Holds a status string and one data object with balance and frozen amounts, both kept as strings
 * rather than numbers.
 */
package com.peldevik.thumb.bean;

public class AccountBean {

    /**
     * status : 1
     * data : {"balance":"123","frozen":"12"}
     */

    public String status;
    public DataEntity data;

    public static class DataEntity {
        /**
         * balance : 123
         * frozen : 12
         */

        public String balance;
        public String frozen;
    }
}
