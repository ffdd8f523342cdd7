// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
// The entity a social call acts on: the service's descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
