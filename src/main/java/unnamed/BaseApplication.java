package unnamed;

/**
 * What screens and models ask of the application object: its route registry (sections, deep
 * links and their handlers).
 */
public interface BaseApplication {

    RouteRegistry getRouteRegistry();
}
