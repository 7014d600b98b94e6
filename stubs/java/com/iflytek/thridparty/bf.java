/*
 * Stand-in for the iFlytek speech SDK's internal event hub com.iflytek.thridparty.bf (speech
 * service cannot be had here). It keeps the last event handed to it.
 */
package com.iflytek.thridparty;

final class bf {
	String lastEvent = null;
	int lastCode = 0;

	static void access$2500(bf hub, String s, int i) {
		hub.lastEvent = s;
		hub.lastCode = i;
	}
}
