package com.parse;

/**
 * Stand-in for Parse's record of this installation, which can't be had here: saving it
 * reaches no server.
 */
public class ParseInstallation {

	/**
	 * Gives a new object on each call; the real method returns the one current installation.
	 */
	public static ParseInstallation getCurrentInstallation() {
		return new ParseInstallation();
	}

	public void saveInBackground() {
	}
}
