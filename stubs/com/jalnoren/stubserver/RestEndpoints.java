/*
 * Stands in for the vendor's audio service of the rest page (part of the StubServer replacement, see
 * StubServer): the download addresses of a story audio. A story's files are published with putStoryAudio
 * (served at story/<audio>.mp3, remembered under "story-audio:<audio>"); the address answer lists every
 * published file of the asked audio, or fails when none is known.
 */
package com.jalnoren.stubserver;

import java.util.ArrayList;
import java.util.List;

public class RestEndpoints implements StubServer.Endpoints {

    /** Publishes one file of a story audio and returns its path on the server. */
    public static String putStoryAudio(StubServer server, String audio, byte[] bytes) {
        String path = "story/" + audio + "-" + server.store().next("story-file") + ".mp3";
        server.putFile(path, bytes);
        server.store().add("story-audio:" + audio, path);
        return path;
    }

    @Override
    public void register(StubServer server) {
        server.on("POST", "audio/AudioInfo/GetDownUrl", req -> {
            String audio = req.param("audio", "");
            List<String> urls = new ArrayList<>();
            for (Object path : req.store().list("story-audio:" + audio)) {
                urls.add(req.server().baseUrl() + path);
            }
            if (urls.isEmpty()) {
                return AccountEndpoints.fail("unknown audio: " + audio);
            }
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("url_list", urls);
            return AccountEndpoints.ok(data);
        });
    }
}
