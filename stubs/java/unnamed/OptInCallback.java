// Stands in for the crash-reporting SDK's always-send opt-in callback (no registry serves that SDK).
package unnamed;

interface OptInCallback {
    void setAlwaysSend();
}
