/*
 * Stand-in for the online folder service, which cannot be reached here. It serves a real folder
 * of this machine in the page format that de.daldara.gdatalibrary.android.Gdata parses: folder
 * pages (/f/...), file pages (/v/...) and the raw files (/raw/...). Plain JDK, bound to 127.0.0.1.
 *
 * Start: java stubs/FolderServer.java <folder> [port]   (it prints the weblink to type into the app)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderServer {

    private static final String FOLDER_TYPE = "application/vnd.google-apps.folder";
    private static final List<String> AUDIO = Arrays.asList("flac", "mp3", "ogg", "wma");
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] pairs = { "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif",
                "image/gif", "mp3", "audio/mpeg", "ogg", "application/ogg", "flac",
                "application/x-flac", "wma", "audio/x-ms-wma", "pdf", "application/pdf", "csv",
                "text/csv", "htm", "text/html", "html", "text/html", "java", "text/x-java" };
        for (int i = 0; i < pairs.length; i += 2) {
            TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Weblink: " + weblink(server));
    }

    /** Serves the folder on 127.0.0.1; port 0 takes a free port. */
    public static HttpServer start(File folder, int port) throws IOException {
        final File root = folder.getCanonicalFile();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
        return server;
    }

    /** The link of the served folder itself. */
    public static String weblink(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/f/";
    }

    private static void handle(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String kind = slash < 0 ? path : path.substring(0, slash + 1);
        String rel = slash < 0 ? "" : path.substring(slash + 1);
        File file = new File(root, rel);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = null;
        String type = "text/html; charset=UTF-8";
        if (kind.equals("/f/") && file.isDirectory()) {
            body = folderPage(file, file.equals(root) ? "" : rel, base);
        } else if (kind.equals("/v/") && file.isFile()) {
            body = filePage(file, rel, base);
        } else if (kind.equals("/raw/") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            type = mimeType(file.getName());
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A title and, for each child, the JSON object whose fields Gdata.getFolder reads in order. */
    private static byte[] folderPage(File folder, String rel, String base) {
        StringBuilder page = new StringBuilder("<html><head><title>" + folder.getName()
                + " - Folder</title></head><body><script>var entries = [");
        File[] children = folder.listFiles();
        Arrays.sort(children);
        for (File child : children) {
            boolean dir = child.isDirectory();
            String childPath = encodePath(rel.isEmpty() ? child.getName() : rel + "/" + child.getName());
            String type = dir ? FOLDER_TYPE : mimeType(child.getName());
            String thumbnail = type.startsWith("image/")
                    ? "\"" + escape(base + "/raw/" + childPath + "={size}") + "\"" : "null";
            long modified = child.lastModified();
            page.append("{\"description\":\"\",\"docType\":\"").append(dir ? "FOLDER" : "BLOB")
                    .append("\",\"editable\":false,\"iconUrl\":null,\"importance\":0")
                    .append(",\"lastModifiedByMeMillis\":").append(modified)
                    .append(",\"lastModifiedMillis\":").append(modified)
                    .append(",\"lastOpenedByMeMillis\":").append(modified)
                    .append(",\"mimeType\":\"").append(escape(type))
                    .append("\",\"name\":\"").append(child.getName().replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"objectId\":\"").append(Integer.toHexString(childPath.hashCode()))
                    .append("\",\"openUrl\":\"").append(escape(base + (dir ? "/f/" : "/v/") + childPath))
                    .append("\",\"starred\":false,\"storageBytesUsed\":").append(dir ? 0 : child.length())
                    .append(",\"thumbnailUrl\":").append(thumbnail).append(",\"version\":1},");
        }
        return page.append("];</script></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A picture as the viewer's image, audio as the file entry; other files give a bare page. */
    private static byte[] filePage(File file, String rel, String base) {
        String raw = base + "/raw/" + encodePath(rel);
        String name = file.getName();
        StringBuilder page = new StringBuilder("<html><head><title>" + name + " - File</title></head><body>");
        if (mimeType(name).startsWith("image/")) {
            page.append("<img id=\"texmex-image\" class=\"texmex-image\" src=\"").append(raw).append("\" />");
        } else if (AUDIO.contains(extension(name))) {
            page.append("<script>var file = {\"filename\":\"")
                    .append(name.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"downloadUrl\":\"").append(escape(raw))
                    .append("\",\"sizeInBytes\":").append(file.length()).append("};</script>");
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String encodePath(String rel) {
        StringBuilder encoded = new StringBuilder();
        for (String segment : rel.split("/")) {
            if (encoded.length() > 0) {
                encoded.append('/');
            }
            encoded.append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return encoded.toString();
    }

    /** Slashes escaped as in JSON text. */
    private static String escape(String value) {
        return value.replace("/", "\\/");
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static String mimeType(String name) {
        return TYPES.getOrDefault(extension(name), "application/octet-stream");
    }
}
