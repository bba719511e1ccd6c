/*
 * Contract for a source that gets a value, stores it to output, and loads one back through
 * callbacks.
 */
package contract;

import async.Callback;
import core.NoResult;
import stream.ByteInput;
import stream.ByteOutput;

public interface SuspendSource<T> {
    T get();

    Object store(T data, ByteOutput output, Callback<? super NoResult> callback);

    Object load(ByteInput result, Callback<? super T> callback);
}
