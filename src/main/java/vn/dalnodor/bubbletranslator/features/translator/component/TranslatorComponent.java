/*
 * Wraps a recognized text block from Google Mobile Vision with its bounding box, a selection flag
 * and an optional source language. _value trims the text and, when it is a single word, strips
 * every non-letter character; _valid accepts only values longer than one character. _componentList
 * wraps the text's child components with the same source language and keeps only the valid ones.
 * _sourceLanguage falls back to LocaleHelper's default code when no language was given.
 */
package vn.dalnodor.bubbletranslator.features.translator.component;

import android.content.Context;
import android.graphics.Rect;

import com.google.android.gms.vision.text.Text;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.helpers.LocaleHelper;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class TranslatorComponent {
    private Rect mBoundingBox;
    private boolean mSelected;
    private String mSourceLanguage;
    private Text mText;

    public TranslatorComponent(Rect boundingBox, String sourceLanguage, Text text) {
        setBoundingBox(boundingBox);
        setSourceLanguage(sourceLanguage);
        setText(text);
    }

    public boolean _valid() {
        String _value = _value();
        // "a" fails on length, and "7." fails because it is one word, so it is stripped to "" and
        // then rejected.
        return (GreenUtility.Validator._string(_value) && _value.length() > 1);
    }

    public boolean _single() {
        if (GreenUtility.Validator._object(getText()) && GreenUtility.Validator._string(getText().getValue())) {
            String _value = getText().getValue().trim();
            // Splits on a single space only, so "Hello\nWorld" counts as one word and _value turns
            // it into "HelloWorld".
            String[] _valueArray = _value.split(" ");
            return (_valueArray.length == 1);
        } else
            return false;
    }

    public List<TranslatorComponent> _componentList() {
        List<TranslatorComponent> _componentList = new ArrayList<>();
        // The wrapped text must be non-null here, since getComponents is called on it directly.
        for (Text text : _text().getComponents()) {
            TranslatorComponent _component = new TranslatorComponent(text.getBoundingBox(), getSourceLanguage(), text);
            if (_component._valid())
                _componentList.add(_component);
        }
        return _componentList;
    }

    public String _sourceLanguage(final Context context) {
        if (!GreenUtility.Validator._string(getSourceLanguage()))
            return LocaleHelper._languageCodeDefault(context);
        else
            return getSourceLanguage();
    }

    public Text _text() {
        return getText();
    }

    public String _value() {
        if (GreenUtility.Validator._object(getText()) && GreenUtility.Validator._string(getText().getValue())) {
            String _value = getText().getValue().trim();
            if (_single() && GreenUtility.Validator._string(_value)) {
                // \P{L}+ removes every run of non-letters, so "hello," becomes "hello" and
                // "e-mail" becomes "email"; multi-word values keep their punctuation.
                _value = _value.replaceAll("\\P{L}+", "");
            }
            return _value;
        } else
            return "";
    }

    public Rect getBoundingBox() {
        return mBoundingBox;
    }

    public void setBoundingBox(Rect boundingBox) {
        mBoundingBox = boundingBox;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    private String getSourceLanguage() {
        return mSourceLanguage;
    }

    private void setSourceLanguage(String sourceLanguage) {
        mSourceLanguage = sourceLanguage;
    }

    private Text getText() {
        return mText;
    }

    private void setText(Text text) {
        mText = text;
    }
}
