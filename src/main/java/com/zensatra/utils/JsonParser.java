package com.zensatra.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON results of iFlytek dictation.
 */
public class JsonParser {

	/**
	 * The text of one dictation result: the first candidate word ("cw"[0]."w") of each word slot in
	 * "ws", joined in order. Gives "" when the result is not such JSON.
	 */
	public static String parseIatResult(String json) {
		StringBuffer text = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
