/*
 * Holds a status and a list of images, with source, height and width all kept as strings.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class ProjectImgsBean {

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String src;
        public String height;
        public String width;
    }
}
