/*
 * Locates field offsets in a ByteBuffer through a vtable reached from a table position; the
 * constructor installs a SafeUtf8Codec into Utf8Codec.instance only when none is set.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FlatTable {
    public int offset;
    public ByteBuffer buffer;
    public int vtableOffset;
    public int vtableLength;

    public FlatTable() {
        if (Utf8Codec.instance == null) {
            Utf8Codec.instance = new SafeUtf8Codec();
        }
    }

    public final int getFieldOffset(int vtableOffset) {
        if (vtableOffset < this.vtableLength) {
            return this.buffer.getShort(this.vtableOffset + vtableOffset);
        }
        return 0;
    }

    public final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        short s = 0;
        if (byteBuffer != null) {
            this.offset = i;
            // Example: an int 20 stored at position 100 puts the vtable at 80, whose first short
            // becomes vtableLength.
            this.vtableOffset = i - byteBuffer.getInt(i);
            s = this.buffer.getShort(this.vtableOffset);
        } else {
            this.offset = 0;
            this.vtableOffset = 0;
        }
        this.vtableLength = s;
    }
}
