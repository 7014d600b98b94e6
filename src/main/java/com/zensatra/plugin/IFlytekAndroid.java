/*
 * Wraps the iFlytek speech recognizer for a Cocos2d-x game and reports its events to JavaScript.
 * onCreate stores the activity, starts the SDK utility, creates the shared recognizer and
 * configures it through setParam. After that, iatStart, iatStop and iatCancel drive listening. The
 * static listener collects partial results in an ordered map keyed by each result's "sn" field
 * and, on the last result, joins them into one string. Each event is turned into a script call to
 * a function name registered through the setJsCallback setters. mIat and _activity stay null until
 * onCreate runs, so it must come before any iat method.
 */
package com.zensatra.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zensatra.utils.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class IFlytekAndroid {
    private static String TAG = IFlytekAndroid.class.getSimpleName();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 单例模式
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static Activity _activity = null;

    private static String filePath = "upd/0cf87bcee81f74d0988008e9cd7adc8b.wav";

    private static IFlytekAndroid _instanceIFlytekAndroid = null;
    /**
     * Creates the single instance on the first call, and later calls return that same object.
     * PluginManager fetches it in a static initialiser.
     */
    public static IFlytekAndroid getInstance() {
        if(_instanceIFlytekAndroid == null)
            _instanceIFlytekAndroid = new IFlytekAndroid();
        return _instanceIFlytekAndroid;
    }
    /**
     * True once getInstance has run at least once. Nothing resets the field, so it stays true
     * after that.
     */
    public static boolean isEnable() { return (_instanceIFlytekAndroid != null); }

    /**
     * 私有构造函数
     */
    private IFlytekAndroid() {}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AppDelegate 中的函数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
        // Kept in a static field because callJsFunc casts it to Cocos2dxActivity, so the activity
        // passed in must be one. setParam runs last because it calls methods on the mIat created
        // just before it.
        _activity = activity;
        // 设置你申请的应用appid
        SpeechUtility.createUtility(_activity, "appid=" + "YOUR_IFLYTEK_APPID");

        // 创建SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(_activity, mInitListener);

        // 设置参数
        setParam();
    }

    /**
     * Called from PluginManager.onResume and does nothing.
     */
    public void onResume() {
    }

    /**
     * Called from PluginManager.onPause and does nothing.
     */
    public void onPause() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 功能函数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 交给JS统一调用
     * @param jsFuncName JS函数名
     * @param tailString 拼接在函数名后的参数部分
     */
    private static void callJsFunc(String jsFuncName, String tailString) {
        // Unregistered callbacks default to "", so this empty-name check is what silences events
        // nobody asked for.
        if(jsFuncName == null || tailString == null || jsFuncName.isEmpty()) return ;
        // For example, name "onVoice" and tail "(\"hi\");" give the statement onVoice("hi");.
        final String sentence = jsFuncName + tailString;

        ((Cocos2dxActivity)_activity).runOnGLThread(new Runnable() { public void run() {
            // Posted through runOnGLThread, so the script is evaluated on the GL thread rather
            // than on the recognizer's callback thread.
            Cocos2dxJavascriptJavaBridge.evalStringUC(sentence);
        }});
    }

    /**
     * 转义放入JS双引号字符串中的文本
     */
    private static String escapeJsString(String text) {
        // Null becomes an empty string, so callers can always embed the result.
        if(text == null) return "";
        // Backslashes are doubled first so that the escapes added by the later replacements are
        // not doubled again. For example, a"b\ becomes a\"b\\.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 听写成功回调
    ////////////////////////////////////////////////////////////////////////////////////////////////

    //用HashMap存储听写结果
    private static HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    //引擎类型
    private static String mEngineType = SpeechConstant.TYPE_CLOUD;

    /**
     * 听写监听器
     */
    public static RecognizerListener mRecognizerListener = new RecognizerListener() {
        // Clearing here keeps text from an earlier session out of this session's joined result.
        public void onBeginOfSpeech() {
            mIatResults.clear();
            callJsFunc(m_jsCallbackOnStart, "();");
        }

        public void onError(SpeechError error) {
            String description = error.getErrorDescription();
            // A null description is replaced with "" so the escaping and concatenation below
            // always get a string.
            if(description == null) description = "";
            try {
                description = new String(description.getBytes("UTF-16"), "UTF-16");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the conversion throws, the error is still reported, with an empty
                // description.
                description = "";
            }
            // For example, code 5 with description no "x" produces the call (5,"no \"x\""); after
            // the registered name.
            callJsFunc(m_jsCallbackOnError, "(" + error.getErrorCode()+ ",\"" + escapeJsString(description) +"\");");
        }

        // No arguments are passed. The final text arrives separately through onResult.
        public void onEndOfSpeech() {
            callJsFunc(m_jsCallbackOnEnd, "();");
        }

        // Every partial result is stored, but JavaScript is only called once isLast is set, with
        // the text of all chunks joined.
        public void onResult(RecognizerResult results, boolean isLast) {
            SetVoiceText(results);

            if (isLast) {
                String voiceText = getVoiceText();
                callJsFunc(m_jsCallbackOnResult, "(\"" + escapeJsString(voiceText) + "\");");
            }
        }

        // Only the volume number is forwarded, and the audio bytes are ignored.
        public void onVolumeChanged(int volume, byte[] data) {
            callJsFunc(m_jsCallbackOnVolChange, "(" + volume + ");");
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化监听器
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A failed init is only logged. The recognizer object is still kept and used.
            if (code != ErrorCode.SUCCESS) {
                Log.e("Cocos2d", "Iflytek onInit error: " + code);
            }
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 语音识别
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static SpeechRecognizer mIat;  	//语音听写对象

    /**
     * Joins the stored chunks in the order they were first inserted, because the map object is a
     * LinkedHashMap. For example, sn "1" to "hello" and sn "2" to " world" give "hello world".
     */
    public static String getVoiceText() {
        StringBuffer resultBuffer = new StringBuffer();

        for (String key : mIatResults.keySet()) {
            String value = mIatResults.get(key);

            try {
                value = new String(value.getBytes("UTF-16"), "UTF-16");
                resultBuffer.append(value);
            } catch (UnsupportedEncodingException e) {
                // A chunk whose conversion throws is left out of the joined text.
                e.printStackTrace();
            }
        }
        return resultBuffer.toString();
    }

    // -----------------------------------------------------------------------------------------
    // 取消语音识别
    // -----------------------------------------------------------------------------------------

    public static void iatCancel() {
        // Throws if called before onCreate has created mIat.
        mIat.cancel();
    }

    // -----------------------------------------------------------------------------------------
    // 启动语音识别
    // -----------------------------------------------------------------------------------------

    public static void iatStart() {
        // Always passes the one shared listener. A start failure is only logged, and no JavaScript
        // callback is fired for it.
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            Log.e("Cocos2d", "Iflytek startListening error: " + ret);
        }
    }

    // -----------------------------------------------------------------------------------------
    // 停止语音识别
    // -----------------------------------------------------------------------------------------

    public static void iatStop() {
        // Stops recording. Results can still arrive afterwards through onResult.
        mIat.stopListening();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 用户设置回调
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static String m_jsCallbackOnResult = "";
    /**
     * Each setter replaces the JS function name for one event. Passing null or "" turns that event
     * off, because callJsFunc skips it.
     */
    public static void setJsCallbackOnResult(String jsFuncName) { m_jsCallbackOnResult = jsFuncName; }
    private static String m_jsCallbackOnEnd = "";
    public static void setJsCallbackOnEnd(String jsFuncName) { m_jsCallbackOnEnd = jsFuncName; }
    private static String m_jsCallbackOnStart = "";
    public static void setJsCallbackOnStart(String jsFuncName) { m_jsCallbackOnStart = jsFuncName; }
    private static String m_jsCallbackOnVolChange = "";
    public static void setJsCallbackOnVolChange(String jsFuncName) { m_jsCallbackOnVolChange = jsFuncName; }
    private static String m_jsCallbackOnError = "";
    public static void setJsCallbackOnError(String jsFuncName) { m_jsCallbackOnError = jsFuncName; }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 保存听写结果
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void SetVoiceText(RecognizerResult results) {
        // The text is parsed before the sn lookup. If reading sn fails, this parsed text is
        // dropped.
        String text = JsonParser.parseIatResult(results.getResultString());

        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            String sn = resultJson.optString("sn");
            // A repeated sn replaces the earlier chunk and keeps its original position. optString
            // returns "" when sn is missing, so all such chunks share one key and only the last
            // one remains.
            mIatResults.put(sn, text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 设置参数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 参数设置
     */
    private static void setParam(){
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置录音超时时间
        mIat.setParameter("speech_timeout", "15000");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频格式及保存路径

        mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"pcm");

        String cocos2dxWritablePath = Cocos2dxHelper.getCocos2dxWritablePath();
        // Ensures exactly one separator. For example, "/data/w" becomes "/data/w/voice.pcm" below.
        if(!cocos2dxWritablePath.endsWith("/")) cocos2dxWritablePath += "/";
        // The audio file name is fixed, so every session records to the same path.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, cocos2dxWritablePath + "voice.pcm");
    }
}
