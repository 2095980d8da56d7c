// Small stand-in for the sssplash library's UIUtil, written for this project.
package com.viksaa.sssplash.lib.utils;

import android.view.View;

public class UIUtil {

    /**
     * The coordinate, in the view's own frame, of the edge a reveal flag names: 1 top and 3 left
     * give 0, 2 bottom gives the height, 4 right the width.
     */
    public static int getRevealDirection(View view, int flag) {
        switch (flag) {
            case 1:
            case 3:
                return 0;
            case 2:
                return view.getHeight();
            case 4:
                return view.getWidth();
            default:
                throw new IllegalArgumentException("Unknown reveal flag " + flag);
        }
    }
}
