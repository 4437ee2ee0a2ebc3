/*
 * Tests three library widgets built directly on the application context: a GreenRecyclerAdapter
 * refreshed with its own list, GreenEditText._addText under an input filter, and GreenLayout's
 * size and radius styles set through a Robolectric attribute set.
 */
package vn.dalnodor.library.open;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.dalnodor.library.R;
import vn.dalnodor.library.open.features.base.adapter.recycler.GreenRecyclerAdapter;
import vn.dalnodor.library.open.features.base.component.edittext.GreenEditText;
import vn.dalnodor.library.open.features.base.layout.GreenLayout;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;

/**
 * The library's adapter, edit text and decor layout, on the inputs their callers hand them.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adapterRefreshedWithTheListItWasGivenKeepsEveryItem() {
        List<String> items = new ArrayList<>(Arrays.asList("en"));
        GreenRecyclerAdapter<String, GreenViewHolder<String>> adapter = new GreenRecyclerAdapter<>(app, items);
        items.add("vi");
        // The list is changed after construction and then passed back as the refresh; the adapter
        // must still hold both items.
        adapter._updateItemList(items);
        assertEquals(Arrays.asList("en", "vi"), adapter._itemList());
    }

    @Test
    public void textAddedPastTheFieldsFilterPutsTheCursorAtItsEnd() {
        GreenEditText editText = new GreenEditText(app);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // LengthFilter(8) keeps only the first 8 characters, and the cursor ends at 8, the end of
        // the kept text, not where the full string would end.
        editText._addText("someone@example.com");
        assertEquals("someone@", editText.getText().toString());
        assertEquals(8, editText.getSelectionEnd());
    }

    @Test
    public void sizeStyleDerivesTheHeightFromTheGivenWidth() {
        // With "H9W16" and an exact width of 160, the height is 160 * 9 / 16 = 90, within the 400
        // at-most bound.
        GreenLayout layout = layout(R.attr.gb_size_style, "H9W16");
        layout.measure(MeasureSpec.makeMeasureSpec(160, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        assertEquals(160, layout.getMeasuredWidth());
        assertEquals(90, layout.getMeasuredHeight());
    }

    @Test
    public void roundedLayoutDrawsOnlyInsideTheClipItsParentSet() {
        GreenLayout layout = layout(R.attr.gb_radius_style, "ROUNDED");
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 50);
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Clips the drawing to the left half; pixel (75, 25) in the right half must stay 0,
        // transparent, so rounded drawing keeps to the caller's clip.
        canvas.clipRect(0, 0, 50, 50);
        layout.draw(canvas);
        assertEquals(0, bitmap.getPixel(75, 25));
    }

    private GreenLayout layout(int attribute, String value) {
        // Builds a set holding the one style attribute, which the GreenLayout constructor reads.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(attribute, value).build();
        return new GreenLayout(app, attrs);
    }
}
