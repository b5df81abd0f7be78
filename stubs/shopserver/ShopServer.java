// Stands in for the shop backend: a local HTTP server answering each route from a folder of reply files.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 商城后台替身：路由 s=wkclient/a/b 由 folder 下的 a_b.png 或 a_b.json 作答，
 * 没有文件时回答成功与空 data；每个请求的路由与字段打印一行并记录下来。
 */
public class ShopServer {

    /** 一次请求：路由（s= 的值）与字段（文件字段的值为文件名） */
    public static class Request {
        public final String route;
        public final Map<String, String> fields;

        Request(String route, Map<String, String> fields) {
            this.route = route;
            this.fields = fields;
        }
    }

    private static final String EMPTY = "{\"code\":0,\"message\":\"\",\"data\":{}}";
    private final HttpServer server;
    private final File folder;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public ShopServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** 某路由（如 wkclient/member/memberLogin）的最后一次请求，没有则为 null */
    public Request last(String route) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).route.equals(route)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String route = decode(exchange.getRequestURI().getRawQuery()).get("s");
        if (route == null) {
            route = exchange.getRequestURI().getPath().substring(1);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = type != null && type.startsWith("multipart/")
                ? multipart(body, type) : decode(new String(body, UTF_8));
        requests.add(new Request(route, fields));
        System.out.println(route + " " + fields);

        String name = route.replaceFirst("^wkclient/", "").replace('/', '_');
        File png = new File(folder, name + ".png");
        File json = new File(folder, name + ".json");
        byte[] reply = png.isFile() ? Files.readAllBytes(png.toPath())
                : json.isFile() ? Files.readAllBytes(json.toPath()) : EMPTY.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", png.isFile() ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> decode(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String file = attribute(head, "filename");
            String value = part.substring(end + 4, part.length() - 2);
            fields.put(attribute(head, "name"), file != null ? file : new String(value.getBytes(ISO_8859_1), UTF_8));
        }
        return fields;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** 手动运行：java shopserver.ShopServer 端口 回复目录 */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("shop server at " + server.url());
    }
}
