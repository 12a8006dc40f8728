// Stand-in for the fusion SDK's backend (qd.unionsdk.example) and its log hosts (report.example,
// stats.example), which can't be had. Checks what the SDK sends (the app id and the sign: md5 over
// "key^value" of the sorted fields, then the app secret) and answers from the request: auth code,
// openid and order ids are derived from the posted fields. Every request is kept for tests.
// The newest version of the app is a setting (standin.latest.<app_id>); its update file is served
// whole or by byte ranges, and the update list (update.example, the address LRMasterHttp.URL_UPDATE_GAME
// leaves empty) names it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FusionBackend implements HttpHandler {
    /** The app registered here: manifest meta-data QC_APPGAME_APPID and QC_APPGAME_SECRET. */
    public static final String APP_ID = "10001";
    public static final String APP_SECRET = "standin-fusion-secret";

    /** One received request and the answer it got. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public volatile String response;

        Request(String host, String path, Map<String, String> params, Map<String, List<String>> headers) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }
    }

    private static final List<Request> RECEIVED = new ArrayList<>();

    /** The requests received so far for host and path, oldest first. */
    public static List<Request> received(String host, String path) {
        List<Request> out = new ArrayList<>();
        synchronized (RECEIVED) {
            for (Request r : RECEIVED) {
                if (r.host.equals(host) && r.path.equals(path)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = StandInServer.host(exchange);
        String path = StandInServer.pathOnHost(exchange);
        Map<String, String> params = StandInServer.parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(StandInServer.parseForm(readBody(exchange.getRequestBody())));
        Request request = new Request(host, path, params, exchange.getRequestHeaders());
        synchronized (RECEIVED) {
            RECEIVED.add(request);
        }
        String release = latest(APP_ID, null);
        if (release != null && path.equals("/apk/" + APP_ID + "-" + release + ".apk")) {
            serveApk(exchange, request, apk(APP_ID, release));
            return;
        }
        if (path.startsWith("/pages/")) {
            // the agreement pages that /v1/game-config links to
            request.response = "<html><body><h1>" + path.substring(7) + "</h1><p>app " + params.get("app_id") + "</p></body></html>";
            StandInServer.send(exchange, 200, "text/html", request.response);
            return;
        }
        if (host.equals("update.example")) {
            // the update list (do=filter_data): the newest release of the app map[title], as an array
            String appId = params.get("map[title]");
            String version = latest(appId, "1");
            JsonObject newest = content("ext1", version);
            newest.addProperty("ext4", "");
            newest.addProperty("url", System.getProperty("server.qd.unionsdk.example", "") + "/apk/" + appId + "-" + version + ".apk");
            JsonArray list = new JsonArray();
            list.add(newest);
            request.response = list.toString();
            StandInServer.send(exchange, 200, "application/json", request.response);
            return;
        }
        JsonObject answer = answer(host, path, params);
        if (answer == null) {
            StandInServer.send(exchange, 404, "application/json", "{\"ret\":0,\"msg\":\"no such path: " + path + "\"}");
            return;
        }
        request.response = answer.toString();
        StandInServer.send(exchange, 200, "application/json", request.response);
    }

    JsonObject answer(String host, String path, Map<String, String> p) {
        if (host.equals("qd.unionsdk.example") && path.equals("/gapi/pushClickLog")) {
            if (!APP_ID.equals(p.get("app_id")) || isEmpty(p.get("content"))) {
                return fail("app_id and content are required");
            }
            return ok(content("type", p.get("type")));
        }
        if (host.equals("qd.unionsdk.example") && path.equals("/v1/game-config")) {
            if (!APP_ID.equals(p.get("app_id"))) {
                return fail("unknown app_id");
            }
            String pages = System.getProperty("server.qd.unionsdk.example", "") + "/pages/";
            JsonObject compact = content("child_url", pages + "child?app_id=" + APP_ID);
            compact.addProperty("privacy_url", pages + "privacy?app_id=" + APP_ID);
            compact.addProperty("serve_url", pages + "serve?app_id=" + APP_ID);
            JsonObject content = new JsonObject();
            content.add("compact", compact);
            JsonObject answer = ok(content);
            answer.addProperty("usual_problem_url", pages + "problem?app_id=" + APP_ID);
            return answer;
        }
        // every other path is a signed request
        String refusal = checkSigned(p);
        if (refusal != null) {
            return fail(refusal);
        }
        if (host.equals("report.example") || host.equals("stats.example")) {
            return path.equals("/v2/log/common") ? ok(content("event", p.get("event"))) : null;
        }
        switch (path) {
            case "/v2/init": {
                // the newest version of the app (-Dstandin.latest.<app_id>=<versionCode>), else the
                // version the game runs, which offers no update
                String latest = latest(p.get("app_id"), p.get("gv"));
                boolean newer = !latest.equals(p.get("gv"));
                String base = System.getProperty("server.qd.unionsdk.example", "");
                JsonObject content = content("upVersion", latest);
                content.addProperty("upContent", newer ? "新版本 " + latest : "");
                content.addProperty("upContentUrl", newer ? base + "/pages/update?app_id=" + APP_ID + "&version=" + latest : "");
                content.addProperty("upDownloadUrl", newer ? base + "/apk/" + APP_ID + "-" + latest + ".apk" : "");
                return ok(content);
            }
            case "/v2/union": {
                JsonObject extra = parseObject(p.get("extra"));
                if (extra == null || extra.size() == 0) {
                    return fail("no channel login data");
                }
                String channelUser = extra.has("uid") ? extra.get("uid").getAsString()
                        : extra.has("name") ? extra.get("name").getAsString() : extra.toString();
                JsonObject content = content("auth_code", md5("auth|" + p.get("uid") + "|" + p.get("extra") + "|" + p.get("time")));
                content.addProperty("openid", md5("openid|" + APP_ID + "|" + p.get("channel") + "|" + channelUser));
                if (extra.has("uid")) {
                    content.addProperty("channel_unique_id", extra.get("uid").getAsString());
                }
                return ok(content);
            }
            case "/v2/union_pay": {
                int money;
                try {
                    money = Integer.parseInt(p.get("money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    return fail("invalid money");
                }
                String orderSn = p.get("time") + md5(p.get("cp_trade_sn") + "|" + p.get("uid")).substring(0, 12);
                JsonObject payData = content("order_sn", orderSn);
                payData.addProperty("money", money);
                payData.addProperty("commodity", p.get("commodity"));
                JsonObject content = content("order_sn", orderSn);
                content.add("channel_pay_data", payData);
                JsonObject answer = ok(content);
                answer.addProperty("ret", "1");
                return answer;
            }
            case "/v1/server-role": {
                if (!Arrays.asList("createRole", "roleLogin", "upgradeRole").contains(p.get("event"))) {
                    return fail("unknown event");
                }
                JsonObject content = content("role_id", p.get("role_id"));
                content.addProperty("event", p.get("event"));
                return ok(content);
            }
            default:
                return null;
        }
    }

    /** The newest version code of the app that the server knows, else orElse. */
    static String latest(String appId, String orElse) {
        return System.getProperty("standin.latest." + appId, orElse);
    }

    /** The update file of that version of the app: 300 007 bytes made from the app id and version. */
    public static byte[] apk(String appId, String version) {
        byte[] seed = md5(appId + "|" + version).getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[300_007];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return apk;
    }

    /** The whole file, or the part a "Range: bytes=first-last" header asks for (206, Content-Range). */
    private static void serveApk(HttpExchange exchange, Request request, byte[] apk) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int first = 0;
        int last = apk.length - 1;
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            first = Integer.parseInt(ends[0]);
            last = ends[1].isEmpty() ? last : Math.min(last, Integer.parseInt(ends[1]));
            if (first > last) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
                request.response = "416";
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + apk.length);
        }
        request.response = code + " bytes " + first + "-" + last + "/" + apk.length;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(code, last - first + 1);
        exchange.getResponseBody().write(apk, first, last - first + 1);
        exchange.close();
    }

    /** Why a signed request is refused, or null when its app id and sign are right. */
    static String checkSigned(Map<String, String> p) {
        if (p.containsKey("app_id") && !APP_ID.equals(p.get("app_id"))) {
            return "unknown app_id";
        }
        TreeMap<String, String> sorted = new TreeMap<>(p);
        String sign = sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('^').append(e.getValue());
        }
        return md5(text + APP_SECRET).equals(sign) ? null : "sign error";
    }

    static JsonObject ok(JsonObject content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.addProperty("msg", "ok");
        answer.add("content", content);
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonObject content(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject parseObject(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
