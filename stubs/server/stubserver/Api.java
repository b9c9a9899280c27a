// Stand-in for the order server, which can't be had here: its endpoints over the seed data
// (/stubserver/seed.json), answering with the keys of the bean each caller parses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Api {
    static final String SESSION_COOKIE = "SID";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The Netscape cookie date form, which every HttpClient cookie spec reads. */
    private static final DateTimeFormatter EXPIRES =
            DateTimeFormatter.ofPattern("EEE, dd-MMM-yy HH:mm:ss 'GMT'", Locale.US);

    private final String baseUrl;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> installCodes = new HashMap<>();
    private final Map<String, Reply> answers = new HashMap<>();
    private final Random random = new Random();
    private JsonObject db;

    Api(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    synchronized void reset() {
        try (InputStream in = Api.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            }
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
        installCodes.clear();
        answers.clear();
    }

    /** From now on until reset, answers the endpoint (lower case) with this status and raw body. */
    synchronized void answer(String name, int code, String body) {
        answers.put(name, new Reply(code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), null));
    }

    /** name is the lower-cased endpoint; arg is the path after it (GetExamine/{type} and the like). */
    synchronized Reply call(String name, String arg, Form f, String session) {
        if (answers.containsKey(name)) {
            return answers.get(name);
        }
        return switch (name) {
            case "edituserloginios" -> login(f);
            case "getpocorderlist" -> orderList(f.get("Id"), false);
            case "getorderlist" -> orderList(f.get("Id"), true);
            case "getorderinfo" -> orderInfo(f.get("id"));
            case "getorderproinfo" -> orderProduct(f.get("Id"));
            case "getproinfotoqr" -> productSpec(f.get("Id"));
            case "getapprovalorderlist" -> approvalList(f.get("Id"));
            case "getapprovalhistorydetail" -> approvalDetail(f.get("Id"));
            case "getapprovalhisproduct" -> approvalProducts(f.get("Id"));
            case "editapprovalhistoryorder" -> editDiscounts(f.get("json"));
            case "editapprovalhistory" -> decideApproval(f);
            case "getsendinstalllist" -> sendInstallList(f.get("Id"));
            case "getsendinstallinfo" -> sendInstallInfo(f.get("Id"));
            case "editenterwarehouseinfo" -> warehouse(f, true);
            case "editoutwarehouseinfo" -> warehouse(f, false);
            case "editinstallvafity" -> sendInstallCode(f);
            case "editinstallinfo" -> finishInstall(f);
            case "gettransferlist" -> transferList(f.get("Id"));
            case "gettransferinfo" -> transferInfo(f.get("Id"));
            case "getviewdataforapp" -> measureList(f.get("Id"));
            case "editupdatetemppate" -> setMeasurePhoto(f);
            case "postfileforapp" -> upload(f);
            case "editcomplaint" -> addComplaint(f);
            case "getcomplaintlist" -> complaintList(f.get("id"));
            case "getarticleinfo" -> article(arg);
            case "getuserbaseinfo" -> profile(f.get("id"));
            case "getnewappversion" -> version(f.get("id"));
            case "getoa" -> complaintOrder(f.get("Id"));
            case "getsearchdata" -> search(f.get("Id"));
            case "getquotation" -> quotations(arg.isEmpty() ? sessions.get(session) : arg);
            case "editauditquotaion" -> decideQuotation(f);
            case "getexamine" -> examines(arg, sessions.get(session));
            case "editapprovaluser" -> decideExamine(f);
            default -> Reply.error(404, "no endpoint " + name);
        };
    }

    /** An uploaded file, or a file of the seed under /stubserver/files. */
    synchronized Reply file(String path) {
        byte[] bytes = uploads.get(path);
        if (bytes == null && path.matches("(/[\\w-]+)*/[\\w.-]+\\.\\w+")) {
            try (InputStream in = Api.class.getResourceAsStream("/stubserver/files" + path)) {
                bytes = in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (bytes == null) {
            return Reply.error(404, "没有该文件");
        }
        String type = URLConnection.guessContentTypeFromName(path);
        return new Reply(200, type == null ? "application/octet-stream" : type, bytes, null);
    }

    // Login and profile

    private Reply login(Form f) {
        JsonObject u = user(f.get("usercode"));
        if (u == null || !str(u, "password").equals(f.get("password"))) {
            return Reply.ok(answer("0", "密码或账号错误"));
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, str(u, "usercode"));
        JsonObject user = pick(u, "username", "usercode", "role");
        user.add("menu", u.get("menu"));
        JsonObject a = answer("1", "登录成功");
        a.add("user", user);
        String expires = EXPIRES.format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(30));
        return Reply.ok(a).withCookie(SESSION_COOKIE + "=" + session + "; Path=/; Expires=" + expires);
    }

    private Reply profile(String usercode) {
        JsonObject u = user(usercode);
        if (u == null) {
            return Reply.ok(answer("0", "没有该用户"));
        }
        JsonObject a = answer("1", "");
        a.add("baseis", u.get("profile"));
        return Reply.ok(a);
    }

    // Orders and products

    private Reply orderList(String id, boolean mine) {
        Page p = Page.parse(id, true);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = visibleOrders(p.user(), mine);
        if (orders.isEmpty()) {
            return Reply.ok(answer("0", "暂无订单"));
        }
        for (JsonObject o : orders) {
            rows.add(pick(o, "id", "code", "datatime", "amount", "status", "name", "imgurl"));
        }
        return Reply.ok(page(rows, p, "orderlist", "totalcount"));
    }

    /** A dealer sees the orders it placed, the others every order; "mine" is placed or sold by the user. */
    private List<JsonObject> visibleOrders(String usercode, boolean mine) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject u = user(usercode);
        if (u == null) {
            return rows;
        }
        boolean dealer = "G".equals(str(u, "role"));
        for (JsonObject o : all("orders")) {
            boolean own = usercode.equals(str(o, "dealer")) || usercode.equals(str(o, "sales"));
            if (own || !(mine || dealer)) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The id is the order's id or its code (a scanned order QR code carries either). */
    private Reply orderInfo(String id) {
        JsonObject o = orderOf(id);
        if (o == null) {
            return Reply.error(404, "没有该订单");
        }
        JsonObject order = pick(o, "apply", "status", "code", "amount", "discount");
        order.addProperty("datetime", str(o, "datatime"));
        JsonArray pro = new JsonArray();
        for (JsonObject line : objects(o.getAsJsonArray("pro"))) {
            JsonObject spec = specOf(str(line, "pn"));
            JsonObject p = pick(line, "id", "count", "price");
            p.addProperty("name", str(spec, "pnname"));
            p.addProperty("imgurl", str(spec, "imgurl"));
            pro.add(p);
        }
        JsonObject a = answer("1", "");
        a.add("order", order);
        a.add("pro", pro);
        a.add("track", o.get("track"));
        return Reply.ok(a);
    }

    /** One product row of an order, by its id, with its prices after the default and approved discounts. */
    private Reply orderProduct(String lineId) {
        for (JsonObject o : all("orders")) {
            for (JsonObject line : objects(o.getAsJsonArray("pro"))) {
                if (!str(line, "id").equals(lineId)) {
                    continue;
                }
                JsonObject spec = specOf(str(line, "pn"));
                double price = num(line, "price");
                double count = num(line, "count");
                JsonObject b = pick(spec, "imgurl", "type", "organize", "modelname", "pncode", "pnname", "content");
                b.addProperty("no", str(o, "code"));
                b.addProperty("count", str(line, "count"));
                b.addProperty("dcoeffcient", str(line, "dcoeffcient"));
                b.addProperty("dprice", money(price * num(line, "dcoeffcient")));
                b.addProperty("defaulttotal", money(price * num(line, "dcoeffcient") * count));
                b.addProperty("rcoeffcient", str(line, "rcoeffcient"));
                b.addProperty("apprice", money(price * num(line, "rcoeffcient")));
                b.addProperty("adprice", money(price * num(line, "rcoeffcient") * count));
                return Reply.ok(withFeatures(b, spec));
            }
        }
        return Reply.ok(answer("0", "没有该产品"));
    }

    /** A product's spec by its code (pn). */
    private Reply productSpec(String pncode) {
        JsonObject spec = specOf(pncode);
        if (spec == null) {
            return Reply.error(404, "没有该产品");
        }
        return Reply.ok(withFeatures(pick(spec, "imgurl", "type", "organize", "modelname", "pncode", "pnname",
                "content"), spec));
    }

    private static JsonObject withFeatures(JsonObject baseis, JsonObject spec) {
        JsonObject a = answer("1", "");
        a.add("baseis", baseis);
        a.add("fixedfeature", spec.get("fixedfeature"));
        a.add("matchfeature", spec.get("matchfeature"));
        return a;
    }

    // Order approvals

    private Reply approvalList(String id) {
        Page p = Page.parse(id, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : all("approvals")) {
            if (p.user().equals(str(h, "approver"))) {
                rows.add(obj("id", str(h, "id"), "code", str(h, "OrderNO"), "datetime", str(h, "ReceiveDate"),
                        "appState", str(h, "AppState"), "disapply", str(h, "DisApply"), "applyer", str(h, "Proposer")));
            }
        }
        return Reply.ok(page(rows, p, "orderlist", "totalcount"));
    }

    private Reply approvalDetail(String id) {
        JsonObject h = find("approvals", "id", id);
        if (h == null) {
            return Reply.ok(answer("0", "没有该审批记录"));
        }
        JsonObject detail = h.deepCopy();
        detail.remove("id");
        detail.remove("approver");
        JsonObject a = answer("1", "");
        a.add("detail", detail);
        return Reply.ok(a);
    }

    /** The product rows of the order under approval; RowDiscount is the row's approved discount. */
    private Reply approvalProducts(String orderNo) {
        JsonObject o = orderOf(orderNo);
        if (o == null) {
            return Reply.ok(answer("0", "没有该订单的产品"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject line : objects(o.getAsJsonArray("pro"))) {
            JsonObject spec = specOf(str(line, "pn"));
            double price = num(line, "price") * num(line, "rcoeffcient");
            list.add(obj("OrderDetailsId", str(line, "id"), "OrderNO", str(o, "code"),
                    "ProductPrice", str(line, "price"), "RowDiscount", str(line, "rcoeffcient"),
                    "ADPrice", money(price), "RowTotalMonry", money(price * num(line, "count")),
                    "ProductName", str(spec, "pnname"), "ProductModel", str(spec, "modelname"),
                    "ProductPNId", str(line, "pn"), "Number", str(line, "count")));
        }
        JsonObject a = answer("1", "");
        a.addProperty("pageIndex", "1");
        a.addProperty("pageSize", String.valueOf(list.size()));
        a.addProperty("totalcount", "1");
        a.add("list", list);
        return Reply.ok(a);
    }

    /** json is an EditApprovalOrder: each DetailList row's RowDiscount becomes that row's discount. */
    private Reply editDiscounts(String json) {
        JsonObject edit;
        try {
            edit = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.ok(answer("0", "参数格式不正确"));
        }
        JsonObject h = find("approvals", "id", str(edit, "HistoryId"));
        if (h == null) {
            return Reply.ok(answer("0", "没有该审批记录"));
        }
        if (!"202".equals(str(h, "AppState"))) {
            return Reply.ok(answer("0", "该审批已完成，不能修改折扣"));
        }
        JsonObject o = orderOf(str(h, "OrderNO"));
        JsonArray rows = edit.getAsJsonArray("DetailList");
        if (o == null || rows == null || rows.isEmpty()) {
            return Reply.ok(answer("0", "没有要修改的产品"));
        }
        List<JsonObject> lines = new ArrayList<>();
        List<String> discounts = new ArrayList<>();
        for (JsonObject row : objects(rows)) {
            JsonObject line = find(o.getAsJsonArray("pro"), "id", str(row, "OrderDetailsId"));
            String discount = discount(str(row, "RowDiscount"));
            if (line == null || discount == null) {
                return Reply.ok(answer("0", "产品或折扣不正确"));
            }
            lines.add(line);
            discounts.add(discount);
        }
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).addProperty("rcoeffcient", discounts.get(i));
        }
        return Reply.ok(answer("1", "修改成功"));
    }

    /** AppState 2 passes the record (203), 3 rejects it (204). */
    private Reply decideApproval(Form f) {
        JsonObject h = find("approvals", "id", f.get("HistoryId"));
        if (h == null) {
            return Reply.ok(answer("0", "没有该审批记录"));
        }
        if (!"202".equals(str(h, "AppState"))) {
            return Reply.ok(answer("0", "该审批已完成"));
        }
        String state = switch (f.get("AppState")) {
            case "2" -> "203";
            case "3" -> "204";
            default -> null;
        };
        if (state == null || (!f.get("DisApply").isEmpty() && discount(f.get("DisApply")) == null)) {
            return Reply.ok(answer("0", "审批结果或折扣不正确"));
        }
        h.addProperty("AppState", state);
        h.addProperty("AppIdea", f.get("AppIdea"));
        h.addProperty("Opinion", state.equals("203") ? "审批通过" : "审批未通过");
        h.addProperty("AppDate", LocalDateTime.now().format(TIME));
        if (!f.get("DisApply").isEmpty()) {
            h.addProperty("DisApply", discount(f.get("DisApply")));
        }
        if (state.equals("203")) {
            orderOf(str(h, "OrderNO")).addProperty("discount", str(h, "DisApply"));
        }
        return Reply.ok(answer("1", "提交成功"));
    }

    /** A discount between 0 and 1 as "0.00" text, or null. */
    private static String discount(String text) {
        try {
            double d = Double.parseDouble(text.trim());
            return d >= 0 && d <= 1 ? String.format(Locale.ROOT, "%.2f", d) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Send-install orders: Status 0 new, 1 stored in, 2 stored out (the install team has it), 3 done

    private Reply sendInstallList(String id) {
        Page p = Page.parse(id, true);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject u = user(p.user());
        for (JsonObject r : u == null ? List.<JsonObject>of() : all("sendInstalls")) {
            JsonObject s = r.getAsJsonObject("sendInstall");
            // An install team sees its own orders.
            if (!"D".equals(str(u, "role")) || p.user().equals(str(s, "TeamNo"))) {
                rows.add(obj("SendInstallNo", str(s, "No"), "OrderNo", str(s, "OrderNo"),
                        "SendInstallStatus", str(s, "Status")));
            }
        }
        JsonObject a = page(rows, p, "sendInstall", "totalCount");
        a.addProperty("totalItems", String.valueOf(rows.size()));
        return Reply.ok(a);
    }

    private Reply sendInstallInfo(String no) {
        JsonObject r = sendInstallOf(no);
        JsonObject a = new JsonObject();
        if (r == null) {
            a.addProperty("status", "0");
            a.addProperty("mesage", "没有该送装单");
            return Reply.ok(a);
        }
        JsonArray transfers = new JsonArray();
        for (JsonElement transferNo : r.getAsJsonArray("transfer")) {
            JsonObject t = transferOf(transferNo.getAsString());
            boolean done = t != null && "1".equals(str(t.getAsJsonObject("transfer"), "Status"));
            transfers.add(obj("TransferNo", transferNo.getAsString(), "TransferStatus", done ? "已完成" : "未完成"));
        }
        a.addProperty("status", "1");
        a.addProperty("mesage", "");
        a.add("sendInstall", r.get("sendInstall"));
        a.add("details", r.get("details"));
        a.add("transfer", transfers);
        return Reply.ok(a);
    }

    /**
     * Store in (new send-install order, or an open transfer) and store out (stored-in send-install
     * order). pn is "pn^count|..." and must give each product's count; the transfer screen sends
     * none.
     */
    private Reply warehouse(Form f, boolean in) {
        String type = f.get("type");
        if (in && type.equals("transfer")) {
            JsonObject t = transferOf(f.get("code"));
            if (t == null) {
                return Reply.ok(answer("0", "没有该调拨单"));
            }
            JsonObject head = t.getAsJsonObject("transfer");
            if ("1".equals(str(head, "Status"))) {
                return Reply.ok(answer("0", "该调拨单已入库"));
            }
            if (f.has("pn") && !countsMatch(f.get("pn"), t.getAsJsonArray("details"))) {
                return Reply.ok(answer("0", "产品数量不匹配"));
            }
            head.addProperty("Status", "1");
            for (JsonObject d : objects(t.getAsJsonArray("details"))) {
                d.addProperty("ReceiveNum", str(d, "Num"));
            }
            return Reply.ok(answer("1", "入库成功"));
        }
        if (!type.equals("sendinstall")) {
            return Reply.ok(answer("0", "单据类型不正确"));
        }
        JsonObject r = sendInstallOf(f.get("code"));
        if (r == null) {
            return Reply.ok(answer("0", "没有该送装单"));
        }
        JsonObject head = r.getAsJsonObject("sendInstall");
        if (head.get("Status").getAsInt() != (in ? 0 : 1)) {
            return Reply.ok(answer("0", in ? "该送装单已入库" : "该送装单尚未入库或已出库"));
        }
        if (!countsMatch(f.get("pn"), r.getAsJsonArray("details"))) {
            return Reply.ok(answer("0", "产品数量不匹配"));
        }
        head.addProperty("Status", in ? 1 : 2);
        if (!in) {
            for (JsonObject d : objects(r.getAsJsonArray("details"))) {
                d.addProperty("ReceiveNum", d.get("Num").getAsInt());
            }
        }
        return Reply.ok(answer("1", in ? "入库成功" : "出库成功"));
    }

    /** True when "pn^count|..." gives, for each product code, the sum of its rows' Num. */
    private static boolean countsMatch(String pn, JsonArray details) {
        Map<String, Integer> sent = new HashMap<>();
        Map<String, Integer> needed = new HashMap<>();
        for (String entry : pn.split("\\|")) {
            if (entry.isEmpty()) {
                continue;
            }
            String[] parts = entry.split("\\^");
            if (parts.length != 2 || !parts[1].trim().matches("\\d+")) {
                return false;
            }
            sent.merge(parts[0].trim(), Integer.parseInt(parts[1].trim()), Integer::sum);
        }
        for (JsonObject d : objects(details)) {
            needed.merge(str(d, "pn"), d.get("Num").getAsInt(), Integer::sum);
        }
        return sent.equals(needed);
    }

    /**
     * Makes the customer's install code for a stored-out order. The text message to the customer
     * is a service this stand-in does not have: the code is kept for installCode.
     */
    private Reply sendInstallCode(Form f) {
        JsonObject r = sendInstallOf(f.get("id"));
        if (r == null) {
            return Reply.ok(answer("0", "没有该送装单"));
        }
        JsonObject head = r.getAsJsonObject("sendInstall");
        if (head.get("Status").getAsInt() != 2) {
            return Reply.ok(answer("0", "该送装单尚未收货，不能发送验证码"));
        }
        if (!str(head, "LinkTel").equals(f.get("tel"))) {
            return Reply.ok(answer("0", "客户手机号不正确"));
        }
        installCodes.put(str(head, "No"), String.format("%06d", random.nextInt(1_000_000)));
        return Reply.ok(answer("1", "验证码已发送"));
    }

    private Reply finishInstall(Form f) {
        JsonObject r = sendInstallOf(f.get("code"));
        if (r == null) {
            return Reply.ok(answer("0", "没有该送装单"));
        }
        JsonObject head = r.getAsJsonObject("sendInstall");
        if (head.get("Status").getAsInt() != 2) {
            return Reply.ok(answer("0", "该送装单不能完成安装"));
        }
        if (!f.get("vafity").equals(installCodes.get(str(head, "No")))) {
            return Reply.ok(answer("0", "验证码不正确"));
        }
        head.addProperty("Status", 3);
        r.addProperty("appraise", f.get("appraise"));
        return Reply.ok(answer("1", "安装完成"));
    }

    // Transfer orders: Status "0" open, "1" stored in

    private Reply transferList(String id) {
        Page p = Page.parse(id, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : user(p.user()) == null ? List.<JsonObject>of() : all("transfers")) {
            JsonObject head = t.getAsJsonObject("transfer");
            rows.add(obj("TransferNo", str(head, "No"), "SendStoreNo", str(head, "SendNo"),
                    "TransferStatus", str(head, "Status"), "SendStoreName", str(head, "SendName"),
                    "SendStoreLinkMen", str(head, "SendMan")));
        }
        JsonObject a = page(rows, p, "transfer", "totalCount");
        a.addProperty("totalItems", rows.size());
        return Reply.ok(a);
    }

    private Reply transferInfo(String no) {
        JsonObject t = transferOf(no);
        if (t == null) {
            return Reply.error(404, "没有该调拨单");
        }
        JsonObject a = answer("1", "");
        a.add("transfer", t.get("transfer"));
        a.add("details", t.get("details"));
        return Reply.ok(a);
    }

    // Measuring records and their photos

    private Reply measureList(String id) {
        Page p = Page.parse(id, false);
        return Reply.ok(page(all("measures"), p, "list", "totalcount"));
    }

    private Reply setMeasurePhoto(Form f) {
        JsonObject m = find("measures", "MeasureNO", f.get("key"));
        if (m == null || f.get("path").isEmpty()) {
            return Reply.ok(answer("0", "没有该量尺单或图片路径为空"));
        }
        m.addProperty("TempLiveImgPath", f.get("path"));
        return Reply.ok(answer("1", "更新成功"));
    }

    /** Keeps the picture under "/" + path + "/upload<n>.<ext>", served from there afterwards. */
    private Reply upload(Form f) {
        byte[] bytes = f.files.get("picture");
        if (bytes == null || bytes.length == 0) {
            return Reply.ok(obj("success", "false", "path", "", "msg", "没有收到图片"));
        }
        String folder = f.get("path").replaceAll("\\W", "");
        String name = f.fileNames.get("picture");
        String ext = name.matches(".*\\.\\w+") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String path = "/" + (folder.isEmpty() ? "upload" : folder) + "/upload" + (uploads.size() + 1) + ext;
        uploads.put(path, bytes);
        return Reply.ok(obj("success", "true", "path", path, "msg", "上传成功"));
    }

    // Complaints, articles, complaint orders, version

    private Reply addComplaint(Form f) {
        if (user(f.get("usercode")) == null || f.get("title").isBlank() || f.get("content").isBlank()) {
            return Reply.ok(answer("0", "标题、内容或用户不正确"));
        }
        JsonArray complaints = db.getAsJsonArray("complaints");
        int next = complaints.size() + 1;
        complaints.add(obj("usercode", f.get("usercode"), "Id", String.valueOf(next),
                "code", String.format("TS24%04d", next), "type", f.get("partnumber").isEmpty() ? "建议" : "产品",
                "title", f.get("title"), "content", f.get("content"), "partnumber", f.get("partnumber"),
                "datetime", LocalDateTime.now().format(MINUTE), "status", "待处理", "replycontent", ""));
        return Reply.ok(answer("1", "提交成功"));
    }

    private Reply complaintList(String id) {
        Page p = Page.parse(id, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("complaints")) {
            if (p.user().equals(str(c, "usercode"))) {
                rows.add(pick(c, "Id", "code", "type", "title", "datetime", "status", "replycontent"));
            }
        }
        return Reply.ok(page(rows, p, "list", "totalcount"));
    }

    /** notice, help or about. */
    private Reply article(String type) {
        JsonElement a = db.getAsJsonObject("articles").get(type.toLowerCase(Locale.ROOT));
        return a == null ? Reply.error(404, "没有该文章") : Reply.ok(a);
    }

    /** A complaint order by its number (bh); status is "true" when found. */
    private Reply complaintOrder(String bh) {
        JsonObject oa = find("oa", "bh", bh.trim());
        JsonObject a = new JsonObject();
        a.addProperty("status", oa == null ? "false" : "true");
        a.addProperty("message", oa == null ? "没有找到该受理单" : "查询成功");
        a.add("oa", oa);
        return Reply.ok(a);
    }

    /** Status 0 when the given version is the latest (or newer), else 1 with the update's address. */
    private Reply version(String current) {
        JsonObject app = db.getAsJsonObject("app");
        JsonObject a = new JsonObject();
        if (compareVersions(current, str(app, "version")) >= 0) {
            a.addProperty("status", 0);
        } else {
            a.addProperty("status", 1);
            a.addProperty("description", str(app, "description"));
            a.addProperty("downUrl", baseUrl + str(app, "file"));
        }
        return Reply.ok(a);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        return i >= parts.length ? 0 : parts[i].trim().matches("\\d{1,9}") ? Integer.parseInt(parts[i].trim()) : -1;
    }

    // Search: Id is "usercode-text"; each code that contains the text, with its type

    private Reply search(String id) {
        int dash = id.indexOf('-');
        if (dash < 0) {
            throw new IllegalArgumentException("Id must be usercode-text");
        }
        String text = id.substring(dash + 1).trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        if (text.isEmpty()) {
            return Reply.ok(found);
        }
        for (JsonObject o : visibleOrders(id.substring(0, dash), false)) {
            match(found, str(o, "code"), "order", text);
        }
        for (JsonObject r : all("sendInstalls")) {
            match(found, str(r.getAsJsonObject("sendInstall"), "No"), "sendinstall", text);
        }
        for (JsonObject t : all("transfers")) {
            match(found, str(t.getAsJsonObject("transfer"), "No"), "transfer", text);
        }
        for (JsonObject s : all("specs")) {
            match(found, str(s, "pncode"), "pn", text);
        }
        return Reply.ok(found);
    }

    private static void match(JsonArray found, String code, String type, String text) {
        if (code.toLowerCase(Locale.ROOT).contains(text)) {
            found.add(obj("code", code, "type", type));
        }
    }

    // Quotations (AuditStatus 281 waits for its CurrentPerson) and dealer approval items

    /** The quotations waiting on, or decided by, the user (from the session cookie). */
    private Reply quotations(String usercode) {
        JsonObject a = new JsonObject();
        if (usercode == null || user(usercode) == null) {
            a.addProperty("status", 0);
            a.addProperty("message", "请先登录");
            return Reply.ok(a);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject q : all("quotations")) {
            if (usercode.equals(str(q, "CurrentPerson"))) {
                rows.add(q);
            }
        }
        a.addProperty("status", 1);
        a.addProperty("totalcount", rows.size());
        a.add("result", rows);
        return Reply.ok(a);
    }

    /** stat pass (AuditStatus 282, Pass 1), unpass (283, Pass 2) or wait (stays 281). */
    private Reply decideQuotation(Form f) {
        JsonObject q = find("quotations", "QuotationId", f.get("qid"));
        JsonObject a = new JsonObject();
        String message;
        if (q == null || !str(q, "AuditId").equals(f.get("aid"))) {
            message = "没有该报价单";
        } else if (q.get("AuditStatus").getAsInt() != 281) {
            message = "该报价单已审核";
        } else if (!str(q, "CurrentPerson").equals(f.get("UserCode"))) {
            message = "您不是该报价单的当前审批人";
        } else if (!List.of("pass", "unpass", "wait").contains(f.get("stat"))) {
            message = "审核结果不正确";
        } else {
            String stat = f.get("stat");
            if (!stat.equals("wait")) {
                q.addProperty("AuditStatus", stat.equals("pass") ? 282 : 283);
                q.addProperty("Pass", stat.equals("pass") ? 1 : 2);
                q.addProperty("IsRejected", stat.equals("unpass"));
                q.addProperty("IsSubmitted", true);
            }
            q.addProperty("Opinion", f.get("opinion"));
            q.addProperty("UpdatePerson", f.get("UserName"));
            q.addProperty("UpdateDate", LocalDateTime.now().format(TIME));
            a.addProperty("status", "success");
            a.addProperty("message", stat.equals("pass") ? "审核通过" : stat.equals("unpass") ? "审核未通过" : "已保存，仍待审核");
            return Reply.ok(a);
        }
        a.addProperty("status", "fail");
        a.addProperty("message", message);
        return Reply.ok(a);
    }

    /** The items of this type (attr, pay or bond) whose Approver is the user of the session cookie. */
    private Reply examines(String type, String usercode) {
        JsonObject u = usercode == null ? null : user(usercode);
        JsonObject a = new JsonObject();
        if (u == null) {
            a.addProperty("status", 0);
            a.addProperty("message", "请先登录");
            return Reply.ok(a);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject e : all("examines")) {
            if (str(e, "IsType").equals(type) && str(e, "Approver").equals(str(u, "username"))) {
                rows.add(e);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", rows.size());
        list.add("rows", rows);
        a.addProperty("status", 1);
        a.add("orderlist", list);
        return Reply.ok(a);
    }

    /** state wait, pass or unpass, for an item that is still waiting. */
    private Reply decideExamine(Form f) {
        JsonObject e = find("examines", "Id", f.get("id"));
        String state = f.get("state");
        String message = e == null ? "没有该审批"
                : !List.of("wait", "pass", "unpass").contains(state) ? "请选择审批结果"
                : !"wait".equals(str(e, "State")) ? "该审批已处理" : null;
        JsonObject a = new JsonObject();
        a.addProperty("status", message == null);
        if (message == null && !state.equals("wait")) {
            e.addProperty("State", state);
            e.addProperty("ApproverDate", LocalDateTime.now().format(TIME));
            e.addProperty("UpdatePerson", f.get("UserName"));
        }
        a.addProperty("msg", message != null ? message : state.equals("wait") ? "仍待审批" : "提交成功");
        return Reply.ok(a);
    }

    // Reads for the tests

    synchronized String installCode(String sendInstallNo) {
        return installCodes.get(sendInstallNo);
    }

    synchronized int sendInstallStatus(String no) {
        JsonObject r = sendInstallOf(no);
        return r == null ? -1 : r.getAsJsonObject("sendInstall").get("Status").getAsInt();
    }

    synchronized String transferStatus(String no) {
        JsonObject t = transferOf(no);
        return t == null ? null : str(t.getAsJsonObject("transfer"), "Status");
    }

    synchronized String approvalState(String historyId) {
        JsonObject h = find("approvals", "id", historyId);
        return h == null ? null : str(h, "AppState");
    }

    synchronized String rowDiscount(String orderDetailsId) {
        for (JsonObject o : all("orders")) {
            JsonObject line = find(o.getAsJsonArray("pro"), "id", orderDetailsId);
            if (line != null) {
                return str(line, "rcoeffcient");
            }
        }
        return null;
    }

    synchronized int quotationPass(String quotationId) {
        JsonObject q = find("quotations", "QuotationId", quotationId);
        return q == null ? -1 : q.get("Pass").getAsInt();
    }

    synchronized String examineState(String id) {
        JsonObject e = find("examines", "Id", id);
        return e == null ? null : str(e, "State");
    }

    synchronized String measurePhotoPath(String measureNo) {
        JsonObject m = find("measures", "MeasureNO", measureNo);
        return m == null ? null : str(m, "TempLiveImgPath");
    }

    synchronized List<String> complaintTitles(String usercode) {
        List<String> titles = new ArrayList<>();
        for (JsonObject c : all("complaints")) {
            if (usercode.equals(str(c, "usercode"))) {
                titles.add(str(c, "title"));
            }
        }
        return titles;
    }

    // Lookups and JSON helpers

    private JsonObject user(String usercode) {
        return find("users", "usercode", usercode);
    }

    private JsonObject orderOf(String idOrCode) {
        JsonObject o = find("orders", "code", idOrCode);
        return o != null ? o : find("orders", "id", idOrCode);
    }

    private JsonObject specOf(String pncode) {
        return find("specs", "pncode", pncode);
    }

    private JsonObject sendInstallOf(String no) {
        for (JsonObject r : all("sendInstalls")) {
            if (str(r.getAsJsonObject("sendInstall"), "No").equals(no)) {
                return r;
            }
        }
        return null;
    }

    private JsonObject transferOf(String no) {
        for (JsonObject t : all("transfers")) {
            if (str(t.getAsJsonObject("transfer"), "No").equals(no)) {
                return t;
            }
        }
        return null;
    }

    private JsonObject find(String list, String key, String value) {
        return find(db.getAsJsonArray(list), key, value);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonObject o : objects(list)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> all(String list) {
        return objects(db.getAsJsonArray(list));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static JsonObject answer(String status, String message) {
        return obj("status", status, "message", message);
    }

    /** An object of string values from key, value, key, value ... */
    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }

    /** rows is one page of rows under listKey, and countKey the number of pages. */
    private static JsonObject page(List<JsonObject> rows, Page p, String listKey, String countKey) {
        JsonArray list = new JsonArray();
        for (int i = (int) Math.min(rows.size(), (long) (p.page() - 1) * p.size());
                i < Math.min(rows.size(), (long) p.page() * p.size()); i++) {
            list.add(rows.get(i));
        }
        JsonObject a = answer("1", "");
        a.addProperty(countKey, (rows.size() + p.size() - 1) / p.size());
        a.add(listKey, list);
        return a;
    }

    /** "usercode-page-size", or "page-size" without a user; a page below 1 reads as page 1. */
    private record Page(String user, int page, int size) {
        static Page parse(String id, boolean withUser) {
            String[] parts = id.split("-");
            int n = withUser ? 3 : 2;
            if (parts.length != n || !parts[n - 2].matches("\\d{1,9}") || !parts[n - 1].matches("[1-9]\\d{0,8}")) {
                throw new IllegalArgumentException("Id must be " + (withUser ? "usercode-" : "") + "page-size");
            }
            return new Page(withUser ? parts[0] : "", Math.max(Integer.parseInt(parts[n - 2]), 1),
                    Integer.parseInt(parts[n - 1]));
        }
    }
}
