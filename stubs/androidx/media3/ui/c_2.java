/*
 * Stand-in for an obfuscated media3 UI internal, the player control view (media3 is not built here):
 * p() is its progress update, which counts the updates it made.
 */
package androidx.media3.ui;

public class c_2 {

    public int progressUpdates;

    public void p() {
        progressUpdates++;
    }
}
