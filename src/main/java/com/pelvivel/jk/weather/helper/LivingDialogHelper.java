package com.pelvivel.jk.weather.helper;

/**
 * Kept by a weather page beside its living index dialog (the dialog itself comes from
 * LivingDialogFactory).
 */
public class LivingDialogHelper {
}
