/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): Text, a piece of recognised text (a block, a line or a word) with its value, its
 * bounding box in the frame's pixels, and the smaller pieces it is made of.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public interface Text {

    String getValue();

    Rect getBoundingBox();

    List<? extends Text> getComponents();
}
