// Stand-in for the Facebook Audience Network SDK (CacheFlag): what to cache ahead; nothing is cached here.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
