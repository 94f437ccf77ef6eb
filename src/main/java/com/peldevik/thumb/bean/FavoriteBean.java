/*
 * Models a favorites response: a status plus a list of groups. Each group has a collecttime string
 * and a list of collected projects, described by id, name, image, owner, URL, money and status
 * strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class FavoriteBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String collecttime;
        public List<CollectEntity> collect;

        public static class CollectEntity {

            public String projectid;
            public String projectname;
            public String projectimg;
            public String projectuser;
            public String projecturl;
            public String projectmoney;
            public String projectstatus;
        }
    }
}
