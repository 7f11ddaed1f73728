/*
 * Serializable record pairing a map id with its description and reward text.
 */
package com.belletra.jsbc.net;

import java.io.Serializable;

public class MapInfo implements Serializable {

    public int id;// 地图的id
    public String des;
    public String reward;
}
