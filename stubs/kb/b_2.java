/*
 * Stand-in for an obfuscated dependency-injection internal: what holds a generated component, handed
 * back by n() (Hilt's GeneratedComponentManager).
 */
package kb;

public interface b_2 {

    Object n();
}
