package stream;

import java.io.InputStream;

/**
 * A source of bytes to read from.
 */
public abstract class ByteInput extends InputStream {
}
