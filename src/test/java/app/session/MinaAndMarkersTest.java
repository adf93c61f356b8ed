/*
 * Checks three small adapters. The first is MarkerFactoryHolder, which hands out markers from
 * SLF4J's BasicMarkerFactory. The second is a SessionHandler driven through MINA's
 * SingleSessionIoHandlerDelegate over a DummySession. The third is the byte arrays that
 * BufferByteArrayFactory creates.
 */
package app.session;

import static org.junit.Assert.*;

import app.bytes.BufferByteArrayFactory;
import app.logging.MarkerFactoryHolder;

import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.multiton.SingleSessionIoHandlerDelegate;
import org.apache.mina.util.byteaccess.ByteArray;
import org.junit.Test;
import org.slf4j.Marker;
import org.slf4j.helpers.BasicMarkerFactory;

public class MinaAndMarkersTest {

    @Test
    public void markersComeFromTheBoundFactory() {
        assertTrue(MarkerFactoryHolder.getMarkerFactory() instanceof BasicMarkerFactory);
        Marker audit = MarkerFactoryHolder.getMarker("AUDIT");
        // getMarker returns the same instance for a name, while a detached marker is a new one
        // with that name. A reference added to the cached marker shows on later lookups.
        assertSame(audit, MarkerFactoryHolder.getMarker("AUDIT"));
        Marker detached = MarkerFactoryHolder.getDetachedMarker("AUDIT");
        assertNotSame(audit, detached);
        assertEquals("AUDIT", detached.getName());
        audit.add(MarkerFactoryHolder.getMarker("SECURITY"));
        assertTrue(MarkerFactoryHolder.getMarker("AUDIT").contains("SECURITY"));
    }

    @Test
    public void sessionHandlerServesOneSessionThroughMina() throws Exception {
        final SessionHandler[] made = new SessionHandler[1];
        SingleSessionIoHandlerDelegate delegate = new SingleSessionIoHandlerDelegate(
                session -> made[0] = new SessionHandler(session));
        IoSession session = new DummySession();
        delegate.sessionCreated(session);
        assertSame(session, made[0].getSession());
        delegate.sessionOpened(session);
        // The remaining events are routed to that handler and must complete without throwing,
        // including the exception event.
        delegate.messageReceived(session, "ping");
        delegate.sessionIdle(session, IdleStatus.BOTH_IDLE);
        delegate.exceptionCaught(session, new RuntimeException("ignored"));
        delegate.sessionClosed(session);
        try {
            // A null session is refused at construction.
            new SessionHandler(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void byteArrayHasTheGivenSize() {
        BufferByteArrayFactory factory = new BufferByteArrayFactory();
        ByteArray array = factory.create(16);
        assertEquals(0, array.first());
        // A 16-byte array spans from first 0 to last 16.
        assertEquals(16, array.last());
        array.putInt(4, 0x01020304);
        array.free();
        // free does nothing, so the array stays usable
        assertEquals(0x01020304, array.getInt(4));
        // Size 0 is allowed, while a negative size is rejected.
        assertEquals(0, factory.create(0).length());
        try {
            factory.create(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
