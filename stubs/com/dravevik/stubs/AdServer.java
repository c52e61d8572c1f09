package com.dravevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A plain stand-in of the DraveVik ad server, for tests and tries on this machine; it is not the real ad service.
 *
 * POST /v1/TOKEN/KIND/android (KIND: banner, animated, full) answers an ad page for a token that has an ad,
 * with an access cookie, and an empty body for any other token. POST on that path plus /feedback records the
 * feedback with its Cookie header. Start it by hand with
 *     java stubs/com/dravevik/stubs/AdServer.java PORT TOKEN=TYPE,TARGET[,MARKET...] ...
 * e.g. 8080 mytoken=link,https://example.org/ and point the library at it with -Ddravevik.server=http://127.0.0.1:8080/
 */
public final class AdServer {

    /** One feedback request as it reached the server. */
    public static final class Feedback {
        public final String path;
        public final String body;
        public final String cookie;

        Feedback(String path, String body, String cookie) {
            this.path = path;
            this.body = body;
            this.cookie = cookie;
        }
    }

    private final HttpServer server;
    private final Map<String, String[]> ads = new ConcurrentHashMap<>();
    private final AtomicInteger bannerIds = new AtomicInteger();
    /** The feedback received so far, oldest first. */
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    /** The value of the last access cookie handed out. */
    public volatile String lastAccess;

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    /** Gives the token an ad of that type ("app" or "link") for that target, listing the markets of an app. */
    public void addAd(String token, String type, String target, String... markets) {
        String[] ad = new String[markets.length + 2];
        ad[0] = type;
        ad[1] = target;
        System.arraycopy(markets, 0, ad, 2, markets.length);
        ads.put(token, ad);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] parts = path.split("/");
        String answer = "";

        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "");
            return;
        }
        if (path.endsWith("/android/feedback")) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            System.out.println("feedback " + path + " " + cookie + " " + body);
            feedback.add(new Feedback(path, body, cookie));
        } else if (parts.length == 5 && path.endsWith("/android")) {
            String[] ad = ads.get(parts[2]);
            if (ad != null) {
                lastAccess = UUID.randomUUID().toString();
                exchange.getResponseHeaders().add("Set-Cookie", "X-DraveVik-Access=" + lastAccess);
                answer = page(ad);
            }
        } else {
            send(exchange, 404, "");
            return;
        }
        send(exchange, 200, answer);
    }

    private String page(String[] ad) {
        StringBuilder markets = new StringBuilder();
        for (String market : Arrays.copyOfRange(ad, 2, ad.length))
            markets.append(markets.length() == 0 ? "\"" : ",\"").append(market).append('"');
        String settings = "{\"type\":\"" + ad[0] + "\",\"target\":\"" + ad[1] + "\",\"bannerId\":\"" + bannerIds.incrementAndGet()
                + "\",\"markets\":[" + markets + "],\"successTime\":1000,\"animationTime\":500,\"keepTime\":1500}";
        return "<html><body>\n"
                + "<a href=\"#\" onclick=\"DraveVik.click()\">" + ad[1] + "</a>\n"
                + "<button onclick=\"DraveVik.close(1)\">Close</button>\n"
                + "<script>DraveVik.params('" + settings + "'); DraveVik.show();</script>\n"
                + "</body></html>\n";
    }

    private static void send(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer(Integer.parseInt(args[0]));
        for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
            String[] ad = arg.substring(arg.indexOf('=') + 1).split(",");
            adServer.addAd(arg.substring(0, arg.indexOf('=')), ad[0], ad[1], Arrays.copyOfRange(ad, 2, ad.length));
        }
        System.out.println("DraveVik ad server stand-in on " + adServer.url());
    }
}
