package cn.dorreza.library;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The host's Fresco NativeMemoryChunk: its native library is built for Android and can't load on
 * the JVM, so each chunk is a Java array. An address is the chunk's number in its high 32 bits and
 * the offset in the chunk in its low ones.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowJavaMemoryChunk {
    private static final Map<Long, byte[]> chunks = new ConcurrentHashMap<>();
    private static final AtomicLong count = new AtomicLong();

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long address = count.incrementAndGet() << 32;
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] to, int offset, int count) {
        System.arraycopy(chunk(address), (int) address, to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] from, int offset, int count) {
        System.arraycopy(from, offset, chunk(address), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        System.arraycopy(chunk(from), (int) from, chunk(to), (int) to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return chunk(address)[(int) address];
    }

    private static byte[] chunk(long address) {
        return chunks.get(address & 0xFFFFFFFF00000000L);
    }
}
