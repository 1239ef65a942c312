// Stands in for the crash-reporting SDK's parser of the binary images (shared libraries) of a native crash (no registry serves that SDK).
package unnamed;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

final class BinaryImageParser {
    private final Context context;
    private final LibraryListEncoder encoder;

    BinaryImageParser(Context context, LibraryListEncoder encoder) {
        this.context = context;
        this.encoder = encoder;
    }

    /** One entry per non-empty line that names a shared library. */
    List<String> parse(String text) {
        List<String> images = new ArrayList<>();
        for (String line : text.split("\n")) {
            String image = encoder.encode(line);
            if (image.endsWith(".so") || image.contains(".so ")) {
                images.add(image);
            }
        }
        return images;
    }

    static byte[] toBytes(List<String> images) {
        return new JSONArray(images).toString().getBytes();
    }
}
