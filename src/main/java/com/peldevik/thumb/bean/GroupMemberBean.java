/*
 * Holds a status and a list of members, each with picture, nickname and hxname strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class GroupMemberBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String userpic;
        public String nickname;
        public String hxname;
    }
}
