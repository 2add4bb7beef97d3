package com.welvaren.sdk.base.database;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the GAID marker files (encrypted GAID + ".u") in the GAID directory.
 */
class GaidFileFilter implements FileFilter {
	final DeviceInfo owner;

	GaidFileFilter(DeviceInfo owner) {
		this.owner = owner;
	}

	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(".u");
	}
}
