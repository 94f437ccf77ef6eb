/*
 * Holds a status and one data object with two lists: qun entries give a group name, image and id,
 * and gr entries give a user picture, nickname and hxname.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class FriendsAndGroups {

    public String status;
    public DataEntity data;

    public static class DataEntity {

        public List<QunEntity> qun;
        public List<GrEntity> gr;

        public static class QunEntity {

            public String groupname;
            public String groupimg;
            public String groupid;

        }

        public static class GrEntity {

            public String userpic;
            public String nickname;
            public String hxname;
        }
    }
}
