/*
 * Orders File objects by name using String.compareTo, so "a10" sorts before "a9". Non-File
 * arguments throw ClassCastException.
 */
package com.allavel.krtvapp;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	final DownloadService service;

	FileNameComparator(DownloadService service) {
		this.service = service;
	}

	public final int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		return f1.getName().compareTo(f2.getName());
	}
}
