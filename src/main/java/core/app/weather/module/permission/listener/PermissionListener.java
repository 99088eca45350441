package core.app.weather.module.permission.listener;

/**
 * The answer to a permission request.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied();

    void onNeverAsk();
}
