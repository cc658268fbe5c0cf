/*
 * Passes only names with the lowercase ".task" suffix, so "x.task" is kept and "x.Task" is not.
 */
package com.allavel.krtvapp;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter3 implements FilenameFilter {
	final DownloadService service;

	TaskFileFilter3(DownloadService service) {
		this.service = service;
	}

	public final boolean accept(File dir, String name) {
		return name.endsWith(".task");
	}
}
