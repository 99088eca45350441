package app.module.dialog;

/**
 * The answers of the location and permission dialogs. Each dialog calls the members it offers,
 * so every member but clickCancel has an empty default.
 */
public interface LocationDialogListener {
    default void onSettingsClick(String status) {
    }

    default void onRetryClick(String status) {
    }

    default void onGranted(String pageNumber) {
    }

    default void onDenied(String pageNumber) {
    }

    default void onGoSettings(String permission) {
    }

    default void onConfirm(String permission) {
    }

    default void onDismiss(String permission) {
    }

    void clickCancel();
}
