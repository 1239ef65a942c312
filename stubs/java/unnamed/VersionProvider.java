// Stands in for the crash-reporting SDK's version source, which no registry serves: what answers the version of a part of the app.
package unnamed;

public interface VersionProvider {
    String getVersion();
}
