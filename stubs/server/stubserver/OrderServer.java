// Stand-in for the order server, which can't be had here: an HTTP server on 127.0.0.1 that answers
// the app's endpoints from seed data (Api) and serves the images and the update file.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;

public class OrderServer {
    private static final String BASE = "/api/app/base/";
    private static final String GAUGE_LIST = "/api/cus/mymeasuresizerecord/getviewdataforapp";
    private static final String UPLOAD = "/cus/basismeasuresize/postfileforapp";
    private static OrderServer instance;

    private final HttpServer server;
    private final Api api;

    private OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        api = new Api(baseUrl());
        server.start();
    }

    /**
     * Starts the one server of this class loader on an ephemeral port, once, and points the app
     * at it through the system property lantanex.server.
     */
    public static synchronized OrderServer startForTests() {
        if (instance == null) {
            try {
                instance = new OrderServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("lantanex.server", instance.baseUrl());
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        OrderServer server = new OrderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.baseUrl());
    }

    /** Reloads the seed and forgets uploads, install codes and set answers; logged-in sessions stay. */
    public void reset() {
        api.reset();
    }

    /**
     * Answers the endpoint (its name in lower case, e.g. "getorderinfo") with this HTTP status and
     * raw body until the next reset: for a test of a failed or malformed answer.
     */
    public void answer(String endpoint, int code, String body) {
        api.answer(endpoint, code, body);
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code made for this send-install order, or null. */
    public String installCode(String sendInstallNo) {
        return api.installCode(sendInstallNo);
    }

    /** Status of a send-install order: 0 new, 1 stored in, 2 stored out (received), 3 done; -1 if unknown. */
    public int sendInstallStatus(String sendInstallNo) {
        return api.sendInstallStatus(sendInstallNo);
    }

    /** Status of a transfer order: "0" open, "1" stored in; null if unknown. */
    public String transferStatus(String transferNo) {
        return api.transferStatus(transferNo);
    }

    /** AppState of an order approval record: "202", "203" or "204"; null if unknown. */
    public String approvalState(String historyId) {
        return api.approvalState(historyId);
    }

    /** Approved discount (RowDiscount) of an order product row, e.g. "0.80"; null if unknown. */
    public String rowDiscount(String orderDetailsId) {
        return api.rowDiscount(orderDetailsId);
    }

    /** Pass of a quotation: 0 waiting, 1 passed, 2 not passed; -1 if unknown. */
    public int quotationPass(String quotationId) {
        return api.quotationPass(quotationId);
    }

    /** State of a dealer approval item: "wait", "pass" or "unpass"; null if unknown. */
    public String examineState(String id) {
        return api.examineState(id);
    }

    /** TempLiveImgPath of a measuring record; null if unknown. */
    public String measurePhotoPath(String measureNo) {
        return api.measurePhotoPath(measureNo);
    }

    /** Titles of the complaints a user has, oldest first. */
    public List<String> complaintTitles(String usercode) {
        return api.complaintTitles(usercode);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Form form = Form.read(exchange);
            String cookies = String.join(";", exchange.getRequestHeaders().getOrDefault("Cookie", List.of()));
            reply = route(exchange.getRequestURI().getPath(), form, cookies);
        } catch (IllegalArgumentException e) {
            reply = Reply.error(400, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        if (reply.cookie() != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie());
        }
        exchange.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /**
     * Repeated slashes are read as one, so "base//getarticleinfo/about" (the about path as the
     * app sends it) is served too. Endpoint names are matched without regard to case.
     */
    private Reply route(String rawPath, Form form, String cookies) {
        String path = rawPath.replaceAll("/+", "/");
        String lower = path.toLowerCase(Locale.ROOT);
        String session = null;
        for (String cookie : cookies.split(";")) {
            if (cookie.trim().startsWith(Api.SESSION_COOKIE + "=")) {
                session = cookie.trim().substring(Api.SESSION_COOKIE.length() + 1);
            }
        }
        if (lower.startsWith(BASE)) {
            String rest = path.substring(BASE.length());
            int slash = rest.indexOf('/');
            String name = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase(Locale.ROOT);
            return api.call(name, slash < 0 ? "" : rest.substring(slash + 1), form, session);
        }
        if (lower.equals(GAUGE_LIST)) {
            return api.call("getviewdataforapp", "", form, session);
        }
        if (lower.equals(UPLOAD)) {
            return api.call("postfileforapp", "", form, session);
        }
        return api.file(path);
    }
}
