// Stand-in for the Facebook Audience Network SDK (Ad): any ad the SDK makes.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
