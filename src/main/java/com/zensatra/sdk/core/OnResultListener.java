/*
 * Carries SDK outcomes back to the game as a Constants code plus message.
 */
package com.zensatra.sdk.core;

public interface OnResultListener {
    public void onResult(Constants jzyxActionResult, String msg);
}
