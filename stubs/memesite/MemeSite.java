/*
 * Stand-in for the meme site that the app reads (http://alltheragefaces.com), for tests and the
 * start launcher. Every answer is computed from the catalogue in stubs/memes.txt and the request:
 * the popular list, the search, their pages, and a one-colour PNG for each meme. stubs/hosts
 * points the site's host name at this server on 127.0.0.1:80.
 */
package memesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MemeSite {

    static final int PER_PAGE = 8;

    private static HttpServer server;

    /** Starts the server once for this JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final List<String[]> catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/memes.txt"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                catalogue.add(line.trim().split(" ", 2));
            }
        }
        catalogue.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> answer(exchange, catalogue));
        server.start();
    }

    private static void answer(HttpExchange exchange, List<String[]> catalogue) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.startsWith("/images/")) {
            for (String[] meme : catalogue) {
                if (path.equals(imagePath(meme[1]))) {
                    send(exchange, "image/png", png(meme[1].hashCode() & 0xFFFFFF));
                    return;
                }
            }
        } else if (path.isEmpty() || path.equals("/") || path.startsWith("/search/")) {
            String term = path.startsWith("/search/") ? URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(8), StandardCharsets.UTF_8) : null;
            List<String> names = new ArrayList<>();
            for (String[] meme : catalogue) {
                if (term == null || meme[1].toLowerCase(Locale.ROOT)
                        .contains(term.replace('-', ' ').toLowerCase(Locale.ROOT))) {
                    names.add(meme[1]);
                }
            }
            send(exchange, "text/html; charset=utf-8", page(names, term, pageNumber(query)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static int pageNumber(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("page=")) {
                try {
                    return Integer.parseInt(pair.substring(5));
                } catch (NumberFormatException e) {
                    return 1;
                }
            }
        }
        return 1;
    }

    private static String page(List<String> names, String term, int current) {
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (int i = (current - 1) * PER_PAGE; i >= 0 && i < Math.min(names.size(), current * PER_PAGE); i++) {
            html.append("<div class=\"face-block\"><div class=\"image\"><img src=\"")
                    .append(imagePath(names.get(i))).append("\"></div><div class=\"title\">")
                    .append(names.get(i)).append("</div></div>\n");
        }
        html.append("<div class=\"pagination-wrapper\">");
        String base = term == null ? "/" : "/search/" + URLEncoder.encode(term, StandardCharsets.UTF_8);
        for (int p = 1; p <= (names.size() + PER_PAGE - 1) / PER_PAGE; p++) {
            html.append("<a class=\"").append(p == current ? "page-item current" : "page-item")
                    .append("\" href=\"").append(base).append("?sort=popularity&amp;page=").append(p)
                    .append("\">").append(p).append("</a>");
        }
        return html.append("</div>\n</body></html>\n").toString();
    }

    static String imagePath(String name) {
        return "/images/" + name.toLowerCase(Locale.ROOT).replace(' ', '-') + ".png";
    }

    /** A 16 by 16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                deflater.write(0);
                for (int x = 0; x < 16; x++) {
                    deflater.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(data, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream data, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        data.writeInt(body.length);
        data.write(typeBytes);
        data.write(body);
        data.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
