// Stand-in for the Facebook Audience Network SDK's Ad: what its listener callbacks name as the source.
package com.facebook.ads;

public interface Ad {
}
