package com.allavel.krtvapp;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

// this just creates a text label with the "marquee" option activated... 
public class MarqueeText extends TextView {
    public MarqueeText(Context context) { super(context); }
    public MarqueeText(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public MarqueeText(Context context, AttributeSet attrs) { super(context, attrs); }
    
    /**
     * Always reporting focus keeps the marquee scrolling even when another view has focus.
     */
    @Override 
    public boolean isFocused() { return true; }
    
    @Override
    protected void onFocusChanged(
    		boolean focused, int direction, Rect previouslyFocusedRect) { 
    	/* do nothing: keep the text scrolling when focus changes */
    }
}
