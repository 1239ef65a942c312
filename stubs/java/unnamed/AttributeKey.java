// Stands in for the crash-reporting SDK's device identifier kinds (no registry serves that SDK).
package unnamed;

enum AttributeKey {
    INSTALL_UUID(1);

    final int id;

    AttributeKey(int id) {
        this.id = id;
    }
}
