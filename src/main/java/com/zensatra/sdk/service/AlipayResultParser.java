/*
 * Pulls the resultStatus value out of a semicolon-separated pay result string; parse must run
 * first, or getResultStatus returns null.
 */
package com.zensatra.sdk.service;

/**
 * Reads the resultStatus field of a pay result such as
 * "resultStatus={9000};memo={...};result={...}".
 */
final class AlipayResultParser {
	private final String rawResult;
	private String resultStatus;

	AlipayResultParser(String rawResult) {
		this.rawResult = rawResult;
	}

	final void parse() {
		if (rawResult == null) {
			return;
		}
		// Example: "resultStatus={9000};memo={}" yields 9000 with the braces removed. A repeated
		// field means the last one wins.
		for (String field : rawResult.split(";")) {
			if (field.startsWith("resultStatus=")) {
				String value = field.substring("resultStatus=".length());
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				resultStatus = value;
			}
		}
	}

	final String getResultStatus() {
		return resultStatus;
	}
}
