/*
 * Holds a city's display name and id. The pickers show getCity and return both values to the
 * caller.
 */
package com.melvarix.zkungfu.entity;

/**
 * 城市
 */
public class CityEntity {
    private String city;
    private String cityId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
