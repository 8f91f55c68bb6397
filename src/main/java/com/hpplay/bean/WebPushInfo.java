package com.hpplay.bean;

/**
 * One item of web content pushed to the receiver's overlay.
 */
public class WebPushInfo {
}
