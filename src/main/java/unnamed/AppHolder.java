/*
 * Keeps the application and serves as its remote config callback object.
 */
package unnamed;

final class AppHolder implements RemoteConfigCallback {
  final AppContainer app;

  AppHolder(AppContainer app) {
    this.app = app;
  }
}
