/*
 * Holds a status and one detailed project record of strings, plus a list of image strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class ProjectDetailBean {

    public String status;
    public DataEntity data;

    /**
     * Declared as a non-static inner class, so every instance is tied to an enclosing
     * ProjectDetailBean and cannot be built without one.
     */
    public class DataEntity {

        public String projectid;
        public String projectname;
        public String projectuser;
        public String userpic;
        public String userurl;
        public String projectmoney;
        public String projectaddtime;
        public String projectnum;
        public String projectarticle;
        public String projectcompleteness;
        public String projectcollect;
        public String collect;
        public String projectendtime;
        public String nickname;
        public List<String> projectimgs;
    }
}
