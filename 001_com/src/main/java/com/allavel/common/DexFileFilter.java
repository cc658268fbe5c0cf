/*
 * Accepts only file names ending in ".dex"; the match is case-sensitive and the directory argument
 * is ignored.
 */
package com.allavel.common;

import java.io.File;
import java.io.FilenameFilter;

final class DexFileFilter implements FilenameFilter {
    DexFileFilter() {
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(".dex");
    }
}
