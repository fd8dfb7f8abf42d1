/*
 * Plain data holder pairing an app version code with an update priority.
 */
package com.cp.data;

public class RemoteConfigAppUpdateInfo {
    public int versionCode;

    public int updatePriority;
}
