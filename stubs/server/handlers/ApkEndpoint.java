// Stand-in for the APK download host: GET /apk/<appcode>_V<version>_<channel>.apk gives an
// archive built for that release of versions.json (its manifest names the version); other names
// are 404.
package server.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Endpoint;

public class ApkEndpoint extends Endpoint {
    static final String PATH = "/apk/";

    static String fileName(JsonObject release) {
        return "luck_V" + release.get("newVersionName").getAsString() + "_"
                + release.get("channelId").getAsString() + ".apk";
    }

    @Override
    public String path() {
        return PATH;
    }

    @Override
    protected Answer answer(Request request) throws IOException {
        String name = request.path.substring(PATH.length());
        for (JsonElement element : data("versions.json").getAsJsonArray()) {
            JsonObject release = element.getAsJsonObject();
            if (fileName(release).equals(name)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                    zip.write(("Manifest-Version: 1.0\nVersion-Name: " + release.get("newVersionName").getAsString()
                            + "\nVersion-Code: " + release.get("newVersionCode").getAsInt() + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return new Answer(200, "application/vnd.android.package-archive", bytes.toByteArray());
            }
        }
        return null;
    }
}
