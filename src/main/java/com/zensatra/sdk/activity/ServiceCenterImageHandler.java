/*
 * HTTP response handler for a service-center image upload: the loading indicator is hidden on both
 * outcomes, and a success body with rcode 0 passes its comma-separated path to the page's
 * setImagePath script and records it in ImageSelection.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ServiceCenterImageHandler extends TextHttpResponseHandler {

    @Override
    public final void onFailure(final int statusCode, final Header[] headers,
            final String responseBody, final Throwable error) {
        Util.hideLoading();
        Util.logE(responseBody, new Exception(error));
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers,
            final String responseBody) {
        Util.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(responseBody);
            // Both keys must be present; a missing rcode or path raises JSONException, which is
            // logged and leaves the page and ImageSelection unchanged.
            final int rcode = jsonObject.getInt("rcode");
            final String path = jsonObject.getString("path");
            if (rcode == 0) {
                ServiceCenterActivity.webView
                        .loadUrl("javascript:setImagePath(" + toJsString(path) + ")");
                // imagePath keeps the raw comma-separated string. The list gets one entry per
                // path, appended rather than replaced; "a,b" adds two.
                ImageSelection.imagePath = path;
                final String[] pathArray = path.split(",");
                for (int i = 0; i < pathArray.length; i++) {
                    ImageSelection.imagePaths.add(pathArray[i]);
                }
            }
        } catch (final JSONException e) {
            Util.logE(responseBody, e);
        }
    }

    private static String toJsString(final String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

}
