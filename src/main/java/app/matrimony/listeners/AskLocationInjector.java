/*
 * What AskLocationActivityBase's component is checked to be; the ask-location screen takes nothing
 * from it.
 */
package app.matrimony.listeners;

public interface AskLocationInjector {
}
