/*
 * Public mutable ad display settings with preset defaults. Nothing in this class range-checks the
 * values or gives them a meaning.
 */
package com.adwhirl.model;

public final class AdStyle {
    
    public int backgroundColor = 0xFF;
    public int foregroundColor = 0xFF;
    public int borderColor = 0xFF;
    
    public int animationType = 1;
    public int transitionType = 0;
    
    public int gravity = 0;
    
    public int padding = 0;
    
    public int hasLogo = 1;
    
    public int refreshInterval = 30;
    
    public int hasAnimation = 1;
    
    public int hasBorder = 1;

}
