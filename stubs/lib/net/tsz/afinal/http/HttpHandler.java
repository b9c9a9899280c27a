// Stand-in for the afinal library's HttpHandler, which no registry serves: a running FinalHttp
// request that stop() aborts; a stopped request delivers no more callbacks.
package net.tsz.afinal.http;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Not generic and runs nothing itself, unlike afinal's HttpHandler<T>.
 */
public class HttpHandler {
    private volatile boolean stopped;
    private volatile HttpUriRequest request;

    public void stop() {
        stopped = true;
        HttpUriRequest current = request;
        if (current != null) {
            current.abort();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Called by FinalHttp once the request is built, so that stop() can abort it. */
    public void setRequest(HttpUriRequest request) {
        this.request = request;
        if (stopped) {
            request.abort();
        }
    }
}
