/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): Element, one recognised word. It has no smaller components.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class Element implements Text {

    private final String mValue;
    private final Rect mBoundingBox;

    Element(String value, Rect boundingBox) {
        mValue = value;
        mBoundingBox = boundingBox;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public Rect getBoundingBox() {
        return new Rect(mBoundingBox);
    }

    @Override
    public List<Element> getComponents() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return mValue;
    }
}
