/*
 * Receives the newest app version from the server. It implements Serializable so the whole object
 * can travel as an Intent extra, and its four String fields need no further work to serialise.
 */
package com.alneno.cplayedu.models.response;

import java.io.Serializable;

/**
 * 最新版本信息；经 Intent 传给下载服务，所以可序列化
 */
public class GetAppVersionResponse implements Serializable {
    /**应用名称*/
    private String name;
    /**版本号，如 "V1.0.1"*/
    private String version;
    /**发布日期*/
    private String date;
    /**安装包下载地址*/
    private String downurl;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return date;
    }

    public String getDownurl() {
        return downurl;
    }
}
