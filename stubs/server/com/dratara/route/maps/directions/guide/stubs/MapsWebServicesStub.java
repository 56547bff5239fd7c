/*
 * Stand-in for the Google Maps web services the route finder (ui.view.general_map_activity) calls:
 * Places Autocomplete, Geocoding and Distance Matrix, which cannot be reached here. It serves their
 * paths and the JSON fields the app reads on 127.0.0.1, doing the work over the small place list
 * below (the app's own landmarks and some cities). The app's base URL for these services is the
 * string resource maps_api_base; src/test/res points it at this server.
 * Run: java stubs/server/com/dratara/route/maps/directions/guide/stubs/MapsWebServicesStub.java [port]
 * (default 18085). Tests: HttpServer server = MapsWebServicesStub.start(18085); ... server.stop(0);
 */
package com.dratara.route.maps.directions.guide.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MapsWebServicesStub {

    public static final int DEFAULT_PORT = 18085;

    /** name;latitude;longitude. Landmarks as the app's lists name and place them, then cities. */
    static final String[] PLACES = {
            "Eiffel Tower;48.859582;2.299321",
            "Fish Hook Bay;-32.023671;115.450607",
            "Horse Shoe Bay Cove;30.549617;-98.359296",
            "Youshan North Peak;23.470032;120.957332",
            "Statue of Liberty;40.688863;-74.044693",
            "Taj Mahal;27.174437;78.042202",
            "Tower of London;51.508887;-0.078705",
            "Roman Colosseum;41.889962;12.492078",
            "Buckingham Palace;51.502168;-0.142023",
            "Tower Bridge;51.505204;-0.075606",
            "Great Pyramid of Giza;29.980379;31.134161",
            "Hanging Garden of Babylon;-22.832188;-45.707003",
            "Mausoleum at Halicarnassus;37.038205;27.424222",
            "Temple of Artemis;37.948366;27.363773",
            "Great Wall of China;40.4319077;116.5703749",
            "Petra;30.3284590;35.4421735",
            "London;51.507351;-0.127758",
            "Paris;48.856614;2.352222",
            "New York;40.712776;-74.005974",
            "Delhi;28.704060;77.102493",
            "Tokyo;35.676192;139.650311",
            "Rome;41.902783;12.496366",
            "Cairo;30.044420;31.235712",
            "Sydney;-33.868820;151.209296",
            "Karachi;24.860735;67.001137",
            "Lahore;31.520370;74.358749",
    };

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Maps web services stand-in on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port and returns it, so the caller can stop it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/maps/api/place/autocomplete/json", handler(MapsWebServicesStub::autocomplete));
        server.createContext("/maps/api/geocode/json", handler(MapsWebServicesStub::geocode));
        server.createContext("/maps/api/distancematrix/json", handler(MapsWebServicesStub::distanceMatrix));
        server.start();
        return server;
    }

    interface Service {
        String answer(Map<String, String> query);
    }

    static HttpHandler handler(Service service) {
        return exchange -> {
            byte[] body = service.answer(query(exchange)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
        }
        return params;
    }

    /** predictions[].description: every place whose name contains the input, ignoring case. */
    static String autocomplete(Map<String, String> query) {
        String input = query.getOrDefault("input", "");
        if (input.isEmpty()) return "{\"predictions\":[],\"status\":\"INVALID_REQUEST\"}";
        StringBuilder predictions = new StringBuilder();
        for (String place : PLACES) {
            String name = place.split(";")[0];
            if (!name.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT))) continue;
            if (predictions.length() > 0) predictions.append(',');
            predictions.append("{\"description\":\"").append(escape(name)).append("\"}");
        }
        return "{\"predictions\":[" + predictions + "],\"status\":\""
                + (predictions.length() > 0 ? "OK" : "ZERO_RESULTS") + "\"}";
    }

    /** results[0].formatted_address and results[0].geometry.location of the place named. */
    static String geocode(Map<String, String> query) {
        String address = query.getOrDefault("address", "");
        if (address.isEmpty()) return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        String[] place = find(address);
        if (place == null) return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        return "{\"results\":[{\"formatted_address\":\"" + escape(place[0]) + "\",\"geometry\":{\"location\":{\"lat\":"
                + place[1] + ",\"lng\":" + place[2] + "}}}],\"status\":\"OK\"}";
    }

    /** rows[0].elements[0]: great-circle distance, and the time at the mode's speed. */
    static String distanceMatrix(Map<String, String> query) {
        String origin = query.getOrDefault("origins", ""), destination = query.getOrDefault("destinations", "");
        if (origin.isEmpty() || destination.isEmpty())
            return "{\"destination_addresses\":[],\"origin_addresses\":[],\"rows\":[],\"status\":\"INVALID_REQUEST\"}";
        String[] from = find(origin), to = find(destination);
        String element;
        if (from == null || to == null) {
            element = "{\"status\":\"NOT_FOUND\"}";
        } else {
            long meters = Math.round(haversine(Double.parseDouble(from[1]), Double.parseDouble(from[2]),
                    Double.parseDouble(to[1]), Double.parseDouble(to[2])));
            String mode = query.getOrDefault("mode", "driving");
            double kmPerHour = mode.equals("walking") ? 5 : mode.equals("bicycling") ? 15 : 50;
            long seconds = Math.round(meters / (kmPerHour / 3.6));
            String distanceText = meters < 1000 ? meters + " m" : String.format(Locale.US, "%.1f km", meters / 1000.0);
            element = "{\"distance\":{\"text\":\"" + distanceText + "\",\"value\":" + meters + "},\"duration\":{\"text\":\""
                    + durationText(seconds) + "\",\"value\":" + seconds + "},\"status\":\"OK\"}";
        }
        return "{\"destination_addresses\":[\"" + (to == null ? "" : escape(to[0])) + "\"],\"origin_addresses\":[\""
                + (from == null ? "" : escape(from[0])) + "\"],\"rows\":[{\"elements\":[" + element + "]}],\"status\":\"OK\"}";
    }

    /**
     * {name, lat, lng} for "lat,lng" or a listed name: the same name ignoring case first, else a name
     * containing the text or contained in it ("Great Pyramid", "The Roman Colosseum"). null if unknown.
     */
    static String[] find(String text) {
        String[] latLng = text.split(",");
        if (latLng.length == 2) {
            try {
                return new String[]{text, String.valueOf(Double.parseDouble(latLng[0].trim())),
                        String.valueOf(Double.parseDouble(latLng[1].trim()))};
            } catch (NumberFormatException notCoordinates) {
                // a name with a comma in it
            }
        }
        String wanted = text.toLowerCase(Locale.ROOT);
        String[] partial = null;
        for (String place : PLACES) {
            String[] fields = place.split(";");
            String name = fields[0].toLowerCase(Locale.ROOT);
            if (name.equals(wanted)) return fields;
            if (partial == null && (name.contains(wanted) || wanted.contains(name))) partial = fields;
        }
        return partial;
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** As the service writes it: "1 min", "15 mins", "2 hours 5 mins", "3 days 4 hours". */
    static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0)), hours = minutes / 60, days = hours / 24;
        if (days > 0) return plural(days, "day") + " " + plural(hours % 24, "hour");
        if (hours > 0) return plural(hours, "hour") + " " + plural(minutes % 60, "min");
        return plural(minutes, "min");
    }

    static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
