/*
 * The app's API callback (callbacks.ApiCallback) under the name the listeners use. A refused request
 * reaches onFailure, which some callers write as onSlowConnection: implement either one.
 */
package api;

public interface ApiCallback extends callbacks.ApiCallback {

    default void onSlowConnection(String message) {
    }

    @Override
    default void onFailure(String statusCode) {
        onSlowConnection(statusCode);
    }
}
