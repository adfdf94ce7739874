/*
 * Stand-in for the oldest version's news API (newsfeed.RetroFitApi: ApiInterface.getPostsMobile()) and its image
 * host. Serves a local folder: news.json is the list, {"success": true, "posts": [{"id", "title", "detail",
 * "image"}, ...]}, where each "image" names a file in the folder; GET /posts/mobile answers that list with each
 * image turned into this server's URL /images/<file>, and GET /images/<file> serves the file. Built like
 * pexels.PexelsServer, on pexels.LocalServer. Binds 127.0.0.1 only; no network.
 */
package news;

import pexels.LocalServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

public class NewsServer extends LocalServer<NewsServer> {
    /** The list's path under baseUrl(), for the app's ApiInterface: @GET("posts/mobile"). */
    public static final String LIST_PATH = "posts/mobile";

    private final File folder;
    private final JsonObject list;
    private final Set<String> images = new LinkedHashSet<>();

    /** Reads folder/news.json; throws UncheckedIOException if it or an image it names is missing or unreadable. */
    public NewsServer(File folder) {
        this.folder = folder;
        try {
            list = JsonParser.parseString(Files.readString(new File(folder, "news.json").toPath(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement post : list.getAsJsonArray("posts")) {
                String image = post.getAsJsonObject().get("image").getAsString();
                if (!new File(folder, image).isFile()) throw new IOException("news.json: no image file " + image);
                images.add(image);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JsonParseException | IllegalStateException | NullPointerException | ClassCastException e) {
            throw new UncheckedIOException(new IOException("news.json: " + e, e));
        }
    }

    /** The API base, "http://127.0.0.1:PORT/"; the list is at baseUrl() + LIST_PATH. */
    public String baseUrl() {
        return host() + "/";
    }

    @Override
    protected void respond(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            sendError(ex, 405, "Method not allowed");
        } else if (path.equals("/" + LIST_PATH)) {
            JsonObject body = list.deepCopy();
            for (JsonElement post : body.getAsJsonArray("posts")) {
                JsonObject p = post.getAsJsonObject();
                p.addProperty("image", baseUrl() + "images/" + p.get("image").getAsString());
            }
            send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && images.contains(path.substring(8))) {
            String file = path.substring(8);
            String type = URLConnection.guessContentTypeFromName(file);
            send(ex, 200, type != null ? type : "application/octet-stream",
                    Files.readAllBytes(new File(folder, file).toPath()));
        } else {
            sendError(ex, 404, "Not found");
        }
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("error", message);
        send(ex, code, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
    }


    /** Manual run: java news.NewsServer [port] [folder] (Gson on the class path); serves stubs/news by default. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File folder = new File(args.length > 1 ? args[1] : "stubs/news");
        NewsServer server = new NewsServer(folder).start(port);
        System.out.println("News stand-in serving " + folder + " at " + server.baseUrl() + LIST_PATH);
    }
}
