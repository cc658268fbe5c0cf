package com.adwhirl.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Plain public fields with no checks. This is a different class from the com.allavel.adwhirl
 * AdInfo the fullscreen factory takes.
 */
public final class AdInfo implements Serializable{
    public Drawable icon;
    public String text;
    public String title;
    public String url;
    public int type;
    public String key;
}
