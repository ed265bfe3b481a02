// Stand-in for Fabric's Kit: a library started through Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
