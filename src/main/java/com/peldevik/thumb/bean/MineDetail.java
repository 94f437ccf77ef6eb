/*
 * Holds a status and one data object with area, nickname, phone and userpic strings.
 */
package com.peldevik.thumb.bean;

public class MineDetail {

    public String status;
    public DataEntity data;

    public static class DataEntity {

        public String area;
        public String nickname;
        public String phone;
        public String userpic;
    }
}
