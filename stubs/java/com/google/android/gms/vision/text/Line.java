/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): Line, one recognised line of text; its value is its words joined by single spaces and
 * its components are the words (Elements).
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public class Line extends RecognizedText<Element> {

    Line(Rect boundingBox, List<Element> elements) {
        super(boundingBox, elements, " ");
    }
}
