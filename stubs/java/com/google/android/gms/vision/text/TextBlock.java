/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): TextBlock, one recognised block (paragraph area) of text; its value is its lines joined
 * by "\n" and its components are the Lines. getLanguage() gives the language the recognizer was
 * told to read (the stand-in does not detect languages).
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextBlock implements Text {

    private final Rect mBoundingBox;
    private final List<Line> mLines;
    private final String mLanguage;
    private final String mValue;

    TextBlock(Rect boundingBox, List<Line> lines, String language) {
        mBoundingBox = boundingBox;
        mLines = Collections.unmodifiableList(new ArrayList<>(lines));
        mLanguage = language;
        List<String> values = new ArrayList<>();
        for (Line line : mLines) values.add(line.getValue());
        mValue = String.join("\n", values);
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
    public List<Line> getComponents() {
        return mLines;
    }

    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
