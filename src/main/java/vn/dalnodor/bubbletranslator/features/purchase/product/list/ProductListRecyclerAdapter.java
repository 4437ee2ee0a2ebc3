/*
 * Binds Product items to rows from the product item layout and makes only the price button
 * clickable. _setUpViewHolder registers this adapter on the button with id
 * button_product_price_item_product, and _onClickItemListener passes on only clicks carrying that
 * same id. Changing the button id means updating both places.
 */
package vn.dalnodor.bubbletranslator.features.purchase.product.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.adapter.recycler.BaseRecyclerAdapter;
import vn.dalnodor.bubbletranslator.features.purchase.product.Product;
import vn.dalnodor.bubbletranslator.features.purchase.product.ProductViewHolder;

public class ProductListRecyclerAdapter extends BaseRecyclerAdapter<Product, ProductViewHolder> {

    public ProductListRecyclerAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(getContext(), _onCreateViewHolder(parent, viewType));
    }

    @Override
    public void _onClickItemListener(Product data, int position, int containerViewId) {
        // Clicks tagged with any other view id are ignored, so the rest of the row does not
        // trigger the base adapter's item handling.
        if (containerViewId == R.id.button_product_price_item_product)
            super._onClickItemListener(data, position, containerViewId);
    }

    @Override
    protected void _setUpViewHolder(ProductViewHolder viewHolder, Product data) {
        super._setUpViewHolder(viewHolder, data);
        viewHolder._addOnClickItemListener(this, R.id.button_product_price_item_product);
    }

    @Override
    public int _onViewHolderId() {
        return R.layout.layout_item_product;
    }
}
