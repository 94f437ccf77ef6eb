/*
 * Holds a status and a data object carrying a single projecturl string.
 */
package com.peldevik.thumb.bean;

public class IssueBean {

    public String status;
    public DataEntity data;

    public static class DataEntity {

        public String projecturl;
    }
}
