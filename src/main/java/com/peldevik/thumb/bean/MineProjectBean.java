/*
 * Holds a status and a list of projects described only by strings, including money, status,
 * accuse, time and date, which must be parsed before computing.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class MineProjectBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String projectimg;
        public String projectname;
        public String projectuser;
        public String projectmoney;
        public String projectstatus;
        public String projecturl;
        public String projectaccuse;
        public String projecttime;
        public String projectdate;
    }
}
