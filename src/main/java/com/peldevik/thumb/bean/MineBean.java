/*
 * Holds a status and one data object of profile strings: nickname, phone, pictures, hxname, hxpwd
 * and authentication.
 */
package com.peldevik.thumb.bean;

public class MineBean {

    public String status;
    public DataEntity data;

    public static class DataEntity {

        public String nickname;
        public String phone;
        public String userpic;
        public String hxname;
        public String hxpwd;
        public String authentication;
        public String pic;
    }
}
