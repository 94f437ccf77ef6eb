/*
 * Holds a status and a list of project cards with owner, picture, collect, completeness and time
 * strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class SquareBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String projectid;
        public String projectname;
        public String collect;
        public String projectmoney;
        public String projectuser;
        public String projecturl;
        public String userpic;
        public String projectcompleteness;
        public String projectaddtime;
        public String projectcollect;
        public String nickname;
        /**
         * A list of strings here, whereas FavoriteBean and MuzhiBean keep projectimg as a single
         * string.
         */
        public List<String> projectimg;
        public String userurl;
    }
}
