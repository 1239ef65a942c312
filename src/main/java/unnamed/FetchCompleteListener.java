package unnamed;

/**
 * Activates fetched values only on success. The callback is stored but never called here, so
 * callers are not told when the fetch finishes.
 */
final class FetchCompleteListener implements TaskCompleteListener<Void> {
    final RemoteConfigCallback callback;

    FetchCompleteListener(RemoteConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(TaskResult<Void> taskResult) {
        if (taskResult.isSuccessful()) {
            RemoteConfigHelper.remoteConfig.activate();
        }
    }

}
