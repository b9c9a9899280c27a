// Stand-in for the order server, which can't be had here: the fields of one request, read from
// the query string and from a form-urlencoded or multipart/form-data body.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {
    private final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    static Form read(HttpExchange exchange) throws IOException {
        Form form = new Form();
        form.addEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            form.addMultipart(body, type);
        } else if (body.length > 0) {
            form.addEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The field's value, or "" when it was not sent. */
    String get(String name) {
        return params.getOrDefault(name, "");
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    private void addEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits the body at the boundary; a part with a filename is a file, any other a field. */
    private void addMultipart(byte[] body, String type) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back
        // into the same bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE)
                .matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
