// Stand-in for the SVGA animation player library (com.jalnoren.svgaplayer), which no registry serves.
// Plain stand-in: it reads a movie's size, fps and frame count and steps through the frames on a timer
// (callbacks as the player gives them), but draws nothing.
package com.jalnoren.svgaplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class SVGAVideoEntity {
    private boolean antiAlias = true;
    private int fps = 20;
    private int frames = 0;
    private double width;
    private double height;
    private final List<SVGAVideoSpriteEntity> sprites = new ArrayList<>();

    /**
     * Reads the movie parameters of an SVGA 2 file (deflated protobuf) or an SVGA 1 file (zip with
     * movie.spec); other bytes keep the defaults.
     */
    public SVGAVideoEntity(byte[] data) {
        // This stub always holds exactly one empty sprite, whatever the file contains, whereas the
        // player builds one sprite for each sprite the movie lists.
        sprites.add(new SVGAVideoSpriteEntity());
        if (data == null || data.length < 4) return;
        try {
            if (data[0] == 'P' && data[1] == 'K') {
                readSpec(data);
            } else {
                readProto(inflate(data));
            }
        } catch (Exception ignored) {
            // keep the defaults
        }
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private void readSpec(byte[] data) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.getName().equals("movie.spec")) continue;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = zip.read(buf)) > 0) out.write(buf, 0, n);
                JSONObject movie = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONObject("movie");
                JSONObject viewBox = movie.optJSONObject("viewBox");
                if (viewBox != null) {
                    width = viewBox.optDouble("width", 0);
                    height = viewBox.optDouble("height", 0);
                }
                fps = movie.optInt("fps", fps);
                frames = movie.optInt("frames", frames);
                return;
            }
        }
    }

    /** MovieEntity field 2 is MovieParams {1 viewBoxWidth float, 2 viewBoxHeight float, 3 fps, 4 frames}. */
    private void readProto(byte[] bytes) {
        int[] pos = {0};
        while (pos[0] < bytes.length) {
            long key = varint(bytes, pos);
            int field = (int) (key >>> 3), type = (int) (key & 7);
            if (field == 2 && type == 2) {
                int len = (int) varint(bytes, pos);
                int end = pos[0] + len;
                while (pos[0] < end) {
                    long k = varint(bytes, pos);
                    int f = (int) (k >>> 3), t = (int) (k & 7);
                    if (t == 5) {
                        int bits = (bytes[pos[0]] & 0xff) | (bytes[pos[0] + 1] & 0xff) << 8 | (bytes[pos[0] + 2] & 0xff) << 16 | (bytes[pos[0] + 3] & 0xff) << 24;
                        pos[0] += 4;
                        if (f == 1) width = Float.intBitsToFloat(bits);
                        if (f == 2) height = Float.intBitsToFloat(bits);
                    } else if (t == 0) {
                        long v = varint(bytes, pos);
                        if (f == 3) fps = (int) v;
                        if (f == 4) frames = (int) v;
                    } else {
                        return;
                    }
                }
                return;
            }
            if (type == 0) varint(bytes, pos);
            else if (type == 2) pos[0] += (int) varint(bytes, pos);
            else if (type == 5) pos[0] += 4;
            else if (type == 1) pos[0] += 8;
            else return;
        }
    }

    private static long varint(byte[] bytes, int[] pos) {
        long result = 0;
        int shift = 0;
        while (pos[0] < bytes.length) {
            int v = bytes[pos[0]++] & 0xff;
            result |= (long) (v & 0x7f) << shift;
            if ((v & 0x80) == 0) break;
            shift += 7;
        }
        return result;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public boolean getAntiAlias() { return antiAlias; }
    public void setAntiAlias(boolean antiAlias) { this.antiAlias = antiAlias; }
    public int getFps() { return fps; }
    public int getFrames() { return frames; }
    public double getWidth() { return width; }
    public double getHeight() { return height; }
    public List<SVGAVideoSpriteEntity> getSprites() { return sprites; }
}
