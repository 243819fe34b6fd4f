/*
 * Answers the ad SDK's three POST actions under /acs/app/{appCode}/, taking the app code and the
 * action from a path that must split into exactly five parts. answer decrypts the body's "data"
 * field with XzCryptAES, passes the JSON to the action and encrypts what it returns. A body that
 * fails to decode gives resCode 1001, and a null answer gives 1002. getAdSource uses its own key,
 * the others share one. adSource lists one source per configured entry of the matching placement,
 * with ids code_0, code_1 and on. Every reply, errors included, goes out with HTTP status 200.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.crypt.XzCryptAES;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ad server of the ad SDK (com.zenreren.adsdk), in its encrypted protocol: every request body is
 * {"data": hex AES of the JSON payload} and every answer {"resCode": 0 ok, "msg", "data": hex AES of the JSON answer},
 * with the SDK's own XzCryptAES and the same placeholder keys as the SDK.
 * <ul>
 * <li>POST /acs/app/{appCode}/baseInfo: the XzBaseInfo → platforms and placements (BaseInfoResponse).</li>
 * <li>POST /acs/app/{appCode}/getAdSource: a placement's setting model → its ordered source list (AdSourceBean).</li>
 * <li>POST /acs/app/{appCode}/reportEvent: an event report (XzAdReportAdEventModel), kept in memory.</li>
 * </ul>
 * Platforms and placements come from a config file (stubs/server/ad-config.json), read at start.
 */
final class AdServer {
    private static final String BASE_INFO_KEY = "YOUR_AES_KEY_16B";
    private static final String AD_SOURCE_KEY = "YOUR_REQUEST_AES_KEY";
    private static final Gson GSON = new Gson();

    private final Config config;
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());

    AdServer(Path configFile) throws IOException {
        config = GSON.fromJson(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8), Config.class);
    }

    void register(HttpServer http) {
        http.createContext("/acs/app/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        AdSourceResponse answer;
        if (!"POST".equals(exchange.getRequestMethod()) || path.length != 5) {
            answer = new AdSourceResponse(404, "not found", null);
        } else {
            String appCode = path[3];
            switch (path[4]) {
                case "baseInfo":
                    answer = answer(body, BASE_INFO_KEY, request -> baseInfo(appCode));
                    break;
                case "getAdSource":
                    answer = answer(body, AD_SOURCE_KEY, request -> adSource(request));
                    break;
                case "reportEvent":
                    answer = answer(body, BASE_INFO_KEY, request -> {
                        request.addProperty("appCode", appCode);
                        reports.add(request);
                        return Collections.emptyMap();
                    });
                    break;
                default:
                    answer = new AdSourceResponse(404, "not found: " + path[4], null);
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private interface Handler {
        Object handle(JsonObject request);
    }

    /**
     * Decrypts the request, lets the handler answer it (null: unknown placement) and encrypts the answer.
     */
    private static AdSourceResponse answer(String body, String key, Handler handler) {
        JsonObject request;
        try {
            request = GSON.fromJson(XzCryptAES.decodeData(GSON.fromJson(body, AdHttpRequest.class).getData(), key), JsonObject.class);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            return new AdSourceResponse(1001, "请求数据解密失败", null);
        }
        Object data = handler.handle(request);
        if (data == null) {
            return new AdSourceResponse(1002, "广告位不存在", null);
        }
        return new AdSourceResponse(0, "success", XzCryptAES.encodeData(GSON.toJson(data), key));
    }

    private Map<String, Object> baseInfo(String appCode) {
        List<Map<String, Object>> locations = new ArrayList<>();
        for (Placement p : config.placements) {
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("appCode", appCode);
            location.put("adLocationCode", p.adLocationCode);
            location.put("adLocationName", p.adLocationName);
            location.put("subStyleList", p.subStyleList);
            location.put("intervalTime", p.intervalTime);
            location.put("rate", p.rate);
            location.put("showUpperHourLimit", p.showUpperHourLimit);
            location.put("showUpperDayLimit", p.showUpperDayLimit);
            locations.add(location);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("requestId", UUID.randomUUID().toString());
        info.put("cacheTime", config.cacheTime);
        info.put("healthIntervalTime", config.healthIntervalTime);
        info.put("appInfo", Collections.singletonMap("plugin", ""));
        info.put("locationInfoList", locations);
        info.put("platformList", config.platforms);
        return info;
    }

    private AdSourceBean adSource(JsonObject request) {
        String code = request.has("adLocationCode") ? request.get("adLocationCode").getAsString() : "";
        for (Placement p : config.placements) {
            if (p.adLocationCode.equals(code)) {
                List<AdSourceBean.SourceInfoListBean> sources = new ArrayList<>();
                for (Source s : p.sources) {
                    sources.add(new AdSourceBean.SourceInfoListBean(code + "_" + sources.size(), s.platformType, s.appId, s.codeId, code));
                }
                Map<String, Object> target = new HashMap<>();
                target.put("locationCode", code);
                target.put("requestId", UUID.randomUUID().toString());
                target.put("subStyle", request.has("subStyle") ? request.get("subStyle").getAsString() : "");
                return new AdSourceBean(sources, target);
            }
        }
        return null;
    }

    private static final class Config {
        int cacheTime;
        int healthIntervalTime;
        List<Map<String, String>> platforms;
        List<Placement> placements;
    }

    private static final class Placement {
        String adLocationCode;
        String adLocationName;
        List<String> subStyleList;
        Integer intervalTime;
        Integer rate;
        Integer showUpperHourLimit;
        Integer showUpperDayLimit;
        List<Source> sources;
    }

    private static final class Source {
        String platformType;
        String appId;
        String codeId;
    }
}
