/*
 * Plain holder pairing a user id with a public like flag.
 */
package com.elritia.cloud.product.shortvideo.my.bean;

public class AttentionBean {
    public boolean isLike ;
    public String userid ;
}
