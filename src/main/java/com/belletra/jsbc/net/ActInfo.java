/*
 * Serializable record of an event entry; getContent formats it, e.g. name A, content B and price
 * 100 give "A:B(参赛费100金币)".
 */
package com.belletra.jsbc.net;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ActInfo implements Serializable {

    public int id;
    public int price;
    public String bangoods;
    public String reward;
    public String bitAdd;
    public String name;
    public String content;
    public Bitmap actBitmap;

    public int mapIndex;

    public String getContent() {
        return name + ":" + content + "(参赛费" + price + "金币)";
    }

}
