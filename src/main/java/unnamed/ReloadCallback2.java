package unnamed;

public interface ReloadCallback2 {
    void onReload();
}
