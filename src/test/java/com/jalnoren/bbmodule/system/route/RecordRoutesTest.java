/*
 * Checks the record routes end to end. startRecordDecibels answers "false" until RECORD_AUDIO is
 * granted. After that it records from a ShadowAudioRecord source that turns louder halfway
 * through. The level list and the file left after stopping are then checked. Every route goes
 * through GameRoutes.data, which fails on any code other than REQUEST_FINAL.
 */
package com.jalnoren.bbmodule.system.route;

import static com.jalnoren.bbmodule.system.route.GameRoutes.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.Arrays;

/** The record routes record the microphone's level through the "Record" module. */
@RunWith(RobolectricTestRunner.class)
public class RecordRoutesTest {
    /**
     * Asks for a level every 100 ms, at most 1 s of recording, into voice.wav.
     */
    private static final String START = "record/startRecordDecibels?{\"interval\":100,\"maxLength\":1,\"audioFileName\":\"voice.wav\"}";

    @Test
    public void levelsFollowTheMicrophone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameRoutes.startSdk();
        assertEquals("false", data(START)); // no record permission
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // half a second quiet (amplitude 100), then loud (1000)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts the samples handed out so far. The first 22050 samples are 100 and all later
            // ones are 1000.
            int served;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) (served < 22050 ? 100 : 1000));
                served += sizeInShorts;
                return sizeInShorts;
            }
        });
        assertEquals("true", data(START));
        // it stops by itself after maxLength (1 s): ten levels of 100 ms
        long end = System.currentTimeMillis() + 5000;
        while (levels().length() < 10 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Route data is a JSON string value, so JSONTokener unwraps it into the plain path.
        String path = (String) new JSONTokener(data("record/stopRecordDecibels")).nextValue();
        JSONArray levels = levels();
        StringBuilder rounded = new StringBuilder();
        for (int i = 0; i < levels.length(); i++) {
            rounded.append(Math.round(levels.getDouble(i))).append(' ');
        }
        // The ten 100 ms levels split five and five: 40 for the quiet half and 60 for the loud
        // half.
        assertEquals("40 40 40 40 40 60 60 60 60 60 ", rounded.toString());
        assertEquals(new File(app.getFilesDir(), "voice.wav").getPath(), path);
        // 44 + 44100 * 2 = 88244 bytes, which is a 44-byte WAV header plus 44100 two-byte samples.
        // That is one second, of which the 22050 quiet samples above are half.
        assertEquals(44 + 44100 * 2, new File(path).length());
    }

    private static JSONArray levels() throws Exception {
        return new JSONArray((String) new JSONTokener(data("record/getRecordDecibelsList")).nextValue());
    }
}
