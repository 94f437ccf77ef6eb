/*
 * Holds a status and a list of messages, each with type, picture, username, requestadd and
 * requestdel strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class SystemMsgListBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {
//        消息类型：[0 拒绝好友请求] [1 同意好友请求] [2 好友请求] [3 项目中断]
        public String type;
        public String userpic;
        public String username;
        public String requestadd;
        public String requestdel;
    }
}
