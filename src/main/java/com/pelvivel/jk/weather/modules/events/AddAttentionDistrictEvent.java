package com.pelvivel.jk.weather.modules.events;

import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

/** Event bus message to the weather tab about one city. */
public class AddAttentionDistrictEvent {
    private final AttentionCityEntity attentionCityEntity;

    public AddAttentionDistrictEvent(AttentionCityEntity attentionCityEntity) {
        this.attentionCityEntity = attentionCityEntity;
    }

    public AttentionCityEntity getAttentionCityEntity() {
        return attentionCityEntity;
    }
}
