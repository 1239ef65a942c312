// Stands in for the crash-reporting SDK's encoder of the loaded-library list of a native crash (no registry serves that SDK).
package unnamed;

final class LibraryListEncoder {
    String encode(String library) {
        return library.trim();
    }
}
