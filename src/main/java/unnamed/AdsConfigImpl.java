/*
 * Empty subclass of AdsConfig; all its behaviour comes from the static members it inherits.
 */
package unnamed;

public class AdsConfigImpl extends AdsConfig {
}
