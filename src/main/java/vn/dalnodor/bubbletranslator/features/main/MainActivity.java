/*
 * Main screen that shows the user's bubble count, two rewarded-bubble offers and a horizontal
 * product list, and routes taps to the main presenter. Two presenters are created on first use and
 * split the work. The drawer presenter, returned by _callPresenter, handles layout, view lookup,
 * click wiring, the drawer and navigation. The main presenter handles user data, ads, free
 * bubbles, purchases and the bubble itself. Its results come back through the IMain.View
 * callbacks, which write into views looked up through the drawer presenter, and the data requests
 * are started once a view is passed to _onViewInitialized.
 */
package vn.dalnodor.bubbletranslator.features.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.AccountActivity;
import vn.dalnodor.bubbletranslator.features.base.activity.BaseActivity;
import vn.dalnodor.bubbletranslator.features.base.component.recycler.BaseRecyclerView;
import vn.dalnodor.bubbletranslator.features.base.component.text.BaseTextView;
import vn.dalnodor.bubbletranslator.features.base.dialog.fragment.alert.AlertDialogFragment;
import vn.dalnodor.bubbletranslator.features.config.rewarded.RewardedConfig;
import vn.dalnodor.bubbletranslator.features.loading.LoadingDialogFragment;
import vn.dalnodor.bubbletranslator.features.main.presenter.IMain;
import vn.dalnodor.bubbletranslator.features.main.presenter.MainInteractor;
import vn.dalnodor.bubbletranslator.features.main.presenter.MainPresenter;
import vn.dalnodor.bubbletranslator.features.purchase.product.Product;
import vn.dalnodor.bubbletranslator.features.purchase.product.list.ProductListRecyclerAdapter;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.library.open.core.activity.drawer.GreenDrawerActivityInteractor;
import vn.dalnodor.library.open.core.activity.drawer.GreenDrawerActivityPresenter;
import vn.dalnodor.library.open.core.activity.drawer.IGreenDrawerActivity;
import vn.dalnodor.library.open.core.adapter.recycler.IGreenRecyclerAdapter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class MainActivity extends BaseActivity<IGreenDrawerActivity.Presenter> implements
		IGreenDrawerActivity.View<IGreenDrawerActivity.Presenter>,
		IMain.View,
		NavigationView.OnNavigationItemSelectedListener,
		View.OnClickListener {

	/**
	 * Created on first use by getDrawerActivityPresenter, and also serves as the activity's base
	 * presenter through _callPresenter.
	 */
	private GreenDrawerActivityPresenter<GreenDrawerActivityInteractor, MainActivity> mDrawerActivityPresenter;
	/**
	 * Created on first use by getMainPresenter with this activity as its view, so its results
	 * arrive in the IMain.View callbacks below.
	 */
	private MainPresenter<MainInteractor, MainActivity> mMainPresenter;
	/**
	 * Created on first use with an empty list, and _onProductListResult replaces its items.
	 */
	private ProductListRecyclerAdapter mProductListRecyclerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The main presenter is initialized before the content view is set, and the drawer is then
		// wired to the drawer, navigation and toolbar ids of that layout.
		getMainPresenter()._initialize();
		setContentView(_callPresenter()
				._initView());
		_callPresenter()._setUpDrawer(this,
				R.id.drawer_layout_main,
				R.id.navigation_view_main,
				R.id.toolbar_main);
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode,
									Intent data) {
		// The main presenter gets the first chance at the result, and the base class sees it only
		// when the presenter returns false.
		if (!getMainPresenter()
				._handleOnActivityResult(data,
						requestCode,
						resultCode)) {
			super.onActivityResult(requestCode,
					resultCode,
					data);
		}
	}

	@Override
	public void onBackPressed() {
		// When the presenter does not consume the back press, the app asks for confirmation
		// instead of closing at once.
		if (!_callPresenter()._onBackPressed()) {
			AlertDialogFragment dialogFragment = AlertDialogFragment._confirmNotification(getBaseContext(),
					getString(R.string.message_are_you_sure_exit_app));
			dialogFragment.setOnResponseListener(new OnGreenBaseResponseListener<String, Boolean>() {
				@Override
				public void _onResponse(String response,
										Boolean isDataResult) {
					// Only a response equal to the OK string exits, and any other answer leaves
					// the activity open.
					if (GreenUtility.Validator._string(response,
							getString(R.string.ok))) {
						// The qualified super call skips this override, because calling
						// onBackPressed here would just show the dialog again.
						MainActivity.super.onBackPressed();
					}
				}
			});
			dialogFragment._show(getSupportFragmentManager());
		}
	}

	@Override
	public void onClick(View view) {
		// Ids without a case are ignored, and each of the three handled views is registered in
		// _setUpMain.
		switch (view.getId()) {
			case R.id.layout_watch_ads_bubble_main:
				getMainPresenter()._showAd();
				break;
			case R.id.layout_free_main:
				getMainPresenter()._getFree();
				break;
			case R.id.floating_action_button_main:
				getMainPresenter()._showBubble(this);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getMainPresenter()._onDestroy();
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.navigation_sign_out:
				// The Firebase session is cleared before the account screen is opened.
				FirebaseAuth.getInstance().signOut();
				_callPresenter()._newActivity(AccountActivity.class, null, this);
				break;
		}
		// Returning false keeps the tapped item from being shown as selected in the navigation
		// view.
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,
				permissions,
				grantResults);
	}

	@Override
	public IGreenDrawerActivity.Presenter _callPresenter() {
		// Base-activity helpers such as _findView, _setUpViewClickListener and _newActivity are
		// reached through the drawer presenter.
		return getDrawerActivityPresenter();
	}

	@Override
	public void _onConfigRewardedResult(RewardedConfig rewardedConfig) {
		// The ads count and the value of the free entry fill the two offer subtitles.
		_updateMainNumberOfBubbleAds(rewardedConfig.getAds());
		_updateMainNumberOfBubbleFree(rewardedConfig.getFree()
				.getValue());
	}

	@Override
	public void _onCurrentUserResult(UserNode currentUserNode) {
		_updateMainNumberOfBubble(currentUserNode.getBubbleInt());
	}

	@Override
	public boolean _onError(String error) {
		// Errors are only shown as a short toast.
		GreenUtility.Notifier._shortToast(getBaseContext(),
				error);
		return false;
	}

	@Override
	public void _onProductListResult(List<Product> productList) {
		getProductListRecyclerAdapter()._updateItemList(productList);
	}

	@Override
	public void _onRequestEnd(String requestId) {
		// The request id is ignored, so one loading dialog covers whichever request ends.
		LoadingDialogFragment._dismissAnywhere(this);
	}

	@Override
	public void _onRequestStart(String requestId) {
		// The request id is ignored, so one loading dialog is shown for whichever request starts.
		LoadingDialogFragment._showAnywhere(this);
	}

	@Override
	public int _onContentId() {
		return R.layout.activity_main;
	}

	@Override
	public void _onViewInitialized(View viewTarget) {
		super._onViewInitialized(viewTarget);
		// The user listener and the config and product requests are started before the click
		// listeners and the drawer menu are set up.
		getMainPresenter()._listenCurrentUser();
		getMainPresenter()._requestConfigRewarded();
		getMainPresenter()._requestProductList();
		_setUpMain();
		_setUpMainMenu();
	}

	private GreenDrawerActivityPresenter<GreenDrawerActivityInteractor, MainActivity> getDrawerActivityPresenter() {
		// The presenter is built only when the validator rejects the current field, so one
		// instance is then reused.
		if (!GreenUtility.Validator._object(mDrawerActivityPresenter)) {
			mDrawerActivityPresenter = new GreenDrawerActivityPresenter<>(getBaseContext(),
					this);
		}
		return mDrawerActivityPresenter;
	}

	private MainPresenter<MainInteractor, MainActivity> getMainPresenter() {
		if (!GreenUtility.Validator._object(mMainPresenter)) {
			mMainPresenter = new MainPresenter<>(getBaseContext(),
					this);
		}
		return mMainPresenter;
	}

	private ProductListRecyclerAdapter getProductListRecyclerAdapter() {
		if (!GreenUtility.Validator._object(mProductListRecyclerAdapter)) {
			mProductListRecyclerAdapter = new ProductListRecyclerAdapter(getBaseContext(),
					new ArrayList<>());
			// Tapping a product starts a purchase of its product id, and this activity is passed
			// along for the purchase flow.
			mProductListRecyclerAdapter._setOnClickItemListener(new IGreenRecyclerAdapter.OnClickItemListener<Product>() {
				@Override
				public void _onClickItem(Product itemClicked,
										 int itemId,
										 int position) {
					getMainPresenter()._purchase(itemClicked.getProductId(), MainActivity.this);
				}
			});
		}
		return mProductListRecyclerAdapter;
	}

	private void _setUpMain() {
		_callPresenter()._setUpViewClickListener(R.id.floating_action_button_main, this);
		_callPresenter()._setUpViewClickListener(R.id.layout_free_main, this);
		_callPresenter()._setUpViewClickListener(R.id.layout_watch_ads_bubble_main, this);
		_setUpMainPurchaseRecyclerView();
	}

	private void _setUpMainMenu() {
		NavigationView navigationView = _callPresenter()._findView(R.id.navigation_view_main);
		if (GreenUtility.Validator._object(navigationView)) {
			// Only the first header view is filled, and the email and name are set only when
			// Firebase reports a signed-in user and each value passes the string check.
			View headerView = navigationView.getHeaderView(0);
			if (GreenUtility.Validator._object(headerView)) {
				FirebaseUser currentUserFirebase = FirebaseAuth.getInstance()
						.getCurrentUser();
				if (GreenUtility.Validator._object(currentUserFirebase)) {
					_setUpMainMenuEmail(headerView, currentUserFirebase);
					_setUpMainMenuName(headerView, currentUserFirebase);
				}
			}
			// The item listener is attached even when no header or user is found, so sign-out
			// still works.
			navigationView.setNavigationItemSelectedListener(this);
		}
	}

	private void _setUpMainMenuEmail(View headerView,
									 FirebaseUser currentUserFirebase) {
		String email = currentUserFirebase.getEmail();
		if (GreenUtility.Validator._string(email)) {
			BaseTextView emailTextView = headerView.findViewById(R.id.text_view_email_navigation_header_main);
			emailTextView.setText(email);
		}
	}

	private void _setUpMainMenuName(View headerView,
									FirebaseUser currentUserFirebase) {
		String displayName = currentUserFirebase.getDisplayName();
		if (GreenUtility.Validator._string(displayName)) {
			BaseTextView nameTextView = headerView.findViewById(R.id.text_view_name_navigation_header_main);
			nameTextView.setText(displayName);
		}
	}

	private void _setUpMainPurchaseRecyclerView() {
		BaseRecyclerView purchaseRecyclerView = _callPresenter()._findView(R.id.recycler_view_purchase_main);
		// Products scroll horizontally in normal, non-reversed order.
		purchaseRecyclerView._apply(getProductListRecyclerAdapter(),
				new LinearLayoutManager(getBaseContext(),
						RecyclerView.HORIZONTAL,
						false));
	}

	private void _updateMainNumberOfBubble(int numberOfBubble) {
		BaseTextView numberOfBubbleTextView = _callPresenter()._findView(R.id.text_view_number_of_bubble_main);
		// The count fills the string's parameter, so a user with 12 bubbles gets the formatted
		// text with 12 in it.
		numberOfBubbleTextView.setText(getString(R.string.you_have_param_bubbles,
				numberOfBubble));
	}

	private void _updateMainNumberOfBubbleAds(int numberOfBubbleAds) {
		BaseTextView numberOfBubbleTextView = _callPresenter()._findView(R.id.text_view_subtitle_ads_main);
		// The same format string serves both the ads subtitle and the free subtitle.
		numberOfBubbleTextView.setText(getString(R.string.get_param_bubbles,
				numberOfBubbleAds));
	}

	private void _updateMainNumberOfBubbleFree(int numberOfBubbleFree) {
		BaseTextView numberOfBubbleTextView = _callPresenter()._findView(R.id.text_view_subtitle_free_main);
		numberOfBubbleTextView.setText(getString(R.string.get_param_bubbles,
				numberOfBubbleFree));
	}

}
