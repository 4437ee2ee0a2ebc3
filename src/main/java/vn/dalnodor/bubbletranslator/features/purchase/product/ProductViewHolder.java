/*
 * Fills one product row. The base value and extra value texts are set at once from the Product,
 * while the name, icon and price wait for the store details that Product._loadDetail delivers,
 * either at once from its cache or after a posted lookup. Each setter finds its view by id and
 * does nothing when the view or the text is missing, so a layout lacking one of these views still
 * binds. The icon is picked from keywords in the store title.
 */
package vn.dalnodor.bubbletranslator.features.purchase.product;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.SkuDetails;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.button.BaseButton;
import vn.dalnodor.bubbletranslator.features.base.component.image.BaseImageView;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.base.view.holder.GreenViewHolder;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class ProductViewHolder extends GreenViewHolder<Product> {

    public ProductViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void _onSetUpItemView(Product data) {
        super._onSetUpItemView(data);
        _setUpItemViewProductDetail(data);
        _setUpItemViewProductValue(data);
        _setUpItemViewProductValueExtra(data);
    }

    private void _setUpItemViewProductDetail(Product _product) {
        _product._loadDetail(getContext(), new OnGreenBaseResponseListener<SkuDetails, Boolean>() {
            @Override
            public void _onResponse(SkuDetails data, Boolean status) {
                // A failed lookup leaves the name, icon and price views holding whatever they
                // showed before this bind.
                if (status) {
                    _setUpItemViewProductDetailName(data);
                    _setUpItemViewProductDetailIcon(data);
                    _setUpItemViewProductDetailPrice(data);
                }
            }
        });
    }

    private void _setUpItemViewProductDetailName(SkuDetails _detail) {
        String _name = _detail.title;

        if (GreenUtility.Validator._string(_name)) {
            BaseTextView _textView_productName = itemView.findViewById(R.id.text_view_product_name_item_product);
            if (GreenUtility.Validator._object(_textView_productName))
                _textView_productName.setText(Product._formatTitle(_name));
        }
    }

    private void _setUpItemViewProductDetailIcon(SkuDetails _detail) {
        String _name = _detail.title;

        if (GreenUtility.Validator._string(_name)) {
            // The icon is chosen from the raw title, before _formatTitle drops the parenthesized
            // part, so keywords inside the parentheses also count.
            BaseImageView _imageView_productIcon = itemView.findViewById(R.id.image_view_product_icon_item_product);
            if (GreenUtility.Validator._object(_imageView_productIcon))
                _imageView_productIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), _findIconId(_name)));
        }
    }

    private void _setUpItemViewProductDetailPrice(SkuDetails _detail) {
        String _price = _detail.priceText;

        if (GreenUtility.Validator._string(_price)) {
            BaseButton _button_price = itemView.findViewById(R.id.button_product_price_item_product);
            if (GreenUtility.Validator._object(_button_price))
                _button_price.setText(_price);
        }
    }

    private void _setUpItemViewProductValue(Product _product) {
        // The double value is cast to int, dropping any fraction, before being formatted into the
        // string resource.
        BaseTextView _textView_value = itemView.findViewById(R.id.text_view_product_value_item_product);
        if (GreenUtility.Validator._object(_textView_value))
            _textView_value.setText(getContext().getString(R.string.param_bubbles, (int) _product.getProductValue()));
    }

    private void _setUpItemViewProductValueExtra(Product _product) {
        // Shows only the truncated extra from _calculateExtra, not the total.
        BaseTextView _textView_valueExtra = itemView.findViewById(R.id.text_view_product_value_extra_item_product);
        if (GreenUtility.Validator._object(_textView_valueExtra))
            _textView_valueExtra.setText(getContext().getString(R.string.extra_param_bubbles, _product._calculateExtra()));
    }

    /**
     * Matching ignores case and follows this order, with the first hit winning: "Popular Best
     * Value" gets the popular icon, and a title with none of the keywords falls back to the
     * starter icon.
     */
    private int _findIconId(String name) {
        int _iconId;

        if (name.toLowerCase().contains("popular")) {
            _iconId = R.drawable.ic_popular_pack_36dp;
        } else if (name.toLowerCase().contains("seller")) {
            _iconId = R.drawable.ic_best_seller_pack_36dp;
        } else if (name.toLowerCase().contains("special")) {
            _iconId = R.drawable.ic_best_special_pack_36dp;
        } else if (name.toLowerCase().contains("value")) {
            _iconId = R.drawable.ic_best_value_pack_36dp;
        } else
            _iconId = R.drawable.ic_starter_pack_36dp;

        return _iconId;
    }
}
