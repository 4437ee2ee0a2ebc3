/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): Line, one recognised line of text; its value is its words joined by single spaces and
 * its components are the words (Elements).
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Line implements Text {

    private final Rect mBoundingBox;
    private final List<Element> mElements;
    private final String mValue;

    Line(Rect boundingBox, List<Element> elements) {
        mBoundingBox = boundingBox;
        mElements = Collections.unmodifiableList(new ArrayList<>(elements));
        List<String> words = new ArrayList<>();
        for (Element element : mElements) words.add(element.getValue());
        mValue = String.join(" ", words);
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
        return mElements;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
