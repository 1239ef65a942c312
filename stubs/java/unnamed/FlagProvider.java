// Stands in for the crash-reporting SDK's boolean flag source (no registry serves that SDK).
package unnamed;

interface FlagProvider {
    boolean isSet();
}
