package com.pelvivel.luck.calendar.app.module.news.entity;

import java.util.List;

/**
 * The bundled news stream types (assets/streamTypes.json).
 */
public class SteamTypes {
    private List<SteamType> data;

    public List<SteamType> getData() {
        return data;
    }
}
