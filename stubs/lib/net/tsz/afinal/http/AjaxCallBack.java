// Stand-in for the afinal library's AjaxCallBack, which no registry serves: the answer of one
// FinalHttp request, every method called on the main thread (onStart on the caller's thread).
package net.tsz.afinal.http;

/**
 * Has no progress() or getRate() settings, unlike afinal's AjaxCallBack.
 */
public abstract class AjaxCallBack<T> {

    /** Called on the caller's thread before the request is sent. */
    public void onStart() {
    }

    /** Called while a download is saved: count is the whole size (-1 when unknown). */
    public void onLoading(long count, long current) {
    }

    /** The body text of the answer, or the saved File of a download. */
    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status of a non-2xx answer, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
