/*
 * Stand-in support for Firebase Realtime Database and Cloud Firestore (com.google.firebase.database,
 * com.google.firebase.firestore): reads the local JSON file that stands for the project's data. The file is the
 * one the system property "firebase.data" names (default "stubs/firebase/data.json", relative to the working
 * directory); it is read afresh on every query. A top-level key is a database path / a collection name; a
 * collection is an array of objects, each a document whose "id" field is the document id. Whole numbers come
 * back as Long, other numbers as Double, as Firebase gives them.
 * data.json's images: fileUrlSmall is a plain relative path (Glide, which the wallpaper grids use, reads it as a
 * file under the working directory; it can't open a relative "file:" URL), fileUrlLarge a relative file URL
 * (java.net.URL, which ImageSlider's download uses, opens it under the working directory).
 */
package firebase;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalData {
    private LocalData() {}

    public static File file() {
        return new File(System.getProperty("firebase.data", "stubs/firebase/data.json"));
    }

    /** The file's top-level object; IOException if the file is missing, unreadable or not a JSON object. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read() throws IOException {
        File f = file();
        if (!f.isFile()) throw new FileNotFoundException("no Firebase stand-in data file " + f.getAbsolutePath());
        Object root;
        try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            root = normalize(new Gson().fromJson(in, Object.class));
        } catch (JsonParseException e) {
            throw new IOException(f + ": " + e.getMessage(), e);
        }
        if (!(root instanceof Map)) throw new IOException(f + ": not a JSON object");
        return (Map<String, Object>) root;
    }

    private static Object normalize(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 0x1p63 ? (Object) (long) d : value;
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put((String) e.getKey(), normalize(e.getValue()));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<?>) value) copy.add(normalize(o));
            return copy;
        }
        return value;
    }
}
