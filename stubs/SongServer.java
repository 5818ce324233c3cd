/*
 * Stand-in for the app's song web service, which can't be had here. It serves the four methods
 * that UtilFunctions calls, from stubs/songs.txt, and answers {"Result":[...]}.
 * Run from the project's root: java stubs/SongServer.java PORT
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SongServer {
    /** Songs by id: song|songId|categoryId|songName|artistName|songPath|ringtonePath|picturePath. */
    static final Map<String, String[]> songs = new LinkedHashMap<>();
    /** Song ids by "fav|userId", "recent|userId" and "recommend|appDevId". */
    static final Map<String, String[]> lists = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/songs.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if (f[0].equals("song")) songs.put(f[1], f);
            else lists.put(f[0] + "|" + f[1], f[2].split(","));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = answer(path.substring(path.lastIndexOf('/') + 1), request(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("SongServer listening on port " + args[0]);
    }

    /** The fields of the form field json, {key:value,...} with unquoted keys; null values left out. */
    static Map<String, String> request(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.startsWith("json=")) continue;
            String json = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8).replaceAll("[{}\"\\s]", "");
            for (String field : json.split(",")) {
                String[] kv = field.split(":", 2);
                if (kv.length == 2 && !kv[1].equals("null")) fields.put(kv[0], kv[1]);
            }
        }
        return fields;
    }

    static String answer(String method, Map<String, String> request) {
        List<String[]> result = new ArrayList<>();
        String[] ids = null;
        switch (method) {
            case "wsAppCategoryWiseSongListNew":
                String category = request.get("categoryId");
                for (String[] song : songs.values()) {
                    if (category == null || song[2].equals(category)) result.add(song);
                }
                break;
            case "wsAppRecommendationList":
                ids = lists.get("recommend|" + request.get("appDevId"));
                break;
            case "wsUserRecentHistory":
                ids = lists.get("recent|" + request.get("userId"));
                break;
            case "wsUserFavouriteList":
                ids = lists.get("fav|" + request.get("userId"));
                break;
        }
        if (ids != null) {
            for (String id : ids) result.add(songs.get(id));
        }
        StringBuilder json = new StringBuilder("{\"Result\":[");
        for (String[] song : result) {
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"songId\":").append(quote(song[1]))
                    .append(",\"songName\":").append(quote(song[3]))
                    .append(",\"artistName\":").append(quote(song[4]))
                    .append(",\"songPath\":").append(quote(song[5]))
                    .append(",\"ringtonePath\":").append(quote(song[6]))
                    .append(",\"picturePath\":").append(quote(song[7])).append('}');
        }
        return json.append("]}").toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
