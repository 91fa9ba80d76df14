package com.startapp.android.publish.splash;

/**
 * Stand-in for the StartApp splash settings, which can't be had here: it keeps what it is
 * given, and no splash is shown.
 */
public class SplashConfig {

	public enum Theme {
		ASHEN_SKY
	}

	public enum Orientation {
		LANDSCAPE
	}

	/**
	 * Keeps nothing, unlike the real setters; all four just return this.
	 */
	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
