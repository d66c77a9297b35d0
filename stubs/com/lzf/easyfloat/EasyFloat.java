// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): the app's floating window.
// The app shows no floating window through it, so there is none to close.
package com.lzf.easyfloat;

public class EasyFloat {
    /** Closes the app's floating window. */
    public static void dismissAppFloat() {
    }
}
