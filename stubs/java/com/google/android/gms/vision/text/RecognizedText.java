/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): what a block, a line and a word share: the value, the bounding box in the frame's pixels
 * and the smaller pieces; a value made of pieces is their values joined by a separator.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class RecognizedText<T extends Text> implements Text {

    private final String mValue;
    private final Rect mBoundingBox;
    private final List<T> mComponents;

    RecognizedText(String value, Rect boundingBox, List<T> components) {
        mValue = value;
        mBoundingBox = boundingBox;
        mComponents = Collections.unmodifiableList(new ArrayList<>(components));
    }

    RecognizedText(Rect boundingBox, List<T> components, String separator) {
        this(join(components, separator), boundingBox, components);
    }

    private static String join(List<? extends Text> components, String separator) {
        List<String> values = new ArrayList<>();
        for (Text component : components) values.add(component.getValue());
        return String.join(separator, values);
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
    public List<T> getComponents() {
        return mComponents;
    }
}
