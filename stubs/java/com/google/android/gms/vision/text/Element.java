/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): Element, one recognised word. It has no smaller components.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.Collections;

public class Element extends RecognizedText<Element> {

    Element(String value, Rect boundingBox) {
        super(value, boundingBox, Collections.emptyList());
    }
}
