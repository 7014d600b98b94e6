/*
 * Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechRecognizer (the dictation service
 * cannot be had here). A run plays the speaker: hear() gives what is said next, as the service's
 * JSON results. startListening reports the begin of speech and, once something is heard, its
 * volume; stopListening reports the end of speech and then each result, the last one flagged, or
 * error 10118 when nothing was said. cancel drops the session. Reports arrive on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpeechRecognizer {
	private static final List<String> sSpeech = new ArrayList<String>();
	private static int sVolume = 0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private RecognizerListener mListener = null;

	/** The speaker: what the next session hears, at this volume, as dictation results in JSON. */
	public static synchronized void hear(int volume, String... results) {
		sVolume = volume;
		for (String result : results) sSpeech.add(result);
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		final SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.mHandler.post(new Runnable() { public void run() { listener.onInit(ErrorCode.SUCCESS); } });
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		mListener = listener;
		mHandler.post(new Runnable() { public void run() {
			if (mListener != listener) return;
			listener.onBeginOfSpeech();
			synchronized (SpeechRecognizer.class) {
				if (!sSpeech.isEmpty()) listener.onVolumeChanged(sVolume, new byte[0]);
			}
		}});
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		final RecognizerListener listener = mListener;
		if (listener == null) return;
		final List<String> heard;
		synchronized (SpeechRecognizer.class) {
			heard = new ArrayList<String>(sSpeech);
			sSpeech.clear();
		}
		mHandler.post(new Runnable() { public void run() {
			if (mListener != listener) return;
			mListener = null;
			listener.onEndOfSpeech();
			if (heard.isEmpty()) {
				listener.onError(new SpeechError(10118, "没有听到语音"));
			}
			for (int i = 0; i < heard.size(); i++) {
				listener.onResult(new RecognizerResult(heard.get(i)), i == heard.size() - 1);
			}
		}});
	}

	public void cancel() {
		mListener = null;
		synchronized (SpeechRecognizer.class) {
			sSpeech.clear();
		}
	}
}
