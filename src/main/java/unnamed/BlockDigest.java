/*
 * Buffers bytes one at a time into 4-byte blocks and passes each full block to the subclass's
 * processBlock.
 */
package unnamed;

public abstract class BlockDigest {
    public byte[] buffer = new byte[4];
    public int bufferOffset = 0;
    public long byteCount;

    public abstract void processBlock(byte[] bArr, int i);

    public final void update(byte b) {
        byte[] bArr = this.buffer;
        int i = this.bufferOffset;
        this.bufferOffset = i + 1;
        bArr[i] = b;
        // A full block is handed on before the buffer is reused.
        if (this.bufferOffset == bArr.length) {
            processBlock(this.buffer, 0);
            this.bufferOffset = 0;
        }
        // Counts every byte, buffered or processed: after 6 updates one block has gone through,
        // bufferOffset is 2 and byteCount is 6.
        this.byteCount++;
    }
}
