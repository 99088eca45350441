// Stand-in for Aliyun OSS as the OSS SDK addresses a domain bound to the bucket: the target is
// "/" + "/" + object key, which the HTTP server reads as authority "audio" and the rest as path
// (so this endpoint takes "/" and puts the key together again): HEAD and GET of the voice broadcast's audio objects
// ("audio/...") of the bucket "weather-voice", served from data/oss/weather-voice/<object key>; Last-Modified is the file's time, a "Range: bytes=N-"
// request gets the object from byte N on.
package server.handlers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import server.Endpoint;

public class OssObjectEndpoint extends Endpoint {
    public static final String BUCKET = "weather-voice";

    @Override
    public String path() {
        return "/";
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        if (!"audio".equals(request.uri.getRawAuthority())) {
            return null;
        }
        String key = "audio" + request.uri.getRawPath();
        File file = dataFile("oss/" + BUCKET + "/" + key);
        if (key.contains("..") || !file.isFile()) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        int status = 200;
        String range = request.header("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int start = Integer.parseInt(range.substring(6, range.length() - 1));
            if (start > 0 && start < bytes.length) {
                bytes = Arrays.copyOfRange(bytes, start, bytes.length);
                status = 206;
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Answer answer = new Answer(status, "application/octet-stream", bytes);
        answer.headers.put("Last-Modified", format.format(new Date(file.lastModified() / 1000 * 1000)));
        answer.headers.put("ETag", "\"" + Long.toHexString(file.length()) + "-" + Long.toHexString(file.lastModified()) + "\"");
        answer.headers.put("x-oss-request-id", Long.toHexString(System.nanoTime()));
        return answer;
    }
}
