package com.pelvivel.jk.weather.constant;

/** The answer to a permission request, by the name it is stored under. */
public enum PermissionStatus {
    PermissionSuccess("success"), PermissionFailure("refuse"), PermissionFailureWithAskNeverAgain("nerver");

    private final String name;

    PermissionStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
