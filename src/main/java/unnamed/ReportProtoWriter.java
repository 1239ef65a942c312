/*
 * Writes app identity as the length-delimited protobuf field 7. The fields are session id, bundle
 * id, generator, a nested message holding the api key, build id, an optional Unity platform and
 * version, and the delivery mechanism. The length prefix is summed before any subfield is written,
 * so the size terms and the writes must list the same fields. Constructor arguments arrive as
 * sessionId, bundleId, generator, buildId, in a different order from the field declarations.
 */
package unnamed;

final class ReportProtoWriter implements ProtoWriter {
    final CrashController controller;
    final String generator;
    final String sessionId;
    final String buildId;
    final String bundleId;
    final int deliveryMechanism;

    ReportProtoWriter(CrashController crashController, String sessionId, String bundleId, String generator, String buildId, int deliveryMechanism) {
        this.controller = crashController;
        this.sessionId = sessionId;
        this.bundleId = bundleId;
        this.generator = generator;
        this.buildId = buildId;
        this.deliveryMechanism = deliveryMechanism;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        int deliveryMechanism = this.deliveryMechanism;
        String unityVersion = this.controller.unityVersion;
        ByteString sessionIdBytes = ByteString.copyFromUtf8(this.sessionId);
        ByteString apiKeyBytes = ByteString.copyFromUtf8(this.controller.appInfo.apiKey);
        ByteString bundleIdBytes = ByteString.copyFromUtf8(this.bundleId);
        ByteString generatorBytes = ByteString.copyFromUtf8(this.generator);
        ByteString buildIdBytes = ByteString.copyFromUtf8(this.buildId);
        ByteString unityVersionBytes;
        // A null Unity version drops fields 8 and 9 from both the size and the body.
        if (unityVersion != null) {
            unityVersionBytes = ByteString.copyFromUtf8(unityVersion);
        } else {
            unityVersionBytes = null;
        }
        protoOutputStream.writeTag(7, 2);
        int leadingFieldsSize = ProtoOutputStream.computeBytesSize(1, sessionIdBytes) + 0 + ProtoOutputStream.computeBytesSize(2, bundleIdBytes) + ProtoOutputStream.computeBytesSize(3, generatorBytes);
        int apiKeyMessageSize = ProtoOutputStream.computeBytesSize(1, apiKeyBytes) + 0;
        // The nested api key costs a one-byte tag (40 is below 128), a varint of its size and the
        // body. For example, a nested body of 42 bytes adds 1 + 1 + 42 = 44.
        int sizeWithoutUnity = leadingFieldsSize + (ProtoOutputStream.computeRawVarint32Size(40) + ProtoOutputStream.computeRawVarint32Size(apiKeyMessageSize) + apiKeyMessageSize) + ProtoOutputStream.computeBytesSize(6, buildIdBytes);
        // Field 10 is always counted and written, whatever the delivery mechanism value.
        protoOutputStream.writeRawVarint32((unityVersionBytes != null ? sizeWithoutUnity + ProtoOutputStream.computeBytesSize(8, ProtoUtils.UNITY_PLATFORM) + ProtoOutputStream.computeBytesSize(9, unityVersionBytes) : sizeWithoutUnity) + ProtoOutputStream.computeEnumSize(10, deliveryMechanism));
        protoOutputStream.writeBytes(1, sessionIdBytes);
        protoOutputStream.writeBytes(2, bundleIdBytes);
        protoOutputStream.writeBytes(3, generatorBytes);
        // Nested message holding only the api key, with its own length prefix computed the same
        // way as apiKeyMessageSize.
        protoOutputStream.writeTag(5, 2);
        protoOutputStream.writeRawVarint32(ProtoOutputStream.computeBytesSize(1, apiKeyBytes) + 0);
        protoOutputStream.writeBytes(1, apiKeyBytes);
        protoOutputStream.writeBytes(6, buildIdBytes);
        if (unityVersionBytes != null) {
            protoOutputStream.writeBytes(8, ProtoUtils.UNITY_PLATFORM);
            protoOutputStream.writeBytes(9, unityVersionBytes);
        }
        protoOutputStream.writeEnum(10, deliveryMechanism);
    }
}
