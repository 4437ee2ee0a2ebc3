package vn.dalnodor.library.open.core.component.edittext;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

import vn.dalnodor.library.open.core.component.GreenComponentPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Lớp này được kế thừa khi muốn tạo một Presenter cho EditText
 *
 * @param <I> kiểu dữ liệu của Interactor
 * @param <V> kiểu dữ liệu của View
 */
public class GreenEditTextPresenter<I extends GreenEditTextInteractor, V extends IGreenEditText.View>
        extends GreenComponentPresenter<I, V> implements IGreenEditText.Presenter {

    private GreenEditTextInteractor mEditTextInteractor;

    public GreenEditTextPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getEditTextInteractor();
    }

    @Override
    public void _addText(AppCompatEditText editText, String text) {
        editText.setText(text);
        // The edit text's own length, as its input filters may have kept less than the text.
        editText.setSelection(editText.length());
    }

    private GreenEditTextInteractor getEditTextInteractor() {
        // Built lazily once and reused for the life of this presenter.
        if (!GreenUtility.Validator._object(mEditTextInteractor)) {
            mEditTextInteractor = new GreenEditTextInteractor(getContext());
        }
        return mEditTextInteractor;
    }
}
