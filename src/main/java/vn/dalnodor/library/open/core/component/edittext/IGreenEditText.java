/*
 * Edit text contracts: the View takes only the text, while the Presenter also gets the widget.
 * GreenEditTextPresenter sets the text and moves the cursor to its end.
 */
package vn.dalnodor.library.open.core.component.edittext;

import androidx.appcompat.widget.AppCompatEditText;

import vn.dalnodor.library.open.core.component.IGreenComponent;

public interface IGreenEditText {

    interface View<P extends Presenter> extends IGreenComponent.View<P> {
        void _addText(String text);
    }

    interface Presenter extends IGreenComponent.Presenter {
        void _addText(AppCompatEditText editText, String text);
    }

    interface Interactor extends IGreenComponent.Interactor {}
}
