/*
 * Builds one TextToSpeech for the whole process when init is first called. The engine calls onInit
 * asynchronously, which sets Chinese only if setup succeeded. playText queues text behind anything
 * already being spoken.
 */
package cn.dorbetra.wts.third;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech），单例
 */
public class TTSController implements TextToSpeech.OnInitListener {
    private static TTSController instance;
    private Context mContext;
    private TextToSpeech mTts;

    private TTSController(Context context) {
        // Keeps the application context so the singleton does not hold on to the Activity that
        // created it.
        mContext = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    public void init() {
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, this);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            mTts.setLanguage(Locale.CHINA);
        }
    }

    public void playText(String text) {
        mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
}
