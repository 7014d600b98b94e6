/*
 * Stand-in for the plugin framework's host interface com.game.framework.InterfaceUser (the
 * framework cannot be had here): what the game asks of a user (account) plugin.
 */
package com.game.framework;

public interface InterfaceUser {
	void login();
	void logout();
	boolean isLogined();
	String getUserID();
}
