// Stand-in for Fabric's Kit (not served): the base of the services handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
