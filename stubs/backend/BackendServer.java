/*
 * Stand-in for the app's back end. The real back end cannot be reached from tests, so this server
 * serves every endpoint the app calls (OrderApi, BaseApi, CheckVersionApi, the one-click login
 * first and second steps, the error-report sink, the version check and its package download) from
 * in-memory state, on a loopback port (127.0.0.1 only). Java 8, JDK HttpServer and Gson only.
 *
 * Conventions taken from the app's mappers: envelope code "000" is success, any other code is an
 * error whose text is in message/msg, and "IDC_AUTH_000005" means the session has expired. Calls
 * need the accessToken query parameter (or header) that the app's interceptor adds, except SMS,
 * the logins, the one-click steps, the error report, the version check, icons and the download.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class BackendServer {
    private static final String OK = "000";
    private static final String SESSION_EXPIRED = "IDC_AUTH_000005";
    private static final String BAD_CODE = "IDC_AUTH_000003";
    private static final String BAD_ONE_CLICK = "IDC_AUTH_000004";
    private static final String BAD_INPUT = "IDC_PARAM_000001";
    private static final String NOT_FOUND = "IDC_BIZ_000404";
    private static final String CONFLICT = "IDC_BIZ_000409";
    private static final String INTERNAL = "IDC_SYS_000500";

    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY_MS = 24 * HOUR;
    private static final int MAX_BODY = 1 << 20;
    private static final Pattern MOBILE = Pattern.compile("^[0-9]{11}$");
    private static final Pattern DISTANCE = Pattern.compile("^([0-9]{1,6})-([0-9]{1,6})$");
    private static final Pattern PERIOD = Pattern.compile("^(([01][0-9]|2[0-3]):[0-5][0-9])-(([01][0-9]|2[0-3]):[0-5][0-9])$");
    private static final Pattern HOST = Pattern.compile("^([A-Za-z0-9.\\-]+|\\[[0-9A-Fa-f:.]+\\])(:[0-9]{1,5})?$");
    private static final Pattern PACKAGE = Pattern.compile("^app-([0-9][0-9A-Za-z.\\-]*)\\.apk$");
    private static final Pattern ACCESS_TOKEN = Pattern.compile("(?:^|&)accessToken=([^&]*)");
    private static final Pattern ICON = Pattern.compile("^([a-z0-9]+)-(bind|unbind|logo)\\.png$");
    private static final DateTimeFormatter STAMP =
            DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DASHED_DAY =
            DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter BASIC_DAY =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    /** Platform code, name, icon colour. */
    private static final String[][] PLATFORMS = {
            {"pa", "Platform A", "2F80ED"}, {"pb", "Platform B", "F2994A"}, {"pc", "Platform C", "27AE60"}};
    /** Business format label and value, as selectBusinessFormat lists them. */
    private static final String[][] FORMATS = {
            {"Restaurant", "1"}, {"Cafe", "2"}, {"Bakery", "3"}, {"Tea House", "4"}, {"Fast Food", "5"}};
    /** Menu code, menu name, then right code / right name pairs (queryAgentRightMenu). */
    private static final String[][] MENUS = {
            {"shop_review", "Shop review", "shop_review_audit", "Audit shops", "shop_review_edit", "Edit shops"},
            {"delivery_manager", "Delivery settings", "delivery_direct_price", "Direct prices",
                    "delivery_markup_rule", "Markup rules"},
            {"profit", "Profit", "profit_view", "View profit", "profit_export", "Export profit"},
            {"statistics", "Statistics", "statistics_view", "View statistics", "statistics_filter", "Filter data"}};
    /** Released versions: number, must-update flag, remark. The last one is the newest. */
    private static final String[][] RELEASES = {
            {"1.0.0", "0", "First release."},
            {"1.1.0", "1", "Security fixes; this update is required."},
            {"1.2.0", "0", "Faster shop lists and a new statistics screen."}};
    /** Share of a day's orders per hour from 09:00 to 21:00, used for the hourly chart. */
    private static final int[] HOUR_WEIGHTS = {1, 3, 6, 8, 4, 2, 1, 1, 3, 6, 5, 3, 1};

    private enum Kind { DATA, BOOL, BASE, VERSION, RAW }

    private interface Handler { Object handle(Call c); }

    private static final class Route {
        final Kind kind;
        final boolean auth;
        final Handler handler;

        Route(Kind kind, boolean auth, Handler handler) { this.kind = kind; this.auth = auth; this.handler = handler; }
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static final class Call {
        final JsonObject body;
        final String token, origin;
        Account account;

        Call(JsonObject body, String token, String origin) { this.body = body; this.token = token; this.origin = origin; }
        Set<String> scope() { return new HashSet<String>(account.orgIds); }
    }

    private static final class Org {
        final String id, name, cityId, cityName;

        Org(String id, String name, String cityId, String cityName) { this.id = id; this.name = name; this.cityId = cityId; this.cityName = cityName; }
    }

    private static final class Account {
        String id, name, loginName, mobile, from, orgId;
        final List<String> orgIds = new ArrayList<String>();
        final Set<String> rights = new HashSet<String>();
    }

    private static final class Department {
        final String key, name, type;
        final boolean active;

        Department(String key, String name, String type, boolean active) { this.key = key; this.name = name; this.type = type; this.active = active; }
    }

    private static final class Shop {
        String id, shopID, groupID, groupName, shopName, registerMobile, mobile, businessFormat;
        String agentID, agentUserID, ownerShop, auditUser, showFee, basicFee, platformShow = "OPEN";
        String hllFlag = "2", hllGroupID, hllShopID, equityAccountNo, equityAccountName, bothUse = "0";
        long registerTime, auditTime;
        boolean reviewed;
        final List<Department> departments = new ArrayList<Department>();
    }

    /** A shop's fee on one platform; businessType "2" is the direct price, "1" the default markup. */
    private static final class Fee { Shop shop; String platformCode, businessType, handleStatus, operator; BigDecimal fee; }

    /** A markup rule; stopped holds the status it was stopped with, else the status follows the clock. */
    private static final class Rule {
        final Shop shop;
        final String platformCode, type;
        String id, level = "4", params, markupType, createUser, modifyUser, stopped;
        BigDecimal amount;
        LocalDateTime start, finish;

        Rule(Shop shop, String platformCode, String type, String params, BigDecimal amount, LocalDateTime start, LocalDateTime finish) {
            this.shop = shop; this.platformCode = platformCode; this.type = type; this.params = params; this.amount = amount;
            this.start = start; this.finish = finish;
        }
    }

    private static final class DayStat {
        final LocalDate day;
        final Shop shop;
        final String platformCode;
        final int orders, success;
        final BigDecimal amount, profit;

        DayStat(LocalDate day, Shop shop, String platformCode, int orders, int success, BigDecimal amount, BigDecimal profit) {
            this.day = day; this.shop = shop; this.platformCode = platformCode; this.orders = orders; this.success = success;
            this.amount = amount; this.profit = profit;
        }
    }

    private static final class Totals {
        int orders, success;
        BigDecimal amount = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        final Set<String> platforms = new LinkedHashSet<String>();

        void add(int o, int s, BigDecimal a, BigDecimal p) {
            orders += o;
            success += s;
            amount = amount.add(a);
            profit = profit.add(p);
        }

        void add(DayStat d) {
            add(d.orders, d.success, d.amount, d.profit);
            if (d.orders > 0) platforms.add(d.platformCode);
        }
    }

    /** An issued secret (SMS code, one-click key or message token) with what it is bound to. */
    private static final class Issued {
        String value, mobile, appId, secret, processId, subAccId;
        long expires;
        int failures;

        Issued(String value, long ttl) { this.value = value; this.expires = System.currentTimeMillis() + ttl; }
        boolean expired() { return expires <= System.currentTimeMillis(); }
    }

    private static final class Range {
        final LocalDate from, to;

        Range(LocalDate from, LocalDate to) { this.from = from; this.to = to; }
        boolean contains(LocalDate d) { return !d.isBefore(from) && !d.isAfter(to); }
        long days() { return to.toEpochDay() - from.toEpochDay() + 1; }
    }

    private static final class Paging {
        final int no, size;

        Paging(int no, int size) { this.no = no; this.size = size; }

        <T> List<T> slice(List<T> all) {
            int from = (int) Math.min((long) (no - 1) * size, all.size());
            return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
        }

        Map<String, Object> info(int total) {
            return obj("pageCount", s((total + size - 1) / size), "totalSize", s(total), "pageNo", s(no), "pageSize", s(size));
        }

        /** The page fields both nested under "page" and at top level, as the paged responses declare them. */
        Map<String, Object> envelope(int total, String listKey, List<Object> rows) {
            Map<String, Object> out = obj("page", info(total));
            out.putAll(info(total));
            out.put(listKey, rows);
            return out;
        }
    }

    private static final class State {
        final Map<String, Org> orgs = new LinkedHashMap<String, Org>();
        final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
        final List<Shop> shops = new ArrayList<Shop>();
        final List<Fee> fees = new ArrayList<Fee>();
        final List<Rule> rules = new ArrayList<Rule>();
        final List<DayStat> stats = new ArrayList<DayStat>();
        final Map<String, String> tokens = new HashMap<String, String>();
        final Map<String, Issued> smsCodes = new HashMap<String, Issued>();
        final Map<String, String> lastCodes = new HashMap<String, String>();
        final Map<String, Issued> oneClickKeys = new HashMap<String, Issued>();
        final Map<String, Issued> messageTokens = new HashMap<String, Issued>();
        final List<JsonElement> reports = new ArrayList<JsonElement>();
        int reportCount, nextShop = 200, nextAccount = 3100, nextRule = 5000;
        long messageTokenTtl = 5 * MINUTE;
        String subAccId;
        boolean noReleases;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final HttpServer http;
    private final ExecutorService pool;
    private State st;

    private BackendServer(int port) throws IOException {
        st = seed();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 64);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1, or on the port in system property backend.port. */
    public static synchronized BackendServer start() {
        String configured = trimToNull(System.getProperty("backend.port"));
        if (configured != null && (!configured.matches("[0-9]{1,5}") || Integer.parseInt(configured) > 65535)) {
            throw new IllegalArgumentException("backend.port is not a port number: " + configured);
        }
        int port = configured == null ? 0 : Integer.parseInt(configured);
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** For tests: the last SMS code issued to this mobile, or null if none was. */
    public synchronized String smsCodeFor(String mobile) { return st.lastCodes.get(mobile); }

    /** For tests: how long a one-click message token stays valid; 0 makes the exchange refuse every one. */
    public synchronized void setMessageTokenTtl(long ms) { st.messageTokenTtl = ms; }

    /** For tests: the sub-account id that the one-click first step gives (null: a fresh one). */
    public synchronized void setSubAccId(String id) { st.subAccId = id; }

    /** For tests: the version check answers with an empty records list, as with no release published. */
    public synchronized void setNoReleases(boolean none) { st.noReleases = none; }

    /** For tests: drops every change, token and code and goes back to the seed data. */
    public synchronized void reset() { st = seed(); }

    public static void main(String[] args) throws InterruptedException {
        final BackendServer server = start();
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        System.out.println(server.baseUrl());
        System.out.flush();
        stopped.await();
    }

    // ---------------------------------------------------------------------------------- routing

    private void registerRoutes() {
        on("/auth/agentSendSms.svc", Kind.BOOL, false, this::sendSms);
        on("/auth/agentSmsLogin.svc", Kind.DATA, false, c -> obj("accessToken", smsLogin(c).get("accessToken")));
        on("/auth/login.svc", Kind.DATA, false, this::smsLogin);
        on("/auth/agentSytaRex.svc", Kind.DATA, false, this::oneClickLogin);
        on("/auth/sytaRexV2.svc", Kind.DATA, false, this::oneClickLogin);
        on("/loginFirstStep", Kind.RAW, false, this::firstStep);
        on("/loginSecondStep", Kind.RAW, false, this::secondStep);
        on("/warn/send", Kind.RAW, false, this::report);
        on("/sskf/client/checkVersionUpdate", Kind.VERSION, false, this::checkVersion);

        on("/idc/agent/v1/auth/logout.do", Kind.BOOL, true, c -> st.tokens.remove(c.token));
        on("/idc/agent/v1/auth/getLoginUser.do", Kind.BASE, true, this::loginUser);
        on("/idc/right/v1/user/queryAgentRightMenu.do", Kind.DATA, true, this::rightMenus);
        on("/idc/agent/v1/settle/getSettleInfo.do", Kind.DATA, true, this::settleInfo);
        on("/idc/agent/v1/auth/agentHelpRegister.do", Kind.BOOL, true, this::helpRegister);

        on("/idc/agent/v1/review/selectShopList.do", Kind.DATA, true, this::selectShopList);
        on("/idc/agent/v1/review/queryShopInfo.do", Kind.DATA, true,
                c -> obj("shopDetailInfo", shopDetail(findShop(c, required(c.body, "id")))));
        on("/idc/agent/v1/review/auditShop.do", Kind.BOOL, true, this::auditShop);
        on("/idc/agent/v1/review/updateShopDetail.do", Kind.BOOL, true, this::updateShopDetail);
        on("/idc/agentMor/v1/shop/selectBusinessFormat.do", Kind.DATA, true, c -> businessFormats());
        on("/idc/agentMor/v1/auth/selectOwnerShopList.do", Kind.DATA, true, this::ownerShops);
        on("/idc/agentMor/v1/auth/searchOrgByOwnerShopID.do", Kind.DATA, true, this::ownerOrgs);
        on("/shopapi/queryShopDepartment.svc", Kind.DATA, true, this::departments);

        on("/idc/agent/v1/dataScope/getCityDataScope.do", Kind.DATA, true, this::cityScope);
        on("/idc/agent/v1/dataScope/getOrgDataScope.do", Kind.DATA, true, this::orgScope);
        on("/idc/agent/v1/dataScope/getOrgUserDataScope.do", Kind.DATA, true, this::orgUserScope);
        on("/idc/agent/statics/v1/index.do", Kind.DATA, true, this::index);
        on("/idc/agent/statics/v1/shopList.do", Kind.DATA, true, this::statShopList);
        on("/idc/agent/statics/v1/platform/shop.do", Kind.DATA, true, this::platformShop);

        on("/idc/distribution/manage/v1/platform/queryThirdPlatformCodeInfo.do", Kind.DATA, true, this::platforms);
        on("/idc/distribution/config/v1/queryCenterShopList.do", Kind.DATA, true, this::centerShopList);
        on("/idc/distribution/config/v1/updateShopBasicFee.do", Kind.BOOL, true, this::updateBasicFee);
        on("/idc/distribution/config/v1/morQueryShopRulePageInfo.do", Kind.DATA, true, this::shopRules);
        on("/idc/distribution/config/v1/queryPriceRulePageInfo.do", Kind.DATA, true, this::priceRules);
        on("/idc/distribution/config/v1/morInsertPriceRuleInfo.do", Kind.BOOL, true, this::insertRules);
        on("/idc/distribution/config/v1/morUpdatePriceRuleInfo.do", Kind.BOOL, true, this::updateOrStopRule);
    }

    private void on(String path, Kind kind, boolean auth, Handler handler) {
        routes.put(path, new Route(kind, auth, handler));
    }

    private void serve(HttpExchange ex) {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            String method = ex.getRequestMethod().toUpperCase();
            if (path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()), method);
                return;
            }
            if (path.startsWith("/icons/")) {
                icon(ex, path.substring("/icons/".length()), method);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                json(ex, 404, envelope(Kind.DATA, NOT_FOUND, "No endpoint at " + path, null));
                return;
            }
            if (!"POST".equals(method)) {
                json(ex, 405, envelope(route.kind, BAD_INPUT, "Use POST for " + path, null));
                return;
            }
            String token = firstNonEmpty(queryToken(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders().getFirst("accessToken"));
            Object reply;
            try {
                Call call = new Call(readBody(ex), token, origin(ex));
                synchronized (this) {
                    reply = dispatch(route, call);
                }
            } catch (ApiError e) {
                reply = envelope(route.kind, e.code, e.getMessage(), null);
            }
            json(ex, 200, reply);
        } catch (Exception e) {
            try {
                json(ex, 500, envelope(Kind.DATA, INTERNAL, "Internal error: " + e, null));
            } catch (IOException ignored) {
                // the client has gone away
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Route route, Call c) {
        if (route.auth) {
            String accountId = c.token == null ? null : st.tokens.get(c.token);
            if (accountId == null) {
                throw new ApiError(SESSION_EXPIRED, c.token == null
                        ? "Not logged in; please log in." : "Your session has expired; please log in again.");
            }
            c.account = st.accounts.get(accountId);
        }
        Object data = route.handler.handle(c);
        if (route.kind == Kind.RAW) return data;
        return envelope(route.kind, OK, "success", route.kind == Kind.BOOL ? Boolean.TRUE : data);
    }

    private static Map<String, Object> envelope(Kind kind, String code, String message, Object data) {
        switch (kind) {
            case VERSION:
                return obj("resultcode", code, "resultmsg", message, "data", data);
            case BASE:
                return obj("code", code, "message", message, "data", data);
            case RAW:
                // The one-click client parses "data" as an object even on errors.
                return obj("code", code, "msg", message, "message", message,
                        "data", data == null ? new LinkedHashMap<String, Object>() : data);
            default:
                return obj("code", code, "message", message, "msg", message, "data", data);
        }
    }

    private void json(HttpExchange ex, int status, Object reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void notFound(HttpExchange ex, String what) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", ("No " + what).getBytes(StandardCharsets.UTF_8));
    }

    /** Retrofit sends "//" and a trailing space ("%20") as written in the app; they name the same endpoint. */
    private static String normalize(String path) {
        String p = path == null ? "/" : path.trim().replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** The accessToken query parameter the app's interceptor adds. */
    private static String queryToken(String rawQuery) {
        Matcher m = ACCESS_TOKEN.matcher(rawQuery == null ? "" : rawQuery);
        try {
            return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : null;
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The scheme and host the client used, for links back to this server (download, icons). */
    private String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !HOST.matcher(host.trim()).matches()) host = "127.0.0.1:" + port();
        return "http://" + host.trim();
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            if (buf.size() + n > MAX_BODY) throw bad("Request body is larger than 1 MiB");
            buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw bad("Request body is not valid JSON");
        }
        throw bad("Request body must be a JSON object");
    }

    // ---------------------------------------------------------------------------------- login

    private Object sendSms(Call c) {
        String mobile = mobile(c.body, "mobile");
        // No SMS is sent. The six-digit code is only stored under the mobile, with a five-minute
        // life, and tests read it back through smsCodeFor.
        Issued code = new Issued(String.format("%06d", random.nextInt(1_000_000)), 5 * MINUTE);
        st.smsCodes.put(mobile, code);
        st.lastCodes.put(mobile, code.value);
        return null;
    }

    /** Accepts only the last code sent to the mobile, once; answers {accessToken, mobile}. */
    private Map<String, Object> smsLogin(Call c) {
        String mobile = mobile(c.body, "mobile");
        String given = required(c.body, "code");
        Issued code = st.smsCodes.get(mobile);
        if (code == null || code.expired()) {
            st.smsCodes.remove(mobile);
            throw new ApiError(BAD_CODE, "No valid verification code for this mobile; request a new one.");
        }
        if (!code.value.equals(given)) {
            if (++code.failures >= 5) st.smsCodes.remove(mobile);
            throw new ApiError(BAD_CODE, "The verification code is wrong.");
        }
        st.smsCodes.remove(mobile);
        return obj("accessToken", issueToken(accountFor(mobile)), "mobile", mobile);
    }

    private Object firstStep(Call c) {
        required(c.body, "packageName");
        required(c.body, "bizSrc");
        Issued key = new Issued(randomHex(16), 10 * MINUTE);
        key.appId = "sdk" + randomHex(6);
        key.processId = randomHex(8);
        key.subAccId = st.subAccId != null ? st.subAccId : "sub" + randomHex(4);
        key.secret = randomHex(16);
        st.oneClickKeys.put(key.value, key);
        return obj("code", OK, "msg", "success", "messageKey", key.value, "thirdCode", "MD", "data",
                obj("appId", key.appId, "secretKey", key.secret, "processId", key.processId, "subAccId", key.subAccId));
    }

    /** Checks the first step's keys and turns the operator token into a message token bound to a number. */
    private Object secondStep(Call c) {
        String messageKey = required(c.body, "messageKey");
        Issued key = st.oneClickKeys.get(messageKey);
        if (key == null || key.expired()) {
            st.oneClickKeys.remove(messageKey);
            throw new ApiError("002", "Unknown or expired messageKey; run the first step again.");
        }
        String processId = str(c.body, "processId"), secretKey = str(c.body, "secretKey");
        if ((processId != null && !processId.equals(key.processId)) || (secretKey != null && !secretKey.equals(key.secret))) {
            throw new ApiError("003", "processId or secretKey does not match the first step.");
        }
        // Any non-empty authCode or token is accepted. No operator is asked to verify it; only the
        // messageKey, processId and secretKey from the first step are checked.
        String operatorToken = firstNonEmpty(str(c.body, "authCode"), str(c.body, "token"));
        if (operatorToken == null) throw new ApiError("001", "authCode (the operator token) is required.");
        String mobile = str(c.body, "mobile");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            // The operator would resolve its token to the device's number; derive a stable one instead.
            mobile = String.format("139%08d", (operatorToken.hashCode() & 0x7fffffff) % 100_000_000);
        }
        Issued token = new Issued(randomHex(20), st.messageTokenTtl);
        token.mobile = mobile;
        st.messageTokens.put(token.value, token);
        return obj("code", OK, "msg", "success", "data", obj("messageToken", token.value));
    }

    private Object oneClickLogin(Call c) {
        Issued token = st.messageTokens.remove(required(c.body, "messageToken"));
        if (token == null || token.expired()) {
            throw new ApiError(BAD_ONE_CLICK, "The one-click login token is unknown, used or expired.");
        }
        return obj("accessToken", issueToken(accountFor(token.mobile)), "mobile", token.mobile);
    }

    private String issueToken(Account a) {
        String token = randomHex(24);
        st.tokens.put(token, a.id);
        return token;
    }

    /** The account with this mobile; a first login from an unknown mobile opens an agent account in North Org. */
    private Account accountFor(String mobile) {
        for (Account a : st.accounts.values()) if (a.mobile.equals(mobile)) return a;
        Account a = account(st, String.valueOf(st.nextAccount++), "Agent " + mobile.substring(7), mobile, "2001",
                Collections.singletonList("2001"));
        a.from = "2";
        a.rights.addAll(Arrays.asList("shop_review_audit", "shop_review_edit", "delivery_direct_price",
                "delivery_markup_rule", "statistics_view", "statistics_filter"));
        return a;
    }

    private Object loginUser(Call c) {
        Account a = c.account;
        return obj("accountID", a.id, "agentID", a.orgId, "accountName", a.name, "loginName", a.loginName,
                "mobile", a.mobile, "agentName", st.orgs.get(a.orgId).name, "accountFrom", a.from);
    }

    /** Menus the account has at least one right in, each right flagged active or not. */
    private Object rightMenus(Call c) {
        List<Object> menus = new ArrayList<Object>();
        for (String[] m : MENUS) {
            List<Object> rights = new ArrayList<Object>();
            boolean any = false;
            for (int i = 2; i < m.length; i += 2) {
                boolean on = c.account.rights.contains(m[i]);
                any |= on;
                rights.add(obj("rightName", m[i + 1], "rightCode", m[i], "isActive", on ? "1" : "0"));
            }
            if (any) menus.add(obj("menuRightList", rights, "menuCode", m[0], "menuName", m[1]));
        }
        return obj("menus", menus);
    }

    private Object settleInfo(Call c) {
        Org org = st.orgs.get(c.account.orgId);
        return obj("settleId", "S" + org.id, "settleName", org.name + " settlement", "status", "1");
    }

    private Object report(Call c) {
        if (c.body.size() == 0) throw new ApiError("001", "Empty report.");
        st.reports.add(c.body);
        if (st.reports.size() > 500) st.reports.remove(0);
        return obj("code", OK, "msg", "ok", "data", obj("id", s(++st.reportCount)));
    }

    // ---------------------------------------------------------------------------------- version

    private Object checkVersion(Call c) {
        int[] current = version(str(c.body, "versionNo"));
        if (current == null) throw bad("versionNo must be a dotted number such as 1.0.3");
        if (st.noReleases) return obj("records", new ArrayList<Object>());
        String[] newest = RELEASES[RELEASES.length - 1];
        boolean newer = compare(version(newest[0]), current) > 0, must = false;
        for (String[] r : RELEASES) must |= compare(version(r[0]), current) > 0 && "1".equals(r[1]);
        Map<String, Object> latest = obj("versionNo", newest[0], "isMustUpdate", newer && must ? "1" : "0",
                "isExistsNewUpdate", newer ? "1" : "0",
                "downloadUrl", c.origin + "/download/app-" + newest[0] + ".apk", "updateRemark", newest[2]);
        return obj("records", Collections.singletonList(latest));
    }

    private static int[] version(String v) {
        String t = v == null ? "" : v.trim();
        if (t.startsWith("v") || t.startsWith("V")) t = t.substring(1);
        if (!t.matches("[0-9]{1,6}(\\.[0-9]{1,6})*")) return null;
        String[] parts = t.split("\\.");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = Integer.parseInt(parts[i]);
        return out;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0, y = i < b.length ? b[i] : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private void download(HttpExchange ex, String name, String method) throws IOException {
        Matcher m = PACKAGE.matcher(name);
        String[] release = null;
        if (m.matches()) for (String[] r : RELEASES) if (r[0].equals(m.group(1))) release = r;
        if (release == null || !"GET".equals(method)) {
            notFound(ex, "package " + name);
            return;
        }
        // The body is one text line followed by 64 KiB of pseudo-random bytes seeded from the
        // version string, so it is not a valid Android package, which is a ZIP archive. It is
        // still served with the package media type, and the same version always yields the same
        // bytes.
        byte[] header = ("Stand-in package for app version " + release[0] + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[64 * 1024];
        new Random(release[0].hashCode()).nextBytes(bytes);
        System.arraycopy(header, 0, bytes, 0, header.length);
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, "application/vnd.android.package-archive", bytes);
    }

    /** A 48x48 PNG square in the platform's colour: grey when unbound, with a white mark for the plate logo. */
    private void icon(HttpExchange ex, String name, String method) throws IOException {
        Matcher m = ICON.matcher(name);
        String[] platform = null;
        if (m.matches()) for (String[] p : PLATFORMS) if (p[0].equals(m.group(1))) platform = p;
        if (platform == null || !"GET".equals(method)) {
            notFound(ex, "icon " + name);
            return;
        }
        int colour = "unbind".equals(m.group(2)) ? 0xBDBDBD : Integer.parseInt(platform[2], 16);
        boolean plate = "logo".equals(m.group(2));
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                boolean inner = x >= 4 && x < 44 && y >= 4 && y < 44;
                boolean mark = plate && x >= 18 && x < 30 && y >= 18 && y < 30;
                img.setRGB(x, y, inner && !mark ? colour : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------------------------- shops

    private Object selectShopList(Call c) {
        String key = trimToNull(str(c.body, "selectKey"));
        Boolean reviewed = bool(c.body, "reviewed");
        Paging page = paging(c.body, 10);
        Set<String> scope = c.scope();
        List<Shop> rows = new ArrayList<Shop>();
        int reviewedNum = 0, pendingNum = 0;
        for (Shop s : st.shops) {
            if (!scope.contains(s.agentID) || !matches(key, s.shopName, s.shopID, s.registerMobile)) continue;
            if (s.reviewed) reviewedNum++;
            else pendingNum++;
            if (reviewed == null || reviewed == s.reviewed) rows.add(s);
        }
        rows.sort((a, b) -> {
            int byTime = Long.compare(b.reviewed ? b.auditTime : b.registerTime, a.reviewed ? a.auditTime : a.registerTime);
            return byTime != 0 ? byTime : b.id.compareTo(a.id);
        });
        List<Object> list = new ArrayList<Object>();
        for (Shop s : page.slice(rows)) {
            list.add(obj("id", s.id, "agentID", s.agentID, "registerTime", s(s.registerTime), "groupID", s.groupID,
                    "shopName", s.shopName, "shopID", s.shopID, "registerMobile", s.registerMobile,
                    "showFee", s.showFee, "basicFee", s.basicFee, "businessFormat", s.businessFormat));
        }
        Map<String, Object> out = page.info(rows.size());
        out.put("unReviewedNum", s(pendingNum));
        out.put("reviewedNum", s(reviewedNum));
        out.put("shopList", list);
        return out;
    }

    private Map<String, Object> shopDetail(Shop s) {
        return obj("hllShopID", s.hllShopID, "ownerShop", s.ownerShop, "registerTime", s(s.registerTime),
                "groupID", s.groupID, "mobile", s.mobile, "shopName", s.shopName, "registerMobile", s.registerMobile,
                "equityAccountNo", s.equityAccountNo, "groupName", s.groupName, "hllFlag", s.hllFlag,
                "auditTime", s.reviewed ? s(s.auditTime) : null, "platformShow", s.platformShow,
                "equityAccountName", s.equityAccountName, "auditUser", s.auditUser, "bothUse", s.bothUse,
                "hllGroupID", s.hllGroupID, "id", s.id, "shopID", s.shopID, "status", s.reviewed ? "1" : "0",
                "showFee", s.showFee, "businessFormat", s.businessFormat, "basicFee", s.basicFee,
                "agentName", st.orgs.get(s.agentID).name);
    }

    /** Moves a pending shop to reviewed under the chosen organisation and owner, and opens its platform fees. */
    private Object auditShop(Call c) {
        Shop s = findShop(c, required(c.body, "shopID"));
        if (s.reviewed) throw new ApiError(CONFLICT, s.shopName + " has already been reviewed.");
        String orgId = required(c.body, "agentID");
        if (!st.orgs.containsKey(orgId) || !c.account.orgIds.contains(orgId)) {
            throw new ApiError(NOT_FOUND, "Unknown organisation " + orgId + ".");
        }
        String hll = firstNonEmpty(str(c.body, "isHllShop"), "2");
        if (!"1".equals(hll) && !"2".equals(hll)) throw bad("isHllShop must be 1 or 2");
        String hllGroup = trimToNull(str(c.body, "hllGroupID")), hllShop = trimToNull(str(c.body, "hllShopID"));
        if ("1".equals(hll) && (hllGroup == null || hllShop == null)) {
            throw bad("hllGroupID and hllShopID are required when isHllShop is 1");
        }
        String show = showFlag(firstNonEmpty(str(c.body, "platformShow"), "OPEN"));
        String fee = trimToNull(str(c.body, "basicFee"));
        if ("1".equals(s.showFee) && fee == null) throw bad("basicFee is required for this shop");
        String ownerId = trimToNull(str(c.body, "agentUserID"));
        Account owner = ownerId == null ? c.account : st.accounts.get(ownerId);
        if (owner == null) throw new ApiError(NOT_FOUND, "Unknown owner " + ownerId + ".");
        if (fee != null) s.basicFee = money(amount(fee, "basicFee", "10"));
        s.reviewed = true;
        s.auditTime = System.currentTimeMillis();
        s.auditUser = c.account.name;
        s.agentID = orgId;
        s.agentUserID = owner.id;
        s.ownerShop = firstNonEmpty(str(c.body, "ownerShop"), owner.name);
        s.hllFlag = hll;
        s.hllGroupID = "1".equals(hll) ? hllGroup : null;
        s.hllShopID = "1".equals(hll) ? hllShop : null;
        s.platformShow = show;
        for (int p = 0; p < PLATFORMS.length; p++) {
            setFee(st, s, PLATFORMS[p][0], "2", new BigDecimal("3.00").add(new BigDecimal("0.50").multiply(new BigDecimal(p))), "2");
            setFee(st, s, PLATFORMS[p][0], "1", new BigDecimal(s.basicFee == null ? "0.50" : s.basicFee), "2");
        }
        return null;
    }

    private Object updateShopDetail(Call c) {
        Shop s = findShop(c, required(c.body, "id"));
        if (!s.reviewed) throw new ApiError(CONFLICT, s.shopName + " has not been reviewed yet; audit it first.");
        String show = trimToNull(str(c.body, "platformShow")), fee = trimToNull(str(c.body, "basicFee"));
        if (show == null && fee == null) throw bad("Nothing to update: give platformShow or basicFee");
        if (show != null) show = showFlag(show);
        BigDecimal newFee = fee == null ? null : amount(fee, "basicFee", "10");
        if (show != null) s.platformShow = show;
        if (newFee != null) s.basicFee = money(newFee);
        return null;
    }

    /** Registers a pending shop in the agent's own organisation. */
    private Object helpRegister(Call c) {
        String mobile = mobile(c.body, "mobile");
        String name = required(c.body, "shopName");
        if (name.length() > 50) throw bad("shopName is longer than 50 characters");
        String format = trimToNull(str(c.body, "businessFormat"));
        if (format != null) {
            String label = null;
            for (String[] f : FORMATS) if (f[0].equalsIgnoreCase(format) || f[1].equals(format)) label = f[0];
            if (label == null) throw new ApiError(NOT_FOUND, "Unknown business format " + format + ".");
            format = label;
        }
        for (Shop s : st.shops) {
            if (s.shopName.equalsIgnoreCase(name)) throw new ApiError(CONFLICT, "A shop named " + name + " already exists.");
        }
        Shop s = shop(st, st.nextShop++, name, mobile, c.account.orgId, System.currentTimeMillis());
        s.businessFormat = format;
        s.showFee = "0";
        s.basicFee = "0.00";
        return null;
    }

    private Object businessFormats() {
        List<Object> list = new ArrayList<Object>();
        for (String[] f : FORMATS) list.add(obj("dictLabel", f[0], "dictValue", f[1], "dictCode", "BF0" + f[1]));
        return obj("dictDataList", list);
    }

    /** Agent accounts sharing an organisation with the caller; the app calls them owner shops. */
    private Object ownerShops(Call c) {
        String key = trimToNull(str(c.body, "selectKey"));
        Set<String> scope = c.scope();
        List<Object> list = new ArrayList<Object>();
        for (Account a : st.accounts.values()) {
            if (!Collections.disjoint(scope, a.orgIds) && matches(key, a.name, a.mobile, a.id)) {
                list.add(obj("id", a.id, "empName", a.name, "mobile", a.mobile));
            }
        }
        return obj("ownerShopList", list);
    }

    private Object ownerOrgs(Call c) {
        String id = required(c.body, "ownerShopID");
        Account owner = st.accounts.get(id);
        if (owner == null || Collections.disjoint(c.scope(), owner.orgIds)) {
            throw new ApiError(NOT_FOUND, "Unknown owner " + id + ".");
        }
        List<Object> list = new ArrayList<Object>();
        for (String orgId : owner.orgIds) {
            Org o = st.orgs.get(orgId);
            list.add(obj("id", o.id, "agentName", o.name, "cityName", o.cityName, "cityID", o.cityId));
        }
        return obj("ownerOrgList", list);
    }

    private Object departments(Call c) {
        Shop s = findShop(c, required(c.body, "shopID"));
        checkGroup(s, str(c.body, "groupID"));
        String type = trimToNull(str(c.body, "departmentType"));
        Boolean active = bool(c.body, "isActive");
        List<Object> list = new ArrayList<Object>();
        for (Department d : s.departments) {
            if ((type == null || type.equals(d.type)) && (active == null || active == d.active)) {
                list.add(obj("departmentKey", d.key, "departmentName", d.name));
            }
        }
        return obj("departmentList", list);
    }

    /** Finds a shop in the caller's organisations by its row id or its shopID. */
    private Shop findShop(Call c, String key) {
        Set<String> scope = c.scope();
        for (Shop s : st.shops) if (key.equals(s.id) && scope.contains(s.agentID)) return s;
        for (Shop s : st.shops) if (key.equals(s.shopID) && scope.contains(s.agentID)) return s;
        throw new ApiError(NOT_FOUND, "No shop " + key + ".");
    }

    private static void checkGroup(Shop s, String group) {
        if (trimToNull(group) != null && !group.trim().equals(s.groupID)) {
            throw new ApiError(NOT_FOUND, "Shop " + s.shopID + " is not in group " + group.trim() + ".");
        }
    }

    private static String showFlag(String v) {
        String t = v.trim().toUpperCase();
        if (!"OPEN".equals(t) && !"CLOSE".equals(t)) throw bad("platformShow must be OPEN or CLOSE");
        return t;
    }

    // ---------------------------------------------------------------------------------- data scope

    private Object cityScope(Call c) {
        Map<String, List<Object>> orgsByCity = new HashMap<String, List<Object>>();
        List<Object> cities = new ArrayList<Object>();
        for (Org o : st.orgs.values()) {
            if (!c.account.orgIds.contains(o.id)) continue;
            List<Object> orgs = orgsByCity.get(o.cityId);
            if (orgs == null) {
                orgsByCity.put(o.cityId, orgs = new ArrayList<Object>());
                cities.add(obj("cityName", o.cityName, "cityID", o.cityId, "orgList", orgs));
            }
            orgs.add(obj("agentName", o.name, "id", o.id));
        }
        return obj("orgCityList", cities);
    }

    private Object orgScope(Call c) {
        Set<String> cities = new HashSet<String>(list(c.body, "cityIdList"));
        List<Object> list = new ArrayList<Object>();
        for (Org o : st.orgs.values()) {
            if (c.account.orgIds.contains(o.id) && (cities.isEmpty() || cities.contains(o.cityId))) {
                list.add(obj("agentName", o.name, "id", o.id));
            }
        }
        return obj("orgList", list);
    }

    private Object orgUserScope(Call c) {
        Set<String> wanted = new HashSet<String>(list(c.body, "agentIDList"));
        List<Object> list = new ArrayList<Object>();
        for (Org o : st.orgs.values()) {
            if (!c.account.orgIds.contains(o.id) || (!wanted.isEmpty() && !wanted.contains(o.id))) continue;
            List<Object> users = new ArrayList<Object>();
            for (Account a : st.accounts.values()) {
                if (a.orgIds.contains(o.id)) users.add(obj("agentUserID", a.id, "ownerShop", a.name));
            }
            list.add(obj("agentName", o.name, "agentID", o.id, "orgOwnerRange", "1", "ownerUserList", users));
        }
        return obj("dataScopeList", list);
    }

    // ---------------------------------------------------------------------------------- statistics

    private Object index(Call c) {
        Range range = range(c.body);
        List<Shop> shops = statShops(c);
        Map<Shop, Totals> perShop = totalsByShop(shops, range);
        Totals all = new Totals();
        int withOrders = 0, added = 0, addedWithOrders = 0;
        for (Map.Entry<Shop, Totals> e : perShop.entrySet()) {
            Totals t = e.getValue();
            all.add(t.orders, t.success, t.amount, t.profit);
            boolean has = t.orders > 0, isNew = range.contains(day(e.getKey().registerTime));
            if (has) withOrders++;
            if (isNew) added++;
            if (isNew && has) addedWithOrders++;
        }
        Map<LocalDate, Totals> byDay = new TreeMap<LocalDate, Totals>();
        Map<LocalDate, Set<Shop>> activeByDay = new HashMap<LocalDate, Set<Shop>>();
        for (LocalDate d = range.from; !d.isAfter(range.to); d = d.plusDays(1)) {
            byDay.put(d, new Totals());
            activeByDay.put(d, new HashSet<Shop>());
        }
        for (DayStat d : st.stats) {
            if (!range.contains(d.day) || !perShop.containsKey(d.shop)) continue;
            byDay.get(d.day).add(d);
            if (d.orders > 0) activeByDay.get(d.day).add(d.shop);
        }
        List<Object> trend = new ArrayList<Object>();
        for (Map.Entry<LocalDate, Totals> e : byDay.entrySet()) {
            trend.add(obj("dateTime", e.getKey().format(BASIC_DAY), "profitAmt", money(e.getValue().profit),
                    "shopCount", s(activeByDay.get(e.getKey()).size()), "orderCount", s(e.getValue().orders)));
        }
        Map<String, Object> statics = obj(
                "avgDispatchAmount", money(all.amount.divide(new BigDecimal(range.days()), 2, RoundingMode.HALF_UP)),
                "profitAmt", money(all.profit),
                "orderRate", all.orders == 0 ? "0.00"
                        : money(new BigDecimal(all.success * 100L).divide(new BigDecimal(all.orders), 2, RoundingMode.HALF_UP)),
                "allShopCount", s(shops.size()),
                "successOrderCount", s(all.success),
                "timeChartList", hourChart(all.orders),
                "orderShopCount", s(withOrders),
                "noOrderShopCount", s(shops.size() - withOrders),
                "allOrderCount", s(all.orders),
                "addShopCount", s(added),
                "addOrderShopCount", s(addedWithOrders),
                "dispatchAmount", money(all.amount),
                "dateChartList", trend);
        return obj("statics", statics);
    }

    /** Spreads the range's orders over the opening hours by fixed weights. */
    private static List<Object> hourChart(int orders) {
        int weightSum = 0, peak = 0, given = 0;
        for (int i = 0; i < HOUR_WEIGHTS.length; i++) {
            weightSum += HOUR_WEIGHTS[i];
            if (HOUR_WEIGHTS[i] > HOUR_WEIGHTS[peak]) peak = i;
        }
        int[] counts = new int[HOUR_WEIGHTS.length];
        for (int i = 0; i < counts.length; i++) given += counts[i] = (int) ((long) orders * HOUR_WEIGHTS[i] / weightSum);
        counts[peak] += orders - given;
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < counts.length; i++) {
            list.add(obj("dateTime", String.format("%02d", 9 + i), "profitAmt", null, "shopCount", null, "orderCount", s(counts[i])));
        }
        return list;
    }

    /** shopDetailType: 1 all shops, 2 with orders, 3 new shops, 4 new shops with orders, 5 without orders. */
    private Object statShopList(Call c) {
        String type = firstNonEmpty(str(c.body, "shopDetailType"), "1");
        if (!type.matches("[1-5]")) throw bad("shopDetailType must be 1 to 5");
        Range range = range(c.body);
        Map<Shop, Totals> perShop = totalsByShop(statShops(c), range);
        List<Shop> rows = new ArrayList<Shop>();
        for (Map.Entry<Shop, Totals> e : perShop.entrySet()) {
            boolean has = e.getValue().orders > 0, isNew = range.contains(day(e.getKey().registerTime));
            if ("1".equals(type) || ("2".equals(type) && has) || ("3".equals(type) && isNew)
                    || ("4".equals(type) && isNew && has) || ("5".equals(type) && !has)) {
                rows.add(e.getKey());
            }
        }
        rows.sort((a, b) -> {
            int byAmount = perShop.get(b).amount.compareTo(perShop.get(a).amount);
            return byAmount != 0 ? byAmount : a.id.compareTo(b.id);
        });
        List<Object> list = new ArrayList<Object>();
        for (Shop s : rows) {
            Totals t = perShop.get(s);
            StringBuilder names = new StringBuilder();
            for (String code : t.platforms) names.append(names.length() == 0 ? "" : "/").append(platformName(code));
            list.add(obj("avgDispatchAmount", average(t), "totalCount", s(t.orders), "platformName", names.toString(),
                    "dispatchAmount", money(t.amount), "shopId", s.shopID, "shopName", s.shopName));
        }
        return obj("platformInfos", list);
    }

    private Object platformShop(Call c) {
        Shop shop = findShop(c, required(c.body, "shopID"));
        Range range = range(c.body);
        Map<String, Totals> byPlatform = new LinkedHashMap<String, Totals>();
        for (String code : platformsOf(shop)) byPlatform.put(code, new Totals());
        for (DayStat d : st.stats) {
            if (d.shop != shop || !range.contains(d.day)) continue;
            if (!byPlatform.containsKey(d.platformCode)) byPlatform.put(d.platformCode, new Totals());
            byPlatform.get(d.platformCode).add(d);
        }
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, Totals> e : byPlatform.entrySet()) {
            Totals t = e.getValue();
            list.add(obj("avgDispatchAmount", average(t), "shopName", shop.shopName, "platformName", platformName(e.getKey()),
                    "platformCode", e.getKey(), "totalCount", s(t.orders), "dispatchAmount", money(t.amount)));
        }
        return obj("platformInfos", list);
    }

    /** Reviewed shops in the caller's organisations, narrowed by the request's city, org and data-scope lists. */
    private List<Shop> statShops(Call c) {
        Set<String> cities = new HashSet<String>(list(c.body, "cityIdList"));
        Set<String> orgs = new HashSet<String>(list(c.body, "agentIDList"));
        JsonArray scopes = array(c.body, "dataScopeList");
        Set<String> mine = c.scope();
        List<Shop> out = new ArrayList<Shop>();
        for (Shop s : st.shops) {
            if (!s.reviewed || !mine.contains(s.agentID)) continue;
            if (!cities.isEmpty() && !cities.contains(st.orgs.get(s.agentID).cityId)) continue;
            if (!orgs.isEmpty() && !orgs.contains(s.agentID)) continue;
            if (scopes == null || scopes.size() == 0 || inDataScope(s, scopes)) out.add(s);
        }
        return out;
    }

    /** orgOwnerRange "1" takes the whole organisation; any other range only the listed owners' shops. */
    private static boolean inDataScope(Shop s, JsonArray scopes) {
        for (JsonElement e : scopes) {
            if (!e.isJsonObject() || !s.agentID.equals(str(e.getAsJsonObject(), "agentID"))) continue;
            if ("1".equals(str(e.getAsJsonObject(), "orgOwnerRange"))) return true;
            JsonArray users = array(e.getAsJsonObject(), "ownerUserList");
            if (users == null) continue;
            for (JsonElement u : users) {
                if (u.isJsonObject() && s.agentUserID != null && s.agentUserID.equals(str(u.getAsJsonObject(), "agentUserID"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<Shop, Totals> totalsByShop(Collection<Shop> shops, Range range) {
        Map<Shop, Totals> out = new LinkedHashMap<Shop, Totals>();
        for (Shop s : shops) out.put(s, new Totals());
        for (DayStat d : st.stats) {
            Totals t = out.get(d.shop);
            if (t != null && range.contains(d.day)) t.add(d);
        }
        return out;
    }

    /** The request's startTime/endTime (yyyyMMdd or yyyy-MM-dd); the last 7 days when absent. */
    private static Range range(JsonObject body) {
        String from = firstNonEmpty(str(body, "startTime"), str(body, "startDate"));
        String to = firstNonEmpty(str(body, "endTime"), str(body, "endDate"));
        LocalDate end = to == null ? LocalDate.now() : parseDay(to, "endTime");
        LocalDate start = from == null ? end.minusDays(6) : parseDay(from, "startTime");
        if (start.isAfter(end)) throw bad("startTime is after endTime");
        Range r = new Range(start, end);
        if (r.days() > 366) throw bad("The date range is longer than 366 days");
        return r;
    }

    private static LocalDate parseDay(String v, String name) {
        try {
            return LocalDate.parse(v, v.contains("-") ? DASHED_DAY : BASIC_DAY);
        } catch (DateTimeParseException e) {
            throw bad(name + " must be a date like 20240131");
        }
    }

    private static String average(Totals t) {
        return t.orders == 0 ? "0.00" : money(t.amount.divide(new BigDecimal(t.orders), 2, RoundingMode.HALF_UP));
    }

    // ---------------------------------------------------------------------------------- distribution config

    private Object platforms(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (String[] p : PLATFORMS) {
            String icons = c.origin + "/icons/" + p[0];
            list.add(obj("platformCode", p[0], "platformName", p[1], "bindLogoUrl", icons + "-bind.png",
                    "unBindLogoUrl", icons + "-unbind.png", "logoPath", icons + "-logo.png"));
        }
        return obj("thirdPlatformModelList", list);
    }

    private Object centerShopList(Call c) {
        Paging page = paging(c.body, 10);
        String group = trimToNull(str(c.body, "groupId")), shopKey = trimToNull(str(c.body, "shopId"));
        String handle = trimToNull(str(c.body, "handleStatus")), business = trimToNull(str(c.body, "businessType"));
        Shop shop = shopKey == null ? null : findShop(c, shopKey);
        if (shop != null) checkGroup(shop, group);
        Set<String> scope = c.scope();
        List<Fee> rows = new ArrayList<Fee>();
        for (Fee f : st.fees) {
            if (scope.contains(f.shop.agentID) && (shop == null || f.shop == shop)
                    && (group == null || group.equals(f.shop.groupID)) && (handle == null || handle.equals(f.handleStatus))
                    && (business == null || business.equals(f.businessType))) {
                rows.add(f);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Fee f : page.slice(rows)) {
            list.add(obj("platformCode", f.platformCode, "platformFee", money(f.fee), "shopId", f.shop.shopID, "groupId", f.shop.groupID));
        }
        return page.envelope(rows.size(), "shopInfoList", list);
    }

    private Object updateBasicFee(Call c) {
        Shop shop = findShop(c, required(c.body, "shopId"));
        checkGroup(shop, str(c.body, "groupId"));
        String platform = platformCode(required(c.body, "platformCode"));
        BigDecimal fee = amount(required(c.body, "fee"), "fee", "100");
        String type = firstNonEmpty(str(c.body, "feeType"), "2");
        if (!"1".equals(type) && !"2".equals(type)) throw bad("feeType must be 1 or 2");
        Fee f = fee(shop, platform, type);
        if (f == null) f = setFee(st, shop, platform, type, fee, "2");
        f.fee = fee;
        f.operator = str(c.body, "operator");
        return null;
    }

    /** Per platform of one shop: default markup, the fixed (type 40) rule if any, and their current total. */
    private Object shopRules(Call c) {
        Shop shop = findShop(c, required(c.body, "shopId"));
        String only = trimToNull(str(c.body, "platformCode"));
        if (only != null) platformCode(only);
        LocalDateTime now = LocalDateTime.now();
        List<Object> list = new ArrayList<Object>();
        for (String code : platformsOf(shop)) {
            if (only != null && !only.equals(code)) continue;
            Fee def = fee(shop, code, "1");
            BigDecimal base = def != null ? def.fee : new BigDecimal(shop.basicFee == null ? "0" : shop.basicFee);
            Rule fixed = fixedRule(shop, code, now);
            BigDecimal fixedAmount = fixed == null ? BigDecimal.ZERO : fixed.amount;
            boolean running = fixed != null && "2".equals(status(fixed, now));
            list.add(obj("platformCode", code, "shopId", shop.shopID, "fixedMarkId", fixed == null ? null : fixed.id,
                    "platformName", platformName(code), "totalMarkAmount", money(running ? base.add(fixedAmount) : base),
                    "defaultMarkAmount", money(base), "fixedMarkAmount", money(fixedAmount),
                    "startValidTime", fixed == null ? null : fixed.start.format(STAMP),
                    "finishValidTime", fixed == null ? null : fixed.finish.format(STAMP)));
        }
        return obj("priceRuleInfos", list);
    }

    /** priceRuleLevel is not a filter: the app lists with level "1" but saves rules with level "4". */
    private Object priceRules(Call c) {
        Paging page = paging(c.body, 10);
        String shopKey = trimToNull(str(c.body, "shopId")), platform = trimToNull(str(c.body, "platformCode"));
        Shop shop = shopKey == null ? null : findShop(c, shopKey);
        Set<String> types = new HashSet<String>(list(c.body, "priceRuleType"));
        Set<String> statuses = new HashSet<String>(list(c.body, "status"));
        Set<String> scope = c.scope();
        LocalDateTime now = LocalDateTime.now();
        List<Rule> rows = new ArrayList<Rule>();
        for (Rule r : st.rules) {
            if (scope.contains(r.shop.agentID) && (shop == null || r.shop == shop)
                    && (platform == null || platform.equals(r.platformCode)) && (types.isEmpty() || types.contains(r.type))
                    && (statuses.isEmpty() || statuses.contains(status(r, now)))) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> a.type.equals(b.type) ? a.start.compareTo(b.start) : a.type.compareTo(b.type));
        List<Object> list = new ArrayList<Object>();
        for (Rule r : page.slice(rows)) {
            list.add(obj("id", r.id, "priceRuleName", ruleName(r), "shopId", r.shop.shopID, "status", status(r, now),
                    "platformCode", r.platformCode, "priceRuleType", r.type, "ruleTypeParams", r.params,
                    "startValidTime", r.start.format(STAMP), "finishValidTime", r.finish.format(STAMP),
                    "markupAmount", money(r.amount)));
        }
        return page.envelope(rows.size(), "priceRuleInfos", list);
    }

    /** Type 40 adds one fixed markup; types 41 (distance, metres "a-b") and 42 (time "HH:mm-HH:mm") add one rule per ruleParamList entry. */
    private Object insertRules(Call c) {
        Shop shop = findShop(c, required(c.body, "shopId"));
        if (!shop.reviewed) throw new ApiError(CONFLICT, shop.shopName + " has not been reviewed yet.");
        String platform = platformCode(required(c.body, "platformCode"));
        String type = required(c.body, "priceRuleType");
        if (!type.matches("4[012]")) throw bad("priceRuleType must be 40, 41 or 42");
        LocalDateTime start = stamp(required(c.body, "startValidTime"), "startValidTime", false);
        LocalDateTime finish = stamp(required(c.body, "finishValidTime"), "finishValidTime", true);
        checkWindow(start, finish);
        LocalDateTime now = LocalDateTime.now();
        List<String[]> items = new ArrayList<String[]>();
        if ("40".equals(type)) {
            if (fixedRule(shop, platform, now) != null) {
                throw new ApiError(CONFLICT, shop.shopName + " already has a fixed markup on " + platformName(platform) + "; edit it instead.");
            }
            items.add(new String[] {null, required(c.body, "markupAmount")});
        } else {
            JsonArray params = array(c.body, "ruleParamList");
            if (params == null || params.size() == 0) throw bad("ruleParamList is required for rule type " + type);
            for (JsonElement e : params) {
                if (!e.isJsonObject()) throw bad("ruleParamList entries must be objects");
                JsonObject p = e.getAsJsonObject();
                // The app's screens build RuleParam with marginRate, the declared class has markupAmount.
                String amount = firstNonEmpty(str(p, "markupAmount"), str(p, "marginRate"), str(c.body, "markupAmount"));
                if (amount == null) throw bad("markupAmount is required for each ruleParamList entry");
                items.add(new String[] {ruleParams(type, required(p, "ruleTypeParams")), amount});
            }
        }
        List<Rule> created = new ArrayList<Rule>();
        for (String[] item : items) {
            for (Rule r : st.rules) {
                if (r.shop == shop && r.platformCode.equals(platform) && r.type.equals(type) && item[0] != null
                        && item[0].equals(r.params) && isActive(r, now)) {
                    throw new ApiError(CONFLICT, "A " + ruleName(r) + " rule already exists; edit it instead.");
                }
            }
            Rule r = new Rule(shop, platform, type, item[0], amount(item[1], "markupAmount", "100"), start, finish);
            r.level = firstNonEmpty(str(c.body, "priceRuleLevel"), "4");
            r.markupType = str(c.body, "markupType");
            r.createUser = str(c.body, "createUser");
            created.add(r);
        }
        for (Rule r : created) {
            r.id = String.valueOf(st.nextRule++);
            st.rules.add(r);
        }
        return null;
    }

    /**
     * One path serves two requests: MorUpdatePriceRuleInfoReq carries rule fields (shopId, platformCode,
     * priceRuleType, times, markupAmount, ruleTypeParams) while StopPriceRulePageInfoReq carries only
     * action, status, id and modifyUser. Stop: action 1 stops (status becomes the given one, "4" by
     * default), action 2 deletes.
     */
    private Object updateOrStopRule(Call c) {
        Rule rule = null;
        String id = required(c.body, "id");
        for (Rule r : st.rules) if (r.id.equals(id) && c.scope().contains(r.shop.agentID)) rule = r;
        if (rule == null) throw new ApiError(NOT_FOUND, "No price rule " + id + ".");
        boolean update = false;
        for (String k : new String[] {"shopId", "platformCode", "priceRuleType", "priceRuleLevel", "startValidTime",
                "finishValidTime", "markupAmount", "ruleTypeParams"}) {
            update |= trimToNull(str(c.body, k)) != null;
        }
        String user = firstNonEmpty(str(c.body, "modifyUser"), str(c.body, "operator"));
        String status = trimToNull(str(c.body, "status"));
        if (!update) {
            String action = firstNonEmpty(str(c.body, "action"), "1");
            if ("2".equals(action)) {
                st.rules.remove(rule);
                return null;
            }
            if (!"1".equals(action)) throw bad("action must be 1 (stop) or 2 (delete)");
            if (rule.stopped != null) throw new ApiError(CONFLICT, "Price rule " + id + " is already stopped.");
            if (status != null && !status.matches("[34]")) throw bad("A stop sets status 3 or 4");
            rule.stopped = status == null ? "4" : status;
            rule.modifyUser = user;
            return null;
        }
        if (rule.stopped != null) throw new ApiError(CONFLICT, "Price rule " + id + " is stopped and cannot be edited.");
        String shopKey = trimToNull(str(c.body, "shopId")), platform = trimToNull(str(c.body, "platformCode"));
        if (shopKey != null && findShop(c, shopKey) != rule.shop) throw bad("Price rule " + id + " belongs to another shop");
        if (platform != null && !platformCode(platform).equals(rule.platformCode)) throw bad("platformCode cannot change");
        String type = trimToNull(str(c.body, "priceRuleType"));
        if (type != null && !type.equals(rule.type)) throw bad("priceRuleType cannot change");
        String start = trimToNull(str(c.body, "startValidTime")), finish = trimToNull(str(c.body, "finishValidTime"));
        LocalDateTime newStart = start == null ? rule.start : stamp(start, "startValidTime", false);
        LocalDateTime newFinish = finish == null ? rule.finish : stamp(finish, "finishValidTime", true);
        checkWindow(newStart, newFinish);
        String amount = trimToNull(str(c.body, "markupAmount")), params = trimToNull(str(c.body, "ruleTypeParams"));
        BigDecimal newAmount = amount == null ? rule.amount : amount(amount, "markupAmount", "100");
        String newParams = params == null || "40".equals(rule.type) ? rule.params : ruleParams(rule.type, params);
        if (status != null && !status.matches("[1-4]")) throw bad("status must be 1 to 4");
        rule.start = newStart;
        rule.finish = newFinish;
        rule.amount = newAmount;
        rule.params = newParams;
        rule.modifyUser = user;
        if (status != null && status.matches("[34]")) rule.stopped = status;
        return null;
    }

    private Fee fee(Shop shop, String platform, String type) {
        for (Fee f : st.fees) if (f.shop == shop && f.platformCode.equals(platform) && f.businessType.equals(type)) return f;
        return null;
    }

    private List<String> platformsOf(Shop shop) {
        List<String> codes = new ArrayList<String>();
        for (String[] p : PLATFORMS) {
            for (Fee f : st.fees) {
                if (f.shop == shop && f.platformCode.equals(p[0]) && !codes.contains(p[0])) codes.add(p[0]);
            }
        }
        return codes;
    }

    /** The shop's current fixed markup on a platform: the running one, else the next pending one. */
    private Rule fixedRule(Shop shop, String platform, LocalDateTime now) {
        Rule best = null;
        for (Rule r : st.rules) {
            if (r.shop != shop || !r.platformCode.equals(platform) || !"40".equals(r.type) || !isActive(r, now)) continue;
            if (best == null || "2".equals(status(r, now)) || (!"2".equals(status(best, now)) && r.start.isBefore(best.start))) {
                best = r;
            }
        }
        return best;
    }

    /** 1 waiting to start, 2 running, 3 ended, or the status it was stopped with. */
    private static String status(Rule r, LocalDateTime now) {
        if (r.stopped != null) return r.stopped;
        if (now.isBefore(r.start)) return "1";
        return now.isAfter(r.finish) ? "3" : "2";
    }

    private static boolean isActive(Rule r, LocalDateTime now) {
        return status(r, now).matches("[12]");
    }

    private static String ruleName(Rule r) {
        if ("40".equals(r.type)) return "Fixed markup";
        return ("41".equals(r.type) ? "Distance markup " : "Time markup ") + r.params;
    }

    private static String ruleParams(String type, String v) {
        if ("41".equals(type)) {
            Matcher m = DISTANCE.matcher(v);
            if (m.matches() && Integer.parseInt(m.group(1)) < Integer.parseInt(m.group(2))) {
                return Integer.parseInt(m.group(1)) + "-" + Integer.parseInt(m.group(2));
            }
            throw bad("A distance rule needs ruleTypeParams like 0-3000 (metres, start below end)");
        }
        Matcher m = PERIOD.matcher(v);
        if (m.matches() && m.group(1).compareTo(m.group(3)) < 0) return v;
        throw bad("A time rule needs ruleTypeParams like 11:00-13:00 (start before end)");
    }

    private static void checkWindow(LocalDateTime start, LocalDateTime finish) {
        if (!finish.isAfter(start)) throw bad("finishValidTime must be after startValidTime");
        if (finish.isBefore(LocalDateTime.now())) throw bad("finishValidTime is in the past");
    }

    private static LocalDateTime stamp(String v, String name, boolean endOfDay) {
        try {
            return LocalDateTime.parse(v, STAMP);
        } catch (DateTimeParseException ignored) {
            // fall through to a plain date
        }
        try {
            LocalDate d = LocalDate.parse(v, DASHED_DAY);
            return endOfDay ? d.atTime(23, 59, 59) : d.atStartOfDay();
        } catch (DateTimeParseException e) {
            throw bad(name + " must look like 2024-01-31 08:00:00");
        }
    }

    private static String platformCode(String code) {
        for (String[] p : PLATFORMS) if (p[0].equals(code)) return code;
        throw new ApiError(NOT_FOUND, "Unknown platform " + code + ".");
    }

    private static String platformName(String code) {
        for (String[] p : PLATFORMS) if (p[0].equals(code)) return p[1];
        return code;
    }

    // ---------------------------------------------------------------------------------- seed data

    private static State seed() {
        State st = new State();
        long now = System.currentTimeMillis();
        st.orgs.put("2001", new Org("2001", "North Org", "110100", "North City"));
        st.orgs.put("2002", new Org("2002", "North Second Org", "110100", "North City"));
        st.orgs.put("2003", new Org("2003", "East Org", "310100", "East City"));
        st.orgs.put("2004", new Org("2004", "South Org", "440100", "South City"));
        Account one = account(st, "3001", "Agent One", "13800000001", "2001", Arrays.asList("2001", "2002", "2003", "2004"));
        Account two = account(st, "3002", "Agent Two", "13800000002", "2002", Arrays.asList("2001", "2002"));
        Account three = account(st, "3003", "Agent Three", "13800000003", "2003", Arrays.asList("2003", "2004"));
        for (String[] m : MENUS) {
            for (int i = 2; i < m.length; i += 2) {
                one.rights.add(m[i]);
                if (!"profit".equals(m[0])) two.rights.add(m[i]);
                if (!"profit".equals(m[0]) && !"delivery_manager".equals(m[0])) three.rights.add(m[i]);
            }
        }
        String[] orgCycle = {"2001", "2002", "2003", "2004"};
        String[][] departments = {{"Kitchen", "1"}, {"Front Hall", "1"}, {"Bar", "2"}};
        // Shops 1-8 are reviewed (1-4 long ago, 5-8 within the last week, 7-8 without orders);
        // shops 9-21 wait for review, enough for two pages of ten.
        for (int i = 1; i <= 21; i++) {
            boolean reviewed = i <= 8;
            long registered = !reviewed ? now - (i - 8) * HOUR : i <= 4 ? now - (90 - 10 * i) * DAY_MS : now - (i - 4) * DAY_MS;
            Shop s = shop(st, 100 + i, "Shop " + i, String.format("139%08d", 1000 + i), orgCycle[i % 4], registered);
            s.businessFormat = FORMATS[i % FORMATS.length][0];
            s.showFee = i % 2 == 0 ? "1" : "0";
            s.basicFee = money(new BigDecimal("0.50").add(new BigDecimal("0.25").multiply(new BigDecimal(i % 3))));
            if (!reviewed) continue;
            Account owner = "2001".equals(s.agentID) || "2002".equals(s.agentID) ? two : three;
            s.reviewed = true;
            s.auditTime = Math.min(now, registered + 2 * HOUR);
            s.auditUser = one.name;
            s.agentUserID = owner.id;
            s.ownerShop = owner.name;
            s.platformShow = i % 4 == 0 ? "CLOSE" : "OPEN";
            if (i % 3 == 0) {
                s.hllFlag = "1";
                s.hllGroupID = String.valueOf(880000 + i);
                s.hllShopID = String.valueOf(890000 + i);
            }
            for (int d = 0; d < departments.length; d++) {
                s.departments.add(new Department(s.shopID + "0" + (d + 1), departments[d][0], departments[d][1], d < 2 || i % 2 == 1));
            }
            int platformCount = i % 2 == 1 ? 3 : 2;
            for (int p = 0; p < platformCount; p++) {
                setFee(st, s, PLATFORMS[p][0], "2", new BigDecimal("3.00").add(new BigDecimal("0.50").multiply(new BigDecimal(p))),
                        p == 2 ? "1" : "2");
                setFee(st, s, PLATFORMS[p][0], "1", new BigDecimal("0.50").add(new BigDecimal("0.10").multiply(new BigDecimal(i))), "2");
            }
            if (i <= 6) seedStats(st, s, platformCount, i);
        }
        // shop number, platform, type, params, amount, start (days from today), length in days, stopped status
        Object[][] rules = {
                {1, "pa", "40", null, "1.00", -5, 30, null}, {1, "pa", "41", "0-3000", "0.50", -5, 30, null},
                {1, "pa", "41", "3000-5000", "1.00", 3, 30, null}, {1, "pa", "42", "11:00-13:00", "0.80", -2, 20, null},
                {1, "pa", "42", "17:00-19:00", "0.60", 2, 20, null}, {1, "pb", "40", null, "0.80", 4, 30, null},
                {1, "pb", "41", "0-2000", "0.30", -1, 10, null}, {2, "pa", "40", null, "1.20", -3, 60, null},
                {2, "pa", "42", "11:30-13:30", "0.50", 5, 15, null}, {2, "pa", "41", "0-1500", "0.40", -10, 40, "4"},
                {3, "pb", "41", "0-2500", "0.20", -4, 25, null}, {3, "pb", "41", "2500-6000", "0.90", 1, 25, null}};
        LocalDate today = LocalDate.now();
        for (Object[] spec : rules) {
            int from = (Integer) spec[5], days = (Integer) spec[6];
            Rule r = new Rule(st.shops.get((Integer) spec[0] - 1), (String) spec[1], (String) spec[2], (String) spec[3],
                    new BigDecimal((String) spec[4]), today.plusDays(from).atStartOfDay(), today.plusDays(from + days).atTime(23, 59, 59));
            r.id = String.valueOf(st.nextRule++);
            r.stopped = (String) spec[7];
            r.markupType = "1";
            r.createUser = one.name;
            st.rules.add(r);
        }
        return st;
    }

    /** Daily orders per platform since the shop registered (at most 120 days back), from a fixed seed. */
    private static void seedStats(State st, Shop s, int platformCount, int seed) {
        Random rnd = new Random(1000L + seed);
        LocalDate today = LocalDate.now(), first = day(s.registerTime);
        if (first.isBefore(today.minusDays(120))) first = today.minusDays(120);
        for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
            for (int p = 0; p < platformCount; p++) {
                int orders = 2 + rnd.nextInt(18), success = Math.max(0, orders - rnd.nextInt(3));
                BigDecimal amount = new BigDecimal(350 + rnd.nextInt(250)).movePointLeft(2).multiply(new BigDecimal(orders));
                st.stats.add(new DayStat(d, s, PLATFORMS[p][0], orders, success, amount, new BigDecimal("0.30").multiply(new BigDecimal(success))));
            }
        }
    }

    private static Account account(State st, String id, String name, String mobile, String orgId, List<String> orgIds) {
        Account a = new Account();
        a.id = id;
        a.name = name;
        a.loginName = name.toLowerCase().replace(' ', '.');
        a.mobile = mobile;
        a.from = "1";
        a.orgId = orgId;
        a.orgIds.addAll(orgIds);
        st.accounts.put(id, a);
        return a;
    }

    private static Shop shop(State st, int n, String name, String mobile, String orgId, long registered) {
        Shop s = new Shop();
        s.id = String.valueOf(n);
        s.shopID = String.valueOf(760000 + n);
        s.groupID = String.valueOf(660000 + n / 2);
        s.groupName = "Group " + (n / 2);
        s.shopName = name;
        s.registerMobile = mobile;
        s.mobile = mobile;
        s.agentID = orgId;
        s.registerTime = registered;
        s.equityAccountNo = "EA" + s.shopID;
        s.equityAccountName = name + " settlement";
        st.shops.add(s);
        return s;
    }

    /** Adds the shop's fee on a platform, replacing any of the same business type. */
    private static Fee setFee(State st, Shop s, String platform, String type, BigDecimal amount, String handleStatus) {
        st.fees.removeIf(old -> old.shop == s && old.platformCode.equals(platform) && old.businessType.equals(type));
        Fee f = new Fee();
        f.shop = s;
        f.platformCode = platform;
        f.businessType = type;
        f.fee = amount.setScale(2, RoundingMode.HALF_UP);
        f.handleStatus = handleStatus;
        st.fees.add(f);
        return f;
    }

    // ---------------------------------------------------------------------------------- helpers

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static String s(long n) { return String.valueOf(n); }
    private static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static LocalDate day(long millis) { return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate(); }
    private static ApiError bad(String message) { return new ApiError(BAD_INPUT, message + "."); }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject o, String key) {
        String v = trimToNull(str(o, key));
        if (v == null) throw bad(key + " is required");
        return v;
    }

    private static String mobile(JsonObject o, String key) {
        String v = required(o, key);
        if (!MOBILE.matcher(v).matches()) throw bad(key + " must be an 11-digit mobile number");
        return v;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** A list field as strings; a single value counts as a one-item list. */
    private static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<String>();
        JsonArray a = array(o, key);
        if (a == null) {
            String single = trimToNull(str(o, key));
            if (single != null) out.add(single);
            return out;
        }
        for (JsonElement e : a) if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) out.add(e.getAsString().trim());
        return out;
    }

    private static Boolean bool(JsonObject o, String key) {
        String v = trimToNull(str(o, key));
        if (v == null) return null;
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) return Boolean.TRUE;
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) return Boolean.FALSE;
        throw bad(key + " must be true or false");
    }

    private static Paging paging(JsonObject body, int defaultSize) {
        return new Paging(whole(str(body, "pageNo"), 1, 100_000, "pageNo"), whole(str(body, "pageSize"), defaultSize, 500, "pageSize"));
    }

    private static int whole(String v, int fallback, int max, String name) {
        if (trimToNull(v) == null) return fallback;
        try {
            int n = Integer.parseInt(v.trim());
            if (n >= 1 && n <= max) return n;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw bad(name + " must be a whole number from 1 to " + max);
    }

    private static BigDecimal amount(String v, String name, String max) {
        try {
            BigDecimal d = new BigDecimal(v.trim());
            if (d.signum() >= 0 && d.compareTo(new BigDecimal(max)) <= 0 && d.stripTrailingZeros().scale() <= 2) {
                return d.setScale(2, RoundingMode.UNNECESSARY);
            }
        } catch (NumberFormatException | ArithmeticException ignored) {
            // reported below
        }
        throw bad(name + " must be an amount from 0 to " + max + " with at most two decimals");
    }

    private static boolean matches(String key, String... fields) {
        if (key == null) return true;
        for (String f : fields) if (f != null && f.toLowerCase().contains(key.toLowerCase())) return true;
        return false;
    }

    private static String trimToNull(String v) { return v == null || v.trim().isEmpty() ? null : v.trim(); }

    private static String firstNonEmpty(String... values) {
        for (String v : values) if (trimToNull(v) != null) return v.trim();
        return null;
    }
}
