/*
 * Mutable record of one request's progress: the wrapped Request, finished and cancelled flags, an
 * id starting at -1, a label and an error message.
 */
package unnamed;

import elleria.library.api.V1.Request;

public final class RequestState {

    final Request request;
    public boolean finished;
    public boolean cancelled;
    public int requestId;
    public String label;
    public String errorMessage;

    public RequestState(Request request) {
        this.request = request;
        finished = false;
        cancelled = false;
        requestId = -1;
        label = null;
        errorMessage = null;
    }
}
