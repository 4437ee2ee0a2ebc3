/*
 * Contract for the main screen's model-view-presenter split. The view triggers Presenter calls,
 * the presenter uses an Interactor for data work, and results return through View callbacks.
 * MainActivity acts as the View and MainInteractor as the Interactor.
 */
package vn.dalnodor.bubbletranslator.features.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.rewarded.RewardedConfig;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageList;
import vn.dalnodor.bubbletranslator.features.purchase.product.Product;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.library.open.core.network.IGreenNetwork;

public interface IMain {
	interface Interactor extends IGreenNetwork.Interactor {
		/**
		 * Packs a bubble's captured bitmap, its rectangle and the input languages into a Bundle
		 * for the translator window.
		 */
		Bundle _createTranslatorWindowBundle(Bitmap bitmap,
											 Rect rect,
											 LanguageList inputLanguageList);

		/**
		 * May return null when no matching config is available.
		 */
		Config _loadConfig(GreenFireConfigPresenter greenFireConfigPresenter);

	}

	interface Presenter extends IGreenNetwork.Presenter {
		void _getFree();

		/**
		 * Returns true when the presenter handled the result, and MainActivity forwards to its
		 * base class only on false.
		 */
		@Override
		boolean _handleOnActivityResult(Intent data,
										int requestCode,
										int resultCode);

		void _initialize();

		void _listenCurrentUser();

		void _purchase(String productId,
					   Activity activity);

		void _requestConfigRewarded();

		void _requestProductList();

		void _showAd();

		void _showBubble(AppCompatActivity appCompatActivity);
	}

	interface View extends IGreenNetwork.View {
		void _onConfigRewardedResult(RewardedConfig rewardedConfig);

		void _onCurrentUserResult(UserNode currentUserNode);

		void _onProductListResult(List<Product> productList);
	}
}
