package com.ixvinor.util;

import android.content.Context;

/**
 * Holds the application Context for the classes that have none of their own, such as the database
 * helpers. The app's start sets it.
 */
public final class AppContext {

	private static final AppContext instance = new AppContext();

	private Context appContext = null;

	private AppContext() {
	}

	public static AppContext getInstance() {
		return instance;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context context) {
		appContext = context;
	}
}
