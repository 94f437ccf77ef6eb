/*
 * Holds a status and a list of entries, each with hxname and hxpwd strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class LoginAndRegister {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String hxname;
        public String hxpwd;
    }
}
