/*
 * Stand-in for the obfuscated library class G0.k0_2, which is not served under this name.
 * FeatureFlags only creates one and keeps it as a lock object; nothing else of it is used.
 */
package G0;

public final class k0_2 {
}
