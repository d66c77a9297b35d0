// Stand-in for Umeng push (in-app messages; push gets a plain stand-in): told when a card message closes.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
