package com.belletra.jsbc.config;

/**
 * 定义游戏中使用的常量类
 * 
 */
public class Constant {
    /**
     * 地图类型常量
     */
    public static final int MAP_TYPE_NOR = 0;

    /**
     * 地图类型常量
     */
    public static final int MAP_TYPE_JSS = 1;

    /**
     * 地图类型常量
     */
    public static final int MAP_TYPE_TTS = 2;

    /**
     * 地图类型常量
     */
    public static final int MAP_TYPE_XSS = 3;

    /**
     * 地图类型常量
     */
    public static final int MAP_TYPE_HJS = 5;
}
