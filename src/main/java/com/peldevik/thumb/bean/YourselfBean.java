/*
 * Holds a status and one profile object with pictures, counts, area, friend name and a list of
 * projects, each with its own image list.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class YourselfBean {

    public String status;
    public DataEntity data;

    /**
     * DataEntity and ProjectEntity are non-static inner classes, so a ProjectEntity needs a
     * DataEntity, which in turn needs a YourselfBean.
     */
    public class DataEntity {

        public String userpic;
        public String nickname;
        public String pic;
        public String projectusernum;
        public String sustainusernum;
        public String area;
        public String friend_name;
        public List<ProjectEntity> project;

        public class ProjectEntity {

            public String projectid;
            public String projectname;
            public String projectuser;
            public String projectmoney;
            public String projectaddtime;
            public String projecturl;
            public String supporturl;
            public List<String> projectimgs;
        }
    }
}
