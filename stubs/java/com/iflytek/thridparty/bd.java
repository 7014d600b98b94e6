/* Stand-in for the iFlytek speech SDK's internal listener com.iflytek.thridparty.bd (speech service cannot be had here). */
package com.iflytek.thridparty;

interface bd {
	void a(String s, int i);
}
