/*
 * A MINA per-session handler that is bound to one IoSession when constructed and ignores every
 * event. Each callback body is empty, so received and sent messages, idle notices, open and close
 * events and exceptions all pass without effect.
 */
package app.session;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.multiton.SingleSessionIoHandler;

@Deprecated
public class SessionHandler implements SingleSessionIoHandler {
    public final IoSession session;

    public SessionHandler(IoSession session) {
        // A null session is rejected here, so the final field and getSession() always hold a
        // non-null session.
        if (session == null) {
            throw new IllegalArgumentException("session");
        }
        this.session = session;
    }

    public IoSession getSession() {
        return this.session;
    }

    /**
     * Exceptions reported for the session are dropped without logging or closing the session.
     */
    @Override
    public void exceptionCaught(Throwable cause) throws Exception {
    }

    @Override
    public void inputClosed(IoSession session) {
    }

    @Override
    public void messageReceived(Object message) throws Exception {
    }

    @Override
    public void messageSent(Object message) throws Exception {
    }

    @Override
    public void sessionClosed() throws Exception {
    }

    @Override
    public void sessionCreated() throws Exception {
    }

    @Override
    public void sessionIdle(IdleStatus status) throws Exception {
    }

    @Override
    public void sessionOpened() throws Exception {
    }
}
