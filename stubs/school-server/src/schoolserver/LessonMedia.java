/*
 * Part of the stand-in school server (see SchoolServer): the media files of self-hosted lessons,
 * made from the seed's "lessonMedia" settings: an HLS play list whose pieces cover the lesson's
 * length, its AES key, the pieces, and a PPT lesson's page images.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.imageio.ImageIO;

final class LessonMedia {

    private LessonMedia() {
    }

    /** How many pieces a lesson of this length (seconds) has: one a pieceSeconds, at least one. */
    static int pieceCount(JsonObject task, JsonObject settings) {
        int pieceSeconds = settings.get("pieceSeconds").getAsInt();
        int length = task.has("length") ? task.get("length").getAsInt() : 0;
        return Math.max(1, (length + pieceSeconds - 1) / pieceSeconds);
    }

    /** The lesson's HLS play list, piece and key addresses relative to the list. */
    static String playList(JsonObject task, JsonObject settings) {
        int pieceSeconds = settings.get("pieceSeconds").getAsInt();
        int length = task.has("length") ? task.get("length").getAsInt() : 0;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + pieceSeconds + "\n");
        sb.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key\"\n");
        int pieces = pieceCount(task, settings);
        for (int i = 0; i < pieces; i++) {
            int seconds = Math.max(1, Math.min(pieceSeconds, length - i * pieceSeconds));
            sb.append("#EXTINF:").append(seconds).append(".0,\npiece-").append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The lesson's 16-byte key: hex digits of a digest of the lesson id. */
    static byte[] key(int taskId) {
        return hex(digest("key-" + taskId)).substring(0, 16).getBytes(StandardCharsets.US_ASCII);
    }

    /** A piece: transport-stream packets (sync byte 0x47) carrying the lesson id and piece index. */
    static byte[] piece(int taskId, int index) {
        byte[] packets = new byte[188 * 2];
        byte[] payload = digest(taskId + "-" + index);
        for (int p = 0; p < 2; p++) {
            packets[p * 188] = 0x47;
            for (int i = 4; i < 188; i++) {
                packets[p * 188 + i] = payload[i % payload.length];
            }
        }
        return packets;
    }

    /** A PPT lesson's page addresses, as a JSON array. */
    static JsonArray pages(String base, int taskId, int count) {
        JsonArray pages = new JsonArray();
        for (int i = 0; i < count; i++) {
            pages.add(base + "/media/ppt/" + taskId + "/page-" + i + ".png");
        }
        return pages;
    }

    /** A tiny page image, one colour made from the lesson id and page. */
    static byte[] pageImage(int taskId, int page) throws IOException {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        int rgb = ((taskId * 97 + page * 53) * 0x010307) & 0xFFFFFF;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 6; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
