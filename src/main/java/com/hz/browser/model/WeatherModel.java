/*
 * Serializable data holder for today's weather: the area name in two forms, the current
 * temperature, the day weather text and its code, and the air-quality index with its text. Each
 * field is a String with a matching getter and setter, with no checking or parsing.
 */
package com.hz.browser.model;

import java.io.Serializable;

/**
 * 今天天气 (/weather/today), ACacheUtils 缓存所以可序列化
 */
public class WeatherModel implements Serializable {
    private String AreaName;
    private String AreaNameEn;
    /**
     * The temperature, the weather code and AQI are all kept as text, so callers format or parse
     * them themselves; any field may be null until it is set.
     */
    private String CurrentTemp;
    private String DayWeather;
    private String DayWeatherCode;
    private String AQI;
    private String AQIText;

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getAreaNameEn() {
        return AreaNameEn;
    }

    public void setAreaNameEn(String areaNameEn) {
        AreaNameEn = areaNameEn;
    }

    public String getCurrentTemp() {
        return CurrentTemp;
    }

    public void setCurrentTemp(String currentTemp) {
        CurrentTemp = currentTemp;
    }

    public String getDayWeather() {
        return DayWeather;
    }

    public void setDayWeather(String dayWeather) {
        DayWeather = dayWeather;
    }

    public String getDayWeatherCode() {
        return DayWeatherCode;
    }

    public void setDayWeatherCode(String dayWeatherCode) {
        DayWeatherCode = dayWeatherCode;
    }

    public String getAQI() {
        return AQI;
    }

    public void setAQI(String AQI) {
        this.AQI = AQI;
    }

    public String getAQIText() {
        return AQIText;
    }

    public void setAQIText(String AQIText) {
        this.AQIText = AQIText;
    }
}
