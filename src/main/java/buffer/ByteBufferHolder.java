/*
 * Wraps a MINA IoBuffer so every call goes through IoBufferWrapper; allocate wraps a new buffer of
 * the given capacity.
 */
package buffer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.buffer.IoBufferWrapper;

/**
 * A MINA IoBuffer of a fixed size.
 */
public class ByteBufferHolder extends IoBufferWrapper {
    public ByteBufferHolder(IoBuffer buffer) {
        super(buffer);
    }

    public static ByteBufferHolder allocate(int capacity) {
        return new ByteBufferHolder(IoBuffer.allocate(capacity));
    }
}
