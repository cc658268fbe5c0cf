/*
 * Accepts files whose names end in ".task". The match is case-sensitive, so "a.TASK" is rejected,
 * and the directory argument is ignored.
 */
package com.allavel.krtvapp;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter implements FilenameFilter {
	final DownloadService service;

	TaskFileFilter(DownloadService service) {
		this.service = service;
	}

	public final boolean accept(File dir, String name) {
		return name.endsWith(".task");
	}
}
