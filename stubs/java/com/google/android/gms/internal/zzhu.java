// Stand-in for Google Play services com.google.android.gms.internal.zzhu (Mobile Ads HTTP ping):
// f() sends one GET request to the url on a background thread; the answer is read and dropped.
package com.google.android.gms.internal;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class zzhu {

    private final String sdkVersion;
    private final String url;

    public zzhu(Context context, String sdkVersion, String url) {
        this.sdkVersion = sdkVersion;
        this.url = url;
    }

    public void f() {
        new Thread("HttpPing") {
            @Override
            public void run() {
                ping();
            }
        }.start();
    }

    private void ping() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("User-Agent", "afma-sdk-a-v" + sdkVersion);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                zzhx.e("Received non-success response code " + code + " from pinging URL: " + url);
            } else {
                InputStream in = conn.getInputStream();
                byte[] buf = new byte[1024];
                while (in.read(buf) != -1) {
                }
                in.close();
            }
        } catch (Exception e) {
            zzhx.e("Error while pinging URL: " + url + ". " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
