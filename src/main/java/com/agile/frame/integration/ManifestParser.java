/*
 * Reads the application's manifest meta-data and instantiates every entry whose value is
 * "ConfigModule", treating the entry's name as a class name. Any lookup or reflection failure is
 * rethrown unchecked, so a bad entry stops startup rather than being skipped.
 */
package com.agile.frame.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the ConfigModules named in the manifest's application meta-data.
 */
public final class ManifestParser {
    private static final String MODULE_VALUE = "ConfigModule";

    private ManifestParser() {
    }

    public static List<ConfigModule> parse(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // Matches on the value; the key must be the fully qualified name of a class
                    // that implements ConfigModule.
                    if (MODULE_VALUE.equals(metaData.get(key))) {
                        // Needs an accessible no-argument constructor; a class that does not
                        // implement ConfigModule throws ClassCastException, which the catch below
                        // does not handle.
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            // Wraps checked failures, such as a missing class or constructor, into an unchecked
            // exception.
            throw new RuntimeException("Unable to parse ConfigModule", e);
        }
        return modules;
    }
}
