// Stand-in for the game's server and the country look-up service, which can't be had here: a small
// HTTP server on the JDK's own com.sun.net.httpserver that keeps the games it is sent (in memory)
// and answers the game's Post, Get, Rating and Confirm requests and the country look-up from them.
// Start: java stubs/server/gameserver/GameServer.java PORT [COUNTRY]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    /** A kept game: the fields the game posts, trimmed of the game's fixed-width padding. */
    record Game(String id, String name, int level, String health, String rockets, String field) {
        int kills() {
            for (String record : field.split("#")) {
                String[] parts = record.split("\\*");
                if (parts[0].equals("kill") && parts.length > 1) return Integer.parseInt(parts[1]);
            }
            return 0;
        }
    }

    final Map<String, Game> games = new ConcurrentHashMap<>();
    final HttpServer server;

    public GameServer(int port, String country) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/antiaircraft.php", ex -> {
            Map<String, String> form = decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Game game = new Game(form.getOrDefault("id", "").trim(), form.getOrDefault("name", "").trim(),
                    Integer.parseInt(form.getOrDefault("level", "0").trim()), form.getOrDefault("health", "0").trim(),
                    form.getOrDefault("q_rock", "0").trim(), form.getOrDefault("field", "").trim());
            games.put(game.id(), game);
            reply(ex, "Ok");
        });
        server.createContext("/cgi-bin/antiaircraft_g.php", ex -> {
            Game g = games.get(decode(ex.getRequestURI().getRawQuery()).getOrDefault("id", "").trim());
            reply(ex, g == null ? "unknown;"
                    : String.join("+", g.id(), g.name(), Integer.toString(g.level()), g.health(), g.rockets(), g.field()) + ";");
        });
        server.createContext("/cgi-bin/antiaircraft_pr.php", ex -> {
            List<Game> best = new ArrayList<>(games.values());
            best.sort(Comparator.comparingInt(Game::level).thenComparingInt(Game::kills).reversed());
            StringBuilder rating = new StringBuilder();
            for (Game g : best) {
                rating.append(String.join("+", g.name(), Integer.toString(g.level()), g.health(), g.rockets(),
                        Integer.toString(g.kills()))).append('&');
            }
            reply(ex, rating.toString());
        });
        server.createContext("/cgi-bin/antiaircraft_cm.php", ex -> reply(ex, "Ok"));
        server.createContext("/json", ex -> reply(ex, "{\"status\":\"success\",\"country\":\"" + country
                + "\",\"region\":\"\",\"countryCode\":\"" + country + "\",\"query\":\"127.0.0.1\"}"));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> decode(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        String country = args.length > 1 ? args[1] : Locale.getDefault().getCountry();
        GameServer s = new GameServer(Integer.parseInt(args[0]), country);
        System.out.println("game server stand-in on http://127.0.0.1:" + s.port() + " (country " + country + ")");
    }
}
