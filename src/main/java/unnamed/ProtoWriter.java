/*
 * Contract for writing one part of a report to a ProtoOutputStream.
 */
package unnamed;

interface ProtoWriter {
    void writeTo(ProtoOutputStream protoOutputStream) throws Exception;
}
