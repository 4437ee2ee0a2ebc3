/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): TextBlock, one recognised block (paragraph area) of text; its value is its lines joined
 * by "\n" and its components are the Lines. getLanguage() gives the language the recognizer was
 * told to read (the stand-in does not detect languages).
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public class TextBlock extends RecognizedText<Line> {

    private final String mLanguage;

    TextBlock(Rect boundingBox, List<Line> lines, String language) {
        super(boundingBox, lines, "\n");
        mLanguage = language;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
