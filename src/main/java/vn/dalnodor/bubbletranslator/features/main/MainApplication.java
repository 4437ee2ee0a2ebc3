/*
 * An Application subclass whose startup only runs the platform's own onCreate.
 */
package vn.dalnodor.bubbletranslator.features.main;

import android.app.Application;

public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
