/*
 * Static, process-wide list of Activity instances; entries stay until something removes them.
 */
package com.peldevik.thumb.pic_helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程中打开的界面
 */
public class PublicWay {
    public static List<Activity> activityList = new ArrayList<Activity>();
}
