/*
 * Holds only a status string, with no data payload.
 */
package com.peldevik.thumb.bean;

public class Status {

    /**
     * status : 1
     */

    public String status;
}
