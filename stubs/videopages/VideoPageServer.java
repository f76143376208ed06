/*
 * Replacement for the video pages' server, which can't be had here. It serves, on 127.0.0.1, each
 * file of a folder as a page, /page/NAME, whose og:video tag points at /video/NAME, the file itself;
 * any other path is an index of the pages, with no video. Start: java VideoPageServer.java PORT FOLDER
 */
package videopages;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoPageServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            byte[] body;
            if (!file.isFile()) {
                StringBuilder index = new StringBuilder("<html><body>");
                for (String name : folder.list()) {
                    index.append("<a href=\"").append(base).append("/page/").append(name).append("\">").append(name).append("</a><br>");
                }
                body = index.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/video/")) {
                body = Files.readAllBytes(file.toPath());
            } else {
                body = ("<html><head><meta property=\"og:video\" content=\"" + base + "/video/" + file.getName()
                        + "\"></head><body>" + file.getName() + "</body></html>").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " at http://127.0.0.1:" + args[0] + "/");
    }
}
