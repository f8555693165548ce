/*
 * Mutable parse state with an int buffer, offset and length, counters, flags, a callback and a
 * child list; construction starts with no buffer and an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class ParserState {
   public int[] buffer;
   public int offset;
   public int length;
   public final ArrayList children;
   public ParserCallback callback;
   public int depth;
   public int tokenCount;
   public int lineCount;
   public int columnCount;
   public int flags;
   public boolean finished;

   public ParserState() {
      this.buffer = null;
      this.offset = 0;
      this.length = 0;
      this.children = new ArrayList();
   }
}
