/*
 * An API answer wrapped around its data, as the matrimony API sends it.
 */
package lokal.libraries.common.api.datamodels;

public class ResponseWrapper<T> {

    private T data;

    public T getData() {
        return data;
    }
}
