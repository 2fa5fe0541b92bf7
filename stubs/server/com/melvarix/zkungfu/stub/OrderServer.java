// Stand-in for the restaurant chain's ordering server (API on port 9088, image files on 9087),
// which can't be had here. It answers every request the app's tasks send (see the README) from the
// request, its own state (members, contacts and addresses, phone codes, orders) and the catalogue
// in data.json beside it; images come from images/. Phone codes go to its log in place of an SMS.
// Run on its own: mvn -q test-compile exec:java -Dexec.classpathScope=test
//   -Dexec.mainClass=com.melvarix.zkungfu.stub.OrderServer
package com.melvarix.zkungfu.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderServer {
    private final File folder;
    private final JSONObject data;
    private final Map<String, JSONObject> members = new HashMap<>();
    private final Map<String, JSONArray> addresses = new HashMap<>();
    private final Map<String, JSONArray> orders = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMember = 1;

    public OrderServer(File folder) throws IOException, JSONException {
        this.folder = folder;
        data = new JSONObject(new String(Files.readAllBytes(new File(folder, "data.json").toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        new OrderServer(new File(args.length > 0 ? args[0] : "stubs/server")).start(9088, 9087);
    }

    public void start(int apiPort, int imagePort) throws IOException {
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 0);
        api.createContext("/app/", this::answer);
        api.start();
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", imagePort), 0);
        images.createContext("/fileServerApp/restful/imageProxyService/download", this::image);
        images.start();
    }

    /** The last code sent to a mobile, as the SMS would carry it. */
    public synchronized String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            reply.put("status", true).put("msg", "");
            handle(path.substring(path.lastIndexOf('/') + 1), in, query, reply);
        } catch (Exception e) {
            try {
                reply.put("status", false).put("msg", "请求有误: " + e.getMessage()).put("result", JSONObject.NULL);
            } catch (JSONException ignored) {
            }
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private void handle(String name, JSONObject in, Map<String, String> query, JSONObject reply) throws JSONException {
        switch (name) {
        case "checkVersion": {
            int latest = data.getInt("version"), version = Integer.parseInt(in.getString("version"));
            reply.put("result", new JSONObject().put("needUpdate", latest > version)
                    .put("forceUpdate", version < data.getInt("oldestVersion"))
                    .put("url", data.getString("updateUrl")).put("version", "" + latest));
            break;
        }
        case "queryActivityList":
            reply.put("result", data.getJSONArray("offers"));
            break;
        case "querySupportTypes": {
            JSONArray types = new JSONArray();
            for (JSONObject type : list(data.getJSONArray("help"))) {
                types.put(new JSONObject().put("id", type.get("id")).put("name", type.get("name"))
                        .put("createdate", type.get("createdate")).put("creator", type.get("creator")));
            }
            reply.put("result", types);
            break;
        }
        case "querySupportList": {
            JSONObject type = find(data.getJSONArray("help"), "id", in.optString("suppportTypeId"));
            reply.put("result", type == null ? new JSONArray() : type.getJSONArray("items"));
            break;
        }
        case "checkUserExist":
            reply.put("result", members.containsKey(in.getString("mobile")));
            break;
        case "loginUser": {
            JSONObject member = members.get(in.getString("name"));
            if (member == null || !member.getString("password").equals(in.getString("password"))) {
                fail(reply, "用户名或密码错误");
            } else {
                reply.put("result", new JSONObject().put("objuid", member.get("objuid"))
                        .put("mobile", member.get("mobile")).put("name", member.get("name")));
            }
            break;
        }
        case "registUser": {
            String mobile = in.getString("mobile");
            if (mobile.isEmpty() || members.containsKey(mobile)) {
                fail(reply, "该手机号已注册");
            } else {
                JSONObject member = new JSONObject(in.toString()).put("objuid", "M" + nextMember++);
                members.put(mobile, member);
                reply.put("result", member.get("objuid"));
            }
            break;
        }
        case "sendCode": {
            String mobile = query.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                fail(reply, "手机号不能为空");
            } else {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                verified.remove(mobile);
                System.out.println("[SMS to " + mobile + "] 验证码 " + code);
                reply.put("msg", "验证码已发送").put("result", "");
            }
            break;
        }
        case "verifyCode": {
            String mobile = in.getString("mobile");
            if (codes.containsKey(mobile) && codes.get(mobile).equals(in.getString("phoneCode"))) {
                verified.add(mobile);
                reply.put("result", "");
            } else {
                fail(reply, "验证码错误");
            }
            break;
        }
        case "resetPassword": {
            String mobile = in.getString("mobile");
            if (members.containsKey(mobile) && verified.remove(mobile)) {
                members.get(mobile).put("password", in.getString("newPassword"));
                codes.remove(mobile);
                reply.put("result", "");
            } else {
                fail(reply, "请先获取并验证验证码");
            }
            break;
        }
        case "queryAddressList": {
            JSONArray entries = addresses.get(in.optString("memberId"));
            reply.put("result", entries == null ? new JSONArray() : entries);
            break;
        }
        case "saveAddress": {
            String memberId = in.optString("memberId");
            if (memberOf(memberId) == null) {
                fail(reply, "会员不存在");
                break;
            }
            JSONObject entry = new JSONObject();
            for (String key : new String[] {"memberName", "tel1", "address", "reserved3"}) {
                entry.put(key, in.isNull(key) ? JSONObject.NULL : in.get(key));
            }
            if (!addresses.containsKey(memberId)) {
                addresses.put(memberId, new JSONArray());
            }
            addresses.get(memberId).put(entry);
            reply.put("result", "");
            break;
        }
        case "queryArea2": {
            String city = in.optString("city");
            JSONArray result = new JSONArray();
            for (JSONObject row : list(data.getJSONArray("cities"))) {
                if (city.isEmpty() || row.getString("name").equals(city)) {
                    result.put(row);
                }
            }
            reply.put("result", result);
            break;
        }
        case "queryArea3": {
            JSONArray result = new JSONArray();
            for (JSONObject shop : list(data.getJSONArray("shops"))) {
                if (shop.getString("cityId").equals(in.optString("cityId"))
                        && shop.getString("name").contains(in.optString("name"))) {
                    result.put(new JSONObject().put("id", shop.get("id")).put("name", shop.get("name")));
                }
            }
            reply.put("result", result);
            break;
        }
        case "queryDiningMclass": {
            String shop = in.optString("areaId");
            JSONArray result = new JSONArray();
            for (JSONObject category : list(data.getJSONArray("categories"))) {
                if (shop.isEmpty() || category.getJSONArray("shops").toString().contains("\"" + shop + "\"")) {
                    result.put(new JSONObject().put("id", category.get("id")).put("name", category.get("name"))
                            .put("shopsId", shop).put("childs", category.get("childs")));
                }
            }
            reply.put("result", result);
            break;
        }
        case "queryDiningList": {
            JSONArray result = new JSONArray();
            for (JSONObject dish : list(data.getJSONArray("dishes"))) {
                if (dish.getString("class").equals(in.optString("diningmclassid"))) {
                    result.put(new JSONObject().put("id", dish.get("code")).put("cmbh", dish.get("code"))
                            .put("cmmc", dish.get("name")).put("cmdj", dish.get("price")).put("imageurl", dish.get("image")));
                }
            }
            reply.put("result", result);
            break;
        }
        case "queryProductDetailByCode": {
            JSONObject dish = find(data.getJSONArray("dishes"), "code", query.get("code"));
            if (dish == null) {
                fail(reply, "未找到该菜品的详情");
            } else {
                reply.put("result", new JSONObject().put("MEMO", dish.get("memo")).put("START_TIME", dish.get("startTime"))
                        .put("END_TIME", dish.get("endTime")).put("START_DATA", dish.get("startDate")).put("END_DATA", dish.get("endDate")));
            }
            break;
        }
        case "queryNeedTime": {
            JSONObject shop = find(data.getJSONArray("shops"), "id", in.optString("areaId"));
            if (shop == null) {
                fail(reply, "未找到该餐厅");
            } else {
                reply.put("result", new JSONObject().put("ddds", shop.get("ddds")).put("ysfy", shop.get("ysfy"))
                        .put("yssj", shop.get("yssj")).put("ysfy_min", shop.get("ysfy_min")));
            }
            break;
        }
        case "salesBtYdd": {
            JSONArray lines = in.getJSONArray("btydxm2string");
            JSONArray result = new JSONArray();
            for (JSONObject promotion : list(data.getJSONArray("promotions"))) {
                String product = promotion.getString("product");
                if (subtotal(lines) >= promotion.getDouble("minTotal")
                        && (product.isEmpty() || lines.toString().contains("\"xmbh\":\"" + product + "\""))) {
                    JSONObject row = new JSONObject(promotion.toString());
                    row.remove("minTotal");
                    row.remove("product");
                    result.put(row);
                }
            }
            reply.put("result", result);
            break;
        }
        case "confirmBtYdd": {
            JSONObject bean = in.getJSONObject("btYddBean");
            JSONArray lines = in.getJSONArray("btydxm2string");
            String memberId = bean.optString("hybh");
            if (memberOf(memberId) == null || lines.length() == 0) {
                fail(reply, "下单失败: 会员或菜品为空");
                break;
            }
            double total = Double.parseDouble(in.getString("totalprice"));
            JSONArray childs = new JSONArray();
            for (JSONObject line : list(lines)) {
                childs.put(new JSONObject().put("xmmc", line.get("xmmc")).put("xmsl", Integer.parseInt(line.getString("xmsl")))
                        .put("totalprice", line.getDouble("totalprice")));
            }
            JSONObject order = new JSONObject().put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("totalprice", total).put("yl5", Math.round(total - subtotal(lines))).put("childs", childs)
                    .put("btYddBean", bean);
            if (!orders.containsKey(memberId)) {
                orders.put(memberId, new JSONArray());
            }
            orders.get(memberId).put(order);
            reply.put("result", "ok");
            break;
        }
        case "queryHistoryOrderList": {
            JSONArray list = orders.get(in.optString("memberId"));
            reply.put("result", list == null ? new JSONArray() : list);
            break;
        }
        default:
            fail(reply, "未知的请求 " + name);
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String id = query(exchange.getRequestURI().getRawQuery()).get("attachId");
        File file = id == null || id.contains("/") ? null : new File(folder, "images/" + id + ".png");
        if (file == null || !file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "image/png");
        }
    }

    private JSONObject memberOf(String memberId) throws JSONException {
        for (JSONObject member : members.values()) {
            if (member.getString("objuid").equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    private static double subtotal(JSONArray lines) throws JSONException {
        double sum = 0;
        for (JSONObject line : list(lines)) {
            sum += line.getDouble("totalprice");
        }
        return sum;
    }

    private static void fail(JSONObject reply, String msg) throws JSONException {
        reply.put("status", false).put("msg", msg).put("result", JSONObject.NULL);
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (JSONObject row : list(rows)) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> list(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
