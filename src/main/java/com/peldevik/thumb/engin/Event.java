/*
 * Declares an empty class with no fields or methods.
 */
package com.peldevik.thumb.engin;

public class Event {
}
