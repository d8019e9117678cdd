package cn.com.do1.zxjy.common;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the requests that a screen waits for, and tells the screen when none is left.
 */
public class ExecutorService {
    /** The screen that waits for the requests. */
    public interface IChangedSubject {
        void notifyUpdate();
    }

    private final IChangedSubject subject;
    private final Set<Integer> pendingRequestIds = new HashSet<Integer>();

    public ExecutorService(IChangedSubject subject) {
        this.subject = subject;
    }

    public void addObserver(int requestId) {
        pendingRequestIds.add(requestId);
    }

    /** The request has been answered; the last one answered tells the screen. */
    public void removeObserver(int requestId) {
        if (pendingRequestIds.remove(requestId) && pendingRequestIds.isEmpty()) {
            subject.notifyUpdate();
        }
    }

    /** Stops waiting for any request. */
    public void shutdown() {
        pendingRequestIds.clear();
        subject.notifyUpdate();
    }
}
