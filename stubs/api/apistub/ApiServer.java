/*
 * Stand-in for the lending API that Constant.NEW_API_HOST names, which cannot be had here. A small
 * HTTP server on 127.0.0.1 written from the app's callers: the request classes in net/request say
 * what comes in, the beans say what goes out. Requests carry their JSON AES/CBC-encrypted in the
 * "data" form field (the key and IV of AesCBCUtils); answers are the BasicResponse envelope
 * {"code", "msg", "data"} with "data" encrypted the same way, and left out when a call has nothing
 * to return. Users, codes, orders, messages and images live in memory, seeded from data.json beside
 * this file; the SMS gateway is replaced by an outbox that the tests read.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrirel.xgqb.utils.AesCBCUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    public static final String LOGIN_EXPIRED = "登录超时，请重新登录";
    private static final String[] SEEDED_IMAGES = {"banner1.png", "banner2.png", "banner3.png", "id_front.png", "id_back.png", "face.png"};

    private static ApiServer instance;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> images = new HashMap<>();
    /** The SMS texts the gateway would have sent, oldest first. */
    public final List<String> outbox = new ArrayList<>();
    /** The encrypted calls received, each its path and decrypted request, oldest first. */
    private final List<String> requests = new ArrayList<>();
    private JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    /** "mobile|type" to {number, code}: the last code sent for that number and purpose. */
    private final Map<String, String[]> codes = new HashMap<>();
    private int nextCid;
    private int nextOrderId;
    private int nextNumber;
    private int uploads;

    /** The one server of this JVM, started on a free port and reset to the seeded data. */
    public static synchronized ApiServer get() throws IOException {
        if (instance == null) {
            instance = new ApiServer();
        }
        instance.reset();
        return instance;
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(resource("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        codes.clear();
        outbox.clear();
        requests.clear();
        images.clear();
        for (String name : SEEDED_IMAGES) {
            images.put(name, resource("img/" + name));
        }
        nextCid = 1000;
        nextOrderId = 5000;
        nextNumber = 1;
        uploads = 0;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            user.addProperty("cid", ++nextCid);
            for (JsonElement order : user.getAsJsonArray("orders")) {
                JsonObject o = order.getAsJsonObject();
                o.addProperty("id", String.valueOf(++nextOrderId));
                o.addProperty("paydate", LocalDate.now().plusDays(o.remove("pay_in_days").getAsInt()).toString());
                o.addProperty("addtime", LocalDate.parse(o.get("paydate").getAsString()).minusDays(7).toString());
            }
            int m = 0;
            for (JsonElement message : user.getAsJsonArray("messages")) {
                JsonObject msg = message.getAsJsonObject();
                msg.addProperty("id", String.valueOf(++m));
                msg.addProperty("addtime", LocalDate.now().minusDays(msg.remove("days_ago").getAsInt()).toString());
            }
            users.put(user.get("mobile").getAsString(), user);
        }
    }

    private byte[] resource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The state of a user (seeded or registered), which a run may change. */
    public synchronized JsonObject user(String mobile) {
        return users.get(mobile);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The code in the last SMS sent to this number. */
    public synchronized String lastCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).startsWith(mobile + ":")) {
                return outbox.get(i).replaceAll(".*验证码是(\\d{6}).*", "$1");
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("img/")) {
                byte[] image = images.get(path.substring(4));
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/png");
                return;
            }
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JsonElement answer;
            if (path.equals("appConfig")) {
                answer = appConfig();
            } else if (path.equals("uploadImage")) {
                answer = uploadImage(form.get("file"));
            } else {
                JsonObject req = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, form.get("data"))).getAsJsonObject();
                requests.add(path + " " + req);
                answer = call(path, req);
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 1);
            body.addProperty("msg", "success");
            // A save or submit call with nothing to return answers with no data field.
            if (!answer.equals(new JsonObject())) {
                body.addProperty("data", crypt(Cipher.ENCRYPT_MODE, answer.toString()));
            }
            sendJson(exchange, body);
        } catch (Failure failure) {
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", failure.getMessage());
            sendJson(exchange, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(AesCBCUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AesCBCUtils.IV.getBytes(StandardCharsets.UTF_8)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Failure("报文无法解密");
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            // The length of the body left out, which a downloader asks for before it fetches.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A failed call: answered with code 0 and this message. */
    static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    private JsonElement call(String path, JsonObject req) {
        switch (path) {
            case "verifyCode":
                return verifyCode(req);
            case "userLogin":
                return userLogin(req);
            case "register":
                return register(req);
            case "changePwd":
                return changePwd(req);
            case "contacts":
                return contacts(req);
            default:
                return withToken(path, req);
        }
    }

    /** The calls a logged-in user makes: the token that BaseRequest adds names the user. */
    private JsonElement withToken(String path, JsonObject req) {
        JsonObject user = null;
        String token = str(req, "token");
        for (JsonObject candidate : users.values()) {
            if (!token.isEmpty() && token.equals(str(candidate, "token"))) {
                user = candidate;
            }
        }
        if (user == null) {
            throw new Failure(LOGIN_EXPIRED);
        }
        switch (path) {
            case "customer_info":
                return customerInfo(user);
            case "get_config":
                return borrowConfig(user);
            case "rz_info":
                return creditItems(user);
            case "GetCreditConfig":
                JsonArray groups = new JsonArray();
                groups.add(creditItems(user));
                return groups;
            case "recheck":
                user.addProperty("cstatus", "-90");
                return new JsonObject();
            case "overdue":
                return overdue(user);
            case "base_info":
                return baseInfo(user, req);
            case "save_bank":
                return saveBank(user, req);
            case "cash":
                return cash(user, req);
            case "orderList":
                return orderList(user, req);
            case "orderDetail":
                return orderDetail(user, req);
            case "getMessage":
                return page(user.getAsJsonArray("messages"), req);
            default:
                throw new Failure("未知接口 " + path);
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject appConfig() {
        JsonObject config = data.getAsJsonObject("appConfig").deepCopy();
        for (JsonElement banner : config.getAsJsonArray("banner_ads")) {
            JsonObject ad = banner.getAsJsonObject();
            ad.addProperty("thumb", baseUrl() + str(ad, "thumb"));
        }
        return config;
    }

    private JsonObject verifyCode(JsonObject req) {
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("手机号码有误");
        }
        String number = String.valueOf(nextNumber++);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + str(req, "type"), new String[]{number, code});
        String sms = mobile + ": 您的验证码是" + code + "（序号" + number + "），5分钟内有效。";
        outbox.add(sms);
        System.out.println("[SMS] " + sms);
        JsonObject answer = new JsonObject();
        answer.addProperty("number", Integer.parseInt(number));
        return answer;
    }

    /** Takes the code sent to this number for this purpose; it can be used once. */
    private void checkCode(JsonObject req, String mobile, int type) {
        String[] sent = codes.get(mobile + "|" + type);
        if (sent == null || !sent[0].equals(str(req, "number")) || !sent[1].equals(str(req, "code"))) {
            throw new Failure("验证码错误");
        }
        codes.remove(mobile + "|" + type);
    }

    private JsonObject existing(String mobile) {
        JsonObject user = users.get(mobile);
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        return user;
    }

    private JsonObject userLogin(JsonObject req) {
        String mobile = str(req, "mobile");
        if (str(req, "hidecode").equals("1")) {
            JsonObject user = existing(mobile);
            if (!str(user, "password").equals(str(req, "password"))) {
                throw new Failure("密码错误");
            }
            return login(user);
        }
        checkCode(req, mobile, 2);
        return login(existing(mobile));
    }

    private JsonObject login(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"cid", "token", "mobile", "name", "sfz", "cstatus", "amount", "bank", "bankno"}) {
            bean.add(key, user.get(key));
        }
        return bean;
    }

    private JsonObject register(JsonObject req) {
        String mobile = str(req, "mobile");
        checkCode(req, mobile, 2);
        JsonObject answer = new JsonObject();
        if (users.containsKey(mobile)) {
            answer.addProperty("cid", 0);
            return answer;
        }
        JsonObject user = JsonParser.parseString("{\"name\":\"\",\"sfz\":\"\",\"cstatus\":\"0\",\"amount\":1500,\"bank\":\"\","
                + "\"bankno\":\"\",\"address\":\"\",\"marriage\":\"\",\"weixin\":\"\",\"address_prefix\":{\"province\":\"\","
                + "\"city\":\"\",\"town\":\"\"},\"certs\":{\"102\":0,\"202\":0,\"207\":0,\"206\":0},\"orders\":[],\"messages\":[]}")
                .getAsJsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", str(req, "password"));
        user.addProperty("cid", ++nextCid);
        users.put(mobile, user);
        answer.addProperty("cid", nextCid);
        answer.addProperty("mobile", mobile);
        return answer;
    }

    private JsonObject changePwd(JsonObject req) {
        String mobile = str(req, "mobile");
        JsonObject user = existing(mobile);
        checkCode(req, mobile, 3);
        user.addProperty("password", str(req, "password"));
        user.remove("token");
        return new JsonObject();
    }

    private JsonObject contacts(JsonObject req) {
        JsonObject user = existing(str(req, "mobile"));
        user.add("contacts", req.getAsJsonArray("contacts"));
        return new JsonObject();
    }

    private JsonObject customerInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"mobile", "name", "sfz", "bank", "bankno", "address", "cstatus", "weixin",
                "amount", "face", "sfz_front", "sfz_back", "marriage", "address_prefix"}) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        return info;
    }

    private JsonObject borrowConfig(JsonObject user) {
        JsonObject config = data.getAsJsonObject("borrow").deepCopy();
        config.add("bankno", user.get("bankno"));
        config.add("amount", user.get("amount"));
        return config;
    }

    private JsonArray creditItems(JsonObject user) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("credit_items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.add("status", user.getAsJsonObject("certs").get(str(item, "id")));
            items.add(item);
        }
        return items;
    }

    private JsonObject overdue(JsonObject user) {
        for (JsonElement element : user.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("status").getAsInt() == 99) {
                int compare = LocalDate.now().compareTo(LocalDate.parse(str(order, "paydate")));
                int isOverdue = compare > 0 ? 1 : compare == 0 ? 0 : -1;
                JsonObject answer = new JsonObject();
                answer.add("id", order.get("id"));
                answer.add("paytime", order.get("paydate"));
                answer.addProperty("is_overdue", isOverdue);
                answer.add("price", order.get("price"));
                answer.addProperty("overdue", isOverdue == 1);
                return answer;
            }
        }
        throw new Failure("暂无待还订单");
    }

    private JsonObject baseInfo(JsonObject user, JsonObject req) {
        for (String key : req.keySet()) {
            if (!key.equals("token") && !key.equals("mobile")) {
                user.add(key, req.get(key));
            }
        }
        if (req.has("province")) {
            JsonObject prefix = new JsonObject();
            for (String key : new String[]{"province", "city", "town"}) {
                prefix.add(key, req.get(key));
            }
            user.add("address_prefix", prefix);
        } else {
            user.getAsJsonObject("certs").addProperty("102", 3);
        }
        return new JsonObject();
    }

    private JsonObject uploadImage(String file) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(file == null ? "" : file);
        } catch (IllegalArgumentException e) {
            throw new Failure("图片格式错误");
        }
        if (image.length == 0) {
            throw new Failure("图片为空");
        }
        String name = "upload_" + (++uploads) + ".jpg";
        images.put(name, image);
        JsonObject answer = new JsonObject();
        answer.addProperty("imgurl", baseUrl() + "img/" + name);
        return answer;
    }

    private JsonObject saveBank(JsonObject user, JsonObject req) {
        String bankno = str(req, "bankno");
        if (!bankno.matches("\\d{16,19}")) {
            throw new Failure("银行卡号有误");
        }
        checkCode(req, str(user, "mobile"), 6);
        user.add("bank", req.get("bank_type"));
        user.addProperty("bankno", bankno);
        user.getAsJsonObject("certs").addProperty("202", 3);
        return new JsonObject();
    }

    private JsonObject cash(JsonObject user, JsonObject req) {
        checkCode(req, str(user, "mobile"), 4);
        if (req.get("price").getAsFloat() <= 0) {
            throw new Failure("借款金额有误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(++nextOrderId));
        order.addProperty("price", Math.round(req.get("price").getAsFloat()));
        order.addProperty("fee", Math.round(req.get("fee").getAsFloat()));
        order.add("divide", req.get("divide"));
        order.addProperty("status", 0);
        order.addProperty("addtime", LocalDate.now().toString());
        order.addProperty("paydate", LocalDate.now().plusDays(7).toString());
        user.getAsJsonArray("orders").add(order);
        return new JsonObject();
    }

    private static String statusDesc(int status) {
        switch (status) {
            case 0:
                return "审核中";
            case 99:
                return "待还款";
            case 100:
                return "已还款";
            default:
                return "审核未通过";
        }
    }

    /** OrderListRequest type: 0 all, 1 approved (repaying or repaid), 2 refused; newest first. */
    private JsonArray orderList(JsonObject user, JsonObject req) {
        int type = req.has("type") ? req.get("type").getAsInt() : 0;
        JsonArray chosen = new JsonArray();
        JsonArray orders = user.getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            int status = order.get("status").getAsInt();
            if (type == 0 || (type == 1 && status >= 99) || (type == 2 && status < 0)) {
                JsonObject bean = new JsonObject();
                bean.add("id", order.get("id"));
                bean.addProperty("title", "借款" + str(order, "price") + "元");
                bean.addProperty("status", status);
                bean.addProperty("status_desc", statusDesc(status));
                bean.add("price", order.get("price"));
                bean.add("addtime", order.get("addtime"));
                chosen.add(bean);
            }
        }
        return page(chosen, req);
    }

    private static JsonArray page(JsonArray all, JsonObject req) {
        int page = Math.max(1, req.get("page").getAsInt());
        int size = req.get("pagesize").getAsInt();
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            answer.add(all.get(i));
        }
        return answer;
    }

    private JsonObject orderDetail(JsonObject user, JsonObject req) {
        for (JsonElement element : user.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (str(order, "id").equals(str(req, "id"))) {
                JsonObject bean = order.deepCopy();
                bean.addProperty("status_desc", statusDesc(order.get("status").getAsInt()));
                if (!bean.has("divide")) {
                    bean.addProperty("divide", "1");
                }
                return bean;
            }
        }
        throw new Failure("订单不存在");
    }
}
