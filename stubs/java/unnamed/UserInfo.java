// Stands in for the crash-reporting SDK's user identity written with each session (no registry serves that SDK).
package unnamed;

final class UserInfo {
    final String id;
    final String name;
    final String email;

    UserInfo(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }
}
