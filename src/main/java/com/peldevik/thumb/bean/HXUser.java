/*
 * Holds a status and one data object with avatar and nick strings.
 */
package com.peldevik.thumb.bean;

public class HXUser {

    public String status;
    public DataEntity data;

    public class DataEntity {

        public String avatar;
        public String nick;
    }
}
