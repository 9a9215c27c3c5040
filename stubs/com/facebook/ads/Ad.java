// Stand-in for Audience Network's ad type (no ad service here).
package com.facebook.ads;

public interface Ad {
}
