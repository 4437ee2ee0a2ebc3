/*
 * AppCompatEditText that hands text handling to a GreenEditTextPresenter. No constructor creates
 * the presenter. It is built from the view's context the first time _addText or _callPresenter
 * runs, and then reused. _addText passes both this view and the text to the presenter, so the
 * presenter acts on this field.
 */
package vn.dalnodor.library.open.features.base.component.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import vn.dalnodor.library.open.core.component.edittext.GreenEditTextInteractor;
import vn.dalnodor.library.open.core.component.edittext.GreenEditTextPresenter;
import vn.dalnodor.library.open.core.component.edittext.IGreenEditText;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenEditText extends AppCompatEditText implements IGreenEditText.View<IGreenEditText.Presenter> {
    //  obj
    private GreenEditTextPresenter<GreenEditTextInteractor, GreenEditText> mEditTextPresenter;

    public GreenEditText(Context context) {
        super(context);
    }

    public GreenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean _onError(String msg) {
        return false;
    }

    @Override
    public void _addText(String text) {
        // Passes this view along so the presenter can work on this field's content.
        _callPresenter()._addText(GreenEditText.this, text);
    }

    @Override
    public IGreenEditText.Presenter _callPresenter() {
        return getEditTextPresenter();
    }

    //  get obj
    private GreenEditTextPresenter<GreenEditTextInteractor, GreenEditText> getEditTextPresenter() {
        // Lazy creation means a field that never calls _addText never gets a presenter.
        if (!GreenUtility.Validator._object(mEditTextPresenter)) {
            mEditTextPresenter = new GreenEditTextPresenter<>(getContext(), GreenEditText.this);
        }
        return mEditTextPresenter;
    }
}
