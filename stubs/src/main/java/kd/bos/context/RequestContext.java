/*
 * Stand-in for the platform's request context: the signed-in user of the current thread. No
 * sign-in service is rebuilt, so no user is signed in and the user id is 0.
 */
package kd.bos.context;

public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    private long currUserId;

    public static RequestContext get() {
        return CURRENT.get();
    }

    /** Makes the context current on this thread, as the platform's thread pools do. */
    public static void set(RequestContext context) {
        CURRENT.set(context);
    }

    public long getCurrUserId() {
        return currUserId;
    }
}
