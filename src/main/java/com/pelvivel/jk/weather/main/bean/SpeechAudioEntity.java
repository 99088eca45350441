package com.pelvivel.jk.weather.main.bean;

import java.util.List;

/**
 * A voice broadcast: the clips to play in turn over a background track.
 */
public class SpeechAudioEntity {
    public List<String> speechContentUrls;
    public String speechBgUrl;

    public SpeechAudioEntity() {
    }

    public List<String> getSpeechContentUrls() { return speechContentUrls; }
    public void setSpeechContentUrls(List<String> urls) { speechContentUrls = urls; }
    public String getSpeechBgUrl() { return speechBgUrl; }
    public void setSpeechBgUrl(String url) { speechBgUrl = url; }
}
