package cn.dorreza.library.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Reads a text aloud with the device's speech engine (TipActivity's pages). A text asked for
 * before the engine is ready is read once it is. The callback runs on the engine's thread.
 */
public class AudioPlayer {

    public interface Callback {
        void onStart();

        void onDone();
    }

    private static final String UTTERANCE = "page";
    private final TextToSpeech tts;
    private boolean ready;
    private String text;

    public AudioPlayer(Context context, final Callback callback) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(Locale.CHINESE);
                    if (text != null) {
                        speak();
                    }
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                callback.onStart();
            }

            @Override
            public void onDone(String utteranceId) {
                callback.onDone();
            }

            @Override
            public void onError(String utteranceId) {
                callback.onDone();
            }
        });
    }

    /** Reads the text from its start; an empty text ends at once. */
    public void play(String text) {
        this.text = text == null ? "" : text;
        if (ready) {
            speak();
        }
    }

    public void pause() {
        tts.stop();
    }

    /** The engine cannot go on from where it stopped: the text is read again. */
    public void resume() {
        if (text != null && ready) {
            speak();
        }
    }

    public void release() {
        tts.shutdown();
    }

    private void speak() {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE);
    }
}
