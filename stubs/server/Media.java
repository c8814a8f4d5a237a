// Part of the back end's stand-in (see Server): the pictures and sounds the app downloads, generated here, and the files it uploads.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.google.gson.JsonPrimitive;

/**
 * A picture path answers a small solid PNG (its colour taken from the path, so that items tell
 * apart), a sound path a short tone as WAV, a video path an MP4 of a minute with no track; an uploaded file is kept and served back at the path
 * that the upload answered.
 */
final class Media {
    private static final String[] PICTURES = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};
    private static final String[] SOUNDS = {".mp3", ".wav", ".m4a", ".aac", ".amr", ".ogg"};
    private static final String[] VIDEOS = {".mp4", ".3gp"};
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int count;

    /**
     * Whether the path is a file here: an upload, a path naming a picture, sound or video (the app
     * puts size suffixes such as "/sscc_h350_w280" after a picture's path), or any path on a
     * media host.
     */
    boolean has(String path, String host) {
        return uploads.containsKey(path) || is(path, PICTURES) || is(path, SOUNDS) || is(path, VIDEOS)
                || path.contains("/sscc_") || path.contains("/lwh_") || host.matches("(image|images|img|pic|static|media|video|v)\\..*");
    }

    byte[] get(String path) {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if (is(path, VIDEOS)) {
            return mp4();
        }
        return is(path, SOUNDS) ? wav() : png(0xff000000 | (path.hashCode() & 0x7f7f7f) | 0x404040);
    }

    static String type(String path) {
        if (is(path, SOUNDS)) {
            return "audio/wav";
        }
        return is(path, VIDEOS) ? "video/mp4" : "image/png";
    }

    /** Keeps the request's first file; answers the address it is served at. */
    synchronized JsonPrimitive upload(Server.Request req, Server.Route route) {
        String name = "";
        byte[] bytes = new byte[0];
        for (Map.Entry<String, byte[]> e : req.files.entrySet()) {
            name = req.fileNames.get(e.getKey());
            bytes = e.getValue();
            break;
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        String path = "/upload/" + (++count) + ext;
        uploads.put(path, bytes);
        return new JsonPrimitive(route.opt("host", "http://image.media-host.example") + path);
    }

    /** Whether the path names a file of these kinds (before any suffix the app adds). */
    private static boolean is(String path, String[] exts) {
        String p = path.toLowerCase();
        for (String e : exts) {
            if (p.endsWith(e) || p.contains(e + "/")) {
                return true;
            }
        }
        return false;
    }

    /** A 48x48 PNG of one colour. */
    static byte[] png(int argb) {
        int w = 48;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (argb >> 16);
                raw[i++] = (byte) (argb >> 8);
                raw[i++] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(w);
            h.writeInt(w);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", idat);
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A small MP4: its file-type box and a movie header of a minute (it holds no track, no picture). */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'}, 0, 24);
        ByteBuffer moov = ByteBuffer.allocate(116);
        moov.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        // version 0, times, a timescale of 1000 a second, 60000 long, rate 1, volume 1, the matrix, the next track
        moov.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(60000).putInt(0x10000).putShort((short) 0x100).position(moov.position() + 10);
        moov.putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000).position(112);
        moov.putInt(1);
        out.write(moov.array(), 0, 116);
        return out.toByteArray();
    }

    /** Half a second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        for (char c : "WAVEfmt ".toCharArray()) {
            out.write(c);
        }
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }
}
