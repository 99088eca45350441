package voice.bean;

/**
 * Folders of the broadcast clips, on the audio server and under the local audio folder.
 */
public class VoiceFileNames {
    public interface Names {
        String PERIOD = "audio/clips/period/";
        String SKYCON = "audio/clips/skycon/";
        String TRANSITION = "audio/clips/transition/";
        String AQI = "audio/clips/aqi/";
        String TEMPERATURE = "audio/clips/temperature/";
        String WIND_DIRECTION = "audio/clips/wind_direction/";
        String WIND_SCOPE = "audio/clips/wind_scope/";
        String AREA = "audio/clips/area/";
    }
}
