/*
 * Sorts File objects by plain String.compareTo of their names, for example "b2" after "b10".
 * Non-File input throws ClassCastException.
 */
package com.allavel.krtvapp;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator2 implements Comparator {
	final DownloadService service;

	FileNameComparator2(DownloadService service) {
		this.service = service;
	}

	public final int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		return f1.getName().compareTo(f2.getName());
	}
}
