package stream;

import java.io.OutputStream;

/**
 * A sink of bytes to write to.
 */
public abstract class ByteOutput extends OutputStream {
}
