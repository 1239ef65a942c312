/*
 * Marks functions and constructors; retained at runtime so reflection can read it.
 */
package elleria.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class RemovableInRelease
