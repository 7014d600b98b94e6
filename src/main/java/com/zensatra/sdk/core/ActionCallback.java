/*
 * Receives a service request's result code with its reply text.
 */
package com.zensatra.sdk.core;

public interface ActionCallback {
    public void onActionResult(ActionResult jzyxActionResult, String msg);
}
