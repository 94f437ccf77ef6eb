/*
 * Holds a status and a list of groups keyed by a starttime string, each listing supported projects
 * by name, URL, image and time.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class MineBackforBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String starttime;
        public List<SustainEntity> sustain;

        public static class SustainEntity {

            public String projectname;
            public String projecturl;
            public String projectimg;
            public String projecttime;
        }
    }
}
