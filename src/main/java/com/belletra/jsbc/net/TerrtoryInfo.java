/*
 * Serializable record of a territory's holder: leader id, scene id, nickname, make, occupy time
 * and a count.
 */
package com.belletra.jsbc.net;

import java.io.Serializable;

/**
 * 
 * @description  存储领地信息
 */
public class TerrtoryInfo implements Serializable {

    public int leaderId;
    public int sceneID;
    public int begettedtimes;
    public String nickName;
    public String make;
    public String occupyTime;

}
