// Stand-in for the Samsung Health SDK's HealthPermissionManager: permissions need a connected
// store, and the stand-in store never connects, so both calls throw IllegalStateException as the
// SDK does when not connected.
package com.samsung.android.sdk.healthdata;

import java.util.Map;
import java.util.Set;

import android.app.Activity;

public class HealthPermissionManager {

	public enum PermissionType {
		READ, WRITE
	}

	public static class PermissionKey {

		private final String dataType;
		private final PermissionType permissionType;

		public PermissionKey(String dataType, PermissionType permissionType) {
			this.dataType = dataType;
			this.permissionType = permissionType;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof PermissionKey)) {
				return false;
			}
			PermissionKey other = (PermissionKey) o;
			return (dataType == null ? other.dataType == null : dataType.equals(other.dataType))
					&& permissionType == other.permissionType;
		}

		@Override
		public int hashCode() {
			return (dataType == null ? 0 : dataType.hashCode()) * 31
					+ (permissionType == null ? 0 : permissionType.hashCode());
		}
	}

	public static class PermissionResult {

		private final Map<PermissionKey, Boolean> resultMap;

		PermissionResult(Map<PermissionKey, Boolean> resultMap) {
			this.resultMap = resultMap;
		}

		public Map<PermissionKey, Boolean> getResultMap() {
			return resultMap;
		}
	}

	/**
	 * The store argument is ignored here; the SDK's manager works through the connection of the
	 * store it is given.
	 */
	public HealthPermissionManager(HealthDataStore store) {
	}

	public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
		throw new IllegalStateException("Samsung Health is not connected");
	}

	public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
		throw new IllegalStateException("Samsung Health is not connected");
	}
}
