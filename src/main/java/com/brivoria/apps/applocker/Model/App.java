package com.brivoria.apps.applocker.Model;

import android.graphics.drawable.Drawable;

public class App {

    public String name;
    public String pkgname;
    public Drawable icon;
    /**
     * Boxed Boolean, so it can hold null as well as true or false.
     */
    public Boolean isLocked;

    public App(String name, String pkgname, Drawable icon, Boolean isLocked) {
        this.name = name;
        this.pkgname = pkgname;
        this.icon = icon;
        this.isLocked = isLocked;
    }
}
