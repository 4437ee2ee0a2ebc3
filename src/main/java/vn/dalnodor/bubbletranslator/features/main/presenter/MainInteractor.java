/*
 * Prepares data for the main presenter. It serializes a bubble's bitmap, rectangle and language
 * list into a Bundle, and it reads the app config from a remote config JSON string. The parsed
 * config response is cached in a field, so after the first successful parse, later _loadConfig
 * calls reuse it and no longer read the remote value.
 */
package vn.dalnodor.bubbletranslator.features.main.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.google.gson.Gson;

import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.config.ConfigResponse;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageList;
import vn.dalnodor.bubbletranslator.helpers.FireConfigHelper;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.library.open.core.network.GreenNetworkInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class MainInteractor extends GreenNetworkInteractor implements IMain.Interactor {

	/**
	 * Holds the parsed response, and stays unset while the remote string fails the string check,
	 * so each call tries again.
	 */
	private ConfigResponse mConfigResponseKeeper;

	public MainInteractor(Context context) {
		super(context);
	}

	@Override
	public Bundle _createTranslatorWindowBundle(Bitmap bitmap,
												Rect rect,
												LanguageList inputLanguageList) {
		Bundle bundle = new Bundle();
		// The rectangle and the language list travel as Gson JSON strings and the bitmap as a byte
		// array, so the receiver must read them back with the same keys and types.
		bundle.putString(AppConstant.Key.Bundle.BUBBLE_RECT_DATA,
				new Gson().toJson(rect));
		bundle.putByteArray(AppConstant.Key.Bundle.BYTE_ARRAY_DATA,
				GreenUtility.Creator._byteArray(bitmap));
		bundle.putString(AppConstant.Key.Bundle.LANGUAGE_LIST_DATA,
				new Gson().toJson(inputLanguageList));
		return bundle;
	}

	@Override
	public Config _loadConfig(GreenFireConfigPresenter greenFireConfigPresenter) {
		ConfigResponse configResponse = getConfigResponseKeeper(greenFireConfigPresenter);
		// no config has been loaded yet when the remote value is empty
		if (configResponse == null) {
			return null;
		}
		for (Config currentConfig : configResponse
				.getConfigList()) {
			// The first config whose version equals 1.0 wins, so a list with versions 2.0 then 1.0
			// yields the second entry, and a list with no match yields null.
			if (currentConfig.getVersion() == 1.0) {
				return currentConfig;
			}
		}
		return null;
	}

	private ConfigResponse getConfigResponseKeeper(GreenFireConfigPresenter greenFireConfigPresenter) {
		if (!GreenUtility.Validator._object(mConfigResponseKeeper)) {
			String configJsonString = greenFireConfigPresenter._string(FireConfigHelper.FC_CONFIG_JSON_KEY);
			if (GreenUtility.Validator._string(configJsonString)) {
				mConfigResponseKeeper = new Gson().fromJson(configJsonString,
						ConfigResponse.class);
			}
		}
		return mConfigResponseKeeper;
	}

}
