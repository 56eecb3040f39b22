package com.brivoria.apps.applocker.Model;

/**
 * A promoted app: its name, package name and image url.
 */
public class AppMoreModel {

    private String name = "";
    private String packageName = "";
    private String url = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
