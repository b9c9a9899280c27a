// Stand-in for the afinal library's AjaxParams, which no registry serves: the fields of a
// FinalHttp request, sent as a query string (GET), a form body (POST) or, once a File is put,
// a multipart/form-data body.
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Takes only strings and files, with no InputStream fields as afinal's AjaxParams has.
 */
public class AjaxParams {
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileParams.put(key, file);
    }

    public String getQueryString(String charset) {
        return URLEncodedUtils.format(pairs(), charset);
    }

    public HttpEntity getEntity(String charset) throws IOException {
        if (fileParams.isEmpty()) {
            return new UrlEncodedFormEntity(pairs(), charset);
        }
        String boundary = "----AjaxParams" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            body.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
            body.write(entry.getValue().getBytes(charset));
            body.write("\r\n".getBytes(charset));
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            body.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type != null ? type : "application/octet-stream")
                    + "\r\n\r\n").getBytes(charset));
            // Reads each file whole into memory to build the body, where afinal streams files
            // through its multipart entity.
            body.write(Files.readAllBytes(file.toPath()));
            body.write("\r\n".getBytes(charset));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(charset));
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private List<NameValuePair> pairs() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }
}
