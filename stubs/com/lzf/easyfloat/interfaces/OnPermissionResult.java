// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): the answer to an overlay
// permission request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
