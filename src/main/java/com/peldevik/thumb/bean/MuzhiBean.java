/*
 * Holds a status and a list of projects, each with id, name, image, owner, URL, money and status
 * strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class MuzhiBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String projectid;
        public String projectname;
        public String projectimg;
        public String projectuser;
        public String projecturl;
        public String projectmoney;
        public String projectstatus;
    }
}
