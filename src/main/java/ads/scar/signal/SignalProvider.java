/*
 * Gives AdSignalSource a name in this package without adding any members.
 */
package ads.scar.signal;

public interface SignalProvider extends AdSignalSource {

}
