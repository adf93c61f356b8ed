/*
 * Creates MINA byte arrays of a requested size, each one wrapping a buffer obtained from
 * ByteBufferHolder.allocate.
 */
package app.bytes;

import buffer.ByteBufferHolder;

import org.apache.mina.util.byteaccess.BufferByteArray;
import org.apache.mina.util.byteaccess.ByteArray;
import org.apache.mina.util.byteaccess.ByteArrayFactory;

public class BufferByteArrayFactory implements ByteArrayFactory {
    @Override
    public ByteArray create(int size) {
        // A negative size is rejected before anything is allocated.
        if (size < 0) {
            throw new IllegalArgumentException("Buffer size must not be negative:" + size);
        }

        ByteBufferHolder holder = ByteBufferHolder.allocate(size);
        return new BufferByteArray(holder) {
            // free is emptied, so releasing the array does nothing to its buffer.
            @Override
            public void free() {
            }
        };
    }
}
