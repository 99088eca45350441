package app.module.dialog;

/**
 * The answers of the "location failed" dialog.
 */
public interface CityDialogListener {
    void onLocateClick();

    void onSettingsClick();

    void clickCancel();
}
