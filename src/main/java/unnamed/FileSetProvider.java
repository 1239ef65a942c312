/*
 * Supplies a FileSet on demand to callers that need the sorted files.
 */
package unnamed;

public interface FileSetProvider {
    public FileSet getFileSet();
}
